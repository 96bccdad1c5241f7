package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenvabex.app.host.ScreenHost;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Send a private message from a user's page: the conversation then stands in one's message list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    private String text(String id) {
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    /** The chat with 1003 as a user's page opens it ("send a message"), for 1001. */
    private void openChat() {
        Intent chat = new Intent(host.app, InformationDetail.class);
        Info to = new Info();
        to.setTouid("1003");
        to.setUserInfo_uid("1001");
        to.setUser_name("青禾");
        chat.putExtra("info", to);
        host.open(chat);
    }

    /** 私信 on 青禾's page opens the chat with her, titled with her name (not the sender's). */
    @Test
    public void theChatFromAUsersPageIsTitledWithTheirName() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        Info user = new Info();
        user.setFlag("是");
        user.setUid("1003");
        host.open(new Intent(host.app, com.lorvinix.view.PersionActivity.class).putExtra("info", user));
        assertTrue(host.waitFor(() -> host.text().contains("青禾")));
        host.click("llSendMessage");
        assertTrue(host.waitFor(() -> host.front() instanceof InformationDetail));
        assertEquals("青禾", text("tv_title_middle_information"));
    }

    /** A long chat opens on its latest page (ten messages, getPmViewByPage offset 10; a pull fetches the older ones). */
    @Test
    public void aLongChatOpensOnItsLatestMessages() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        for (int i = 101; i <= 112; i++) {
            new unnamed.GuideApi(host.app).sendPm("1003", "1001", "消息" + i, "");
        }
        openChat();
        android.widget.ListView list = ((com.mvc.pull.PullToRefreshListView) host.find("lv_infoDetail_information")).getRefreshableView();
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // a row wraps its message (it stacked every view of the list, left and right rows: one 2936 px row filled the list)
        assertTrue(host.waitFor(() -> list.getChildCount() > 5));
        // the input bar stands under the list, its send button a word (the screen was a flat column: the button 0 wide above the list)
        int[] send = new int[2], top = new int[2];
        host.find("btn_infomation_send").getLocationOnScreen(send);
        list.getLocationOnScreen(top);
        assertTrue(host.find("btn_infomation_send").getWidth() > 0 && send[1] >= top[1] + list.getHeight());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(ScreenHost.text(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.toString().contains("消息112") && !rows.toString().contains("消息101"));
    }

    /** A message that comes while the empty chat is open (its push) stands in the chat (the chat had no list yet: the screen crashed). */
    @Test
    public void aMessagePushedIntoAnEmptyChatIsShown() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        openChat();
        // the first load, with no messages, has ended
        assertTrue(host.waitFor(() -> !host.shows("coord_animat")));
        new unnamed.GuideApi(host.app).sendPm("1003", "1001", "在吗", "");
        host.app.sendBroadcast(new Intent(InformationDetail.BROADCAST_ACTION).putExtra("touid", "1001").putExtra("pushid", "1003"));
        assertTrue(host.waitFor(() -> host.text().contains("在吗")));
    }

    /** A received link to the article site that names no article, tapped, leaves the chat in front (the tap crashed the app). */
    @Test
    public void aTappedArticleSiteLinkWithoutAnArticleKeepsTheChat() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        new unnamed.GuideApi(host.app).sendPm("1003", "1001", "看看 http://article.chatsite.example/hot 这里", "");
        openChat();
        assertTrue(host.waitFor(() -> host.text().contains("article.chatsite.example/hot")));
        TextView link = host.holding("article.chatsite.example/hot");
        int at = link.getText().toString().indexOf("article.chatsite.example/hot");
        ((android.text.Spanned) link.getText()).getSpans(at, at, android.text.style.ClickableSpan.class)[0].onClick(link);
        host.waitFor(1000, () -> false);
        assertTrue(String.valueOf(host.front()), host.front() instanceof InformationDetail);
    }

    @Test
    public void sentMessageIsDeletedFromTheChat() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        openChat();
        host.type("et_information_message", "删掉这条");
        host.click("btn_infomation_send");
        assertTrue(host.waitFor(() -> host.shows("tv_send_time")));
        // a long press on the sent message, 删除: the row goes, and the chat read again has it no more
        host.find("tv_infoDetail_rightContent").performLongClick();
        host.click("tv_del");
        assertTrue(host.waitFor(() -> !host.shows("tv_infoDetail_rightContent")));
        openChat();
        assertTrue(!host.waitFor(3000, () -> host.shows("tv_infoDetail_rightContent")));
    }

    @Test
    public void sentMessageIsListed() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        openChat();
        host.type("et_information_message", "你好青禾");
        host.click("btn_infomation_send");
        assertTrue(host.waitFor(() -> host.shows("tv_send_time")));
        assertEquals("你好青禾", text("tv_infoDetail_rightContent"));
        // the private messages, as the message page opens them
        host.open(new Intent(host.app, InformationActivity.class).putExtra("code", 2));
        assertTrue(host.waitFor(() -> host.shows("tv_info_name")));
        assertEquals("青禾", text("tv_info_name"));
        assertEquals("你好青禾", text("tv_info_content"));
        // a long press on the conversation, 删除: it leaves the list, and the list read again
        android.widget.ListView list = (android.widget.ListView) host.find("lv_information_list");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        host.click("tv_del");
        assertTrue(host.waitFor(() -> !host.shows("tv_info_name")));
        host.open(new Intent(host.app, InformationActivity.class).putExtra("code", 2));
        assertTrue(!host.waitFor(3000, () -> host.shows("tv_info_name")));
    }

    /** Eleven conversations: the list shows ten, its load-more the eleventh (not all of them again). */
    @Test
    public void theConversationsComeTenAPage() {
        host.logIn("13800000001", "travel123");
        for (int u = 1002; u <= 1012; u++) {
            new unnamed.GuideApi(host.app).sendPm(String.valueOf(u), "1001", "你好", "");
        }
        host.open(new Intent(host.app, InformationActivity.class).putExtra("code", 2));
        android.widget.ListView list = (android.widget.ListView) host.find("lv_information_list");
        java.util.function.IntSupplier rows = () -> list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
        assertTrue(host.waitFor(() -> rows.getAsInt() == 10));
        ((com.mvc.newrefresh.Saila) host.find("swipeRefreshLayout_informationActivity")).setLoading(true);
        assertTrue(host.waitFor(() -> rows.getAsInt() == 11));
        host.waitFor(1000, () -> rows.getAsInt() > 11);
        assertEquals(11, rows.getAsInt());
    }

    /** The reminders, as the message page's 提醒 opens them (code 1): another's comment on one's article, with its writer; a finger on it
     *  opens the comment's reply screen, where a reply sent joins the article's comments. */
    @Test
    public void aCommentOnMyArticleIsInTheReminders() throws Exception {
        host.logIn("13800000002", "travel456");
        new unnamed.GuideApi(host.app).articleComment("5001", "1002", "后海酒吧街白天很安静。", "", "");
        host.logIn("13800000001", "travel123");
        // as the start does (SplashActivity.initApp): the remote config, whose switches open the comment lists
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        host.open(new Intent(host.app, InformationActivity.class).putExtra("code", 1));
        android.widget.ListView list = (android.widget.ListView) host.find("lv_information_list");
        assertTrue(host.waitFor(() -> list.getChildCount() == 1));
        // 返回 and the title 新提醒 in one row (they were stacked at the left)
        assertEquals(host.find("tv_informationActivity_back").getTop(), host.find("tv_infoAndRemind_title").getTop());
        // the writer came as the notice's author field, which the row does not read: the note carries it as the parser reads it
        assertEquals("阿岚", text("tv_ra_username"));
        assertEquals("评论了：后海酒吧街白天很安静。", text("tv_ra_right"));
        // it opened the article: the notice came as an article's, not a comment's (articlecomment, the article's tag in the note)
        host.tap("后海酒吧街白天很安静。");
        assertTrue(host.waitFor(() -> host.front() instanceof com.selvirix.ArticleCommentFromRemindActivity && host.text().contains("后海酒吧街白天很安静。")));
        // 返回 above the list; the box, with its hint, and 发送 beside it at the foot (发送 stood at the top left, the box cursor-wide)
        int[] back = new int[2], list2 = new int[2], box = new int[2], send = new int[2];
        host.find("tv_acfra_back").getLocationOnScreen(back);
        host.find("lv_acfra").getLocationOnScreen(list2);
        host.find("et_aacl_comment").getLocationOnScreen(box);
        host.find("tv_aacl_send").getLocationOnScreen(send);
        TextView input = (TextView) host.find("et_aacl_comment");
        assertTrue(back[1] < list2[1] && box[1] > list2[1] && input.getWidth() > input.getRootView().getWidth() / 2 && input.getHint().length() > 0
                && send[0] >= box[0] + input.getWidth() && Math.abs(send[1] + host.find("tv_aacl_send").getHeight() / 2 - box[1] - input.getHeight() / 2) < 10);
        host.type("et_aacl_comment", "下午去正好");
        host.click("tv_aacl_send");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        // the reply's row names its writer (it showed the phone number)
        assertTrue(host.waitFor(() -> host.text().contains("小舟\n刚刚\n回复 阿岚: 下午去正好")));
        // the notification prompt the sent reply brings up is put off; the article's comments, by the link under the comment (it had no word)
        host.tap("以后再说");
        host.tap("全部评论");
        assertTrue(host.waitFor(() -> host.front() instanceof com.selvirix.ArticleCommentActivity && host.text().contains("回复 阿岚: 下午去正好")));
    }

    /** A comment on one's live report in 提醒: a finger on it opens the report's comments from that comment. */
    @Test
    public void aCommentOnMyLiveOpensItsComments() throws Exception {
        host.logIn("13800000003", "travel789");
        new unnamed.GuideApi(host.app).addCommentBySource("1003", "7001", "7001", "", "live", "雷门人多吗");
        host.logIn("13800000002", "travel456");
        host.open(new Intent(host.app, InformationActivity.class).putExtra("code", 1));
        android.widget.ListView list = (android.widget.ListView) host.find("lv_information_list");
        assertTrue(host.waitFor(() -> ScreenHost.text(list).contains("雷门人多吗")));
        // it opened the report: the note named the report alone, not the comment, and not what was done (评论了)
        host.tap("雷门人多吗");
        assertTrue(host.waitFor(() -> host.front() instanceof LiveCommentListActivity && host.text().contains("雷门人多吗")));
    }

    /** The chat's 更多 opens its menu (FanPopupUtil.showPartnerMenu): one row, 举报, which opens the report reasons. */
    @Test
    public void theChatsMoreMenuOffersAReport() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        openChat();
        host.click("tvInfoMore");
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(host.app).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        android.widget.ListView menu = ScreenHost.all(pop.getContentView(), android.widget.ListView.class).get(0);
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals("举报", ScreenHost.text(menu.getAdapter().getView(0, null, menu)).trim());
        menu.performItemClick(null, 0, 0);
        assertTrue(host.waitFor(() -> host.shows("tv_reort_1") && text("tv_reort_1").length() > 0));
        // 其他原因: the written report is sent, and the server's answer is read out in the app's language
        host.click("tv_reort_4");
        assertTrue(host.waitFor(() -> host.front() instanceof EditReportActivity));
        // 取消 and 提交 in the title bar, the input a box with a hint (a 25 px dash)
        TextView box = (TextView) host.find("et_write_report");
        assertTrue(host.find("tv_edit_cancle").getTop() == host.find("tv_edit_commit").getTop() && box.getHint() != null && box.getWidth() > box.getRootView().getWidth() / 2);
        host.type("et_write_report", "骚扰信息");
        host.click("tv_edit_commit");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "提交成功".equals(ScreenHost.toast())));
    }

    /** An empty inbox (status 1, no pmlist), as InformationActivity reads the first page: no conversation, no crash. */
    @Test
    public void anEmptyInboxListsNoConversation() {
        java.util.List<Info> list = new com.mvc.parse.MessageParser().parsePmList("{\"status\":\"1\"}", null, new com.mvc.util.EmojiCodec(host.app));
        assertEquals(0, list.size());
    }
}
