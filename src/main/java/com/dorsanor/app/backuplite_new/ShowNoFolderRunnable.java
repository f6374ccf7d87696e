/*
 * Posted by BackupScanner.listBackupFolders when the backup path does not exist. It shows the
 * prepared message, which ends with that path, as a long toast.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.widget.Toast;

class ShowNoFolderRunnable implements Runnable {

    final BackupScanner scanner;

    private final Context context;

    private final String message;

    ShowNoFolderRunnable(BackupScanner scanner, Context context, String message){

        this.scanner = scanner;

        this.context = context;

        this.message = message;
    }

    @Override
    public void run() {

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
