/*
 * Adds the backup at its captured row position to the adapter's shared selected list when its
 * checkbox is checked and removes it when unchecked, then asks the adapter to redraw so rows match
 * the list.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.CompoundButton;

/**
 * 
 * Listener class to handle the selection/deselection of backups.
 * 
 */
class BackupItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
   private int position = 0;

   final BackupListAdapter adapter;

   BackupItemCheckListener(BackupListAdapter adapter, int position)
   {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
   {
      BackupInfo backup = (BackupInfo) adapter.backups.get(position);
      if (isChecked)
      {
         // Checking an already selected backup leaves the list unchanged, so no backup appears in
         // selected twice.
         if (!adapter.selected.contains(backup))
         {
            adapter.selected.add(backup);
         }
      }
      else
      {
         adapter.selected.remove(backup);
      }

      // Notify the adapter
      adapter.notifyDataSetChanged();
   }

}
