/*
 * Sends each API call to one of four Retrofit-generated ApiService proxies and composes an
 * RxTransformer onto the returned Observable, so callers see a single ApiService over several
 * servers. init must run first: it builds all four proxies from RetrofitManager, and until then
 * every method dereferences a null field. Every RequestBody-map call goes to the file proxy,
 * getOtherPayList to the special proxy, translate to the translate proxy, and all remaining calls
 * to the primary proxy. userInfo and userInfoIm compose userTransformer; every other method
 * composes ioMainTransformer.
 */
package com.melrador.kingdate.network.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.melrador.kingdate.ae.nearby.entity.ProfileFieldList;
import com.melrador.kingdate.ae.dynamic.bean.DynamicHolder;
import com.melrador.kingdate.ae.dynamic.bean.DynamicPage;
import com.melrador.kingdate.ae.goods.model.CountResult;
import com.melrador.kingdate.ae.goods.model.GoodsListResult;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.data.model.OnlineStateResponse;
import com.melrador.kingdate.ae.data.model.UrlList;
import com.melrador.kingdate.ae.data.model.Greeting;
import com.melrador.kingdate.ui.profile.bean.CharismaInfo;
import com.melrador.kingdate.ui.profile.bean.OtherPayListResult;
import com.melrador.kingdate.ui.profile.bean.PayPriceInfo;
import com.melrador.kingdate.model.AppUpdateInfo;
import com.melrador.kingdate.model.GoldInfo;
import com.melrador.kingdate.model.KeyStatus;
import com.app.kingdate.model.NavigationItem;
import com.melrador.kingdate.model.PayListResponse;
import com.melrador.kingdate.model.RestCount;
import com.melrador.kingdate.model.SendQuota;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.network.RxTransformer;
import com.melrador.kingdate.network.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registers the class with ARouter under /service/api, so other modules can obtain this
 * implementation by that path instead of naming the class.
 */
@Route(path = "/service/api")
public class ApiServiceImpl implements ApiProvider, ApiService {


    /**
     * Proxy on the primary Retrofit instance; it serves every call not taken by the other three
     * fields and is null until init runs.
     */
    public ApiService mServiceApi;
    /**
     * Proxy on the secondary Retrofit instance, used by each call whose body is a map of
     * RequestBody parts: both uploads, report by map, uploadVideo, uploadAudio, uploadScreenshot,
     * giveVip, addDynamic and uploadfile.
     */
    public ApiService mServeFileApi;
    /**
     * Proxy on the translate Retrofit instance; translate is its only caller.
     */
    public ApiService mServeTranslateApi;

    /**
     * Proxy on the tertiary Retrofit instance; only getOtherPayList goes through it.
     */
    public ApiService mServeSpecialApi;

    /**
     * Builds all four proxies and ignores the context. A second call replaces each field with a
     * new proxy from whatever RetrofitManager returns at that moment, and the fields are public,
     * so outside code can also swap them.
     */
    @Override
    public void init(Context context) {
        mServiceApi = RetrofitManager.getPrimaryRetrofit().create(ApiService.class);
        mServeFileApi = RetrofitManager.getSecondaryRetrofit().create(ApiService.class);
        mServeSpecialApi = RetrofitManager.getTertiaryRetrofit().create(ApiService.class);
        mServeTranslateApi = RetrofitManager.getTranslateRetrofit().create(ApiService.class);
    }

    /**
     * uid, password and signature are forwarded unchanged and in this order.
     */
    @Override
    public Observable<UserWithPrivilege> login(String uid, String password, String signature) {
        return mServiceApi.login(uid, password, signature)
                .compose(RxTransformer.<UserWithPrivilege>ioMainTransformer());
    }

    /**
     * Typed as Object, so callers can only react to success or error without casting the payload.
     */
    @Override
    public Observable<Object> logout() {
        return mServiceApi.logout()
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * All nine arguments are passed by position, with status the only int and image last. Any new
     * parameter must take the same position in ApiService, or values shift into the wrong slots.
     */
    @Override
    public Observable<UserWithPrivilege> register(String currency, int status, String magic_word, String gender, String birthday,
                                         String uid, String password, String signature,String image) {

        return mServiceApi.register(currency, status, magic_word, gender, birthday, uid, password, signature,image)
                .compose(RxTransformer.<UserWithPrivilege>ioMainTransformer());
    }

    @Override
    public Observable<ProfileFieldList> homeSlideShow() {
        return mServiceApi.homeSlideShow()
                .compose(RxTransformer.<ProfileFieldList>ioMainTransformer());
    }

    /**
     * img travels as a String on the primary proxy, not as a RequestBody part like the file
     * uploads.
     */
    @Override
    public Observable<Object> setUserHead(String img) {
        return mServiceApi.setUserHead(img)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * One of only two methods composing userTransformer instead of ioMainTransformer, so changing
     * that transformer affects this lookup and userInfoIm alone.
     */
    @Override
    public Observable<UserWithPrivilege> userInfo(String uid) {
        return mServiceApi.userInfo(uid)
                .compose(RxTransformer.<UserWithPrivilege>userTransformer());
    }

    /**
     * Same transformer as userInfo; type is forwarded alongside the uid.
     */
    @Override
    public Observable<UserWithPrivilege> userInfoIm(String uid, int type) {
        return mServiceApi.userInfoIm(uid, type)
                .compose(RxTransformer.<UserWithPrivilege>userTransformer());

    }

    /**
     * The map goes to the proxy as is, so the caller alone decides which keys are sent.
     */
    @Override
    public Observable<Object> modifyUserInfo(Map<String, Object> fields) {
        return mServiceApi.modifyUserInfo(fields)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }


    /**
     * This overload adds a list of multipart parts and is typed to return a List of Image. The
     * single-map upload below returns Object.
     */
    @Override
    public Observable<List<Image>> upload(Map<String, RequestBody> map, List<MultipartBody.Part> partList) {
        return mServeFileApi.upload(map, partList)
                .compose(RxTransformer.<List<Image>>ioMainTransformer());
    }



    @Override
    public Observable<String> service(String uid, int exchange) {
        return mServiceApi.service(uid, exchange)
                .compose(RxTransformer.<String>ioMainTransformer());
    }

    /**
     * Both arguments are Strings, so swapping old and new password at a call site would compile
     * without complaint.
     */
    @Override
    public Observable<Object> modifyPassword(String oldpassword, String password) {
        return mServiceApi.modifyPassword(oldpassword, password)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Six Strings forwarded in order; since they share one type, position is the only thing tying
     * each value to its slot.
     */
    @Override
    public Observable<Object> errorMsgIndex(String uid, String type, String reason, String title, String content, String sign) {
        return mServiceApi.errorMsgIndex(uid, type, reason, title, content, sign)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * This report overload takes a RequestBody map and uses the file proxy. The four-argument
     * report further down uses the primary proxy.
     */
    @Override
    public Observable<String> report(Map<String, RequestBody> map) {
        return mServeFileApi.report(map)
                .compose(RxTransformer.<String>ioMainTransformer());
    }

    /**
     * Deletion names the video by String on the primary proxy, while uploadVideo sends a
     * RequestBody map through the file proxy.
     */
    @Override
    public Observable<Object> deleteVideo(String video) {
        return mServiceApi.deleteVideo(video)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<Object> uploadVideo(Map<String, RequestBody> map) {
        return mServeFileApi.uploadVideo(map)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Pairs with deleteAudio, which names the audio by String on the primary proxy.
     */
    @Override
    public Observable<Object> uploadAudio(Map<String, RequestBody> map) {
        return mServeFileApi.uploadAudio(map)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Multipart variant; uploadScreenshotEn near the end sends a String image on the primary proxy
     * instead.
     */
    @Override
    public Observable<Object> uploadScreenshot(Map<String, RequestBody> map) {
        return mServeFileApi.uploadScreenshot(map)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<Object> deleteAudio(String audio) {
        return mServiceApi.deleteAudio(audio)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Single-map upload typed as Object, unlike the overload above that returns a List of Image.
     */
    @Override
    public Observable<Object> upload(Map<String, RequestBody> map) {
        return mServeFileApi.upload(map)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * dynamic_id and live_id are both always passed; the caller picks what to put in whichever one
     * does not apply.
     */
    @Override
    public Observable<Object> pushCount(String uid, String type, String dynamic_id, String live_id,String sources) {
        return mServiceApi.pushCount(uid, type, dynamic_id, live_id,sources)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<OnlineStateResponse> getstate(String uid) {
        return mServiceApi.getstate(uid)
                .compose(RxTransformer.<OnlineStateResponse>ioMainTransformer());
    }

    /**
     * tgn and show appear in the same order in reCommend, after its country argument, so callers
     * can pass the same values to both.
     */
    @Override
    public Observable<RestCount> reCommendCheck(int tgn,int show) {
        return mServiceApi.reCommendCheck(tgn,show)
                .compose(RxTransformer.<RestCount>ioMainTransformer());
    }

    @Override
    public Observable<UserListResponse> reCommend(String country,int tgn,int show) {
        return mServiceApi.reCommend(country,tgn,show)
                .compose(RxTransformer.<UserListResponse>ioMainTransformer());
    }

    /**
     * map is a raw Map, so its key and value types are unchecked at compile time all the way to
     * the proxy.
     */
    @Override
    public Observable<UserListResponse> selectNear(int num, String where, Map map) {
        return mServiceApi.selectNear(num, where, map)
                .compose(RxTransformer.<UserListResponse>ioMainTransformer());
    }

    /**
     * Three-argument overload; the one below adds pids and otherwise forwards identically.
     */
    @Override
    public Observable<UserListResponse> search(int filter,int filter2, String wantText) {
        return mServiceApi.search(filter,filter2, wantText)
                .compose(RxTransformer.<UserListResponse>ioMainTransformer());
    }

    @Override
    public Observable<UserListResponse> search(int filter,int filter2, String wantText,String pids) {
        return mServiceApi.search(filter,filter2, wantText,pids)
                .compose(RxTransformer.<UserListResponse>ioMainTransformer());
    }

    /**
     * Pairs with follow; both take the same fuid and reply with a String.
     */
    @Override
    public Observable<String> canfollow(String fuid) {
        return mServiceApi.canfollow(fuid)
                .compose(RxTransformer.<String>ioMainTransformer());
    }

    @Override
    public Observable<String> follow(String fuid) {
        return mServiceApi.follow(fuid)
                .compose(RxTransformer.<String>ioMainTransformer());
    }

    /**
     * page is an int but pagesize a String; getfollowmelist and blackList use the same signature.
     */
    @Override
    public Observable<UserListResponse> getfollowList(int page, String pagesize) {
        return mServiceApi.getfollowList(page, pagesize)
                .compose(RxTransformer.<UserListResponse>ioMainTransformer());
    }

    @Override
    public Observable<UserListResponse> getfollowmelist(int page, String pagesize) {
        return mServiceApi.getfollowmelist(page, pagesize)
                .compose(RxTransformer.<UserListResponse>ioMainTransformer());
    }

    @Override
    public Observable<UserListResponse> blackList(int page, String pagesize) {
        return mServiceApi.blackList(page, pagesize)
                .compose(RxTransformer.<UserListResponse>ioMainTransformer());
    }

    /**
     * Uses the same hmuid argument as addBlackList below.
     */
    @Override
    public Observable<Object> removeBlackList(String hmuid) {
        return mServiceApi.removeBlackList(hmuid)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<Object> addBlackList(String hmuid) {
        return mServiceApi.addBlackList(hmuid)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<AppUpdateInfo> update() {
        return mServiceApi.update()
                .compose(RxTransformer.<AppUpdateInfo>ioMainTransformer());
    }

    /**
     * invite_expire is the only int; the four Strings follow in the order the proxy declares.
     */
    @Override
    public Observable<UserConfig> parameter(int invite_expire, String icon_reset, String privilege, String version, String name) {
        return mServiceApi.parameter(invite_expire, icon_reset, privilege, version, name)
                .compose(RxTransformer.<UserConfig>ioMainTransformer());
    }

    /**
     * Object maps like this one stay on the primary proxy; only RequestBody maps go to the file
     * proxy.
     */
    @Override
    public Observable<Object> recharge(Map<String, Object> map) {
        return mServiceApi.recharge(map)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Returns GoldInfo from the primary proxy, whereas the similarly named getOtherPayList uses
     * the tertiary proxy.
     */
    @Override
    public Observable<GoldInfo> otherPay() {
        return mServiceApi.otherPay()
                .compose(RxTransformer.<GoldInfo>ioMainTransformer());
    }

    /**
     * money is an int; bank_card, phone, name and ifsc follow as Strings in that order.
     */
    @Override
    public Observable<Object> draw(int money, String bank_card, String phone, String name,String ifsc) {
        return mServiceApi.draw(money, bank_card, phone, name,ifsc)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<List<NavigationItem>> navigateIndex() {
        return mServiceApi.navigateIndex()
                .compose(RxTransformer.<List<NavigationItem>>ioMainTransformer());
    }

    /**
     * The sole user of mServeSpecialApi, so it fails if init has not built the tertiary proxy.
     */
    @Override
    public Observable<PayListResponse> getOtherPayList(String name) {
        return mServeSpecialApi.getOtherPayList(name)
                .compose(RxTransformer.<PayListResponse>ioMainTransformer());
    }

    @Override
    public Observable<Object> uplocation(String db, String longitude) {
        return mServiceApi.uplocation(db, longitude)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * sendmsg, cansendmsg and goldpay all return SendQuota, so callers read the same fields after
     * any of them.
     */
    @Override
    public Observable<SendQuota> sendmsg(Map<String, Object> map) {
        return mServiceApi.sendmsg(map)
                .compose(RxTransformer.<SendQuota>ioMainTransformer());
    }

    @Override
    public Observable<SendQuota> cansendmsg() {
        return mServiceApi.cansendmsg()
                .compose(RxTransformer.<SendQuota>ioMainTransformer());
    }

    /**
     * Forwarded as type, id, index, consumption; the three ints can be transposed at a call site
     * without a compile error.
     */
    @Override
    public Observable<SendQuota> goldpay(int type, int id, int index,String consumption) {
        return mServiceApi.goldpay(type, id,index,consumption)
                .compose(RxTransformer.<SendQuota>ioMainTransformer());
    }

    @Override
    public Observable<PayPriceInfo> payPrice() {
        return mServiceApi.payPrice()
                .compose(RxTransformer.<PayPriceInfo>ioMainTransformer());
    }

    @Override
    public Observable<OtherPayListResult> order(int type) {
        return mServiceApi.order(type)
                .compose(RxTransformer.<OtherPayListResult>ioMainTransformer());
    }

    /**
     * RequestBody map, so it goes to the file proxy. giveVipOther below takes an Object map on the
     * primary proxy.
     */
    @Override
    public Observable<Object> giveVip(Map<String, RequestBody> map) {
        return mServeFileApi.giveVip(map)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<Object> giveVipOther(Map<String, Object> map) {
        return mServiceApi.giveVipOther(map)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * state and a are both Strings and go through in that order.
     */
    @Override
    public Observable<Object> intention(String state, String a) {
        return mServiceApi.intention(state, a)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }


    @Override
    public Observable<Object> sayhelloall(String type) {
        return mServiceApi.sayhelloall(type)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Targets one uid and returns a Greeting, while sayhelloall above takes a type and returns
     * Object.
     */
    @Override
    public Observable<Greeting> sayhello(String uid) {
        return mServiceApi.sayhello(uid)
                .compose(RxTransformer.<Greeting>ioMainTransformer());
    }

    @Override
    public Observable<Object> dynamicDelete(String did) {
        return mServiceApi.dynamicDelete(did)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * This overload sends uid1, gid, reason and an int code to the primary proxy. The map-based
     * report earlier uses the file proxy.
     */
    @Override
    public Observable<String> report(String uid1, String gid, String reason, int code) {
        return mServiceApi.report(uid1, gid, reason, code)
                .compose(RxTransformer.<String>ioMainTransformer());
    }


    /**
     * time is an int, so any value above Integer.MAX_VALUE cannot be sent through this call.
     */
    @Override
    public Observable<Object> clientruntime(int time, String device) {
        return mServiceApi.clientruntime(time, device)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Same List of GiftRecord type as sendGiftList further down.
     */
    @Override
    public Observable<List<GiftRecord>> getGiftList() {
        return mServiceApi.getGiftList()
                .compose(RxTransformer.<List<GiftRecord>>ioMainTransformer());
    }

    @Override
    public Observable<CharismaInfo> charisma() {
        return mServiceApi.charisma()
                .compose(RxTransformer.<CharismaInfo>ioMainTransformer());
    }

    /**
     * reply_uid is the last of four Strings.
     */
    @Override
    public Observable<Object> addcomment(String dymid, String uid, String content, String reply_uid) {
        return mServiceApi.addcomment(dymid, uid, content, reply_uid)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<Object> deleteComment(String pid, String dmcid, String ruid) {
        return mServiceApi.deleteComment(pid, dmcid, ruid)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Pairs with candragblack below; both take a uid and return a String.
     */
    @Override
    public Observable<String> dragblack(String uid) {
        return mServiceApi.dragblack(uid)
                .compose(RxTransformer.<String>ioMainTransformer());
    }

    @Override
    public Observable<String> candragblack(String uid) {
        return mServiceApi.candragblack(uid)
                .compose(RxTransformer.<String>ioMainTransformer());
    }


    /**
     * Pairs with deleteSupport, which takes the same id.
     */
    @Override
    public Observable<Object> addSupport(String id) {
        return mServiceApi.addSupport(id)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<Object> deleteSupport(String id) {
        return mServiceApi.deleteSupport(id)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * The sole user of mServeTranslateApi; content is sent as one String.
     */
    @Override
    public Observable<Object> translate(String content) {
        return mServeTranslateApi.translate(content)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Returns UserWithPrivilege, while modifyPassword returns Object.
     */
    @Override
    public Observable<UserWithPrivilege> getpassword(String password, String new_pass) {
        return mServiceApi.getpassword(password, new_pass)
                .compose(RxTransformer.<UserWithPrivilege>ioMainTransformer());
    }

    /**
     * remark precedes ruid here, while delRemark takes only suid.
     */
    @Override
    public Observable<Object> setRemark(String remark, String ruid) {
        return mServiceApi.setRemark(remark, ruid)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * uids is forwarded as a single String.
     */
    @Override
    public Observable<Object> delete(String uids) {
        return mServiceApi.delete(uids)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<Object> delRemark(String suid) {
        return mServiceApi.delRemark(suid)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<List<OrderItem>> treasureBox() {
        return mServiceApi.treasureBox()
                .compose(RxTransformer.<List<OrderItem>>ioMainTransformer());
    }

    /**
     * Media variant sent as a RequestBody map through the file proxy. addDynamicText sends an
     * Object map on the primary proxy, and both return DynamicHolder.
     */
    @Override
    public Observable<DynamicHolder> addDynamic(Map<String, RequestBody> map) {
        return mServeFileApi.addDynamic(map)
                .compose(RxTransformer.<DynamicHolder>ioMainTransformer());
    }

    /**
     * Returns UrlList, unlike the other file-proxy uploads, which are typed as Object or List of
     * Image.
     */
    @Override
    public Observable<UrlList> uploadfile(Map<String, RequestBody> map) {
        return mServeFileApi.uploadfile(map)
                .compose(RxTransformer.<UrlList>ioMainTransformer());
    }

    @Override
    public Observable<DynamicHolder> addDynamicText(Map<String, Object> map) {
        return mServiceApi.addDynamicText(map)
                .compose(RxTransformer.<DynamicHolder>ioMainTransformer());
    }

    /**
     * filter, page and uid are forwarded in that order, and the reply is a single DynamicPage.
     */
    @Override
    public Observable<DynamicPage> dynamicList(int filter, int page, String uid) {
        return mServiceApi.dynamicList(filter, page, uid)
                .compose(RxTransformer.<DynamicPage>ioMainTransformer());
    }

    @Override
    public Observable<Object> setRead(String type) {
        return mServiceApi.setRead(type)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    @Override
    public Observable<KeyStatus> getImKey() {
        return mServiceApi.getImKey().compose(RxTransformer.<KeyStatus>ioMainTransformer());
    }

    @Override
    public Observable<List<GiftRecord>> sendGiftList() {
        return mServiceApi.sendGiftList()
                .compose(RxTransformer.<List<GiftRecord>>ioMainTransformer());
    }

    @Override
    public Observable<Object> uploadScreenshotEn(String image) {
        return mServiceApi.uploadScreenshotEn(image)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * index is a String here, while goldpay takes its index as an int.
     */
    @Override
    public Observable<Object> useProp(String index) {
        return mServiceApi.useProp(index)
                .compose(RxTransformer.<Object>ioMainTransformer());
    }

    /**
     * Shares the CountResult reply type with turntable.
     */
    @Override
    public Observable<CountResult> conversionprop(String pid) {
        return mServiceApi.conversionprop(pid)
                .compose(RxTransformer.<CountResult>ioMainTransformer());
    }

    /**
     * full_diamond and diamond are ints, forwarded in that order.
     */
    @Override
    public Observable<CountResult> turntable(int full_diamond, int diamond) {
        return mServiceApi.turntable(full_diamond, diamond)
                .compose(RxTransformer.<CountResult>ioMainTransformer());
    }

    @Override
    public Observable<GoodsListResult> propShop() {
        return mServiceApi.propShop()
                .compose(RxTransformer.<GoodsListResult>ioMainTransformer());
    }
}
