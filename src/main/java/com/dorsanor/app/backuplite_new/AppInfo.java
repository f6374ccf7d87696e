/*
 * Holds one app's label, icon, package name, version, apk file, size and flags for system,
 * unreadable and store-installed apps. Lists of AppInfo sort by label.
 */
package com.dorsanor.app.backuplite_new;

import android.graphics.drawable.Drawable;

import java.io.File;

class AppInfo implements Comparable {

    String name = null;
    Drawable icon = null;
    String packageName = null;
    String versionName = null;
    boolean system = false;
    boolean unreadable = false;
    File file = null;
    long size = 0L;

    boolean fromPlayStore = false;

    /**
     *
     * @param appInfo
     * @return int
     */
    public int compareByLabel(AppInfo appInfo){

        // Plain case-sensitive String order. Both names must be non-null, and compareTo casts its
        // argument, so any other type throws ClassCastException.
        return name.compareTo(appInfo.name);
    }

    @Override
    public int compareTo(Object object)
    {
        return compareByLabel((AppInfo)object);
    }
}
