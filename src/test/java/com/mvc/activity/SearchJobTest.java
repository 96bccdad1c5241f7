package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvinix.view.CoordDetailActivity;
import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Searching from the home screen's search box (HomepageStreamFragment's starter): the articles holding the keyword are listed, with their authors; under 用户, the users whose name holds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    /** The search screen as the home screen's search box opens it, against the local server. */
    private static SearchActivity openSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // the screen's size as SplashActivity stores it (the results' destination row sizes its pictures by it)
        app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putInt("phoneWidth", 720).putFloat("phoneDensity", 2f).commit();
        return Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                .putExtra("search_from_0117", "搜索_首页").putExtra("from", "article").putExtra("flag", 1)
                .putExtra("oid", "101").putExtra("name", "北京")).setup().get();
    }

    @Test
    public void aKeywordListsTheMatchingPosts() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_input);
        box.setText("看");
        search.findViewById(R.id.tv_search_article).performClick();
        assertTrue(Ui.until(() -> ScreenHost.text(search.findViewById(R.id.lv_search_article)).contains("北京胡同一日游\n小舟")));
        // kept to 北京 (the screen's range): 东京's article, which holds the word too, is not listed
        assertFalse(ScreenHost.text(search.findViewById(R.id.lv_search_article)).contains("东京地铁乘坐指南"));
    }

    /** The suggestions as the screen asks for them while the user types in 北京's range, read by its parser (ApiResponseParser.parseSearchModel: msg.all). */
    @Test
    public void typingSuggestsTheRangesPlaces() throws Exception {
        SearchActivity search = openSearch();
        StringBuilder titles = new StringBuilder();
        for (com.lorvinix.model.SearchModel m : new com.mvc.parse.ApiResponseParser(search).parseSearchModel(new unnamed.GuideApi(search).searchTips("e", "101", false)).getList()) {
            titles.append(m.getSearchType()).append(' ').append(m.getTitle()).append('\n');
        }
        // Senso-ji holds the letter too, but is 东京's
        assertTrue(titles.toString(), titles.toString().contains("inode 故宫博物院") && titles.toString().contains("region 北京") && !titles.toString().contains("浅草寺"));
    }

    @Test
    public void theUserTabListsTheUsersOfThatName() throws Exception {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("阿");
        search.findViewById(R.id.tv_search_friend).performClick();
        // 阿岚 and 阿丁, both rows on the screen (the avatar, sized by its picture, made a row taller than the screen)
        android.widget.ListView users = search.findViewById(R.id.lv_search_friend);
        assertTrue(Ui.until(() -> users.getChildCount() == 2 && ScreenHost.text(users).contains("阿岚") && ScreenHost.text(users).contains("阿丁")));
        assertTrue(users.getChildAt(1).getHeight() > 0 && users.getChildAt(1).getHeight() < users.getHeight());
        // the follow area (not followed: 关注) was an empty box
        assertTrue(ScreenHost.text(users.getChildAt(0)).contains("关注") && users.getChildAt(0).findViewById(R.id.relativeLayout_dcf_concern).getHeight() > 0);
    }

    @Test
    public void theKeyboardsSearchShowsTheMatchingReportsCards() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_input);
        box.setText("故宫");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // both reports' cards laid out (their authors have no picture: binding the card threw)
        RecyclerView list = search.findViewById(R.id.recyclerViewHsl);
        assertTrue(Ui.until(() -> list.getChildCount() >= 2 && ScreenHost.text(list).contains("太和殿前的雪景")));
        // both cards on the screen (five empty text views of the card's unused binding made each card 492px)
        assertTrue(list.getChildAt(0).getHeight() > 0 && list.getChildAt(1).getBottom() <= list.getHeight());
        // the results list fills the results container, which shows in place of the history and hot searches
        View results = search.findViewById(R.id.ll_search_all_container);
        assertTrue(search.findViewById(R.id.rl_search_history_container).getVisibility() == View.GONE && results.getVisibility() == View.VISIBLE);
        assertTrue(list.getHeight() > 0 && list.getHeight() == results.getHeight());
        // and takes the screen below the search bar (the tabs' lists, empty, took half of it)
        assertEquals(0, search.findViewById(R.id.search_seachlistview).getHeight());
        assertEquals(((View) results.getParent()).getHeight(), results.getBottom());
        // a word with no result right after: 暂无相关内容, and 故宫's cards go
        box.setText("火山温泉");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Ui.until(() -> "暂无相关内容".equals(ScreenHost.toast())));
        assertTrue(Ui.until(() -> list.getChildCount() == 0));
    }

    /** A keyboard search right after a tab's search shows its own results (the tab's list kept the screen, the results area 0 px); the view
     *  beside the input reads what its tap does, bring up the keyboard (搜索 there searched nothing). */
    @Test
    public void theKeyboardsSearchAfterATabsSearchShowsItsResults() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_input);
        box.setText("胡同");
        search.findViewById(R.id.tv_search_article).performClick();
        assertTrue(Ui.until(() -> ScreenHost.text(search.findViewById(R.id.lv_search_article)).contains("北京胡同一日游")));
        box.setText("故宫");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerViewHsl);
        assertTrue(Ui.until(() -> list.getHeight() > 0 && ScreenHost.text(list).contains("太和殿前的雪景")));
        assertEquals("键盘", ScreenHost.text(search.findViewById(R.id.relativeLayout_search)).trim());
    }

    /** The keyboard's search lists both of the range's reports that hold 故宫 and keeps them once the next page is answered: each search added
     *  another scroll listener, so two next pages were asked at once and the second answer took a report away in place of the loading row. */
    @Test
    public void theKeyboardsSearchKeepsBothReportsAfterTheNextPage() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_input);
        box.setText("故宫");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerViewHsl);
        assertTrue(Ui.until(() -> ScreenHost.text(list).contains("太和殿前") && ScreenHost.text(list).contains("故宫午门")));
        long later = System.currentTimeMillis() + 3000;
        Ui.until(() -> System.currentTimeMillis() > later);
        assertTrue(ScreenHost.text(list), ScreenHost.text(list).contains("太和殿前") && ScreenHost.text(list).contains("故宫午门"));
    }

    /** Home's 搜索 (HomepageStreamFragment) opens one search screen: back goes home (the activity's prepareSearch opened a second one). */
    @Test
    public void homesSearchOpensOneSearchScreen() throws Exception {
        ScreenHost host = new ScreenHost().consented();
        try {
            LocalServer.start(host.app);
            host.app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putString(unnamed.PrefKeys.KEY_DESTINATION_ID, "101").commit();
            host.open(new Intent(host.app, HomepageActivity2.class));
            host.click("btn_home_homepage");
            if (!host.waitFor(3000, () -> host.shows("tv_hsf_search"))) {
                host.click("btn_home_homepage");
            }
            host.click("tv_hsf_search");
            host.waitFor(2000, () -> false);
            assertTrue(host.front() instanceof SearchActivity);
            host.front().onBackPressed();
            assertTrue(String.valueOf(host.front()), host.waitFor(() -> host.front() instanceof HomepageActivity2));
        } finally {
            host.close();
        }
    }

    @Test
    public void thePlacesTabListsTheMatchingPlacesAndOpensOne() throws Exception {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("故宫");
        search.findViewById(R.id.tv_search_coord).performClick();
        // type=position was answered as articles, which parseCoordMainList read as no places
        ListView places = search.findViewById(R.id.lv_search_coord);
        assertTrue(Ui.until(() -> ScreenHost.text(places).contains("故宫博物院")));
        int i = places.getChildCount() - 1;
        while (!ScreenHost.text(places.getChildAt(i)).contains("故宫博物院")) {
            i--;
        }
        places.performItemClick(places.getChildAt(i), places.getFirstVisiblePosition() + i, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoordDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8001", ((Info) opened.getSerializableExtra("coord")).getCoord_keyid());
    }

    /** The 问答 tab, in 东京's range: the region found by the keyword heads the list (SearchRegionListAdapter), the matching question under it (SearchQaaHolder);
     * a tap on the region opens its page (RegionHomepageActivity), which lists the region's posts; its 定位 opens the region's map. */
    @Test
    public void theQuestionsTabShowsTheRegionOverTheQuestionsAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as SplashActivity stores them (the region tiles and the page's cards are sized by them)
        app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putInt("phoneWidth", 720).putFloat("phoneDensity", 2f).putInt("phone_wid_origin", 720).commit();
        LocalServer.start(app);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                .putExtra("search_from_0117", "搜索_首页").putExtra("from", "article").putExtra("flag", 1)
                .putExtra("oid", "201").putExtra("name", "东京")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("东京");
        search.findViewById(R.id.tv_search_qaa).performClick();
        ListView questions = search.findViewById(R.id.lv_search_qaa);
        assertTrue(Ui.until(() -> questions.getChildCount() == 3 && ScreenHost.text(questions).contains("东京到箱根怎么走最方便？")));
        android.widget.GridView regions = search.findViewById(R.id.gv_regionlist);
        assertEquals("东京", ScreenHost.text(regions).trim());
        regions.performItemClick(regions.getChildAt(0), 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("201", opened.getBundleExtra("home").getString("cityId"));
        RegionHomepageActivity page = Robolectric.buildActivity(RegionHomepageActivity.class, opened).setup().get();
        // its stream, below the region's head rows (its places among them): the first report
        assertTrue(Ui.until(() -> page.findViewById(R.id.recyclerViewHsl) != null));
        android.support.v7.widget.RecyclerView stream = page.findViewById(R.id.recyclerViewHsl);
        java.util.function.IntSupplier live = () -> {
            for (int i = 0; stream.getAdapter() != null && i < stream.getAdapter().getItemCount(); i++) {
                if (stream.getAdapter().getItemViewType(i) == 94) {
                    return i;
                }
            }
            return -1;
        };
        assertTrue(Ui.until(() -> live.getAsInt() >= 0));
        stream.scrollToPosition(live.getAsInt());
        assertTrue(Ui.until(() -> ScreenHost.text(page.getWindow().getDecorView()).contains("浅草寺今天人不多")));
        // its 定位 opens the region's map (PlLiveMapActivity), named after it
        page.findViewById(R.id.tv_location).performClick();
        PlLiveMapActivity map = Robolectric.buildActivity(PlLiveMapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("东京", ((android.widget.TextView) map.findViewById(R.id.tv_pl_live_map_title)).getText().toString());
        assertTrue(map.findViewById(R.id.pl_live_map).getHeight() > 0);
    }

    /** The keyboard's search for a destination's name, which a report of it holds: the destination heads the list (HolderSearchRegion), over the report; a tap opens its home. */
    @Test
    public void theKeyboardsSearchForADestinationShowsItOverTheReportsAndOpensItsHome() throws Exception {
        // as SplashActivity stores them (the region tiles are sized by them)
        RuntimeEnvironment.getApplication().getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putInt("phoneWidth", 720).putFloat("phoneDensity", 2f).commit();
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_input);
        box.setText("北京");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerViewHsl);
        assertTrue(Ui.until(() -> list.getChildCount() >= 2 && ScreenHost.text(list).contains("北京的雪不常有")));
        View region = list.getChildAt(0).findViewById(R.id.linearLayoutSarv);
        assertTrue(ScreenHost.text(region), ScreenHost.text(region).contains("北京") && region.getHeight() > 0);
        ((android.view.ViewGroup) region).getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomepageActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", search.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).getString(unnamed.PrefKeys.CITY_ID, ""));
    }

    /** The keyboard's search names the range's places that hold the keyword over the reports (HolderSearchNode; the answer had no msg.inode); a tap opens the place's node page. */
    @Test
    public void theKeyboardsSearchNamesTheMatchingPlaceAndOpensIt() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.et_search_input);
        box.setText("故宫");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerViewHsl);
        // under the row of the destinations and lazy bags of that name (故宫懒人包)
        assertTrue(Ui.until(() -> list.getChildCount() >= 4 && ScreenHost.text(list.getChildAt(0)).contains("故宫懒人包")
                && ScreenHost.text(list.getChildAt(1)).contains("故宫博物院")));
        RecyclerView nodes = list.getChildAt(1).findViewById(R.id.scrollList);
        assertTrue(nodes.getChildAt(0).getHeight() > 0);
        nodes.getChildAt(0).performClick();
        assertEquals(InfoNodeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
