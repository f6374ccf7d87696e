package com.dorsanor.app.backuplite_new;

import android.app.ListActivity;
import android.os.Handler;

import java.util.ArrayList;

abstract class RestoreBaseActivity extends ListActivity{

    protected AppListAdapter adapter = null;

    /**
     * An ArrayList used to store the apps that are loaded from the SD card.
     */
    @SuppressWarnings("rawtypes")
	protected ArrayList apps = new ArrayList();

    /**
     * An ArrayList used to store the apps (AppInfo) that have been selected by the user.
     */
    @SuppressWarnings("rawtypes")
	protected ArrayList selected = new ArrayList();

    /**
     * Created with the activity on the main thread, so runnables posted here run on the UI thread.
     */
    protected Handler handler = new Handler();

    /**
     * Called from ClearBitmapsRunnable on the handler's thread after apps has been filled.
     */
    abstract void loadItems();

}
