/*
 * Maps each quick-menu item id to a dialog built on the stored activity and shown at once. Share
 * and rate get the app's package name as the store id, plus a referrer string. onMenuItemClick
 * returns true only for the four known items.
 */
package com.dorsanor.common;

import android.app.Activity;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;

import com.dorsanor.app.backuplite_new.R;
import com.dorsanor.dialogs.AboutDialog;
import com.dorsanor.dialogs.HelpDialog;
import com.dorsanor.dialogs.RatingDialog;
import com.dorsanor.dialogs.ShareHelper;

/**
 * Handles the quick menu that QuickMenuInflater puts on every screen: help, about, share and rate.
 */
public class MenuItemHandler implements ActionMenuView.OnMenuItemClickListener {

	private Activity activity = null;

	public MenuItemHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean result = true;
		// The activity's package name serves as the app id for the share and rate dialogs.
		String appId = activity.getPackageName();
		switch(item.getItemId()) {
		case R.id.quick_menu_item_help:
			new HelpDialog(activity).show();
			break;
		case R.id.quick_menu_item_about:
			new AboutDialog(activity).show();
			break;
		case R.id.quick_menu_item_share:
			// The referrer is passed already URL-encoded; the Twitter and Facebook ids come from
			// string resources.
			new ShareHelper(activity).createShareDialog(appId,
					"utm_source%3Dapp_backup_lite_app%26utm_medium%3Dshare_quick_menu",
					activity.getString(R.string.twitter_user_id),
					activity.getString(R.string.twitter_screen_name),
					activity.getString(R.string.facebook_page_id)).show();
			break;
		case R.id.quick_menu_item_rate:
			new RatingDialog(activity, appId,
					"utm_source%3Dapp_backup_lite_app%26utm_medium%3Drate_quick_menu").show();
			break;
		default:
			// False reports the item as unhandled, so other handling can still take it.
			result = false;
		}
		return result;
	}
}
