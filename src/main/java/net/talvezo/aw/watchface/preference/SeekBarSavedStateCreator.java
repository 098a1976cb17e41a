package net.talvezo.aw.watchface.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class SeekBarSavedStateCreator implements Parcelable.Creator<SeekBarPreference.SavedState> {
    public SeekBarPreference.SavedState createFromParcel(Parcel in) {
        return new SeekBarPreference.SavedState(in);
    }

    public SeekBarPreference.SavedState[] newArray(int size) {
        return new SeekBarPreference.SavedState[size];
    }
}
