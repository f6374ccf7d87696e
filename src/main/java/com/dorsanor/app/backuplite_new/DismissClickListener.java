/*
 * OK-button listener for the dialogs built by AlertDialogFactory. It dismisses the dialog whatever
 * button index it receives.
 */
package com.dorsanor.app.backuplite_new;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final AlertDialogFactory factory;

    DismissClickListener(AlertDialogFactory factory){

        this.factory = factory;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
