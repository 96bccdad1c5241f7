package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.editor.RichEditor;
import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;

/** An answer's page, opened as IntentUtil.startAnswerQuestion opens it, shows its question and who answered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnswerPageJobTest {

    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theAnswerPageShowsItsQuestionAndAnswerer() {
        openAnswer();
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("东京到箱根怎么走最方便？") && host.text().contains("阿岚")));
        // the answer's web view has the height left on the screen (measured: Robolectric gives a web view no frame)
        assertTrue(host.find("wb_content_detail").getMeasuredHeight() > 0);
        // the whole question shows under the title bar only once a finger opens the title (it was drawn over the bar's words from the start)
        assertFalse(host.shows("tv_all_title"));
        host.click("tv_title");
        assertTrue(host.waitFor(() -> host.shows("tv_all_title") && host.find("tv_all_title").getTop() >= host.find("ll_middle_title").getBottom()));
    }

    @Test
    public void itsCommentsAreListedOnTheCommentScreen() {
        host.logIn("13800000001", "travel123");
        // a comment on the answer, as CommentWrite sends it
        new GuideApi(host.app).addComment("1001", "9001", "9501", "answer", "先买箱根周游券", "");
        openAnswer();
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.click("ll_answer_comment");
        // laid out on the comment screen
        assertTrue(host.waitFor(() -> host.front() instanceof CommentListActivity && host.text().contains("先买箱根周游券")));
        // a title bar (返回, N条评论, 写 in one row, a finger's height; they were stacked words), 返回 closes the screen
        android.view.View back = host.find("tv_back"), write = host.find("tv_write");
        assertTrue(host.waitFor(() -> back.getRight() <= host.find("tv_title").getLeft() && write.getTop() == back.getTop() && back.getHeight() >= 88));
        host.click("tv_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof CommentListActivity)));
    }

    /** A reply to a comment (CommentWrite's mode 3, as the comment screen's reply opens it): 否 on its 确定退出？ keeps the page, as for a new comment (it left the page and dropped the draft). */
    @Test
    public void noOnTheExitQuestionKeepsTheReplyPage() {
        host.logIn("13800000001", "travel123");
        Info reply = new Info();
        reply.setQid_("9001");
        reply.setAid_("9501");
        reply.setCode(3);
        reply.setIdString("1");
        reply.flag = "answer";
        host.open(new Intent(host.app, CommentWrite.class).putExtra("info", reply));
        host.type("et_write_com", "谢谢");
        for (int i = 0; i < 2 && host.dialog() == null; i++) {
            host.back();
        }
        host.click("twobtndialog_rightbtn");
        assertTrue(host.front() instanceof CommentWrite && !host.front().isFinishing());
    }

    /** Replies to two people on the comment screen: the name in the earlier reply opens that one's page (it opened the last bound reply's). */
    @Test
    public void aRepliedNameOpensThatUsersPage() throws Exception {
        host.logIn("13800000001", "travel123");
        GuideApi api = new GuideApi(host.app);
        String lan = new JSONObject(api.addComment("1002", "9001", "9501", "answer", "坐浪漫特快", "")).getString("msg");
        String qing = new JSONObject(api.addComment("1003", "9001", "9501", "answer", "坐巴士", "")).getString("msg");
        api.addComment("1001", "9001", "9501", "answer", "谢谢", lan);
        api.addComment("1001", "9001", "9501", "answer", "好的", qing);
        openAnswer();
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.click("ll_answer_comment");
        assertTrue(host.waitFor(() -> host.front() instanceof CommentListActivity && host.text().contains("回复 阿岚") && host.text().contains("回复 青禾")));
        android.widget.TextView reply = host.holding("回复 阿岚");
        ((android.text.Spanned) reply.getText()).getSpans(4, 4, android.text.style.ClickableSpan.class)[0].onClick(reply);
        assertTrue(host.waitFor(() -> com.lorvinix.view.PersionActivity.class.getName().equals(host.started)));
        assertEquals("1002", host.sent.getStringExtra("uid"));
    }

    @Test
    public void aVoteForTheAnswerCountsAndTheSameVoteTakesItBack() throws Exception {
        host.logIn("13800000001", "travel123");
        openAnswer();
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.click("ll_vote");
        host.click("ll_agree");
        GuideApi api = new GuideApi(host.app);
        assertTrue(host.waitFor(() -> "1".equals(ainfo(api).optString("supported"))));
        assertEquals("1", ainfo(api).optString("support"));
        host.click("ll_vote");
        host.click("ll_agree");
        assertTrue(host.waitFor(() -> "0".equals(ainfo(api).optString("supported"))));
        assertEquals("0", ainfo(api).optString("support"));
    }

    @Test
    public void itsAuthorDeletesTheAnswerFromItsMoreMenu() throws Exception {
        host.logIn("13800000002", "travel456");
        AnswerQuestionActivity page = openAnswer();
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.click("ll_more");
        host.click("ll_del");
        assertTrue(host.waitFor(page::isFinishing));
        assertEquals("0", new JSONObject(new GuideApi(host.app).getAInfo("9501", "1002", false)).getString("status"));
    }

    @Test
    public void itsAuthorEditsTheAnswerFromItsMoreMenu() throws Exception {
        host.logIn("13800000002", "travel456");
        openAnswer();
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.click("ll_more");
        host.click("ll_bianji");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaEditAnswerActivity));
        // the editor is handed the answer's text
        assertTrue(((Info) host.front().getIntent().getSerializableExtra("info")).getMsgAdminInfo().contains("新宿坐小田急浪漫特快"));
        ((RichEditor) host.front().findViewById(R.id.richEditor_qeaa)).setHtml("箱根周游券最划算。");
        host.click("tv_qeaa_publish");
        GuideApi api = new GuideApi(host.app);
        assertTrue(host.waitFor(() -> ainfo(api).optString("content").contains("箱根周游券最划算")));
    }

    private static JSONObject ainfo(GuideApi api) {
        try {
            return new JSONObject(api.getAInfo("9501", "1001", false)).getJSONObject("msg");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answer 9501's page, opened with the info extra the answer rows hand on. */
    private AnswerQuestionActivity openAnswer() {
        Info info = new Info();
        info.setAid_("9501");
        info.setSubject("");
        info.setContent("");
        return host.open(new Intent(host.app, AnswerQuestionActivity.class).putExtra("info", info));
    }

    /** Back on the 浏览历史 that said it was empty, an answer read from it is listed (the list stayed hidden). */
    @Test
    public void anAnswerReadFromTheEmptyHistoryIsListedOnReturn() {
        host.open(new Intent(host.app, BrowsedHistoryActivity.class));
        assertTrue(host.waitFor(() -> host.shows("tv_nohistory")));
        openAnswer();
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.back();
        assertTrue(host.text(), host.waitFor(() -> host.front() instanceof BrowsedHistoryActivity && host.shows("lv_history") && host.text().contains("东京到箱根怎么走最方便？")));
    }

    /** The Me tab's 浏览历史 (BrowsedHistoryActivity, opened with no extras) says it is empty, then lists an answer read. */
    @Test
    public void aReadAnswerIsInTheBrowsingHistory() {
        host.open(new Intent(host.app, BrowsedHistoryActivity.class));
        assertTrue(host.waitFor(() -> host.shows("tv_nohistory") && host.text().contains("暂无数据")));
        openAnswer();
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.open(new Intent(host.app, BrowsedHistoryActivity.class));
        assertTrue(host.text(), host.waitFor(() -> host.shows("lv_history") && host.text().contains("东京到箱根怎么走最方便？")));
    }
}
