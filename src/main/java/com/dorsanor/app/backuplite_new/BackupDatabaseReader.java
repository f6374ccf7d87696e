package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads and deletes backup index entries. Each call opens its own BackupIndexDatabase and closes
 * it in finally.
 */
class BackupDatabaseReader {
	
	ArrayList readBackupRecords(Context context) {
		ArrayList backups = new ArrayList();
		BackupIndexDatabase databaseManager = null;
		
		try {
			
			databaseManager = new BackupIndexDatabase();
			Cursor cursor = databaseManager.queryAllEntries();
			
			// The column order 0 to 5 must match queryAllEntries: name, label, package, time,
			// path, system flag.
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				do {
					String backupName = cursor.getString(0);
					String appName = cursor.getString(1);
					String packageName = cursor.getString(2);
					long backupTime = cursor.getLong(3);
					String backupFilePath = cursor.getString(4);
					int isSystemApp = cursor.getInt(5);
					
					BackupRecord backupRecord = new BackupRecord();
					backupRecord.backupName = backupName;
					backupRecord.appLabel = appName;
					backupRecord.packageName = packageName;
					backupRecord.backupTime = backupTime;
					backupRecord.filePath = backupFilePath;
					
					// Only a stored 1 marks a system app; any other value leaves it false.
					if(isSystemApp == 1){
						backupRecord.isSystemApp = true;
					}
					
					backups.add(backupRecord);
					
				} while (cursor.moveToNext());
			}
				
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
		} finally {
			if(databaseManager != null){
				databaseManager.closeDatabases();
			}
		}
		
		return backups;
	}
	
	
	/**
	 * Entries are keyed by package and versionName. Returns true if at least one row was deleted,
	 * and false when none was or on any exception.
	 */
	synchronized boolean deleteApps(Context context, ArrayList apps) {
		boolean isSuccssful = false;
		BackupIndexDatabase databaseManager = null;
		
		try {
			databaseManager = new BackupIndexDatabase();
			
			for (Iterator iterator = apps.iterator(); iterator.hasNext();) {
				AppInfo appInfo = (AppInfo) iterator.next();
				int status = databaseManager.deleteEntry(appInfo.packageName, appInfo.versionName);
				if(status > 0){
					isSuccssful = true;
				}
			}
			
		} catch (Exception ex) {
			return false;
		} finally {
			if(databaseManager != null){
				databaseManager.closeDatabases();
			}
		}
		
		return isSuccssful;
	}

	synchronized boolean deleteBackups(Context context, ArrayList backups) {
		boolean isSuccssful = false;
		BackupIndexDatabase databaseManager = null;
		
		try {
			databaseManager = new BackupIndexDatabase();
			
			for (Iterator iterator = backups.iterator(); iterator.hasNext();) {
				// Every element must be a BackupKey; the entry is keyed by package and backupName.
				BackupKey backupKey = (BackupKey) iterator.next();
				int status = databaseManager.deleteEntry(backupKey.packageName, backupKey.backupName);
				if(status > 0){
					isSuccssful = true;
				}
			}
		
		} catch (Exception ex) {
			return false;
		} finally {
			if(databaseManager != null){
				databaseManager.closeDatabases();
			}
		}
		
		return isSuccssful;
	}
}
