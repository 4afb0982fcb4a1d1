/*
 * Describes one video entry that lives both in an ObjectBox box, keyed by gId, and in Parcels
 * passed between Android components. writeToParcel and the Parcel constructor use the same
 * six-field order, with gId first.
 */
package com.melrador.kingdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;

@Entity
public class VideoInfo extends BaseModel implements Parcelable {

    /**
     * Box key; VideoInfoCursor.put writes the assigned key back here, and VideoInfo_ reads it
     * through its id getter.
     */
    public long gId;
    public String id;
    public int ltime;
    public String url;
    public String imageurl;
    public int status;

    public VideoInfo(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gId);
        dest.writeString(this.id);
        dest.writeInt(this.ltime);
        dest.writeString(this.url);
        dest.writeString(this.imageurl);
        dest.writeInt(this.status);
    }

    public VideoInfo(Parcel in) {
        this.gId = in.readLong();
        this.id = in.readString();
        this.ltime = in.readInt();
        this.url = in.readString();
        this.imageurl = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
