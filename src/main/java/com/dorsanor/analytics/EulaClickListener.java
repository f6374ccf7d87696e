/*
 * Reacts to the two buttons of the EULA dialog. Accepting stores acceptance, then calls
 * clearRatings if no rejection was stored before, or trackCount with the stored count. Rejecting
 * increments the stored count, dismisses the dialog and finishes the context if it is an Activity.
 */
package com.dorsanor.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.dorsanor.dialogs.AnalyticsSink;
import com.dorsanor.tracking.AnalyticsTracker;

class EulaClickListener implements DialogInterface.OnClickListener {

	final EulaManager owner;
	
	private Context context = null;
	
	EulaClickListener(EulaManager owner_,Context context_) {
		owner = owner_;
		context = context_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		AnalyticsSink sink = new AnalyticsTracker(context);
		int rejectedCount = owner.getEulaRejectedCount();
		
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			owner.setEulaAccepted(true);
			if(rejectedCount==0) {
				sink.clearRatings();
			} else {
				sink.trackCount(rejectedCount);
			}
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEGATIVE:	
			// Uses the count read before the switch, so a first rejection stores 1 and passes 0 to
			// setSessionInterval.
			owner.setEulaRejectedCount(rejectedCount + 1);
			sink.setSessionInterval(rejectedCount);
			
			dialog.dismiss();
			if(context instanceof Activity) {
				owner.finishActivity((Activity)context);
			}
			break;
		}
	}
}
