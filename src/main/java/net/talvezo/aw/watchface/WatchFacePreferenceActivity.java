/*
 * Shows the phone-side settings screen for the watch face and keeps it in step with the watch over
 * an IntentConnManager connection. onCreate inflates the screen, wires a listener to each
 * preference, hides the preferences that depend on the watch and marks the category disconnected.
 * onResume registers the exchange receiver and connects, and onPause undoes both. applyCondition
 * stores a condition, fills the controls from it and adds back the model- and feature-dependent
 * preferences. Each change listener writes into condition and calls sendCondition, which
 * broadcasts the whole object with the populate command.
 */
package net.talvezo.aw.watchface;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.aw.intent_conn.IntentConnListener;
import net.talvezo.aw.intent_conn.IntentConnManager;
import net.talvezo.aw.intent_conn.preference.ExtraPreference;
import net.talvezo.aw.intent_conn.preference.PreferenceStore;
import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.receiver.WatchFaceReceiver;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.aw.watchface.preference.SeekBarPreference;
import net.talvezo.timezone_util.TimeZoneSettings;

public class WatchFacePreferenceActivity extends PreferenceActivity {
    private static final String TAG = WatchFacePreferenceActivity.class
            .getSimpleName();
    /*package*/final static void log(String s) {
        net.talvezo.util.log.DebugLog.log(TAG, s);
    }

    /*package*/ LocationPreferenceController locationController;
    /*package*/ AltOrientationPreferences altOrientationPrefs;

    private Context asContext() {
        return WatchFacePreferenceActivity.this;
    }

    /**
     * Retitles the wear category with the disconnected text and disables it until applyCondition
     * enables it again.
     */
    final void showDisconnected() {
        Preference p = findPreference(getText(R.string.preference_category_wear_condition_key));
        p.setTitle(
                stringFormatter.getString(
                R.string.preference_category_wear_condition_title,
                getText(R.string.preference_category_wear_condition_disconnected)));

        p.setEnabled(false);
    }

    /**
     * Asks for the current condition with a request that carries only the download command.
     */
    final void requestWatchFaceDownload() {
        connection.sendBroadcast(
                WatchFaceIntents.downloadCondition(asContext())
        );
    }

    /**
     * Opens the system uninstall prompt for this package through a "package:" URI.
     */
    final void uninstallApp() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent uninstallIntent =
                new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(uninstallIntent);
    }

    final void rateApp() {
        Intent rateApp =
                new Intent(Intent.ACTION_VIEW);
        rateApp.setData(Uri.parse(
                "market://details?id="+ getPackageName()));
        startActivity(rateApp);
    }

    /*package*/ void applyCondition(WatchFaceExchange option) {
        // Replaces condition with the given object and updates every dependent control from it.
        // Everything runs in one try block, so an exception stops the remaining steps while the
        // earlier ones stay applied, and only the stack trace is printed.
        try {
            condition = option;
            Preference p = findPreference(
                    getText(R.string.preference_category_wear_condition_key));
            {
                p.setTitle(stringFormatter.getString(
                        R.string.preference_category_wear_condition_title,
                        getText(R.string.preference_category_wear_condition_connected)));

                p.setEnabled(true);
            }

            String model = option.buildModel;
            // Retitles the category a second time with the raw model quoted after the connected
            // text, e.g. model "Gear Live" adds " 'Gear Live' ".
            findPreference(
                    getText(R.string.preference_category_wear_condition_key)).setTitle(
                    stringFormatter.getString(
                            R.string.preference_category_wear_condition_title,
                            getText(R.string.preference_category_wear_condition_connected) + " '" + model + "' ")
            );

            // setValue changes the shown selection without calling the change listeners, so
            // filling the lists from the condition does not send it straight back.
            lifeTimePref.setValue(
                    String.valueOf(option.screenLifeTimeSeconds)
            );
            peekModePref.setValue(
                    String.valueOf(option.cardPeekMode)
            );
            peekOpacityPref.setValue(
                    String.valueOf(option.cardPeekOpacityMode)
            );
            ambientPeekPref.setValue(
                    String.valueOf(option.cardAmbientPeekMode)
            );

            // A null model is treated as empty. Upper-casing makes the restricted-model check and
            // the check in applyFeatures case-insensitive, e.g. "Gear Live" becomes "GEAR LIVE".
            String modelName     = (model == null) ? "" : model;
            String upperModelName = modelName.toUpperCase();

            // models on which the dimmed mode brightness is not offered
            String[] restrictedModels = new String[] {
                    "GEAR LIVE",
            };

            List<String> restrictedModelList = new ArrayList<String>();
            for (String restricted : restrictedModels) {
                restrictedModelList.add(restricted);
            }

            // The presence check keeps repeated conditions from adding the same preference twice.
            if(wearCategory.findPreference(colorModeBrightnessPref.getKey()) == null) {
                wearCategory.addPreference(colorModeBrightnessPref);
            }

            // Example: "GEAR LIVE" is in the list, so dimmed brightness stays hidden; any other
            // model gets it added once.
            if (!restrictedModelList.contains(upperModelName)) {
                if(wearCategory.findPreference(dimmedModeBrightnessPref.getKey()) == null) {
                    wearCategory.addPreference(dimmedModeBrightnessPref);
                }
            }
            brightnessPref.setProgress(option.brightness, false);
            colorModeBrightnessPref.setProgress(option.brightnessOfColorMode, false);

            dimmedModeBrightnessPref.setProgress(option.brightnessOfDimmedMode, false);

            // Names and values are parallel comma-separated lists, e.g. "Classic,Sport" with "0,1"
            // gives two choices, so both strings must split into the same count.
            String[] entryNames  = option.faceTypeEntryNames.split(",");
            String[] entryValues = option.faceTypeEntryValues.split(",");

            watchFaceSelectionPref.setEntries(entryNames);
            watchFaceSelectionPref.setEntryValues(entryValues);

            watchFaceSelectionPref.setValue(option.faceType);

            // With a single face type there is nothing to choose, so the selection is removed.
            // It is added again on every condition with no presence check.
            boolean showSelection = entryNames.length >= 2;
            if (showSelection) {
                wearCategory.addPreference(watchFaceSelectionPref);
            } else {
                wearCategory.removePreference(watchFaceSelectionPref);
            }

            // Hands the condition to the time zone helper so it can fill its own preferences.
            timeZoneHelper.loadSettings(option);

            addExtraPreferences(option.faceSettings);
            // Passes the upper-cased model, which applyFeatures compares against "G WATCH R".
            altOrientationPrefs.applyFeatures(upperModelName);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates one list preference for each key listed under "extra_preference_key" in the store,
     * unless the wear category already holds a preference with that key. A later condition
     * therefore neither duplicates nor updates an existing one. A null key list adds nothing.
     */
    private void addExtraPreferences(PreferenceStore prefs) {

        List<String> extraKeys = prefs.getStrings("extra_preference_key");
        if (extraKeys != null) {
            for (String key : extraKeys) {
                ExtraPreference pref = new ExtraPreference(key);
                pref.load(prefs);

                String prefName         = pref.getKey();
                String prefTitle        = pref.getTitle();
                String prefSummary      = pref.getSummary();

                String[] prefValues     = pref.getValues();
                String defaultValue     = pref.getDefaultValue();
                String[] prefDispNames  = pref.getDispNames();

                List<String> dispNames = new ArrayList<String>();
                for (String dispName : prefDispNames) {
                    // Turns "<br>" markup into newlines, e.g. "Big<br>Hands" shows as two lines.
                    String modifiedName = dispName.replaceAll("<br>", "\n");
                    dispNames.add(modifiedName);
                }
                String[] displayNames = dispNames.toArray(new String[] {});

                Preference current = wearCategory.findPreference(prefName);
                if (current == null) {
                    // Copies the stored value, kept under the key plus "_value", into shared
                    // preferences before the ListPreference with that key is added. A persistent
                    // preference reads its saved value when it joins the hierarchy, so the copy
                    // must come first.
                    String savedValue = prefs.getString(prefName + "_value");
                    if (savedValue != null) {
                        SharedPreferences.Editor edit = sharedPrefs.edit();
                        edit.putString(prefName, savedValue);
                        edit.commit();
                    }

                    ListPreference lsPref = new ListPreference(asContext());
                    {
                        lsPref.setKey(prefName);
                        lsPref.setTitle(prefTitle);
                        lsPref.setSummary(prefSummary);
                        lsPref.setEnabled(true);
                        // The default applies only when no value was saved under this key.
                        lsPref.setDefaultValue(defaultValue);
                        lsPref.setEntryValues(prefValues);
                        lsPref.setEntries(displayNames);
                        lsPref.setSelectable(true);

                        lsPref.setOnPreferenceChangeListener(new PreferenceValueChangeListener(this));
                    }
                    wearCategory.addPreference(lsPref);
                }
            }
        }
    }

    /*package*/ ResourceStringProvider stringFormatter;

    /**
     * Receives exchange broadcasts; onResume registers it and onPause unregisters it.
     */
    private final WatchFaceReceiver conditionListener
            = new WatchFaceBroadcastReceiver(this);

    private final IntentConnListener connectionListener
            = new ConnectionStateListener(this);

    /**
     * While true, onPause keeps the receiver and the connection, and the next onResume leaves them
     * as they are and clears the flag.
     */
    public boolean returningFromSettings = false;

    /*package*/ PreferenceCategory wearCategory;
    /*package*/ SharedPreferences sharedPrefs;
    IntentConnManager connection;

    /**
     * The last condition applied. Change listeners write into it and sendCondition sends it, so
     * applyCondition must have set it before any of them fire.
     */
    public WatchFaceExchange condition;
    private ListPreference lifeTimePref      = null;
    private ListPreference watchFaceSelectionPref = null;

    private ListPreference peekModePref      = null;
    private ListPreference peekOpacityPref  = null;
    private ListPreference ambientPeekPref  = null;

    SeekBarPreference brightnessPref;
    SeekBarPreference colorModeBrightnessPref;
    SeekBarPreference dimmedModeBrightnessPref;
    private TimeZoneSettings timeZoneHelper;

    /**
     * Order matters here. sharedPrefs comes before AltOrientationPreferences, whose constructor
     * reads it. The XML is inflated before any findPreference. wearCategory is set before
     * setupPreferences, which removes preferences from it. The watch-dependent preferences removed
     * here come back through applyCondition.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connection = new IntentConnManager(this);
        stringFormatter = new ResourceStringProvider(this);
        setTitle(R.string.app_name);

        sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        locationController = new LocationPreferenceController(this);

        altOrientationPrefs = new AltOrientationPreferences(this);

        addPreferencesFromResource(R.xml.preference_screen);
        locationController.initPreferences();

        wearCategory = (PreferenceCategory) findPreference(
                getText(R.string.preference_category_wear_condition_key));

        altOrientationPrefs.setupPreferences();

        Preference p = findPreference(getText(R.string.preference_license_key));
        p.setOnPreferenceClickListener(new ShowDialogClickListener(this));

        p = findPreference(getText(R.string.preference_watch_face_shop_key));
        p.setOnPreferenceClickListener(new FaceStoreClickListener(this));

        lifeTimePref =
                (ListPreference)findPreference(
                        getText(R.string.pref_screen_life_time_seconds_key));

        lifeTimePref.setOnPreferenceChangeListener(
                new ScreenLifeTimeListener(this)
        );

        peekModePref =
                (ListPreference)findPreference(
                        getText(R.string.pref_watch_face__card_peek_mode_key)
                );
        peekModePref.setOnPreferenceChangeListener(
                new PeekModeListener(this)
        );

        peekOpacityPref =
                (ListPreference)findPreference(
                        getText(R.string.pref_watch_face__card_peek_opacity_mode_key)
                );
        peekOpacityPref.setOnPreferenceChangeListener(
                new PeekOpacityModeListener(this)
        );

        ambientPeekPref =
                (ListPreference) findPreference(
                        getText(R.string.pref_watch_face__card_peek_ambient_peek_mode_key)
                );
        ambientPeekPref.setOnPreferenceChangeListener(
                new AmbientPeekModeListener(this)
        );

        // The screen starts disconnected until a condition is applied.
        showDisconnected();

        watchFaceSelectionPref = (ListPreference)findPreference(
                getText(R.string.pref_watch_face_selection_key));
        {
            // Until a condition supplies face types, the list holds a single "AUTO" entry with
            // value "0".
            CharSequence[] names = { "AUTO" };

            watchFaceSelectionPref.setEntries(names);
            watchFaceSelectionPref.setEntryValues(new CharSequence[] { "0" });
            watchFaceSelectionPref.setValue("0");
        }
        watchFaceSelectionPref.setOnPreferenceChangeListener(
                new WatchFaceSelectionListener(this)
        );
        // Hidden for now; applyCondition shows it only when two or more face types are offered.
        wearCategory.removePreference(
                watchFaceSelectionPref
        );

        brightnessPref = (SeekBarPreference) findPreference(
                getText(R.string.preference_wear_watch_face_brightness_key));
        brightnessPref.setOnPreferenceChangeListener(
                new BrightnessListener(this)
        );
        wearCategory.removePreference(brightnessPref);

        colorModeBrightnessPref = (SeekBarPreference) findPreference(
                getText(R.string.preference_wear_watch_face_color_mode_brightness_key));
        colorModeBrightnessPref.setOnPreferenceChangeListener(
                new ColorModeBrightnessListener(this)
        );
        wearCategory.removePreference(colorModeBrightnessPref);

        dimmedModeBrightnessPref = (SeekBarPreference) findPreference(
                getText(R.string.preference_wear_watch_face_dimmed_mode_brightness_key));
        dimmedModeBrightnessPref.setOnPreferenceChangeListener(
                new DimmedBrightnessChangeListener(this));
        wearCategory.removePreference(dimmedModeBrightnessPref);

        p = findPreference(
                getText(R.string.preference_wear_open_watchface_selection_key));
        p.setSummary(
                stringFormatter.getString(
                        R.string.preference_wear_open_watchface_selection_summary,
                        ""));
        p.setOnPreferenceClickListener(
                new WatchFaceChooserClickListener(this));

        p = findPreference(
                getText(R.string.preference_wear_open_watch_setting_key));
        p.setOnPreferenceClickListener(
                new WatchSettingsClickListener(this));

        p = findPreference(getText(R.string.preference_uninstall_this_app_key));
        p.setOnPreferenceClickListener(new UninstallClickListener(this));

        p = findPreference(getText(R.string.preference_rate_this_app_key));
        p.setOnPreferenceClickListener(
                new RateAppClickListener(this));

        timeZoneHelper = new TimeZoneSettings(this);
        // Adds the time zone controls into the wear category.
        timeZoneHelper.setupPreferences(wearCategory);
    }

    private Dialog createLicenseDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder .setMessage(R.string.preference_option_read_me_txt)
                .setTitle(R.string.preference_license_title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok,
                        new CancelDialogClickListener(this)
                );
        return builder.create();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 yields a dialog, the license text; any other id returns null.
        switch (id) {
            case 1: {
                return createLicenseDialog();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results go only to the time zone helper, and its failures are printed and swallowed.
            timeZoneHelper.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while returningFromSettings is set. This matches the skip in onResume, so
        // register and unregister calls stay paired.
        if (!returningFromSettings) {
            unregisterReceiver(conditionListener);
            locationController.onPause();
            connection.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag means only one pause and resume pair is skipped. Otherwise the
        // location setting is refreshed, the receiver is registered as not exported so it only
        // gets this app's broadcasts, and the connection opens with the state listener.
        if (returningFromSettings) {
            returningFromSettings = false;
        } else {
            locationController.refreshLocationSetting();

            IntentFilter filter =
                    new IntentFilter("net.talvezo.aw.watchface.protocol.ACTION_WATCH_FACE_EXCHANGE");
            registerReceiver(conditionListener, filter, RECEIVER_NOT_EXPORTED);
            connection.connect(connectionListener);
        }
    }

    /**
     * Broadcasts the current condition with the populate command, which WatchFaceIntents sets on
     * this same object.
     */
    public void sendCondition() {
        connection.sendBroadcast(
                WatchFaceIntents.populateCondition(asContext(), condition)
        );
    }
}
