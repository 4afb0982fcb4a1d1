/*
 * Receives the server reply to a gold purchase of the translation prop. It writes the returned
 * leftgold into the current user, stores that user in UserCache, and then translates the message
 * into the language position chosen earlier.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.SendQuota;
import com.melrador.kingdate.network.http.BaseErrorObserver;

class BuyGoldPropCallback extends BaseErrorObserver<SendQuota> {
     private final BuyGoldPropListener parent;

     BuyGoldPropCallback(BuyGoldPropListener parent) {
          this.parent = parent;
     }

     @Override
     public void onNext(SendQuota quota) {
          parent.itemListener.holder.currentUser.gold = quota.leftgold;
          UserCache.getInstance().setSelfUser(parent.itemListener.holder.currentUser);
          parent.itemListener.holder.translate(parent.position);
     }
}
