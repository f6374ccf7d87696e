/*
 * Handles the Recent Updates dialog buttons: OK dismisses the dialog, and the negative button
 * starts a feedback email through FeedbackHelper.
 */
package com.dorsanor.dialogs;

import android.content.Context;
import android.content.DialogInterface;

final class UpdatesClickListener implements DialogInterface.OnClickListener{
    final UpdatesDialog owner;

    private Context context = null;
	
	UpdatesClickListener(UpdatesDialog aowner, Context context) {
		super();
		owner = aowner;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		// The negative slot carries the Contact Us label set by UpdatesDialog.
		case DialogInterface.BUTTON_NEGATIVE:
			FeedbackHelper helper = new FeedbackHelper(context);
			helper.sendFeedbackEmail();
			break;
		}
	}
}
