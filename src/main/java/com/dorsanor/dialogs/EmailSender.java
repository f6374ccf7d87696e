/*
 * Opens a chooser of apps that handle mailto links, prefilled with a fixed support recipient, the
 * given subject and body, and titled with the given text.
 */
package com.dorsanor.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailSender {
	private Context context = null;

	public EmailSender(Context context) {
		super();
		this.context = context;
	}
	
	
	public void sendEmail(String subject, String body, String title) {
		// ACTION_SENDTO with a mailto URI limits the targets to email handlers.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setType("text/email");
		emailIntent.setData(Uri.parse("mailto:support@company.example"));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(emailIntent, title));
	}

}
