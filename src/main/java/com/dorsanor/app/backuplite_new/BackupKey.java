package com.dorsanor.app.backuplite_new;

/**
 * Identifies one index entry by package and version, as deleteBackups expects.
 */
class BackupKey {
	String packageName = null;
	String version = null;
	
	BackupKey(String packageName, String version) {
		this.packageName = packageName;
		this.version = version;
	}
}
