package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.lorvinix.model.MapModel;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Tencent map screen of a lazy map (a map of type 3), opened from the city's map list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LazyMapTengXunJobTest {
    private Application app;
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** The city's map list, a tap on its first map, and the chooser screen started as the list starts it. */
    private Activity chooserOfTheFirstMapOf(String cid) throws Exception {
        Intent i = new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", cid).putExtra("keyword", "");
        Activity list = Robolectric.buildActivity(LazyMapStrategyListActivity.class, i).setup().get();
        RecyclerView rv = list.findViewById(R.id.listView);
        LazyMapJobTest.waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml) != null);
        rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml).performClick();
        return Robolectric.buildActivity(LazyMapStrategyActivity_Which.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void typeThreeMapOpensFromTheListOnTheTencentScreenAndLoadsItsCards() throws Exception {
        chooserOfTheFirstMapOf("201");
        LazyMapJobTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LazyMapStrategyActivity_TengXun.class.getName(), next.getComponent().getClassName());
        LazyMapStrategyActivity_TengXun map = Robolectric.buildActivity(LazyMapStrategyActivity_TengXun.class, next).setup().get();
        // the screen loads the map the chooser fetched: its title and its two cards, with their Tencent coordinates
        LazyMapJobTest.waitFor(() -> map.getViewModel().getCurrentMap().getListCards() != null && map.getViewModel().getMapTitle() != null && !map.getViewModel().getMapTitle().isEmpty());
        assertFalse(map.isFinishing());
        VmLazyMapStrategyActivity_TengXun vm = map.getViewModel();
        assertEquals("东京下町散步地图", vm.getMapTitle());
        assertEquals("201", vm.getCityCodeParam());
        List<MapModel> cards = vm.getCurrentMap().getListCards();
        assertEquals(2, cards.size());
        assertEquals("浅草寺", cards.get(0).getName());
        assertEquals("谷中银座", cards.get(1).getName());
        assertEquals(35.7277, cards.get(1).getLat_tx(), 1e-6);
        // the star panel rates the map (a fifth star is sent at once, with thanks); the node card, in its panel, has no edit label here
        map.findViewById(R.id.relativeLayoutLmfflStar4).performClick();
        assertEquals("感谢反馈", ScreenHost.toast());
        assertEquals(View.GONE, map.findViewById(R.id.tvMnllNodeEdit).getVisibility());
    }

    /** The title bar as a finger uses it: 搜索地点 opens the search box, a word and 搜索 give its rows, a row its card; the back picture leaves the map. */
    @Test
    public void theSearchBarOpensTheSearchBoxAndBackLeaves() {
        host.open(new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "201").putExtra("keyword", ""));
        assertTrue(host.waitFor(() -> host.shows("relativeLayoutVhlml")));
        host.click("relativeLayoutVhlml");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun));
        host.tap("搜索地点");
        host.click("etZdySearch");
        assertTrue(host.find("etZdySearch").hasFocus());
        host.type("etZdySearch", "浅草");
        host.click("tvZdyDoSearch");
        assertTrue(host.waitFor(10000, () -> host.rowText().contains("浅草寺")));
        host.tap("浅草寺");
        assertTrue(host.waitFor(() -> host.shows("tvZdyInfoTitle") && ((TextView) host.find("tvZdyInfoTitle")).getText().toString().contains("浅草寺")));
        host.click("lazy_map_strategy_layout_tengxun_30");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyListActivity));
    }

    @Test
    public void aMapOfAnotherTypeOpensNoMapScreen() throws Exception {
        Activity which = chooserOfTheFirstMapOf("102");
        LazyMapJobTest.waitFor(which::isFinishing);
        assertTrue(which.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A Tencent map's lines are its comment panel's tabs; a finger on the panel's 重置 reaches 重置 (清除, which MapCommentPanel.adjustPanelHeight sizes, sat over it). */
    @Test
    public void aTencentMapsLinesAreItsCommentPanelsTabs() throws Exception {
        host.open(new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "202").putExtra("keyword", ""));
        assertTrue(host.waitFor(() -> host.shows("relativeLayoutVhlml")));
        host.click("relativeLayoutVhlml");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun));
        Activity map = host.front();
        View tags = map.findViewById(R.id.tagViewBdmcl);
        LazyMapJobTest.waitFor(() -> tags.findViewById(R.id.tv_tag_item_contain) != null);
        assertFalse(map.isFinishing());
        assertEquals("老城步行", ((TextView) tags.findViewById(R.id.tv_tag_item_contain)).getText().toString());
        assertEquals("一晚走完曼谷老城", ((TextView) map.findViewById(R.id.tvBdmclReason)).getText().toString());
        LazyMapScreenJobTest.drawFrames(host);
        // 清除 under 重置, not drawn over it; a finger on 重置 reaches 重置
        android.graphics.Rect r0 = new android.graphics.Rect(), r1 = new android.graphics.Rect();
        host.holding("重置").getGlobalVisibleRect(r0);
        host.holding("清除").getGlobalVisibleRect(r1);
        assertTrue(r0 + " " + r1, r1.top >= r0.bottom);
        assertTrue(LazyMapScreenJobTest.fingerReaches(host, "重置"));
    }

    /** A finger on the comment panel opens it and shows its bar (MapCommentPanel: EXPANDED); a comment typed there and sent by 发送 above the keyboard
     * is listed in the panel, above the bar (it went to no line, 没有id: the bar's target is the line whose comments the panel lists). */
    @Test
    public void aCommentSentFromTheOpenedPanelsBarIsListed() {
        host.consented().logIn("13800000001", "travel123");
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.open(new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "202").putExtra("keyword", ""));
        assertTrue(host.waitFor(() -> host.shows("relativeLayoutVhlml")));
        host.click("relativeLayoutVhlml");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun && host.front().findViewById(R.id.tv_tag_item_contain) != null));
        host.click("relativeLayoutBdmcl");
        LazyMapScreenJobTest.drawFrames(host);
        ScreenHost.touch((TextView) host.find("etIncl"), "");
        host.type("etIncl", "湄南河边的夜市最好逛");
        host.tap("发送");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "评论成功".equals(ScreenHost.toast()) && host.text().contains("湄南河边的夜市最好逛")));
        LazyMapScreenJobTest.drawFrames(host);
        android.graphics.Rect row = new android.graphics.Rect(), bar = new android.graphics.Rect();
        host.holding("湄南河边的夜市最好逛").getGlobalVisibleRect(row);
        host.find("bottomCommentInclude").getGlobalVisibleRect(bar);
        assertTrue(row + " " + bar, row.bottom <= bar.top);
    }

    /** The map's own actions, in a row under its title bar, by a finger on their words (they were 0 px views in a hidden frame):
     * 我的酒店 opens the hotel form, where a hotel searched and picked is listed; 创建地图 a new map of the city; 报错 the map's
     * suggestion page; 分享 the share sheet. */
    @Test
    public void theMapsActionsUnderItsTitleBarTakeAFinger() {
        host.consented().logIn("13800000001", "travel123");
        host.open(new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "201").putExtra("keyword", ""));
        assertTrue(host.waitFor(() -> host.shows("relativeLayoutVhlml")));
        host.click("relativeLayoutVhlml");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun));
        Activity map = host.front();
        assertTrue(ScreenHost.inRow(host.holding("我的酒店"), host.holding("创建地图"), host.holding("分享"), host.holding("报错")));
        host.tap("我的酒店");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_Add_Hotel));
        ScreenHost.touch((TextView) host.find("etZdySearch"), "");
        host.type("etZdySearch", "浅草");
        host.click("tvZdyDoSearch");
        assertTrue(host.waitFor(10000, () -> host.rowText().contains("浅草寺")));
        host.tap("浅草寺");
        assertTrue(host.waitFor(() -> ScreenHost.text(ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerViewWithLoadmore2.class).get(0)).contains("浅草寺")));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() == map));
        host.tap("创建地图");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() == map));
        host.tap("报错");
        assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.Suggestion));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() == map));
        host.tap("分享");
        assertTrue(host.dialog() != null && ScreenHost.text(host.window()).contains("微博"));
    }

    /** The binding's clear-markers view (binding_24) clears the shown card (its click was hung on 创建地图's view, where
     * that view's own click replaced it). */
    @Test
    public void theClearMarkersViewClearsTheShownCard() {
        host.open(new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "201").putExtra("keyword", ""));
        assertTrue(host.waitFor(() -> host.shows("relativeLayoutVhlml")));
        host.click("relativeLayoutVhlml");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun));
        LazyMapStrategyActivity_TengXun map = (LazyMapStrategyActivity_TengXun) host.front();
        VmLazyMapStrategyActivity_TengXun vm = map.getViewModel();
        vm.setCardShown(true);
        map.getGuideTarget().imageViewY.performClick();
        assertFalse(vm.isDataLoaded());
    }
}
