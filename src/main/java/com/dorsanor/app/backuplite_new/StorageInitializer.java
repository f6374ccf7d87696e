package com.dorsanor.app.backuplite_new;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 
 * StorageInitializer initializes the storage system.
 * 
 */
final class StorageInitializer
{
   /**
    * Static, so it holds for the whole process; set only after a successful run, so a failed
    * attempt is retried on the next call.
    */
   private static boolean initialized = false;

   /**
    * Creates the required storage folder structure.
    * 
    * @return : True on success, false otherwise.
    */
   private static boolean createStorageDirs()
   {
      boolean success = false;

      // First, create the root directory.
      File rootDir = new File("/mnt/sdcard/com.dorsanor.backup");

      // Check whether it exists.
      if (!rootDir.exists())
      {
         rootDir.mkdirs();
      }

      // Now create the ".nomedia" file.
      File noMediaFile = new File("/mnt/sdcard/com.dorsanor.backup" + File.separator + ".nomedia");

      // The .nomedia file keeps media scanners from indexing files under the backup root.
      if (!noMediaFile.exists())
      {
         try
         {
            success = noMediaFile.createNewFile();
         }
         catch (IOException e)
         {
         }
      }
      else
      {
         success = true;
      }

      // Now create the ".index" directory.

      File indexDir = new File("/mnt/sdcard/com.dorsanor.backup" + File.separator + ".index");

      // Create index folder; a failed .nomedia above still fails the whole.
      if (!indexDir.exists())
      {
         success = indexDir.mkdir() && success;
      }

      return success;
   }

   /**
    * Initializes the storage using the context.
    * 
    * @param context
    * @return : True on success, false otherwise.
    */
   static boolean initStorage(Context context)
   {
      boolean success = false;

      // Once initialized, later calls return true without touching the filesystem.
      if (initialized)
      {
         success = true;
      }
      else
      {

         // Find out the storage location to be used.

         StorageLocator lctr = new StorageLocator(context);
         int locationType = lctr.getLocationType();

         // Only SDCARD is handled; any other type leaves success false.
         switch (locationType)
         {
            case StorageLocator.SDCARD:
            {
               success = createStorageDirs();

               break;
            }

         }

         if (success)
         {
            initialized = true;
         }
      }

      return success;
   }
}
