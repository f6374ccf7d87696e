/*
 * Installs three apps, launches the main screen the way setup does, and prints the app list
 * header, each row's name, version and size, and the text of every dialog still showing. It
 * asserts nothing: it is read by eye. Its private text helper reads rows the same way the other
 * tests' shared helper does.
 */
package com.dorsanor.app.backuplite_new;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app on Robolectric, as a launcher tap does, and prints what the main screen shows.
 * Not named like a test, so the suite leaves it out: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppsOnDevice.install("org.example.notes", "Notes", "1.4", 3 * 1024 * 1024);
		AppsOnDevice.install("org.example.camera", "Camera Plus", "2.0.1", 1536 * 1024);
		AppsOnDevice.install("org.example.maps", "Maps Offline", "7.2", 5 * 1024 * 1024);

		// The screen is printed only after AppsOnDevice.settle returns.
		BackUpMain main = Robolectric.buildActivity(BackUpMain.class).setup().get();
		AppsOnDevice.settle();

		System.out.println("== BackUpMain ==");
		System.out.println(((TextView) main.findViewById(R.id.app_tab_header)).getText());
		ListView list = (ListView) main.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + text(row, R.id.img_txt_list_item_big_text) + " | "
					+ text(row, R.id.img_txt_list_item_version) + " | " + text(row, R.id.img_txt_list_item_size));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				// A dialog's custom title is printed if it has one, otherwise its message. A
				// dialog with neither ends in a NullPointerException.
				View title = dialog.findViewById(R.id.layout_custom_dialog_title_titlestring);
				View message = dialog.findViewById(android.R.id.message);
				System.out.println("dialog open: " + ((TextView) (title != null ? title : message)).getText());
			}
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
