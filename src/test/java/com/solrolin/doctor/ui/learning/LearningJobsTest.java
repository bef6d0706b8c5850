/*
 * Drives the learning features screen by screen under Robolectric, checking what each screen
 * shows, which activity it starts, and what the test server's store holds afterwards. It covers
 * the feed and reading history, picture and video posts, and article pages (follow, collect,
 * comment, tip, share, buy). It also covers search and its history, the meeting pages' script
 * bridge and orders, case sharing, collections and fans. Most tests log in first; diamonds()
 * changes the stored balance and logs in again so screens read the new values. Lists are read
 * through row(), which scrolls and lays out before taking a view holder, and asynchronous results
 * are awaited with waitUntil.
 */
package com.solrolin.doctor.ui.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.rentaria.api.rxjava.ApiConstants;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.learning.adapter.ReadHistoryAdapter;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.ui.learning.view.activity.LearningCreatActivityMvp_;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailActivity_;
import com.solrolin.doctor.ui.learning.view.activity.LearningFansAndFollowActivity;
import com.solrolin.doctor.ui.learning.view.activity.LearningSearchActivity_;
import com.solrolin.doctor.ui.learning.view.activity.LearningShareCaseActivityMvp_;
import com.solrolin.doctor.ui.learning.view.activity.MeetingDetailActivity_;
import com.solrolin.doctor.ui.learning.view.activity.SignUpActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.CommentActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.MyScholarshipActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.OtherLearningActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.ReadHistoryActivity_;
import com.solrolin.doctor.ui.learning.view.fragment.LearningFragment;
import com.solrolin.doctor.ui.learning.view.fragment.RecommendFragment;
import com.solrolin.doctor.ui.loginmvp.AccountTest;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The learning jobs, driven through their screens against the server stand-in
 * (seed-learning.json: a special, a headline, a paid paper, a courseware, a meeting and one post of
 * the doctor's own; 李芳 (10002) follows the doctor).
 */
public class LearningJobsTest extends AccountTest {

    /**
     * findViewById is generic, so the result comes back typed as RecyclerView without a cast; it
     * is null when root lacks the id.
     */
    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The row view at a position, once the list is scrolled to it and its screen laid out at a phone's size. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll. The layout pass from lay() performs it and
        // binds the holder; without that pass, findViewHolderForAdapterPosition returns null and
        // reading itemView fails.
        list.scrollToPosition(position);
        lay(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only a key-down Enter is sent, and the search box's key handling reacts to it. Idling runs
     * the search and history work that the key posts.
     */
    private static void enter(EditText box) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the stored map itself. Tests write to it before opening a screen (a4's title, a3's
     * deletion) and read it afterwards (share counts), so changes go in both directions.
     */
    private Map<String, Object> article(String id) {
        return server.store().get("learning_article", id);
    }

    /**
     * The type argument is the article type handed to the page; the tests use 3 for a1, 7 for the
     * special sp1 and 8 for chapter_1.
     */
    private Intent detail(String id, int type, String author) {
        return new Intent(RuntimeEnvironment.getApplication(), LearningDetailActivity_.class)
                .putExtra("intent_article_param", new LearningDetailIntentParam(id, type, author, "ImageText"));
    }

    /** The main screen; its fragments get their views before it resumes (onResume fills the home tab's badge). */
    private static HomeActivityMvp home() {
        // setup() would resume right after create. Splitting the steps lets the idle commit the
        // fragments' transactions first; resume().visible() then completes the lifecycle.
        org.robolectric.android.controller.ActivityController<HomeActivityMvp_> c =
                Robolectric.buildActivity(HomeActivityMvp_.class).create().start().postCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        return c.resume().visible().get();
    }

    /** Opens the main screen on the learning tab and returns the recommend list once loaded. */
    private RecyclerView openFeed(HomeActivityMvp home) {
        ((BottomNavigationView) home.findViewById(R.id.bnv_home)).setSelectedItemId(R.id.item_learing);
        // The idle lets the tab switch attach the learning tab's fragments.
        shadowOf(Looper.getMainLooper()).idle();
        // The one-element array lets the lambda record what it finds. More than one
        // RecommendFragment can exist, one per learning tab, and only the first with a view is
        // kept.
        RecommendFragment[] recommend = new RecommendFragment[1];
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecommendFragment && f.getView() != null && recommend[0] == null) {
                    recommend[0] = (RecommendFragment) f;
                }
            }
            return recommend[0] != null;
        });
        RecyclerView feed = list(recommend[0].getView(), R.id.rv_learning);
        // The list is returned only once its adapter holds items, so callers can count or tap rows
        // straight away.
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        return feed;
    }

    @Test
    public void theLearningTabLoadsTheFeedAndAReadItemGoesToTheReadingHistory() {
        login("10001");
        HomeActivityMvp home = home();
        RecyclerView feed = openFeed(home);
        // every list: the special and the five published articles
        waitUntil(() -> feed.getAdapter().getItemCount() == 6);

        // each row opens by its content: the special, the meeting, the headline, the paid paper, the courseware, the post
        for (int i = 0; i < 6; i++) {
            // Meeting rows have no ll_item, so their tappable area is rl_meeting_content. Each tap
            // must start an activity before the next row is tried, and only the second row, the
            // meeting, has its target checked.
            View row = row(feed, i);
            View content = row.findViewById(R.id.ll_item) != null ? row.findViewById(R.id.ll_item) : row.findViewById(R.id.rl_meeting_content);
            tap(content);
            Intent opened = waitForStart(home);
            if (i == 1) {
                assertEquals(MeetingDetailActivity_.class.getName(), opened.getComponent().getClassName());
            }
        }

        // The reads all happened during this test, so the history groups them under one day row; a
        // hidden ll_null means the empty-state view is not shown.
        Activity history = Robolectric.buildActivity(ReadHistoryActivity_.class).setup().get();
        RecyclerView days = list(history.getWindow().getDecorView(), R.id.rcv_read_history);
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.ll_null).getVisibility());
    }

    @Test
    public void theReadingHistoryGivenTodaysRefreshedListShowsItsNewArticles() {
        ReadHistoryHelper read = new ReadHistoryHelper(RuntimeEnvironment.getApplication());
        Activity history = readingHistoryOfA1(read);
        RecyclerView days = list(history.getWindow().getDecorView(), R.id.rcv_read_history);
        // Each day row holds a nested rcv_article list. Today's list starts with a1 alone and
        // holds a1 and a4 after the refresh.
        assertEquals(1, ((RecyclerView) row(days, 0).findViewById(R.id.rcv_article)).getAdapter().getItemCount());

        readA4AndRefresh(read, days);
        assertEquals(2, ((RecyclerView) row(days, 0).findViewById(R.id.rcv_article)).getAdapter().getItemCount());
    }

    @Test
    public void anArticleTheReadingHistoryGetsWhileEditingIsPickedNotOpened() {
        ReadHistoryHelper read = new ReadHistoryHelper(RuntimeEnvironment.getApplication());
        Activity history = readingHistoryOfA1(read);
        RecyclerView days = list(history.getWindow().getDecorView(), R.id.rcv_read_history);
        // tv_right switches the history into editing before the refreshed data arrives, so the new
        // article's row is bound in edit mode.
        click(history, R.id.tv_right);

        readA4AndRefresh(read, days);
        RecyclerView today = row(days, 0).findViewById(R.id.rcv_article);
        assertEquals(2, today.getAdapter().getItemCount());
        View post = row(today, 0);
        // The idle runs any posted binding so that rl_edit's visibility is final.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_edit).getVisibility());
        // Earlier launches are discarded, so the null below can only mean the tap started nothing;
        // in edit mode the tap picks the row instead.
        shadowOf(history).clearNextStartedActivities();
        tap(post.findViewById(R.id.ll_item));
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    /** The reading history once the feed has opened, with only article a1 read. */
    private Activity readingHistoryOfA1(ReadHistoryHelper read) {
        login("10001");
        openFeed(home());
        // clearHistory removes whatever earlier steps recorded, so a1 is the only read when the
        // history screen is built.
        read.clearHistory();
        read.addReadHistory("a1");
        return Robolectric.buildActivity(ReadHistoryActivity_.class).setup().get();
    }

    /** Reads article a4 too and hands the history's list the refreshed days. */
    private static void readA4AndRefresh(ReadHistoryHelper read, RecyclerView days) {
        // a4 is recorded in the helper. The already open screen is then handed getHistoryList()
        // again and told to rebind, and the next row() call lays out the refreshed rows.
        read.addReadHistory("a4");
        ReadHistoryAdapter adapter = (ReadHistoryAdapter) days.getAdapter();
        adapter.addToList(read.getHistoryList(), false);
        adapter.notifyDataSetChanged();
    }

    @Test
    public void aPicturePostsTitleIsLaidOutOnOneLineAtThePhonesWidth() {
        login("10001");
        String title = "今天门诊遇到的一例早搏患者，动态心电图提示频发室性早搏，经药物治疗后症状明显缓解，分享诊治体会";
        // The post a4 gets a long title in the store before the feed loads, so its row shows that
        // title.
        article("a4").put("articleTitle", title);
        RecyclerView feed = openFeed(home());
        TextView shown = null;
        // Rows without tv_more_title use other layouts and are skipped; the loop stops at the
        // first row showing the title.
        for (int i = 0; i < feed.getAdapter().getItemCount() && shown == null; i++) {
            TextView t = row(feed, i).findViewById(R.id.tv_more_title);
            if (t != null && title.contentEquals(t.getText())) shown = t;
        }
        assertNotNull("the picture post's row", shown);
        // one line: the title's measured width fits its text's width (the legacy graphics never break a line)
        int width = shown.getWidth() - shown.getTotalPaddingLeft() - shown.getTotalPaddingRight();
        // The first argument is the failure message, which reports the measured pixels against the
        // available width.
        assertTrue(shown.getPaint().measureText(title) + " px in " + width, shown.getPaint().measureText(title) <= width);
    }

    @Test
    public void aPicturePostIsCheckedThenUploadedAndPublishedForReview() throws Exception {
        login("10001");
        HomeActivityMvp home = home();
        openFeed(home);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningCreatActivityMvp_.class)
                .putExtra("LEAREING_TYPE", "TYPE_PIC");
        Activity create = Robolectric.buildActivity(LearningCreatActivityMvp_.class, intent).setup().get();
        // The checks run in order: empty text is refused, over-long text is cut, and then a
        // missing picture is refused.
        click(create, R.id.tv_right);
        assertEquals(create.getString(R.string.tv_you_have_not_input_text), ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 250; i++) tooLong.append('字');
        type(create, R.id.et_content, tooLong.toString());
        // Typing 250 characters keeps 200, the box's length limit.
        assertEquals(200, text(create, R.id.et_content).length());
        type(create, R.id.et_content, "今天门诊遇到一例少见的心律失常。");
        click(create, R.id.tv_right);
        assertEquals(create.getString(R.string.tv_you_have_not_add_picture), ShadowToast.getTextOfLatestToast());

        File picture = new File(create.getCacheDir(), "ecg.jpg");
        // A small file in the cache directory is enough for the picker result, since only its name
        // is checked afterwards.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // onActivityResult is protected, so it is invoked reflectively to stand for the photo
        // picker's return. Request code 233 is the one the cancelled-picker test also uses, and
        // SELECTED_PHOTOS carries the chosen paths.
        ReflectionHelpers.callInstanceMethod(Activity.class, create, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 233),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked)));
        click(create, R.id.tv_right);
        // The post appears in the store only after the picture upload and publish finish. It
        // belongs to 10001, awaits review (isToExamine 1), and its filePath names the uploaded
        // file.
        waitUntil(() -> !server.store().where("learning_article", "articleTitle", "今天门诊遇到一例少见的心律失常。").isEmpty());
        Map<String, Object> post = server.store().where("learning_article", "articleTitle", "今天门诊遇到一例少见的心律失常。").get(0);
        assertEquals("10001", post.get("userId"));
        assertEquals(1, ((Number) post.get("isToExamine")).intValue());
        assertTrue(String.valueOf(post.get("filePath")).contains("ecg.jpg"));
    }

    @Test
    public void aVideoPostWithoutItsFileIsRefused() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningCreatActivityMvp_.class)
                .putExtra("LEAREING_TYPE", "TYPE_VIDEO");
        Activity create = Robolectric.buildActivity(LearningCreatActivityMvp_.class, intent).setup().get();
        // The recorder's result names a file that was never written.
        ReflectionHelpers.callInstanceMethod(Activity.class, create, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 35),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("result_type", 4002)
                        .putExtra("output_path", new File(create.getCacheDir(), "gone.mp4").getPath())));
        // Whitespace-only text is refused as no text.
        type(create, R.id.et_content, "   ");
        click(create, R.id.tv_right);
        assertEquals(create.getString(R.string.tv_you_have_not_input_text), ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_content, "一段心电图讲解视频");
        click(create, R.id.tv_right);
        // With text present, the missing file is what fails, so the video toast shows rather than
        // the text toast.
        assertEquals(create.getString(R.string.tv_you_have_not_add_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArticleIsReadFollowedCollectedAndCommented() {
        login("10001");
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("a1", 3, "10002")).setup().get();
        // The title shows once the article has loaded; by then its stored browseNum reads 13.
        waitUntil(() -> "高血压患者冬季用药提示".equals(text(page, R.id.tv_title)));
        assertEquals(13, ((Number) article("a1").get("browseNum")).intValue());

        click(page, R.id.btn_follow);
        // Following the author writes one learning_follow row with 10002 as the followed user.
        waitUntil(() -> server.store().where("learning_follow", "userId", "10001").size() == 1);
        assertEquals("10002", server.store().where("learning_follow", "userId", "10001").get(0).get("beFollowUserId"));

        // The collect button is waited for, and tapping it twice first adds and then removes the
        // collection row.
        waitUntil(() -> page.findViewById(R.id.ib_sc) != null);
        click(page, R.id.ib_sc);
        waitUntil(() -> server.store().where("learning_collection", "collectionUserId", "10001").size() == 1);
        click(page, R.id.ib_sc);
        waitUntil(() -> server.store().where("learning_collection", "collectionUserId", "10001").isEmpty());

        // Clicking et_input_d brings up the actual input et_input, and tv_release files the
        // comment with article a1 as its parent.
        click(page, R.id.et_input_d);
        type(page, R.id.et_input, "写得很好，受益匪浅。");
        click(page, R.id.tv_release);
        waitUntil(() -> server.store().where("learning_comment", "ownerUserId", "10001").size() == 1);
        Map<String, Object> comment = server.store().where("learning_comment", "ownerUserId", "10001").get(0);
        assertEquals("a1", comment.get("parentId"));
        assertEquals("写得很好，受益匪浅。", comment.get("content"));
    }

    @Test
    public void searchRefusesABlankTermAndKeepsAShortHistoryWithoutRepeats() {
        login("10001");
        Activity search = Robolectric.buildActivity(LearningSearchActivity_.class).setup().get();
        EditText box = search.findViewById(R.id.et_search_content);
        // Enter on an empty box is refused with input_key_please.
        enter(box);
        assertEquals(search.getString(R.string.input_key_please), ShadowToast.getTextOfLatestToast());

        box.setText("高血压");
        enter(box);
        RecyclerView results = search.findViewById(R.id.rv_search_result_content);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        tap(row(results, 0).findViewById(R.id.ll_item));
        // Pressing Enter again repeats the same term, which must not add a second history entry.
        assertNotNull(waitForStart(search));
        enter(box);
        // The long term is stored cut to its first 18 characters.
        String longTerm = "一个超过十八个字的很长很长的搜索关键词用于测试截断";
        box.setText(longTerm);
        enter(box);

        // A fresh screen reads the saved history newest first. The cut term therefore comes before
        // 高血压, and the repeated term left only two labels.
        Activity again = Robolectric.buildActivity(LearningSearchActivity_.class).setup().get();
        ViewGroup labels = again.findViewById(R.id.fgl_content);
        assertEquals(2, labels.getChildCount());
        assertEquals(longTerm.substring(0, 18), ((TextView) labels.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("高血压", ((TextView) labels.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // nine terms kept, the newest eight shown
        EditText againBox = again.findViewById(R.id.et_search_content);
        // The two saved terms plus these seven make nine; a fresh screen shows eight, with 心电图7
        // first.
        for (int i = 1; i <= 7; i++) {
            againBox.setText("心电图" + i);
            enter(againBox);
        }
        ViewGroup shown = Robolectric.buildActivity(LearningSearchActivity_.class).setup().get().findViewById(R.id.fgl_content);
        assertEquals(8, shown.getChildCount());
        assertEquals("心电图7", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void myLearningPageShowsFansAndFollows() {
        login("10001");
        Activity mine = Robolectric.buildActivity(MyScholarshipActivity_.class).setup().get();
        // The seeded follower gives one fan, and the doctor follows nobody yet.
        waitUntil(() -> "1".equals(text(mine, R.id.tv_fans)));
        assertEquals("0", text(mine, R.id.tv_follow));
        click(mine, R.id.line_fans);
        // Both counters start screens, and the title extra tells the two lists apart.
        assertEquals("我的粉丝", waitForStart(mine).getStringExtra("title"));
        click(mine, R.id.line_follow);
        assertEquals("我的关注", waitForStart(mine).getStringExtra("title"));
    }

    @Test
    public void sharingACaseChecksNameSubjectAndProfessionalThenPublishesIt() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningShareCaseActivityMvp_.class)
                .putExtra("PATIEN_ID", "20001");
        Activity share = Robolectric.buildActivity(LearningShareCaseActivityMvp_.class, intent).setup().get();
        // The send checks run in order: name, then subject, then professional. Choosing a
        // professional is refused until a subject has been set.
        click(share, R.id.btn_send);
        assertEquals(share.getString(R.string.tv_please_input_case_name), ShadowToast.getTextOfLatestToast());
        type(share, R.id.et_name, "高血压合并冠心病一例");
        click(share, R.id.btn_send);
        assertEquals(share.getString(R.string.tv_please_choice_the_subject_of_case), ShadowToast.getTextOfLatestToast());
        click(share, R.id.rl_professinoal);
        assertEquals(share.getString(R.string.tv_please_choice_subject_first), ShadowToast.getTextOfLatestToast());
        pickSubject(share);
        assertEquals("心内科", text(share, R.id.tv_subject));
        click(share, R.id.btn_send);
        assertEquals(share.getString(R.string.tv_please_choice_the_professional_of_case), ShadowToast.getTextOfLatestToast());
        // No case article (keyType 6) has been stored while a check was failing.
        assertTrue(server.store().where("learning_article", "keyType", 6).isEmpty());

        pickProfessional(share);
        // Sending waits for the private shareUrl field; without it the send stops at the
        // missing-address toast, as aCaseWithoutItsShareAddressIsNotSent shows.
        waitUntil(() -> ReflectionHelpers.getField(share, "shareUrl") != null);
        click(share, R.id.btn_send);
        waitUntil(() -> !server.store().where("learning_article", "keyType", 6).isEmpty());
        Map<String, Object> shared = server.store().where("learning_article", "keyType", 6).get(0);
        assertEquals("高血压合并冠心病一例", shared.get("articleTitle"));
        // The stored case keeps the typed title and the id of the first subject, s11.
        assertEquals("s11", shared.get("subjectId"));
        waitUntil(share::isFinishing);
    }

    /** Picks the first subject in the case screen's subject dialog. */
    private static void pickSubject(Activity share) {
        // The subject dialog is opened only once the private subjectVos field has been loaded.
        waitUntil(() -> ReflectionHelpers.getField(share, "subjectVos") != null);
        click(share, R.id.rl_subject);
        // Nothing is ticked before the dialog is confirmed, so the dialog's default choice is the
        // one picked.
        tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the first professional of the chosen subject once its dialog opens. */
    private static void pickProfessional(Activity share) {
        // The subject dialog can still be the latest dialog; remembering it lets the wait tell the
        // professionals dialog apart.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(share, R.id.rl_professinoal);
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != before);
        androidx.appcompat.app.AlertDialog professionals = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // List row 0 is ticked before the positive button confirms the choice.
        tapItem(professionals.getListView(), 0);
        tap(professionals.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCaseWithoutItsShareAddressIsNotSent() {
        login("10001");
        // a patient the server has no record of: no share address comes back
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningShareCaseActivityMvp_.class)
                .putExtra("PATIEN_ID", "20999");
        Activity share = Robolectric.buildActivity(LearningShareCaseActivityMvp_.class, intent).setup().get();
        type(share, R.id.et_name, "不明原因晕厥一例");
        pickSubject(share);
        pickProfessional(share);
        // With name, subject and professional set, only the missing share address blocks the send.
        click(share, R.id.btn_send);
        assertEquals(share.getString(R.string.tv_we_can_not_get_the_url_of_share_please_wait), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().where("learning_article", "keyType", 6).isEmpty());
    }

    /**
     * MEETING_ID selects the meeting the page loads; MEETING_TITLE is what the sign-up form later
     * shows as its title.
     */
    private Activity meetingPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_.class)
                .putExtra("MEETING_ID", "m1").putExtra("MEETING_TITLE", "心血管学术年会");
        return Robolectric.buildActivity(MeetingDetailActivity_.class, intent).setup().get();
    }

    /** Calls the page's NATIVE bridge as the page's script does. */
    private static Object js(WebView web, String method, String... args) throws Exception {
        // The screen registers its bridge object under the name NATIVE, and the shadow returns it
        // without any page script running.
        Object bridge = shadowOf(web).getJavascriptInterface("NATIVE");
        // The bridge methods take only strings, so the parameter types are String once per
        // argument.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // The bridge's class need not be public, and invoking a public method of a non-public
        // class through reflection needs setAccessible.
        m.setAccessible(true);
        Object out = m.invoke(bridge, (Object[]) args);
        // Idling runs the UI work the call posted. The returned value is what the script would
        // receive, which is null for void methods.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /**
     * The order JSON that both meeting tests hand to meetingOrderPay; its orderNum is the key the
     * stored bill is found by.
     */
    private static final String WECHAT_PAY = "{\"orderId\":\"mo1\",\"orderNum\":\"MO20260110\","
            + "\"subject\":\"心血管学术年会注册费\",\"totalFee\":\"800\",\"payWay\":\"2\"}";

    @Test
    public void aMeetingOrderIsPaidWithWeChatFromTheMeetingPageAndStaysUnpaid() throws Exception {
        login("10001");
        Activity meeting = meetingPage();
        WebView web = meeting.findViewById(R.id.wv_content);
        // Reporting the start of the loaded URL places the bridge on the meeting page's own
        // origin, which the token test shows the bridge checks.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // the registration order the meeting's pages hand over
        js(web, "meetingOrderPay", WECHAT_PAY);
        // Mode 0 is MODE_PRIVATE; the pay call leaves WXNEED in the other_file preferences.
        android.content.SharedPreferences other = meeting.getSharedPreferences("other_file", 0);
        waitUntil(() -> other.getString("WXNEED", null) != null);
        // what the WeChat result screen reads back
        Map<?, ?> need = new Gson().fromJson(other.getString("WXNEED", null), Map.class);
        // The saved JSON marks the payment as coming from the meeting and embeds the order.
        assertEquals("type_from_meetting", need.get("typeFrom"));
        assertTrue(String.valueOf(need.get("jsonStr")).contains("MO20260110"));
        Map<String, Object> order = server.store().find("wallet_bill", "orderNo", "MO20260110");
        // The bill is placed, but with no payment result delivered it stays at status_ing.
        assertEquals("微信支付", order.get("payMethod"));
        assertEquals("status_ing", order.get("payStatus"));
    }

    @Test
    public void enrollingOpensTheSignUpFormWhichPlacesTheRegistrationOrder() throws Exception {
        login("10001");
        Activity meeting = meetingPage();
        String enrolment = "{\"meetId\":\"m1\",\"name\":\"王明\"}";
        // enrollAction hands the enrolment JSON to the native side, which opens the sign-up form.
        js(meeting.findViewById(R.id.wv_content), "enrollAction", enrolment);
        Intent form = waitForStart(meeting);
        assertEquals(SignUpActivity_.class.getName(), form.getComponent().getClassName());

        Activity signUp = Robolectric.buildActivity(SignUpActivity_.class, form).setup().get();
        // The form's title is the meeting title that the meeting page was opened with.
        assertEquals("心血管学术年会", text(signUp, R.id.tv_title));
        WebView web = signUp.findViewById(R.id.wv_content);
        assertEquals(ApiConstants.getRequestUrl("medcare/dest/client/academicConf/minHtml/fillOrderMobile.html"),
                shadowOf(web).getLastLoadedUrl());
        // The form page reads the enrolment back through call, unchanged.
        assertEquals(enrolment, js(web, "call"));
        js(web, "meetingOrderPay", WECHAT_PAY);
        // Paying from the form stores a bill in the same way as paying from the meeting page.
        waitUntil(() -> server.store().find("wallet_bill", "payMethod", "微信支付") != null);
        assertEquals("status_ing", server.store().find("wallet_bill", "orderNo", "MO20260110").get("payStatus"));
    }

    @Test
    public void aSlideChapterOfASpecialOpensFullScreen() {
        login("10001");
        Activity special = Robolectric.buildActivity(LearningDetailActivity_.class, detail("sp1", 7, "10002")).setup().get();
        RecyclerView[] chapters = new RecyclerView[1];
        // The chapter list is found among the special's fragments by its adapter type, and the
        // array lets the lambda keep it.
        waitUntil(() -> {
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) special).getSupportFragmentManager().getFragments()) {
                RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.rv_learning);
                if (r != null && r.getAdapter() instanceof com.solrolin.doctor.ui.learning.adapter.ChapterAdapter) chapters[0] = r;
            }
            return chapters[0] != null;
        });
        assertEquals(3, chapters[0].getAdapter().getItemCount());
        // Row 2 is the third chapter, the slide chapter, and tapping it opens a chapter page.
        tap(row(chapters[0], 2));
        Intent opened = waitForStart(special);
        Activity chapter = Robolectric.buildActivity(LearningDetailActivity_.class, opened).setup().get();
        waitUntil(() -> {
            View slides = chapter.findViewById(R.id.iv_pdf_ppt);
            return slides != null && slides.isShown();
        });
        // A single ACTION_UP at 0,0 reaches the slide image's touch handling, which opens the
        // full-screen view.
        chapter.findViewById(R.id.iv_pdf_ppt).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        Intent full = waitForStart(chapter);
        assertEquals(com.solrolin.doctor.ui.learning.view.activity.LearningDetailFullActivity_.class.getName(),
                full.getComponent().getClassName());
        Activity slides = Robolectric.buildActivity(com.solrolin.doctor.ui.learning.view.activity.LearningDetailFullActivity_.class, full)
                .setup().get();
        // The full screen loads the slides' static resource and requests landscape orientation.
        assertEquals(ApiConstants.getStaticResourceUrl("files/arrhythmia-slides.html"),
                shadowOf((WebView) slides.findViewById(R.id.wv_full_content)).getLastLoadedUrl());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, slides.getRequestedOrientation());
    }

    @Test
    public void aLockedChapterOffersItselfOrTheSpecialAndIsBoughtAlone() {
        // diamonds(50) also logs in and sets a diamond rate, so the locked chapter can be offered
        // for sale.
        diamonds(50);
        Activity special = Robolectric.buildActivity(LearningDetailActivity_.class, detail("sp1", 7, "10002")).setup().get();
        RecyclerView[] chapters = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) special).getSupportFragmentManager().getFragments()) {
                RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.rv_learning);
                if (r != null && r.getAdapter() instanceof com.solrolin.doctor.ui.learning.adapter.ChapterAdapter) chapters[0] = r;
            }
            // The private specialArticle field must be loaded so the dialog can offer the special
            // as well as the chapter.
            return chapters[0] != null && ReflectionHelpers.getField(special, "specialArticle") != null;
        });
        // Row 1, the second chapter, is locked, and tapping it opens the purchase dialog.
        tap(row(chapters[0], 1));
        // rl_first is the chapter option, and btn_main confirms it.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rl_first));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        waitUntil(() -> !server.store().list("learning_order").isEmpty());
        Map<String, Object> order = server.store().list("learning_order").get(0);
        // Only the chapter is bought, chapter_2 for 15 diamonds, not the whole special.
        assertEquals("chapter_2", order.get("orderTargetId"));
        assertEquals(15, ((Number) order.get("diamondsNum")).intValue());
    }

    @Test
    public void aChapterWithoutASourceOpensWithoutTheSourceLine() {
        login("10001");
        // Removing chapterSource from the stored chapter makes the page hide its second line.
        server.store().get("learning_chapter", "chapter_1").remove("chapterSource");
        Activity chapter = Robolectric.buildActivity(LearningDetailActivity_.class, detail("chapter_1", 8, "10002")).setup().get();
        waitUntil(() -> "窦性心律".equals(text(chapter, R.id.tv_title)));
        assertEquals(View.GONE, chapter.findViewById(R.id.ll_second).getVisibility());
    }

    @Test
    public void theMeetingPageGetsTheDoctorsTokenOnlyOnItsOwnOrigin() throws Exception {
        login("10001");
        Activity meeting = meetingPage();
        WebView web = meeting.findViewById(R.id.wv_content);
        // home is the meeting detail URL that the screen loads.
        String home = ApiConstants.getRequestUrl("medcare/dest/client/academicConf/minHtml/meetDetailMobile.html");
        assertEquals(home, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageStarted(web, home, null);
        // On its own origin, call returns JSON with the doctor's token and the meeting id.
        Map<?, ?> user = new Gson().fromJson((String) js(web, "call"), Map.class);
        assertEquals("token-10001", user.get("token"));
        assertEquals("m1", user.get("meetId"));

        // A different host gets nothing back from call.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/meetDetailMobile.html", null);
        assertNull(js(web, "call"));
        // replaceFirst swaps the first ":port/" for ":1/", so only the port differs, and that page
        // also gets nothing.
        String otherPort = home.replaceFirst(":(\\d+)/", ":1/");
        shadowOf(web).getWebViewClient().onPageStarted(web, otherPort, null);
        assertNull(js(web, "call"));
        // A changed scheme is refused too, so scheme, host and port must all match for call to
        // answer.
        shadowOf(web).getWebViewClient().onPageStarted(web, home.replaceFirst("^http:", "https:"), null);
        assertNull(js(web, "call"));
    }

    /** Doctor 10001 has collected the given target; his collections screen is open. */
    private Activity collectionsOf(String targetId) {
        login("10001");
        // The collection row is added straight to the store so the screen finds it when it loads.
        Map<String, Object> kept = new java.util.LinkedHashMap<>();
        kept.put("collectionUserId", "10001");
        kept.put("collectionTargetId", targetId);
        kept.put("recordTime", "2025-12-06 10:00:00");
        server.store().put("learning_collection", kept);
        // CommentActivity_ serves several lists, and the intent_from_type extra chooses which one
        // it shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity_.class).putExtra("intent_from_type", 102);
        return Robolectric.buildActivity(CommentActivity_.class, intent).setup().get();
    }

    @Test
    public void collectionsAreTickedAndDeletedTogether() {
        Activity page = collectionsOf("a1");
        // the first tab lists collected headlines
        RecyclerView[] rows = new RecyclerView[1];
        // The first tab's list is the one whose adapter holds exactly the one collection.
        waitUntil(() -> {
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.rcv_read_history);
                if (r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 1) rows[0] = r;
            }
            return rows[0] != null;
        });

        // tv_right enters editing, cb_edit ticks the row, and tv_delete_num deletes the ticked
        // rows, which empties the store.
        click(page, R.id.tv_right);
        tap(row(rows[0], 0).findViewById(R.id.cb_edit));
        shadowOf(Looper.getMainLooper()).idle();
        click(page, R.id.tv_delete_num);
        waitUntil(() -> server.store().where("learning_collection", "collectionUserId", "10001").isEmpty());
    }

    @Test
    public void aCollectedSpecialTappedWhileEditingIsNotOpened() {
        Activity page = collectionsOf("sp1");
        // tab(page, 7) waits for the specials tab's list, which holds the collected sp1.
        RecyclerView specials = tab(page, 7);
        waitUntil(() -> specials.getAdapter().getItemCount() == 1);
        // Switching to the specials tab by its label makes that list the visible one before
        // editing starts.
        clickText(page, "专题");

        click(page, R.id.tv_right);
        tap(row(specials, 0).findViewById(R.id.ll_item));
        // While editing, tapping a special selects it rather than opening it.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aDoctorWithoutADiamondRateCannotTipTheAuthor() {
        // Logging in without diamonds() leaves no diamondRate on the doctor, and tipping is then
        // refused.
        login("10001");
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("a1", 3, "10002")).setup().get();
        waitUntil(() -> "高血压患者冬季用药提示".equals(text(page, R.id.tv_title)));
        waitUntil(() -> page.findViewById(R.id.ib_szs) != null);
        click(page, R.id.ib_szs);
        assertEquals(page.getString(R.string.tv_you_can_not_send_diamonds_now), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingIsReportedAndADeletedArticleIsNotShared() {
        login("10001");
        // The share count is read first, so the check is for one more whatever the seed held.
        int before = ((Number) article("a1").get("shareNum")).intValue();
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("a1", 3, "10002")).setup().get();
        waitUntil(() -> "高血压患者冬季用药提示".equals(text(page, R.id.tv_title)));
        click(page, R.id.iv_special_share);
        waitUntil(() -> ((Number) article("a1").get("shareNum")).intValue() == before + 1);

        // the author has deleted this one since it was listed
        Map<String, Object> gone = article("a3");
        // isDel 2 marks a3 deleted in the store, yet its page still loads and shows the title.
        gone.put("isDel", 2);
        Activity deleted = Robolectric.buildActivity(LearningDetailActivity_.class,
                detail("a3", ((Number) gone.get("articleType")).intValue(), String.valueOf(gone.get("userId")))).setup().get();
        waitUntil(() -> String.valueOf(gone.get("articleTitle")).equals(text(deleted, R.id.tv_title)));
        click(deleted, R.id.iv_special_share);
        assertEquals(deleted.getString(R.string.tv_this_article_have_delete), ShadowToast.getTextOfLatestToast());
        // The refused share leaves a3's share count at 0.
        assertEquals(0, ((Number) gone.get("shareNum")).intValue());
    }

    @Test
    public void withoutADiamondRateAPaidSpecialOffersNoPayment() {
        login("10001");
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("sp1", 7, "10002")).setup().get();
        // Waiting for specialArticle ensures the price line reflects the loaded special.
        waitUntil(() -> ReflectionHelpers.getField(page, "specialArticle") != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.line_price).getVisibility());
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(page, R.id.line_price);
        android.app.Dialog after = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Any of these means no payment dialog came up: the latest dialog is unchanged, there is
        // none, or it is not showing.
        assertTrue(after == before || after == null || !after.isShowing());
        assertTrue(server.store().list("learning_order").isEmpty());
    }

    @Test
    public void anotherDoctorsPageIsFollowedFromItsHeader() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherLearningActivity_.class).putExtra("other_id", "10002");
        Activity other = Robolectric.buildActivity(OtherLearningActivity_.class, intent).setup().get();
        // Fans reads 0 before the follow and 1 after it, and the button switches to the followed
        // text.
        waitUntil(() -> "李芳".equals(text(other, R.id.tv_my_name)));
        waitUntil(() -> "0".equals(text(other, R.id.tv_fans)));
        click(other, R.id.tv_attention);
        waitUntil(() -> server.store().where("learning_follow", "userId", "10001").size() == 1);
        assertEquals("10002", server.store().where("learning_follow", "userId", "10001").get(0).get("beFollowUserId"));
        waitUntil(() -> "1".equals(text(other, R.id.tv_fans)));
        assertEquals(other.getString(R.string.followed), text(other, R.id.tv_attention));
    }

    @Test
    public void aFanIsFollowedBackFromTheFansList() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningFansAndFollowActivity.class)
                .putExtra("title", "我的粉丝").putExtra("is_my", true);
        // is_my makes this the doctor's own list. The visible fragment's list with one row is the
        // fans list, holding the one seeded follower.
        Activity fans = Robolectric.buildActivity(LearningFansAndFollowActivity.class, intent).setup().get();
        RecyclerView[] rows = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) fans).getSupportFragmentManager().getFragments()) {
                RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.rv_content);
                if (r != null && f.isVisible() && r.getAdapter() != null && r.getAdapter().getItemCount() == 1) rows[0] = r;
            }
            return rows[0] != null;
        });
        View fan = row(rows[0], 0);
        assertEquals("李芳", ((TextView) fan.findViewById(R.id.tv_name)).getText().toString());
        // tv_follow follows the fan back, which writes a follow row from 10001 to 10002.
        tap(fan.findViewById(R.id.tv_follow));
        waitUntil(() -> server.store().where("learning_follow", "userId", "10001").size() == 1);
        assertEquals("10002", server.store().where("learning_follow", "userId", "10001").get(0).get("beFollowUserId"));
    }

    /** The doctor's diamonds as the account pages store them (rate 10 a yuan) and as the wallet holds them. */
    private void diamonds(long owned) {
        // The doctor record and the wallet are set together, so the detail pages and the payment
        // path read the same balance.
        Map<String, Object> me = server.store().get("doctor", "10001");
        me.put("diamonds", owned);
        me.put("diamondRate", 10);
        // Only wallet accounts whose userId is 10001 or @doctor are changed.
        for (Map<String, Object> account : server.store().list("wallet_account")) {
            if ("@doctor".equals(account.get("userId")) || "10001".equals(account.get("userId"))) {
                account.put("notExchange", owned);
            }
        }
        // Logging in again after the change makes the app load the new balance and rate.
        login("10001");
    }

    private long walletDiamonds(String userId) {
        // find returns the first matching account, and an account that is absent counts as 0.
        Map<String, Object> account = server.store().find("wallet_account", "userId", userId);
        return account == null ? 0 : ((Number) account.get("notExchange")).longValue();
    }

    /** The list of one tab (by the article type it lists) of the articles/collections/purchases screen, once loaded. */
    private static RecyclerView tab(Activity page, int articleType) {
        RecyclerView[] found = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                // getInt gives 0 when the argument is absent, so only fragments created for the
                // given type match. The view and its adapter must both exist before the list is
                // returned.
                if (f.getArguments() != null && f.getArguments().getInt("intent_create_type") == articleType && f.getView() != null) {
                    RecyclerView r = f.getView().findViewById(R.id.rcv_read_history);
                    if (r.getAdapter() != null) found[0] = r;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aPaidSpecialIsBoughtWithDiamondsAndAShortBalanceLeadsToRecharge() {
        // 20 diamonds are fewer than the special's price of 30, so the dialog offers a recharge
        // instead of paying.
        diamonds(20);
        Activity poor = Robolectric.buildActivity(LearningDetailActivity_.class, detail("sp1", 7, "10002")).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(poor, "specialArticle") != null);
        click(poor, R.id.line_price);
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(poor.getString(R.string.go_to_recharge), ((TextView) pay.findViewById(R.id.btn_main)).getText().toString());
        tap(pay.findViewById(R.id.btn_main));
        // The recharge path shows the shortage toast and starts ReChargeActivityMvp_ without
        // placing an order.
        assertEquals(poor.getString(R.string.tv_do_not_have_enough_diamonds), ShadowToast.getTextOfLatestToast());
        assertEquals(com.solrolin.doctor.ui.paymvp.view.activity.ReChargeActivityMvp_.class.getName(),
                waitForStart(poor).getComponent().getClassName());
        assertTrue(server.store().list("learning_order").isEmpty());

        // With 50 diamonds the same dialog pays: the buyer keeps 50 - 30 = 20, and the author's
        // wallet ends at 30.
        diamonds(50);
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("sp1", 7, "10002")).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(page, "specialArticle") != null);
        assertEquals(page.getString(R.string.tv_bug_artical), text(page, R.id.tv_buy));
        click(page, R.id.line_price);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        // tv_buy changes from the buy label to the bought label once the order succeeds.
        waitUntil(() -> page.getString(R.string.tv_you_have_buy).equals(text(page, R.id.tv_buy)));
        Map<String, Object> order = server.store().list("learning_order").get(0);
        assertEquals("sp1", order.get("orderTargetId"));
        assertEquals(30, ((Number) order.get("diamondsNum")).intValue());
        assertEquals(20, walletDiamonds("10001"));
        assertEquals(30, walletDiamonds("10002"));
    }

    @Test
    public void anAuthorIsTippedAndATipAboveTheBalancePlacesARechargeOrder() {
        diamonds(30);
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("a1", 3, "10002")).setup().get();
        waitUntil(() -> "高血压患者冬季用药提示".equals(text(page, R.id.tv_title)));
        waitUntil(() -> page.findViewById(R.id.ib_szs) != null);

        // the six offers at rate 10: 5, 25, 50, 100, 250 and 500 diamonds; 50 is more than the 30 owned
        click(page, R.id.ib_szs);
        android.widget.PopupWindow offers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 2 is the 50-diamond offer.
        tap(row(offers.getContentView().findViewById(R.id.rv_dimonds), 2).findViewById(R.id.rl_item));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming an offer above the balance starts PayActivityMvp_ for the full 50 and places
        // a wallet bill for the shortfall. That shortfall is 50 - 30 = 20 diamonds, which at 10 a
        // yuan is 2.0.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        Intent recharge = waitForStart(page);
        assertEquals(com.solrolin.doctor.ui.paymvp.view.activity.PayActivityMvp_.class.getName(), recharge.getComponent().getClassName());
        assertEquals(50, recharge.getSerializableExtra("DIAMONDS_COUNT"));
        Map<String, Object> bill = server.store().find("wallet_bill", "id", String.valueOf(recharge.getSerializableExtra("order_id")));
        assertEquals(2.0, ((Number) bill.get("payMoney")).doubleValue(), 0.001);
        // No tip order is stored on that path.
        assertTrue(server.store().list("learning_order").isEmpty());

        click(page, R.id.ib_szs);
        offers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1, 25 diamonds, is within the 30 owned, so it is paid at once.
        tap(row(offers.getContentView().findViewById(R.id.rv_dimonds), 1).findViewById(R.id.rl_item));
        shadowOf(Looper.getMainLooper()).idle();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        waitUntil(() -> !server.store().list("learning_order").isEmpty());
        Map<String, Object> tip = server.store().list("learning_order").get(0);
        // The tip is stored as order type 2 to the author 10002 for 25 diamonds, leaving 30 - 25 =
        // 5 in the wallet.
        assertEquals(2, ((Number) tip.get("orderType")).intValue());
        assertEquals(25, ((Number) tip.get("diamondsNum")).intValue());
        assertEquals("10002", tip.get("bePayerId"));
        assertEquals(5, walletDiamonds("10001"));
    }

    @Test
    public void myArticlesAndPurchasesAreListedByTypeFromMyLearningPage() {
        login("10001");
        // One purchase of a2 by 10001 is stored so the purchases screen has a paper to list.
        Map<String, Object> bought = new java.util.LinkedHashMap<>();
        bought.put("payerId", "10001");
        bought.put("orderTargetId", "a2");
        bought.put("orderType", 1);
        bought.put("diamondsNum", 20);
        server.store().put("learning_order", bought);
        Activity mine = Robolectric.buildActivity(MyScholarshipActivity_.class).setup().get();

        // Both entries open CommentActivity_ and are told apart by the screen title. Each screen
        // is built from the intent the page started.
        click(mine, R.id.tv_my_article);
        Activity articles = Robolectric.buildActivity(CommentActivity_.class, waitForStart(mine)).setup().get();
        assertEquals(articles.getString(R.string.my_article), text(articles, R.id.tv_title));
        // the doctor's own post is under posts (4); nothing of theirs is courseware (1)
        RecyclerView posts = tab(articles, 4);
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals(0, tab(articles, 1).getAdapter().getItemCount());

        click(mine, R.id.tv_purchase_record);
        Activity purchases = Robolectric.buildActivity(CommentActivity_.class, waitForStart(mine)).setup().get();
        assertEquals(purchases.getString(R.string.buy_list), text(purchases, R.id.tv_title));
        // The bought a2 appears under papers (type 2), and the courseware tab is empty.
        RecyclerView papers = tab(purchases, 2);
        assertEquals(1, papers.getAdapter().getItemCount());
        assertEquals("a2", ((com.solrolin.doctor.ui.learning.entity.ListDetailEntity)
                ((com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter<?>) papers.getAdapter()).getList().get(0)).getArticleId());
        assertEquals(0, tab(purchases, 1).getAdapter().getItemCount());
    }

    @Test
    public void recordingIsRefusedByTheRecordersLicenceAndThePostIsDropped() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningCreatActivityMvp_.class)
                .putExtra("LEAREING_TYPE", "TYPE_VIDEO");
        Activity create = Robolectric.buildActivity(LearningCreatActivityMvp_.class, intent).setup().get();
        // A video post starts the recorder as soon as the screen is created.
        Intent record = waitForStart(create);
        assertEquals(com.aliyun.demo.recorder.AliyunVideoRecorder.class.getName(), record.getComponent().getClassName());

        Activity recorder = Robolectric.buildActivity(com.aliyun.demo.recorder.AliyunVideoRecorder.class, record).setup().get();
        // The recorder refuses at startup with an alert whose message carries the code checked
        // below.
        android.app.AlertDialog refused = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(refused).getMessage().toString().contains("-600002"));
        // Confirming the alert finishes the recorder with RESULT_CANCELED.
        tap(refused.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());

        // That cancelled result makes the post screen finish, so no half-made post is left open.
        shadowOf(create).receiveResult(record, Activity.RESULT_CANCELED, null);
        assertTrue(create.isFinishing());
    }

    @Test
    public void aRecordedVideoIsUploadedToTheVideoServiceAndPublishedForReview() throws Exception {
        login("10001");
        openFeed(home());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningCreatActivityMvp_.class)
                .putExtra("LEAREING_TYPE", "TYPE_VIDEO");
        Activity create = Robolectric.buildActivity(LearningCreatActivityMvp_.class, intent).setup().get();
        File video = new File(create.getCacheDir(), "lecture.mp4");
        // The file's bytes are arbitrary; they matter only through their MD5 below.
        byte[] content = "a 12.5 s lecture on reading an ECG".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Files.write(video.toPath(), content);
        // what the device's media framework reads from the file: its first frame and its length
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        // the recorder hands its recording back
        shadowOf(create).receiveResult(waitForStart(create), Activity.RESULT_OK,
                new Intent().putExtra("result_type", 4002).putExtra("output_path", video.getPath()));

        type(create, R.id.et_content, "心电图判读入门讲解");
        click(create, R.id.tv_right);
        waitUntil(() -> !server.store().where("learning_article", "articleTitle", "心电图判读入门讲解").isEmpty());
        Map<String, Object> post = server.store().where("learning_article", "articleTitle", "心电图判读入门讲解").get(0);
        assertEquals("Video", post.get("ContextTypeId"));
        assertEquals(1, ((Number) post.get("isToExamine")).intValue());
        // The expected video id is the lowercase hex MD5 of the file's bytes, two digits per byte.
        StringBuilder videoId = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) videoId.append(String.format("%02x", b));
        // filePath holds a JSON list whose first entry describes the upload. Its duration is the
        // 12500 ms metadata expressed in seconds, 12.5.
        Map<?, ?> media = (Map<?, ?>) new Gson().fromJson(String.valueOf(post.get("filePath")), List.class).get(0);
        assertEquals(videoId.toString(), media.get("aliyunVideoId"));
        assertEquals(12.5, ((Number) media.get("aliyunDuration")).doubleValue(), 0.001);
    }

    @Test
    public void aVideoPostIsRefusedWhenTheRecorderNamesNoRecording() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningCreatActivityMvp_.class)
                .putExtra("LEAREING_TYPE", "TYPE_VIDEO");
        Activity create = Robolectric.buildActivity(LearningCreatActivityMvp_.class, intent).setup().get();
        // the recorder comes back without a result type it names
        shadowOf(create).receiveResult(waitForStart(create), Activity.RESULT_OK, new Intent());
        type(create, R.id.et_content, "心电图判读入门讲解");
        click(create, R.id.tv_right);
        // Without a named recording the post is refused as having no video, and the screen stays
        // open.
        assertEquals(create.getString(R.string.tv_you_have_not_add_video), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aVideoPostWhoseUploadCredentialsFailShowsTheFailure() throws Exception {
        login("10001");
        // Any request routed to assumeRole now throws, so the upload cannot get credentials.
        server.route("assumeRole", req -> {
            throw new IllegalStateException("credentials service down");
        });
        HomeActivityMvp home = home();
        openFeed(home);
        // The posts list belongs to the RecommendFragment whose private createType is 1;
        // Integer.valueOf(1).equals also copes with a null field.
        View posts = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendFragment && Integer.valueOf(1).equals(ReflectionHelpers.getField(f, "createType")))
                .findFirst().get().getView();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningCreatActivityMvp_.class)
                .putExtra("LEAREING_TYPE", "TYPE_VIDEO");
        Activity create = Robolectric.buildActivity(LearningCreatActivityMvp_.class, intent).setup().get();
        File video = new File(create.getCacheDir(), "lecture.mp4");
        Files.write(video.toPath(), "a lecture on reading an ECG".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(create).receiveResult(waitForStart(create), Activity.RESULT_OK,
                new Intent().putExtra("result_type", 4002).putExtra("output_path", video.getPath()));
        type(create, R.id.et_content, "心电图判读入门讲解");
        click(create, R.id.tv_right);
        // The failure shows on the feed's fragment rather than the post screen: rl_release_fail
        // becomes visible and the status reads release_fail.
        waitUntil(() -> posts.findViewById(R.id.rl_release_fail).getVisibility() == View.VISIBLE);
        assertEquals(create.getString(R.string.tv_release_fail),
                ((TextView) posts.findViewById(R.id.tv_release_status)).getText().toString());
    }

    /** The comment row showing this text, after laying the list out. */
    private static View commentRow(RecyclerView list, String content) {
        // Each position is scrolled to and laid out, so rows that start off screen are checked
        // too; the first row containing the text is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            TextView text = r.findViewById(R.id.tv_comment_content);
            if (text != null && text.getText().toString().contains(content)) return r;
        }
        // When no row matches, the test fails with the missing text in the message.
        throw new AssertionError("no comment " + content);
    }

    @Test
    public void aCommentIsLikedAndRepliedToAndTheDoctorsOwnIsDeleted() {
        login("10001");
        Map<String, Object> own = new java.util.LinkedHashMap<>();
        own.put("articleId", "a1");
        own.put("parentId", "a1");
        own.put("content", "补充一点：注意监测晨起血压。");
        own.put("ownerUserId", "10001");
        own.put("ownerUserName", "王明");
        // isDel 1 is the live state; deleting the comment below sets it to 2.
        own.put("isAnonymous", 1);
        own.put("createdDate", "2025-12-02 08:00:00");
        own.put("isDel", 1);
        // put returns the stored row, and its id is the key the deletion check reads back.
        String ownId = String.valueOf(server.store().put("learning_comment", own).get("id"));
        own.put("commentId", ownId);
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("a1", 3, "10002")).setup().get();
        RecyclerView comments = page.findViewById(R.id.rcv_comment);
        // Two comments are shown: the seeded c1 and the doctor's own.
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);

        // Liking c1 stores a learning_like row from 10001 that targets it.
        tap(commentRow(comments, "很实用").findViewById(R.id.tv_like_count));
        waitUntil(() -> !server.store().where("learning_like", "likeTargetId", "c1").isEmpty());
        assertEquals("10001", server.store().where("learning_like", "likeTargetId", "c1").get(0).get("userId"));

        View mine = commentRow(comments, "晨起血压");
        // Only the doctor's own comment offers a delete.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete_comment).getVisibility());
        assertEquals(View.GONE, commentRow(comments, "很实用").findViewById(R.id.tv_delete_comment).getVisibility());
        tap(mine.findViewById(R.id.tv_delete_comment));
        waitUntil(() -> Integer.valueOf(2).equals(server.store().get("learning_comment", ownId).get("isDel")));

        tap(commentRow(comments, "很实用").findViewById(R.id.tv_reply));
        shadowOf(Looper.getMainLooper()).idle();
        type(page, R.id.et_input, "同意，冬季要注意保暖。");
        click(page, R.id.tv_release);
        waitUntil(() -> !server.store().where("learning_comment", "content", "同意，冬季要注意保暖。").isEmpty());
        // filed in the thread of the comment answered, not as a comment on the article
        assertEquals("c1", server.store().where("learning_comment", "content", "同意，冬季要注意保暖。").get(0).get("parentId"));
    }

    @Test
    public void theHeadlinesTabShowsTheHeadlines() {
        login("10001");
        HomeActivityMvp home = home();
        RecyclerView feed = openFeed(home);
        // Child 1 of the tab strip is the headlines tab.
        tap(((ViewGroup) home.findViewById(R.id.stl_learning)).getChildAt(1));
        RecyclerView[] headlines = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecommendFragment && f.isVisible()) headlines[0] = list(f.getView(), R.id.rv_learning);
            }
            // The visible RecommendFragment must hold a different list from the feed, and that
            // list must have loaded items.
            return headlines[0] != null && headlines[0] != feed && headlines[0].getAdapter() != null && headlines[0].getAdapter().getItemCount() > 0;
        });
    }

    /** Taps the learning tab's "+" and then the item at this position of its publish menu. */
    private static void publish(HomeActivityMvp home, int position) {
        // The LearningFragment holds the "+" button, and the menu list is read from the latest
        // popup window.
        Fragment learning = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LearningFragment).findFirst().get();
        tap(learning.getView().findViewById(R.id.iv_add));
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_pupwindow);
        tap(row(menu, position));
    }

    @Test
    public void thePublishMenuShowsThePapersIntroAndStartsAPicturePost() {
        login("10001");
        Map<String, Object> intro = new java.util.LinkedHashMap<>();
        // A guide row for type_paper_courseware makes the paper menu entry show its intro dialog.
        intro.put("moduleType", "type_paper_courseware");
        server.store().put("guide", intro);
        HomeActivityMvp home = home();
        openFeed(home);

        // Position 2 shows HealthIntroDialogFragment rather than starting a screen, while position
        // 0 starts a picture post.
        publish(home, 2);
        waitUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HealthIntroDialogFragment));

        publish(home, 0);
        Intent post = waitForStart(home);
        assertEquals(LearningCreatActivityMvp_.class.getName(), post.getComponent().getClassName());
        assertEquals("TYPE_PIC", post.getSerializableExtra("LEAREING_TYPE"));
    }

    @Test
    public void aPaidCaseCarriesThePriceChosenOnceTheSwitchShowsItsRow() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningShareCaseActivityMvp_.class)
                .putExtra("PATIEN_ID", "20001");
        Activity share = Robolectric.buildActivity(LearningShareCaseActivityMvp_.class, intent).setup().get();
        type(share, R.id.et_name, "室性早搏射频消融一例");
        pickSubject(share);
        pickProfessional(share);
        // The switch makes the price row appear, and the price row's dialog must be a new one
        // rather than the subject or professional dialog.
        click(share, R.id.iv_switch);
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(share, R.id.rl_diamond);
        androidx.appcompat.app.AlertDialog prices = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prices != before);
        // List row 4 sets the price shown as 5.
        tapItem(prices.getListView(), 4);
        tap(prices.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertEquals("5", text(share, R.id.tv_diamonds));
        waitUntil(() -> ReflectionHelpers.getField(share, "shareUrl") != null);
        click(share, R.id.btn_send);
        waitUntil(() -> !server.store().where("learning_article", "keyType", 6).isEmpty());
        Map<String, Object> shared = server.store().where("learning_article", "keyType", 6).get(0);
        // The stored case is marked paid (isNeedPay 2) and keeps its price as the string 5.
        assertEquals(2, ((Number) shared.get("isNeedPay")).intValue());
        assertEquals("5", shared.get("needPayDiamonds"));
    }

    @Test
    public void aRefusedPostOrACancelledPickerKeepsThePostBeingWritten() {
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningCreatActivityMvp_.class)
                .putExtra("LEAREING_TYPE", "TYPE_PIC");
        Activity create = Robolectric.buildActivity(LearningCreatActivityMvp_.class, intent).setup().get();
        type(create, R.id.et_content, "今天门诊遇到一例少见的心律失常。");
        // Sending without a picture is refused, and the screen stays open.
        click(create, R.id.tv_right);
        assertEquals(create.getString(R.string.tv_you_have_not_add_picture), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // the photo picker is left without a choice
        ReflectionHelpers.callInstanceMethod(Activity.class, create, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 233),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_CANCELED),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        // A cancelled picker with no data neither closes the screen nor clears the text.
        assertFalse(create.isFinishing());
        assertEquals("今天门诊遇到一例少见的心律失常。", text(create, R.id.et_content));
    }

    @Test
    public void aFollowThatCannotReachTheServerShowsTheButtonAgain() {
        login("10001");
        Activity page = Robolectric.buildActivity(LearningDetailActivity_.class, detail("a1", 3, "10002")).setup().get();
        waitUntil(() -> "高血压患者冬季用药提示".equals(text(page, R.id.tv_title)));
        // Stopping the server after the page has loaded makes the follow request fail.
        server.stop();
        click(page, R.id.btn_follow);
        // After the failure, the follow button is shown again with its follow label.
        waitUntil(() -> page.findViewById(R.id.btn_follow).isShown()
                && page.getString(R.string.follow).equals(text(page, R.id.btn_follow)));
    }

    @Test
    public void searchResultsLoadTheirNextPageWithoutRepeats() {
        login("10001");
        // Eleven copies of a1 get new ids and titles that share 读图练习, so the search below matches
        // each of them.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> a = new java.util.LinkedHashMap<>(article("a1"));
            a.put("id", "q" + i);
            a.put("articleId", "q" + i);
            a.put("articleTitle", "心电图读图练习" + i);
            server.store().put("learning_article", a);
        }
        Activity search = Robolectric.buildActivity(LearningSearchActivity_.class).setup().get();
        EditText box = search.findViewById(R.id.et_search_content);
        box.setText("读图练习");
        enter(box);
        RecyclerView results = search.findViewById(R.id.rv_search_result_content);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 10);
        // shown is the adapter's own list and is read again later, so the check depends on page 2
        // being added into that same list.
        List<?> shown = ((com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter<?>) results.getAdapter()).getList();

        // scrolled to its end, the list loads page 2
        lay(results.getRootView());
        results.smoothScrollToPosition(results.getAdapter().getItemCount() - 1);
        waitUntil(() -> {
            // idleFor advances the main looper's clock so the smooth scroll's frames and any
            // delayed work run. Laying out again lets the list see that it has reached its end.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            lay(results.getRootView());
            return shown.size() > 10;
        });
        // The eleven matches arrive as the first page plus one more row, with no row of page 1
        // repeated.
        assertEquals(11, shown.size());
    }
}
