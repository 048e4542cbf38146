/*
 * Resolves the launcher intent to an activity class and builds it. It then repeatedly sleeps in
 * real time and idles the main looper until the splash has asked for its next screen, and starts
 * that screen the same way. Finally it prints any showing dialog and every visible text on the
 * screen. If nothing is asked for within about ten seconds, it says so and stops.
 */
package com.example.roboterp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as Android would: the launcher activity, then the activity that
 * it asks for, and prints what the screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = startActivity(launch);
        System.out.println("Started " + splash.getClass().getSimpleName());
        Intent next = null;
        // the splash waits on its own thread and then asks for the next screen
        for (int i = 0; i < 100 && next == null; i++) {
            // The real sleep lets the splash thread run, and the looper idle lets any work it
            // posted to the main thread run.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Gives up after 100 tries of 100 ms each, about ten seconds.
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("The splash screen asked for no activity");
            return;
        }
        Activity screen = startActivity(next);
        System.out.println("Started " + screen.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle());
            System.out.println(shadowOf((AlertDialog) dialog).getMessage());
        }
        printTexts(screen.getWindow().getDecorView());
    }

    private static Activity startActivity(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // Loads the resolved class by name and fails with a ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children, so only what the screen shows
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their text is printed too.
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
