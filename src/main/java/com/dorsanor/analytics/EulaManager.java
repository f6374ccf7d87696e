/*
 * Keeps the EULA state, an accepted flag and a rejection count, in the UpdateTracker instance for
 * the stored context, and builds the dialog that changes that state. The dialog cannot be
 * cancelled, so only its accept or reject button closes it. Both buttons share one
 * EulaClickListener, which calls back into the setters here and into finishActivity.
 */
package com.dorsanor.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dorsanor.app.backuplite_new.R;
import com.dorsanor.tracking.UpdateTracker;

public class EulaManager {
	
	private Context context = null;
	
	public EulaManager(Context context_) {
		context = context_;
	}
	
	void finishActivity(Activity activity) {
		activity.finish();
	}
	
	public void setEulaAccepted(boolean accepted) {
		UpdateTracker tracker = UpdateTracker.getInstance(context);

		tracker.putBoolean("eula_accepted", accepted);
	}
	
	public boolean isEulaAccepted() {
		// Returns false until the accept button has stored true.
		return UpdateTracker.getInstance(context).getBoolean("eula_accepted",false);	
	}
	
	public void setEulaRejectedCount(int count) {
		UpdateTracker.getInstance(context).putInt("eula_rejected_count", count);
	}
	
	public int getEulaRejectedCount() {
		// Returns 0 until a rejection has been stored.
		return UpdateTracker.getInstance(context).getInt("eula_rejected_count",0);
	}
	
	public AlertDialog buildEulaDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.title_eula_dialog);
		builder.setIcon(R.drawable.icon);
		
		builder.setMessage(R.string.alert_msg_terms_of_service);
		builder.setCancelable(false);
		
		DialogInterface.OnClickListener listener = new EulaClickListener(this,context);
		
		builder.setPositiveButton(R.string.str_accept, listener);
		builder.setNegativeButton(R.string.str_reject, listener);
		return builder.create();		
	}
}
