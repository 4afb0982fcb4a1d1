/*
 * ObjectBox entity for a saved account, keyed by userId, which put assigns.
 */
package com.melrador.kingdate.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AccountItem {
    @Id
    public long userId;
    public String uid;
    public String passWord;
    public String imageUrl;
    public boolean isDelete;
}
