package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** A comment on a live report, opened from its notice as IntentUtil.openLiveComment opens it: the server's comment is listed, a reply is posted and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveCommentJobTest {

    private final ScreenHost host = new ScreenHost().consented();
    private String cid;

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
        // 阿岚 comments on 小舟's report from the Forbidden City (7002)
        host.logIn("13800000002", "travel456");
        cid = new JSONObject(new GuideApi(host.app).addCommentBySource("1002", "7002", "7002", "", "live", "现在人多吗？")).getString("msg");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** The Intent IntentUtil.startLiveCommentList builds for a notice ("评论了"). */
    private void openFromNotice(String text) {
        Info info = new Info();
        info.setLive_id("7002");
        info.setComment(cid);
        info.setFlag("从提醒跳转过来的");
        host.open(new Intent(host.app, LiveCommentListActivity.class).putExtra("info", info));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains(text)));
    }

    @Test
    public void replyToACommentOnMyReport() throws Exception {
        host.logIn("13800000001", "travel123");
        openFromNotice("现在人多吗？");
        assertTrue(host.rowText().contains("阿岚"));
        host.type("inputEdit", "不多，九点前到就好");
        host.click("tv_send");
        assertTrue(ScreenHost.toast(), host.waitFor(10000, () -> host.rowText().contains("不多，九点前到就好")));
        // the server keeps the reply: 阿岚 opens its notice and reads it, from 小舟
        java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ScreenHost.all(host.front().getWindow().getDecorView(),
                android.support.v7.widget.RecyclerView.class).get(0).getAdapter()).getData();
        cid = ((Info) rows.get(rows.size() - 1)).getIdString();
        host.close();
        host.logIn("13800000002", "travel456");
        openFromNotice("不多，九点前到就好");
        assertTrue(host.rowText().contains("小舟"));
    }

    /** A liked comment shows its likers under it; their ••• opens the full likers list (CommentZanUserList). */
    @Test
    public void theLikersOfACommentAreListed() throws Exception {
        host.logIn("13800000003", "travel789");
        new GuideApi(host.app).zanComments(cid, "1003", "LIVE");
        host.logIn("13800000001", "travel123");
        openFromNotice("现在人多吗？");
        java.util.function.Supplier<java.util.Optional<android.widget.TextView>> more = () -> ScreenHost.all(host.front().getWindow()
                .getDecorView(), android.widget.TextView.class).stream().filter(t -> "•••".contentEquals(t.getText())).findFirst();
        assertTrue(host.waitFor(() -> more.get().isPresent()));
        more.get().get().performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof PlLiveZanedUserActivity && host.text().contains("青禾")));
    }

    /** The report's own comment list (list mode: no notice flag) lists the server's comments. */
    @Test
    public void listsTheReportsComments() throws Exception {
        // as the start does (SplashActivity.initApp): the remote config, whose switches open the comment list
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        String later = new JSONObject(new GuideApi(host.app).addCommentBySource("1002", "7002", "7002", "", "live", "九点前人不多")).getString("msg");
        new GuideApi(host.app).zanComments(later, "1003", "LIVE");
        Info info = new Info();
        info.setLive_id("7002");
        host.open(new Intent(host.app, LiveCommentListActivity.class).putExtra("info", info));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("现在人多吗？")));
        // the list's first order, 最热: the liked later comment comes first
        assertTrue(host.rowText(), host.rowText().indexOf("九点前人不多") < host.rowText().indexOf("现在人多吗？"));
        // the row: the name with its 赞 (a finger's size) at the right, beside the picture (they were stacked bare words); a finger on it likes
        android.view.View row = ScreenHost.all(host.front().getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class).get(0).getChildAt(1);
        android.view.View zan = row.findViewById(R.id.relativeLayout_aci_zan);
        assertTrue(ScreenHost.inRow(row.findViewById(R.id.live_image), row.findViewById(R.id.tv_user), zan) && zan.getHeight() >= 96);
        host.click("relativeLayout_aci_zan");
        assertTrue(host.rowText(), host.waitFor(() -> host.rowText().contains("2\n九点前人不多")));
    }

    /** The author of the comment gets no reply box, and an empty reply is not sent. */
    @Test
    public void noReplyToOwnCommentAndNoEmptyReply() throws Exception {
        openFromNotice("现在人多吗？");
        assertFalse(host.shows("inputEdit"));
        host.close();
        host.logIn("13800000001", "travel123");
        openFromNotice("现在人多吗？");
        host.click("tv_send");
        // (the send button's ripple hands the click on after its animation)
        assertTrue(host.waitFor(() -> host.app.getString(R.string.not_null_reply).equals(ScreenHost.toast())));
    }

    /** A long press on a comment opens its text on the copy screen (FreeCopyTextView); 关闭 brings the list back. */
    @Test
    public void aLongPressOpensTheCommentsTextToCopy() throws Exception {
        host.logIn("13800000001", "travel123");
        openFromNotice("现在人多吗？");
        assertTrue(host.waitFor(() -> host.shows("tv_comment_content")));
        host.find("tv_comment_content").performLongClick();
        assertTrue(host.waitFor(() -> host.front() instanceof FreeCopyTextView));
        assertEquals("现在人多吗？", String.valueOf(((android.widget.TextView) host.find("et_showText")).getText()));
        // the close target was an empty view, 0 high
        assertTrue(host.find("imgbtn_close_free_copy_").getHeight() > 0);
        host.click("imgbtn_close_free_copy_");
        assertTrue(host.waitFor(() -> host.front() instanceof LiveCommentListActivity));
    }

    /** A tap on another's comment opens its sheet (回复 / 举报 / 取消, words and height); 举报 offers the report's reasons. */
    @Test
    public void aCommentsSheetOffersReplyAndReport() throws Exception {
        host.logIn("13800000003", "travel789");
        openFromNotice("现在人多吗？");
        android.support.v7.widget.RecyclerView list = ScreenHost.all(host.front().getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class).get(0);
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertTrue(host.waitFor(() -> host.shows("ll_report") && host.find("ll_report").getHeight() > 0));
        assertTrue(host.find("ll_reply").getHeight() > 0 && host.find("tv_cancel").getHeight() > 0);
        assertFalse(host.shows("ll_delete_"));
        host.click("ll_report");
        assertTrue(host.waitFor(() -> host.shows("tv_reort_1") && ScreenHost.text(host.find("tv_reort_1")).length() > 0));
        // each reason and 取消 a row of a finger's height (they were 42 px words); 取消 closes the sheet
        assertTrue(host.waitFor(() -> host.find("tv_reort_1").getHeight() >= 88 && host.find("tv_reort_cancle").getHeight() >= 88));
        host.click("tv_reort_cancle");
        assertTrue(host.waitFor(() -> !host.shows("tv_reort_1")));
    }
}
