/*
 * File filter used by BackupScanner.listBackupFolders. It keeps only directories whose names start
 * with "backup."; plain files with that prefix are rejected.
 */
package com.dorsanor.app.backuplite_new;

import java.io.File;
import java.io.FileFilter;

class BackupDirFilter implements FileFilter {

    final BackupScanner scanner;

    /**
     * @param scanner
     */
    BackupDirFilter(BackupScanner scanner) {

        this.scanner = scanner;
    }

    @Override
    public boolean accept(File file){

        return (file.isDirectory() && file.getName().startsWith("backup."));
    }
}
