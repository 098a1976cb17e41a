/*
 * Passes positive-button clicks to the dialog's current positive listener, read at click time, and
 * ignores clicks while none is set.
 */
package net.talvezo.aw.dialog;

import android.content.DialogInterface;

class PositiveClickForwarder implements DialogInterface.OnClickListener {

	final CustomDialog dialog;
	
	PositiveClickForwarder(CustomDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (dialog.positiveListener != null) {
			dialog.positiveListener.onClick(dialogInterface, which);
		}

	}

}
