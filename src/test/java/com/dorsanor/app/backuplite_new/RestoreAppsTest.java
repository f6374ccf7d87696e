/*
 * Exercises the restore screen against two backup folders. The first folder holds Camera and
 * Notes, the second holds Weather. open takes a null intent to list every backed-up app, or an
 * intent with "time_folder" to list one folder. The screen is read after AppsOnDevice.settle. The
 * tests cover listing, apps whose apk has gone missing, restoring ticked rows or a context row
 * through the package installer, and deleting apps, including when a folder vanished after
 * loading.
 */
package com.dorsanor.app.backuplite_new;

import static com.dorsanor.app.backuplite_new.AppsOnDevice.BACKUP_ROOT;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.contextItem;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.latestDialog;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.message;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.press;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.text;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestoreAppsTest {

	private static final File FIRST = new File(BACKUP_ROOT, "backup.1700000000000");

	@Before
	public void setUp() throws Exception {
		AppsOnDevice.emptyBackupFolder();
		AppsOnDevice.skipFirstRunDialogs();
		AppsOnDevice.install("org.example.camera", "Camera", "2.0", 2048);
		AppsOnDevice.install("org.example.notes", "Notes", "1.4", 1024);
		AppsOnDevice.install("org.example.weather", "Weather", "3.1", 512);
		AppsOnDevice.backUp("1700000000000", "org.example.camera", "org.example.notes");
		AppsOnDevice.backUp("1700000500000", "org.example.weather");
	}

	private RestoreAppsActivity open(Intent intent) throws InterruptedException {
		RestoreAppsActivity restore = Robolectric.buildActivity(RestoreAppsActivity.class, intent).setup().get();
		AppsOnDevice.settle();
		return restore;
	}

	/**
	 * Reads AppInfo.name from restore.apps in list order, which the assertions compare with an
	 * exact sequence.
	 */
	private static List<String> names(RestoreAppsActivity restore) {
		List<String> names = new ArrayList<String>();
		for (Object app : restore.apps) {
			names.add(((AppInfo) app).name);
		}
		return names;
	}

	@Test
	public void listsEveryBackedUpAppOrThoseOfOneBackup() throws Exception {
		RestoreAppsActivity all = open(null);
		assertEquals("3 applications", text(all.getWindow().getDecorView(), R.id.app_tab_header));
		assertEquals(Arrays.asList("Camera", "Notes", "Weather"), names(all));
		// The version label has two spaces after the colon.
		assertEquals("Ver:  2.0", text(all.getListView().getAdapter().getView(0, null, all.getListView()),
				R.id.img_txt_list_item_version));

		RestoreAppsActivity one = open(new Intent().putExtra("time_folder", FIRST.getAbsolutePath()));
		assertEquals(Arrays.asList("Camera", "Notes"), names(one));
	}

	@Test
	public void appsWhoseApkIsGoneAreReportedAndDroppedFromTheIndex() throws Exception {
		// Notes' apk is removed before opening. The screen then drops Notes, reports one missing
		// app, and takes its row and icon out of the index, shrinking it from 3 rows to 2.
		assertTrue(new File(FIRST, "org.example.notes_1.4.apk").delete());

		RestoreAppsActivity restore = open(null);

		assertEquals(Arrays.asList("Camera", "Weather"), names(restore));
		assertEquals("Warning: Missing apps ( 1 ) in the backup", ShadowToast.getTextOfLatestToast());
		assertEquals(2, AppsOnDevice.indexRows());
		assertFalse(new File(BACKUP_ROOT, ".index/org.example.notes_1.4.png").exists());
	}

	@Test
	public void restoreOpensTheInstallerOnEachTickedApk() throws Exception {
		RestoreAppsActivity restore = open(null);
		// With nothing ticked, restore only shows a toast and starts no activity.
		shadowOf(restore).clickMenuItem(R.id.main_menu_item_restore);
		assertEquals("No apps selected", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(restore).getNextStartedActivity());

		// Rows 0 and 2 are Camera and Weather, which sit in different folders, so the installer
		// intents point into both.
		tick(restore, R.id.app_list_item_chk_box, 0, 2);
		shadowOf(restore).clickMenuItem(R.id.main_menu_item_restore);

		List<Uri> installed = new ArrayList<Uri>();
		// Drains every started intent. Each one must be an apk view, and exactly two of them means
		// one per ticked app with no extras.
		for (Intent intent; (intent = shadowOf(restore).getNextStartedActivity()) != null; ) {
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("application/vnd.android.package-archive", intent.getType());
			installed.add(intent.getData());
		}
		assertTrue(installed.contains(Uri.fromFile(new File(FIRST, "org.example.camera_2.0.apk"))));
		assertTrue(installed.contains(Uri.fromFile(new File(BACKUP_ROOT, "backup.1700000500000/org.example.weather_3.1.apk"))));
		assertEquals(2, installed.size());
	}

	@Test
	public void contextMenuRestoresItsRow() throws Exception {
		RestoreAppsActivity restore = open(null);
		// Row 1 is Notes, so its apk in FIRST is opened.
		restore.onContextItemSelected(contextItem(R.id.context_menu_item_restore, 1));

		assertEquals(Uri.fromFile(new File(FIRST, "org.example.notes_1.4.apk")),
				shadowOf(restore).getNextStartedActivity().getData());
	}

	@Test
	public void deletingSkipsABackupFolderThatIsAlreadyGone() throws Exception {
		RestoreAppsActivity restore = open(null);
		// FIRST is deleted after the list has loaded, so Camera's row points into a folder that is
		// gone. The delete still reports success and removes Weather's folder.
		assertTrue(new FileHelper().deleteRecursively(FIRST));
		tick(restore, R.id.app_list_item_chk_box, 0, 2);
		shadowOf(restore).clickMenuItem(R.id.main_menu_item_delete);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		AppsOnDevice.settle();

		assertTrue(ShadowToast.showedToast("Backups deleted"));
		// Weather was the only app in its folder, so deleting it removes the folder itself.
		assertFalse(new File(BACKUP_ROOT, "backup.1700000500000").exists());
	}

	@Test
	public void deletesTheTickedAppsFromTheBackupAfterConfirming() throws Exception {
		RestoreAppsActivity restore = open(null);
		// Rows 0 and 1 are both apps of FIRST. Deleting them empties that folder, so the folder
		// goes, the index drops from 3 rows to 1, and only Weather remains listed.
		tick(restore, R.id.app_list_item_chk_box, 0, 1);
		shadowOf(restore).clickMenuItem(R.id.main_menu_item_delete);
		AlertDialog confirm = latestDialog();
		// The message text has two spaces before the question mark.
		assertEquals("Delete 2 applications from the backup  ?", message(confirm));

		press(confirm, DialogInterface.BUTTON_POSITIVE);
		AppsOnDevice.settle();

		assertFalse(FIRST.exists());
		assertFalse(new File(BACKUP_ROOT, ".index/org.example.camera_2.0.png").exists());
		assertEquals(1, AppsOnDevice.indexRows());
		assertEquals("Backups deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Weather"), names(restore));
	}
}
