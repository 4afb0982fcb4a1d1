/*
 * Choice with an id, a name and a checked flag that serves as a picker data item and can be passed
 * between Android components as a Parcelable. getCharSequence and getValue both return the name
 * run through ChineseConverter.convertForLocale, so the text shown depends on that converter.
 * getSubs returns null, so an item has no sub-options. Parceling writes id, name, then isCheck as
 * a single byte, and the Parcel constructor must read them back in that same order.
 */
package com.melrador.kingdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrador.kingdate.helper.ChineseConverter;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.dataset.PickerDataSet;

public class OptionItem implements PickerDataSet, OptionDataSet, Parcelable {

    public String id;
    public String name;
    public boolean isCheck;

    @Override
    public CharSequence getCharSequence() {
        return ChineseConverter.getInstance().convertForLocale(name);
    }

    @Override
    public String getValue() {
        return ChineseConverter.getInstance().convertForLocale(name);
    }


    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public OptionItem() {
    }

    public OptionItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Any non-zero byte reads back as true.
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OptionItem> CREATOR = new Parcelable.Creator<OptionItem>() {
        @Override
        public OptionItem createFromParcel(Parcel source) {
            return new OptionItem(source);
        }

        @Override
        public OptionItem[] newArray(int size) {
            return new OptionItem[size];
        }
    };
}
