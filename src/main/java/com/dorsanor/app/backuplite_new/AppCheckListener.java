/*
 * Keeps the adapter's shared selected list in step with one row's checkbox, using the row position
 * captured when the listener was built; every change, checked or not, ends by asking the adapter
 * to redraw.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.CompoundButton;

/**
 * 
 * Listener class to handle the selection/de-selection of applications for
 * backup.
 * 
 */
class AppCheckListener implements CompoundButton.OnCheckedChangeListener
{
   private int position = 0;

   final AppListAdapter adapter;

   AppCheckListener(AppListAdapter adapter, int position)
   {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
   {
      AppInfo app = (AppInfo) adapter.apps.get(position);
      if (isChecked)
      {
         // The contains test keeps selected free of duplicates, so a row that reports checked
         // twice adds its app only once.
         if (!adapter.selected.contains(app))
         {
            adapter.selected.add(app);
         }
      }
      else
      {
         adapter.selected.remove(app);
      }

      // Notify the adapter.
      adapter.notifyDataSetChanged();
   }

}
