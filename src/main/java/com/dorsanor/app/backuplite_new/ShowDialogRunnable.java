/*
 * Carries a message and a cancelable flag to the handler thread and calls showDialog there, since
 * that method must run on that thread.
 */
package com.dorsanor.app.backuplite_new;

class ShowDialogRunnable implements Runnable {

    final ProgressDialogHelper owner;

    private final String message;
    private final boolean cancelable;

    ShowDialogRunnable(ProgressDialogHelper helper, String message, boolean cancelable){

        this.owner = helper;

        this.message = message;

        this.cancelable = cancelable;
    }

    @Override
    public void run() {

        owner.showDialog(message, cancelable);
    }
}
