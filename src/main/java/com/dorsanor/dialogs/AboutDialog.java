/*
 * Builds and shows the About dialog: show() first reports the current screen name to an analytics
 * sink, then createDialog() assembles an AlertDialog with a solid-color custom title, the inflated
 * about layout and an OK button handled by AboutClickListener.
 */
package com.dorsanor.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsanor.tracking.AnalyticsTracker;
import com.dorsanor.app.backuplite_new.R;

public class AboutDialog {

    private Context context = null;

	public AboutDialog(Context context) {
		super();
		this.context = context;
	}


	private AlertDialog createDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The context must be an Activity here; any other Context type throws ClassCastException
        // on this cast.
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        DialogTitleBuilder titleBuilder = new DialogTitleBuilder(context);
        View titleView = titleBuilder.createSolidTitleView(R.string.str_about, R.drawable.ic_action_about);
        builder.setCustomTitle(titleView);
        View view = layoutInflater.inflate(R.layout.layout_about, null);
        builder.setView(view);
        builder.setPositiveButton(R.string.str_ok, new AboutClickListener(this));
        return builder.create();
	}


	public void show() {
        // Stays empty when the context is not an Activity.
        String screenName = "";
        if(context instanceof Activity){
            screenName = ((Activity)context).getLocalClassName();
        }
        AnalyticsSink tracker = new AnalyticsTracker(context);
		tracker.setScreenName(screenName);
		AlertDialog alert = createDialog();
		alert.show();
		
	}
}
