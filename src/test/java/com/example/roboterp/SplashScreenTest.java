/*
 * Checks that the launcher intent resolves to the splash screen, and that its welcome image
 * changes after 200 ms. A touch must finish the splash and ask for the game screen by its action
 * string; stopping the splash first must ask for nothing. The splash finishes from its own thread,
 * so these tests wait in real time, not looper time.
 */
package com.example.roboterp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Resolves an intent through the manifest to the class name of the activity it would start.
     */
    private static String className(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Waits for the splash thread to finish the activity, as it does within 100 ms of a touch or onStop. */
    private static void waitForFinish(SplashScreen splash) throws InterruptedException {
        // Polls every 20 ms, at most 50 times, so the wait lasts about a second before the assert
        // below fails.
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherShowsWelcomeFramesAndATouchOpensTheGameScreen() throws Exception {
        // setPackage keeps the resolution to this app's launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreen.class.getName(), className(launch));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertEquals("welcome01", Player.frame(splash));
        Player.idle(200);
        assertEquals("welcome02", Player.frame(splash));

        // An ACTION_DOWN anywhere on the screen counts as the touch.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 300, 0));
        waitForFinish(splash);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The game screen is requested by action string, not by class, so both the action and what
        // it resolves to are checked.
        assertEquals("com.example.roboterp.RoboTerp", next.getAction());
        assertEquals(RoboTerp.class.getName(), className(next));
    }

    @Test
    public void leavingTheSplashFirstOpensNothing() throws Exception {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        controller.pause().stop();
        waitForFinish(controller.get());
        // Null means the stopped splash finished without starting anything.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
