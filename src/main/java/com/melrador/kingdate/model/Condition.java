package com.melrador.kingdate.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One requirement on a partner, e.g. field "age" with value "3" (an option id of that field) and
 * name its display text. Every string is null until assigned.
 */
public class Condition implements Parcelable {
    public String field;
    public String name;
    public String value;

    public Condition() {
    }

    public Condition(Parcel in) {
        this.field = in.readString();
        this.name = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.field);
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel source) {
            return new Condition(source);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
