/*
 * Centered dialog listing users in a three-column grid, all pre-selected, from which a greeting is
 * sent to everyone still checked. fetchData loads the list through userApi and makes that same
 * list the selection. Each UserSelectHolder reports toggles through selectListener, which removes
 * or adds entries. The notice button joins the selected uids with "|" and posts them with
 * sayhelloall, closing the dialog afterwards. userApi must be injected before any of this runs.
 */
package com.melrador.kingdate.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.ae.zusdsa.UserSelectHolder;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpFragment;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Iterator;
import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * 用户选择框
 */

public class UserSelectDialog extends BaseMvpFragment {

    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;
    @BindView(R.id.notice_button)
    public QMUIRoundButton mNoticeButton;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;

    public ApiService userApi;

    /**
     * Null until the first response arrives. After that it is the very list object passed to
     * appendData, so toggles edit that same object.
     */
    public List<UserInfo> selectedUsers;

    public UserSelectHolder.SelectBackListener selectListener = new UserSelectHolder.SelectBackListener() {
        @Override
        public void onSelected(UserInfo user) {
            // Deselecting removes every entry with that uid, duplicates included. TextUtils.equals
            // treats two null uids as equal. Selecting appends the user object as is.
            if (!user.isSelect){//取消选择列表
                Iterator<UserInfo> iterator = selectedUsers.iterator();
                while (iterator.hasNext()){
                    UserInfo next = iterator.next();
                    if (TextUtils.equals(next.uid,user.uid)){
                        iterator.remove();
                    }
                }
            }else {
                selectedUsers.add(user);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width is the screen width less 70dp. The height divides before multiplying, so a
            // 1920px screen gives 1920/5*4 = 1536px, and a 1924px screen also gives 1536px.
            layoutParams.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(70);
            layoutParams.height = DensityUtils.getScreenHeight(getContext()) / 5 * 4;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.BottomPanelDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_select;
    }

    @Override
    public void initViews() {
        // Three columns with 15dp spacing, matching the three-column grid from
        // createLayoutManager.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(15), true));
        requestData(false);
        //记录本次弹出的日期
        SpUtils.put("dataTime", DateUtil.format(System.currentTimeMillis(),"yyyy-MM-dd"));

        ViewClicks.setDebouncedClickListener(mNoticeButton, view -> {
            // With nothing selected, dismiss() is called and no request is sent.
            if (selectedUsers == null || selectedUsers.size()<=0){
                dismiss();
                return;
            }
            //用|拼接选中用户的uid
            StringBuilder sb = new StringBuilder();
            // Example: uids a, b and c give "a|b|c". No separator follows the last entry, so a
            // single user gives just that uid.
            for (int i = 0; i < selectedUsers.size(); i++) {
                UserInfo userInfo = selectedUsers.get(i);
                if (i==selectedUsers.size()-1){
                    sb.append(userInfo.uid);
                }else {
                    sb.append(userInfo.uid);
                    sb.append("|");
                }
            }
            // dismiss() runs whether the request succeeds or fails.
            userApi.sayhelloall(sb.toString()).subscribe(new BaseErrorObserver<Object>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    UserSelectDialog.this.dismiss();
                }

                @Override
                public void onNext(Object o) {
                    // The response body is ignored; any emitted value counts as success. Unlike
                    // fetchData, this request is not bound to the fragment lifecycle.
                    UserSelectDialog.this.dismiss();
                }
            });
        });

        // The close icon dismisses without sending anything. Clicks on both buttons go through
        // ViewClicks' debounce.
        ViewClicks.setDebouncedClickListener(mIvClose, view -> dismiss());
    }

    @Override
    public void fetchData(boolean isRefresh) {
        // Requests page 1 with the base class's pageCount and an empty search string, whatever
        // isRefresh is. The stream ends at the fragment's DESTROY event, so a late response is
        // dropped.
        userApi.search(1, pageCount, "").compose(this.<UserListResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserListResponse>() {
                    @Override
                    public void onNext(UserListResponse userListResponse) {
                        // The response list replaces any earlier selection outright. Every user in
                        // it is marked selected before the adapter receives it.
                        selectedUsers = userListResponse.userlist;
                        for (UserInfo userInfo : selectedUsers){//默认全选
                            userInfo.isSelect = true;
                        }
                        appendData(selectedUsers);
                    }
                });
    }

    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                // Every item type gets a UserSelectHolder sharing the one selectListener, so all
                // toggles land in selectedUsers.
                return new UserSelectHolder(selectListener);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns, the same count the spacing decoration in initViews uses.
        return LayoutManagers.createGridLayoutManager(getContext(), 3);
    }
}
