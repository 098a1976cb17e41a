package net.talvezo.aw.dialog;

import android.app.AlertDialog;

/**
 * Creates the dialog that show() built and shows it on the handler's thread.
 */
class ShowDialogTask implements Runnable {

	final CustomDialog dialog;
	final AlertDialog.Builder builder;
	
	ShowDialogTask(CustomDialog dialog, AlertDialog.Builder builder){
		this.dialog = dialog;
		this.builder = builder;
	}
	
	@Override public void run() {
		dialog.dialog = builder.create();
		dialog.dialog.show();
	}

}
