/*
 * Dismisses the helper's progress dialog on the handler thread, and does nothing if the dialog was
 * never created.
 */
package com.dorsanor.app.backuplite_new;

class DismissProgressRunnable implements Runnable{

    final ProgressDialogHelper owner;

    DismissProgressRunnable(ProgressDialogHelper helper){

        this.owner = helper;
    }

    @Override
    public void run() {

        if(owner.progressDialog != null){

            owner.progressDialog.dismiss();
        }
    }
}
