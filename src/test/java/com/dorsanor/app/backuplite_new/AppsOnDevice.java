/*
 * Test helpers that set up the Robolectric device and drive the app under test. install adds apps
 * to the shadow package manager, each backed by a real temporary apk. emptyBackupFolder and
 * skipFirstRunDialogs reset disk and preference state. settle drains the single worker and the
 * main looper, and the rest read rows, dialogs and the backup index or perform user actions. Tests
 * run the setup helpers before building an activity and call settle after every action that queues
 * work.
 */
package com.dorsanor.app.backuplite_new;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsanor.analytics.EulaManager;
import com.dorsanor.tracking.UpdateTracker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device the tests run on: user apps installed with a real apk file and a bitmap icon, the
 * backup folder emptied, and the app's worker thread and main looper run until nothing is left.
 */
final class AppsOnDevice {

	/**
	 * Tests list the backup.* folders and the .index folder under this root to check what a backup
	 * wrote, so it must be the folder the app writes to.
	 */
	static final File BACKUP_ROOT = new File("/mnt/sdcard/com.dorsanor.backup");

	private AppsOnDevice() {
	}

	/** Installs a user app whose apk holds the given number of bytes. */
	static File install(String packageName, String label, String version, int apkBytes) throws IOException {
		// The package name becomes the temp-file prefix, so it needs at least three characters;
		// deleteOnExit removes the file when the JVM ends.
		File apk = File.createTempFile(packageName, ".apk");
		apk.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(apk)) {
			// Writes apkBytes zero bytes, so the app sees exactly that apk size: 2 * MB shows as 2
			// MB.
			out.write(new byte[apkBytes]);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// The app reaches the apk through sourceDir, so deleting the returned file leaves an
		// installed app whose apk can't be read.
		info.applicationInfo.sourceDir = apk.getAbsolutePath();
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// An 8x8 blue bitmap gives each app a bitmap icon, which a backup stores as a png under
		// .index.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setUnbadgedApplicationIcon(packageName,
				new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap));
		return apk;
	}

	/** Empties the backup folder, made as the app makes it, keeping its .nomedia file and .index folder. */
	static void emptyBackupFolder() {
		// Builds the folder layout the app expects first, so listFiles finds the folder and every
		// test starts from that layout.
		StorageInitializer.initStorage(RuntimeEnvironment.getApplication());
		FileHelper helper = new FileHelper();
		File[] children = BACKUP_ROOT.listFiles();
		if (children != null) {
			for (File child : children) {
				// The .index folder itself stays but loses its contents, so index images from
				// earlier tests are gone.
				if (child.getName().equals(".index")) {
					for (File indexed : child.listFiles()) {
						helper.deleteRecursively(indexed);
					}
				} else if (!child.getName().equals(".nomedia")) {
					helper.deleteRecursively(child);
				}
			}
		}
	}

	/** Runs the worker's queue and the main looper until both are idle. */
	static void settle() throws InterruptedException {
		// Four rounds let work hop between threads several times: a task on the worker posts its
		// result to the main looper, which may then queue more worker tasks.
		for (int i = 0; i < 4; i++) {
			CountDownLatch done = new CountDownLatch(1);
			// The worker runs one task at a time in order, so once this marker runs, every task
			// queued before it has finished.
			TaskExecutor.getInstance().execute(done::countDown);
			if (!done.await(30, TimeUnit.SECONDS)) {
				throw new IllegalStateException("the worker did not finish");
			}
			// Runs what the finished tasks posted to the main thread before the next round checks
			// the worker again.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The EULA accepted and this version's updates seen, as after the first launch. */
	static void skipFirstRunDialogs() {
		Context context = RuntimeEnvironment.getApplication();
		// Both states are stored in preferences, so the activity built afterwards shows no EULA or
		// update dialog that would cover the dialogs a test checks.
		new EulaManager(context).setEulaAccepted(true);
		UpdateTracker.getInstance(context).markUpdatesShown();
	}

	/** Backs the installed packages up into backup.NAME, as BackupTask does. */
	static void backUp(String name, String... packageNames) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StorageInitializer.initStorage(context);
		PackageManager pm = context.getPackageManager();
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		for (String packageName : packageNames) {
			apps.add(new AppInfoFactory().getAppInfo(pm, pm.getPackageInfo(packageName, 0)));
		}
		// A non-null return is an error message; it is turned into an exception so that a failed
		// setup stops the test.
		String error = new BackupWriter(BACKUP_ROOT.getPath()).writeBackup(context, name, apps, null);
		if (error != null) {
			throw new IllegalStateException(error);
		}
	}

	static int indexRows() {
		BackupIndexDatabase database = new BackupIndexDatabase();
		try {
			// The finally block closes the databases even when the query throws.
			return database.queryAllEntries().getCount();
		} finally {
			database.closeDatabases();
		}
	}

	/** Ticks the check box of each row, as a user does. */
	static void tick(ListActivity activity, int checkBoxId, int... positions) {
		ListView list = activity.getListView();
		for (int position : positions) {
			// A null convertView builds a new row, so the click goes through whatever listener the
			// adapter attaches to that check box.
			list.getAdapter().getView(position, null, list).findViewById(checkBoxId).performClick();
		}
	}

	static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** An item of a row's context menu, as a long press and a pick give it. */
	static MenuItem contextItem(int itemId, final int position) {
		return new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// A null target view, with position used as both position and id; the activity
				// reads the row from this info.
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	static AlertDialog latestDialog() {
		// Throws ClassCastException if the latest dialog is not a support AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message(Dialog dialog) {
		return text(dialog.getWindow().getDecorView(), android.R.id.message);
	}

	static String title(Dialog dialog) {
		return text(dialog.getWindow().getDecorView(), R.id.layout_custom_dialog_title_titlestring);
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling afterwards runs what the click posted to the main thread, such as a dismissal or
		// a new dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
