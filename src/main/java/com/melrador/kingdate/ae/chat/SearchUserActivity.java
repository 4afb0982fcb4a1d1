/*
 * Screen for looking up a single user by a typed keyword and listing the result. Typing switches
 * the cancel button between closing the screen (empty input) and running a search (any input); the
 * keyboard's search action also starts a search. A search clears the current rows, hides the
 * keyboard and calls the base class's requestData. The fetchData override sends the keyword
 * through ApiService and appends the one returned user as a row. Tapping a row opens that user's
 * home page through ARouter, provided a logged-in user is cached.
 */
package com.melrador.kingdate.ae.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.profile.UserItem;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpActivity;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

@Route(path = "/activity/SearchUserActivity")
public class SearchUserActivity extends BaseMvpActivity {

    // 搜索模式
    private static final int SEARCH_MODE_NORMAL  = 0;
    /**
     * Values of searchMode, which onTextChage sets: 1 while the input holds at least one
     * character, 0 when it is empty.
     */
    private static final int SEARCH_MODE_SEARCH = 1;
    /**
     * Null until the ARouter injector assigns the ApiService provider; fetchData dereferences it
     * directly.
     */
    @Autowired
    public ApiService userService;
    @BindView(R.id.act_search_input)
    public EditText mActSearchInput;
    @BindView(R.id.cancel)
    public TextView mCancel;
    @BindView(R.id.act_search_sousuo)
    public LinearLayout mActSearchSousuo;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;
    /**
     * Starts at 0 (normal), so before any typing the cancel button closes the screen.
     */
    public int searchMode;
    /**
     * Trimmed input text captured each time a search is started; fetchData sends this value, not
     * the live field text.
     */
    public String keyword;
    /**
     * Read once in initViews; row taps are ignored while it is null.
     */
    public UserInfo loginUser;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Depends on each row view carrying its UserInfo as the view tag.
            UserInfo userInfo = (UserInfo) v.getTag();
            if (loginUser == null) {
                return;
            }
            // 跳转到该用户的主页
            ARouter.getInstance()
                    .build("/activity/OtherPeopleHomePageActivity")
                    .withString("userId", userInfo.uid)
                    .navigation();
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Cached self user is read only here, so a login after the screen opens does not enable
        // row taps.
        loginUser = UserCache.getInstance().getSelfUser();
        mRecycleView.addItemDecoration(new DividerItemDecoration(SearchUserActivity.this, R.color.group_divider, R.dimen.divider_line, 1));
        //取消的点击操作
        ViewClicks.setDebouncedClickListener(mCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button either closes the screen or searches, depending on the mode last
                // set by onTextChage.
                if (searchMode == SEARCH_MODE_NORMAL) {
                    SearchUserActivity.this.finish();
                } else {
                    // Unlike the keyboard path, there is no empty check here: input of only spaces
                    // gives search mode but an empty trimmed keyword, which is still sent.
                    keyword = mActSearchInput.getText().toString().trim();
                    // Old results and the footer are dropped before the new request, so results
                    // from two searches never mix.
                    items.clear();
                    if (adapter != null) {
                        adapter.removeFooterView();
                        adapter.notifyDataSetChanged();
                    }
                    ((InputMethodManager) SearchUserActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActSearchInput.getWindowToken(),         //执行隐藏
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // false asks for a fresh load rather than more of the same list.
                    requestData(false);
                }

            }
        });
        mActSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mActSearchInput.getText().toString().trim();
                    // An empty trimmed keyword shows a toast and sends no request, but the action
                    // is still reported as handled.
                    if (keyword.isEmpty()) {
                        ToastUtils.show("id is null");
                    } else {
                        items.clear();
                        if (adapter != null) {
                            adapter.removeFooterView();
                            adapter.notifyDataSetChanged();
                        }
                        ((InputMethodManager) SearchUserActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActSearchInput.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        requestData(false);
                    }
                    return true;
                }

                return false;
            }
        });
    }

    @OnTextChanged(R.id.act_search_input)
    public void onTextChage(CharSequence s, int start, int before, int count) {
        // Any character, including a space, counts as input here, because the length is taken
        // before trimming.
        if (s.length() > 0) {
            mCancel.setText(R.string.sousuo);
            searchMode = SEARCH_MODE_SEARCH;
        } else {
            mCancel.setText(R.string.quxiao);
            searchMode = SEARCH_MODE_NORMAL;
        }
    }

    @Override
    public void fetchData(boolean isLoadMore) {
        // The subscription is tied to the activity's DESTROY event, so no result or error reaches
        // appendData after the screen is destroyed.
        userService.userInfo(keyword)
                .compose(this.<UserWithPrivilege>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                    @Override
                    public void onNext(UserWithPrivilege response) {
                        // The response carries one user, so a successful search always appends a
                        // list of exactly one entry.
                        List list = new ArrayList();
                        list.add(response.user);
                        appendData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's error handling, appendData is still called,
                        // with null instead of a list.
                        super.onError(e);
                        appendData(null);
                    }
                });
    }


    @Override
    public AdapterItemFactory createDataSource() {
        // Every view type gets a UserItem that shares the single itemClickListener, so all rows
        // navigate the same way.
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                return new UserItem(itemClickListener);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(SearchUserActivity.this);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that SearchUserActivity_ViewBinding looks up, or
        // binding fails.
        return R.layout.activity_search_user;
    }

}
