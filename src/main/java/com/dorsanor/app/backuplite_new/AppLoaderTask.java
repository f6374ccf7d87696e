package com.dorsanor.app.backuplite_new;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;

import java.util.Collections;
import java.util.List;

/**
 * 
 * AppLoaderTask is an asynchronous task that loads all the available
 * applications in the device for backup.
 * 
 */
class AppLoaderTask extends ProgressDialogHelper implements Runnable
{
   private static boolean loaded = false;

   // Resources
   private Resources resources = null;

   // Handler to handle ui updates.
   private Handler handler = null;

   // Instance of RestoreBaseActivity
   RestoreBaseActivity activity = null;

   private boolean systemAppsOnly = false;

   /**
    * Constructor
    * 
    * @param activity
    * @param handler
    */
   public AppLoaderTask(RestoreBaseActivity activity, Handler handler, boolean systemAppsOnly)
   {
      // Initialize the parent implementation.
      super(activity, handler);
      this.handler = handler;
      this.activity = activity;
      this.systemAppsOnly = systemAppsOnly;
      resources = activity.getResources();

   }

   /**
    * Loads all the apps in the device for backup.
    */
   private void loadApps()
   {
      PackageManager packageManager = activity.getPackageManager();
      // Flags 0 request basic package info only.
      List<PackageInfo> appsList = packageManager.getInstalledPackages(0);

      // Loop through the list and create a list of AppInfo.
      for (PackageInfo pack : appsList)
      {
         AppInfoFactory factory = new AppInfoFactory();
         AppInfo appInfo = factory.getAppInfo(packageManager, pack);

         // Add to the list of apps.

         // Add system apps
         if (this.systemAppsOnly)
         {
            // One side only: system apps when systemAppsOnly is true, user apps when false.
            if (appInfo.system)
            {
               // Filled from this background thread; loadItems reads the list only afterwards,
               // through the handler.
               activity.apps.add(appInfo);
            }
         }
         // Add user apps
         else
         {
            if (!appInfo.system)
            {
               activity.apps.add(appInfo);
            }
         }
      }

      // Sorted in place by AppInfo's natural order, so AppInfo must be Comparable.
      Collections.sort(activity.apps);
   }

   @Override
   public void run()
   {

      try
      {
         postShowDialog(resources.getString(R.string.progress_dialog_msg_loading_apps), false);

         loadApps();
         // Posted only after loading ends; if loading throws nothing is posted, but the dialog is
         // still dismissed.
         handler.post(new LoadFinishRunnable(this));
      }
      finally
      {
         // Dismiss the progress dialog.
         dismissDialog();
      }
   }

}
