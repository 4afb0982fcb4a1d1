/*
 * Robolectric tests of another user's profile: what it shows and each action reachable from it
 * (photos, follow, remark, report, block, dynamics). Each test adds users to the in-memory
 * backend, signs in, and opens the profile through ProfileTestSupport.openProfile. It then drives
 * the real views and waits with idleUntil until the app's calls land. Results are checked both on
 * screen and in the backend state exposed by relations(). The static helpers photo, openReport and
 * galleryWithOnePicture are shared with ProfileRulesTest.
 */
package com.melrador.kingdate.profile;

import static com.melrador.kingdate.mine.MineTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.dddhfa.UserDynamicActivity;
import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.dynamic.bean.DynamicHolder;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.widget.dialog.FeedbackFragment;
import com.melrador.kingdate.widget.dialog.ImagePreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

/** Another user's profile and what can be done from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileTestSupport {

    /** The profile shows what the backend holds for the user. */
    @Test
    public void theProfileShowsWhatTheBackendHolds() throws Exception {
        JSONObject lena = backend().addUser("Lena", 2, "pw123456");
        lena.put("mood", "Coffee and long walks");
        // Age and height are stored as option ids, not text; the profile maps them through the
        // shared config.
        lena.put("age", "3");
        lena.put("height", "4");
        // The config variant is needed because the id-to-text mapping for age and height comes
        // from BasicInfoManager's stored config.
        signInWithConfig("Max", 1);

        UserProfileActivity page = openProfile(lena.getString("uid"));
        UserProfileFragment info = info(page);
        // texts joins every TextView with '|', so the toolbar title shows up as "Lena|".
        assertTrue(texts(page.mToolbar).contains("Lena|"));
        assertEquals("Lena", info.mTvName.getText().toString());
        assertEquals("Coffee and long walks", info.mTvMonologue.getText().toString());
        assertEquals(lena.getString("uid"), info.mEntryId.mTvDescribe.getText().toString());
        // Option ids are 1-based in the config's age list, so id "3" maps to the third entry,
        // "27-30".
        assertEquals("27-30", info.mEntryBirthday.mTvDescribe.getText().toString());
        // Likewise height id "4" is the fourth entry, "171-180cm".
        assertEquals("171-180cm", info.mEntryHeight.mTvDescribe.getText().toString());
        assertEquals(text(R.string.not_follow), page.mTvAttention.getText().toString());
        assertEquals(View.VISIBLE, page.mLlBottom.getVisibility());
    }

    /** Photos open in the preview; an unpaid user (no unlock prop) is sent to the prop shop. */
    @Test
    public void photosOpenAndABlurredOneNeedsAnUnlockProp() throws Exception {
        JSONObject lena = backend().addUser("Lena", 2, "pw123456");
        // Status 0 marks this photo as under review; the photo list at the end shows it with
        // status_checking.
        lena.getJSONArray("photos").add(photo("701", "gift_1.png", 0).fluentPut("status", 0)); // under review
        lena.getJSONArray("photos").add(photo("702", "gift_2.png", 1));
        signIn("Max", 1);
        // A null box means the user holds no unlock prop, so the blurred photo has to send them to
        // the shop.
        TreasureBoxCache.getInstance().saveBoxData(null);
        // Calls to this path are counted now so the test can show the refused unlock sent nothing.
        int used = backend().callsTo("sdghkgge/asfaghh").size();

        UserProfileActivity page = openProfile(lena.getString("uid"));
        row(page.mRecycleView, 0).performClick();
        assertTrue(idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("ShowImageFragment") != null));
        ImagePreviewDialog preview = (ImagePreviewDialog) page.getSupportFragmentManager().findFragmentByTag("ShowImageFragment");
        // "1/2" proves the preview holds both photos, the one under review included, and starts at
        // the first.
        assertTrue(idleUntil(() -> preview.mCount != null && "1/2".contentEquals(preview.mCount.getText())));
        preview.dismiss();

        longPress(row(page.mRecycleView, 1));
        // A blurred photo must answer the long press with the no_prop dialog only, not also open
        // the preview.
        assertEquals("no preview opens with the dialog", null, page.getSupportFragmentManager().findFragmentByTag("ShowImageFragment"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text(R.string.no_prop)));
        clickInDialog(text(R.string.app_ok));
        assertEquals("com.melrador.kingdate.ae.shgcgad.PropExchangeActivity", nextScreen().getComponent().getClassName());
        // After being sent to the prop shop, the photo is still blurred and the count of calls is
        // unchanged.
        assertEquals(1, page.user.photos.get(1).isblurry);
        assertEquals(used, backend().callsTo("sdghkgge/asfaghh").size());

        page.mBanner.performClick();
        Intent album = nextScreen();
        assertEquals(PhotoListActivity.class.getName(), album.getComponent().getClassName());
        PhotoListActivity photos = open(PhotoListActivity.class, album);
        // Both backend photos reach the album, including the one under review.
        assertEquals(2, photos.photos.size());
        assertEquals(text(R.string.status_checking), ((TextView) listRow(photos, 0, R.id.tv_status).findViewById(R.id.tv_status)).getText().toString());
    }

    /** Follow, then the follow list shows the user; unfollow there removes them. */
    @Test
    public void followThenTheFollowListShowsThemAndUnfollowRemovesThem() throws Exception {
        String lena = backend().addUser("Lena", 2, "pw123456").getString("uid");
        UserInfo max = signIn("Max", 1);

        UserProfileActivity page = openProfile(lena);
        page.mLlAttention.performClick();
        // The follow is confirmed in the backend's relations, not only in the button text.
        assertTrue(idleUntil(() -> relations().follows(max.uid).contains(lena)));
        assertEquals(text(R.string.isfollow), page.mTvAttention.getText().toString());

        // The follow list is reached the way a user reaches it, from the Mine tab's top bar.
        assertTrue(clickText(openMine().mTopBar, text(R.string.followlist)));
        FollowListActivity list = open(FollowListActivity.class, nextScreen());
        View row = listRow(list, 0, R.id.tv_name);
        assertEquals("Lena", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.iv_attention).performClick();
        // Unfollowing from the list row must both drop the row and remove the backend relation.
        assertTrue(idleUntil(() -> list.items.isEmpty() && !relations().follows(max.uid).contains(lena)));
    }

    /** A remark set from the action sheet shows on the profile, now and when it opens again. */
    @Test
    public void aRemarkShowsOnTheProfile() throws Exception {
        String lena = backend().addUser("Lena", 2, "pw123456").getString("uid");
        UserInfo max = signIn("Max", 1);

        UserProfileActivity page = openProfile(lena);
        // Item one of the action sheet opens the remark dialog, whose first EditText takes the
        // remark.
        openActions(page).mItemOne.performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        List<EditText> fields = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("Boss");
        clickInDialog(text(R.string.confirm));
        // The remark is stored per viewer: remarks maps Max's uid to Lena's uid to the text.
        assertTrue(idleUntil(() -> "Boss".equals(relations().remarks.get(max.uid).get(lena))));
        // The shown name combines both: remark "Boss" and nickname "Lena" give "Boss(Lena)".
        assertEquals("Boss(Lena)", info(page).mTvName.getText().toString());
        assertTrue(texts(page.mToolbar).contains("Boss(Lena)|"));

        // A freshly opened profile must show the remark too, so it comes back from the backend and
        // not only from the first page's state.
        assertEquals("Boss(Lena)", info(openProfile(lena)).mTvName.getText().toString());
    }

    /** A report with its reason, text and a photo from the gallery reaches the backend. */
    @Test
    public void aReportReachesTheBackendWithItsReason() throws Exception {
        String lena = backend().addUser("Lena", 2, "pw123456").getString("uid");
        UserInfo max = signIn("Max", 1);
        // The gallery picker needs these permissions granted, or it would not list any picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Points the gallery at a temporary folder holding one JPEG, so the picker has exactly one
        // picture to offer; the @After step clears the property.
        System.setProperty(RxGalleryFinal.GALLERY_DIR_PROPERTY, galleryWithOnePicture().getPath());

        FeedbackFragment report = openReport(openProfile(lena));
        // Reason position 2 is sent as reason id "3", as the assertion on reasons below shows.
        row(report.mRecycleView, 2).performClick();
        report.mEtFeedBack.setText("He sends adverts");
        row(report.mRecycleViewPic, 0).performClick();
        // Row 0 of the picture list opens the picker; its mTvDown view exists only once the picker
        // has laid out.
        assertTrue(idleUntil(() -> report.dialogFragment != null && report.dialogFragment.mTvDown != null));
        report.dialogFragment.mTvDown.performClick();
        // Picking grows the media list to two items, with row 1 showing the picked picture.
        assertTrue(idleUntil(() -> report.allMediaItems.size() == 2));
        assertNotNull(((SimpleDraweeView) row(report.mRecycleViewPic, 1).findViewById(R.id.photo_album)).getController());
        report.mSubmitButton.performClick();

        // Only the latest report is checked, and the wait lasts until it comes from Max, because
        // the reports list may already hold earlier entries.
        assertTrue(idleUntil(() -> relations().reports.size() > 0
                && max.uid.equals(relations().reports.get(relations().reports.size() - 1).getString("uid"))));
        JSONObject sent = relations().reports.get(relations().reports.size() - 1);
        assertEquals(lena, sent.getString("touid"));
        assertEquals("[\"3\"]", sent.getJSONArray("reasons").toJSONString());
        assertEquals("He sends adverts", sent.getString("content"));
        // The one picked picture is uploaded as one file.
        assertEquals(1, sent.getJSONArray("files").size());
        assertTrue(idleUntil(() -> text(R.string.source_report_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Block from the action sheet, then the black list shows the user; removing unblocks. */
    @Test
    public void blockThenTheBlackListShowsThemAndUnblockRemovesThem() throws Exception {
        String lena = backend().addUser("Lena", 2, "pw123456").getString("uid");
        UserInfo max = signIn("Max", 1);

        UserProfileActivity page = openProfile(lena);
        UserActionSheet actions = openActions(page);
        // Before blocking, item three reads add_black; the same item does the block.
        assertEquals(text(R.string.add_black), actions.mItemThree.getText().toString());
        actions.mItemThree.performClick();
        // The wait covers both the backend's block list and the loaded profile's isblack flag.
        assertTrue(idleUntil(() -> relations().blacks.get(max.uid).contains(lena) && page.user.isblack == 1));

        // The black list screen is opened by its ARouter path, as the app opens it.
        BlackListActivity list = openRoute("/activity/BlackListActivity", BlackListActivity.class);
        View row = listRow(list, 0, R.id.nickname);
        assertEquals("Lena", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        row.findViewById(R.id.iv_cancel_gz).performClick();
        // Removing asks for confirmation, and the unblock happens only after the remove button in
        // that dialog is tapped.
        clickInDialog(text(R.string.remove));
        assertTrue(idleUntil(() -> list.items.isEmpty() && !relations().blacks.get(max.uid).contains(lena)));
    }

    /** The dynamics entry of a profile lists that user's posts. */
    @Test
    public void theUsersDynamicsListShowsTheirPosts() throws Exception {
        // Lena posts as herself first, since a post belongs to the signed-in user; Max signs in
        // afterwards to view it.
        UserInfo lena = signIn("Lena", 2);
        Map<String, Object> post = new HashMap<>();
        post.put("type", "1");
        post.put("content", "A sunny day at the beach");
        // The post goes through the app's own service; a DynamicHolder reply means it was accepted
        // rather than failing with an error.
        assertTrue(call(app().clientService.addDynamicText(post)) instanceof DynamicHolder);
        signIn("Max", 1);

        UserProfileActivity page = openProfile(lena.uid);
        info(page).mLlDynamic.performClick();
        Intent intent = nextScreen();
        assertEquals(UserDynamicActivity.class.getName(), intent.getComponent().getClassName());
        UserDynamicActivity dynamics = open(UserDynamicActivity.class, intent);
        // The list loads asynchronously, so the test waits for its single item before checking its
        // content.
        assertTrue(idleUntil(() -> dynamics.items.size() == 1));
        assertEquals("A sunny day at the beach", ((Dynamic) dynamics.items.get(0)).content);
        assertTrue(texts(listRow(dynamics, 0, R.id.view_dynamic)).contains("A sunny day at the beach"));
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject photo(String id, String file, int blurred) throws Exception {
        // Same fields as the backend's own image records, but with a chosen id and blur flag.
        // status defaults to 1, and callers change it with fluentPut.
        JSONObject p = new JSONObject(true);
        // The gift_N.png files are generated by the backend when it builds its config, so the url
        // serves a real PNG.
        String url = backend().getBaseUrl() + "files/" + file;
        p.put("id", id);
        p.put("url", url);
        p.put("thumbnaillarge", url);
        p.put("thumbnailsmall", url);
        p.put("status", 1);
        p.put("isblurry", blurred);
        p.put("seetype", 0);
        return p;
    }

    /** The report dialog of a profile, opened from its action sheet. */
    static FeedbackFragment openReport(UserProfileActivity page) throws Exception {
        // Item two of the action sheet opens the report dialog under the tag
        // "ReportDialogFragment".
        openActions(page).mItemTwo.performClick();
        // The wait includes picAdapter, because the picture list cannot be used before that
        // adapter exists.
        assertTrue(idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("ReportDialogFragment") != null
                && ((FeedbackFragment) page.getSupportFragmentManager().findFragmentByTag("ReportDialogFragment")).picAdapter != null));
        FeedbackFragment report = (FeedbackFragment) page.getSupportFragmentManager().findFragmentByTag("ReportDialogFragment");
        // Waits until reason row 8 is laid out, so callers can click any reason up to that
        // position straight away.
        row(report.mRecycleView, 8);
        return report;
    }

    static File galleryWithOnePicture() throws Exception {
        // A fresh temporary folder per call, so each test's gallery holds only this one picture.
        File dir = Files.createTempDirectory("gallery").toFile();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        // A 64×64 bitmap filled with one colour and written as evidence.jpg at JPEG quality 90.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "evidence.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return dir;
    }
}
