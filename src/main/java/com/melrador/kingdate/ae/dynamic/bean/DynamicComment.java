/*
 * Parcelable entry used both for comments and, in Dynamic.support, for likes; writeToParcel and
 * the Parcel constructor must keep the same order of id, user, touser, content, time, status.
 */
package com.melrador.kingdate.ae.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrador.kingdate.model.UserInfo;

public class DynamicComment implements Parcelable {
    /**
     * Like entries that DynamicView adds after a successful like get a random UUID string here,
     * and only id and user are set on them.
     */
    public String      id;
    public UserInfo    user;
    public UserInfo    touser;
    public String      content;
    /**
     * Kept as a String here, unlike Dynamic.time, which is a long.
     */
    public String      time;
    public int         status;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.touser, flags);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeInt(this.status);
    }

    public DynamicComment() {
    }

    public DynamicComment(Parcel in) {
        this.id = in.readString();
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
        this.touser = in.readParcelable(UserInfo.class.getClassLoader());
        this.content = in.readString();
        this.time = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<DynamicComment> CREATOR = new Parcelable.Creator<DynamicComment>() {
        @Override
        public DynamicComment createFromParcel(Parcel source) {
            return new DynamicComment(source);
        }

        @Override
        public DynamicComment[] newArray(int size) {
            return new DynamicComment[size];
        }
    };
}
