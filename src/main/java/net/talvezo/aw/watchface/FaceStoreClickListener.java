/*
 * Click handler that launches the face store app when its package is installed and otherwise opens
 * its market listing, using PackageHelper for both paths.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

import net.talvezo.aw.packages.PackageHelper;

class FaceStoreClickListener implements Preference.OnPreferenceClickListener {
    final WatchFacePreferenceActivity activity;

    FaceStoreClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        PackageHelper p = new PackageHelper(activity);
        String faceStorePackage = "net.talvezo.aw.face_store";
        if(p.isPackageInstalled(faceStorePackage)) {
            p.launchApp(faceStorePackage);
        }else {
            p.openInMarket(faceStorePackage);
        }
        // True tells the preference framework that the click was handled.
        return true;
    }
}
