/*
 * Reads and deletes entries of the backup index through BackupIndexDatabase. Each method opens its
 * own BackupIndexDatabase and closes it in finally, so no connection outlives a call.
 * readBackupRecords turns each row of queryAllEntries into a BackupRecord, and the two delete
 * methods remove entries by package and version and report whether anything was removed.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

class BackupDatabaseReader {
	
	/**
	 * Returns an empty list for an empty table. Any exception is swallowed, and the records
	 * collected up to that point are returned.
	 */
	ArrayList readBackupRecords(Context context) {
		ArrayList backups = new ArrayList();
		BackupIndexDatabase databaseManager = null;
		
		try {
			
			databaseManager = new BackupIndexDatabase();
			Cursor cursor = databaseManager.queryAllEntries();
			
			// The column order 0 to 5 must match queryAllEntries: package, version, app name, size,
			// archive folder, installed-by-market flag.
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				do {
					String packageName = cursor.getString(0);
					String version = cursor.getString(1);
					String appName = cursor.getString(2);
					long sizeInBytes = cursor.getLong(3);
					String archivePath = cursor.getString(4);
					int installedByMarket = cursor.getInt(5);
					
					BackupRecord backupRecord = new BackupRecord();
					backupRecord.packageName = packageName;
					backupRecord.version = version;
					backupRecord.appName = appName;
					backupRecord.sizeInBytes = sizeInBytes;
					backupRecord.archivePath = archivePath;
					
					// Only a stored 1 marks an app installed from the market; any other value leaves
					// it false.
					if(installedByMarket == 1){
						backupRecord.installedByMarket = true;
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
	 * Deletes one entry per AppInfo by packageName and versionName. Returns true if at least one
	 * deleteEntry affected rows. Returns false for an empty list, for no matches, or for any
	 * exception, even after earlier deletions succeeded.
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

	/**
	 * Same contract as deleteApps, but the elements are BackupKey objects.
	 */
	synchronized boolean deleteBackups(Context context, ArrayList backups) {
		boolean isSuccssful = false;
		BackupIndexDatabase databaseManager = null;
		
		try {
			databaseManager = new BackupIndexDatabase();
			
			for (Iterator iterator = backups.iterator(); iterator.hasNext();) {
				// Every element must be a BackupKey; the entry is keyed by package and version.
				BackupKey backupKey = (BackupKey) iterator.next();
				int status = databaseManager.deleteEntry(backupKey.packageName, backupKey.version);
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
