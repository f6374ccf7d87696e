/*
 * Composes feedback emails through EmailSender: the constructor resolves the localized labels and
 * app name once, and both methods send the same subject and chooser title, formatted as "label:
 * app name", differing only in the body.
 */
package com.dorsanor.dialogs;

import android.content.Context;

import com.dorsanor.app.backuplite_new.R;

public class FeedbackHelper {
    private Context context = null;
	String contactUsLabel = null;
	String appName = null;
	String feedbackLabel = null;

	public FeedbackHelper(Context context) {
		super();
		this.context = context;

		contactUsLabel = context.getString(R.string.str_contact_us);
		appName = context.getString(R.string.app_name);
		feedbackLabel = context.getString(R.string.str_feedback);
	}

	public void sendFeedbackEmail() {
		// The body is empty, so the user writes the message from scratch.
		new EmailSender(context).sendEmail(feedbackLabel
				+ ": " + appName, "", contactUsLabel + ": " + appName);
	}
	
	public void sendImprovementEmail() {
        EmailSender emailSender = new EmailSender(context);
        String emailBody = context.getString(R.string.str_please_tell_us_how_to_improve);
        emailSender.sendEmail(feedbackLabel
				+ ": " + appName, emailBody, contactUsLabel + ": " + appName);
	}

}
