/*
 * Photo record that Android can pass between components as a Parcelable. writeToParcel writes only
 * the nine fields declared here, as strings and ints in one fixed order. The Parcel constructor
 * reads them back in that order with the same types, so adding or moving a field means changing
 * both, since a mismatch shifts every later value. CREATOR is the hook the framework uses to
 * rebuild instances and arrays.
 */
package com.melrador.kingdate.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo extends BaseModel implements Parcelable {

    public String id;
    public String url;
    public String thumbnaillarge;
    public String thumbnailsmall;
    public int status;
    public int seetype;
    public int ltime;
    public String imageurl;
    public int isblurry;


    /**
     * Leaves every field at its default, null or 0.
     */
    public PhotoInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.thumbnaillarge);
        dest.writeString(this.thumbnailsmall);
        dest.writeInt(this.status);
        dest.writeInt(this.seetype);
        dest.writeInt(this.ltime);
        dest.writeString(this.imageurl);
        dest.writeInt(this.isblurry);
    }

    public PhotoInfo(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.thumbnaillarge = in.readString();
        this.thumbnailsmall = in.readString();
        this.status = in.readInt();
        this.seetype = in.readInt();
        this.ltime = in.readInt();
        this.imageurl = in.readString();
        this.isblurry = in.readInt();
    }

    public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
