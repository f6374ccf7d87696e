/*
 * Looks a screen's local class name up in SCREENS and returns the resource at the same index from
 * the names or help array. A name not in the list gives 0 rather than an exception.
 */
package com.dorsanor.common;

import com.dorsanor.app.backuplite_new.R;

import java.util.Arrays;
import java.util.List;

/**
 * Maps a screen, by its local class name, to the string resources of its name and its help text;
 * 0 for a screen that has none.
 */
public class ActivityMap {

	/**
	 * The order here must match both arrays below: index 1, RestoreAppsActivity, picks
	 * str_screen_restore_apps and str_help_restore_apps.
	 */
	private static final List<String> SCREENS = Arrays.asList("BackUpMain", "RestoreAppsActivity", "ManageBackUpsActivity");

	private static final int[] SCREEN_NAMES = {
		R.string.str_screen_backup_main, R.string.str_screen_restore_apps, R.string.str_screen_manage_backups
	};

	private static final int[] HELP_CONTENTS = {
		R.string.str_help_backup_main, R.string.str_help_restore_apps, R.string.str_help_manage_backups
	};

	private static int find(String screenName, int[] resIds) {
		int index = SCREENS.indexOf(screenName);
		// Matching is exact; an unknown name such as "Foo" gives indexOf -1 and so 0.
		return index < 0 ? 0 : resIds[index];
	}

	public int getScreenNameResId(String screenName) {
		return find(screenName, SCREEN_NAMES);
	}

	public int getHelpContentResId(String screenName) {
		return find(screenName, HELP_CONTENTS);
	}
}
