/*
 * Keeps BackUpMain's selected list in step with its select-all check box: ticked means every entry
 * of main.apps, unticked means none. The rows are then redrawn so their own check boxes show the
 * change.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.CompoundButton;

/**
 * 
 * Listener class to handle the selection of "SelectAll" checkbox used to toggle
 * between select all and deselect all.
 * 
 * 
 */
class MainSelectAllListener implements CompoundButton.OnCheckedChangeListener
{

   /**
    * The listener writes straight into main.selected and reads main.apps, so it shares that state
    * with the activity rather than holding a copy.
    */
   final BackUpMain main;

   MainSelectAllListener(BackUpMain main)
   {
      this.main = main;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
   {
      // If checked, copy all apps to selection list
      if (isChecked)
      {
         // Cleared first so the selection holds the apps list once, not on top of earlier picks.
         main.selected.clear();
         main.selected.addAll(main.apps);
      }
      else
      {
         main.selected.clear();
      }

      // The adapter may not exist yet; the selection is updated either way.
      if (main.adapter != null)
      {
         main.adapter.notifyDataSetChanged();
      }
   }

}
