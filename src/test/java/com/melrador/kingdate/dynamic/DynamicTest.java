/*
 * Robolectric tests that drive the moments screens from end to end against the test backend
 * reached through App.getInstance().clientService. They sign users in, publish text, photo and
 * video dynamics, then check feed rows, the detail page's comments, likes, deleting and the
 * backend's refusals. The helpers at the bottom build activities from started intents, find the
 * moments pages and laid-out rows, and run service observables to their first reply with call.
 * Steps wait on idleUntil instead of fixed delays, except where the like button needs a pause. The
 * state the steps share is the signed-in user in UserCache and the data the backend holds.
 */
package com.melrador.kingdate.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrador.kingdate.App;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.dddhfa.DynamicDetailActivity;
import com.melrador.kingdate.ae.dddhfa.DynamicFragment;
import com.melrador.kingdate.ae.dddhfa.DynamicListFragment;
import com.melrador.kingdate.ae.dddhfa.PublishDynamicActivity;
import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.dynamic.bean.DynamicHolder;
import com.melrador.kingdate.ae.dynamic.bean.DynamicPage;
import com.melrador.kingdate.ae.dynamic.view.DynamicView;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;

import io.reactivex.Observable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The moments feed, publishing, the detail with its comments, likes, deleting. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest extends AppTestSupport {

    // ---------------------------------------------------------------- jobs

    @Test
    public void aPublishedTextAndPhotoDynamicTopsTheFeedAndAFollowersFollowTab() throws Exception {
        UserInfo ann = signIn("Ann", 2);
        File gallery = Files.createTempDirectory("gallery").toFile();
        // One landscape and one portrait image go into a fresh temp directory, and the directory's
        // path becomes the kingdate.gallery.dir system property; after the pick, the publish page
        // is expected to hold three display items.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "a.png"));
        ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "b.png"));
        System.setProperty("kingdate.gallery.dir", gallery.getPath());
        // The grants come before any screen opens, so runtime permission checks for camera,
        // storage and audio pass when the publish flow makes them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);

        DynamicFragment moments = openMoments();
        // The click on the top_bar view inside the moments top bar is what starts the publish
        // screen; nextScreen then takes that intent and open builds the activity from it.
        moments.mTopBar.findViewById(R.id.top_bar).performClick();
        PublishDynamicActivity publish = open(PublishDynamicActivity.class, nextScreen());
        publish.mEtText.setText("Sunny day at the lake");
        // The first cell of the publish grid must be bound before it can be tapped; the tap leads
        // to actionDialog, whose tv_down button makes the pick.
        assertTrue(idleUntil(() -> publish.mRecycleView.findViewHolderForAdapterPosition(0) != null));
        publish.mRecycleView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> publish.actionDialog.getDialog() != null);
        publish.actionDialog.getDialog().findViewById(R.id.tv_down).performClick();
        assertTrue(idleUntil(() -> publish.displayItems.size() == 3));
        assertTrue(clickText(publish.mTopBar, publish.getString(R.string.finish)));
        // The publish page finishing is taken as the sign that the post was sent.
        assertTrue(idleUntil(publish::isFinishing));

        // Page 0 is the list whose state is 1; autoRefresh reloads it, and the wait matches the
        // text because an older post could still be the first row.
        DynamicListFragment recommend = page(moments, 0);
        recommend.mSmartRefreshLayout.autoRefresh();
        assertTrue(idleUntil(() -> firstRow(recommend) != null
                && "Sunny day at the lake".equals(firstRow(recommend).mTvContent.getText().toString())));
        DynamicView top = firstRow(recommend);
        assertEquals("Ann", top.mTvName.getText().toString());
        // Two children in the nine-image view, one for each picked image.
        assertEquals(2, top.mNineImageView.getChildCount());
        // The stored URL lies under the backend's files/ path, so the image was uploaded and not
        // kept as a local path.
        assertTrue(top.dynamic.obj.get(0).url.startsWith(backend().getBaseUrl() + "files/"));

        signIn("Bob", 1);
        // Bob follows Ann through the service directly; a fresh home screen is then opened as Bob.
        call(App.getInstance().clientService.follow(ann.uid));
        DynamicFragment bobsMoments = openMoments();
        // The second tab is page 1, which page() finds as the list with state 2.
        bobsMoments.mViewPager.setCurrentItem(1);
        DynamicListFragment follow = page(bobsMoments, 1);
        assertTrue(idleUntil(() -> firstRow(follow) != null));
        assertEquals("Sunny day at the lake", firstRow(follow).mTvContent.getText().toString());
        assertEquals(View.VISIBLE, firstRow(follow).mIvHello.getVisibility());
    }

    @Test
    public void aVideoFromTheRecorderIsPublishedAndPlaysInTheFeed() throws Exception {
        signIn("Bea", 2);
        File dir = Files.createTempDirectory("video").toFile();
        File video = new File(dir, "clip.mp4");
        // Eight bytes, a box size of 24 followed by the MP4 ftyp box type, so the file starts like
        // an MP4; the backend is later checked to hold exactly these eight bytes.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File cover = new File(dir, "clip.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", cover);

        DynamicFragment moments = openMoments();
        moments.mTopBar.findViewById(R.id.top_bar).performClick();
        PublishDynamicActivity publish = open(PublishDynamicActivity.class, nextScreen());
        // what the recorder (/activity/VideoRecordActivity) answers for a video: 102 with its file and cover
        publish.onActivityResult(100, 102, new Intent().putExtra("url", video.getPath()).putExtra("path", cover.getPath()));
        // Grid position 1 is only bound once the recorder's result has become an item of the
        // publish grid.
        assertTrue(idleUntil(() -> publish.mRecycleView.findViewHolderForAdapterPosition(1) != null));
        assertTrue(clickText(publish.mTopBar, publish.getString(R.string.finish)));
        assertTrue(idleUntil(publish::isFinishing));

        DynamicListFragment recommend = page(moments, 0);
        recommend.mSmartRefreshLayout.autoRefresh();
        // The post has no text, so the wait checks the row's dynamic type and not its content.
        assertTrue(idleUntil(() -> firstRow(recommend) != null && firstRow(recommend).dynamic.type == 3));
        DynamicView row = firstRow(recommend);
        // A video row shows its video box and hides the image grid.
        assertEquals(View.VISIBLE, row.mRlVideo.getVisibility());
        assertEquals(View.GONE, row.mNineImageView.getVisibility());
        String url = row.dynamic.obj.get(0).url;
        // The player's data source points at the same uploaded URL as the dynamic.
        assertEquals(url, row.jzvdStd.jzDataSource.getCurrentUrl());
        // The part of the URL after its last slash is the name under which the backend stored the
        // file.
        assertEquals(8, backend().getFile(url.substring(url.lastIndexOf('/') + 1)).bytes.length);
    }

    @Test
    public void aCommentShowsUnderTheDynamicAndIsGoneAfterDelete() throws Exception {
        signIn("Cora", 2);
        Dynamic posted = publishText("Anyone up for tennis?");
        // openDetail reaches the detail by tapping the feed row, so the new post must be the first
        // row in recommend.
        DynamicDetailActivity detail = openDetail(posted.id);

        detail.headerView.mIvComment.performClick();
        // The input dialog and its edit field are created asynchronously after the comment icon is
        // tapped.
        idleUntil(() -> detail.inputDialog != null && detail.inputDialog.mEtEdit != null);
        detail.inputDialog.mEtEdit.setText("Me!");
        detail.inputDialog.mTvSend.performClick();
        assertTrue(idleUntil(() -> detail.items.size() == 1));
        // The comment row shows the author's name and the text joined by a colon.
        assertEquals("Cora:Me!", commentText(detail, 0));
        // The header count is checked on screen and then, through fetch, on the backend.
        assertEquals("1", detail.headerView.mTvCommentCount.getText().toString());
        assertEquals(1, fetch(posted.id).comment.size());

        // Comment 0 is at adapter position 1, because the header takes position 0.
        commentRow(detail, 0).findViewById(R.id.iv_delete).performClick();
        assertTrue(idleUntil(() -> detail.items.isEmpty()));
        assertEquals("0", detail.headerView.mTvCommentCount.getText().toString());
        assertTrue(fetch(posted.id).comment.isEmpty());
    }

    @Test
    public void aLikeRaisesTheCountAndUnlikeLowersIt() throws Exception {
        signIn("Dina", 2);
        Dynamic posted = publishText("First snow");
        DynamicListFragment recommend = page(openMoments(), 0);
        // The row used below must be this post, so the wait checks its id.
        assertTrue(idleUntil(() -> firstRow(recommend) != null && posted.id.equals(firstRow(recommend).dynamic.id)));
        DynamicView row = firstRow(recommend);
        assertEquals("0", row.mTvLickCount.getText().toString());

        row.mIvLick.performClick();
        // The count rises right after the tap, before the backend confirms; the backend's
        // issupport flag is polled afterwards.
        assertEquals("1", row.mTvLickCount.getText().toString());
        assertTrue(idleUntil(() -> fetch(posted.id).issupport == 1));
        assertEquals(1, fetch(posted.id).support.size());

        Thread.sleep(1100); // the button takes one tap a second
        row.mIvLick.performClick();
        // A second tap on the same row undoes the like both on screen and on the backend.
        assertEquals("0", row.mTvLickCount.getText().toString());
        assertTrue(idleUntil(() -> fetch(posted.id).issupport == 0));
        assertTrue(fetch(posted.id).support.isEmpty());
    }

    @Test
    public void deletingMyDynamicRemovesItFromTheFeed() throws Exception {
        signIn("Edda", 2);
        Dynamic posted = publishText("Selling my bike");
        DynamicListFragment recommend = page(openMoments(), 0);
        assertTrue(idleUntil(() -> firstRow(recommend) != null && posted.id.equals(firstRow(recommend).dynamic.id)));
        DynamicView row = firstRow(recommend);
        // The delete control shows on a row of the signed-in user's own post.
        assertEquals(View.VISIBLE, row.mTvDelete.getVisibility());

        row.mTvDelete.performClick();
        // Once deleted, the list is either empty or starts with another post.
        assertTrue(idleUntil(() -> firstRow(recommend) == null || !posted.id.equals(firstRow(recommend).dynamic.id)));
        // dataList also covers rows that are not laid out.
        for (Object d : recommend.dataList) {
            assertFalse(posted.id.equals(((Dynamic) d).id));
        }
        // fetch walks every page and returns null when the id is on none.
        assertNull(fetch(posted.id));
    }

    @Test
    public void aLowLevelUsersReplyIsSentToThePayPage() throws Exception {
        UserInfo fay = signIn("Fay", 2);
        Dynamic posted = publishText("New haircut");
        // Gus, a second user, comments through the service; no one is named as replied-to.
        signIn("Gus", 1);
        call(App.getInstance().clientService.addcomment(posted.id, "Looks great", "", "c-gus-1"));
        // Signing in again as Fay refreshes the cached user to her before the detail opens.
        signIn(fay);

        DynamicDetailActivity detail = openDetail(posted.id);
        // As Fay, tapping Gus's comment raises a prompt instead of the input box.
        commentRow(detail, 0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(clickText(prompt.getWindow().getDecorView(), detail.getString(R.string.sure)));
        // Confirming the prompt leads to the pay screen and never creates the input dialog.
        assertNull(detail.inputDialog);
        Intent pay = nextScreen();
        assertEquals("com.melrador.kingdate.profile.RechargeActivity2", pay.getComponent().getClassName());
        // The fromPage extra must be exactly the string the detail page sends.
        assertEquals("动态详情-评论", pay.getStringExtra("fromPage"));
    }

    // ---------------------------------------------------------------- rules and error paths

    /** The comment masking by VIP level (CommentItemHolder) and the reply check before the input box. */
    @Test
    public void commentsAreMaskedForLowLevelsAndRepliesToMeNeedLevelThree() throws Exception {
        UserInfo hal = signIn("Hal", 1);
        Dynamic posted = publishText("Call me");
        UserInfo ivy = signIn("Ivy", 2);
        // The third argument names the user replied to, so this comment is from Ivy to Hal.
        call(App.getInstance().clientService.addcomment(posted.id, "ring 12345", hal.uid, "c-ivy-1"));
        // The level is written on the backend directly; the next signIn logs in again and puts the
        // updated user into UserCache.
        backend().getUser(hal.uid).put("vipgrade", 1);
        signIn(hal);

        DynamicDetailActivity detail = openDetail(posted.id);
        // level 1, the dynamic's owner and the one replied to: the text is cut
        assertEquals("Ivy replied to Hal:r******4", commentText(detail, 0));

        // As the comment's author Ivy, each of the five digits of 12345 becomes a star while the
        // letters and the space stay.
        signIn(ivy);
        DynamicDetailActivity mine = openDetail(posted.id);
        // level 0, the comment's own author: the digits are hidden
        assertEquals("Ivy replied to Hal:ring *****", commentText(mine, 0));

        // a reply to a comment addressed to me: level 3 gets the input box
        backend().getUser(hal.uid).put("vipgrade", 3);
        signIn(hal);
        // Hal, now at level 3, replies to Ivy, so the second comment is addressed to her.
        call(App.getInstance().clientService.addcomment(posted.id, "ok", ivy.uid, "c-hal-1"));
        // Ivy's level changes on the backend and takes effect through the following signIn.
        backend().getUser(ivy.uid).put("vipgrade", 3);
        signIn(ivy);
        DynamicDetailActivity vip = openDetail(posted.id);
        // Index 1 is Hal's reply, at adapter position 2.
        commentRow(vip, 1).performClick();
        assertTrue(idleUntil(() -> vip.inputDialog != null));
    }

    /** What the backend refuses, and the publish page's check before it sends anything. */
    @Test
    public void theBackendKeepsItsRulesAndAnEmptyPostIsNotSent() throws Exception {
        signIn("Jon", 1);
        Dynamic jons = publishText("Mine");
        signIn("Kim", 2);
        // refusal returns the message carried by the backend's ApiException; Kim may not delete
        // Jon's post.
        assertEquals("只能删除自己的动态", refusal(App.getInstance().clientService.dynamicDelete(jons.id)));
        // The first like is accepted, and a second like on the same post is refused.
        call(App.getInstance().clientService.addSupport(jons.id));
        assertEquals("已经赞过了", refusal(App.getInstance().clientService.addSupport(jons.id)));
        Map<String, Object> empty = new HashMap<>();
        empty.put("type", "1");
        // Content of a single space is refused as empty, so whitespace-only text counts as no
        // text.
        empty.put("content", " ");
        assertEquals("请输入内容", refusal(App.getInstance().clientService.addDynamicText(empty)));
        // Kim follows nobody: her Follow list holds none of Jon's
        for (Dynamic d : call(App.getInstance().clientService.dynamicList(2, 1, "")).dynamiclist) {
            // List 2 is the Follow list; Kim follows nobody.
            assertFalse(jons.id.equals(d.id));
        }

        // The number of requests to this path is recorded before the empty publish page is tried,
        // so any request it sent would show up as a difference.
        int before = backend().callsTo("dongtai/safasfas").size();
        // An empty intent gives a publish page with no text and no media.
        PublishDynamicActivity publish = open(PublishDynamicActivity.class, new Intent());
        assertTrue(clickText(publish.mTopBar, publish.getString(R.string.finish)));
        assertEquals(publish.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend().callsTo("dongtai/safasfas").size());
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextScreen() throws Exception {
        // A one-element array lets the lambda hand out the intent; getNextStartedActivity consumes
        // each intent, so a started screen is returned once only.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The home screen on its moments tab. */
    private static DynamicFragment openMoments() throws Exception {
        MainActivity home = open(MainActivity.class, new Intent());
        // The moments tab is found by its route, and its fragment by the same string used as a
        // tag.
        int index = home.indexOf("/fragment/DynamicFragment");
        assertTrue("the moments tab is on the home screen", index >= 0);
        home.tabViews.get(index).performClick();
        Fragment[] page = new Fragment[1];
        // The fragment needs its view before its top bar and pager can be used.
        assertTrue(idleUntil(() -> (page[0] = home.getSupportFragmentManager().findFragmentByTag("/fragment/DynamicFragment")) != null
                && page[0].getView() != null));
        return (DynamicFragment) page[0];
    }

    private static DynamicListFragment page(DynamicFragment moments, int index) throws Exception {
        // The wait needs more child fragments than the index and a created list at that index.
        // Every child is cast to DynamicListFragment.
        assertTrue(idleUntil(() -> moments.getChildFragmentManager().getFragments().size() > index
                && ((DynamicListFragment) moments.getChildFragmentManager().getFragments().get(index)).mRecycleView != null));
        for (Fragment f : moments.getChildFragmentManager().getFragments()) {
            // Pages are matched on state, not on their place in the manager: page 0 has state 1,
            // page 1 has state 2.
            if (((DynamicListFragment) f).state == index + 1) {
                return (DynamicListFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The first row of a list as laid out, or null while it has none. */
    private static DynamicView firstRow(DynamicListFragment list) {
        RecyclerView rv = list.mRecycleView;
        // Only laid-out children are scanned; a row counts once its DynamicView has a dynamic
        // bound. The result is null if the list is missing or empty.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(R.id.view_dynamic);
            if (v instanceof DynamicView && ((DynamicView) v).dynamic != null) {
                return (DynamicView) v;
            }
        }
        return null;
    }

    /** The detail of a dynamic, opened the way the feed opens it: a tap on its row. */
    private static DynamicDetailActivity openDetail(String id) throws Exception {
        DynamicListFragment recommend = page(openMoments(), 0);
        assertTrue(idleUntil(() -> firstRow(recommend) != null && id.equals(firstRow(recommend).dynamic.id)));
        ((View) firstRow(recommend).getParent()).performClick();
        Intent intent = nextScreen();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, intent);
        // The wait ends when there are no comments or when the last comment's row is bound. For
        // example, with two items it waits for adapter position 2.
        idleUntil(() -> detail.items.isEmpty() || commentRow(detail, detail.items.size() - 1) != null);
        return detail;
    }

    private static View commentRow(DynamicDetailActivity detail, int index) {
        // The + 1 skips the header at position 0. The result is null while the row is not bound.
        RecyclerView.ViewHolder holder = detail.recyclerView.findViewHolderForAdapterPosition(index + 1);
        return holder == null ? null : holder.itemView;
    }

    private static String commentText(DynamicDetailActivity detail, int index) {
        return ((TextView) commentRow(detail, index).findViewById(R.id.tv_text)).getText().toString();
    }

    /** Signs the app in again as a user the backend holds. */
    private static void signIn(UserInfo user) throws Exception {
        UserInfo[] reply = new UserInfo[1];
        // Logging in with the user's uid and writing the returned user into UserCache makes later
        // service calls act as that user.
        App.getInstance().clientService.login("pw123456", user.uid, "").subscribe(
                new BaseErrorObserver<com.melrador.kingdate.model.UserWithPrivilege>() {
                    @Override
                    public void onNext(com.melrador.kingdate.model.UserWithPrivilege value) {
                        reply[0] = value.user;
                        com.melrador.kingdate.helper.UserCache.getInstance().setSelfUser(value.user);
                    }
                });
        assertTrue(idleUntil(() -> reply[0] != null));
    }

    /** A text dynamic of the signed-in user, published through the app's service. */
    private static Dynamic publishText(String text) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("content", text);
        // The created dynamic comes back inside a DynamicHolder.
        DynamicHolder holder = call(App.getInstance().clientService.addDynamicText(params));
        return holder.dynamic;
    }

    /** The dynamic as the backend now answers it to the signed-in user, or null when it is gone. */
    private static Dynamic fetch(String id) throws Exception {
        // Pages of list 1 are read from page 1 onward. A page shorter than pagesize is the last
        // one: with a page size of 10, a page of 4 ends the search. A full last page leads to one
        // more request, which comes back shorter.
        for (int page = 1; ; page++) {
            DynamicPage p = call(App.getInstance().clientService.dynamicList(1, page, ""));
            for (Dynamic d : p.dynamiclist) {
                if (id.equals(d.id)) {
                    return d;
                }
            }
            if (p.dynamiclist.size() < p.page.pagesize) {
                return null;
            }
        }
    }

    private static <T> T call(Observable<T> call) throws Exception {
        List<Object> result = new ArrayList<>();
        // Only the first reply or error is kept. This onError does not call the base observer's
        // handler.
        call.subscribe(new BaseErrorObserver<T>() {
            @Override
            public void onNext(T t) {
                result.add(t);
            }

            @Override
            public void onError(Throwable e) {
                result.add(e);
            }
        });
        assertTrue(idleUntil(() -> !result.isEmpty()));
        if (result.get(0) instanceof Throwable) {
            // An error becomes an AssertionError whose cause is the original throwable, which
            // refusal reads.
            throw new AssertionError("refused", (Throwable) result.get(0));
        }
        @SuppressWarnings("unchecked") T t = (T) result.get(0);
        return t;
    }

    private static String refusal(Observable<?> call) throws Exception {
        try {
            call(call);
        } catch (AssertionError e) {
            // The cause is expected to be the ApiException the client raises for a refusal; its
            // message is returned.
            return ((com.melrador.kingdate.network.api.ApiException) e.getCause()).getMsg();
        }
        // A call that succeeds fails the test here.
        throw new AssertionError("not refused");
    }
}
