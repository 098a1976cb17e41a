/*
 * Passes negative-button clicks to the dialog's current negative listener, read at click time, and
 * ignores clicks while none is set.
 */
package net.talvezo.aw.dialog;

import android.content.DialogInterface;

class NegativeClickForwarder implements DialogInterface.OnClickListener {

	final CustomDialog dialog;
	
	NegativeClickForwarder(CustomDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (dialog.negativeListener != null) {
			dialog.negativeListener.onClick(dialogInterface, which);
		}
	}

}
