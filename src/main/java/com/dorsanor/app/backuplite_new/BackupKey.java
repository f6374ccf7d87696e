package com.dorsanor.app.backuplite_new;

/**
 * Identifies one index entry by package and backup name, as deleteBackups expects.
 */
class BackupKey {
	String packageName = null;
	String backupName = null;
	
	BackupKey(String packageName, String backupName) {
		this.packageName = packageName;
		this.backupName = backupName;
	}
}
