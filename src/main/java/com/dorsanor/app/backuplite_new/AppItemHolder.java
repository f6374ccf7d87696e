package com.dorsanor.app.backuplite_new;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * AppItemHolder is used by AppListAdapter to display the available applications
 * in the list.
 * 
 */
class AppItemHolder
{

   final AppListAdapter adapter;

   // Name of the application.
   TextView nameText = null;

   // Version of the application.
   TextView versionText = null;

   // Size of the application.
   TextView sizeText = null;

   // Icon of the application.
   ImageView icon = null;

   // Checkbox for user selection.
   CheckBox checkBox = null;

   /**
    * Caches one row's child views so getView skips findViewById on recycled rows; the adapter
    * fills the fields after construction.
    */
   AppItemHolder(AppListAdapter adapter)
   {
      this.adapter = adapter;

      nameText = null;
      versionText = null;
      sizeText = null;
      icon = null;
      checkBox = null;

   }

}
