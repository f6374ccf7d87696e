/*
 * Replaces the text of the helper's progress dialog on the handler thread. The dialog must already
 * exist, as it does once CreateProgressDialogRunnable has run.
 */
package com.dorsanor.app.backuplite_new;

class UpdateMessageRunnable implements Runnable {

    final ProgressDialogHelper owner;

    private final String message;


    UpdateMessageRunnable(ProgressDialogHelper helper, String message){

        this.owner = helper;

        this.message = message;
    }

    @Override
    public void run() {

        owner.progressDialog.setMessage(message);

    }
}
