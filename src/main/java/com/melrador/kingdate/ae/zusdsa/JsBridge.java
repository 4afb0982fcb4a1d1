/*
 * Exposes three methods to page script in a WebView: starting a purchase from a JSON price item,
 * copying text to the clipboard, and launching another installed app by package name or sending
 * the user to its store page. The context and pay presenter given at construction are used on
 * every call.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.melrador.kingdate.util.ClipboardUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.StringChecker;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.profile.PayPresenter;
import com.melrador.kingdate.ui.profile.bean.PriceItem;
import com.alibaba.fastjson.JSON;

/**
 * 描述：为js提供的接口类
 */
public class JsBridge{

    public Context context;
    public PayPresenter payCallback;

    public JsBridge(Context context, PayPresenter payCallback) {
        this.context = context;
        this.payCallback = payCallback;
    }

    @JavascriptInterface
    public void googlePay(String json) {
        PriceItem priceItem = JSON.parseObject(json, PriceItem.class);
        // Level 1 maps to 1 and any other level to 3, so level 2 passes 3; the remaining arguments
        // are fixed.
        payCallback.startRecharge(priceItem,
                priceItem.vipGradeLevel==1 ? 1:3,
                "",0,"","","网页支付");
    }

    @JavascriptInterface
    public void startAction(String id) {
        // The id is copied as-is; nothing else happens.
        ClipboardUtils.copyText(id, context);
    }

    @JavascriptInterface
    public void startShop(String pageName) {

        // An empty or missing name falls back to a fixed default package.
        if (StringChecker.isEmpty(pageName)) {
            pageName = "com.lmd.shop";
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pageName);
        if (intent != null) {
            // The current user's uid goes with the launch, and NEW_TASK lets the start work from a
            // context that is not an activity.
            intent.putExtra("uid", UserCache.getInstance().getSelfUser().uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.app_uninstalled, Toast.LENGTH_SHORT).show();
            //下载
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + pageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                //没有应用市场，通过浏览器跳转到Google Play
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                        + pageName));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    //有浏览器
                    context.startActivity(intent);
                }
            }
        }
    }


}
