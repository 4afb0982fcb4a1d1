package com.melrador.kingdate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.goods.model.CountResult;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.widget.dialog.FeedbackFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the profile jobs rest on: what the backend refuses and keeps per user, and the app's own checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest extends ProfileTestSupport {

    @Test
    public void theBackendRefusesWhatCannotBeDoneAndKeepsRelationsPerUser() throws Exception {
        String lena = backend().addUser("Lena", 2, "pw123456").getString("uid");
        UserInfo max = signIn("Max", 1);
        assertEquals("不能对自己操作", refusal(app().clientService.follow(max.uid)));
        assertEquals("用户不存在", refusal(app().clientService.addBlackList("99999999")));
        assertEquals("备注不能为空", refusal(app().clientService.setRemark(lena, " ")));
        assertEquals("请选择举报原因", refusal(app().clientService.report("spam", "", lena, 1)));
        assertEquals("举报原因无效", refusal(app().clientService.report("spam", "3|12", lena, 1)));

        call(app().clientService.follow(lena));
        call(app().clientService.setRemark(lena, "Boss"));
        call(app().clientService.addBlackList(lena));
        UserInfo seen = ((UserWithPrivilege) call(app().clientService.userInfo(lena))).user;
        assertEquals("Boss", seen.remark);
        assertEquals(1, seen.isfollow);
        assertEquals(1, seen.isblack);

        signIn("Zoe", 2);
        seen = ((UserWithPrivilege) call(app().clientService.userInfo(lena))).user;
        assertEquals("", seen.remark);
        assertEquals(0, seen.isfollow);
        assertEquals(0, seen.isblack);
        assertEquals("1", seen.fansnumber);
    }

    @Test
    public void listsComeInPagesOfFiveWithTheFieldsAsked() throws Exception {
        List<String> followed = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            followed.add(backend().addUser("User" + i, 2, "pw123456").getString("uid"));
        }
        signIn("Max", 1);
        for (String uid : followed) {
            call(app().clientService.follow(uid));
        }
        UserListResponse first = (UserListResponse) call(app().clientService.getfollowList(1, "uid|nickname"));
        UserListResponse second = (UserListResponse) call(app().clientService.getfollowList(2, "uid|nickname"));
        assertEquals(6, first.count);
        assertEquals(5, first.userlist.size());
        assertEquals(1, second.userlist.size());
        assertEquals(followed.get(5), first.userlist.get(0).uid);
        assertEquals("User0", second.userlist.get(0).nickname);
        assertEquals(null, first.userlist.get(0).head);
    }

    @Test
    public void aReportNeedsAReasonTextForOtherAndEvidence() throws Exception {
        String lena = backend().addUser("Lena", 2, "pw123456").getString("uid");
        signIn("Max", 1);
        int sent = backend().callsTo("kjhgfd/asfkhsga").size();

        FeedbackFragment report = ProfileTest.openReport(openProfile(lena));
        report.mSubmitButton.performClick();
        assertEquals(text(R.string.select_report_reason), ShadowToast.getTextOfLatestToast());
        row(report.mRecycleView, 8).performClick();
        waitOutTheTapGuard();
        report.mSubmitButton.performClick();
        assertEquals(text(R.string.report_content_not_empty), ShadowToast.getTextOfLatestToast());
        report.mEtFeedBack.setText("Something else");
        waitOutTheTapGuard();
        report.mSubmitButton.performClick();
        assertEquals(text(R.string.select_video_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend().callsTo("kjhgfd/asfkhsga").size());
    }

    @Test
    public void myOwnProfileHasNoActions() throws Exception {
        UserInfo max = signIn("Max", 1);
        UserProfileActivity page = openProfile(max.uid);
        assertEquals(View.GONE, page.mLlBottom.getVisibility());
        List<ImageButton> buttons = new ArrayList<>();
        collect(page.mToolbar, ImageButton.class, buttons);
        assertEquals(1, buttons.size());
    }

    /** The unlock stays behind the prop: with one redeemed, a blurred photo opens and the prop is used up. */
    @Test
    public void aRedeemedUnlockPropOpensOneBlurredPhoto() throws Exception {
        JSONObject lena = backend().addUser("Lena", 2, "pw123456");
        lena.getJSONArray("photos").add(ProfileTest.photo("801", "gift_3.png", 1));
        UserInfo max = signIn("Max", 1);
        backend().users.get(max.uid).put("conversiongift", "100");
        assertEquals(1, ((CountResult) call(app().clientService.conversionprop("4"))).count);
        OrderItemListResult box = new OrderItemListResult();
        box.items = castItems(call(app().clientService.treasureBox()));
        TreasureBoxCache.getInstance().saveBoxData(box);

        UserProfileActivity page = openProfile(lena.getString("uid"));
        row(page.mRecycleView, 0).performLongClick();
        clickInDialog(text(R.string.app_ok));
        assertTrue(idleUntil(() -> page.user.photos.get(0).isblurry == 0));
        assertTrue(TreasureBoxCache.getInstance().getBoxData().items.isEmpty());
        assertTrue(castItems(call(app().clientService.treasureBox())).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static List<OrderItem> castItems(Object value) {
        return (List<OrderItem>) value;
    }

    private static String refusal(io.reactivex.Observable<?> call) throws Exception {
        Object result = call(call);
        assertTrue(String.valueOf(result), result instanceof ApiException);
        return ((ApiException) result).getMsg();
    }
}
