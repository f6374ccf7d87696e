/*
 * Holds one index row as filled by readBackupRecords; installedByMarket defaults to false.
 */
package com.dorsanor.app.backuplite_new;

class BackupRecord {
	String packageName = null;
	String version = null;
	String appName = null;
	long sizeInBytes = 0;
	String archivePath = null;
	boolean installedByMarket = false;
}
