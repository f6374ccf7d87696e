/*
 * Reacts to app removal broadcasts by asking the BackUpMain activity it was built with to reload
 * its app list. Removals that are part of a replacement, with EXTRA_REPLACING set to true, are
 * ignored.
 */
package com.dorsanor.app.backuplite_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageRemovedReceiver extends BroadcastReceiver {
	private BackUpMain backUpMain = null;
	
	public PackageRemovedReceiver(BackUpMain activity){
		backUpMain = activity;
	}
	
	String getPackageNameForUid(final int uid, Context context) {
	    PackageManager pm = context.getPackageManager();
	    String[] packages = pm.getPackagesForUid(uid);
	    String packageName = null;
	    if (packages != null) {
	      try {
	        // Uses only the first package that shares the uid. The result stays null when the uid
	        // has no packages or the lookup throws NameNotFoundException.
	        PackageInfo packageinfo = pm.getPackageInfo(packages[0], PackageManager.GET_PERMISSIONS);
	        packageName = packageinfo.packageName;
	      } catch (PackageManager.NameNotFoundException e) {
	      }
	    }

	    return packageName;
	  }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
			// Gets -1 when the broadcast carries no uid extra.
			int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
			boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			if(!isReplacing){
				getPackageNameForUid(uid, context);
				backUpMain.reloadApps();
			}
		}
	}
}
