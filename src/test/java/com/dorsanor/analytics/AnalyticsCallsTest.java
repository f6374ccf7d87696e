/*
 * Robolectric tests of two helpers in this package. PlayServicesChecker is run on a device without
 * Play Services. StorageInfo's byte counts and size texts are checked against block counts
 * registered with ShadowStatFs for the data and external storage directories.
 */
package com.dorsanor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCallsTest {

	@Test
	public void playServicesCheckFailsWithADialogWhereTheyAreMissing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// The Robolectric device has no Play Services, so the check fails and leaves an error
		// dialog showing.
		assertFalse(new PlayServicesChecker().checkPlayServices(activity));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void storageInfoReportsTheStatsOfItsTwoPaths() {
		// The arguments are total, free and available blocks; with 4096-byte blocks the data
		// directory totals 1000 * 4096 = 4,096,000 bytes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000000, 1000000, 500000);
		StorageInfo info = new StorageInfo(RuntimeEnvironment.getApplication());

		assertEquals(1000L * 4096, info.getInternalTotalBytes());
		// Free bytes follow the available count, 200, not the free count, 300.
		assertEquals(200L * 4096, info.getInternalFreeBytes());
		assertEquals(3000000L * 4096, info.getExternalTotalBytes());
		assertEquals(500000L * 4096, info.getExternalFreeBytes());
		// The expected texts use units of 1000 bytes: 3,000,000 * 4096 = 12,288,000,000 bytes
		// reads 12 GB, 2,048,000,000 reads 2.0 GB, and 4,096,000 reads 4.1 MB.
		assertEquals("12 GB", info.getExternalTotalSize());
		assertEquals("2.0 GB", info.getExternalFreeSize());
		assertEquals("4.1 MB", info.getInternalTotalSize());
		assertEquals(Environment.getDataDirectory().getAbsolutePath(), info.getDataPath());
	}
}
