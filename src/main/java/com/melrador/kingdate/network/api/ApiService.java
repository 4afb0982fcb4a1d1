/*
 * Declares the app's HTTP calls as a Retrofit interface, one method per endpoint, each returning
 * an RxJava Observable that emits the decoded response body once the request finishes. Nothing is
 * sent until a caller subscribes. Most calls POST URL-encoded form fields. Uploads use multipart
 * bodies built from a map of RequestBody parts. Several paths have two methods, one multipart and
 * one form-encoded (report, addDynamic and addDynamicText, giveVip and giveVipOther,
 * uploadScreenshot and uploadScreenshotEn), so callers pick the encoding by choosing the method.
 * translate bypasses the relative paths entirely by taking a full URL through @Url.
 */
package com.melrador.kingdate.network.api;

import com.app.kingdate.model.NavigationItem;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.melrador.kingdate.model.KeyStatus;
import com.melrador.kingdate.model.SendQuota;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.PayListResponse;
import com.melrador.kingdate.model.GoldInfo;
import com.melrador.kingdate.model.RestCount;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.model.AppUpdateInfo;
import com.melrador.kingdate.ae.nearby.entity.ProfileFieldList;
import com.melrador.kingdate.ae.dynamic.bean.DynamicHolder;
import com.melrador.kingdate.ae.dynamic.bean.DynamicPage;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.data.model.UrlList;
import com.melrador.kingdate.ae.data.model.OnlineStateResponse;
import com.melrador.kingdate.ae.data.model.Greeting;
import com.melrador.kingdate.ae.goods.model.CountResult;
import com.melrador.kingdate.ae.goods.model.GoodsListResult;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ui.profile.bean.CharismaInfo;
import com.melrador.kingdate.ui.profile.bean.OtherPayListResult;
import com.melrador.kingdate.ui.profile.bean.PayPriceInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiService extends IProvider {

    // 登录
    @POST("acdfghj/dsjahfas")
    @FormUrlEncoded
    public Observable<UserWithPrivilege> login(@Field("password") String str, @Field("uid") String str2, @Field("fcmtoken") String str3);

    // 注册
    @POST("acdfghj/sjahfaj")
    @FormUrlEncoded
    public Observable<UserWithPrivilege> register(@Field("nickname") String str, @Field("gender") int i, @Field("age") String str2, @Field("country") String str3, @Field("puid") String str4, @Field("fcmtoken") String str5, @Field("shareuid") String str6, @Field("photo") String str7, @Field("facebookid") String str8);

    // 密码重置
    @POST("acdfghj/ascs")
    @FormUrlEncoded
    public Observable<UserWithPrivilege> getpassword(@Field("field") String str, @Field("value") String str2);

    // 修改密码
    @POST("qwertyu/ascaw")
    @FormUrlEncoded
    public Observable<Object> modifyPassword(@Field("password") String str, @Field("newpassword") String str2);

    // 获取参数配置
    @POST("wertuy/ghsjakga")
    @FormUrlEncoded
    public Observable<UserConfig> parameter(@Field("type") int i, @Field("publicdatatime") String str, @Field("areatime") String str2, @Field("giftlisttime") String str3, @Field("sensitivetime") String str4);

    // 上传
    @POST("kjhfbhf/sadlxzjag")
    @Multipart
    public Observable<Object> upload(@PartMap Map<String, RequestBody> map);

    // 图片上传
    @POST("kjhfbhf/sadlxzjag")
    @Multipart
    public Observable<List<Image>> upload(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> list);

    // 删除已上传的图片
    @POST("kjhfbhf/sadkzajga")
    @FormUrlEncoded
    public Observable<Object> delete(@Field("id") String str);

    // 设置头像
    @POST("kjhfbhf/ffjkiyrcm")
    @FormUrlEncoded
    public Observable<Object> setUserHead(@Field("id") String str);

    // 错误日志上报
    @POST("cskhga/jkljgdg")
    @FormUrlEncoded
    public Observable<Object> errorMsgIndex(@Field("sender") String str, @Field("receiver") String receiver, @Field("phonetype") String str2, @Field("version") String str3, @Field("systemversion") String str4, @Field("content") String str5);

    // 获取在线状态列表
    @POST("kjgfsbgsji/jkkhdeggh")
    @FormUrlEncoded
    Observable<OnlineStateResponse> getstate(@Field("uids") String str);

    // 上传文件
    @POST("kjgfsbgsji/asfffffffw")
    @Multipart
    Observable<UrlList> uploadfile(@PartMap Map<String, RequestBody> map);

    // 检查是否可以发送消息
    @POST("kjgfsbgsji/safaghh")
    Observable<SendQuota> cansendmsg();

    // 发送信息
    @POST("kjgfsbgsji/vasssssfa")
    @FormUrlEncoded
    Observable<SendQuota> sendmsg(@FieldMap Map<String, Object> map);

    // 打招呼
    @POST("kjgfsbgsji/xczcxasac")
    @FormUrlEncoded
    Observable<Greeting> sayhello(@Field("touid") String str);

    // 批量打招呼
    @POST("kjgfsbgsji/xzcxacsaf")
    @FormUrlEncoded
    Observable<Object> sayhelloall(@Field("touid") String str);

    // 设置消息已读
    @POST("kjgfsbgsji/adfzzvwse")
    @FormUrlEncoded
    Observable<Object> setRead(@Field("id") String str);

    // 加入黑名单
    @POST("kjhgfd/asfafsafsdg")
    @FormUrlEncoded
    Observable<Object> addBlackList(@Field("touid") String str);

    // 移出黑名单
    @POST("kjhgfd/afgherhx")
    @FormUrlEncoded
    Observable<Object> removeBlackList(@Field("touid") String str);

    // 设置备注
    @POST("kjhgfd/dadsdqwfv")
    @FormUrlEncoded
    Observable<Object> setRemark(@Field("touid") String str, @Field("value") String str2);

    // 删除备注
    @POST("kjhgfd/afsaffewf")
    @FormUrlEncoded
    Observable<Object> delRemark(@Field("touid") String str);

    // 查询是否可以关注
    @POST("kjhgfd/casasa")
    @FormUrlEncoded
    Observable<String> canfollow(@Field("touid") String str);

    // 执行关注
    @POST("kjhgfd/wwcsqwf")
    @FormUrlEncoded
    Observable<String> follow(@Field("touid") String str);

    /**
     * Posts the single touid field and emits the response body typed as String, like canfollow and
     * follow. Callers therefore get raw text rather than a parsed model and must interpret it
     * themselves.
     */
    @POST("kjhgfd/asffffff")
    @FormUrlEncoded
    Observable<String> dragblack(@Field("touid") String str);

    /**
     * Uses the same shape as dragblack, a single touid field with a String result, but posts to a
     * different path. For example, candragblack("1001") sends touid=1001 to kjhgfd/asfgwaf.
     */
    @POST("kjhgfd/asfgwaf")
    @FormUrlEncoded
    Observable<String> candragblack(@Field("touid") String str);

    // 获取关注列表
    @POST("kjhgfd/ashfkahga")
    @FormUrlEncoded
    Observable<UserListResponse> getfollowList(@Field("page") int i, @Field("userfield") String str);

    // 获取粉丝列表
    @POST("kjhgfd/sasdjhskah")
    @FormUrlEncoded
    Observable<UserListResponse> getfollowmelist(@Field("page") int i, @Field("userfield") String str);

    // 获取黑名单列表
    @POST("kjhgfd/afsafegzasf")
    @FormUrlEncoded
    Observable<UserListResponse> blackList(@Field("page") int i, @Field("userfield") String str);

    // 翻译
    @GET
    Observable<Object> translate(@Url String str);

    // 更新用户信息
    @POST("asdfjggk/shajsfaj")
    @FormUrlEncoded
    Observable<Object> modifyUserInfo(@FieldMap Map<String, Object> map);

    // 获取用户信息
    @POST("kjhgfd/salsjagfs")
    @FormUrlEncoded
    Observable<UserWithPrivilege> userInfo(@Field("touid") String str);

    // 获取用户信息
    @POST("kjhgfd/salsjagfs")
    @FormUrlEncoded
    Observable<UserWithPrivilege> userInfoIm(@Field("touid") String str, @Field("count") int count);

    // 退出登录
    @POST("qwertyu/sakasgd")
    Observable<Object> logout();

    // 充值
    @POST("jgfdrjs/jgfdrjs")
    @FormUrlEncoded
    Observable<Object> recharge(@FieldMap Map<String, Object> map);

    // 上报用户意向
    @POST("jgfdrjs/asfffffffffffffffffff")
    @FormUrlEncoded
    Observable<Object> intention(@Field("page") String str, @Field("click_gold") String str2);

    // 动态列表
    @POST("dongtai/asfdsafa")
    @FormUrlEncoded
    Observable<DynamicPage> dynamicList(@Field("type") int i, @Field("page") int i2, @Field("touid") String str);

    // 发布动态
    @POST("dongtai/safasfas")
    @Multipart
    Observable<DynamicHolder> addDynamic(@PartMap Map<String, RequestBody> map);

    // 发布文字动态
    @POST("dongtai/safasfas")
    @FormUrlEncoded
    Observable<DynamicHolder> addDynamicText(@FieldMap Map<String, Object> map);

    // 删除动态
     @POST("dongtai/sadawcx")
     @FormUrlEncoded
    Observable<Object> dynamicDelete(@Field("id") String str);

    // 动态点赞
    @POST("dongtai/adsfhhhw")
    @FormUrlEncoded
    Observable<Object> addSupport(@Field("id") String str);

    // 动态取消点赞
    @POST("dongtai/asdfwvxz")
    @FormUrlEncoded
    Observable<Object> deleteSupport(@Field("id") String str);

    // 动态添加评论
    @POST("dongtai/safffhs")
    @FormUrlEncoded
    Observable<Object> addcomment(@Field("id") String str, @Field("content") String str2, @Field("Touid") String str3, @Field("clientid") String str4);

    // 动态删除评论
    @POST("dongtai/afsgaggsd")
    @FormUrlEncoded
    Observable<Object> deleteComment(@Field("id") String str, @Field("danamicid") String str2, @Field("clientid") String str3);

    // 举报
    @POST("kjhgfd/asfkhsga")
    @FormUrlEncoded
    Observable<String> report(@Field("content") String str, @Field("id") String str2, @Field("touid") String str3, @Field("status") int i);

    // 举报（附带文件）
    @POST("kjhgfd/asfkhsga")
    @Multipart
    Observable<String> report(@PartMap Map<String, RequestBody> map);

    // 联系客服
    @POST("kjhgfd/sagksgta")
    @FormUrlEncoded
    Observable<String> service(@Field("content") String str, @Field("type") int type);

    // 上传音频
    @POST("asdhfgfx/sadfasas")
    @Multipart
    Observable<Object> uploadAudio(@PartMap Map<String, RequestBody> map);

    // 声音删除
    @POST("asdhfgfx/sadaxzzz")
    @FormUrlEncoded
    Observable<Object> deleteAudio(@Field("id") String str);

    // 上传视频
    @POST("dfghjkl/sadlklasa")
    @Multipart
    Observable<Object> uploadVideo(@PartMap Map<String, RequestBody> map);

    // 视频删除
    @POST("dfghjkl/sadkaslsh")
    @FormUrlEncoded
    Observable<Object> deleteVideo(@Field("id") String str);

    // 高级搜索
    @POST("qwertyu/csacwa")
    @FormUrlEncoded
    Observable<UserListResponse> search(@Field("type") int i, @Field("page") int i2, @Field("userfield") String str);

    // 高级搜索（指定产品）
    @POST("qwertyu/csacwa")
    @FormUrlEncoded
    Observable<UserListResponse> search(@Field("type") int i, @Field("page") int i2, @Field("userfield") String str, @Field("product") String str2);

    // 附近的人
    @POST("qwertyu/afsawghw")
    @FormUrlEncoded
    Observable<UserListResponse> selectNear(@Field("page") int i, @Field("userfield") String str, @FieldMap Map<String, String> map);

    // 推荐
    @POST("kjhgfd/erthjdedrg")
    @FormUrlEncoded
    Observable<UserListResponse> reCommend(@Field("userfield") String str, @Field("page") int i, @Field("pagesize") int i2);

    // 推荐检查
    @POST("kjhgfd/hhjkkfeytf")
    @FormUrlEncoded
    Observable<RestCount> reCommendCheck(@Field("count") int i, @Field("numberday") int i2);

    // 赠送VIP
    @POST("akshtshl/ttyhjkkggg")
    @Multipart
    Observable<Object> giveVip(@PartMap Map<String, RequestBody> map);

    // 赠送VIP（表单提交）
    @POST("akshtshl/ttyhjkkggg")
    @FormUrlEncoded
    Observable<Object> giveVipOther(@FieldMap Map<String, Object> map);

    // 大转盘
    @POST("sdghkgge/asfsvvsd")
    @FormUrlEncoded
    Observable<CountResult> turntable(@Field("isneedword") int i, @Field("toopen") int num);

    // 道具转换
    @POST("sdghkgge/asdffsvxc")
    @FormUrlEncoded
    Observable<CountResult> conversionprop(@Field("id") String str);

    // 获取道具商城内的道具信息
    @POST("sdghkgge/sadfdsad")
    Observable<GoodsListResult> propShop();

    // 宝箱列表
    @POST("sdghkgge/njjhfdsssv")
    Observable<List<OrderItem>> treasureBox();

    // 赠送礼物列表
    @POST("llliwuss/fhbvdsfgh")
    Observable<List<GiftRecord>> sendGiftList();

    // 获取礼物列表
    @POST("llliwuss/safjfghvf")
    Observable<List<GiftRecord>> getGiftList();

    // 获取充值价格
    @POST("jgfdrjs/fggjjkkdd")
    Observable<PayPriceInfo> payPrice();

    // 其他支付方式
    @POST("jgfdrjs/ullkgdedr")
    Observable<GoldInfo> otherPay();

    // 获取其他充值商品列表
    @POST("kshfsbfh/jkllllbgd")
    @FormUrlEncoded
    Observable<PayListResponse> getOtherPayList(@Field("product") String str);

    // 订单列表
    @POST("wishgngsf/kllllhfd")
    @FormUrlEncoded
    Observable<OtherPayListResult> order(@Field("page") int i);

    // 魅力值数据
    @POST("wishgngsf/gghjklng")
    Observable<CharismaInfo> charisma();

    // 提现
    @POST("wishgngsf/hhjkllnvfdd")
    @FormUrlEncoded
    Observable<Object> draw(@Field("account_type") int account_type, @Field("account") String str, @Field("draw_money") String draw_money, @Field("username") String str2, @Field("phonenumber") String str3);

    // 检测app是否要更新
    @POST("vshgskh/hjkkfddvvh")
    Observable<AppUpdateInfo> update();

    // 首页轮播图
    @POST("sdghkgge/homeslideshow")
    Observable<ProfileFieldList> homeSlideShow();

    // 上传截图
    @POST("wertuy/asfhdsgg")
    @Multipart
    Observable<Object> uploadScreenshot(@PartMap Map<String, RequestBody> map);

    // 金币支付
    @POST("onsyjshf/onsyjshf")
    @FormUrlEncoded
    Observable<SendQuota> goldpay(@Field("type") int i, @Field("count") int i2,
                                  @Field("money") int i3, @Field("touid") String str);

    // 上传截图（表单提交）
    @POST("wertuy/asfhdsgg")
    @FormUrlEncoded
    Observable<Object> uploadScreenshotEn(@Field("file") String str);

    // 获取IM密钥
    @POST("wertuy/hyjkkrebg")
    Observable<KeyStatus> getImKey();

    // 推送统计
    @POST("fhjskhfs/dsrfghjjc")
    @FormUrlEncoded
    Observable<Object> pushCount(@Field("message") String str, @Field("uid") String str2, @Field("product") String str3, @Field("phonetype") String str4, @Field("systemversion") String str5);

    // 上报地区
    @FormUrlEncoded
    @POST("/user/uplocation")
    Observable<Object> uplocation(@Field("uid") String uid, @Field("cityname") String name);

    // 使用道具
    @POST("sdghkgge/asfaghh")
    @FormUrlEncoded
    Observable<Object> useProp(@Field("id") String id);

    // 导航数据
    @POST("bsndiys/kllgdewehhyt")
    Observable<List<NavigationItem>> navigateIndex();

    // 上报客户端运行耗时
    @POST("wertuy/asfghwse")
    @FormUrlEncoded
    Observable<Object> clientruntime(@Field("exetime") int exetime, @Field("action") String action);
}
