package com.dorsanor.app.backuplite_new;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * BackupIndexDatabase is used to add,delete, query the database index of the
 * backup folder.
 * 
 * 
 */
final class BackupIndexDatabase
{
   // Path to the database
   private final static String dbPath = "/mnt/sdcard/com.dorsanor.backup" + File.separator + ".index"
            + File.separator + "dorsanor_app_backup.db";

   // Instance of SQLiteDatabase opened in write mode.
   private SQLiteDatabase writableDb = null;

   // Instance of SQLiteDatabase opened in read mode.
   private SQLiteDatabase readableDb = null;

   /**
    * Constructor.
    * 
    * If the index does not exists, then it will create the index.
    * 
    */
   BackupIndexDatabase()
   {

      // A missing file means a fresh index: it is created with its table and the handle kept, so
      // the first query or insert does not open another.
      if (!indexExists())
      {
         // Create the database.
         SQLiteDatabase db = createDatabase();

         // Initialize either one of the class level database handles so that
         // it will not be
         // opened again.
         if (db != null)
         {
            // Creation of database creates writable database. So as default
            // behavior, if
            // the returned
            // database is writable, it will be initialized in the class level
            // database
            // handle opened in write mode.
            if (db.isReadOnly())
            {
               readableDb = db;
            }
            else
            {
               writableDb = db;
            }
         }

      }
   }

   /**
    * Queries the entries with appName and version.
    * 
    * @param appName
    * @param version
    * @return : Cursor over the matching entries.
    */
   Cursor queryEntry(String appName, String version)
   {
      // Null check for the database.
      if (readableDb == null)
      {
         // Opened lazily on first use; a read handle and a write handle may both be open, and
         // closeDatabases closes both.
         readableDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
      }

      // Arguments
      String[] targetColumns =
      {
         "package_name", "version", "app_name", "app_size_in_bytes", "archive_time_folder", "installed_by_market"
      };
      // Values are bound as selection args, so names and versions need no quoting.
      String whereClause = "package_name= ? AND version= ?";
      String[] selectionArgs =
      {
         appName, version
      };
      String groupBy = null;
      String having = null;
      // An empty orderBy adds no ORDER BY clause.
      String orderBy = "";

      // Execute the query.
      Cursor c = readableDb.query("MainIndex", targetColumns, whereClause, selectionArgs, groupBy, having, orderBy);
      // The caller owns the returned cursor and must close it.
      return c;
   }

   /**
    * Checks whether an index exists or not.
    * 
    * @return : True if index exists, false otherwise.
    */
   boolean indexExists()
   {
      File file = new File(dbPath);
      // Only the file's presence is checked.
      return file.exists();
   }

   /**
    * Inserts an entry to the database index if it is not already exists.
    * 
    * @param appName
    * @param version
    * @param sizeInBytes
    * @param archivePath
    * @return : True on success and false otherwise.
    */
   boolean insertEntry(String appName, String version, String visibleAppName, long sizeInBytes, String archivePath,
            int installedByMarket)
   {

      // Null check for the database.
      if (writableDb == null)
      {
         // A second row with the same package_name and version is refused with false; the table
         // schema has no uniqueness constraint, so this check is what keeps pairs unique.
         writableDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
      }

      // Arguments
      String[] targetColumns =
      {
         "package_name"
      };
      String whereClause = "package_name= ? AND version= ?";
      String[] selectionArgs =
      {
         appName, version
      };
      String groupBy = null;
      String having = null;
      String orderBy = "";

      // Execute the query.
      Cursor c = writableDb.query("MainIndex", targetColumns, whereClause, selectionArgs, groupBy, having, orderBy);

      // if an entry already exists, then return failure.
      int existing = c.getCount();
      c.close();
      if (existing > 0)
      {
         return false;
      }

      boolean success = true;

      String tableName = "MainIndex";
      String nullColumnHack = null;
      ContentValues values = new ContentValues();
      values.put("package_name", appName);
      values.put("version", version);
      values.put("app_name", visibleAppName);
      values.put("app_size_in_bytes", sizeInBytes);
      values.put("archive_time_folder", archivePath);
      values.put("installed_by_market", installedByMarket);

      // insert returns -1 on error and the new row id otherwise.
      long i = writableDb.insert(tableName, nullColumnHack, values);
      if (i == -1)
      {
         success = false;
      }

      return success;
   }

   /**
    * Deletes the entry with appName and given version.
    * 
    * @param appName
    * @param version
    * @return : No. of rows deleted.
    */
   int deleteEntry(String appName, String version)
   {
      if (writableDb == null)
      {
         writableDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
      }

      String whereClause = "package_name= ? AND version= ?";
      String[] whereArgs =
      {
         appName, version
      };

      // Returns the number of rows deleted, 0 when nothing matched.
      return writableDb.delete("MainIndex", whereClause, whereArgs);
   }

   /**
    * Creates the backup index database.
    * 
    * @return : Instance of SQLiteDatabase.
    */
   SQLiteDatabase createDatabase()
   {
      SQLiteDatabase db = null;

      db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);

      // Schema version 1 and the MainIndex table are set only when the file is first created; an
      // existing file is used as found.
      if (db != null)
      {
         // Schema version of the index.
         db.setVersion(1);

         // Query projections list columns in this order, and BackupWriter reads
         // archive_time_folder at index 4 of queryEntry's cursor.
         db.execSQL("CREATE TABLE MainIndex" + " (package_name TEXT," + " version TEXT," + " app_name TEXT,"
                  + " app_size_in_bytes INTEGER," + " archive_time_folder TEXT," + " installed_by_market INTEGER" + " );");

      }

      return db;
   }

   /**
    * Closes all the open database handles.
    */
   void closeDatabases()
   {
      // Closed handles stay non-null, so the null checks would not reopen them; do not use this
      // object after closing.
      if (this.readableDb != null)
      {
         this.readableDb.close();
      }

      if (this.writableDb != null)
      {
         this.writableDb.close();
      }
   }

   /**
    * 
    * Returns all the entries of the index.
    * 
    */
   Cursor queryAllEntries()
   {
      // Null check for the database.
      if (readableDb == null)
      {
         readableDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
      }

      // Arguments
      String[] targetColumns =
      {
         "package_name", "version", "app_name", "app_size_in_bytes", "archive_time_folder", "installed_by_market"
      };
      String whereClause = null;
      String[] selectionArgs = null;
      String groupBy = null;
      String having = null;
      String orderBy = "";

      // Execute the query.
      Cursor c = readableDb.query("MainIndex", targetColumns, whereClause, selectionArgs, groupBy, having, orderBy);
      return c;
   }
}
