/*
 * Reads the storage location type for the context. The switch has only a default branch, so
 * nothing follows from it.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;

import java.util.ArrayList;

final class BackupSelectionHelper {

	public void handleSelection(Context context, ArrayList apps) {
		StorageLocator storageMgr = new StorageLocator(context);
		int locationType = storageMgr.getLocationType();
		switch (locationType) {
			default:
				break;
		}
	}

}
