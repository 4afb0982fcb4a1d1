/*
 * Shows a web page whose address arrives in the url field and lets the page drive in-app
 * purchases. initViews configures the WebView, mirrors page titles into the top bar and exposes a
 * JsBridge as "NativeClient". That bridge shares the PayPresenter with this activity. When the
 * presenter reports a paid event through showData, the activity starts the purchase, and billing
 * results return through onActivityResult. onDestroy tears down the WebView and detaches the
 * presenter.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.mvp.IView;
import com.app.kingdate.R;
import com.melrador.kingdate.profile.PayPresenter;
import com.melrador.kingdate.ui.profile.bean.PriceItem;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.simple.eventbus.EventBus;

@Route(path = "/activity/Html5Activity")
public class WebViewActivity extends MvpActivity implements IView
{
    public String url;
    @BindView(R.id.topBar)
    public QMUITopBar mTopBar;

    @BindView(R.id.web_view)
    public WebView mWebView;

    public WebViewActivity() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mTopBar.addLeftImageButton(R.drawable.icon_bar_back_24_24, R.id.topBar).setOnClickListener((v) -> {
            finish();
        });

        // The presenter is created before the bridge below because the bridge receives it.
        webHelper = new PayPresenter(this, this, this);
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // Pages get a zoomable, wide-viewport single-column layout with JavaScript, DOM storage
        // and multiple windows enabled.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持js调用
        settings.setJavaScriptEnabled(true);
        // 支持 DomStorage
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        // Page titles replace the top-bar title; the null check covers callbacks that arrive after
        // views are unbound.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTopBar == null) {
                    return;
                }
                mTopBar.setTitle(title);
            }
        };
        this.mWebView.setWebChromeClient(webChromeClient);
        this.mWebView.setWebViewClient(new WebViewClient());
        // Page scripts reach native code through the name "NativeClient".
        this.mWebView.addJavascriptInterface(new JsBridge(this, webHelper), "NativeClient");
        // 加载网页
        this.mWebView.loadUrl(this.url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_webview_activity;
    }

    @Override
    public void showMessage(String message)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the billing helper first; super receives them only when the
        // helper reports them unhandled.
        if (this.webHelper != null && !this.webHelper.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is blanked, stopped, cleared and destroyed, and then the presenter is
        // detached.
        super.onDestroy();
        if (this.mWebView != null) {
            this.mWebView.clearHistory();
            this.mWebView.loadUrl("about:blank");
            this.mWebView.stopLoading();
            this.mWebView.clearCache(true);
            this.mWebView.destroyDrawingCache();
            this.mWebView.destroy();
        }

        if (this.webHelper != null) {
            this.webHelper.detach();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause posts an empty string tagged "uploadHeader" on the default EventBus.
        EventBus.getDefault().post("", "uploadHeader");
    }

    @Override
    public void showData(EventMessage bundle) {
        // An event with what == 1 carries a PriceItem to buy; the purchase flag is true only for
        // vipGradeLevel 1.
        boolean payed = bundle.what == 1;
        if (payed) {
            PriceItem item = (PriceItem) bundle.obj;
            this.webHelper.startPurchase(item, item.vipGradeLevel == 1);
        }

    }

    public PayPresenter webHelper;

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
