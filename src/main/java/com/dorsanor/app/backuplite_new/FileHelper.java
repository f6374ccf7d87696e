package com.dorsanor.app.backuplite_new;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FileHelper provides basic filesystem functionalities.
 * 
 * 
 */
final class FileHelper
{

   /**
    * Saves the icon to the destination file.
    * 
    * @param icon
    * @param destinationFile
    * @return : True on success, false otherwise.
    */
   boolean savePng(Drawable icon, File destinationFile)
   {
      // The icon must be a BitmapDrawable; any other Drawable makes the cast throw
      // ClassCastException.
      boolean success = false;
      // Check whether the destination is a directory.
      if (!destinationFile.isDirectory())
      {
         // bitmap instance of the icon.
         Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();

         BufferedOutputStream out = null;
         try
         {
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            // The quality of 100 has no effect for lossless PNG; false from compress is returned
            // as failure.
            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

         }
         catch (FileNotFoundException e)
         {
         }
         finally
         {
            // Close errors are ignored, so the result reflects compress alone.
            if (out != null)
            {
               try
               {

                  out.close();
               }
               catch (Exception e)
               {
               }
            }
         }
      }

      return success;
   }

   /**
    * Deletes the file/folder
    * 
    * @param file
    * @return : True on success, false otherwise.
    */
   boolean deleteRecursively(File file)
   {
      boolean success = true;

      // A path that does not exist counts as deleted.
      if (!file.exists())
      {
         success = true;
      }
      else
      {
         // If it is a file
         if (file.isFile())
         {
            success = file.delete();
         }
         else
         // It is a folder
         {

            // Get the list of children
            File[] children = file.listFiles();

            int length = children.length;

            if (length == 0)
            {
               success = file.delete();
            }
            else
            {
               // Delete every child, then the folder itself.
               for (int i = 0; i < length; i++)
               {
                  // Child results are not used; success comes from deleting the folder itself,
                  // which fails if any child remained.
                  deleteRecursively(children[i]);
               }

               success = file.delete();
            }
         }
      }

      return success;
   }

   /**
    * Copies the sourceFile to destinationFile, reporting the progress.
    * 
    * @param sourceFile
    * @param destinationFile
    * @param progressDialog
    * @return : True on success, false otherwise.
    */
   boolean copyFile(File sourceFile, File destinationFile, ProgressDialogHelper progressDialog)
   {
      boolean success = false;
      try
      {
         // Destination folder
         String destFilePath = destinationFile.getAbsolutePath();
         // Parent folder of the destination, e.g. /a/b/x.apk gives /a/b; it is created if missing.
         String destFolderPath = destFilePath.substring(0, destFilePath.lastIndexOf(File.separator));
         File destFolder = new File(destFolderPath);

         if (destFolder.exists() || destFolder.mkdirs())
         {
            FileInputStream is = new FileInputStream(sourceFile);

            FileOutputStream os = new FileOutputStream(destinationFile);

            // Buffer that is used for copying.
            int BUFFER_SIZE = 2046;

            // The last read may be shorter than the buffer, so only bytesRead bytes are written.
            byte[] buf = new byte[BUFFER_SIZE];

            int bytesRead = 0;

            double totalBytes = 0;

            double total = sourceFile.length();

            while ((bytesRead = is.read(buf)) != -1)
            {
               // Copy buf bytes to the destinationFile.
               os.write(buf, 0, bytesRead);
               totalBytes += bytesRead;
               // Bytes so far over source length, in doubles to avoid integer division, e.g. 4092
               // of 10000 gives 40.
               int percentage = (int) Math.floor(((totalBytes / total) * 100));

               if (progressDialog != null)
               {
                  progressDialog.setProgress(percentage);
               }
            }

            // Close the streams.
            if (is != null)
            {
               is.close();
            }

            if (os != null)
            {
               os.close();
            }

            // Set only after both streams close; any IOException above leaves it false.
            success = true;
         }
      }
      catch (IOException e)
      {
      }

      return success;
   }
}
