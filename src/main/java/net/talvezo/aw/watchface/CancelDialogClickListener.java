/*
 * Dialog button handler that cancels the clicked dialog for any button index, so the dialog's
 * cancel path runs rather than a dismiss.
 */
package net.talvezo.aw.watchface;

import android.content.DialogInterface;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WatchFacePreferenceActivity activity;
    CancelDialogClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
