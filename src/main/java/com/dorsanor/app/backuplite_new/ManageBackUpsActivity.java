/*
 * Lists backup folders, lets the user select some, and deletes them after confirmation.
 * loadBackups clears backups and selectedBackups and starts a BackupLoaderTask on TaskExecutor.
 * That task posts one AddBackupRunnable per folder and then a RefreshListRunnable to handler, so
 * the list is rebuilt only after all adds. The delete menu item shows a managed confirmation
 * dialog, and its DeleteConfirmListener runs BackupDeleteTask, which clears the selection and
 * reloads. Tapping a row opens RestoreAppsActivity for that backup's folder.
 */
package com.dorsanor.app.backuplite_new;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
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

import com.dorsanor.analytics.ScreenTracker;
import com.dorsanor.dialogs.DialogFactory;
import com.dorsanor.dialogs.QuickMenuInflater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ManageBackUpsActivity extends ListActivity implements AppCompatCallback{
	/**
	 * Id of the managed confirmation dialog; showDialog passes it, and onCreateDialog and
	 * onPrepareDialog match on it.
	 */
	private static final int DIALOG_CONFIRM_DELETE = 1;

	/**
	 * Formats a backup timestamp for the context menu title as the day, abbreviated month, year
	 * and 12-hour time with an AM/PM marker.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd, MMM yyyy h:mm:ss a");
	
	private AppCompatDelegate delegate=null;
	Resources resources = null;
	private CheckBox selectAllCheckBox = null;
	BackupListAdapter adapter = null;
	/**
	 * Holds BackupInfo items in display order. AddBackupRunnable fills it on the handler thread,
	 * and the menu and click handlers index it by list position.
	 */
	ArrayList backups = new ArrayList();
	/**
	 * Holds the BackupInfo items chosen for deletion. It is a subset of backups, its size appears
	 * in the dialog text, and BackupDeleteTask clears it when it ends.
	 */
	ArrayList selectedBackups = new ArrayList();
	/**
	 * Built with the activity, so it posts to the thread that created it; the worker tasks use it
	 * to reach the UI.
	 */
	Handler handler = new Handler();
	private Date dateBuffer = new Date();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// installViewFactory must run before super.onCreate so that AppCompat can take over view
		// inflation. The delegate is created only once.
		if (delegate==null)
		{
			delegate=AppCompatDelegate.create(this, this);
		}
		delegate.installViewFactory();

		super.onCreate(savedInstanceState);
		delegate.onCreate(savedInstanceState);
		delegate.setContentView(R.layout.manage_backups_screen);

		delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
		delegate.getSupportActionBar().setIcon(R.drawable.icon);

		QuickMenuInflater quickMenuInflater = new QuickMenuInflater(this,delegate);
		quickMenuInflater.inflateQuickMenu();

      	resources = getResources();
      	registerForContextMenu((ListView) findViewById(android.R.id.list));
      	
      	selectAllCheckBox = (CheckBox) findViewById(R.id.app_list_select_all_chk_box);
      	SelectAllListener selectAllChkboxChangeListener = new SelectAllListener(this);
      	selectAllCheckBox.setOnCheckedChangeListener(selectAllChkboxChangeListener);
      	
	   	// Starts the asynchronous load; the list stays empty until the posted RefreshListRunnable
	   	// runs.
	   	loadBackups();
        new ScreenTracker().track(this);

	   
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		delegate.getMenuInflater().inflate(R.menu.options_menu_manage_backups, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.manage_backups_menu_item_delete:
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
        // The menu position indexes backups directly, so adapter rows must follow the order of
        // backups.
        BackupInfo backupInfo = (BackupInfo) backups.get(pos);
        
        MenuInflater inflater = getMenuInflater();
        // Inflates the same menu as the options menu, so its delete item id matches the case in
        // onContextItemSelected.
        inflater.inflate(R.menu.options_menu_manage_backups, menu);
        
        // dateBuffer is reused; setTime overwrites it with the backup's timestamp each time the
        // menu opens.
        dateBuffer.setTime(backupInfo.timestamp);
        menu.setHeaderTitle(dateFormat.format(dateBuffer));
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
			case DIALOG_CONFIRM_DELETE:
				// Managed dialogs are created once per id, so this count is only the first one
				// shown.
				String msg = resources.getString(R.string.str_delete) + " " + selectedBackups.size() + " " + resources.getString(R.string.str_backups) + " ?";
				DialogInterface.OnClickListener okClickListener = new DeleteConfirmListener(this,this);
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
				// The message is rebuilt on every show with the current count; for example, 3
				// selected gives str_delete, then 3, then str_backups, then a question mark.
				String msg = resources.getString(R.string.str_delete) + " " + selectedBackups.size() + " " + resources.getString(R.string.str_backups) + " ?";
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
		if(selectedBackups.size() == 0){
			Toast toast = Toast.makeText(this, resources.getString(R.string.toast_msg_no_backups_selected), Toast.LENGTH_SHORT);
			toast.show();
		}else{
			showDialog(DIALOG_CONFIRM_DELETE);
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
		
		BackupInfo backupInfo = (BackupInfo)backups.get(pos);
		
		boolean retValue = true;
		
		switch (item.getItemId()) {
		case R.id.manage_backups_menu_item_delete:
			// Replaces any earlier multi-selection with the long-pressed backup, so the dialog
			// counts 1.
			selectedBackups.clear();
			selectedBackups.add(backupInfo);
			confirmDelete();
			break;
				
	    default:
	    	retValue = super.onContextItemSelected(item);
			break;
	    }
		
		return retValue;
	}
	
	final void loadBackups() {
		// Both lists are cleared before the loader starts, so new adds do not append to stale rows
		// and the selection holds no removed objects.
		backups.clear();
		selectedBackups.clear();
		Runnable backupLoader = new BackupLoaderTask(this, this, handler);
		TaskExecutor.getInstance().execute(backupLoader);
	}
	
	final void refreshList() {
		// A new adapter is made over the current lists on each refresh. The header shows the
		// count, for example 4 followed by str_backups.
		adapter = new BackupListAdapter(this, backups, selectedBackups);
		TextView tabHeader = (TextView) findViewById(R.id.header);
		tabHeader.setText(backups.size() + " " + resources.getString(R.string.str_backups));
		setListAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		BackupInfo backupInfo = (BackupInfo)backups.get(position);
		// The selection is dropped on leaving. The absolute folder path travels under
		// "time_folder", which RestoreAppsActivity.readBackupFolder reads.
		selectedBackups.clear();
		Intent intent = new Intent(this, RestoreAppsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("time_folder", backupInfo.file.getAbsolutePath());
        intent.putExtras(bundle);
        this.startActivity(intent);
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
