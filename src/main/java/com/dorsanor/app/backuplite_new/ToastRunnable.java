/*
 * Shows a short toast with the stored message when run; BackupCreator posts it through a Handler,
 * so the toast is made on that handler's thread, not the calling one.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * ToastRunnable displays a Toast.
 * 
 */
class ToastRunnable implements Runnable
{
   final BackupCreator owner;
   private final String message;
   private final Context context;

   ToastRunnable(BackupCreator owner, Context context, String message)
   {
      this.owner = owner;
      this.context = context;
      this.message = message;
   }

   @Override
   public void run()
   {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
   }
}
