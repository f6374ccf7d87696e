/*
 * Drives the app list screen. onCreate wires the support action bar through the delegate, the
 * context menu, the select-all box and a receiver for removed packages, then runs install
 * recording and launch analytics. Every resume empties the list and the selection and reloads apps
 * on a background task that reports through handler. loadItems, the parent's hook, sets the header
 * count and binds a new adapter. Backup and uninstall act on the shared selected list, and backup
 * is gated by a limit of three stored backups counted from BackupIndexDatabase.
 */
package com.dorsanor.app.backuplite_new;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsanor.analytics.InstallTimeRecorder;
import com.dorsanor.dialogs.AnalyticsSink;
import com.dorsanor.dialogs.DialogFactory;
import com.dorsanor.dialogs.HelpDialog;
import com.dorsanor.dialogs.QuickMenuInflater;
import com.dorsanor.dialogs.StoreLinks;
import com.dorsanor.dialogs.UpdatesDialog;
import com.dorsanor.tracking.AnalyticsTracker;
import com.dorsanor.tracking.LaunchActions;
import com.dorsanor.trialmanagement.ViewOurAppsActivity;

/**
 * Main screen listing apps, with backup, uninstall and store actions on the selection. It extends
 * RestoreBaseActivity, so the support action bar comes through an AppCompatDelegate that this class
 * drives itself.
 */
public class BackUpMain extends RestoreBaseActivity implements AppCompatCallback {

	/**
	 * Created once in onCreate and given the lifecycle calls onCreate and onDestroy; the action
	 * bar and the options menu inflater come from it.
	 */
	private AppCompatDelegate appCompatDelegate = null;
	private Resources resources = null;

	private CheckBox selectAllBox = null;

	/**
	 * Records registration so exitScreen and onDestroy unregister at most once; unregisterReceiver
	 * throws IllegalArgumentException for a receiver that is not registered.
	 */
	private boolean receiverRegistered = false;
	private PackageRemovedReceiver packageRemovedReceiver = null;
	
	
	private void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		// Removal intents carry the package as a package: data URI, so without this scheme the
		// filter would match none of them.
		filter.addDataScheme("package");
		registerReceiver(packageRemovedReceiver, filter);
		receiverRegistered = true;
	}
	
	private void unregisterPackageReceiver() {
		unregisterReceiver(packageRemovedReceiver);
		receiverRegistered = false;
	}
	
	private void openRestore() {
		Intent intent = new Intent(this,RestoreAppsActivity.class);
		startActivity(intent);
	}

	private void confirmUninstall() {
		if(selected.size()==0) {
			Toast toast = Toast.makeText(this, resources.getString(R.string.toast_msg_no_apps_selected), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// Dialog id 1 is the uninstall confirmation built in onCreateDialog and given the
			// current count in onPrepareDialog.
			showDialog(1);
		}
	}
	
	private void openManageBackups() {
		Intent intent = new Intent(this, ManageBackUpsActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Shows a toast when nothing is selected. When checkFreeVersionLimit refuses, it has already
	 * shown its own dialog, so that branch does nothing more. Otherwise it reports the selected
	 * and total counts and starts a backup with the current time in milliseconds as its timestamp
	 * string.
	 */
	private void startBackup() {
		AnalyticsSink sink = new AnalyticsTracker(this);
		
		if(selected.size()==0) {
			Toast toast = Toast.makeText(this, resources.getString(R.string.toast_msg_no_apps_selected), Toast.LENGTH_SHORT);
			toast.show();
		} else if(!checkFreeVersionLimit()) {
		} else {
		
			sink.trackEventWithInts("BackUpCreationAppsChosen", new int[] {selected.size(),apps.size()});
			BackupCreator backupCreator = new BackupCreator();
			String timestamp = System.currentTimeMillis()+"";
			backupCreator.startBackup(this,handler,timestamp,selected);
		}
	}
	
	/**
	 * Returns true only when fewer than three backups exist and the selection fits in the rest;
	 * every false path shows one of three messages. For example, 1 existing backup and 3 selected
	 * apps leave 2 remaining, so the message offers 2 and the backup is refused. 1 existing and 2
	 * selected pass.
	 */
	private boolean checkFreeVersionLimit() {
		boolean result = false;
		
		BackupIndexDatabase database = null;
		int backupsCountExisting = 0; 
		try {
			database = new BackupIndexDatabase();
			Cursor c = database.queryAllEntries();
			backupsCountExisting = c.getCount();
		} finally {
			if(database!=null) {
				database.closeDatabases();
			}
		}
		
		AlertDialog alertDialog = null;
		AlertDialogFactory alertDialogFactory = new AlertDialogFactory(this);
		
		// the free version keeps at most 3 backups
		if(backupsCountExisting == 3) {
			alertDialog = alertDialogFactory.createDialogWithMessage(resources.getString(R.string.alert_mesg_paid_option_3_apps_in_backup));
		}
		else if(backupsCountExisting > 3) {
			alertDialog = alertDialogFactory.createDialogWithMessage(resources.getString(R.string.alert_mesg_paid_option_more_than_3_apps_in_backup));
		}
		else {
			// Only reached with 0 to 2 existing backups, so remaining is 1 to 3.
			int remaining = 3 - backupsCountExisting;
			
			if(selected.size()>remaining) {
				String messageText = 
						resources.getString(R.string.alert_mesg_free_ver_can_backup_only_3) 
							+ "\n" 
							+ resources.getString(R.string.str_existing_backups)+": "+backupsCountExisting 
							+ "\n"
							+ resources.getString(R.string.str_now_you_can_choose) + remaining
							+ resources.getString(R.string.str_apps);
				alertDialog = alertDialogFactory.createDialogWithMessage(messageText);
			}
			else {
				result = true;
			}
		}
		
		if(alertDialog!=null) {
			alertDialog.show();
		}
		
		return result;
	}
	
	/**
	 * Hands every selected app to AppInstallLauncher, then clears the selection and redraws the
	 * list; the list of apps itself is left unchanged here.
	 */
	final void uninstallSelected() {
		AppInstallLauncher appInstallLauncher = new AppInstallLauncher();
		appInstallLauncher.uninstallApps(this, selected);
		
		selected.clear();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The back button ends here. The receiver is unregistered before finish, and because onDestroy
	 * checks the flag again, it is not unregistered twice.
	 */
	private void exitScreen() {
		if(receiverRegistered) {
			unregisterPackageReceiver();
		}
		finish();
	}
	
	@Override
	void loadItems() {
		TextView footer = (TextView) findViewById(R.id.app_tab_header);
		// Shows the number, a space and the applications string, e.g. "42 applications".
		String appsCount = apps.size()+" "+resources.getString(R.string.str_applications);
		footer.setText(appsCount);

		// The adapter wraps the shared apps and selected lists, so later changes to them need
		// notifyDataSetChanged on it.
		adapter = new AppListAdapter(this, apps, selected);
		setListAdapter(adapter);
	}
	
	
	/**
	 * Runs on every resume, so apps removed or restored meanwhile are picked up. The selection is
	 * dropped since its old entries may be gone, with the select-all box, and the shown list is told
	 * it is empty. Loading runs on TaskExecutor and reports through handler.
	 */
	void reloadApps() {
		apps.clear();
		selected.clear();
		selectAllBox.setChecked(false);
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		AppLoaderTask apploaderTask = new AppLoaderTask(this,handler,false);
		TaskExecutor executor = TaskExecutor.getInstance();
		executor.execute(apploaderTask);
	}
	
	/**
	 * An adapter must already exist, since it is used here without the null check that reloadApps
	 * makes.
	 */
	void clearSelection() {
		selected.clear();
		selectAllBox.setChecked(false);
		adapter.notifyDataSetChanged();
	}
	
	/****************************************************/	
	/** Following methods override methods of parent   **/
	/****************************************************/	
	@Override
	public void onBackPressed() {
		exitScreen();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// position indexes apps, the same list the adapter shows, so it picks the long-pressed
		// app.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
	    int position = info.position;
	    
	    AppInfo appInfo = (AppInfo) apps.get(position);
	    
	    boolean result = false;
	    
	    switch(item.getItemId()) {
	    case R.id.context_menu_item_backup:
	    	// Backup and uninstall work on selected, so the selection is replaced by this one app
	    	// and any checked apps are dropped.
	    	selected.clear();
	    	selected.add(appInfo);
	    	startBackup();
	    	result = true;
	    	break;
	    case R.id.context_menu_item_uninstall:
	    	selected.clear();
	    	selected.add(appInfo);
	    	confirmUninstall();
	    	result = true;
	    	break;
	    case R.id.context_menu_item_install_from_market:
    		AppInstallLauncher launcher = new AppInstallLauncher();
    		launcher.openInMarket(this, appInfo);
    		result = true;
    		break;
    		
    	case R.id.context_menu_item_share_install_link_market:
    		new AlertDialogFactory(this).createDialog().show();
    		result = true;
    		break;
    		
	    case R.id.context_menu_item_install_from_appstore:
	    	AppInstallLauncher appInstallLauncher = new AppInstallLauncher();
	    	appInstallLauncher.openInAppstore(this, appInfo);
	    	result = true;
	    	break;
	    	
	    case R.id.context_menu_item_share_install_link_appstore:
    		new AlertDialogFactory(this).createDialog().show();
    		result = true;
	    	break;
	    default:
	    	result = super.onContextItemSelected(item);
	    }
	    return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The delegate must install its view factory before super.onCreate and receive onCreate
		// before setContentView, as AppCompatDelegate requires for its views and action bar.
		if(appCompatDelegate == null) {
			appCompatDelegate = AppCompatDelegate.create(this, this);
		}
		appCompatDelegate.installViewFactory();
		super.onCreate(savedInstanceState);
		appCompatDelegate.onCreate(savedInstanceState);
		appCompatDelegate.setContentView(R.layout.apps_browser_tab);
		appCompatDelegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
		appCompatDelegate.getSupportActionBar().setIcon(R.drawable.icon);
		
		QuickMenuInflater menuInflater = new QuickMenuInflater(this,appCompatDelegate);
		menuInflater.inflateQuickMenu();
		
		// resources is set here and used by the toasts and dialog messages, so those must not run
		// before onCreate.
		resources = getResources();
		
	    ListView listView = (ListView)findViewById(android.R.id.list);
	    registerForContextMenu(listView);
		
		selectAllBox = (CheckBox) findViewById(R.id.app_list_select_all_chk_box);
		
		MainSelectAllListener selectAllListener = new MainSelectAllListener(this);
		selectAllBox.setOnCheckedChangeListener(selectAllListener);
		
		packageRemovedReceiver = new PackageRemovedReceiver(this);
		registerPackageReceiver();
		
		StorageInitializer.initStorage(this);
		
		InstallTimeRecorder recorder = new InstallTimeRecorder();
		recorder.recordInstallTime(this);
		
		LaunchActions launchActions = new LaunchActions();

		AnalyticsSink sink = new AnalyticsTracker(this);

		// The session starts before and ends after the launch actions and the updates dialog, so
		// anything they track falls inside it.
		sink.startSession();
		launchActions.runOnLaunch(this);
	    launchActions.showOnLaunch(this);
		
		UpdatesDialog updatesDialog = new UpdatesDialog(this);
		updatesDialog.showUpdatesIfNew();
		
		sink.endSession();		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    int position = info.position;
	    
	    AppInfo appInfo = (AppInfo) apps.get(position);
	    
	    MenuInflater inflater = getMenuInflater();

	    inflater.inflate(R.menu.context_menu_backup_main, menu);

	    menu.setHeaderTitle(appInfo.name);		
		menu.setHeaderIcon(appInfo.icon);
		
		// Switching on a constant always takes the GOOGLE_PLAY branch, which hides the app-store
		// items and keeps the market ones.
		switch(StoreLinks.GOOGLE_PLAY) {
		case StoreLinks.GOOGLE_PLAY:
			menu.findItem(R.id.context_menu_item_install_from_appstore).setVisible(false);
			menu.findItem(R.id.context_menu_item_share_install_link_appstore).setVisible(false);
			break;
		case StoreLinks.AMAZON:
			menu.findItem(R.id.context_menu_item_install_from_market).setVisible(false);
			menu.findItem(R.id.context_menu_item_share_install_link_market).setVisible(false);
			break;
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch(id) {
		case 1:
			// Built on the first showDialog(1) and then reused, so onPrepareDialog rewrites this
			// message with the current count on each show.
			String uninstallMessage = resources.getString(R.string.str_uninstall)+" "+selected.size()+" "+resources.getString(R.string.str_applications)+" ?";
			dialog = DialogFactory.createAlertDialog(this, R.string.title_backup_dialog, R.drawable.icon, uninstallMessage, new ConfirmDialogListener(this));
			break;
		default:
			super.onCreateDialog(id);
		}
		
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		appCompatDelegate.getMenuInflater().inflate(R.menu.main_menu, menu);
		// Returning true lets the menu be shown.
		return true;
	}

	@Override
	protected void onDestroy() {
		if(receiverRegistered) {
			unregisterPackageReceiver();
		}
		appCompatDelegate.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		AnalyticsSink sink = new AnalyticsTracker(this);
		
		switch(item.getItemId()) {
			case R.id.main_menu_item_backup:
				startBackup();
				result = true;
				break;
			case R.id.main_menu_item_restore:
				openRestore();
				result = true;
				break;
			case R.id.main_menu_item_uninstall:
				confirmUninstall();
				result = true;
				break;
			case R.id.main_menu_item_manage_backups:
				openManageBackups();
				result = true;
				break;
			case R.id.main_menu_item_buy_full_version:
				sink.flushEvents();
				StoreLinks.openStore(this, "com.dorsanor.app.backup", "utm_source%3Dapp_backup_lite_app%26utm_medium%3Dbuy_option_menu");

				result = true;
				break;
			case R.id.main_menu_item_view_our_apps:
				Intent intent = new Intent(this,ViewOurAppsActivity.class);
				startActivity(intent);
				
				result = true;
				break;
				
			case R.id.main_menu_recent_updates:
				UpdatesDialog updatesDialog = new UpdatesDialog(this);
				updatesDialog.showUpdates();
				result = true;
				break;
			case R.id.main_menu_item_help:
				HelpDialog helpDialog = new HelpDialog(this);
				helpDialog.show();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case 1:
			// Needed because onCreateDialog runs only once for id 1. After selecting 2 apps and
			// later 5, the reused dialog would still say 2 without this.
			String confirmUninstallMessage = resources.getString(R.string.str_uninstall)+" "+selected.size()+" "+resources.getString(R.string.str_applications)+" ?";
			((AlertDialog)dialog).setMessage(confirmUninstallMessage);
			break;
		default:
			super.onPrepareDialog(id,dialog);
		}
	}

	@Override
	protected void onResume() {
		// Reloads before super.onResume, so each return to the screen, such as after an uninstall
		// or a restore, starts from a fresh app list.
		reloadApps();
		super.onResume();
	}
	
	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
		
	}

	@Override
	public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
		// Returning null lets the delegate start its own action mode.
		return null;
	}
}
