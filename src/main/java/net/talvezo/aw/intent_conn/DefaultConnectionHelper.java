/*
 * Adds nothing to its parent helper; it only builds one from a Context.
 */
package net.talvezo.aw.intent_conn;

import android.content.Context;

public class DefaultConnectionHelper extends ConnectionHelper {

	private static final String TAG = DefaultConnectionHelper.class
			.getSimpleName();

	public DefaultConnectionHelper(Context context) {
		super(context);
	}

}
