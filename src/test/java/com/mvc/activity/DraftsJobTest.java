package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.mvc.info.Info;
import com.selvirix.ArticleIssueOrEditActivity;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An article left in the editor is saved as a draft on the way out; the Me tab's 草稿 -> 文章 lists it on the screen and deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DraftsJobTest {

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
    public void aSavedDraftIsListed() {
        host.logIn("13800000001", "travel123");
        Info info = new Info();
        info.setCodeActivity(1);
        host.open(new Intent(host.app, ArticleIssueOrEditActivity.class).putExtra("info", info));
        host.type("et_aioea_title", "胡同游草稿");
        host.click("tv_aioea_back");
        assertTrue(host.waitFor(() -> host.front() == null));
        host.open(new Intent(host.app, DraftsTypeActivity.class));
        host.click("relativeLayout_dta_article");
        assertTrue(host.text(), host.waitFor(() -> host.front() instanceof DraftsNewActivity
                && ScreenHost.text(host.find("lv_dna")).contains("胡同游草稿")));
        // a long press offers 删除: the draft goes, the list says there is none
        ListView list = (ListView) host.find("lv_dna");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        host.click("vertical_dialog_delete");
        assertTrue(host.text(), host.waitFor(() -> host.shows("tv_dna_noDrafts") && !ScreenHost.text(list).contains("胡同游草稿")));
    }

    /** A draft saved when the editor is left for another screen and again on the way out stays one draft; 下一步 with no title asks for one. */
    @Test
    public void aDraftSavedTwiceIsListedOnce() {
        com.hjq.toast.ToastUtils.init(host.app); // as the app's SdkInitializer does once the user agrees
        host.logIn("13800000001", "travel123");
        Info info = new Info();
        info.setCodeActivity(1);
        host.open(new Intent(host.app, ArticleIssueOrEditActivity.class).putExtra("info", info));
        host.click("relativeLayout_aioea_next");
        // it said 暂无草稿
        assertTrue(ScreenHost.toast(), host.waitFor(() -> ScreenHost.toast().contains("标题")));
        host.type("et_aioea_title", "胡同游草稿");
        // another screen over the editor: its pause saves the draft
        host.open(new Intent(host.app, DraftsTypeActivity.class));
        assertTrue(host.waitFor(() -> new unnamed.GuideApi(host.app).getMyArticleList("1001", "1").contains("胡同游草稿")));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleIssueOrEditActivity));
        host.click("tv_aioea_back");
        assertTrue(host.waitFor(() -> host.front() == null));
        host.open(new Intent(host.app, DraftsTypeActivity.class));
        host.click("relativeLayout_dta_article");
        assertTrue(host.text(), host.waitFor(() -> host.front() instanceof DraftsNewActivity
                && ScreenHost.text(host.find("lv_dna")).contains("胡同游草稿")));
        String listed = ScreenHost.text(host.find("lv_dna"));
        assertEquals(listed, listed.indexOf("胡同游草稿"), listed.lastIndexOf("胡同游草稿"));
    }

    /** A draft published from the publish settings (the editor hands on its draft id with the destination and label) leaves 草稿 -> 文章. */
    @Test
    public void aPublishedDraftLeavesTheDrafts() throws Exception {
        com.hjq.toast.ToastUtils.init(host.app);
        host.logIn("13800000001", "travel123");
        Info info = new Info();
        info.setCodeActivity(1);
        info.setTitle("胡同游草稿");
        info.setContent("从南锣鼓巷出发。");
        info.setPurposeName("北京");
        info.setGuideid("101");
        info.setTags("徒步");
        info.setTagId("2");
        info.setDraftsId(new org.json.JSONObject(new unnamed.GuideApi(host.app).saveArticleDraft("", "胡同游草稿", "", "101", "2", "", "", "", "1001")).getString("msg"));
        host.open(new Intent(host.app, com.selvirix.ArticleInfoActivity.class).putExtra("info", info));
        // 发布 waits for the content to be read
        assertTrue(host.waitFor(() -> {
            if (host.front() instanceof com.selvirix.ArticleInfoActivity) {
                host.click("tv_aia_issue");
            }
            return !(host.front() instanceof com.selvirix.ArticleInfoActivity);
        }));
        host.open(new Intent(host.app, DraftsTypeActivity.class));
        host.click("relativeLayout_dta_article");
        assertTrue(host.text(), host.waitFor(() -> host.front() instanceof DraftsNewActivity && host.shows("tv_dna_noDrafts")));
        // the empty list says so, under a title bar: 返回 and 我的草稿 in one row; 返回 leaves
                assertEquals("暂无草稿", ((android.widget.TextView) host.find("tv_dna_noDrafts")).getText().toString());
        int[] back = new int[2], title = new int[2];
        host.find("tv_dna_back").getLocationOnScreen(back);
        host.holding("我的草稿").getLocationOnScreen(title);
        assertTrue(back[0] < title[0] && back[1] <= title[1] && title[1] + host.holding("我的草稿").getHeight() <= back[1] + host.find("tv_dna_back").getHeight());
        host.click("tv_dna_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof DraftsNewActivity)));
    }

    /** A comment left unsent on an answer's comment screen (CommentWrite keeps it when the page goes) is listed under 草稿 -> 问答 (DraftsListActivity). */
    @Test
    public void anUnsentCommentIsListed() {
        host.logIn("13800000001", "travel123");
        Info answer = new Info();
        answer.setAid_("9501");
        host.open(new Intent(host.app, AnswerQuestionActivity.class).putExtra("info", answer));
        assertTrue(host.waitFor(() -> host.text().contains("阿岚")));
        host.click("ll_answer_comment");
        assertTrue(host.waitFor(() -> host.shows("tv_write")));
        host.click("tv_write");
        assertTrue(host.waitFor(() -> host.front() instanceof CommentWrite));
        // 返回 and 发布 in the title bar's row, the comment a full-width box with its hint under it (they were stacked words, the box text-wide)
        android.widget.TextView box = (android.widget.TextView) host.find("et_write_com");
        assertTrue(host.waitFor(() -> host.find("tv_back").getTop() == host.find("tv_publish").getTop() && host.find("tv_back").getBottom() <= box.getTop() && box.getWidth() * 3 > host.window().getWidth() * 2 && "写评论".equals(String.valueOf(box.getHint()))));
        host.type("et_write_com", "先买箱根周游券");
        host.open(new Intent(host.app, DraftsTypeActivity.class));
        // a title bar (返回 and 我的草稿 in one row), then the kinds as rows of a finger's height (42 px words at the left edge)
        android.view.View back = host.find("tv_dta_back"), title = host.holding("我的草稿"), qaa = host.find("relativeLayout_dta_qaa");
        assertTrue(back.getRight() <= title.getLeft() && title.getTop() < back.getBottom() && back.getBottom() <= qaa.getTop() && qaa.getHeight() >= 88);
        host.click("relativeLayout_dta_qaa");
        assertTrue(host.text(), host.waitFor(() -> host.front() instanceof DraftsListActivity && host.text().contains("先买箱根周游券")));
        // its title bar: 返回 (a finger's height) and 我的草稿 in one row above the list (the title stood at the foot); 返回 leaves
        android.view.View listBack = host.find("tv_draftsList_back"), listTitle = host.holding("我的草稿");
        int[] t = new int[2], l = new int[2];
        listTitle.getLocationOnScreen(t);
        host.find("lv_draftsList").getLocationOnScreen(l);
        assertTrue(listBack.getHeight() >= 88 && listBack.getRight() <= t[0] && t[1] + listTitle.getHeight() <= l[1]);
        host.click("tv_draftsList_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof DraftsListActivity)));
    }
}
