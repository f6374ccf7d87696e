/*
 * Exercises the manage-backups screen against two backup folders. setUp installs three apps, backs
 * up Camera and Notes into one timestamped folder and Weather into another, and empties the folder
 * first so every test starts with exactly two backups and three index rows. open builds the
 * activity and waits in AppsOnDevice.settle before the test reads the screen. The tests cover
 * listing, a missing root folder, deleting ticked backups and opening one backup in the restore
 * screen.
 */
package com.dorsanor.app.backuplite_new;

import static com.dorsanor.app.backuplite_new.AppsOnDevice.BACKUP_ROOT;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.latestDialog;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.message;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.press;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.text;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ManageBackUpsTest {

	/**
	 * FIRST_TIME serves both as the suffix of the folder name and as the time the list is expected
	 * to show for that folder.
	 */
	private static final long FIRST_TIME = 1700000000000L;
	private static final File FIRST = new File(BACKUP_ROOT, "backup." + FIRST_TIME);

	@Before
	public void setUp() throws Exception {
		AppsOnDevice.emptyBackupFolder();
		AppsOnDevice.install("org.example.camera", "Camera", "2.0", 1024 * 1024);
		AppsOnDevice.install("org.example.notes", "Notes", "1.4", 512 * 1024);
		AppsOnDevice.install("org.example.weather", "Weather", "3.1", 512);
		AppsOnDevice.backUp(String.valueOf(FIRST_TIME), "org.example.camera", "org.example.notes");
		AppsOnDevice.backUp("1700000500000", "org.example.weather");
	}

	private ManageBackUpsActivity open() throws InterruptedException {
		ManageBackUpsActivity manage = Robolectric.buildActivity(ManageBackUpsActivity.class).setup().get();
		AppsOnDevice.settle();
		return manage;
	}

	/**
	 * Finds the row by folder, so the tests do not depend on list order. An unlisted folder fails
	 * with an AssertionError.
	 */
	private static int positionOf(ManageBackUpsActivity manage, File folder) {
		for (int i = 0; i < manage.backups.size(); i++) {
			if (((BackupInfo) manage.backups.get(i)).file.equals(folder)) {
				return i;
			}
		}
		throw new AssertionError(folder + " is not listed");
	}

	@Test
	public void listsEachBackupWithItsTimeAppCountAndSize() throws Exception {
		ManageBackUpsActivity manage = open();

		assertEquals("2 backups", text(manage.getWindow().getDecorView(), R.id.header));
		// Passing null as the convertView makes the adapter build a new row, which the test reads
		// directly.
		View first = manage.getListView().getAdapter().getView(positionOf(manage, FIRST), null, manage.getListView());
		// The expectation is formatted with the same pattern in the test's own time zone and
		// locale, so it matches wherever the test runs.
		assertEquals(new SimpleDateFormat("dd, MMM yyyy h:mm:ss a").format(new Date(FIRST_TIME)),
				text(first, R.id.backup_list_item_big_text));
		assertEquals("2 applications", text(first, R.id.backup_list_item_no_of_apps));
		// Camera's 1,048,576 bytes plus Notes' 524,288 make 1,572,864, shown as 1.5 MB. Weather's
		// 512 bytes belong to the other folder.
		assertEquals("Total :1.5 MB", text(first, R.id.backup_list_item_size));
	}

	@Test
	public void saysSoWhenThereIsNoBackupFolder() throws Exception {
		// The folder is renamed aside rather than deleted, so the finally block can put it back
		// even if an assertion fails.
		File aside = new File(BACKUP_ROOT.getPath() + ".aside");
		assertTrue(BACKUP_ROOT.renameTo(aside));
		try {
			ManageBackUpsActivity manage = open();

			// Two toasts are shown: the folder message is one of them, and "No backups found" is
			// the latest.
			assertTrue(ShadowToast.showedToast("The backup folder does not exist\n" + BACKUP_ROOT.getPath()));
			assertEquals("No backups found", ShadowToast.getTextOfLatestToast());
			assertEquals("0 backups", text(manage.getWindow().getDecorView(), R.id.header));
		} finally {
			assertTrue(aside.renameTo(BACKUP_ROOT));
		}
	}

	@Test
	public void deletesTheTickedBackupsAfterConfirming() throws Exception {
		ManageBackUpsActivity manage = open();
		tick(manage, R.id.backup_list_item_chk_box, positionOf(manage, FIRST));
		shadowOf(manage).clickMenuItem(R.id.manage_backups_menu_item_delete);
		AlertDialog confirm = latestDialog();
		// The confirmation counts the ticked rows, here 1.
		assertEquals("Delete 1 backups ?", message(confirm));

		press(confirm, DialogInterface.BUTTON_POSITIVE);
		AppsOnDevice.settle();

		assertFalse(FIRST.exists());
		// Deleting FIRST also removes its apps' icons from .index. The index shrinks from 3 rows
		// to 1, leaving Weather.
		assertFalse(new File(BACKUP_ROOT, ".index/org.example.camera_2.0.png").exists());
		assertEquals(1, AppsOnDevice.indexRows());
		assertEquals("1 backups", text(manage.getWindow().getDecorView(), R.id.header));
	}

	@Test
	public void tappingABackupOpensItsAppsInTheRestoreScreen() throws Exception {
		ManageBackUpsActivity manage = open();
		// Position and id are both 1. The started intent carries that backup's absolute folder
		// path under "time_folder", the extra RestoreAppsTest passes to narrow its list.
		manage.getListView().performItemClick(null, 1, 1);

		Intent intent = shadowOf(manage).getNextStartedActivity();
		assertEquals(RestoreAppsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(((BackupInfo) manage.backups.get(1)).file.getAbsolutePath(), intent.getStringExtra("time_folder"));
	}
}
