/*
 * Handles a tap on a target language in a ChatTextHolder's translation popup. Admin users
 * translate at once. Everyone else first has the cached treasure box scanned for the translation
 * prop, then sees a dialog that hands off to UsePropListener to spend a prop, BuyGoldPropListener
 * to pay with gold, or BuyPropListener and the prop shop route. The prop and gold listeners keep
 * this object and the tapped position, so their callbacks can call holder.translate(position) once
 * the server call succeeds.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class ActionPopupItemListener implements AdapterView.OnItemClickListener {

    /**
     * The chat bubble whose popup created this listener; its user, context, API, flags and popup
     * are read and written directly.
     */
    final ChatTextHolder holder;

    ActionPopupItemListener(ChatTextHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ChatHelper.getInstance().isAdminUser(holder.currentUser)) {
            holder.translate(position);
        } else {
            OrderItemListResult result = TreasureBoxCache.getInstance().getBoxData();
            if (result != null && result.items!=null) {
                List<OrderItem> items = result.items;
                // Every cached item is checked and a later match overwrites propItem, so the last
                // matching entry is the one UsePropCallback lowers.
                for (OrderItem hasProp : items) {
                    // "5" is the id of the translation prop
                    if (TextUtils.equals(hasProp.goods.id, "5")) {
                        holder.hasTranslateProp = true;
                        holder.propItem = hasProp;
                    }
                }
            }
            // The prop branch is checked before gold, so a user with both a prop and gold is
            // offered the prop.
            if (holder.hasTranslateProp) {
                // The confirm action gets the cached box data and the tapped position, so
                // UsePropCallback can update that same object and translate into the chosen
                // language.
                new QMUIDialog.MessageDialogBuilder(holder.context).setTitle(com.melrador.kingdate.R.string.translate).setMessage(com.melrador.kingdate.R.string.use_translation_props).addAction(com.melrador.kingdate.R.string.think_more, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, com.melrador.kingdate.R.string.upgrade_to_vip, 2, new UsePropListener(this, result,position)).show();
            } else if (holder.currentUser.gold > 0) {
                // Reached only when there is no prop and the gold balance is positive; the confirm
                // action pays with gold through BuyGoldPropListener, which then translates.
                new QMUIDialog.MessageDialogBuilder(holder.context).setTitle(com.melrador.kingdate.R.string.translate).setMessage(com.melrador.kingdate.R.string.exchange_translation_props).addAction(com.melrador.kingdate.R.string.think_more, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, com.melrador.kingdate.R.string.upgrade_to_vip, 2, new BuyGoldPropListener(this,position)).show();
            } else {
                // With no prop and no gold, the user can buy directly through BuyPropListener or
                // open the prop shop by route; neither path translates the message.
                new QMUIDialog.MessageDialogBuilder(holder.context).setTitle(com.melrador.kingdate.R.string.upgrade_to_vip_to_see_the_whole_message).setMessage(com.melrador.kingdate.R.string.voice_translate_props_tip).addAction(com.melrador.kingdate.R.string.think_more, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, com.melrador.kingdate.R.string.buy_directly, new BuyPropListener(this)).addAction(0, com.melrador.kingdate.R.string.upgrade_to_vip, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        ARouter.getInstance().build("/activity/PropShopActivity").navigation();
                        dialog.dismiss();
                    }
                }).show();
            }
        }
        // Runs in both the admin and non-admin branches, so the language list closes whether a
        // translation started or a dialog opened.
        holder.actionPopup.dismiss();
    }
}
