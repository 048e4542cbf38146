/*
 * Gates the app behind a licence dialog. show() reads the app's version code and builds a key from
 * it. If that key is already true in the default shared preferences, it returns at once. Otherwise
 * it shows a dialog that Back cannot dismiss: Accept stores the key as true, and Decline finishes
 * the owning activity.
 */
package com.example.roboterp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Shows the licence agreement until the player accepts it for this version of the app.
 */
public class SimpleEula {
    /**
     * Joined with the version code, so version 7 is stored as eula_7 and a later version code
     * finds no key.
     */
    private static final String EULA_PREFIX = "eula_";
    /**
     * The activity that supplies package info, strings and preferences, hosts the dialog, and is
     * finished on Decline.
     */
    private Activity mActivity;

    public SimpleEula(Activity context) {
        mActivity = context;
    }

    public void show() {
        // Left at 0 when the package lookup fails, giving the key eula_0.
        int versionCode = 0;
        try {
            versionCode = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // keeps version 0
        }
        // One key per version, so each new version asks again.
        final String eulaKey = EULA_PREFIX + versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // An absent key reads as false, so a first run, or a new version, falls through to the
        // dialog.
        if (prefs.getBoolean(eulaKey, false)) {
            return;
        }
        String message = mActivity.getString(R.string.updates) + "\n\n" + mActivity.getString(R.string.eula);
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false) // neither Back nor a touch outside closes it
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(eulaKey, true);
                        // commit writes synchronously, so the flag is on disk before the dialog
                        // closes; a game screen opened right after already skips the agreement.
                        editor.commit();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                })
                .show();
    }
}
