/*
 * Parcelable model of one Dynamic item, passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (id, content,
 * time, status, type, obj, comment, support, user, issupport), so adding or moving a field means
 * changing both. The three lists go through their element CREATORs, and user goes through
 * UserInfo's class loader.
 */
package com.melrador.kingdate.ae.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrador.kingdate.model.PhotoInfo;
import com.melrador.kingdate.model.UserInfo;

import java.util.List;

public class Dynamic implements Parcelable {
    public String                    id;
    public String                    content;
    public long                      time;
    public int                       status;
    public int                       type;
    /**
     * Entries are photos or videos; DynamicView decides which from each entry's imageurl and
     * ltime.
     */
    public List<PhotoInfo>               obj;
    public List<DynamicComment>      comment;
    /**
     * Likes, stored as DynamicComment entries; the shown like count is this list's size.
     */
    public List<DynamicComment>      support;
    public UserInfo                  user;
    /**
     * 0 when the self user has not liked; DynamicView toggles it between 0 and 1.
     */
    public int                       issupport;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeLong(this.time);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeTypedList(this.obj);
        dest.writeTypedList(this.comment);
        dest.writeTypedList(this.support);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.issupport);
    }

    public Dynamic() {
    }

    public Dynamic(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
        this.status = in.readInt();
        this.type = in.readInt();
        this.obj = in.createTypedArrayList(PhotoInfo.CREATOR);
        this.comment = in.createTypedArrayList(DynamicComment.CREATOR);
        this.support = in.createTypedArrayList(DynamicComment.CREATOR);
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
        this.issupport = in.readInt();
    }

    public static final Parcelable.Creator<Dynamic> CREATOR = new Parcelable.Creator<Dynamic>() {
        @Override
        public Dynamic createFromParcel(Parcel source) {
            return new Dynamic(source);
        }

        @Override
        public Dynamic[] newArray(int size) {
            return new Dynamic[size];
        }
    };
}
