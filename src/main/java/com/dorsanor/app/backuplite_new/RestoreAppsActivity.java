/*
 * Shows the apps stored in one backup folder and lets the user restore them, delete them, or open
 * store pages for them. The folder path arrives in the "time_folder" extra set by
 * ManageBackUpsActivity. loadApps then clears apps and selected and runs LoadAppsTask on
 * TaskExecutor, and loadItems rebuilds the header and AppListAdapter from apps. Restore passes the
 * selection to BackupSelectionHelper and AppInstallLauncher and records an analytics event. Delete
 * confirms through a managed dialog answered by RestoreDeleteConfirmListener.
 */
package com.dorsanor.app.backuplite_new;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsanor.tracking.AnalyticsTracker;
import com.dorsanor.dialogs.DialogFactory;
import com.dorsanor.dialogs.QuickMenuInflater;
import com.dorsanor.dialogs.StoreLinks;

import java.io.File;
import java.util.ArrayList;

public class RestoreAppsActivity extends RestoreBaseActivity implements AppCompatCallback{
	/**
	 * Id of the managed delete confirmation dialog.
	 */
	private static final int DIALOG_CONFIRM_DELETE = 1;
	private AppCompatDelegate delegate=null;

	Resources resources = null;
	private CheckBox selectAllCheckBox = null;
	ScanResult backupInfo = null;
	/**
	 * Set from the "time_folder" extra; it stays null when the extra is absent.
	 */
	File backupFolder = null;
	
	/**
	 * Collects the icon bitmaps of the apps that each reload drops.
	 */
	ArrayList bitmaps = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// installViewFactory must run before super.onCreate; the delegate is created only once.
		if (delegate==null)
		{
			delegate=AppCompatDelegate.create(this, this);
		}
		delegate.installViewFactory();

		super.onCreate(savedInstanceState);
		delegate.onCreate(savedInstanceState);

		delegate.setContentView(R.layout.apps_browser_tab);
		delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        delegate.getSupportActionBar().setIcon(R.drawable.icon);

		QuickMenuInflater quickMenuInflater = new QuickMenuInflater(this,delegate);
		quickMenuInflater.inflateQuickMenu();

		// The folder is read before loadApps. loadApps must come after the checkbox lookup,
		// because it unchecks that checkbox.
		readBackupFolder(savedInstanceState);
		resources = getResources();
		registerForContextMenu((ListView) findViewById(android.R.id.list));

      	selectAllCheckBox = (CheckBox) findViewById(R.id.app_list_select_all_chk_box);
      	RestoreSelectAllListener selectAllChkboxChangeListener = new RestoreSelectAllListener(this);
      	selectAllCheckBox.setOnCheckedChangeListener(selectAllChkboxChangeListener);
	   	loadApps();
	}
	
	private void readBackupFolder(Bundle savedInstanceState) {
		Bundle extras = getIntent().getExtras();
		// Either the extras bundle or the key can be missing; in both cases backupFolder keeps its
		// previous value.
		if(extras != null){
			String timeFolder = extras.getString("time_folder");
			if(timeFolder != null){
				backupFolder = new File(timeFolder);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		delegate.getMenuInflater().inflate(R.menu.options_menu_restore_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.main_menu_item_restore:
			restoreSelected();
			break;
			
		case R.id.main_menu_item_delete:
			confirmDelete();
			break;

		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int pos = info.position;
        // The menu position indexes apps directly, so adapter rows must follow the order of apps.
        AppInfo appInfo = (AppInfo) apps.get(pos);
        
         delegate.getMenuInflater().inflate(R.menu.context_menu_restore_apps_activity, menu);
        menu.setHeaderTitle(appInfo.name);
        menu.setHeaderIcon(appInfo.icon);
        
        // Hide the install options of the other store
        switch (StoreLinks.GOOGLE_PLAY) {
			// The selector is fixed at GOOGLE_PLAY, so only the app store items are hidden and the
			// AMAZON case is never reached.
			case StoreLinks.GOOGLE_PLAY:
				menu.findItem(R.id.context_menu_item_install_from_appstore).setVisible(false);
				menu.findItem(R.id.context_menu_item_share_install_link_appstore).setVisible(false);
				break;
				
			case StoreLinks.AMAZON:
				menu.findItem(R.id.context_menu_item_install_from_market).setVisible(false);
				menu.findItem(R.id.context_menu_item_share_install_link_market).setVisible(false);
				break;

			default:
				break;
		}
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
			case DIALOG_CONFIRM_DELETE:
				// Built once per dialog id, so the count here only holds for the first show.
				String msg = resources.getString(R.string.str_delete) + " " + selected.size() + " " + resources.getString(R.string.str_applications) 
				+ " " + resources.getString(R.string.str_from_backup) + " " + " ?";
				DialogInterface.OnClickListener okClickListener = new RestoreDeleteConfirmListener(this,this);
				dialog = DialogFactory.createAlertDialog(this, R.string.title_backup_dialog, R.drawable.icon, msg, okClickListener);
				break;
	
			default:
				super.onCreateDialog(id);
				break;
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case DIALOG_CONFIRM_DELETE:
				// The message is rebuilt on every show with the current count of selected apps.
				String msg = resources.getString(R.string.str_delete) + " " + selected.size() + " " + resources.getString(R.string.str_applications) 
				+ " " + resources.getString(R.string.str_from_backup) + " " + " ?";
				AlertDialog alertDialog = (AlertDialog) dialog;
				alertDialog.setMessage(msg);
				break;
	
			default:
				super.onPrepareDialog(id, dialog);
				break;
		}
	}
	
	private void confirmDelete() {
		// An empty selection only shows a toast and never opens the dialog.
		if(selected.size() == 0){
			Toast toast = Toast.makeText(this, resources.getString(R.string.toast_msg_no_apps_selected), Toast.LENGTH_SHORT);
			toast.show();
		}else{
			showDialog(DIALOG_CONFIRM_DELETE);
		}
	}
	
	private void restoreSelected() {
		if(selected.size() == 0){
			Toast toast = Toast.makeText(this, resources.getString(R.string.toast_msg_no_apps_selected), Toast.LENGTH_SHORT);
			toast.show();
		}else{
			// Runs in this order: BackupSelectionHelper, then the install launcher, then
			// analytics.
			BackupSelectionHelper backupSelectionHelper = new BackupSelectionHelper();
			backupSelectionHelper.handleSelection(this, selected);
			
			AppInstallLauncher appInstaller = new AppInstallLauncher();
			appInstaller.installApps(this, selected);
			
			// Sends the selected count and the total count; for example, 2 of 5 apps sends {2, 5}.
			new AnalyticsTracker(this).trackEventWithInts("RestoreApps", new int[]{selected.size(), apps.size()});
		}
	}
	
	@Override
	protected void onDestroy() {
		delegate.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int pos = info.position;
		
		AppInfo appInfo = (AppInfo)apps.get(pos);
		
		boolean retValue = true;
		
		switch (item.getItemId()) {
			case R.id.context_menu_item_restore:
				// Replaces the selection with the long-pressed app, so only that app is restored.
				selected.clear();
				selected.add(appInfo);
				restoreSelected();
				break;
				
			case R.id.context_menu_item_delete:
				selected.clear();
				selected.add(appInfo);
				confirmDelete();
				// For delete, retValue then comes from the base class instead of staying true.
				retValue = super.onContextItemSelected(item);
				break;
				
			// Opens the app's page in the app store; the market case below does the same through
			// openInMarket.
			case R.id.context_menu_item_install_from_appstore:
				AppInstallLauncher appInstaller = new AppInstallLauncher();
				appInstaller.openInAppstore(this, appInfo);
				break;
				
			case R.id.context_menu_item_share_install_link_appstore:
				// Both share items show the dialog built by AlertDialogFactory.
				new AlertDialogFactory(this).createDialog().show();
				break;
				
			case R.id.context_menu_item_install_from_market:
				appInstaller = new AppInstallLauncher();
				appInstaller.openInMarket(this, appInfo);
				break;
				
			case R.id.context_menu_item_share_install_link_market:
				new AlertDialogFactory(this).createDialog().show();
				break;
				
		    default:
		    	retValue = super.onContextItemSelected(item);
				break;
		
	    }
		return retValue;
	}
	
	final void loadApps() {
		// Runs before apps.clear so that the previous icons are captured. Each icon must be a
		// BitmapDrawable, or the cast throws ClassCastException.
		for (AppInfo appInfo : (ArrayList<AppInfo>)apps) {			
			Bitmap bitmap = ((BitmapDrawable)appInfo.icon).getBitmap();
			bitmaps.add(bitmap);
		}
		
		apps.clear();
		selected.clear();
		// Unchecking keeps select-all in step with the now empty selection. If it was checked,
		// this fires RestoreSelectAllListener.
		selectAllCheckBox.setChecked(false);
		Runnable appLoader = new LoadAppsTask(this, this, handler);
		TaskExecutor.getInstance().execute(appLoader);
	}

	@Override
	void loadItems() {
		// The header shows the app count, for example 7 followed by str_applications.
		TextView tabHeader = (TextView) findViewById(R.id.app_tab_header);
		tabHeader.setText(apps.size() + " " + resources.getString(R.string.str_applications));
		adapter = new AppListAdapter(this, apps, selected);
		setListAdapter(adapter);
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {

	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {

	}

	@Override
	public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
		// Returning null lets AppCompat start its default action mode.
		return null;
	}
}
