/*
 * showUpdateDialog builds one AlertDialog from string resources and shows it on the given
 * activity.
 */
package com.evtevia.shopassistant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.evtevia.shopassistant.R;

/**
 * Dialogs shown to the user.
 */
public class PromptManager {

    /**
     * Shows the update dialog once per process: it sets update_hint, which checkAppVersion reads.
     * The update button opens fileUrl; a forced update has no "later" button and can't be
     * cancelled.
     */
    public static void showUpdateDialog(final Activity activity, final String fileUrl, boolean force) {
        // The flag is written before the dialog is built, so it stays set even if the user never
        // taps a button.
        SpManager.putBoolean("update_hint", true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_now, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl))));
        if (!force) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.show();
    }
}
