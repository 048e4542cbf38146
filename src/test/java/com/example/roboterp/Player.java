package com.example.roboterp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Does what a player does on the game screen: the tests' shared steps. */
final class Player {
    /** One letter frame at the default MEDIUM speed. */
    static final int MEDIUM = 666;

    private Player() {
    }

    /** Starts the game screen by its action, as the splash screen asks for it. */
    static ActivityController<RoboTerp> open() {
        return Robolectric.buildActivity(RoboTerp.class, new Intent("com.example.roboterp.RoboTerp")).setup();
    }

    /** Starts the game screen and accepts the licence agreement, as the player does. */
    static ActivityController<RoboTerp> start() {
        ActivityController<RoboTerp> game = open();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        return game;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The resource entry name of the image that the sign window shows. */
    static String frame(Activity activity) {
        ImageView window = activity.findViewById(R.id.signwindow);
        return activity.getResources().getResourceEntryName(shadowOf(window.getDrawable()).getCreatedFromResId());
    }

    /** Reads the letters signed, one image a frame, until the sign window closes. */
    static String readSign(Activity activity, int frameTime) {
        StringBuilder letters = new StringBuilder();
        while (activity.findViewById(R.id.signwindow).getVisibility() == View.VISIBLE) {
            letters.append(frame(activity).charAt(0)); // a doubled image such as ll is one l
            idle(frameTime);
        }
        return letters.toString();
    }

    /** Taps a button and reads what is signed after it at the given speed. */
    static String tap(Activity activity, int button, int frameTime) {
        activity.findViewById(button).performClick();
        return readSign(activity, frameTime);
    }

    /** Types the answer and presses Enter; the first message frame is then shown. */
    static void answer(Activity activity, String text) {
        EditText field = activity.findViewById(R.id.editTextPhrase);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
