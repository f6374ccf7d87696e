/*
 * Drives the quick menu on the manage-backups screen, opened over an empty backup folder. pick
 * runs one menu item through the action menu view and returns the newest dialog. shareRow goes one
 * step further: it clicks a row of the share dialog's list and returns the data Uri of whatever
 * activity was started, or null when nothing was. Help, about, share and rate are each checked by
 * their dialog text or the intent they start.
 */
package com.dorsanor.app.backuplite_new;

import static com.dorsanor.app.backuplite_new.AppsOnDevice.latestDialog;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.message;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.press;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.text;
import static com.dorsanor.app.backuplite_new.AppsOnDevice.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.widget.ListView;

import com.dorsanor.dialogs.HelpDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The quick menu that every screen carries, here on the manage-backups screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickMenuTest {

	private ManageBackUpsActivity screen;

	@Before
	public void setUp() throws Exception {
		AppsOnDevice.emptyBackupFolder();
		screen = Robolectric.buildActivity(ManageBackUpsActivity.class).setup().get();
		AppsOnDevice.settle();
	}

	private AlertDialog pick(int itemId) {
		ActionMenuView quickMenu = (ActionMenuView) screen.findViewById(R.id.action_menu_view_fruit);
		// performIdentifierAction returns false when no item has that id, so a wrong id fails here
		// instead of reading an unrelated dialog.
		assertTrue(quickMenu.getMenu().performIdentifierAction(itemId, 0));
		return latestDialog();
	}

	private Uri shareRow(int row) {
		ListView rows = pick(R.id.quick_menu_item_share).getListView();
		rows.performItemClick(null, row, row);
		// getNextStartedActivity consumes the intent it returns, so each shareRow call sees only
		// what its own click started.
		Intent started = shadowOf(screen).getNextStartedActivity();
		return started == null ? null : started.getData();
	}

	@Test
	public void helpShowsThisScreensHelpAndFullHelpElsewhere() {
		AlertDialog help = pick(R.id.quick_menu_item_help);
		assertEquals("You're on : Manage backups\nHere's what you can do:",
				text(help.getWindow().getDecorView(), R.id.layout_contextual_help_screen_header));
		assertEquals(screen.getString(R.string.str_help_manage_backups),
				text(help.getWindow().getDecorView(), R.id.layout_contextual_help_content));

		// A plain Activity has no screen-specific help, so HelpDialog shows the full help text
		// instead.
		Activity unmapped = Robolectric.buildActivity(Activity.class).setup().get();
		new HelpDialog(unmapped).show();
		assertTrue(shadowOf(latestDialog().getWindow().getDecorView()).innerText()
				.contains(screen.getString(R.string.str_help_full_text)));
	}

	@Test
	public void aboutShowsTheAboutDialog() {
		AlertDialog about = pick(R.id.quick_menu_item_about);

		assertEquals("About", title(about));
		assertTrue(shadowOf(about.getWindow().getDecorView()).innerText()
				.contains(screen.getString(R.string.str_about_text)));
	}

	@Test
	public void eachShareRowStartsItsIntentOrSaysTheAppIsMissing() {
		// Row 0 starts nothing when its app is not installed and shows a toast instead.
		assertEquals(null, shareRow(0));
		assertEquals("The Facebook app is not installed.", ShadowToast.getTextOfLatestToast());

		// Registering this resolve info for a plain-text send is what lets row 1 find an app. The
		// started intent then names that component.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.android.Composer";
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
		// The click is made directly rather than through shareRow because the test needs the whole
		// intent, component and text extra, not only its data.
		pick(R.id.quick_menu_item_share).getListView().performItemClick(null, 1, 1);
		Intent tweet = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.twitter.android.Composer", tweet.getComponent().getClassName());
		// The store link in the shared text carries a percent-encoded referrer, the same form
		// StoreLinksTest expects from buildStoreUrl.
		assertEquals("Check out this app:\n'Backup Lite'\nhttp://play.google.com/store/apps/details?id="
				+ "com.dorsanor.app.backuplite_new&referrer=utm_source%3Dapp_backup_lite_app%26utm_medium%3Dshare_quick_menu",
				tweet.getStringExtra(Intent.EXTRA_TEXT));

		// Rows 2 and 3 open web pages; their Uris are the only thing checked.
		assertEquals(Uri.parse("https://twitter.com/DorsaNor"), shareRow(2));
		assertEquals(Uri.parse("https://www.facebook.com/DorsaNor"), shareRow(3));
	}

	@Test
	public void rateOpensTheStorePageOnYesAndAFeedbackEmailOnNo() {
		AlertDialog like = pick(R.id.quick_menu_item_rate);
		assertEquals("Do you like this app?", message(like));
		// Yes leads to a second question, and yes to that opens the market link with the rate
		// referrer.
		press(like, DialogInterface.BUTTON_POSITIVE);
		AlertDialog rate = latestDialog();
		assertEquals("Would you like to rate this app?", message(rate));
		press(rate, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=com.dorsanor.app.backuplite_new"
				+ "&referrer=utm_source%3Dapp_backup_lite_app%26utm_medium%3Drate_quick_menu"),
				shadowOf(screen).getNextStartedActivity().getData());

		// No on the first question skips the second dialog. It opens a chooser that wraps a send
		// intent carrying the feedback text.
		press(pick(R.id.quick_menu_item_rate), DialogInterface.BUTTON_NEGATIVE);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Please tell us how we can improve this app",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}
}
