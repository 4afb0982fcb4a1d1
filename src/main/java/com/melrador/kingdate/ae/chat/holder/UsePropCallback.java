/*
 * Runs after the server accepts use of the translation prop. It lowers the holder's propItem.price
 * by one, removes the item from the box data when the price reaches zero or below, saves the box
 * data to TreasureBoxCache and translates into the chosen language.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.network.http.BaseErrorObserver;

class UsePropCallback extends BaseErrorObserver<Object> {
     private final UsePropListener parent;

     UsePropCallback(UsePropListener parent) {
          this.parent = parent;
     }

     @Override
     public void onNext(Object value) {
          parent.itemListener.holder.propItem.price--;
          if (parent.itemListener.holder.propItem.price <= 0) {
               // Removal finds the entry because boxData and propItem both come from the same
               // cached result read in ActionPopupItemListener.
               parent.boxData.items.remove(parent.itemListener.holder.propItem);
          }
          TreasureBoxCache.getInstance().saveBoxData(parent.boxData);
          parent.itemListener.holder.translate(parent.position);
     }
}
