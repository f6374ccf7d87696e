package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * BackupListAdapter is the list adapter of available backups list.
 * 
 */
class BackupListAdapter extends BaseAdapter
{
   // Date format used for the displayed backup name.
   private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd, MMM yyyy h:mm:ss a");

   /**
    * Inflater and resources are taken once from the context in the constructor and reused for
    * every row.
    */
   private LayoutInflater inflater = null;
   private Resources resources = null;

   // Available backups
   ArrayList backups = null;

   // Selection list
   ArrayList selected = null;

   // DecimalFormat for displaying backup size.
   private final DecimalFormat sizeFormat = new DecimalFormat();

   // For date formatting
   private Date date = new Date();

   /**
    * Constructor
    * 
    * Sets the backup list, selection list and Resources
    * 
    * @param context
    * @param backups
    * @param selected
    */
   BackupListAdapter(Context context, ArrayList backups, ArrayList selected)
   {
      // The adapter keeps the caller's lists, not copies, so selection changes made by the check
      // listeners are seen by whoever owns the selection list.
      this.backups = backups;
      this.selected = selected;
      inflater = LayoutInflater.from(context);
      resources = context.getResources();

      // Sizes show at most two decimals, e.g. 1572864 bytes shows as 1.5 and 1000000 bytes as
      // 0.95.
      sizeFormat.setMaximumFractionDigits(2);
   }

   @Override
   public int getCount()
   {
      return this.backups.size();
   }

   @Override
   public Object getItem(int position)
   {
      // Returns the position itself, not the backup; callers must look the item up in backups.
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
      BackupItemHolder holder;

      // Rows are recycled: a view is inflated and its children looked up only the first time, and
      // reused views get that holder back from their tag.
      if (convertView == null)
      {
         convertView = inflater.inflate(R.layout.manage_backups_list_item, null);
         holder = new BackupItemHolder(this);

         holder.nameText = (TextView) convertView.findViewById(R.id.backup_list_item_big_text);
         holder.appCountText = (TextView) convertView.findViewById(R.id.backup_list_item_no_of_apps);
         holder.sizeText = (TextView) convertView.findViewById(R.id.backup_list_item_size);
         holder.checkBox = (CheckBox) convertView.findViewById(R.id.backup_list_item_chk_box);

         convertView.setTag(holder);
      }
      else
      {
         holder = (BackupItemHolder) convertView.getTag();
      }

      // Listener to handle user selection of backup.
      BackupItemCheckListener listener = new BackupItemCheckListener(this, position);
      // Set before setChecked below, because setChecked fires the listener and an old one would
      // edit the selection for the row this view showed before.
      holder.checkBox.setOnCheckedChangeListener(listener);

      // Grab the backup info from the list.
      BackupInfo backup = (BackupInfo) backups.get(position);

      // Check whether the backup is selected.
      if (selected.contains(backup))
      {
         holder.checkBox.setChecked(true);
      }
      else
      {
         holder.checkBox.setChecked(false);
      }

      // Name of the backup list item is the time at which it was created.
      date.setTime(backup.timestamp);
      // dateFormat is static and SimpleDateFormat is not thread-safe, so this relies on getView
      // running only on the UI thread.
      String datefrmt = dateFormat.format(date);
      holder.nameText.setText(datefrmt);

      // App count of the backup
      holder.appCountText.setText(backup.items.size() + " " + resources.getString(R.string.str_applications));

      // Total size of the backup
      double sizeInMB = backup.length / 1024.0 / 1024.0;
      // The value is divided by 1048576, e.g. 2621440 gives 2.5.
      String sizeInMBFormatted = sizeFormat.format(sizeInMB);

      holder.sizeText.setText(resources.getString(R.string.str_total) + " " + ":" + sizeInMBFormatted + " " + "MB");

      return convertView;
   }
}
