/*
 * Posted by the ProgressDialogHelper constructor, so the dialog is created on the handler's
 * thread. Runnables posted later to the same handler find it set, because the handler runs them in
 * order.
 */
package com.dorsanor.app.backuplite_new;

import android.app.ProgressDialog;
import android.content.Context;

class CreateProgressDialogRunnable implements Runnable {

    final ProgressDialogHelper owner;

    private final Context context;

    CreateProgressDialogRunnable(ProgressDialogHelper helper, Context context){

        this.owner = helper;

        this.context = context;
    }

    @Override
    public void run() {

        owner.progressDialog = new ProgressDialog(context, R.style.ProgressDialogDorsaNor);
    }
}
