/*
 * Closes the About dialog on its positive button; any other button index falls through the switch
 * and does nothing.
 */
package com.dorsanor.dialogs;

import android.content.DialogInterface;

final class AboutClickListener implements DialogInterface.OnClickListener{
    final AboutDialog owner;

    AboutClickListener(AboutDialog aowner) {
        owner = aowner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		}
		
	}
	
}
