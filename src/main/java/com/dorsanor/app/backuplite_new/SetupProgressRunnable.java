/*
 * Runs on the handler thread. It turns the helper's dialog into a titled, non-cancelable
 * horizontal bar with the given message, resets it to 0 of 100 and shows it.
 */
package com.dorsanor.app.backuplite_new;

import android.app.ProgressDialog;

class SetupProgressRunnable implements Runnable {

    final ProgressDialogHelper owner;

    private final String title;
    private final String message;

    SetupProgressRunnable(ProgressDialogHelper helper, String title, String message){

        this.owner = helper;

        this.title = title;

        this.message = message;
    }

    @Override
    public void run() {

        owner.progressDialog.setTitle(title);
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        owner.progressDialog.setMessage(message);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.setIndeterminate(false);
        owner.progressDialog.setIcon(R.drawable.icon);
        owner.progressDialog.setProgress(0);
        // With a max of 100, values from UpdateProgressRunnable read as percentages, so 50 fills
        // half the bar.
        owner.progressDialog.setMax(100);
        owner.progressDialog.show();

    }
}
