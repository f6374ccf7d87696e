/*
 * Fills the activity's ActionMenuView with the quick menu items and routes their clicks to a
 * MenuItemHandler. The menu inflater comes from the AppCompat delegate at construction, and
 * inflateQuickMenu must run after the activity's content view holding that ActionMenuView is set,
 * or findViewById returns null.
 */
package com.dorsanor.dialogs;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuInflater;

import com.dorsanor.common.MenuItemHandler;
import com.dorsanor.app.backuplite_new.R;

public class QuickMenuInflater {
    private Activity activity = null;
    private MenuInflater menuInflater = null;

    public QuickMenuInflater(Activity activity, AppCompatDelegate compatDelegate) {
        super();
        this.activity = activity;
        menuInflater = compatDelegate.getMenuInflater();
    }

    public void inflateQuickMenu() {
        ActionMenuView actionMenuView = (ActionMenuView)activity.findViewById(R.id.action_menu_view_fruit);
        menuInflater.inflate(R.menu.quick_menu, actionMenuView.getMenu());
        actionMenuView.setOnMenuItemClickListener(new MenuItemHandler(activity));
    }
}
