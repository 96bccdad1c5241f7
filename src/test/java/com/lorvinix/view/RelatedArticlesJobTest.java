package com.lorvinix.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mvc.info.Info;
import com.selvirix.ArticleListActivity;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GuideApi;

/** An article's 相关游记/文章 查看更多: the related list (ArticleListActivity) shows the other articles of the article's destination. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RelatedArticlesJobTest {

    private final ScreenHost host = new ScreenHost();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void moreUnderTheRelatedArticlesListsThem() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000002", "travel456");
        // another article of 5001's destination (101)
        new GuideApi(host.app).addArticle("什刹海冰场", "冬天湖面结冰，可以租冰车。", "", "101", "", "1002", "", "");
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5001");
        ArticleActivity article = host.open(new Intent(host.app, ArticleActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(() -> String.valueOf(article.getContent()).contains("relevantItem(99,\"more\")")));
        // the button's onclick (wb/page.js relevantItem) calls the page's bridge
        PaoMianWebView page = article.findViewById(R.id.wv_aa);
        ((PaoMianWebView.JsBridge) shadowOf(page).getJavascriptInterface("mRelevantJS")).itemClick("99", "more", "");
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleListActivity && host.shows("lv_alf")
                && ScreenHost.text(host.find("lv_alf")).contains("什刹海冰场")));
        // 返回 and the title in a bar above the list (返回 sat under it, near the foot), no 重新加载 over a list that loaded
        View back = host.find("tv_ala_back");
        int[] b = new int[2], list = new int[2];
        back.getLocationInWindow(b);
        host.find("pager_ala_list").getLocationInWindow(list);
        assertTrue(ScreenHost.inRow(back, host.find("tv_ala_title")) && b[1] + back.getHeight() <= list[1] && back.getHeight() >= 88);
        assertFalse(host.shows("tv_plList_loadAgain"));
        host.click("tv_ala_back");
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleActivity));
    }

    @Test
    public void theOtherTabsListTheDestinationsArticles() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        // as home's 文章 entry opens it for Tokyo (ArticleListActivity.start with the destination's id)
        host.open(new Intent(host.app, com.mvc.activity.ArticleListActivity.class).putExtra("id", "201"));
        ViewPager pager = (ViewPager) host.find("viewpager");
        // 综合排序, 攻略文章, 最新发布
        for (int tab = 1; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_fragment);
            assertTrue("tab " + tab, host.waitFor(() -> list.getChildCount() > 0 && ScreenHost.text(list).contains("东京地铁乘坐指南")));
        }
    }

    /** A pull on 综合排序 while the server can't be reached: the refresh fails and its spinner stops. */
    @Test
    public void aPullThatFindsNoServerStopsTheSpinner() throws Exception {
        LocalServer.start(host.app);
        host.open(new Intent(host.app, com.mvc.activity.ArticleListActivity.class).putExtra("id", "201"));
        ViewPager pager = (ViewPager) host.find("viewpager");
        pager.setCurrentItem(1, false);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = tab.findViewById(R.id.rv_fragment);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh);
        assertTrue(host.waitFor(() -> ScreenHost.text(list).contains("东京地铁乘坐指南") && !refresh.isRefreshing()));
        LocalServer.stop();
        ScreenHost.pull(list);
        assertTrue(refresh.isRefreshing());
        // the spinner's settling animation, which is not drawn here, is what hands the pull to the tab's listener
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(host.waitFor(() -> !refresh.isRefreshing()));
    }

    @Test
    public void theGuidesTabListsOnlyGuides() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000002", "travel456");
        // a Tokyo article of no kind: under 综合排序, not under 攻略文章 (东京地铁乘坐指南 is a guide: type tips)
        new GuideApi(host.app).addArticle("浅草的一天", "雷门前人很多。", "", "201", "", "1002", "", "");
        host.open(new Intent(host.app, com.mvc.activity.ArticleListActivity.class).putExtra("id", "201"));
        ViewPager pager = (ViewPager) host.find("viewpager");
        RecyclerView[] lists = new RecyclerView[3];
        for (int tab = 1; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = lists[tab] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_fragment);
            assertTrue("tab " + tab, host.waitFor(() -> ScreenHost.text(list).contains("东京地铁乘坐指南")));
        }
        assertTrue(ScreenHost.text(lists[1]).contains("浅草的一天"));
        assertFalse(ScreenHost.text(lists[2]), ScreenHost.text(lists[2]).contains("浅草的一天"));
    }

    @Test
    public void theGuidesTabsTypeStripNamesTheCategoriesAndATapListsOnesArticles() throws Exception {
        LocalServer.start(host.app);
        host.open(new Intent(host.app, com.mvc.activity.ArticleListActivity.class).putExtra("id", "101"));
        ViewPager pager = (ViewPager) host.find("viewpager");
        pager.setCurrentItem(2);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        RecyclerView chips = tab.findViewById(R.id.rv_type_list), list = tab.findViewById(R.id.rv_fragment);
        // 全部 (the tab's own kind, tips) first and marked, then 北京's 攻略 category
        assertTrue(host.waitFor(() -> chips.getChildCount() == 2 && ScreenHost.text(chips).contains("北京漫步攻略")));
        BaseQuickAdapter<?, ?> strip = (BaseQuickAdapter<?, ?>) chips.getAdapter();
        assertTrue(ScreenHost.text(chips.getChildAt(0)).contains("全部") && ((Info) strip.getData().get(0)).isSelected());
        chips.getChildAt(1).performClick();
        // the category's articles, its chip marked
        assertTrue(host.waitFor(() -> ((Info) strip.getData().get(1)).isSelected() && ScreenHost.text(list).contains("北京胡同一日游")));
    }
}
