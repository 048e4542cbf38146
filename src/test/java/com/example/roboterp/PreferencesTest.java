/*
 * Tests the options screen against the game screen. Moving either seek bar must change its label
 * and the star rating. Apply must write speed, length limit, mode and show-the-word into the
 * game's preferences file, and the game screen must follow them when it restarts. The second test
 * checks that leaving without Apply writes nothing at all.
 */
package com.example.roboterp;

import static com.example.roboterp.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RatingBar;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Opens the options screen by its action string, resolved through the manifest like any other
     * start.
     */
    private static ActivityController<preferences> open() {
        return Robolectric.buildActivity(preferences.class, new Intent("com.example.roboterp.preferences")).setup();
    }

    /**
     * Both screens show a rating bar under the same id, so one helper reads either.
     */
    private static float stars(android.app.Activity activity) {
        return ((RatingBar) activity.findViewById(R.id.ratingBar1)).getRating();
    }

    @Test
    public void theBarsMoveLabelsAndStarsAndApplyStoresWhatTheGameScreenFollows() {
        ActivityController<RoboTerp> controller = Player.start();
        RoboTerp game = controller.get();
        assertEquals(3.0f, stars(game), 0); // MEDIUM, no limit
        // Stopped here so that restart and resume later make the game screen reread the stored
        // options.
        controller.pause().stop();

        preferences options = open().get();
        assertEquals("MEDIUM speed", text(options, R.id.TextView01));
        assertEquals("No Limit Word Length", text(options, R.id.TextView02));
        ((SeekBar) options.findViewById(R.id.sbarSpeedControl)).setProgress(3);
        assertEquals("DEAF speed", text(options, R.id.TextView01));
        assertEquals(4.0f, stars(options), 0);
        ((SeekBar) options.findViewById(R.id.sbarLengthControl)).setProgress(1);
        assertEquals("Max Word Length 4", text(options, R.id.TextView02));
        assertEquals(2.5f, stars(options), 0);
        // The second option selects names, so doingWords is expected to be false.
        options.findViewById(R.id.option2).performClick();
        options.findViewById(R.id.checkBox1).performClick();
        options.findViewById(R.id.btnApply).performClick();

        SharedPreferences stored = options.getSharedPreferences(preferences.PREFS_NAME, Context.MODE_PRIVATE);
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the assert.
        assertEquals(3, stored.getInt("speedVal", -1));
        assertEquals(4, stored.getInt("lengthLim", -1));
        assertFalse(stored.getBoolean("doingWords", true));
        assertTrue(stored.getBoolean("cheatText", false));

        // The game screen is expected to pick up the new options on its way back to the front, not
        // when it was created.
        controller.restart().resume();
        assertEquals(2.5f, stars(game), 0);
        assertEquals("What's the Name?", text(game, R.id.btnNewWord));
        assertFalse(game.findViewById(R.id.editTextPhrase).isEnabled());
    }

    @Test
    public void leavingWithoutApplyStoresNothing() {
        ActivityController<preferences> controller = open();
        preferences options = controller.get();
        ((SeekBar) options.findViewById(R.id.sbarSpeedControl)).setProgress(0);
        ((SeekBar) options.findViewById(R.id.sbarLengthControl)).setProgress(0);
        options.findViewById(R.id.option2).performClick();
        controller.pause().stop().destroy();
        // getAll being empty shows that neither the moved bars nor the chosen option stored even a
        // default.
        assertTrue(options.getSharedPreferences(preferences.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
