/*
 * Lists the gifts the user has received, grouped by day, in a refreshable list. requestData
 * fetches all gift records, posts their count on the event bus, groups them into one bundle per
 * formatted date, and passes the bundles to the base fragment's addData. Each bundle is drawn as a
 * GiftDayItem with its own grid of gifts. A custom image view is the footer, and on an error
 * addData gets null.
 */
package com.melrador.kingdate.profile;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.R;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.GiftBundle;
import com.melrador.kingdate.ae.zusdsa.daf.BaseRefreshFragment;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

public class GiftListFragment2 extends BaseRefreshFragment {
    @Override
    public void initViews() {
        // Draws a one-unit divider between day groups, using the half-transparent colour and the
        // divider_b dimension.
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.halfTransparent, R.dimen.divider_b, 1));
        // The first load starts as soon as the views are set up.
        loadData(false);
    }

    /**
     * ARouter's injector fills this; it stays null until inject runs.
     */
    @Autowired
    public ApiService giftApi;

    @Override
    public AdapterItemFactory createItemFactory() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                return new GiftDayItem();
            }
        };
    }

    @Override
    public View getFooterView() {
        MshcgauVis textView2 = new MshcgauVis(getContext());
        textView2.setImage(R.drawable.img_empty_gift);
        return textView2;
    }

    @Override
    public void requestData(boolean isRefresh) {
        // The same full list is requested whether or not this is a refresh. The request is dropped
        // when the fragment is destroyed.
        giftApi.getGiftList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new Function<List<GiftRecord>, List<GiftBundle>>() {
                    // The raw record count is posted under the tag getGiftCount before grouping,
                    // so listeners get the total number of gifts, not the number of days.
                    @Override
                    public List<GiftBundle> apply(List<GiftRecord> giftRecords) throws Exception {
                        //数据处理,同样是时间相同的放在一个数据中.
                        EventBus.getDefault().post(giftRecords.size(), "getGiftCount");//更新之前的个数.大小
                        List<GiftBundle> giftBundleList = new ArrayList<>();  //分组后的数据源.
                        String currentTime = "";                              //这个是辅助变量,用来区分分组
                        for (int i = 0; i < giftRecords.size(); i++) {
                            // gettime holds seconds, and multiplying by 1000L in long arithmetic
                            // gives the milliseconds formatDate takes. For example, 1600000000
                            // becomes 1600000000000.
                            String conversionStr = DateUtil.formatDate(giftRecords.get(i).gettime * 1000L);
                            // A new bundle starts only when this record's date differs from the
                            // date of the last bundle made. For dates A, A, B, the first A builds
                            // a bundle, the second A is skipped and B builds a second one.
                            if (!TextUtils.equals(currentTime, conversionStr)) {
                                GiftBundle giftBundle = new GiftBundle();
                                List<GiftRecord> giftListTemp = new ArrayList<>();
                                // This inner pass collects every record in the whole list with
                                // that date, so a bundle holds all of that day's gifts. Its cost
                                // grows with the square of the list size.
                                for (GiftRecord ss : giftRecords) {
                                    if (TextUtils.equals(conversionStr, DateUtil.formatDate(ss.gettime * 1000L))) {
                                        giftListTemp.add(ss);
                                    }
                                }
                                giftBundle.giftList = giftListTemp;
                                // The formatted date doubles as the header text that GiftDayItem
                                // shows.
                                giftBundle.time = conversionStr;
                                giftBundleList.add(giftBundle);
                                currentTime = conversionStr;
                            }
                        }
                        return giftBundleList;
                    }
                })

                .subscribe(new BaseErrorObserver<List<GiftBundle>>() {
                    @Override
                    public void onNext(List<GiftBundle> giftBundles) {
                        addData(giftBundles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, addData still runs, with null instead of a list.
                        addData(null);
                    }
                });
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // One day group per row.
        return LayoutManagers.createLinearLayoutManager(getContext());
    }
}
