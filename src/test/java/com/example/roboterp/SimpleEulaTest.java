/*
 * Checks the licence dialog shown when the game screen first starts. The dialog cannot be
 * cancelled, its title is the app name, and its message contains both the updates text and the
 * agreement. Accepting must be remembered by the next screen, and declining must finish the game.
 */
package com.example.roboterp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleEulaTest {

    @Test
    public void firstStartShowsTheAgreementAndAcceptIsRemembered() {
        ActivityController<RoboTerp> game = Player.open();
        RoboTerp activity = game.get();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        assertFalse(shadowOf(eula).isCancelable());
        assertEquals(activity.getString(R.string.app_name), shadowOf(eula).getTitle().toString());
        String message = shadowOf(eula).getMessage().toString();
        assertTrue(message.contains(activity.getString(R.string.updates)));
        assertTrue(message.contains(activity.getString(R.string.eula)));

        // Player.click idles the looper after the click, so the dismissal has taken effect before
        // the next assert.
        Player.click(eula, DialogInterface.BUTTON_POSITIVE);
        assertFalse(eula.isShowing());
        // The first screen is destroyed so the second open starts from the stored preferences
        // alone.
        game.pause().stop().destroy();

        Player.open();
        // The latest dialog is still the old one, which proves the second open created no new
        // agreement dialog.
        assertEquals(eula, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void declineClosesTheGame() {
        RoboTerp activity = Player.open().get();
        Player.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
