/*
 * Turns a list of AppInfo entries into system intents: an uninstall screen or a package-installer
 * view for each app, or a store page for one app. Nothing here waits for a result; each intent is
 * started on the given activity.
 */
package com.dorsanor.app.backuplite_new;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorsanor.dialogs.StoreLinks;

import java.util.ArrayList;

/**
 * Hands apps to the system: its uninstall screen, its package installer, or the store page.
 */
class AppInstallLauncher {

	/**
	 * The list is raw, so every element must be an AppInfo or the cast throws ClassCastException;
	 * one uninstall screen starts per app, in list order.
	 */
	void uninstallApps(Activity activity, ArrayList apps) {
		for (Object app : apps) {
			Uri uri = Uri.parse("package:" + ((AppInfo) app).packageName);
			activity.startActivity(new Intent(Intent.ACTION_DELETE, uri));
		}
	}

	void installApps(Activity activity, ArrayList apps) {
		for (Object app : apps) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The apk file is passed as a file Uri with the package-archive type, so the system
			// installer is what handles it.
			intent.setDataAndType(Uri.fromFile(((AppInfo) app).file), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}

	void openInMarket(Activity activity, AppInfo appInfo) {
		// Null is passed for the referrer, so the store page opens without one.
		StoreLinks.openStore(activity, appInfo.packageName, null);
	}

	void openInAppstore(Activity activity, AppInfo appInfo) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StoreLinks.buildAmazonUrl(appInfo.packageName))));
	}
}
