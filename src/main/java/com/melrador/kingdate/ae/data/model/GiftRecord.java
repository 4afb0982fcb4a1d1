/*
 * Gift record that ObjectBox persists and Android passes between components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same sequence,
 * because Parcel values carry no names. CREATOR lets the framework rebuild instances through that
 * constructor.
 */
package com.melrador.kingdate.ae.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;

@Entity
public class GiftRecord implements Parcelable,MessageMarker {

    public long gId;

    public String id;
    public String title;
    public String content;
    public String img;
    public String url;
    public String quieturl;
    public int price;
    public int animationtype = 3;
    public String giftid;
    public boolean is_selected;
    public int count = 3;
    public boolean demand;

    public String getuid;
    public String getnickname;
    public long gettime;
    public String senduid;
    public String sendnickname;
    public long sendtime;

    public static final Creator<GiftRecord> CREATOR = new Creator<GiftRecord>() {
        @Override
        public GiftRecord createFromParcel(Parcel in) {
            return new GiftRecord(in);
        }

        @Override
        public GiftRecord[] newArray(int size) {
            return new GiftRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order: sendtime precedes sendnickname, senduid
        // and gettime, and the Parcel constructor reads them in that same order. A new field must
        // go at the same position on both sides.
        dest.writeLong(gId);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(img);
        dest.writeString(url);
        dest.writeString(quieturl);
        dest.writeInt(price);
        dest.writeInt(animationtype);
        dest.writeString(giftid);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (is_selected ? 1 : 0));
        dest.writeInt(count);
        dest.writeByte((byte) (demand ? 1 : 0));
        dest.writeString(getuid);
        dest.writeString(getnickname);
        dest.writeLong(sendtime);
        dest.writeString(sendnickname);
        dest.writeString(senduid);
        dest.writeLong(gettime);
    }

    /**
     * Leaves animationtype and count at their field default of 3, and every other field at zero,
     * false or null.
     */
    public GiftRecord(){

    }

    public GiftRecord(Parcel in) {
        gId=in.readLong();
        id=in.readString();
        title=in.readString();
        content=in.readString();
        img=in.readString();
        url=in.readString();
        quieturl=in.readString();
        price=in.readInt();
        animationtype=in.readInt();
        giftid=in.readString();
        is_selected=in.readByte() != 0;
        count=in.readInt();
        demand=in.readByte() != 0;
        getuid=in.readString();
        getnickname=in.readString();
        sendtime=in.readLong();
        sendnickname=in.readString();
        senduid=in.readString();
        gettime=in.readLong();
    }
}
