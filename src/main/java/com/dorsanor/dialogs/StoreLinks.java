package com.dorsanor.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreLinks {
	
	public static final int AMAZON = 3;
	public static final int GOOGLE_PLAY = 1;

	public StoreLinks() {
		super();
	}
	
	public static String buildStoreUrl(String pkg, String referrer) {
		String url = null;
		// GOOGLE_PLAY is selected, so the AMAZON branch is never taken.
		switch (GOOGLE_PLAY) {
		case AMAZON:
			url = buildAmazonUrl(pkg);
			break;
		case GOOGLE_PLAY:
			url = buildPlayStoreUrl(pkg, referrer);
			break;
		}
		return url;
	}

	

	public static void openStore(Context context, String pkg, String referrer) {
		String action = Intent.ACTION_VIEW;
		String url = buildStoreLink(pkg, referrer);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(action, uri);
		context.startActivity(intent);
	}

	
	public static String buildStoreLink(String pkg, String referrer) {
		String url = null;
		switch (GOOGLE_PLAY) {
		case AMAZON:
			url = buildAmazonUrl(pkg);
			break;
		case GOOGLE_PLAY:
			url = buildMarketUrl(pkg, referrer);
			break;
		}
		return url;
	}


	public static String buildPlayStoreUrl(String pkg, String referrer) {
		String url = "http://play.google.com/store/apps/details?id=" + pkg;
		// Appended as given, so callers pass the referrer already URL-encoded.
		if(referrer != null){
			url += "&referrer=" + referrer;
		}
		return url;
	}

	

	public static String buildAmazonUrl(String pkg) {
		String url = "http://www.amazon.com/gp/mas/dl/android?p=" + pkg;
		return url;
	}
	
	public static String buildMarketUrl(String pkg, String referrer) {
		String url =  "market://details?id=" + pkg;
		if(referrer != null){
			url += "&referrer=" + referrer;
		}
		return url;
	}
	

}
