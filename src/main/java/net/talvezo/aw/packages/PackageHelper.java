/*
 * Uses one context to ask the package manager about apps and to start activities. It checks
 * whether a package is installed, opens its store page, and launches it through the launcher
 * activity found among all launcher entries.
 */
package net.talvezo.aw.packages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class PackageHelper {
	private Context context;

	public PackageHelper(Context context) {
		this.context = context;
	}

	public boolean isPackageInstalled(String packageName) {

		boolean rc = false;

		try {
			// A returned package means installed; NameNotFoundException means not installed, and
			// any other exception propagates.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			rc = true;
		} catch (PackageManager.NameNotFoundException e) {
			rc = false;
		}

		return rc;

	}

	public void openInMarket(String packageName) {
		// The market scheme opens the store listing. If starting it fails, for example because no
		// app handles the link, the error is printed and ignored.
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void launchApp(String packageName) {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Reorder-to-front brings an existing instance of the activity forward instead of stacking
		// a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		ActivityInfo activityInfo = findLauncherActivity(packageName);
		if (activityInfo == null) {
			// With no launcher activity for the package, nothing is started.
			return;
		}

		intent.setClassName(packageName, activityInfo.name);
		context.startActivity(intent);
	}

	public ActivityInfo findLauncherActivity(String packageName) {

		ActivityInfo launcher = null;
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> homeApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
		for (int i = 0; i < homeApps.size(); i++) {

			ResolveInfo resolveInfo = homeApps.get(i);

			ActivityInfo info = resolveInfo.activityInfo;
			String pkgName = info.packageName;

			// The loop has no break, so if a package lists several launcher activities the last
			// one in the query result wins.
			if (pkgName.equals(packageName)) {
				launcher = info;
			}

		}

		return launcher;
	}

}
