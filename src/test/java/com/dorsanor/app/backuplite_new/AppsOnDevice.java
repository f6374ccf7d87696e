package com.dorsanor.app.backuplite_new;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device the tests run on: user apps installed with a real apk file and a bitmap icon, the
 * backup folder emptied, and the app's worker thread and main looper run until nothing is left.
 */
final class AppsOnDevice {

	static final File BACKUP_ROOT = new File("/mnt/sdcard/com.dorsanor.backup");

	private AppsOnDevice() {
	}

	/** Installs a user app whose apk holds the given number of bytes. */
	static File install(String packageName, String label, String version, int apkBytes) throws IOException {
		File apk = File.createTempFile(packageName, ".apk");
		apk.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(new byte[apkBytes]);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.sourceDir = apk.getAbsolutePath();
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName,
				new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap));
		return apk;
	}

	/** Empties the backup folder, keeping it with its .nomedia file and .index folder. */
	static void emptyBackupFolder() {
		FileHelper helper = new FileHelper();
		File[] children = BACKUP_ROOT.listFiles();
		if (children != null) {
			for (File child : children) {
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
		for (int i = 0; i < 4; i++) {
			CountDownLatch done = new CountDownLatch(1);
			TaskExecutor.getInstance().execute(done::countDown);
			if (!done.await(30, TimeUnit.SECONDS)) {
				throw new IllegalStateException("the worker did not finish");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
