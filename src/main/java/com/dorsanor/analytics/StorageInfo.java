/*
 * Reports storage paths, whether external storage is emulated or removable, and the total and free
 * bytes of the data and external storage directories. The byte counts are given both raw and as
 * short readable sizes. Each byte getter builds a fresh StatFs and multiplies a block count by the
 * block size. It uses the long-returning StatFs methods on API 18 and later and the int ones
 * before that.
 */
package com.dorsanor.analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

public class StorageInfo {

	private Context context = null;
	
	public StorageInfo(Context context_) {
		context = context_;
	}
	
	public String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public String getDataPath() {
		return Environment.getDataDirectory().getAbsolutePath();
	}
	
	@TargetApi(11)
	public String getExternalEmulationState() {
		
		// Stays at this placeholder below Honeycomb, where isExternalStorageEmulated does not
		// exist.
		String result = "emulated-undetermined";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			result = Environment.isExternalStorageEmulated() ? "emulated" : "not-emulated";
		}
		return result;
	}
	
	public String getExternalRemovableState() {
		return Environment.isExternalStorageRemovable() ? "removable" : "not-removable";
	}
	
	@TargetApi(18)
	public long getInternalTotalBytes() {
		StatFs internalStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());

		long totalBytes = 0;

		if (Build.VERSION.SDK_INT>=18) {
			totalBytes = internalStat.getBlockCountLong()*internalStat.getBlockSizeLong();
		} else {
			// The cast to long is applied before the multiply, so the product is computed in long
			// instead of overflowing int. For example, 4,000,000 blocks of 4096 bytes give
			// 16,384,000,000, beyond int's range.
			totalBytes = (long) internalStat.getBlockCount()*internalStat.getBlockSize();
		}
		
		return totalBytes;
	}

	
	@TargetApi(18)
	public long getExternalTotalBytes() {
		StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

		long totalBytes = 0;

		if (Build.VERSION.SDK_INT>=18) {
			totalBytes = externalStat.getBlockCountLong()*externalStat.getBlockSizeLong();
		} else {
			totalBytes = (long) externalStat.getBlockCount()*externalStat.getBlockSize();
		}
		
		return totalBytes;
	}
	
	@TargetApi(18)
	public long getInternalFreeBytes() {
		StatFs internalStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());

		long availableBytes = 0;

		if (Build.VERSION.SDK_INT>=18) {
			availableBytes = internalStat.getAvailableBlocksLong()*internalStat.getBlockSizeLong();
		} else {
			// Uses the same long cast as the total getters; StatFs available blocks leave out
			// blocks reserved from apps, unlike free blocks.
			availableBytes = (long) internalStat.getAvailableBlocks()*internalStat.getBlockSize();
		}
		
		return availableBytes;
	}
	
	@TargetApi(18)
	public long getExternalFreeBytes() {
		StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

		long availableBytes = 0;

		if (Build.VERSION.SDK_INT>=18) {
			availableBytes = externalStat.getAvailableBlocksLong()*externalStat.getBlockSizeLong();
		} else {
			availableBytes = (long) externalStat.getAvailableBlocks()*externalStat.getBlockSize();
		}
		
		return availableBytes;
	}
	
	public String getInternalTotalSize() {
		long bytes = getInternalTotalBytes();
		// Formatting takes the context, so the text follows its locale and resources.
		return Formatter.formatShortFileSize(context, bytes);
	}
	
	public String getExternalTotalSize() {
		long bytes = getExternalTotalBytes();
		return Formatter.formatShortFileSize(context, bytes);
	}
	
	public String getInternalFreeSize() {
		long bytes = getInternalFreeBytes();
		return Formatter.formatShortFileSize(context, bytes);
	}
	
	public String getExternalFreeSize() {
		long bytes = getExternalFreeBytes();
		return Formatter.formatShortFileSize(context, bytes);
	}
}
