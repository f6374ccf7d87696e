/*
 * Sets the helper's dialog progress on the handler thread. The value is read against the max of
 * 100 set by SetupProgressRunnable.
 */
package com.dorsanor.app.backuplite_new;

class UpdateProgressRunnable implements Runnable {

    final ProgressDialogHelper owner;

    private final int progress;

    UpdateProgressRunnable(ProgressDialogHelper helper, int progress){

        this.owner = helper;

        this.progress = progress;
    }

    @Override
    public void run() {

        owner.progressDialog.setProgress(progress);
    }
}
