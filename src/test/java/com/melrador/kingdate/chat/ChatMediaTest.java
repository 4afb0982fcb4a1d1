/*
 * Runs each chat media flow end to end in Robolectric. A signed-in user opens a chat with a user
 * the backend holds, acts through the input panel's more cells, the gift panel or a message's
 * menu, and the test then checks the chat's message list, the backend user's gold and sent
 * messages, and the peer's IM conversation. The static helpers here are also used by
 * ChatMediaRulesTest. In these flows, each gift with id 1 takes 10 gold.
 */
package com.melrador.kingdate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.ChatActivity;
import com.melrador.kingdate.ae.chat.CheckLocationActivity;
import com.melrador.kingdate.ae.chat.SelectLocationActivity;
import com.melrador.kingdate.helper.AudioPlayer;
import com.melrador.kingdate.helper.FileDirUtil;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.NamedType;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.profile.CameraActivity;
import com.melrador.kingdate.profile.RechargeActivity;
import com.melrador.kingdate.util.Base64Utils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.simple.eventbus.EventBus;

/** Photos, voice, video, location, gifts, gift requests, translation in a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest extends ChatTestSupport {

    /** The gallery folder is process-wide: the next test starts without it. */
    @After
    public void forgetGallery() {
        // The photo test sets this system property, which lasts for the whole process, so it is
        // cleared after every test.
        System.clearProperty(RxGalleryFinal.GALLERY_DIR_PROPERTY);
    }

    /** The host grants the app the storage, camera and microphone permissions it asks for. */
    static void grantPermissions() {
        // Granting the permissions lets the media flows get past the platform checks, so only the
        // app's own rules decide.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps the cell of the chat input's more panel (opened by its plus button) whose type is type. */
    static void moreAction(ChatActivity chat, int type) throws Exception {
        // The plus button opens the more panel; its cells may appear later, so the lookup is
        // repeated until one matches.
        chat.mInputPanel.findViewById(R.id.iv_chat_more).performClick();
        View[] cell = new View[1];
        // Cells are matched by their NamedType tag, not by position; the array lets the lambda
        // hand the found view out.
        assertTrue("more-panel cell " + type, idleUntil(() -> (cell[0] = find(chat.mInputPanel,
                v -> v.getTag() instanceof NamedType && ((NamedType) v.getTag()).type == type)) != null));
        cell[0].performClick();
    }

    /** The app's message (msgbody) of the newest message the peer holds. */
    static JSONObject peerCopy(TIMConversation conversation) throws Exception {
        // The newest message in the peer's history comes first. Its first element's custom data is
        // read as UTF-8, and the first two characters are skipped before Base64 decoding.
        String data = new String(((TIMCustomElem) history(conversation).get(0).getElement(0)).getData(), StandardCharsets.UTF_8);
        // The decoded JSON is unwrapped to its "msgbody" object, which is where messageBody and
        // its parts sit.
        return JSONObject.parseObject(new String(Base64Utils.decode(data.substring(2)), StandardCharsets.UTF_8))
                .getJSONObject("msgbody");
    }

    /** The backend gives the user gold; the open home screen fetches the profile again. */
    static void haveGold(UserInfo self, int gold) throws Exception {
        backend().getUser(self.uid).put("gold", gold);
        // Posting an empty string under the "getUserInfo" tag makes the open home screen fetch the
        // profile again.
        EventBus.getDefault().post("", "getUserInfo");
        // Each test that follows counts on the cached gold matching the backend, which is why the
        // helper waits until they agree.
        assertTrue(idleUntil(() -> UserCache.getInstance().getSelfUser().gold == gold));
    }

    /** Opens the chat's gift panel from the toolbar; the first gift of the config is chosen. */
    static View giftPanel(ChatActivity chat) throws Exception {
        chat.mIvGift.performClick();
        View panel = chat.mInputPanel.findViewById(R.id.chat_giftkeyboard);
        // The gift panel sits inside the input panel and becomes visible only after the toolbar
        // click has been handled.
        assertTrue(idleUntil(() -> panel.getVisibility() == View.VISIBLE));
        return panel;
    }

    @Test
    public void aGiftIsSentAndTheGoldGoesDownWhileTooLittleGoldGoesToThePayPage() throws Exception {
        UserInfo self = signIn("Gina", 1);
        JSONObject hal = backend().addUser("Hal", 2, "pw123456");
        home(self);
        haveGold(self, 100);
        TIMConversation halSide = peerSide(hal, self);
        ChatActivity chat = openChat(hal);
        // the config's gift animations were downloaded at start
        assertTrue(idleUntil(() -> FileDirUtil.getLottieFile("1").length() == backend().getFile("gift_1.svga").bytes.length));
        // Sends the chosen first gift, which the check above shows has id 1.
        giftPanel(chat).findViewById(R.id.gift_panel_send).performClick();

        assertTrue(idleUntil(() -> chat.mSvgaImageView.isAnimating()));
        // The gold drops from 100 to 90, so this gift costs 10.
        assertTrue(idleUntil(() -> backend().getUser(self.uid).getIntValue("gold") == 90));
        assertEquals(ChatMessage.MSG_GIFT_SELF, chat.messages.get(0).getMessageType());
        assertEquals("1", chat.messages.get(0).getChatMessageBean().messageBody.gift.giftid);
        assertEquals("gift", backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0).getString("msgtype"));
        // The peer's side holds exactly one message, the gift.
        assertEquals(1, history(halSide).size());
        assertTrue(idleUntil(() -> UserCache.getInstance().getSelfUser().gold == 90));

        // With 5 gold, below the price of 10, sending opens a dialog instead of spending gold.
        haveGold(self, 5);
        giftPanel(openChat(hal)).findViewById(R.id.gift_panel_send).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The dialog's recharge button leads to RechargeActivity.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.gift_recharge));
        assertEquals(RechargeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(5, backend().getUser(self.uid).getIntValue("gold"));
        // The gold is still 5 and the sent list still holds only the first gift.
        assertEquals(1, backend().getUser(self.uid).getJSONArray("sentmsgs").size());
    }

    /** The peer asks self for count of the config's gift giftId (a gift message with demand set). */
    static void askGift(TIMConversation from, JSONObject peer, String giftId, int count) {
        JSONObject gift = new JSONObject();
        gift.put("giftid", giftId);
        gift.put("title", "玫瑰");
        // The price of 10 matches what gift 1 costs in the sending test.
        gift.put("price", 10);
        gift.put("count", count);
        // The demand flag is what marks this gift message as a request rather than a gift that was
        // given.
        gift.put("demand", true);
        JSONObject body = new JSONObject();
        // The send time is in seconds; for example, 1700000000123 ms becomes 1700000000.
        body.put("sendTime", System.currentTimeMillis() / 1000);
        body.put("content", "[Gift]");
        body.put("gift", gift);
        send(from, peer, "gift", body);
    }

    @Test
    public void aGiftRequestIsAnsweredBySendingThatGift() throws Exception {
        UserInfo self = signIn("Kim", 2);
        JSONObject leo = backend().addUser("Leo", 1, "pw123456");
        home(self);
        haveGold(self, 100);
        TIMConversation leoSide = peerSide(leo, self);
        ChatActivity chat = openChat(leo);

        // Leo asks for two of gift 1, and the chat shows the request dialog under the
        // "askGiftDialog" tag.
        askGift(leoSide, leo, "1", 2);
        DialogFragment[] answer = new DialogFragment[1];
        // The fragment is added before its view is created, so the wait also checks getView.
        assertTrue(idleUntil(() -> (answer[0] = (DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("askGiftDialog")) != null && answer[0].getView() != null));
        assertTrue(shows(chat.mRecycleView, "x2"));
        answer[0].getView().findViewById(R.id.ask_for).performClick();
        // Answering sends the requested count: 100 - 2 × 10 = 80.
        assertTrue(idleUntil(() -> backend().getUser(self.uid).getIntValue("gold") == 80));
        assertTrue(shows(chat.mRecycleView, chat.getString(R.string.gift_msg_sent_self, 2, "玫瑰")));
        // The peer's history holds two messages: its request and the answer.
        assertEquals(2, history(leoSide).size());
        JSONObject given = backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0);
        assertEquals("gift", given.getString("msgtype"));
        // The sent record keeps the gift id in contentbody and the count, as text, in contentint.
        assertEquals("1", given.getString("contentbody"));
        assertEquals("2", given.getString("contentint"));
    }

    @Test
    public void aMessageTranslatedForGoldShowsTheTranslateHostsText() throws Exception {
        UserInfo self = signIn("Mia", 2);
        JSONObject ned = backend().addUser("Ned", 1, "pw123456");
        home(self);
        haveGold(self, 10);
        TIMConversation nedSide = peerSide(ned, self);
        ChatActivity chat = openChat(ned);
        send(nedSide, ned, "text", "Hola amigo");

        tap(chat.mRecycleView, "Hola amigo");
        // From the message's menu, translate is picked first and then the target language.
        choose(chat.getString(R.string.translate));
        choose(chat.getString(R.string.enlish));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The dialog's confirm button carries the upgrade_to_vip label; tapping it runs the paid
        // translation.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.upgrade_to_vip));

        assertTrue(shows(chat.mRecycleView, chat.getString(R.string.translate_content, "[en] Hola amigo")));
        // The gold goes from 10 to 9, so one translation costs 1 gold here.
        assertEquals(9, backend().getUser(self.uid).getIntValue("gold"));
    }

    @Test
    public void aPickedPhotoIsUploadedAndShowsAsAnImageOnBothSides() throws Exception {
        UserInfo self = signIn("Ona", 2);
        JSONObject pat = backend().addUser("Pat", 1, "pw123456");
        home(self);
        // VIP level 1 is given here; without it, the rules test shows the same photo cell sending
        // the user to RechargeActivity2.
        becomeVip(self, 1);
        grantPermissions();
        File gallery = Files.createTempDirectory("gallery").toFile();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A 200x200 green image is written as JPEG at quality 90 into the folder that the gallery
        // property names.
        bitmap.eraseColor(0xFF4CAF50);
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "beach.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty(RxGalleryFinal.GALLERY_DIR_PROPERTY, gallery.getPath());
        TIMConversation patSide = peerSide(pat, self);
        ChatActivity chat = openChat(pat);

        // Type 2 is the photo cell; with the gallery set up, the picked photo is sent without
        // further taps.
        moreAction(chat, 2);
        assertTrue(idleUntil(() -> chat.messages.size() == 1));
        assertEquals(ChatMessage.MSG_PIC_SELF, chat.messages.get(0).getMessageType());
        String url = chat.messages.get(0).getChatMessageBean().messageBody.image.url;
        // The image URL points into the backend's file store, and the file behind it is not empty.
        assertTrue(url, url.startsWith(backend().getBaseUrl() + "files/"));
        assertTrue(backend().getFile(url.substring(url.lastIndexOf('/') + 1)).bytes.length > 0);
        JSONObject sent = backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0);
        assertEquals("image", sent.getString("msgtype"));
        assertEquals(1, history(patSide).size());
        // The peer receives the same URL in its decoded copy.
        assertEquals(url, peerCopy(patSide).getJSONObject("messageBody").getJSONObject("image").getString("url"));
    }

    @Test
    public void aRecordedVoiceMessageIsUploadedAndPlays() throws Exception {
        UserInfo self = signIn("Quin", 2);
        JSONObject rob = backend().addUser("Rob", 1, "pw123456");
        home(self);
        becomeVip(self, 1);
        grantPermissions();
        TIMConversation robSide = peerSide(rob, self);
        ChatActivity chat = openChat(rob);

        moreAction(chat, 1);
        View hold = chat.mInputPanel.findViewById(R.id.mVoicePanel);
        // The voice panel appears after cell 1 is tapped; the press is then sent straight to it.
        assertTrue(idleUntil(() -> hold.getVisibility() == View.VISIBLE));
        long down = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A real sleep of 1.2 s lies between the down and up events, so the recording spans real
        // time as well as event time.
        Thread.sleep(1200);
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 10, 10, 0));

        assertTrue(idleUntil(() -> chat.messages.size() == 1));
        assertEquals(ChatMessage.MSG_SOUND_SELF, chat.messages.get(0).getMessageType());
        String url = chat.messages.get(0).getChatMessageBean().messageBody.voice.url;
        assertTrue(new String(backend().getFile(url.substring(url.lastIndexOf('/') + 1)).bytes, StandardCharsets.US_ASCII)
                .startsWith("#!AMR"));
        JSONObject sent = backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0);
        assertEquals("voice", sent.getString("msgtype"));
        // For voice messages the sent record keeps the URL itself in contentbody.
        assertEquals(url, sent.getString("contentbody"));
        assertEquals(url, peerCopy(robSide).getJSONObject("messageBody").getJSONObject("voice").getString("url"));

        // the host's audio decoder: any file plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        View row = chat.mRecycleView.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the content of the first row starts playback.
        row.findViewById(R.id.rl_chat_item_content).performClick();
        MediaPlayer player = AudioPlayer.getInstance().player;
        // The app's shared AudioPlayer is watched until its shadow reaches STARTED.
        assertTrue(idleUntil(() -> ((ShadowMediaPlayer) Shadow.extract(player)).getState() == ShadowMediaPlayer.State.STARTED));
        // played from the copy downloaded from the backend
        File played = FileDirUtil.getImaudioFile(chat.messages.get(0).getChatMessageBean().id);
        // Playback uses the local file named by the message id, not the URL.
        assertEquals(DataSource.toDataSource(played.getAbsolutePath()), ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource());
        // The local copy is the same size as the backend's file, so the full file was downloaded.
        assertEquals(backend().getFile(url.substring(url.lastIndexOf('/') + 1)).bytes.length, played.length());
    }

    @Test
    public void aCameraVideoIsSentWithItsCover() throws Exception {
        UserInfo self = signIn("Sid", 2);
        JSONObject tia = backend().addUser("Tia", 1, "pw123456");
        home(self);
        becomeVip(self, 1);
        grantPermissions();
        TIMConversation tiaSide = peerSide(tia, self);
        ChatActivity chat = openChat(tia);

        moreAction(chat, 3);
        Intent shoot = nextScreen();
        assertEquals(CameraActivity.class.getName(), shoot.getComponent().getClassName());
        CameraActivity camera = open(CameraActivity.class, shoot);
        // Record and Stop are tapped 300 ms apart, after which the camera activity finishes with a
        // result.
        tap(camera.mJcameraview, "Record");
        Thread.sleep(300);
        tap(camera.mJcameraview, "Stop");
        assertTrue(camera.isFinishing());
        // Robolectric built the camera activity separately, so its result is handed to the chat by
        // hand.
        shadowOf(chat).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        assertTrue(idleUntil(() -> chat.messages.size() == 1));
        assertEquals(ChatMessage.MSG_VIDEO_SELF, chat.messages.get(0).getMessageType());
        String url = chat.messages.get(0).getChatMessageBean().messageBody.video.url;
        String cover = chat.messages.get(0).getChatMessageBean().messageBody.video.imageurl;
        assertTrue(url, url.endsWith(".mp4"));
        // Bytes 4 to 7 of an MP4 file hold "ftyp", the type of its first box.
        assertEquals("ftyp", new String(backend().getFile(url.substring(url.lastIndexOf('/') + 1)).bytes, 4, 4, StandardCharsets.US_ASCII));
        // The cover frame is stored as a separate JPEG.
        assertEquals("image/jpeg", backend().getFile(cover.substring(cover.lastIndexOf('/') + 1)).contentType);
        assertEquals("video", backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0).getString("msgtype"));
        assertEquals(url, peerCopy(tiaSide).getJSONObject("messageBody").getJSONObject("video").getString("url"));
    }

    @Test
    public void aChosenPlaceIsSentAndOpensInTheLocationViewer() throws Exception {
        UserInfo self = signIn("Uma", 2);
        JSONObject vic = backend().addUser("Vic", 1, "pw123456");
        home(self);
        becomeVip(self, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        here.setTime(System.currentTimeMillis());
        // The location manager is given a simulated GPS fix at 48.8584, 2.2945, which is what the
        // picker lists.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        TIMConversation vicSide = peerSide(vic, self);
        ChatActivity chat = openChat(vic);

        moreAction(chat, 4);
        // The dialog option opens SelectLocationActivity, whose intent is read next.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.qb_component_label53));
        SelectLocationActivity picker = open(SelectLocationActivity.class, nextScreen());
        // The coordinates are formatted with the app's own string, so the row text and the viewer
        // text must match it exactly.
        String coordinates = chat.getString(R.string.location_coordinates, 48.8584, 2.2945);
        tap(picker.mRvAddress, coordinates);
        // The place is sent from the picker's top bar.
        tap(picker.mTopBar, chat.getString(R.string.send));

        assertTrue(idleUntil(() -> chat.messages.size() == 1));
        assertEquals(ChatMessage.MSG_LOCATION_SELF, chat.messages.get(0).getMessageType());
        // The peer's copy carries the same latitude, within 1e-9.
        assertEquals(48.8584, peerCopy(vicSide).getJSONObject("messageBody").getJSONObject("location").getDoubleValue("latitude"), 1e-9);
        assertEquals("location", backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0).getString("msgtype"));
        // Tapping the sent row opens CheckLocationActivity.
        chat.mRecycleView.findViewHolderForAdapterPosition(0).itemView.performClick();
        CheckLocationActivity viewer = open(CheckLocationActivity.class, nextScreen());
        // The viewer shows the same coordinate text that was picked.
        assertEquals(coordinates, viewer.mTvAddress.getText().toString());
    }

    @Test
    public void askingForAGiftSendsARequestAndSpendsNoGold() throws Exception {
        UserInfo self = signIn("Wen", 2);
        JSONObject xia = backend().addUser("Xia", 1, "pw123456");
        home(self);
        becomeVip(self, 1);
        haveGold(self, 100);
        TIMConversation xiaSide = peerSide(xia, self);
        ChatActivity chat = openChat(xia);

        // Cell type 5 opens the gift request dialog under the "demandGiftDialog" tag.
        moreAction(chat, 5);
        DialogFragment[] ask = new DialogFragment[1];
        assertTrue(idleUntil(() -> (ask[0] = (DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("demandGiftDialog")) != null && ask[0].getView() != null));
        // The request is sent from the dialog's send button.
        ask[0].getView().findViewById(R.id.gift_panel_send).performClick();

        assertTrue(idleUntil(() -> chat.messages.size() == 1));
        assertEquals(ChatMessage.MSG_GIFT_ASK_SELF, chat.messages.get(0).getMessageType());
        // The peer's copy has demand set, and the sent record's type is askgift.
        assertTrue(peerCopy(xiaSide).getJSONObject("messageBody").getJSONObject("gift").getBooleanValue("demand"));
        assertEquals("askgift", backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0).getString("msgtype"));
        // Asking spends nothing: the gold stays at 100.
        assertEquals(100, backend().getUser(self.uid).getIntValue("gold"));
    }
}
