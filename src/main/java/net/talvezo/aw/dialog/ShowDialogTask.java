package net.talvezo.aw.dialog;

/**
 * Shows the dialog created in show() on the handler's thread.
 */
class ShowDialogTask implements Runnable {

	final CustomDialog dialog;
	
	ShowDialogTask(CustomDialog dialog){
		this.dialog = dialog;
	}
	
	@Override public void run() {
		dialog.dialog.show();
	}

}
