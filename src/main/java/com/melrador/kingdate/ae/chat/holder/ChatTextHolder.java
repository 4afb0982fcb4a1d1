/*
 * Renders a text or hello chat message and attaches tap menus to the bubble. A tap opens a popup
 * with translate, copy and, for your own messages, withdraw. Copy, withdraw and opening links need
 * a service user, an admin or vipgrade above 1; otherwise showPayDialog offers a VIP upgrade.
 * Translate opens a second popup of five target languages whose clicks go to
 * ActionPopupItemListener, which may gate the request behind props or gold before it calls
 * translate(position). translate() sends the displayed text to the translation API and shows the
 * result in a separate TextView.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.kingdate.util.ClipboardUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.DianguancaVis;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * 消息文本
 *
 */
public class ChatTextHolder extends ChatMessageItem {

    @BindView(R.id.mTvChatcontent)
    public DianguancaVis mTvChatcontent;
    @BindView(R.id.mLlContent)
    public LinearLayout mLlContent;
    @BindView(R.id.mTvChatContentTranslate)
    public TextView mTvChatContentTranslate;

    /**
     * Rx transformer supplied by the creator and forwarded to PayRouter for the payment flows.
     */
    public ObservableTransformer transformer;

    /**
     * The language popup is built once per holder, because initActionPopup checks for null, and
     * then reused; textPopup is rebuilt on every bind.
     */
    public QMUIListPopup actionPopup;
    public QMUIListPopup textPopup;

    /**
     * Holds the last URL found by linkifyText; inside the loop it is the current match and
     * supplies the span's URL and range.
     */
    public String selectedText;

    /**
     * Set by ActionPopupItemListener when the cached box holds the translation prop; propItem is
     * the matching entry whose price field UsePropCallback lowers.
     */
    public boolean hasTranslateProp;
    public OrderItem propItem;

    /**
     * Filled by ARouter injection in the constructor and used for the translate, goldpay and
     * useProp calls.
     */
    @Autowired
    public ApiService chatApi;

    public ChatTextHolder(Context context, UserInfo currentUser, boolean isSelf, ObservableTransformer transformer) {
        super(context, currentUser, isSelf);
        this.transformer = transformer;
        // Injection runs in the constructor so chatApi is ready before any popup can trigger a
        // request.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getLayoutResId() {
        if (isSelf) {
            return R.layout.item_chat_right_text;
        } else {
            return R.layout.item_chat_left_text;
        }
    }

    /**
     * Sender of the last bound message; its textColor and textSize style the bubble.
     */
    public UserInfo sender;

    @Override
    public void handleData(ChatMessage message, int position) {
        super.handleData(message, position);
        // Clears translation text from an earlier bind so it does not show under a different
        // message.
        mTvChatContentTranslate.setVisibility(View.GONE);
        mTvChatContentTranslate.setText("");
        ChatMessageBean chatMessageBean = message.getChatMessageBean();
        if (chatMessageBean != null) {
            String content = chatMessageBean.messageBody.content;
            sender = chatMessageBean.user;
            // Only "text" messages get clickable links; "hello" messages are set as plain text,
            // and other types leave the view's earlier text in place.
            if (TextUtils.equals(chatMessageBean.msgType, "text")) {
                if (TextUtils.isEmpty(content)) {
                    mTvChatcontent.setText(R.string.the_message_was_sent_wrong);
                } else {
                    linkifyText(ChineseConverter.getInstance().convertForLocale(content));
                }
            } else if (TextUtils.equals(chatMessageBean.msgType, "hello")) {
                // An empty greeting or the literal "Hi!" is replaced by a localized guide text
                // filled with user.nickname; the wording differs for your own messages.
                if (TextUtils.isEmpty(content) || TextUtils.equals("Hi!", content)) {
                    if (isSelf){
                        mTvChatcontent.setText(String.format(context.getString(R.string.you_hello_and_guide),user.nickname));
                    }else{
                        mTvChatcontent.setText(String.format(context.getString(R.string.hello_and_guide),user.nickname));
                    }

                } else {
                    mTvChatcontent.setText(ChineseConverter.getInstance().convertForLocale(content));
                }
            }

            //颜色处理
            try {
                // A color or size of 0 means unset, and the view's style is then left unchanged.
                if (sender.textColor != 0) {
                    try {
                        mTvChatcontent.setTextColor(sender.textColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //字体大小处理
            if (sender.textSize != 0) {
                mTvChatcontent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sender.textSize);
            }
        }
        // Both popups are set up on every bind. textPopup is recreated so the withdraw entry
        // matches isSelf, while initActionPopup returns early after the first time.
        initTextPopup();
        initActionPopup();
        // Debounced, so rapid taps do not open the menu twice.
        ViewClicks.setDebouncedClickListener(mTvChatcontent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textPopup.setAnimStyle(3);
                textPopup.setPreferredDirection(0);
                textPopup.show(view);
            }
        });
    }

    public final void linkifyText(String htmlContent) {
        SpannableString ss = new SpannableString(htmlContent);
        String regex = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(htmlContent);
        int start = 0;
        // Each search starts at the end of the previous match, so matches never overlap; start
        // then equals the match end, and the span covers start minus the match length up to start.
        while (matcher.find(start)) {
            start = matcher.end();
            selectedText = matcher.group();
            final int color = ContextCompat.getColor(context, R.color.blue);

            ss.setSpan(new URLSpan(selectedText) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    // Links open only for service users, admins or vipgrade above 1; everyone else
                    // gets the VIP dialog tagged "url".
                    if (isServiceUser || ChatHelper.getInstance().isAdminUser(currentUser) || currentUser.vipgrade > 1) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // each span opens its own link; a scheme is added only when missing
                        String url = getURL();
                        if (!url.contains("://")) {
                            url = "http://" + url;
                        }
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } else {
                        showPayDialog("url");
                    }
                }
            }, start - selectedText.length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvChatcontent.setText(ss);
        mTvChatcontent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Item order fixes the click indexes: 0 is translate, 1 copy and 2 withdraw. Withdraw is added
     * only for your own messages, so index 2 cannot occur otherwise.
     */
    public final void initTextPopup() {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.translate));
        items.add(context.getString(R.string.copy));
        if (isSelf) {
            items.add(context.getString(R.string.withdraw));
        }
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.xuanxf_ys, items);
        textPopup = new QMUIListPopup(context, 2, adapter);
        textPopup.create(QMUIDisplayHelper.dp2px(context, 200), QMUIDisplayHelper.dp2px(context, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    //翻译
                    actionPopup.setAnimStyle(3);
                    actionPopup.setPreferredDirection(0);
                    actionPopup.show(mTvChatcontent);
                    textPopup.dismiss();
                } else if (i == 1) {

                    //复制
                    if (isServiceUser || ChatHelper.getInstance().isAdminUser(currentUser) || currentUser.vipgrade > 1) {
                        // Copies the displayed message text only; a translation lives in
                        // mTvChatContentTranslate and is not included.
                        ClipboardUtils.copyText(mTvChatcontent.getText().toString(), context);
                    } else {
                        showPayDialog("copy");
                    }
                    textPopup.dismiss();
                } else if (i == 2) {
                    //撤回
                    if (isServiceUser || ChatHelper.getInstance().isAdminUser(currentUser) || currentUser.vipgrade > 1) {
                        // Posts the root view's tag on the default EventBus under the tag
                        // "withdraw_message"; this class performs no withdrawal itself.
                        EventBus.getDefault().post(ChatTextHolder.this.rootView.getTag(), "withdraw_message");
                    } else {
                        showPayDialog("withdraw");
                    }
                    textPopup.dismiss();
                }

            }
        });
    }

    /**
     * Shows the VIP upgrade dialog; its confirm action starts a PayRouter payment labelled with a
     * fixed prefix plus from, such as "url", "copy" or "withdraw".
     */
    public final void showPayDialog(String from) {
        new QMUIDialog.MessageDialogBuilder(context).setTitle(R.string.upgrade_to_vip_to_see_the_whole_message).setMessage(R.string.voice_upgrade_tip).addAction(R.string.think_more, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, R.string.upgrade_to_vip, 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                PayRouter.getInstance().startPay(1,
                        transformer, currentUser.uid, "聊天-" + from);
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * The language order here must match translate()'s position mapping, because
     * ActionPopupItemListener passes the clicked position straight through.
     */
    public final void initActionPopup() {
        if (actionPopup == null) {
            List<String> items = new ArrayList<>();
            items.add(context.getString(R.string.enlish));
            items.add(context.getString(R.string.zhengwen));
            items.add(context.getString(R.string.riwen));
            items.add(context.getString(R.string.hanwen));
            items.add(context.getString(R.string.xibnayawen));
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.xuanxf_ys, items);
            actionPopup = new QMUIListPopup(context, 2, adapter);
            actionPopup.create(QMUIDisplayHelper.dp2px(context, 250), QMUIDisplayHelper.dp2px(context, 200), new ActionPopupItemListener(this));
        }
    }

    /**
     * Maps the popup position to a target language code: 0 en, 1 zh-cn, 2 ja, 3 ko, 4 es, and
     * anything else falls back to en. It builds a URL with source "auto" and the displayed text,
     * then shows the first translated segment. Example: position 3 requests ko.
     */
    public final void translate(int position) {
        String desLanguage = "en";
        if (position == 0) {
            desLanguage = "en";
        } else if (position == 1) {
            desLanguage = "zh-cn";
        } else if (position == 2) {
            desLanguage = "ja";
        } else if (position == 3) {
            desLanguage = "ko";
        } else if (position == 4) {
            desLanguage = "es";
        }
        // The text is read from the view, so it is the locale-converted content as displayed, not
        // the raw message body.
        String url = ChatHelper.getInstance().buildTranslateUrl("auto", desLanguage, mTvChatcontent.getText().toString());

        chatApi.translate(url).subscribe(new BaseErrorObserver<Object>() {
            @Override
            public void onNext(Object value) {
                try {
                    // Expects a nested JSON array and reads value[0][0][0] as the translation; any
                    // other shape throws into the catch, which logs the error and shows the
                    // failure toast.
                    String transContent = ((JSONArray) ((JSONArray) value).get(0)).getJSONArray(0).getString(0);
                    mTvChatContentTranslate.setVisibility(View.VISIBLE);
                    mTvChatContentTranslate.setText(String.format(context.getString(R.string.translate_content), ChineseConverter.getInstance().convertForLocale(transContent)));
                } catch (Exception e) {
                    LogFacade.error(e);
                    ToastUtils.show(R.string.translate_fail);
                }
            }
        });

    }


}
