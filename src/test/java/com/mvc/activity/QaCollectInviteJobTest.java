/*
 * Two question-and-answer flows run against a local server, with each test logging in by itself.
 * The first favourites answer 9501 from its page and finds its text in the collections' 问答 list.
 * It then reopens the page, sees it marked as collected and taps again to remove it. The second,
 * on question 9001's invite screen, searches users by name and invites one, checking the title bar
 * and result row layout on the way. It then switches to another login and expects the message
 * screen opened with code 33 to show the question.
 */
package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvinix.model.QaaModel;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** An answer favourited on its page stands in the collections' 问答 list; a user found by name on the invite screen and invited sees the question under 邀请. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QaCollectInviteJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @Before
    public void setUp() throws Exception {
        // Only the server is started here; each test logs in as the user its flow needs.
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /**
     * Answer id 9501 is passed as an Info under "info"; the first test calls this twice so the
     * page reloads its collected state from the server.
     */
    private void openAnswer() {
        Info info = new Info();
        info.setAid_("9501");
        host.open(new Intent(host.app, AnswerQuestionActivity.class).putExtra("info", info));
    }

    /**
     * The label of the collect control, read fresh on each call so waits see updates.
     */
    private String collect() {
        return String.valueOf(((TextView) host.find("tv_collect")).getText());
    }

    @Test
    public void aFavouritedAnswerIsListedInTheCollections() {
        host.logIn("13800000003", "travel789");
        openAnswer();
        // The label reads 收藏 while the answer is not collected; it is awaited because the state
        // arrives from the server.
        assertTrue(host.waitFor(() -> "收藏".equals(collect())));
        host.click("ll_collect");
        assertTrue(host.waitFor(() -> "收藏成功".equals(ScreenHost.toast())));
        host.open(new Intent(host.app, CollectActivity.class));
        // The 问答 entry of the collections opens ToMeDetailActivity, whose text must contain the
        // answer's content; the full screen text is the failure message.
        host.click("relativeLayout_collect_qaa");
        assertTrue(host.waitFor(() -> host.front() instanceof ToMeDetailActivity));
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("新宿坐小田急浪漫特快")));
        // the page reads it back; a second tap takes it back
        openAnswer();
        // On reopening, the label must read 已收藏, so the collected state came back from the server;
        // the second tap then removes it.
        assertTrue(host.waitFor(() -> "已收藏".equals(collect())));
        host.click("ll_collect");
        assertTrue(host.waitFor(() -> "取消收藏成功".equals(ScreenHost.toast())));
    }

    @Test
    public void aUserFoundByNameAndInvitedSeesTheQuestion() {
        host.logIn("13800000002", "travel456");
        QaaModel question = new QaaModel();
        question.setQid("9001");
        question.setUidQlist(host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getString(PrefKeys.TOKEN, ""));
        host.open(new Intent(host.app, QaaInviteReplyingActivity.class).putExtra("info", question));
        // The invite screen loads on open; the test waits for its refresh to stop before touching
        // anything.
        assertTrue(host.waitFor(() -> !((Saila) host.find("swipeRefreshLayout_qrl")).isRefreshing()));
        // 返回 and the title in a bar a finger's height above 搜索 (返回 was a bare word)
        assertTrue(ScreenHost.inRow(host.holding("返回"), host.holding("邀请回答")) && host.find("tv_questionInvite_back").getHeight() >= 88);
        host.click("tv_questionInvite_search");
        // The search is started by the keyboard's search action on the field, not by a button.
        host.type("et_questionInvite", "青禾");
        ((EditText) host.find("et_questionInvite")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(host.text(), host.waitFor(() -> host.shows("tv_inviteAdapter_invite1") && host.text().contains("青禾")));
        // the row: 在 此 话题下有N个回答 on one line (it broke into stacked words), 邀请 at the right a finger's height
        android.view.View in = host.find("tv_inviteAdapter_describeLeft"), invite = host.find("tv_inviteAdapter_invite1");
        // Equal tops for the three describe views put them on one line; the invite button must be
        // at least 88 px tall, and its row's left edge past half the window width, over 360 px on
        // the 720 px wide window.
        assertTrue(host.waitFor(() -> in.getTop() == host.find("tv_inviteAdapter_describe1").getTop() && in.getTop() == host.find("tv_inviteAdapter_describeNum").getTop() && invite.getHeight() >= 88 && ((android.view.View) invite.getParent()).getLeft() > host.window().getWidth() / 2));
        host.click("tv_inviteAdapter_invite1");
        // After the tap, the row shows its invited state.
        assertTrue(host.waitFor(() -> host.shows("tv_inviteAdapter_invited1")));
        host.click("tv_questionInvite_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof QaaInviteReplyingActivity)));
        // A different user logs in, and the message screen opened with code 33 must list the
        // question text along with a user name.
        host.logIn("13800000003", "travel789");
        host.open(new Intent(host.app, InformationActivity.class).putExtra("code", 33));
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("东京到箱根怎么走最方便？") && host.text().contains("阿岚")));
    }
}
