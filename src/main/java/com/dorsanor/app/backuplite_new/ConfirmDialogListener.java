package com.dorsanor.app.backuplite_new;

import android.content.DialogInterface;

/**
 * 
 * Listener class to handle the confirm dialog response.
 * 
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener
{

   final BackUpMain main;

   ConfirmDialogListener(BackUpMain main)
   {
      this.main = main;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // Only the positive button uninstalls; the dialog is dismissed for every button.
      switch (which)
      {
         case DialogInterface.BUTTON_POSITIVE:
            // Call uninstallSelected() to uninstall the selected apps.
            main.uninstallSelected();
            break;
      }

      dialog.dismiss();

   }

}
