/*
 * Feeds the list of installable apps to a list view, one row per entry in apps, showing name,
 * version, size in megabytes and icon. Rows are recycled: the views of a new row are found once
 * and kept in an AppItemHolder tag, then reused. Each row's checkbox reflects whether its AppInfo
 * is in the selected list shared with AppCheckListener. That listener writes back into the same
 * list and calls notifyDataSetChanged, which redraws the rows through getView.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * AppListAdapter is the list adapter of available apps.
 * 
 */
class AppListAdapter extends BaseAdapter
{
   private LayoutInflater inflater = null;
   private Resources resources = null;

   // Available applications
   ArrayList apps = null;

   // Selection list
   ArrayList selected = null;

   // DecimalFormat for app size.
   private final DecimalFormat sizeFormat = new DecimalFormat();

   /**
    * Constructor
    * 
    * Sets the apps list, selection list and Resources
    * 
    * @param context
    * @param apps
    * @param selected
    */
   AppListAdapter(Context context, ArrayList apps, ArrayList selected)
   {
      this.apps = apps;
      this.selected = selected;
      inflater = LayoutInflater.from(context);
      resources = context.getResources();

      // Limits sizes to two decimals, so 1,234,567 bytes (about 1.1774 MB) shows as 1.18.
      sizeFormat.setMaximumFractionDigits(2);
   }

   @Override
   public int getCount()
   {
      return apps.size();
   }

   @Override
   public Object getItem(int position)
   {
      // Returns the position itself, not the AppInfo, so callers must read apps to get the app.
      return position;
   }

   @Override
   public long getItemId(int position)
   {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      AppItemHolder holder;

      if (convertView == null)
      {
         convertView = inflater.inflate(R.layout.app_list_item_icon_text, null);
         holder = new AppItemHolder(this);

         holder.nameText = (TextView) convertView.findViewById(R.id.img_txt_list_item_big_text);
         holder.versionText = (TextView) convertView.findViewById(R.id.img_txt_list_item_version);
         holder.sizeText = (TextView) convertView.findViewById(R.id.img_txt_list_item_size);
         holder.icon = (ImageView) convertView.findViewById(R.id.img_txt_list_item_icon);
         holder.checkBox = (CheckBox) convertView.findViewById(R.id.app_list_item_chk_box);

         // Storing the holder lets a recycled row skip the findViewById lookups in the else branch
         // below.
         convertView.setTag(holder);
      }
      else
      {
         holder = (AppItemHolder) convertView.getTag();
      }

      // Listener to handle the selection of application for backup.
      AppCheckListener listener = new AppCheckListener(this, position);
      // The new listener is set before setChecked so any change event it fires refers to this
      // row's app, whose state already matches selected; a listener left from the row's old
      // position would otherwise add or remove the wrong app.
      holder.checkBox.setOnCheckedChangeListener(listener);

      // Grab the app from the list.
      AppInfo app = (AppInfo) apps.get(position);

      // Check whether the app is selected.
      if (selected.contains(app))
      {
         holder.checkBox.setChecked(true);
      }
      else
      {
         holder.checkBox.setChecked(false);
      }

      // App name
      holder.nameText.setText(app.name);

      // Version
      holder.versionText.setText(resources.getString(R.string.str_ver) + ":  " + app.versionName);

      // Icon
      holder.icon.setImageDrawable(app.icon);

      // Size
      double sizeInMB = app.size / 1024.0 / 1024.0;
      // Example: 1,572,864 bytes divides to 1.5 and is shown as "1.5 MB".
      String sizeInMBFormatted = sizeFormat.format(sizeInMB);
      holder.sizeText.setText(sizeInMBFormatted + " " + "MB");

      ImageView lockIcon = (ImageView) convertView.findViewById(R.id.app_list_item_lock_icon);
      // Unreadable apps get a lock icon in place of the checkbox, so the row offers no way to
      // select them.
      if (app.unreadable)
      {
         holder.checkBox.setVisibility(View.INVISIBLE);
         lockIcon.setVisibility(View.VISIBLE);
      }
      else
      {
         holder.checkBox.setVisibility(View.VISIBLE);
         lockIcon.setVisibility(View.INVISIBLE);
      }

      return convertView;
   }
}
