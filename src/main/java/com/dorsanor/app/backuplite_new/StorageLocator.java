package com.dorsanor.app.backuplite_new;

import android.content.Context;

/**
 * 
 * StorageLocator determines the storage location to be used.
 * 
 */
final class StorageLocator
{
   // External storage
   final static int SDCARD = 1;

   // Storage location type.
   private static int locationType = StorageLocator.SDCARD;

   // Context.
   private Context context = null;

   /**
    * Constructor
    * 
    * @param context
    */
   StorageLocator(Context context)
   {
      this.context = context;
   }

   /**
    * Returns the type of storage location that will be used.
    * 
    * @return
    */
   int getLocationType()
   {
      // Always SDCARD: the static field is set only at its declaration, so every instance returns
      // the same value.
      return locationType;
   }
}
