/*
 * Holds a backup's timestamp, length, file and a raw list of items, all starting at zero, null or
 * empty.
 */
package com.dorsanor.app.backuplite_new;

import java.io.File;
import java.util.ArrayList;

class BackupInfo {

    long timestamp = 0;

    long length = 0;

    File file = null;

    @SuppressWarnings({ "rawtypes", "unchecked" })
	ArrayList items = new ArrayList();

    BackupInfo(){


    }
}
