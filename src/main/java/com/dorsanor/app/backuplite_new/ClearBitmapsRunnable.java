/*
 * Posted to the handler after loading. It asks the activity to rebuild its list items, then
 * recycles every cached Bitmap and empties the cache.
 */
package com.dorsanor.app.backuplite_new;

import android.graphics.Bitmap;

import java.util.Iterator;

class ClearBitmapsRunnable implements Runnable {

    final LoadAppsTask task;

    ClearBitmapsRunnable(LoadAppsTask task){

        this.task = task;
    }

    @Override
    public void run() {

        task.context.loadItems();

        Iterator<Bitmap> itr = task.activity.bitmaps.iterator();

        while(itr.hasNext()){

            itr.next().recycle();
        }

        task.activity.bitmaps.clear();
    }
}
