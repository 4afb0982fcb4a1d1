/*
 * Image entity that ObjectBox stores and that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in the same order: the base-class
 * data first, then gId, the four strings, status, seetype and isblurry. CREATOR rebuilds instances
 * through the Parcel constructor. ImageCursor and Image_ read and write the public fields
 * directly.
 */
package com.melrador.kingdate.ae.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrador.kingdate.model.BaseModel;

import io.objectbox.annotation.Entity;

@Entity
public class Image extends BaseModel implements Parcelable {
    /**
     * Numeric key of the stored row; Image_ names it as the id property, and ImageCursor.put
     * overwrites it with the id the store assigns.
     */
    public long gId;
    public String id;
    public String url;
    public String thumbnaillarge;
    public String thumbnailsmall;
    public int status;
    public int isblurry;

    /**
     * Leaves every field at its default: gId 0, strings null, ints 0.
     */
    public Image() {
    }

    public int seetype;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base class writes its data first, which is why Image(Parcel) calls super(in) before
        // reading anything.
        super.writeToParcel(out, flags);
        out.writeLong(this.gId);
        out.writeString(this.id);
        out.writeString(this.url);
        out.writeString(this.thumbnaillarge);
        out.writeString(this.thumbnailsmall);
        out.writeInt(this.status);
        // seetype goes before isblurry here and in the constructor; swapping only one side would
        // put each value in the other field.
        out.writeInt(this.seetype);
        out.writeInt(this.isblurry);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    /**
     * Constructor to use when re-constructing object from parcel
     * @param in a parcel from which to read this object
     */
    public Image(Parcel in) {
        // Must consume the base-class data first so that the reads below start at gId.
        super(in);
        this.gId = in.readLong();
        this.id = in.readString();
        this.url = in.readString();
        this.thumbnaillarge = in.readString();
        this.thumbnailsmall = in.readString();
        this.status = in.readInt();
        this.seetype = in.readInt();
        this.isblurry = in.readInt();
    }

}
