/*
 * ObjectBox entity that pairs a contact id with a URL and an int time. It is also parcelable so it
 * can cross Android component boundaries, and writeToParcel and the Parcel constructor share one
 * field order.
 */
package com.melrador.kingdate.ae.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;

@Entity
public class UrlHistory implements Parcelable {

    /**
     * 自增长主建
     */
    public long gId;

    /**
     * 联系者id
     */
    public String id;

    /**
     * 最后聊天的时间
     */
    public int ltime;
    /**
     * 地址
     */
    public String url;

    public static final Creator<UrlHistory> CREATOR = new Creator<UrlHistory>() {
        @Override
        public UrlHistory createFromParcel(Parcel in) {
            return new UrlHistory(in);
        }

        @Override
        public UrlHistory[] newArray(int size) {
            return new UrlHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Keep the order gId, id, ltime, url in step with the Parcel constructor; reordering one
        // side makes every later field read the wrong data.
        dest.writeLong(gId);
        dest.writeString(id);
        dest.writeInt(ltime);
        dest.writeString(url);
        
    }

    public UrlHistory(){

    }

    public UrlHistory(Parcel in) {

        gId=in.readLong();
        id=in.readString();
        ltime=in.readInt();
        url=in.readString();
        
    }
}
