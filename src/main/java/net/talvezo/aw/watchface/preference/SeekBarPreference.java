/*
 * Holds the value in progress, stores it with persistInt, and shows it on the SeekBar found in
 * onBindView. The bar reports back to this object: taps and key presses go straight to
 * setProgress, while drags are held until onStopTrackingTouch. Saved instance state carries
 * progress across recreation without writing storage.
 */
package net.talvezo.aw.watchface.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import net.talvezo.aw.watchface.ma48.R;

/**
 * A preference with a slider from 0 to android:max (100 if not given). The value is persisted as
 * an int and handed to the change listeners as an Integer; while the slider is dragged the value
 * goes out once, when the drag ends.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * Starts at 0, which is the fallback getPersistedInt gets when nothing is stored yet.
     */
    private int progress;
    private int max;
    /**
     * True between the start and the stop of a drag. While it is set, onProgressChanged commits
     * nothing.
     */
    private boolean trackingTouch;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array has one element, so index 0 is android:max.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.max });
        max = a.getInt(0, 100);
        a.recycle();
        setLayoutResource(R.layout.preference_seekbar);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(max);
        // Max is set before progress because SeekBar clamps progress to its current max. With max
        // 200 and progress 150, setting progress first would clamp it to the bar's earlier max of
        // 100.
        seekBar.setProgress(progress);
        seekBar.setEnabled(isEnabled());
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoreValue is false, defaultValue must be a non-null Integer, because it is
        // unboxed to int. notify is false here, so listeners are not consulted for the initial
        // value.
        setProgress(restoreValue ? getPersistedInt(progress) : (Integer) defaultValue, false);
    }

    /**
     * Sets the value, clamped to 0..max; with notify the change listeners hear a new value first
     * and may refuse it.
     */
    public void setProgress(int value, boolean notify) {
        // For example, with max 100, a value of 130 becomes 100 and a value of -5 becomes 0.
        value = Math.max(0, Math.min(value, max));
        // An unchanged value returns before notifyChanged, so nothing is persisted and nothing is
        // rebound.
        if (value == progress) {
            return;
        }
        if (!notify || callChangeListener(value)) {
            progress = value;
            persistInt(value);
        }
        // a refused value puts the slider back
        notifyChanged();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // The bar's own setProgress in onBindView reports fromUser false, so binding never feeds
        // back into this method.
        if (fromUser && !trackingTouch) {
            setProgress(value, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trackingTouch = false;
        // This reads the bar's final position and commits it once.
        setProgress(seekBar.getProgress(), true);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.progress = progress;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Restoring neither persists nor calls the listeners. notifyChanged rebinds so the bar
        // shows the restored value.
        progress = saved.progress;
        notifyChanged();
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SeekBarSavedStateCreator();
        int progress;

        SavedState(Parcel source) {
            super(source);
            progress = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The write order has to match the Parcel constructor: the superclass fields first,
            // then progress.
            dest.writeInt(progress);
        }
    }
}
