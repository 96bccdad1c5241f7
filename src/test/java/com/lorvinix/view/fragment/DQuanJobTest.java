/*
 * Launches the app to the D圈 tab and checks its feed against the LocalServer's data: which row
 * holders appear, the text they bind and which screen a tap opens. It also checks the publish
 * popup, the header's search and channel controls, and the channel pager. Most tests go through
 * start(), then poll in short wait steps while collect walks the view tree and files holders into
 * fixed slots of a rows array. It also records, in list, the RecyclerView that held the first 晒单
 * row so later scrolling can target it. One test skips the UI and parses a server reply into
 * MixtureModel rows directly.
 */
package com.lorvinix.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelin.HolderAnswerNew;
import com.dalnelin.HolderDiscloseDquan1225;
import com.dalnelin.HolderLiveNew0910;
import com.dalnelin.HolderQuestionNew;
import com.dalnelin.HolderShaiDanEssence;
import com.lorvinix.model.MixtureModel;
import com.mvc.parse.DiscoveryParser;
import com.mvc.util.EmojiCodec;
import com.dalnelin.HolderShaiDanDquan0910;
import com.mvc.activity.HomepageActivity2;
import com.zenvabex.app.R;
import com.zenvabex.app.host.AppLauncher;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.mvc.persionpage.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GuideApi;
import unnamed.ShaiDanApi;

/** The D圈 tab, where the app opens at first start: its feed lists the 晒单 of the located city, a shared live report and an answered question there; the feed's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DQuanJobTest {

    @After
    public void tearDown() {
        // Stops the server each test started, also after a failing assertion.
        LocalServer.stop();
    }

    @Test
    public void dQuanListsADealAndASharedLiveOfTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // the city that the app's IP lookup stores
        app.getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit().putString("citydq0720", "东京").commit();
        AppLauncher host = start();
        // Five slots let collect also fill 3 (unanswered question) and 4 (essence 晒单). It leaves
        // 爆料 out because that slot needs a length above 5.
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[5];
        // A one-element array, so collect can hand back the RecyclerView that held the first 晒单
        // row.
        RecyclerView[] list = new RecyclerView[1];
        // Up to 100 steps of 100 ms. The loop ends once slot 0 is filled, which also sets list[0].
        for (int i = 0; i < 100 && rows[0] == null; i++) {
            host.step("wait 100");
            if (host.front() instanceof HomepageActivity2) {
                collect(host.front().getWindow().getDecorView(), rows, list);
            }
        }
        assertNotNull("a 晒单 row", rows[0]);
        View deal = rows[0].itemView;
        // text casts the found view to TextView. A missing id therefore fails with an exception
        // rather than an assertion message.
        assertEquals("上海飞东京往返，淡季含税1180元，提前一个月订的。", text(deal, R.id.line5));
        assertEquals("上海", text(deal, R.id.tvInsddiChuFa));
        assertEquals("东京", text(deal, R.id.tvInsddiFanHui));
        assertEquals("1180", text(deal, R.id.tvInsddiPrice));
        assertEquals("阿岚", text(deal, R.id.tvInclUserName));
        assertEquals(View.VISIBLE, deal.findViewById(R.id.relativeLayoutIncludePics).getVisibility());
        assertEquals("2", text(deal, R.id.tvIncludePicsNum));

        // down to the list's end, where the load-more row (not a MixtureModel) is added and shown
        for (int i = 0; i < list[0].getAdapter().getItemCount(); i++) {
            // getItemCount is read again on each pass, so rows appended while scrolling, such as
            // the load-more row, are reached too.
            list[0].scrollToPosition(i);
            host.step("wait 100");
            // Collecting from list[0] alone keeps the slots filled from this feed only, not from
            // other lists on the screen.
            collect(list[0], rows, list);
        }
        // Gives rows loaded at the list's end time to bind before the live, essence and answer
        // slots are checked.
        host.step("wait 1500");
        assertNotNull("a shared live row", rows[1]);
        View live = rows[1].itemView;
        assertEquals("浅草寺今天人不多，雷门前可以慢慢拍照。", text(live, R.id.tvIncludeSubject0));
        assertEquals("分享", text(live, R.id.tvIntiType));
        assertEquals("阿岚", text(live, R.id.tvInclUserName));
        assertEquals(View.VISIBLE, live.findViewById(R.id.relativeLayoutIncludePics).getVisibility());
        // 1001's 北京到东京 晒单 is marked essence (is_essence 1): its own row
        assertNotNull("an essence 晒单 row", rows[4]);
        assertEquals("北京到东京单程890元。", text(rows[4].itemView, R.id.tvIncludeSubject0));
        // 东京's answered question, whose tap opens the answer
        View answer = rows[2].itemView;
        assertEquals("东京到箱根怎么走最方便？", text(answer, R.id.tvIncludeSubject1));
        assertEquals("新宿坐小田急浪漫特快，到箱根汤本再换登山巴士。", text(answer, R.id.tvVhAnswerContent));
        // A positive height shows the answer text was laid out on the 360×640 dp screen set by
        // @Config, not merely bound.
        assertEquals(true, answer.findViewById(R.id.tvVhAnswerContent).getHeight() > 0);
        answer.performClick();
        host.step("wait 2000");
        // The class is compared by its name string, so no compile-time reference to the activity
        // is needed.
        assertEquals("com.mvc.activity.AnswerQuestionActivity", host.front().getClass().getName());
    }

    /** A question of the located city that no one has answered yet stands in the feed as itself (HolderQuestionNew); a tap opens the question. */
    @Test
    public void anUnansweredQuestionIsListedAndOpensTheQuestion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        app.getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit().putString("citydq0720", "东京").commit();
        // The question is added before the app starts, so the first feed load can include it. The
        // reply's msg is its id, checked later against the screen the tap opens.
        String qid = new org.json.JSONObject(new GuideApi(app).addQuestion("1002", "浅草寺早上几点开门？", "", "想赶在人少的时候去。", "201")).getString("msg");
        AppLauncher host = start();
        // Four slots admit the question (slot 3) but not the essence or 爆料 slots.
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[4];
        RecyclerView[] list = new RecyclerView[1];
        for (int i = 0; i < 100 && rows[0] == null; i++) {
            host.step("wait 100");
            if (host.front() instanceof HomepageActivity2) {
                collect(host.front().getWindow().getDecorView(), rows, list);
            }
        }
        // Scrolls one position per step and stops when slot 3 fills or the items run out.
        for (int i = 0; rows[3] == null && i < list[0].getAdapter().getItemCount(); i++) {
            list[0].scrollToPosition(i);
            host.step("wait 100");
            collect(list[0], rows, list);
        }
        assertNotNull("a question row", rows[3]);
        assertEquals("浅草寺早上几点开门？", text(rows[3].itemView, R.id.tvIncludeSubject1));
        assertEquals("阿岚", text(rows[3].itemView, R.id.tvInclUserName));
        rows[3].itemView.performClick();
        host.step("wait 2000");
        assertEquals("com.mvc.activity.QaaQuestionActivity", host.front().getClass().getName());
        // The opened screen receives an Info as the serializable extra "info". Its question id
        // must equal the one the server returned.
        assertEquals(qid, ((com.mvc.info.Info) host.front().getIntent().getSerializableExtra("info")).getQid_());
    }

    /** The located city's 爆料 the app has not been sent yet follow the 晒单 (HolderDiscloseDquan1225); a tap opens the 爆料. */
    @Test
    public void aScoopOfTheLocatedCityIsListedAndOpensTheScoop() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        app.getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit().putString("citydq0720", "东京").commit();
        AppLauncher host = start();
        // Six slots admit every holder type collect knows, including 爆料 in slot 5, which keeps the
        // first one found.
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[6];
        RecyclerView[] list = new RecyclerView[1];
        for (int i = 0; i < 100 && rows[0] == null; i++) {
            host.step("wait 100");
            if (host.front() instanceof HomepageActivity2) {
                collect(host.front().getWindow().getDecorView(), rows, list);
            }
        }
        for (int i = 0; rows[5] == null && i < list[0].getAdapter().getItemCount(); i++) {
            list[0].scrollToPosition(i);
            host.step("wait 100");
            collect(list[0], rows, list);
        }
        assertNotNull("a 爆料 row", rows[5]);
        assertEquals("上海往返东京特价机票，含税往返1280元。", text(rows[5].itemView, R.id.tvIncludeSubject0));
        assertEquals("1280", text(rows[5].itemView, R.id.tvInsddiPrice));
        rows[5].itemView.performClick();
        host.step("wait 2000");
        assertEquals("com.lorvinix.view.ShaiDanDiscloseDetailActivity", host.front().getClass().getName());
    }

    @Test
    public void theFeedListsOnlyThe晒单AskedForAndTheLivesOfTheLocatedPlaceSharedOnesApart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // ShaiDanApi's reply string goes straight into DiscoveryParser, so this test checks the
        // built MixtureModel list without any screen.
        ShaiDanApi api = new ShaiDanApi(app);
        DiscoveryParser parser = new DiscoveryParser();
        MixtureModel asked = new MixtureModel();
        // The same configured instance is passed to both parses below, so both use the same
        // options.
        asked.setParseCache(true);
        asked.setShowTopView(false);
        // 7001 is a scoop (爆料), not a 晒单: it comes as 上海's 爆料 not sent yet (7003 was); of 上海 there is an article and no live report
        MixtureModel shanghai = parser.parseDiscoveryList(asked, api.fetchShaiDanList("", "7001,7101", ",7003", "", "", "", "", "上海市", "", "1"),
                new EmojiCodec(app), app.getSharedPreferences("spdq0708", 0), null);
        // Each row becomes viewType:id, so the whole order and type mix compare as one string.
        List<String> rows = new ArrayList<>();
        for (MixtureModel m : shanghai.getList()) {
            rows.add(m.getViewType() + ":" + m.getIdString());
        }
        // Expected: the asked 晒单 7101 as type 207 first, then the 爆料 7001 as 208, then the article
        // 5003 as 203.
        assertEquals("[207:7101, 208:7001, 203:5003]", rows.toString());
        // With every filter empty, the reply is not limited to 上海, so lives of several places come
        // back.
        MixtureModel all = parser.parseDiscoveryList(asked, api.fetchShaiDanList("", "", "", "", "", "", "", "", "", "1"),
                new EmojiCodec(app), app.getSharedPreferences("spdq0708", 0), null);
        List<String> lives = new ArrayList<>();
        for (MixtureModel m : all.getList()) {
            // Only view types 204 and 218 are kept. substring(0, 3) trims each subject to three
            // characters, so a shorter subject would throw here.
            if (m.getViewType() == 204 || m.getViewType() == 218) {
                lives.add(m.getViewType() + ":" + m.getFormModel().getSubject().substring(0, 3) + ":" + m.getFormModel().getIdString());
            }
        }
        // the id the live detail screen is opened with
        assertEquals("[204:太和殿:7004, 204:考山路:7003, 204:故宫午:7002, 218:浅草寺:7001]", lives.toString());
    }

    /** The D圈 tab's 发布 (onPublishClicked): its popup offers 晒单 and 爆料 (经验分享 hidden under home), and 爆料 opens the publish form. */
    @Test
    public void publishOffers晒单And爆料And爆料OpensItsForm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        AppLauncher host = start();
        host.step("click mixture_fragment_layout_2");
        // Robolectric's shadow application returns the most recently shown PopupWindow, which is
        // the one the click just opened.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf((android.app.Application) app).getLatestPopupWindow();
        assertEquals(true, pop.isShowing());
        View disclose = pop.getContentView().findViewById(R.id.relativeLayoutSdapDisclose);
        // The label is read as the first child of the 爆料 entry, so that entry's layout must keep
        // its TextView first.
        assertEquals("爆料", ((TextView) ((ViewGroup) disclose).getChildAt(0)).getText().toString());
        // A height above zero shows both entries were laid out, unlike the hidden 经验分享 entry.
        assertEquals(true, disclose.getHeight() > 0 && pop.getContentView().findViewById(R.id.relativeLayoutSdapShaiDan).getHeight() > 0);
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.relativeLayoutSdapJingYan).getVisibility());
        disclose.performClick();
        host.step("wait 500");
        assertEquals("com.lorvinix.view.ShaiDanPublishActivity", host.front().getClass().getName());
    }

    /** The header's search box opens the search screen (onSearchClicked); its 全部频道 lists the channels (toggleChannelPopup). */
    @Test
    public void headerSearchOpensSearchAndAllChannelsListsTheChannels() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        AppLauncher host = start();
        View root = host.front().getWindow().getDecorView();
        View channels = root.findViewById(R.id.mixture_fragment_layout_3);
        // Both header controls must be laid out with a height before they are clicked.
        assertEquals(true, root.findViewById(R.id.mixture_fragment_layout_1).getHeight() > 0 && channels.getHeight() > 0);
        host.step("click mixture_fragment_layout_3");
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf((android.app.Application) app).getLatestPopupWindow();
        assertEquals(true, pop != null && pop.isShowing());
        // The second click toggles the channel popup off before the search box is clicked.
        host.step("click mixture_fragment_layout_3");
        host.step("click mixture_fragment_layout_1");
        host.step("wait 500");
        assertEquals("com.mvc.activity.SearchActivity", host.front().getClass().getName());
    }

    /** A channel of the D圈 tab (东京) lists its own place's rows (no request sent the channel: 曼谷's and 北京's reports stood under 东京). */
    @Test
    public void aChannelListsItsOwnRows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        AppLauncher host = start();
        // Gives the tab time to build its pager and fragments before they are searched.
        host.step("wait 3000");
        ViewPagerAdapter pages = null;
        android.support.v4.view.ViewPager pager = null;
        // Keeps the last ViewPager whose ViewPagerAdapter has a DQuanFragment on page 0. If none
        // matches, pages stays null and the lookup below fails.
        for (android.support.v4.view.ViewPager p : ScreenHost.all(host.front().getWindow().getDecorView(), android.support.v4.view.ViewPager.class)) {
            if (p.getAdapter() instanceof ViewPagerAdapter && ((ViewPagerAdapter) p.getAdapter()).getItem(0) instanceof DQuanFragment) {
                pager = p;
                pages = (ViewPagerAdapter) p.getAdapter();
            }
        }
        int tokyo = 0;
        // Finds the page whose fragment's "name" argument is 东京. Without one, the index runs past
        // the adapter's pages.
        while (!"东京".equals(pages.getItem(tokyo).getArguments().getString("name"))) {
            tokyo++;
        }
        pager.setCurrentItem(tokyo);
        StringBuilder rows = new StringBuilder();
        // Up to 20 steps of 500 ms. Each step rebuilds the text of the 东京 page's rows until its
        // live report shows.
        for (int i = 0; i < 20 && rows.indexOf("浅草寺今天人不多") < 0; i++) {
            host.step("wait 500");
            rows.setLength(0);
            for (View row : ScreenHost.rows(pages.getItem(tokyo).getView().findViewById(R.id.recyclerView))) {
                rows.append(ScreenHost.text(row));
            }
        }
        // The row text is the failure message. The test passes only if 东京's live appears and
        // neither 芒果糯米饭 nor 故宫午门 from other places does.
        assertTrue(rows.toString(), rows.toString().contains("浅草寺今天人不多") && !rows.toString().contains("芒果糯米饭") && !rows.toString().contains("故宫午门"));
    }

    /** Back on 全部 after the other channels, each item is listed once (the stand-in sent no page/pagecount: the app asked from the start again). */
    @Test
    public void backOn全部AfterOtherChannelsEachItemIsListedOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        AppLauncher host = start();
        host.step("wait 3000");
        android.support.v4.view.ViewPager pager = null;
        for (android.support.v4.view.ViewPager p : ScreenHost.all(host.front().getWindow().getDecorView(), android.support.v4.view.ViewPager.class)) {
            pager = p.getAdapter() instanceof ViewPagerAdapter && ((ViewPagerAdapter) p.getAdapter()).getItem(0) instanceof DQuanFragment ? p : pager;
        }
        // Visits every page from the last to the first, so it ends on page 0, 全部, and gives each
        // page 1.5 s.
        for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) {
            pager.setCurrentItem(i);
            host.step("wait 1500");
        }
        List<String> seen = new ArrayList<>();
        for (View row : ScreenHost.rows(((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView))) {
            String t = ScreenHost.text(row);
            // Only texts of 20 characters or more must be unique. Shorter row texts may repeat
            // without failing the check.
            assertTrue(seen.size() + " rows, again: " + t, t.length() < 20 || !seen.contains(t));
            seen.add(t);
        }
    }

    /** The launcher's start: consent, then the destination picker's first destination. */
    private static AppLauncher start() throws Exception {
        AppLauncher host = new AppLauncher();
        host.start();
        // The 3 s wait gives the destination picker time to appear before titleText is clicked.
        host.step("click tvDysAgree");
        host.step("wait 3000");
        host.step("click titleText");
        return host;
    }

    /**
     * Throws if the id is missing in the row or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first. At each RecyclerView it files the holder of every attached
     * child into its slot, then still descends into those children. Slots 0 and 5 keep the first
     * holder found. The others are overwritten, so they end with the last one seen. Slots 3 to 5
     * are filled only when the array is long enough, so callers choose what to gather by its
     * length. list[0] is set together with slot 0, and from the same list.
     */
    private static void collect(View v, RecyclerView.ViewHolder[] rows, RecyclerView[] list) {
        if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            for (int i = 0; i < r.getChildCount(); i++) {
                RecyclerView.ViewHolder h = r.getChildViewHolder(r.getChildAt(i));
                if (h instanceof HolderShaiDanDquan0910 && rows[0] == null) {
                    rows[0] = h;
                    list[0] = r;
                } else if (h instanceof HolderLiveNew0910) {
                    rows[1] = h;
                } else if (h instanceof HolderAnswerNew) {
                    rows[2] = h;
                } else if (h instanceof HolderQuestionNew && rows.length > 3) {
                    rows[3] = h;
                } else if (h instanceof HolderShaiDanEssence && rows.length > 4) {
                    rows[4] = h;
                } else if (h instanceof HolderDiscloseDquan1225 && rows.length > 5 && rows[5] == null) {
                    rows[5] = h;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), rows, list);
            }
        }
    }
}
