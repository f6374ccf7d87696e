/*
 * Routes clicks from the two rating prompts by mode: in the like-this-app prompt, yes opens the
 * rate prompt and no records never-ask and opens an improvement email; in the rate prompt, yes
 * records the rating and opens the store page and no records remind-later. The dialog is dismissed
 * after every click.
 */
package com.dorsanor.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.dorsanor.tracking.AnalyticsTracker;

class RatingClickListener implements DialogInterface.OnClickListener{
	
	
	static final int DO_YOU_LIKE_THIS_APP = 1;
	static final int RATE_THIS_APP = 2;
	private Context context = null;
    private int mode = 0;
    final RatingDialog owner;

    RatingClickListener(RatingDialog aowner, Context context, int mode) {
        owner = aowner;
        this.context = context;
		this.mode = mode;
    }

	@Override
	public void onClick(DialogInterface dialog, int button) {
			AnalyticsSink tracker = new AnalyticsTracker(context);
			switch(button){
			case DialogInterface.BUTTON_POSITIVE:
				switch(mode){
				case DO_YOU_LIKE_THIS_APP:
					// Dismissed before the rate prompt opens, so the two dialogs are not stacked.
					dialog.dismiss();
					owner.showRateReminder();
					break;
				case RATE_THIS_APP:
					tracker.markRated();
					StoreLinks.openStore(context, owner.packageName, owner.referrer);
					break;
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				switch(mode){
					case DO_YOU_LIKE_THIS_APP:
						tracker.markNeverAsk();
						FeedbackHelper helper = new FeedbackHelper(context);
						helper.sendImprovementEmail();
						break;
					case RATE_THIS_APP:
						tracker.markRemindLater();
						break;
				}
				break;
			default:
				break;
			}
		dialog.dismiss();		
	}	




	
}
