package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.info.Info;
import com.mvc.util.DetailCache;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;

/** A user's 问答 lists (MeAnswerDetailActivity): 回答 and 关注的问题 from the user's page, 我的提问 from 我的问答. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserQaListsJobTest {

    private final ScreenHost host = new ScreenHost();

    /** The screen width SplashActivity stores (the 动态 tab's report rows size their pictures by it). */
    @Before
    public void setUp() {
        host.app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putInt("phone_wid_origin", 720).commit();
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** Taps the counter with that id on the user's page and waits for the list it opens to show text. */
    private String openList(Activity page, int counter, String shows) {
        page.findViewById(counter).findViewById(R.id.btn_dynamicViewName).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof MeAnswerDetailActivity && host.rowText().contains(shows)));
        String rows = host.rowText();
        host.front().finish();
        host.waitFor(() -> host.front() == page);
        return rows;
    }

    @Test
    public void aUsersAnswersFollowedAndAskedQuestionsAreListed() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        // 1002 follows the question 1001 asked and 1002 answered, as the question page's 关注 does
        new GuideApi(host.app).addQFave("9001", "1002");
        Info info = new Info();
        info.setUid("1002");
        info.flag = "是";
        Activity page = host.open(new Intent(host.app, DynamicPersionPageActivity.class).putExtra("info", info));

        String answers = openList(page, R.id.dv_dpif_answer, "新宿坐小田急浪漫特快");
        assertTrue(answers, answers.contains("东京到箱根怎么走最方便？"));
        assertEquals("东京到箱根怎么走最方便？\n--\n", openList(page, R.id.dv_dpif_question, "东京到箱根"));

        MeAnswerActivity mine = host.open(new Intent(host.app, MeAnswerActivity.class));
        // 返回 and the title 我的问答 in a bar a finger's height (返回 was a bare word over the entries)
        assertTrue(ScreenHost.inRow(host.holding("返回"), host.holding("我的问答")) && host.holding("返回").getHeight() >= 88);
        host.tap("我的提问");
        assertTrue(host.waitFor(() -> host.front() instanceof MeAnswerDetailActivity && host.rowText().contains("东京到箱根怎么走最方便？")));
    }

    @Test
    public void theListLoadsItsNextPageWhenScrolledToTheEnd() throws Exception {
        LocalServer.start(host.app);
        for (int i = 0; i < 24; i++) {
            new GuideApi(host.app).addAnswer("1002", "9001", "第" + i + "个回答", false);
        }
        Info info = new Info();
        info.setStatus("answered");
        info.setUid("1002");
        MeAnswerDetailActivity list = host.open(new Intent(host.app, MeAnswerDetailActivity.class).putExtra("info", info));
        RecyclerView rv = list.findViewById(R.id.recyclerViewMadl);
        assertTrue(host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20));
        rv.scrollBy(0, 100000);
        assertTrue(host.waitFor(() -> rv.getAdapter().getItemCount() == 25));
    }

    /** The number a counter on the user's page shows. */
    private static String count(Activity page, int counter) {
        return ((TextView) page.findViewById(counter).findViewById(R.id.btn_dynamicViewNum)).getText().toString();
    }

    @Test
    public void theUsersPageCountsWhatItsListsHold() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        new GuideApi(host.app).addQFave("9001", "1002");
        Info info = new Info();
        info.setUid("1002");
        info.flag = "是";
        Activity page = host.open(new Intent(host.app, DynamicPersionPageActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(() -> "1".equals(count(page, R.id.dv_dpif_answer))));
        // the first tab (动态, the pager's start) is underlined as selected before any page change
        assertEquals(0xFF27A0C9, ((ColorDrawable) page.findViewById(R.id.tv_dynamicTab_leftLine).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) page.findViewById(R.id.tv_dynamicTab_rightLine).getBackground()).getColor());
        assertEquals("1 1 0 1 1 2", count(page, R.id.dv_dpif_question) + " " + count(page, R.id.dv_dpif_partner) + " " + count(page, R.id.dv_dpif_tip)
                + " " + count(page, R.id.dv_dpif_issue) + " " + count(page, R.id.dv_dpif_shaidan) + " " + count(page, R.id.dv_dpif_disclose));
        // 返回 and the name in a title bar; 关注 and 私信 side by side, a finger's height (all were stacked bare words)
        View back = host.find("tv_fans_back");
        View follow = host.find(host.shows("linearLayout_dpif_addFriend") ? "linearLayout_dpif_addFriend" : "linearLayout_dpif_beenAdded");
        assertTrue(ScreenHost.inRow(back, host.find("tv_dppg_middle")) && back.getHeight() >= 88);
        assertTrue(ScreenHost.inRow(follow, host.find("linearLayout_dpif_sendMessage")) && follow.getHeight() >= 88);
        // the head shorter than the screen; the 动态 tab lays out the user's items, on the screen once the head is scrolled away
        View scroll = page.findViewById(R.id.scrollable_layout);
        assertTrue(page.findViewById(R.id.relativeLayout_headAndName).getHeight() < scroll.getHeight());
        scroll.scrollTo(0, Integer.MAX_VALUE);
        assertTrue(host.waitFor(() -> ScreenHost.text(host.find("recyclerView_ddf")).contains("发布了约伴")));
        assertTrue(host.find("recyclerView_ddf").getGlobalVisibleRect(new Rect()));
        // the tab row stays at the top, over the pager
        int[] top = new int[2], tab = new int[2], pager = new int[2];
        scroll.getLocationOnScreen(top);
        host.find("tv_dynamicTab_left").getLocationOnScreen(tab);
        host.find("pager_fans2").getLocationOnScreen(pager);
        assertTrue(tab[1] >= top[1] && tab[1] + host.find("tv_dynamicTab_left").getHeight() <= pager[1]);
        host.click("tv_fans_back");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theUsersItemsShowFromAnOldSavedListWhenTheServerIsDown() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        Info info = new Info();
        info.setUid("1002");
        info.flag = "是";
        Activity page = host.open(new Intent(host.app, DynamicPersionPageActivity.class).putExtra("info", info));
        page.findViewById(R.id.scrollable_layout).scrollTo(0, Integer.MAX_VALUE);
        assertTrue(host.waitFor(() -> ScreenHost.text(host.find("recyclerView_ddf")).contains("发布了约伴")));
        host.click("tv_fans_back");
        // the saved list is two days old and the server is gone
        new DetailCache(host.app).writeLookFile("2000-01-01 00:00:00", "dynamic_ddf_time", "1002", "self");
        LocalServer.stop();
        host.open(new Intent(host.app, DynamicPersionPageActivity.class).putExtra("info", info)).findViewById(R.id.scrollable_layout).scrollTo(0, Integer.MAX_VALUE);
        assertTrue(host.waitFor(() -> ScreenHost.text(host.find("recyclerView_ddf")).contains("发布了约伴")));
    }

    @Test
    public void anAnswerInTheListOpensItsAnswerPage() throws Exception {
        LocalServer.start(host.app);
        Info info = new Info();
        info.setStatus("answered");
        info.setUid("1002");
        MeAnswerDetailActivity list = host.open(new Intent(host.app, MeAnswerDetailActivity.class).putExtra("info", info));
        RecyclerView rv = list.findViewById(R.id.recyclerViewMadl);
        assertTrue(host.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof AnswerQuestionActivity && host.text().contains("阿岚")));
        assertTrue(host.text(), host.text().contains("东京到箱根"));
    }

    /** Row k of the list brought on the screen: its view once laid out. */
    private View row(RecyclerView rv, int k) {
        rv.scrollToPosition(k);
        assertTrue(host.waitFor(() -> rv.findViewHolderForAdapterPosition(k) != null));
        return rv.findViewHolderForAdapterPosition(k).itemView;
    }

    @Test
    public void theUsersDynamicTabListsTheirDealsPartnerPostAnswerLikeAndFollowAndTapsOpenTheDealAndTheQuestion() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000002", "travel456");
        new GuideApi(host.app).follow("1002", "1001", "add");
        new GuideApi(host.app).zanArticle("5001", "1002");
        new GuideApi(host.app).addQFave("9001", "1002");
        Info info = new Info();
        info.setUid("1002");
        info.flag = "是";
        Activity page = host.open(new Intent(host.app, DynamicPersionPageActivity.class).putExtra("info", info));
        page.findViewById(R.id.scrollable_layout).scrollTo(0, Integer.MAX_VALUE);
        RecyclerView rv = (RecyclerView) host.find("recyclerView_ddf");
        // newest first (under the banner): the 爆料, 晒单 and older 爆料, the partner post, the answer, the reports and article;
        // then, undated, the like, the followed question and (page 2, loaded at the end) the follow
        assertTrue(host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11));
        row(rv, 10);
        assertTrue(host.waitFor(() -> ScreenHost.text(row(rv, 9)).contains("小舟")));
        // the liked article, under its author's name
        String like = ScreenHost.text(row(rv, 9));
        assertTrue(like, like.contains("小舟") && like.contains("的文章") && like.contains("北京胡同一日游"));
        String fave = ScreenHost.text(row(rv, 10));
        assertTrue(fave, fave.contains("阿岚") && fave.contains("关注问题") && fave.contains("东京到箱根怎么走最方便？"));
        // scrolled from the top to the end, the list loads page 2: the follow
        row(rv, 0);
        rv.scrollBy(0, 100000);
        assertTrue(host.waitFor(() -> rv.getAdapter().getItemCount() == 12 && ScreenHost.text(row(rv, 11)).contains("小舟")));
        String[] deals = {"发布了爆料 上海往返东京特价机票", "发布了晒单 上海飞东京往返", "发布了爆料 北京飞东京单程980元"};
        for (int k = 1; k <= 3; k++) {
            String deal = ScreenHost.text(row(rv, k));
            assertTrue(deal, deal.contains("阿岚") && deal.contains(deals[k - 1].split(" ")[0]) && deal.contains(deals[k - 1].split(" ")[1]));
        }
        String partner = ScreenHost.text(row(rv, 4));
        assertTrue(partner, partner.contains("发布了约伴") && partner.contains("~") && partner.contains("东京"));
        assertTrue(ScreenHost.text(row(rv, 5)).startsWith("东京到箱根怎么走最方便？\n阿岚\n新宿坐小田急浪漫特快，到箱根汤本再换登山巴士。\n回答了问题"));
        // the 晒单 opens its page
        row(rv, 2).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof ShaiDanDiscloseDetailActivity && host.text().contains("淡季含税1180元")));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() == page));
        row(rv, 5).findViewById(R.id.tv_discovery_fragment_subject).performClick();
        // the subject opens the question page (its answers listed)
        assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.QaaQuestionActivity && host.text().contains("新宿坐小田急浪漫特快")));
    }
}
