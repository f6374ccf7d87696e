/*
 * Handles Help dialog buttons: OK dismisses it, and the neutral button dismisses it and then opens
 * the full help through the owning HelpDialog.
 */
package com.dorsanor.dialogs;

import android.content.DialogInterface;

final class HelpClickListener implements DialogInterface.OnClickListener{
    final HelpDialog owner;

    HelpClickListener(HelpDialog aowner) {
        owner = aowner;
    }

	@Override
	public void onClick(DialogInterface dialog, int button) {
		switch(button){
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			owner.showFullHelp();
			break;
		}		
	}
	
}
