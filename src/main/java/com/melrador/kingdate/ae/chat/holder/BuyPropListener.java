/*
 * Confirm action for buying the translation prop directly. It starts the PayRouter payment flow
 * with the holder's Rx transformer and the current user's uid, then closes the dialog; no
 * translation follows from here.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.melrador.kingdate.helper.PayRouter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class BuyPropListener implements QMUIDialogAction.ActionListener {
     private final ActionPopupItemListener itemListener;

     BuyPropListener(ActionPopupItemListener itemListener) {
          this.itemListener = itemListener;
     }

     @Override
     public void onClick(QMUIDialog dialog, int index) {
          PayRouter.getInstance().startPay(2,
                  itemListener.holder.transformer, itemListener.holder.currentUser.uid, "文字翻译-购买道具");
          dialog.dismiss();
     }
}
