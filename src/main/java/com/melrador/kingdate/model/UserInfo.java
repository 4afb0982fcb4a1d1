/*
 * Carries one user's profile, contact, media, gift and status values as public fields, and lets
 * Android pass the whole object between components through a Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in exactly that order with
 * matching read types, so the two methods form one wire format. CREATOR is what Android calls to
 * rebuild an instance, and nested lists lean on the CREATORs of Image, VideoInfo, UrlHistory,
 * GiftRecord, Dynamic and UserInfo itself. A new field needs a write and a read at the same
 * position in both methods.
 */
package com.melrador.kingdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.data.model.UrlHistory;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.Image;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Parcelable {
    public String uid;
    public String password;
    public int gender;
    public String age;
    public String nickname;
    public int vipgrade;
    public int vip;
    public int gold;
    public String height;
    public String weight;
    public Image head;
    public String mood;
    public List<Image> photos;

    public int photosnumber;
    public String area;
    public String blood;
    public String income;
    public String marriage;
    public String education;
    public String work;
    public String constellation;
    public String friendsfor;
    public String cohabitation;
    public String dateplace;
    public String lovetimes;
    public String charactertype;
    public String hobby;
    public String wantchild;
    public String house;
    public String car;
    public List<Condition> conditions;
    public String line;
    public String tinder;
    public String wechat;
    public String facebook;
    public String email;
    public String isphonenumber;
    public String phonenumber;
    public String isvideo;
    public List<VideoInfo> video;
    public String isaudio;
    public List<UrlHistory> audio;
    public List<Object> chatsetting;
    public List<GiftRecord> receivedgifts;
    public List<GiftRecord> sendgifts;
    public List<Dynamic> usermood;
    public String fansnumber;
    public String follownumber;
    public List<UserInfo> guarduser;
    public String regtime;
    public String platformInfo;
    public String country;
    public String language;
    public String token;
    public String exoticlove;

    public String sexual;
    public String livewithparents;
    public String personalitylabel;
    public String liketype;
    public String glamour;

    public int issayhello;
    public int isfollow;

    public int isopen;
    public boolean isSelect;

    public int isonline;

    public String txstate;

    public long logintime;

    public String totalmoney;
    public String conversiongift;

    public String signkey;

    public String url;
    public String imgsrc;

    public double longitude;
    public double latitude;
    public int user_type;
    public int isgold;

    public int giftsendcanbysee;
    public int giftgetcanbysee;

    public int ishighopinion;
    public int ishighopinionvideo;
    public int ishighopinionaudio;
    public int ishighopinionphoto;
    public int ishighopiniondynamic;
    public int ishighopiniondata;
    public int ishighopinionshare;
    public String remark;

    public int textColor;
    public int textSize;
    public int isblack;

    public boolean onLineService;

    /**
     * Leaves every field at its Java default (null, 0, false) for callers that fill the public
     * fields directly.
     */
    public UserInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: each write must be matched by a read of the same type at
        // the same position in the Parcel constructor, otherwise every later field is read from
        // the wrong offset in the parcel.
        dest.writeString(this.uid);
        dest.writeString(this.password);
        dest.writeInt(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.nickname);
        dest.writeInt(this.vipgrade);
        dest.writeInt(this.vip);
        dest.writeInt(this.gold);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        // writeParcelable records the concrete class along with the Image, and a null head is
        // stored as a null marker that reads back as null.
        dest.writeParcelable(this.head, flags);
        dest.writeString(this.mood);
        // writeTypedList stores the size and then each element without class names, so the reader
        // must name Image.CREATOR; a null list is stored as size -1 and comes back null.
        dest.writeTypedList(this.photos);

        dest.writeInt(this.photosnumber);
        dest.writeString(this.area);
        dest.writeString(this.blood);
        dest.writeString(this.income);
        dest.writeString(this.marriage);
        dest.writeString(this.education);
        dest.writeString(this.work);
        dest.writeString(this.constellation);
        dest.writeString(this.friendsfor);
        dest.writeString(this.cohabitation);
        dest.writeString(this.dateplace);
        dest.writeString(this.lovetimes);
        dest.writeString(this.charactertype);
        dest.writeString(this.hobby);
        dest.writeString(this.wantchild);
        dest.writeString(this.house);
        dest.writeString(this.car);
        // writeList tags each element with its value type, so Condition must be a type Parcel can
        // write; unlike the typed lists, a null list here comes back as an empty list, because the
        // reader always supplies a new ArrayList.
        dest.writeList(this.conditions);
        dest.writeString(this.line);
        dest.writeString(this.tinder);
        dest.writeString(this.wechat);
        dest.writeString(this.facebook);
        dest.writeString(this.email);
        dest.writeString(this.isphonenumber);
        dest.writeString(this.phonenumber);
        dest.writeString(this.isvideo);
        dest.writeTypedList(this.video);
        dest.writeString(this.isaudio);
        dest.writeTypedList(this.audio);
        // chatsetting is written element by element with type tags, so it may hold only values
        // Parcel knows how to write.
        dest.writeList(this.chatsetting);
        dest.writeTypedList(this.receivedgifts);
        dest.writeTypedList(this.sendgifts);
        dest.writeTypedList(this.usermood);
        dest.writeString(this.fansnumber);
        dest.writeString(this.follownumber);
        // Each guard user is written by this same method, so its own photos, gifts and guard users
        // are nested inside this parcel.
        dest.writeTypedList(this.guarduser);
        dest.writeString(this.regtime);
        dest.writeString(this.platformInfo);

        dest.writeString(this.country);
        dest.writeString(this.language);
        dest.writeString(this.token);
        dest.writeString(this.exoticlove);

        dest.writeString(this.sexual);
        dest.writeString(this.livewithparents);
        dest.writeString(this.personalitylabel);
        dest.writeString(this.liketype);
        dest.writeString(this.glamour);

        dest.writeInt(this.issayhello);
        dest.writeInt(this.isfollow);
        dest.writeInt(this.isopen);
        // Booleans travel as a single byte, 1 for true and 0 for false, and are read back with
        // readByte() != 0.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isonline);

        dest.writeString(this.txstate);

        // logintime is the only long field, and two doubles follow below; each needs the matching
        // readLong or readDouble, or the offsets of all later fields drift.
        dest.writeLong(this.logintime);
        dest.writeString(this.totalmoney);
        dest.writeString(this.conversiongift);
        dest.writeString(this.signkey);
        dest.writeString(this.url);
        dest.writeString(this.imgsrc);

        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.user_type);
        dest.writeInt(this.isgold);

        dest.writeInt(this.giftsendcanbysee);
        dest.writeInt(this.giftgetcanbysee);
        dest.writeInt(this.ishighopinion);
        dest.writeInt(this.ishighopinionvideo);
        dest.writeInt(this.ishighopinionaudio);
        dest.writeInt(this.ishighopinionphoto);
        dest.writeInt(this.ishighopiniondynamic);
        dest.writeInt(this.ishighopiniondata);
        dest.writeInt(this.ishighopinionshare);
        dest.writeString(this.remark);

        dest.writeInt(this.textColor);
        dest.writeInt(this.textSize);
        dest.writeInt(this.isblack);
        dest.writeByte(this.onLineService ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a user from a Parcel filled by writeToParcel; CREATOR calls it, and it relies on
     * the exact field order and types written there.
     */
    public UserInfo(Parcel in) {
        this.uid = in.readString();
        this.password = in.readString();
        this.gender = in.readInt();
        this.age = in.readString();
        this.nickname = in.readString();
        this.vipgrade = in.readInt();
        this.vip = in.readInt();
        this.gold = in.readInt();
        this.height = in.readString();
        this.weight = in.readString();
        // The Image class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.head = in.readParcelable(Image.class.getClassLoader());
        this.mood = in.readString();
        // createTypedArrayList returns a fresh ArrayList, or null when the writer stored a null
        // list.
        this.photos = in.createTypedArrayList(Image.CREATOR);

        this.photosnumber = in.readInt();
        this.area = in.readString();
        this.blood = in.readString();
        this.income = in.readString();
        this.marriage = in.readString();
        this.education = in.readString();
        this.work = in.readString();
        this.constellation = in.readString();
        this.friendsfor = in.readString();
        this.cohabitation = in.readString();
        this.dateplace = in.readString();
        this.lovetimes = in.readString();
        this.charactertype = in.readString();
        this.hobby = in.readString();
        this.wantchild = in.readString();
        this.house = in.readString();
        this.car = in.readString();
        // readList only appends into an existing list, so one is created first; the result is
        // never null, even if conditions was null when written.
        this.conditions = new ArrayList<>();
        in.readList(this.conditions, Condition.class.getClassLoader());
        this.line = in.readString();
        this.tinder = in.readString();
        this.wechat = in.readString();
        this.facebook = in.readString();
        this.email = in.readString();
        this.isphonenumber = in.readString();
        this.phonenumber = in.readString();
        this.isvideo = in.readString();
        this.video = in.createTypedArrayList(VideoInfo.CREATOR);
        this.isaudio = in.readString();
        this.audio = in.createTypedArrayList(UrlHistory.CREATOR);
        this.chatsetting = new ArrayList<>();
        // Elements come back with the types tagged at write time.
        in.readList(this.chatsetting, Object.class.getClassLoader());
        this.receivedgifts = in.createTypedArrayList(GiftRecord.CREATOR);
        this.sendgifts = in.createTypedArrayList(GiftRecord.CREATOR);
        this.usermood = in.createTypedArrayList(Dynamic.CREATOR);
        this.fansnumber = in.readString();
        this.follownumber = in.readString();
        // Nested guard users are rebuilt through this class's own CREATOR, so this constructor
        // runs again for each of them.
        this.guarduser = in.createTypedArrayList(UserInfo.CREATOR);
        this.regtime = in.readString();
        this.platformInfo = in.readString();

        this.country = in.readString();
        this.language = in.readString();
        this.token = in.readString();
        this.exoticlove = in.readString();

        this.sexual = in.readString();
        this.livewithparents = in.readString();
        this.personalitylabel = in.readString();
        this.liketype = in.readString();
        this.glamour = in.readString();

        this.issayhello = in.readInt();
        this.isfollow = in.readInt();
        this.isopen = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.isonline = in.readInt();

        this.txstate = in.readString();

        this.logintime = in.readLong();
        this.totalmoney = in.readString();
        this.conversiongift = in.readString();
        this.signkey = in.readString();
        this.url = in.readString();
        this.imgsrc = in.readString();

        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.user_type = in.readInt();
        this.isgold = in.readInt();
        this.giftsendcanbysee = in.readInt();
        this.giftgetcanbysee = in.readInt();
        this.ishighopinion = in.readInt();
        this.ishighopinionvideo = in.readInt();
        this.ishighopinionaudio = in.readInt();
        this.ishighopinionphoto = in.readInt();
        this.ishighopiniondynamic = in.readInt();
        this.ishighopiniondata = in.readInt();
        this.ishighopinionshare = in.readInt();
        this.remark = in.readString();

        this.textColor = in.readInt();
        this.textSize = in.readInt();
        this.isblack = in.readInt();
        this.onLineService = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to unparcel a UserInfo, and the nested
     * guarduser list uses it as well.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Only allocates an array of nulls of the requested size for Parcel array reads.
            return new UserInfo[size];
        }
    };

}
