/*
 * Robolectric tests of BackUpMain. Each test starts from an emptied backup folder, the first-run
 * dialogs already passed, and three installed apps, then builds the activity and waits for its
 * list to load. The tests then drive menus, check boxes and dialogs, and check the rows, toasts,
 * started intents, backup files and index rows that result. row builds a fresh row view, pick
 * clicks an options item and settles, and backupFolders lists the backup.* folders.
 */
package com.dorsanor.app.backuplite_new;

import static com.dorsanor.app.backuplite_new.AppsOnDevice.BACKUP_ROOT;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.contextItem;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.latestDialog;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.message;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.press;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.text;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.tick;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorsanor.trialmanagement.ViewOurAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BackUpMainTest {

	private static final int MB = 1024 * 1024;

	private ActivityController<BackUpMain> controller;
	private BackUpMain main;

	@Before
	public void setUp() throws Exception {
		// Reset before the activity is built, so nothing from an earlier test changes the loaded
		// list or the backup counts.
		AppsOnDevice.emptyBackupFolder();
		AppsOnDevice.skipFirstRunDialogs();
		// Sizes of 2 MB, 1 MB and half a MB give distinct size texts; with the app under test
		// these make four rows sorted by label: Backup Lite, Camera, Notes, Weather.
		AppsOnDevice.install("org.example.camera", "Camera", "2.0", 2 * MB);
		AppsOnDevice.install("org.example.notes", "Notes", "1.4", MB);
		AppsOnDevice.install("org.example.weather", "Weather", "3.1", MB / 2);
		controller = Robolectric.buildActivity(BackUpMain.class).setup();
		main = controller.get();
		// Waits until the list the activity loads on the worker has been shown.
		AppsOnDevice.settle();
	}

	private View row(int position) {
		ListView list = main.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	private void pick(int menuItemId) throws InterruptedException {
		shadowOf(main).clickMenuItem(menuItemId);
		AppsOnDevice.settle();
	}

	private File[] backupFolders() {
		// Only folders named backup.* count; .index and .nomedia are left out.
		return BACKUP_ROOT.listFiles(file -> file.getName().startsWith("backup."));
	}

	@Test
	public void listsUserAppsSortedByNameAndSelectsAll() {
		assertEquals("4 applications", text(main.getWindow().getDecorView(), R.id.app_tab_header));
		String[] names = new String[4];
		for (int i = 0; i < 4; i++) {
			names[i] = text(row(i), R.id.img_txt_list_item_big_text);
		}
		// The app under test is listed too, which is why there are four rows and Backup Lite sorts
		// first.
		assertEquals(Arrays.asList("Backup Lite", "Camera", "Notes", "Weather"), Arrays.asList(names));
		assertEquals("Ver:  2.0", text(row(1), R.id.img_txt_list_item_version));
		assertEquals("2 MB", text(row(1), R.id.img_txt_list_item_size));
		// MB / 2 is 524288 bytes, shown as 0.5 MB.
		assertEquals("0.5 MB", text(row(3), R.id.img_txt_list_item_size));

		// Each click toggles the box and fires the select-all listener: the first copies all four
		// apps into selected, the second clears it.
		main.findViewById(R.id.app_list_select_all_chk_box).performClick();
		assertEquals(4, main.selected.size());
		main.findViewById(R.id.app_list_select_all_chk_box).performClick();
		assertEquals(0, main.selected.size());
	}

	@Test
	public void reloadsOnResumeAndLocksAnAppWhoseApkCantBeRead() throws Exception {
		// Deleting the apk of a newly installed app leaves it installed but unreadable; the pause
		// and resume make the screen reload.
		assertTrue(AppsOnDevice.install("org.example.locked", "Vault", "1.0", 10).delete());
		controller.pause().resume();
		AppsOnDevice.settle();

		assertEquals("5 applications", text(main.getWindow().getDecorView(), R.id.app_tab_header));
		// Vault sorts between Notes and Weather, so it is row 3 and Weather moves to row 4.
		View vault = row(3);
		assertEquals("Vault", text(vault, R.id.img_txt_list_item_big_text));
		// A locked row shows the lock and hides its check box, so it can't be ticked.
		assertEquals(View.VISIBLE, vault.findViewById(R.id.app_list_item_lock_icon).getVisibility());
		assertEquals(View.INVISIBLE, vault.findViewById(R.id.app_list_item_chk_box).getVisibility());
		assertEquals(View.INVISIBLE, row(4).findViewById(R.id.app_list_item_lock_icon).getVisibility());
	}

	@Test
	public void resumeUnticksSelectAllAndEmptiesTheShownListBeforeTheAppsLoad() throws Exception {
		CheckBox selectAll = (CheckBox) main.findViewById(R.id.app_list_select_all_chk_box);
		selectAll.performClick();
		CountDownLatch loaderHeld = new CountDownLatch(1);
		// Blocks the single worker until released, so the load that resume queues can't run yet.
		TaskExecutor.getInstance().execute(() -> {
			try {
				loaderHeld.await();
			} catch (InterruptedException e) {
			}
		});
		// The finally releases the worker even if resume or layout throws, so later tasks aren't
		// stuck behind it.
		try {
			controller.pause().resume();
			// Laying out while the load is held makes the list read its adapter at the moment the
			// test name says the shown list must be empty.
			main.getListView().layout(0, 0, 480, 800);
		} finally {
			loaderHeld.countDown();
		}
		AppsOnDevice.settle();

		// Resume unticks select-all; once the load finishes, all four rows show again.
		assertFalse(selectAll.isChecked());
		assertEquals(4, main.getListView().getCount());
	}

	@Test
	public void anAppWhoseApkCantBeCopiedIsNotIndexed() throws Exception {
		assertTrue(AppsOnDevice.install("org.example.locked", "Vault", "1.0", 10).delete());
		controller.pause().resume();
		AppsOnDevice.settle();

		// Backs up the unreadable Vault row, row 3, through its context menu.
		main.onContextItemSelected(contextItem(R.id.context_menu_item_backup, 3));
		AppsOnDevice.settle();

		// The apk that can't be copied leaves no index row, and the toast reports the index
		// failure.
		assertEquals(0, AppsOnDevice.indexRows());
		assertEquals("Backup status: The backup index could not be updated.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backsUpTheTickedApps() throws Exception {
		// Rows 1 and 2 are Camera and Notes.
		tick(main, R.id.app_list_item_chk_box, 1, 2);
		pick(R.id.main_menu_item_backup);

		File[] folders = backupFolders();
		assertEquals(1, folders.length);
		// Each apk is copied as package_version.apk at its installed size, and its icon goes to
		// .index as package_version.png.
		assertEquals(2 * MB, new File(folders[0], "org.example.camera_2.0.apk").length());
		assertEquals(MB, new File(folders[0], "org.example.notes_1.4.apk").length());
		assertTrue(new File(BACKUP_ROOT, ".index/org.example.camera_2.0.png").isFile());
		assertTrue(new File(BACKUP_ROOT, ".index/org.example.notes_1.4.png").isFile());
		assertEquals(2, AppsOnDevice.indexRows());
		assertEquals("Backup created", ShadowToast.getTextOfLatestToast());
		// A finished backup clears the selection.
		assertTrue(main.selected.isEmpty());
	}

	@Test
	public void backupWithNothingTickedOnlyToasts() throws Exception {
		pick(R.id.main_menu_item_backup);

		assertEquals("No apps selected", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backupFolders().length);
	}

	@Test
	public void freeVersionKeepsAtMostThreeBackedUpApps() throws Exception {
		// Two apps are already in a backup, so the limit of three leaves room for one more.
		AppsOnDevice.backUp("1", "org.example.camera", "org.example.notes");

		// Rows 0 and 3, Backup Lite and Weather, would make four, so the backup is refused with 3
		// - 2 = 1 app left to choose.
		tick(main, R.id.app_list_item_chk_box, 0, 3);
		pick(R.id.main_menu_item_backup);
		String refusal = message(latestDialog());
		assertTrue(refusal, refusal.contains("Existing backups: 2\nNow you can choose 1 apps."));
		// Confirming the refusal writes nothing, so only the earlier folder remains.
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, backupFolders().length);

		// Drops both picks and ticks Weather alone, which fits and brings the index to three rows.
		main.clearSelection();
		tick(main, R.id.app_list_item_chk_box, 3);
		pick(R.id.main_menu_item_backup);
		assertEquals(3, AppsOnDevice.indexRows());

		// With three apps backed up, Backup Lite alone is refused with the three-app message and
		// the index stays at three.
		tick(main, R.id.app_list_item_chk_box, 0);
		pick(R.id.main_menu_item_backup);
		assertEquals(main.getString(R.string.alert_mesg_paid_option_3_apps_in_backup), message(latestDialog()));
		assertEquals(3, AppsOnDevice.indexRows());
	}

	@Test
	public void appsAlreadyBackedUpAreNotCopiedAgain() throws Exception {
		// Camera is already in a backup, so ticking only Camera copies nothing and adds no folder.
		AppsOnDevice.backUp("1", "org.example.camera");

		tick(main, R.id.app_list_item_chk_box, 1);
		pick(R.id.main_menu_item_backup);

		assertEquals("Backup status: All the selected apps are already backed up.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backupFolders().length);
	}

	@Test
	public void uninstallsTheTickedAppsAfterConfirming() throws Exception {
		tick(main, R.id.app_list_item_chk_box, 1, 2);
		pick(R.id.main_menu_item_uninstall);
		AlertDialog confirm = latestDialog();
		assertEquals("Uninstall 2 applications ?", message(confirm));

		// One ACTION_DELETE intent starts per ticked app; collecting them in a set checks them
		// without depending on their order.
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		Set<Uri> uninstalled = new HashSet<Uri>();
		for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
			assertEquals(Intent.ACTION_DELETE, intent.getAction());
			uninstalled.add(intent.getData());
		}
		assertEquals(new HashSet<Uri>(Arrays.asList(Uri.parse("package:org.example.camera"),
				Uri.parse("package:org.example.notes"))), uninstalled);
		// Confirming also clears the selection.
		assertTrue(main.selected.isEmpty());
	}

	@Test
	public void reloadsTheListWhenAPackageIsRemoved() throws Exception {
		// Removes Notes from the package manager and sends the removal broadcast, which makes the
		// screen reload its list.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("org.example.notes");
		main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.notes")));
		AppsOnDevice.settle();

		assertEquals("3 applications", text(main.getWindow().getDecorView(), R.id.app_tab_header));
		// With Notes gone, Weather moves up from row 3 to row 2 and the header counts three.
		assertEquals("Weather", text(row(2), R.id.img_txt_list_item_big_text));
	}

	@Test
	public void contextMenuActsOnItsRow() throws Exception {
		// Row 3 is Weather; the backup item acts on that row alone.
		main.onContextItemSelected(contextItem(R.id.context_menu_item_backup, 3));
		AppsOnDevice.settle();
		assertTrue(new File(backupFolders()[0], "org.example.weather_3.1.apk").isFile());

		// Row 1 is Camera; its store page opens as a market details Uri with no referrer.
		main.onContextItemSelected(contextItem(R.id.context_menu_item_install_from_market, 1));
		assertEquals(Uri.parse("market://details?id=org.example.camera"), shadowOf(main).getNextStartedActivity().getData());

		// Sharing an install link is offered only as a paid option here, so just a notice dialog
		// shows.
		main.onContextItemSelected(contextItem(R.id.context_menu_item_share_install_link_market, 1));
		assertEquals(main.getString(R.string.alert_mesg_paid_version_option), message(latestDialog()));
	}

	@Test
	public void buyFullVersionOpensItsStorePage() throws Exception {
		pick(R.id.main_menu_item_buy_full_version);

		// The full version's store page opens with this menu's referrer attached.
		assertEquals(Uri.parse("market://details?id=com.dorsanor.app.backup"
				+ "&referrer=utm_source%3Dapp_backup_lite_app%26utm_medium%3Dbuy_option_menu"),
				shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void viewOurAppsOpensTheMakersAppsInTheStore() throws Exception {
		pick(R.id.main_menu_item_view_our_apps);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The menu starts ViewOurAppsActivity by component; building it from that same intent
		// checks that it opens the store search and finishes.
		assertEquals(ViewOurAppsActivity.class.getName(), intent.getComponent().getClassName());

		ViewOurAppsActivity ourApps = Robolectric.buildActivity(ViewOurAppsActivity.class, intent).setup().get();
		assertEquals(Uri.parse("market://search?q=pub:DorsaNor"), shadowOf(ourApps).getNextStartedActivity().getData());
		assertTrue(ourApps.isFinishing());
	}

	@Test
	public void recentUpdatesContactUsWritesAFeedbackEmail() throws Exception {
		pick(R.id.main_menu_recent_updates);
		AlertDialog updates = latestDialog();
		assertEquals("Recent updates", title(updates));

		// The negative button is the contact option: it starts a chooser around a mailto SENDTO
		// intent with the feedback subject, and closes the updates dialog.
		press(updates, DialogInterface.BUTTON_NEGATIVE);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("Feedback: Backup Lite", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(updates.isShowing());
	}

	@Test
	public void helpShowsThisScreensHelpThenTheFullHelp() throws Exception {
		pick(R.id.main_menu_item_help);
		AlertDialog help = latestDialog();
		// The header names this screen, and the content is str_help_backup_main, the help
		// ActivityMap pairs with BackUpMain.
		assertEquals("You're on : Backup\nHere's what you can do:",
				text(help.getWindow().getDecorView(), R.id.layout_contextual_help_screen_header));
		assertEquals(main.getString(R.string.str_help_backup_main),
				text(help.getWindow().getDecorView(), R.id.layout_contextual_help_content));

		// The neutral button closes this screen's help and opens a dialog holding the full help
		// text.
		press(help, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(help.isShowing());
		assertTrue(latestDialog().isShowing());
		assertTrue(shadowOf(latestDialog().getWindow().getDecorView()).innerText()
				.contains(main.getString(R.string.str_help_full_text)));
	}
}
