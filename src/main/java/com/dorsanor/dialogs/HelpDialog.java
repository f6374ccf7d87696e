/*
 * Shows help for the current screen: show() picks contextual help when the context is an Activity,
 * looking up the screen's name and help text through ActivityMap by the activity's local class
 * name, and falls back to the full help dialog when either lookup returns 0 or the context is not
 * an Activity. Both dialogs share a solid-color Help title and a HelpClickListener, whose neutral
 * button on the contextual dialog leads to showFullHelp. Each display is reported to analytics.
 */
package com.dorsanor.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsanor.common.ActivityMap;
import com.dorsanor.tracking.AnalyticsTracker;
import com.dorsanor.app.backuplite_new.R;

public class HelpDialog {

    private Context context = null;
	
	

	public HelpDialog(Context context) {
		super();
		this.context = context;
	}

	private AlertDialog createContextualHelpDialog(int screenNameResId, int contentResId){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        DialogTitleBuilder titleBuilder = new DialogTitleBuilder(context);
        View titleView = titleBuilder.createSolidTitleView(R.string.str_help, R.drawable.ic_action_help);
        builder.setCustomTitle(titleView);
        View view = layoutInflater.inflate(R.layout.layout_help_contextual, null);
        builder.setView(view);
        TextView heading = (TextView)view.findViewById(R.id.layout_contextual_help_screen_header);
        TextView content = (TextView)view.findViewById(R.id.layout_contextual_help_content);
        String youreon = context.getString(R.string.str_help_screen_header_youre_on_screen);
        String youcan = context.getString(R.string.str_help_screen_header_heres_what_you_can_do);
        String screenName = context.getString(screenNameResId);
        // For a screen named Settings, the heading is the you-are-on label, " : Settings", a line
        // break, then the what-you-can-do label.
        heading.setText(youreon + " : " + screenName + "\n" + youcan);
        content.setText(contentResId);
        // One listener serves both buttons and tells them apart by button index.
        HelpClickListener clickListener = new HelpClickListener(this);
        builder.setPositiveButton(R.string.str_ok, clickListener);
        builder.setNeutralButton(R.string.str_view_full_help, clickListener);
        return builder.create();
	}

	private void showContextualHelp(Activity activity){
		String screenName = activity.getLocalClassName();
        new AnalyticsTracker(context).markDialogShown(screenName);
		ActivityMap am = new ActivityMap();
		int screenNameResId = am.getScreenNameResId(screenName);
		int contentResId = am.getHelpContentResId(screenName);
		// A 0 from either lookup is treated as no contextual help, and the full help is shown
		// instead.
		if(screenNameResId != 0 && contentResId != 0) {
			AlertDialog alert = createContextualHelpDialog(screenNameResId, contentResId);
			alert.show();			
		}else{
			showFullHelp();
		}
	}

	/**
	 * Reached both as the fallback here and from HelpClickListener's neutral button; it reports
	 * the screen name as an action before showing the dialog.
	 */
	final void showFullHelp() {
        String type = "";
        if(context instanceof Activity){
            type = ((Activity)context).getLocalClassName();
        }
        new AnalyticsTracker(context).trackAction(type);
		AlertDialog alert = createFullHelpDialog();
		alert.show();
	}

    private AlertDialog createFullHelpDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        DialogTitleBuilder titleBuilder = new DialogTitleBuilder(context);
        View titleView = titleBuilder.createSolidTitleView(R.string.str_help, R.drawable.ic_action_help);
        builder.setCustomTitle(titleView);
        View view = layoutInflater.inflate(R.layout.layout_help_full, null);
        builder.setView(view);
        // Only an OK button is added, so the listener's neutral branch never fires from this
        // dialog.
        builder.setPositiveButton(R.string.str_ok, new HelpClickListener(this));
        return builder.create();
    }



    public void show() {
		if(context instanceof Activity){
			showContextualHelp((Activity)context);
		}else{
			showFullHelp();
		}
	}
	
}
