/*
 * A stored user profile with a long id, text and numeric fields, coordinates and a to-one link to
 * an Image as head.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class User {

    public transient BoxStore __boxStore;
    @Id
    public long gId;
    public String uid;            //사용자아이디
    public int gender;            //성별
    public String age;            //나이
    public String nickname;        //닉네임
    public String remark;
    public ToOne<Image> head;        //얼굴사진
    public int vipgrade;        //VIP급수
    public int vip;
    public int gold;             //금화수
    public double longitude;        //경도
    public double latitude;         //위도

    /**
     * Builds the head relation bound to this object, so head is never null after construction.
     */
    public User() {
        this.head = new ToOne<>(this, User_.head);
    }
}
