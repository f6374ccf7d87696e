package com.dorsanor.app.backuplite_new;

/**
 * One row of the backup index, filled by readBackupRecords.
 */
class BackupRecord {
	String backupName = null;
	String appLabel = null;
	String packageName = null;
	long backupTime = 0;
	String filePath = null;
	boolean isSystemApp = false;
}
