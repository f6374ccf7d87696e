/*
 * Turns a click on a row of the share dialog into the matching ShareHelper call, passing on the
 * ids stored at construction. The row position decides the action.
 */
package com.dorsanor.dialogs;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The rows of social_media_share_array, in order: share on Facebook, share on Twitter, the
 * Twitter profile, the Facebook page.
 */
class ShareItemClickListener implements DialogInterface.OnClickListener {

	/**
	 * Does the actual sharing and page opening; this listener only picks the method and its
	 * arguments.
	 */
	final ShareHelper owner;
	private Context context = null;
	private String appId = null;
	private String referrer = null;
	private String twitterUserId = null;
	private String twitterScreenName = null;
	private String facebookPageId = null;

	ShareItemClickListener(ShareHelper owner, Context context, String appId, String referrer,
			String twitterUserId, String twitterScreenName, String facebookPageId) {
		this.owner = owner;
		this.context = context;
		this.appId = appId;
		this.referrer = referrer;
		this.twitterUserId = twitterUserId;
		this.twitterScreenName = twitterScreenName;
		this.facebookPageId = facebookPageId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the clicked row's position; any other value does nothing, and this listener
		// never dismisses the dialog.
		switch(which) {
		case 0:
			owner.shareAppViaFacebook(appId, referrer);
			break;
		case 1:
			owner.shareAppViaTwitter(appId, referrer);
			break;
		case 2:
			owner.openTwitterProfile(twitterUserId, twitterScreenName);
			break;
		case 3:
			// The page id also names the page on the web.
			owner.openFacebookPage(facebookPageId, facebookPageId);
			break;
		}
	}
}
