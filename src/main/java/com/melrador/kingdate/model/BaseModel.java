package com.melrador.kingdate.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common Parcelable supertype of the media models (Image, VideoInfo). It holds no fields, so it
 * writes nothing to a parcel and reads nothing back; subclasses may still call super(in) and
 * super.writeToParcel(out, flags) first without shifting their own values.
 */
public abstract class BaseModel implements Parcelable {

    public BaseModel() {
    }

    public BaseModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
