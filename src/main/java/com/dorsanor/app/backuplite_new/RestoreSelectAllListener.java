/*
 * Keeps RestoreAppsActivity's selected list in step with its select-all check box, then redraws
 * the rows.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.CompoundButton;

class RestoreSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final RestoreAppsActivity activity;

    /**
     * @param activity
     * RestoreAppsActivity
     */
    RestoreSelectAllListener(RestoreAppsActivity activity){

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // activity.adapter is used below without a null check, so it must exist before this box is
        // toggled.
        if(isChecked){

            // Cleared first so that checking twice never leaves an app in selected more than once.
            activity.selected.clear();

            activity.selected.addAll(activity.apps);
        }
        else{

            activity.selected.clear();
        }

        // Redraws the rows so their check boxes match the new selection.
        activity.adapter.notifyDataSetChanged();

    }
}
