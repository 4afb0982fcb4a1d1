/*
 * Lets the user pick a place near the device and send it. Once the location permission request
 * comes back granted, findPlaces takes the newest last-known position and asks the geocoder for up
 * to 10 addresses on an IO thread. showPlaces turns the answer into PlaceInfo rows in places,
 * which backs the adapter, and selects the first. Tapping a row calls choose, which moves the
 * select flag, and the send button posts whichever row holds it. If permission is refused or no
 * position is known, the list stays empty and send does nothing.
 */
package com.melrador.kingdate.ae.chat;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.kingdate.ae.chat.adapter.AddressItem;
import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.PlaceInfo;
import com.melrador.kingdate.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

/**
 * 选择位置: the places the geocoder knows around the device's last known position (the position
 * itself when it knows none), the first one chosen. Send posts the chosen PlaceInfo on
 * "sendLocation", where the open chat sends it, and closes.
 */
@Route(path = "/activity/SelectLocationActivity")
public class SelectLocationActivity extends MvpActivity<IPresenter> {

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.rv_address)
    public RecyclerView mRvAddress;

    public final List<PlaceInfo> places = new ArrayList<>();
    public FactoryAdapter<PlaceInfo> adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(R.string.qb_component_label53);
        mTopBar.addLeftImageButton(R.drawable.abc_ic_ab_back_material, R.id.topbar).setOnClickListener(v -> finish());
        mTopBar.addRightTextButton(R.string.send, R.id.right_view).setOnClickListener(v -> send());
        adapter = new FactoryAdapter<>(places, new SimpleItemFactory<PlaceInfo>() {
            @Override
            public AdapterItem<PlaceInfo> createItem(int type) {
                return new AddressItem() {
                    @Override
                    public void handleData(PlaceInfo place, int position) {
                        super.handleData(place, position);
                        // The listener is set on every bind, so a recycled row always chooses the
                        // place it currently shows.
                        rootView.setOnClickListener(v -> choose(place));
                    }
                };
            }
        });
        mRvAddress.setLayoutManager(new LinearLayoutManager(this));
        mRvAddress.setAdapter(adapter);
        // When the request does not come back granted, no lookup runs and the list stays empty.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        findPlaces();
                    }
                });
    }

    /** The newest position any enabled provider has, then the geocoder's places there, off the main thread. */
    public void findPlaces() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location here = null;
        // getProviders(true) lists only enabled providers; each one's cached fix is compared, and
        // the one with the latest getTime wins, so no new fix is requested.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (here == null || location.getTime() > here.getTime())) {
                here = location;
            }
        }
        if (here == null) {
            ToastUtils.show(R.string.location_unknown);
            return;
        }
        final Location position = here;
        // A geocoder failure becomes an empty list instead of an error, which showPlaces turns
        // into the single coordinates entry; bindUntilEvent drops a result that arrives after the
        // activity is destroyed.
        Observable.<List<Address>>fromCallable(() -> new Geocoder(this, Locale.getDefault())
                        .getFromLocation(position.getLatitude(), position.getLongitude(), 10))
                .onErrorReturnItem(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(addresses -> showPlaces(position, addresses));
    }

    public void showPlaces(Location position, List<Address> addresses) {
        places.clear();
        for (Address address : addresses) {
            PlaceInfo place = new PlaceInfo();
            place.adress = address.getFeatureName();
            // getMaxAddressLineIndex is -1 when the address has no lines, so the description falls
            // back to an empty string.
            place.adressDescribe = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
            place.city = address.getLocality();
            // An address without its own coordinates takes the device position, so every entry can
            // be sent with a latitude and longitude.
            place.latitude = address.hasLatitude() ? address.getLatitude() : position.getLatitude();
            place.longitude = address.hasLongitude() ? address.getLongitude() : position.getLongitude();
            places.add(place);
        }
        // With no addresses, one entry named by com_location holds the raw position, so there is
        // always a row to choose and send.
        if (places.isEmpty()) {
            PlaceInfo place = new PlaceInfo();
            place.adress = getString(R.string.com_location);
            place.adressDescribe = getString(R.string.location_coordinates, position.getLatitude(), position.getLongitude());
            place.latitude = position.getLatitude();
            place.longitude = position.getLongitude();
            places.add(place);
        }
        // Selecting the first row lets send work at once, without a tap.
        choose(places.get(0));
    }

    public void choose(PlaceInfo chosen) {
        for (PlaceInfo place : places) {
            // Compared by reference, so the chosen object ends up the only selected one;
            // notifyDataSetChanged then redraws every row.
            place.select = place == chosen;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the first selected place and closes; with no selection the activity stays open.
     */
    public void send() {
        for (PlaceInfo place : places) {
            if (place.select) {
                EventBus.getDefault().post(place, "sendLocation");
                finish();
                return;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
