/*
 * Keeps local account records in an ObjectBox box, with uid used as the identity. saveUser copies
 * a user's uid, password and optional head image URL into a new AccountItem and passes it to
 * saveIfNew, which inserts it only when no stored item has that uid.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.App;
import com.melrador.kingdate.model.AccountItem;
import com.melrador.kingdate.model.AccountItem_;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.Image;

import io.objectbox.Box;

public class AccountDbUtil {

	public static AccountDbUtil instance = null;

	/**
	 * This is resolved when the singleton is first built, so the App's BoxStore must be ready
	 * before the first getInstance call.
	 */
	public Box<AccountItem> accountBox = App.getAppInstance().getBoxStore().boxFor(AccountItem.class);

	public static AccountDbUtil getInstance() {
		if (instance == null) {
			synchronized (AccountDbUtil.class) {
				if (instance == null) {
					instance = new AccountDbUtil();
				}
			}
		}
		return instance;
	}

	public void saveUser(UserInfo userInfo){
		AccountItem accountItem = new AccountItem();
		accountItem.uid = userInfo.uid;
		accountItem.passWord = userInfo.password;
		Image head = userInfo.head;
		if (head != null) {
			accountItem.imageUrl = head.url;
		}
	    this.saveIfNew(accountItem);
	}

	// 仅当数据库中不存在相同uid的账号时才保存
	public void saveIfNew(AccountItem accountItem){
		if(accountBox != null) {
			// If the uid already exists, the stored record is left as it is, so a changed password
			// or image URL is never written.
			if (accountBox.query().equal(AccountItem_.uid, accountItem.uid).build().find().size() == 0) {
				accountBox.put(accountItem);
			}
		}
	}
}
