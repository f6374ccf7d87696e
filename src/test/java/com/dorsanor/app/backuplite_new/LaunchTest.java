/*
 * Launches the main screen under Robolectric and checks what a first launch, a second launch and a
 * rejected licence leave behind: the backup folder, the open dialogs, the run count and a settings
 * value. launch builds the activity fresh each time. dialogTitles and answerEula read the dialogs
 * recorded since that launch. Inside one test, state persists from one launch to the next. That is
 * how the second launch sees the EULA accepted on the first and counts a run of 2.
 */
package com.dorsanor.app.backuplite_new;

import static com.dorsanor.app.backuplite_new.AppsOnDevice.BACKUP_ROOT;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dorsanor.analytics.EulaManager;
import com.dorsanor.analytics.RunCountTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * The reset matters because the shadow keeps every dialog shown so far. Without it, the first
	 * activity's EULA, which may still be showing, would appear in the second launch's titles.
	 */
	private BackUpMain launch() throws Exception {
		ShadowDialog.reset();
		BackUpMain main = Robolectric.buildActivity(BackUpMain.class).setup().get();
		AppsOnDevice.settle();
		return main;
	}

	/**
	 * Uses the custom title view when the dialog has one and falls back to the appcompat alert
	 * title. A dialog with neither ends in a NullPointerException.
	 */
	private static String titleOf(Dialog dialog) {
		View custom = dialog.findViewById(R.id.layout_custom_dialog_title_titlestring);
		View title = custom != null ? custom : dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
		return ((TextView) title).getText().toString();
	}

	/** The titles of the dialogs that are open. */
	private static List<String> dialogTitles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dismissed dialogs drop out through isShowing. An answered EULA is therefore no
			// longer listed.
			if (dialog.isShowing() && dialog instanceof AlertDialog) {
				titles.add(titleOf(dialog));
			}
		}
		return titles;
	}

	private static void answerEula(int button) {
		// Presses the button on every recorded EULA dialog, including one that is no longer
		// showing.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && titleOf(dialog).equals("End User License Agreement")) {
				press((AlertDialog) dialog, button);
			}
		}
	}

	@Test
	public void firstLaunchMakesTheBackupFolderAndShowsTheEulaAndTheUpdates() throws Exception {
		// A new process: the folder is made again only when StorageInitializer has not run yet.
		AppsOnDevice.emptyBackupFolder();
		new FileHelper().deleteRecursively(BACKUP_ROOT);
		// The flag is static, so reflection with a null target clears it. Clearing it makes the
		// next launch run the folder setup again in this JVM.
		Field initialized = StorageInitializer.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.setBoolean(null, false);

		launch();

		assertTrue(new File(BACKUP_ROOT, ".nomedia").isFile());
		assertTrue(new File(BACKUP_ROOT, ".index").isDirectory());
		// The next process finds the folder made, and storage is ready.
		initialized.setBoolean(null, false);
		assertTrue(StorageInitializer.initStorage(RuntimeEnvironment.getApplication()));
		assertTrue(dialogTitles().contains("End User License Agreement"));
		assertTrue(dialogTitles().contains("Recent updates"));
		RunCountTracker runs = new RunCountTracker(RuntimeEnvironment.getApplication());
		// One launch in this test gives a run count of 1, and an install time has been recorded.
		assertEquals(1, runs.getRunCount());
		assertTrue(runs.getInstallTime() > 0);
		assertTrue(Settings.System.getLong(RuntimeEnvironment.getApplication().getContentResolver(),
				"com.dorsanor.app.backup.lite.key") > 0);
	}

	@Test
	public void acceptedEulaAndSeenUpdatesStayAwayOnTheNextLaunch() throws Exception {
		launch();
		answerEula(DialogInterface.BUTTON_POSITIVE);

		launch();

		// Accepting the EULA on the first launch keeps both the EULA and the updates dialog from
		// opening on the second. The count of 2 covers both launches.
		assertTrue(dialogTitles().isEmpty());
		assertEquals(2, new RunCountTracker(RuntimeEnvironment.getApplication()).getRunCount());
	}

	@Test
	public void rejectingTheEulaClosesTheScreen() throws Exception {
		BackUpMain main = launch();
		answerEula(DialogInterface.BUTTON_NEGATIVE);

		// The negative button finishes the activity, leaves the EULA unaccepted and counts one
		// rejection.
		assertTrue(main.isFinishing());
		assertFalse(new EulaManager(main).isEulaAccepted());
		assertEquals(1, new EulaManager(main).getEulaRejectedCount());
	}
}
