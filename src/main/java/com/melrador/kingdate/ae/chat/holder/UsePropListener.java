/*
 * Confirm action for spending a translation prop. It calls useProp with the prop id and hands
 * UsePropCallback the box data and tapped position it needs to update the cache and translate. The
 * dialog closes without waiting for the reply.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class UsePropListener implements QMUIDialogAction.ActionListener {
     final ActionPopupItemListener itemListener;
     /**
      * The result object read from TreasureBoxCache, which UsePropCallback edits and saves back.
      */
     final OrderItemListResult boxData;
     final int position;

     UsePropListener(ActionPopupItemListener itemListener, OrderItemListResult boxData, int position) {
          this.itemListener = itemListener;
          this.boxData = boxData;
          this.position = position;
     }

     @Override
     public void onClick(QMUIDialog dialog, int index) {
          itemListener.holder.chatApi.useProp("5").subscribe(new UsePropCallback(this));
          dialog.dismiss();
     }
}
