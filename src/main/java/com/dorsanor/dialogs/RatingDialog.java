/*
 * Runs a two-step rating prompt: show() asks whether the user likes the app, and a yes there makes
 * RatingClickListener call showRateReminder(), which asks whether to rate it. Both steps build the
 * same non-cancelable dialog with the app-name title and Yes/No buttons, differing only in message
 * and listener mode; the package name and referrer stay package-visible for the store link.
 */
package com.dorsanor.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dorsanor.app.backuplite_new.R;

public class RatingDialog {

    private Context context = null;
	String packageName = null;
	String referrer = null;

	public RatingDialog(Context context, String packageName, String referrer) {
		super();
		this.context = context;
		this.packageName = packageName;
		this.referrer = referrer;
	}

	
	private AlertDialog createRatingDialog(int stringId,
			int positiveStringId, int negativeStringId, int mode){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

        DialogTitleBuilder titleBuilder = new DialogTitleBuilder(context);
        View titleView = titleBuilder.createTitleView(R.string.app_name, R.drawable.icon);
        builder.setCustomTitle(titleView);

        builder.setMessage(stringId);
		// The user must answer Yes or No, so every exit goes through the listener.
		builder.setCancelable(false);
		RatingClickListener clickListener = new RatingClickListener(this, context, mode);
		builder.setPositiveButton(positiveStringId, clickListener);
		builder.setNegativeButton(negativeStringId, clickListener);
		AlertDialog dialog = builder.create();
		return dialog;
	}
	final void showRateReminder(){
		AlertDialog alertDialog = createRatingDialog(R.string.str_would_you_like_to_rate,
				R.string.str_yes, R.string.str_no, RatingClickListener.RATE_THIS_APP);
		alertDialog.show();
	}
	public void show() {
		AlertDialog alertDialog = createRatingDialog(R.string.str_do_you_like_this_app,
				R.string.str_yes, R.string.str_no, RatingClickListener.DO_YOU_LIKE_THIS_APP);
		alertDialog.show();
	}

}
