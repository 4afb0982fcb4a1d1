/*
 * Confirm action of the gold dialog: it calls the goldpay API and lets BuyGoldPropCallback finish
 * the work. It keeps the popup listener and the tapped language position for that callback.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class BuyGoldPropListener implements QMUIDialogAction.ActionListener {
     final ActionPopupItemListener itemListener;
     final int position;

     BuyGoldPropListener(ActionPopupItemListener itemListener, int position) {
          this.itemListener = itemListener;
          this.position = position;
     }

     @Override
     public void onClick(QMUIDialog dialog, int index) {
          itemListener.holder.chatApi.goldpay(5, 1, 1, "").subscribe(new BuyGoldPropCallback(this));
          // The dialog is dismissed right after subscribing, without waiting for the reply.
          dialog.dismiss();
     }
}
