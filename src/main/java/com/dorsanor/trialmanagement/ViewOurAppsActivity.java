/*
 * Sets no layout: onCreate starts a view of the store's search URI and finishes the activity at
 * once, so no screen of its own is shown.
 */
package com.dorsanor.trialmanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the store's list of the maker's apps, then closes.
 */
public class ViewOurAppsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:DorsaNor")));
		// Finishing in onCreate keeps this activity off the back stack, so Back returns past it.
		finish();
	}
}
