/*
 * Checks whether Google Play services are available and caches the answer in static fields, so
 * later calls return it without checking again or showing another dialog. On failure it shows the
 * library's own error dialog. When the library gives none, it shows a plain message dialog whose
 * OK button dismisses it through this class's onClick.
 */
package com.dorsanor.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dorsanor.app.backuplite_new.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServicesChecker implements DialogInterface.OnClickListener {

	private static boolean checked = false;
	static boolean available = false;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	static AlertDialog createMessageDialog(Context context, String message, DialogInterface.OnClickListener listener)

	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_name);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.str_ok,listener);
		return builder.create();
	}

	public boolean checkPlayServices(Activity activity) {
		if(!checked) {
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
			switch(resultCode) {
			case ConnectionResult.SUCCESS:
				available = true;
				break;
			default:
				Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode,activity,1);
				if(errorDialog!=null) {
					errorDialog.show();
				}
				else {
					AlertDialog dialog = createMessageDialog(activity,
						activity.getResources().getString(R.string.pls_make_sure_you_have_google_play), this
					);
					dialog.show();
				}
			}
			// Set after either outcome, so a failed check is not repeated on later calls and keeps
			// returning the cached false.
			checked = true;
		}
		return available;
	}	
}
