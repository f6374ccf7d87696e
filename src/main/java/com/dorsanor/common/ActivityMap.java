package com.dorsanor.common;

import com.dorsanor.app.backuplite_new.R;

/**
 * Maps a screen, by its local class name, to the string resources of its name and its help text;
 * 0 for a screen that has none.
 */
public class ActivityMap {

	public int getScreenNameResId(String screenName) {
		if("BackUpMain".equals(screenName)) {
			return R.string.str_screen_backup_main;
		} else if("RestoreAppsActivity".equals(screenName)) {
			return R.string.str_screen_restore_apps;
		} else if("ManageBackUpsActivity".equals(screenName)) {
			return R.string.str_screen_manage_backups;
		}
		return 0;
	}

	public int getHelpContentResId(String screenName) {
		if("BackUpMain".equals(screenName)) {
			return R.string.str_help_backup_main;
		} else if("RestoreAppsActivity".equals(screenName)) {
			return R.string.str_help_restore_apps;
		} else if("ManageBackUpsActivity".equals(screenName)) {
			return R.string.str_help_manage_backups;
		}
		return 0;
	}
}
