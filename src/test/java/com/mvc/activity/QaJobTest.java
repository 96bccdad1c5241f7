package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinix.util.config.ConfigUtil;
import com.mvc.editor.RichEditor;
import com.mvc.info.Info;
import com.mvc.pull.PullToRefreshBase;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 问答: a question's page as IntentUtil opens it, and an answer written as QaaQuestionAdapter's 回答 opens the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QaJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.logIn("13800000001", "travel123");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    private CharSequence reply() {
        return ((android.widget.TextView) host.find("tv_qaaQuestion_reply")).getText();
    }

    /** The text of the question page's rows. */
    private String questionPage(String qid) {
        Info info = new Info();
        info.setQid_(qid);
        host.open(new Intent(app, QaaQuestionActivity.class).putExtra("info", info));
        StringBuilder sb = new StringBuilder();
        host.waitFor(10000, () -> {
            sb.setLength(0);
            for (ListView lv : ScreenHost.all(host.front().getWindow().getDecorView(), ListView.class)) {
                for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                    sb.append(ScreenHost.text(lv.getAdapter().getView(i, null, lv)));
                }
            }
            return sb.indexOf("阿岚") >= 0;
        });
        return sb.toString();
    }

    @Test
    public void aPostedAnswerIsListedUnderItsQuestion() {
        assertTrue(questionPage("9001").contains("新宿坐小田急浪漫特快"));
        // laid out on the screen
        assertTrue(host.waitFor(() -> host.text().contains("新宿坐小田急浪漫特快")));
        host.close();

        Info info = new Info();
        info.setQid_("9001");
        info.setCodeActivity(1);
        QaaEditAnswerActivity editor = host.open(new Intent(app, QaaEditAnswerActivity.class).putExtra("info", info));
        ((RichEditor) editor.findViewById(R.id.richEditor_qeaa)).setHtml("也可以坐高速巴士直达箱根。");
        editor.findViewById(R.id.tv_qeaa_publish).performClick();
        // status 1 opens the new answer's page and closes the editor
        assertTrue(host.waitFor(10000, editor::isFinishing));
        assertEquals(AnswerQuestionActivity.class.getName(), host.started);
        host.close();

        String page = questionPage("9001");
        assertTrue(page, page.contains("也可以坐高速巴士直达箱根"));
        assertTrue(page.contains("新宿坐小田急浪漫特快"));
        // the second answer's row carries none of the head's buttons (回答, 邀请, 更多: linearLayout_qaaQuestion_reply, hidden below row 0)
        assertTrue(host.waitFor(() -> host.text().contains("也可以坐高速巴士直达箱根")));
        assertEquals(1, ScreenHost.all(host.front().getWindow().getDecorView(), android.widget.Button.class).stream()
                .filter(b -> b.getId() == R.id.tv_qaaQuestion_reply && b.isShown()).count());
    }

    /** The question's 更多 offers 举报 and 取消 (the dialog's two boxes held no word); a reason picked is sent. */
    @Test
    public void aQuestionIsReportedFromItsMoreMenu() {
        questionPage("9001");
        host.click("tv_qaaQuestion_point3");
        host.tap("举报");
        host.click("tv_reort_1");
        assertTrue(host.waitFor(() -> host.served("report of question 9001: 广告")));
    }

    /** A question whose text links a post with a price in its title ($) opens with its answers (the title was read as a group
     *  reference and the page failed to build). */
    @Test
    public void aQuestionLinkingAPostWithADollarInItsTitleOpens() throws Exception {
        unnamed.GuideApi api = new unnamed.GuideApi(app);
        String qid = new org.json.JSONObject(api.addQuestion("1001", "箱根住一晚要多少？", "201",
                "看到这篇：|ptid=9001&9501|箱根温泉旅馆 120$/晚|/ptid|", "201")).getString("msg");
        api.addAnswer("1002", qid, "淡季一百多美元就够了。", false);
        String page = questionPage(qid);
        assertTrue(page, page.contains("淡季一百多美元就够了"));
    }

    @Test
    public void aDeletedAnswerIsBroughtBackByItsAuthorFromTheQuestionPage() {
        host.logIn("13800000002", "travel456");
        // the answer page's 删除 (AnswerQuestionActivity)
        new unnamed.GuideApi(app).deleteById("1002", "answer", "9501");
        Info info = new Info();
        info.setQid_("9001");
        host.open(new Intent(app, QaaQuestionActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(20000, () -> host.shows("tv_qaaQuestion_reply") && "恢复回答".contentEquals(reply())));
        host.click("tv_qaaQuestion_reply");
        // restored, the page reloads: its 回答 button no longer offers it
        assertTrue(host.waitFor(10000, () -> host.shows("tv_qaaQuestion_reply") && !"恢复回答".contentEquals(reply())));
        host.close();
        assertTrue(questionPage("9001").contains("新宿坐小田急浪漫特快"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the tag's lines
    public void aTopicFoundByItsNameIsAddedToTheQuestion() {
        // the ask page's 话题 (QaaNewQuestionDesActivity2) opens the chosen topics; their 添加 opens the search
        host.open(new Intent(app, QaaNewQuestionDesActivity2.class).putExtra("question", "箱根住哪里"));
        host.click("qaa_newques_gambit");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaAddedGambit));
        host.click("qaa_add_more");
        host.type("et_newQuestionInvite", "东");
        ListView found = (ListView) host.find("lv_question");
        assertTrue(host.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        found.performItemClick(null, 0, 0);
        assertTrue(host.waitFor(() -> host.front() instanceof QaaAddedGambit && host.text().contains("东京")));
        // 完成 brings it back to the ask page as a tag on one line (it broke into 东 / 京)
        host.tap("完成");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaNewQuestionDesActivity2 && host.find("qaa_new_tag").getHeight() > 0));
        assertEquals(1, host.holding("东京").getLineCount());
    }

    @Test
    public void anEmptyAnswerIsNotSent() {
        Info info = new Info();
        info.setQid_("9001");
        info.setCodeActivity(1);
        QaaEditAnswerActivity editor = host.open(new Intent(app, QaaEditAnswerActivity.class).putExtra("info", info));
        editor.findViewById(R.id.tv_qeaa_publish).performClick();
        host.waitFor(1500, () -> false);
        assertFalse(editor.isFinishing());
        host.close();
        assertFalse(questionPage("9001").contains("也可以"));
    }

    /** The ask screen as QaaNewQuestionActivity's 继续 opens it (with the typed question): its description row opens the description editor, whose text comes back into the row; its topics row opens the topic list. */
    @Test
    public void aNewQuestionTakesItsDescriptionAndTopicsFromItsRows() {
        host.open(new Intent(app, QaaNewQuestionDesActivity2.class).putExtra("question", "箱根住哪里"));
        assertTrue(host.find("qaa_newques_desc").getHeight() > 0 && host.find("qaa_newques_gambit").getHeight() > 0);
        // a title bar (返回, the title, 发布 in one row), the question a full-width box with its hint under it, 提交 a button a finger's height
        View back = host.find("tv_qDes_back"), publish = host.find("tv_qDes_right"), submit = host.find("tv_new_question_submit");
        TextView box = (TextView) host.find("et_qDes_input");
        assertTrue(back.getRight() < host.holding("提问").getLeft() && publish.getTop() == back.getTop() && back.getBottom() <= box.getTop());
        assertTrue(box.getWidth() * 3 > host.window().getWidth() * 2 && box.getHint() != null && submit.getHeight() >= 80 && submit.getWidth() * 2 > host.window().getWidth());
        host.click("qaa_newques_desc");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaAddQuestionDescribleActivity));
        // the same bar (返回, 添加描述, 提交 a finger's height) over a full-width box with its hint; no back picture under it
        back = host.find("tv_qDes_back");
        submit = host.find("tv_new_question_submit");
        box = (TextView) host.find("et_qDes_input");
        assertTrue(back.getRight() < host.holding("添加描述").getLeft() && submit.getTop() == back.getTop() && submit.getHeight() >= 88 && back.getBottom() <= box.getTop());
        assertTrue(box.getWidth() * 3 > host.window().getWidth() * 2 && box.getHint() != null && !host.shows("tv_qDes_pic"));
        host.type("et_qDes_input", "两天一夜，预算中等");
        host.click("tv_new_question_submit");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaNewQuestionDesActivity2
                && "两天一夜，预算中等".equals(((TextView) host.find("arrow_text")).getText().toString())));
        host.click("qaa_newques_gambit");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaAddedGambit));
        // its bar: 返回 and 完成 a finger's height in one row, above the topics
        back = host.find("tv_newQuestion_back");
        View done = host.find("ll_add");
        assertTrue(back.getHeight() >= 88 && done.getTop() == back.getTop() && done.getHeight() >= 88 && back.getBottom() <= host.find("qaa_add_more").getTop());
    }

    /** A topic's page (QaaGambitActivity, as GambitFragment opens it with the topic in "info"): 全部 and 动态 list its questions; the
     * loading pictures and 重新加载 sit in the overlay and the failure box the code hides once the list is in. */
    @Test
    public void aTopicsPageListsItsQuestionsUnderItsTabs() {
        Info tokyo = new Info();
        tokyo.setTagId("201");
        host.open(new Intent(app, QaaGambitActivity.class).putExtra("info", tokyo));
        // the tabs stand in the list's first row (QaaFragmentAdapter's); the page's copy floats over the list only once that row has scrolled away
        assertTrue(host.waitFor(() -> host.shows("tv_all_qaaAdapter")));
        assertFalse(host.shows("frame_gambit_tab"));
        host.click("tv_all_qaaAdapter");
        // 全部's own page lists it: the screen shows the question elsewhere before that page's answer came
        assertTrue(host.text(), host.waitFor(() -> host.shows("lv_qaa_all") && ScreenHost.text(page(host.find("lv_qaa_all"))).contains("东京到箱根怎么走最方便？")));
        View all = page(host.find("lv_qaa_all"));
        assertFalse(ScreenHost.text(all), ScreenHost.text(all).contains("重新加载"));
        // the page's own title bar and tab copy stand in their (hidden) boxes, not loose around its list, which takes the page
        assertFalse(host.shows("tv_all_qaaFragment") || host.shows("tv_qaa_questionAll"));
        assertTrue(host.find("swipeRefreshLayout_qaaFragmentAll").getHeight() * 4 > all.getHeight() * 3);
        // the title row stands above the list, whose first row holds the tabs over their underlines (a row was 704 px, its tab words loose in it), and 全部's page covers 精华's
        int[] title = new int[2], tab = new int[2];
        host.find("tv_qaa_cityName_dynamic").getLocationOnScreen(title);
        all.findViewById(R.id.tv_all_qaaAdapter).getLocationOnScreen(tab);
        assertTrue(host.find("tv_qaa_cityName_dynamic").getHeight() > 0 && all.findViewById(R.id.tv_all1_qaaAdapter).getHeight() > 0);
        assertTrue(title[1] + host.find("tv_qaa_cityName_dynamic").getHeight() <= tab[1]);
        assertEquals(0xFF, ((android.graphics.drawable.ColorDrawable) all.getBackground()).getAlpha());
        // the 动态 tab (its box had no label and no height: no finger could reach it) shows the newest questions
        assertTrue(all.findViewById(R.id.relativeLayout_standard_qaaAdapter).getHeight() > 0);
        all.findViewById(R.id.relativeLayout_standard_qaaAdapter).performClick();
        assertTrue(host.waitFor(() -> host.shows("lv_qaa_standard") && ScreenHost.text(host.find("lv_qaa_standard")).contains("东京到箱根怎么走最方便？")));
        // the title bar reads 返回 (once: it read 返回返回), 话题, 搜索, 分享 from left to right in one row, and 返回 leaves
                View back = host.holding("返回"), search = host.find("coord_search_question"), share = host.holding("分享");
        View name = host.find("tv_qaa_cityName_dynamic");
        assertEquals(1, ScreenHost.all(host.window(), TextView.class).stream().filter(v -> v.isShown() && "返回".contentEquals(v.getText())).count());
        assertTrue(back.getRight() <= name.getLeft() && name.getRight() <= search.getLeft() && search.getRight() <= share.getLeft());
        assertTrue(back.getTop() < name.getBottom() && name.getTop() < search.getBottom() && search.getTop() < share.getBottom() && share.getTop() < back.getBottom());
        Activity page = host.front();
        host.tap("返回");
        assertTrue(host.waitFor(page::isFinishing));
    }

    /** A user reaches a topic's page from the travel partners' banner of the destination (its third picture, module wenda_tags). */
    @Test
    public void aTopicsPageOpensFromThePartnersBanner() {
        app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putString(unnamed.PrefKeys.KEY_DESTINATION_ID, "201").putInt("phone_wid_origin", 720).commit();
        host.open(new Intent(app, PartnerPlaceActivity.class).putExtra("code", 0));
        android.view.ViewGroup list = (android.view.ViewGroup) host.find("recyclerView_partnerFragment");
        assertTrue(host.waitFor(() -> list.getChildCount() > 2));
        android.widget.GridView dots = list.getChildAt(0).findViewById(R.id.m_grid_btn);
        dots.performItemClick(null, 2, 2);
        host.waitFor(500, () -> false);
        list.getChildAt(0).findViewById(R.id.m_viewpager).findViewById(2).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof QaaGambitActivity && host.shows("tv_all_qaaAdapter")));
        assertEquals("201", ((Info) host.front().getIntent().getSerializableExtra("info")).getTagId());
    }

    /** The tab's page holding the list: its box in the topic page's frame. */
    private static View page(View list) {
        while (!(list.getParent() instanceof android.widget.FrameLayout)) {
            list = (View) list.getParent();
        }
        return list;
    }

    /** A topic's page links its child topics (its header's 子话题, shown when it has them): they are listed (wenda:tfc). */
    @Test
    public void aTopicsChildTopicsAreListed() {
        Info beijing = new Info();
        beijing.setTagId("101");
        host.open(new Intent(app, QaaGambitActivity.class).putExtra("info", beijing));
        assertTrue(host.waitFor(() -> host.shows("tv_all_qaaAdapter")));
        host.click("tv_all_qaaAdapter");
        assertTrue(host.waitFor(() -> host.text().contains("子话题")));
        host.click("tv_gambit_childRight");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaGambitFatherAndChildActivity && host.text().contains("上海") && host.text().contains("成都")));
    }

    /** A pull on a topic's child topics while offline says so, and the list's refresh ends (it stayed refreshing). */
    @Test
    public void aPullOnChildTopicsWhileOfflineEndsTheRefresh() {
        Info beijing = new Info();
        beijing.setTagId("101");
        beijing.setType_("c");
        host.open(new Intent(app, QaaGambitFatherAndChildActivity.class).putExtra("info", beijing));
        assertTrue(host.waitFor(() -> host.text().contains("上海") && host.text().contains("成都")));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) host.find("lv_gambitFC_");
        host.pull("lv_gambitFC_");
        assertTrue(host.waitFor(() -> !list.isRefreshing()));
    }

    /** The ask screen's first step, as the 问答 page's 提问 opens it (QaaNewQuestionActivity): the typed question lists the asked ones like it, and 继续 takes it on. */
    @Test
    public void aTypedQuestionListsTheAskedOnesAndGoesOn() {
        host.open(new Intent(app, QaaNewQuestionActivity.class));
        // the question goes in a box with its hint, below the title bar with 返回 (a 12 dp dash with no hint; 返回 stood at the bottom)
        TextView input = (TextView) host.find("et_newQuestionInvite");
        int[] in = new int[2], back = new int[2];
        input.getLocationOnScreen(in);
        host.find("tv_newQuestion_back").getLocationOnScreen(back);
        assertTrue(input.getWidth() * 2 > host.window().getWidth() && input.getHint() != null && back[1] + host.find("tv_newQuestion_back").getHeight() <= in[1]);
                // 取消 and the clear picture stand at the box's right in its row, the back picture in the title bar (all were loose at the foot)
        int[] cancel = new int[2], clear = new int[2], pic = new int[2];
        host.find("tv_newQuestionInvite_cancel").getLocationOnScreen(cancel);
        host.find("img_newQuestionInvite_delete").getLocationOnScreen(clear);
        host.find("tv_newQuestion_pic").getLocationOnScreen(pic);
        assertTrue(in[0] + input.getWidth() <= clear[0] && clear[0] < cancel[0] && Math.abs(cancel[1] - in[1]) < input.getHeight() && Math.abs(clear[1] - in[1]) < input.getHeight());
        assertTrue(pic[1] < back[1] + host.find("tv_newQuestion_back").getHeight() && pic[1] >= back[1]);
        host.type("et_newQuestionInvite", "箱根");
        ListView asked = (ListView) host.find("lv_question");
        assertTrue(host.waitFor(() -> asked.getChildCount() == 1 && ScreenHost.text(asked).contains("东京到箱根怎么走最方便？")));
        // 继续 had no word and stood outside the box the search shows
        assertTrue(host.find("tv_continue").getHeight() > 0);
        host.click("tv_continue");
        assertTrue(host.waitFor(() -> host.front() instanceof QaaNewQuestionDesActivity2));
        assertEquals("箱根", host.front().getIntent().getStringExtra("question"));
    }

    /** A question typed and left at once (返回 within the half second the search waits for) is not searched after the screen closed. */
    @Test
    public void aQuestionLeftAtOnceIsNotSearched() {
        QaaNewQuestionActivity ask = host.open(new Intent(app, QaaNewQuestionActivity.class));
        host.type("et_newQuestionInvite", "箱根");
        host.click("tv_newQuestion_back");
        host.waitFor(2000, () -> false);
        assertTrue(ask.isDestroyed());
        assertEquals(null, ((ListView) ask.findViewById(R.id.lv_question)).getAdapter());
    }
}
