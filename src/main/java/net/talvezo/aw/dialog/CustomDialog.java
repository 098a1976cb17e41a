/*
 * Builds an AlertDialog around an inflated layout. Callers set the title, button labels and
 * listeners; show() then assembles a builder and posts a task that creates and shows the dialog on
 * the handler's thread. Button clicks go through forwarders that read the listener fields at click
 * time, so listeners set after show() still apply. dismiss() cancels a pending show and closes a
 * shown dialog.
 */
package net.talvezo.aw.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

public class CustomDialog {

	private final View view;
	private final Context context;
	private final Handler handler;
	public CustomDialog(Context context, Handler handler, int layoutRes){
		// Inflated once with no parent, so callers can find and fill child views through getView()
		// before show().
		this.view = LayoutInflater.from(context).inflate(layoutRes, null);
		this.context = context;
		this.handler = handler;
	}

	public View getView(){
		return this.view;
	}

	/**
	 * Zero means no title and show() skips it; a button label of zero likewise leaves that button
	 * out.
	 */
	private int titleRes = 0;
	public CustomDialog setTitle(int resId) {		
		this.titleRes = resId;
		return this;
	}
	
	DialogInterface.OnClickListener positiveListener;
	private int positiveRes = 0;
	public CustomDialog setPositiveButton(int labelRes, DialogInterface.OnClickListener listener) {
		this.positiveRes = labelRes;
		setPositiveListener(listener);
		return this;
	}
	
	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
	}
	
	DialogInterface.OnClickListener negativeListener;
	private int negativeRes = 0;
	public CustomDialog setNegativeButton(int labelRes, DialogInterface.OnClickListener listener) {
		this.negativeRes = labelRes;
		setNegativeListener(listener);
		return this;
	}
	
	AlertDialog dialog;
	/**
	 * Holds only the most recently posted task, which is the one dismiss() removes.
	 */
	private ShowDialogTask showTask;
	public void show() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		if (titleRes != 0) {
			builder.setTitle(titleRes);
		}
		
		builder.setView(view);
		
		if (positiveRes != 0) {
			builder.setPositiveButton(positiveRes, new PositiveClickForwarder(this));
		}

		if (negativeRes != 0) {
			builder.setNegativeButton(negativeRes, new NegativeClickForwarder(this));
		}
		
		// Not cancelable, so back presses and outside touches do not close it; only its buttons or
		// dismiss() do.
		builder.setCancelable(false);
		
		// Created and shown later on the handler thread, as creating a dialog needs a looper;
		// dismiss() before that removes the task.
		handler.post(showTask = new ShowDialogTask(this, builder));
	}
	
	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}
	
	public void dismiss() {
		handler.removeCallbacks(showTask);
		// ShowDialogTask sets this field on the handler's thread. Clearing it after closing makes
		// a repeated dismiss() skip it.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
}
