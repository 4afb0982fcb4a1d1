/*
 * Refresh-list fragment base that switches between the list, a no-network panel and an error
 * panel, and reloads once connectivity returns. onViewCreated wires the retry and settings buttons
 * and shows the no-network panel when there is neither a connection nor data. onResume registers
 * with NetworkBus and onPause unregisters, so change callbacks arrive only while the fragment is
 * resumed. When a mobile or Wi-Fi event arrives while the list is empty, it reloads, shows the
 * list and calls the onNetworkReconnected hook.
 */
package com.melrador.kingdate.ae.zusdsa.daf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.melrador.fg.badsh.RefreshListFragment;
import com.melrador.fg.mvp.IPresenter;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.util.EmptyUtils;
import com.evmemex.networklib.NetworkBus;
import com.evmemex.networklib.annotation.NetworkSubscribe;
import com.evmemex.networklib.type.NetFilterType;
import com.evmemex.networklib.type.NetType;
import com.evmemex.networklib.util.NetstatusUtil;

/**
 * 继承自实现刷新的基类
 * 用于网络断开连接时显示更加友好的错误提示界面
 */
public abstract class NetworkAwareRefreshFragment <M,P extends IPresenter> extends RefreshListFragment<M, P> {

    /**
     * These four views are filled by the generated view binding, so each id must exist in the
     * layout returned by getLayoutId.
     */
    @BindView(R.id.net_error_ly)
    public View net_error_ly;

    @BindView(R.id.no_wifi_ly)
    public View no_wifi_ly;

    @BindView(R.id.refresh_btn)
    public View refresh_btn;

    @BindView(R.id.check_net_btn)
    public View check_net_btn;

    @Override
    public int getLayoutId() {
        // A subclass that overrides this layout must still contain the four bound ids, or binding
        // fails.
        return R.layout.fragment_network_friendly;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume so that no network callback reaches a paused
        // fragment.
        NetworkBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatHelper.getInstance().addToBlacklist(getActivity());
        // Registration is repeated on each resume, so a listener that removed itself after a
        // reconnect is restored the next time the fragment resumes.
        NetworkBus.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);


        // Retry reloads and then switches back to the list (state 0) at once, without waiting for
        // the load result.
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新
                loadData(false);
                showState(0);
            }
        });

        check_net_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the general system settings screen, not a specific network page.
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });




        // The no-network panel replaces the list only when the device is offline and the list is
        // empty; with data already loaded, the list stays visible.
        if (NetstatusUtil.getNetType() == NetType.NONE && // 无网络连接
                EmptyUtils.isEmpty(dataList)) {
            showState(1);
        }
    }

    // 0: 数据内容, 1: 未连接网络, 2: 加载出错
    public void showState(int state){
        //数据内容区
        mSmartRefreshLayout.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        //错误提示区
        net_error_ly.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        //未连接网络提示区
        no_wifi_ly.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 当有网络连接
     */
    @NetworkSubscribe(netFilterType = NetFilterType.ALL)
    public void netWorkChangeCallBack(NetType type) {
        // Only MOBILE and WIFI are handled; any other NetType does nothing and keeps the
        // registration.
        switch (type){
            // After a mobile or Wi-Fi event the fragment unregisters whether or not it reloaded,
            // so later changes are missed until the next onResume registers again.
            case MOBILE:
            case WIFI:
                // 自动开始下载(如果列表为空）
                if (EmptyUtils.isEmpty(dataList)) {
                    // Reload happens only for an empty list, so data already shown is not fetched
                    // again on reconnect.
                    loadData(false);
                    showState(0);
                    onNetworkReconnected();
                }
                // 注销广播
                NetworkBus.getInstance().unregister(this);
                break;
        }
    }

    /**
     * Hook called after an automatic reload on reconnect; it is empty here so that subclasses can
     * override it.
     */
    public void onNetworkReconnected () {}

}
