package com.dorsanor.app.backuplite_new;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 
 * BackupItemHolder is used by BackupListAdapter to display the available
 * backups in the list.
 * 
 */
class BackupItemHolder
{

   final BackupListAdapter adapter;

   // Backup name will be the time at which it was created.
   TextView nameText = null;

   // No. of apps included in the backup.
   TextView appCountText = null;

   // Backup size.
   TextView sizeText = null;

   // Checkbox to check whether the backup is selected or not.
   CheckBox checkBox = null;

   /**
    * Caches one row's child views so getView skips findViewById on recycled rows; the adapter
    * fills the fields after construction.
    */
   BackupItemHolder(BackupListAdapter adapter)
   {
      this.adapter = adapter;

      nameText = null;
      appCountText = null;
      sizeText = null;
      checkBox = null;

   }

}
