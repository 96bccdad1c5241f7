package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mvc.parse.MapDataParser;
import com.lorvinix.model.MapModel;
import com.third.panel.SlidingUpPanelLayout;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Baidu map screen of a lazy map, opened from the city's map list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LazyMapScreenJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The city's map list, a tap on its map, the chooser screen, then the map screen it starts, with its tab row drawn. */
    private Activity openMapFromTheCityList() throws Exception {
        Intent i = new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "101").putExtra("keyword", "");
        Activity list = Robolectric.buildActivity(LazyMapStrategyListActivity.class, i).setup().get();
        RecyclerView rv = list.findViewById(R.id.listView);
        LazyMapJobTest.waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml) != null);
        rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml).performClick();
        Robolectric.buildActivity(LazyMapStrategyActivity_Which.class, shadowOf(app).getNextStartedActivity()).setup();
        LazyMapJobTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity map = Robolectric.buildActivity(LazyMapStrategyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View tags = map.findViewById(R.id.tagViewBdmcl);
        LazyMapJobTest.waitFor(() -> texts(tags).contains("中轴线步行"));
        return map;
    }

    /** Without location allowed, the chooser screen first asks (LocationDialogManager): 同意 / 以后再说; 以后再说 opens the map. */
    @Test
    public void withoutLocationTheMapAsksFirstAndOpensOnLater() throws Exception {
        shadowOf(app).denyPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Intent i = new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "101").putExtra("keyword", "");
        Activity list = Robolectric.buildActivity(LazyMapStrategyListActivity.class, i).setup().get();
        RecyclerView rv = list.findViewById(R.id.listView);
        LazyMapJobTest.waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml) != null);
        rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml).performClick();
        Robolectric.buildActivity(LazyMapStrategyActivity_Which.class, shadowOf(app).getNextStartedActivity()).setup();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        assertEquals("同意|以后再说|", texts(ask.findViewById(R.id.tvDingweiAgree)) + texts(ask.findViewById(R.id.tvDingweiRightm)));
        ask.findViewById(R.id.tvDingweiRightm).performClick();
        LazyMapJobTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LazyMapStrategyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapOpensFromTheListStaysUpAndListsItsLine() throws Exception {
        // the remote config, as the splash fetches it (it keeps the map comments' api open)
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        // a user's comment on the map, sent as the comment bar sends it
        TestUser.logIn(app, "13800000001", "travel123");
        com.lorvinix.model.CommentModel c = new com.lorvinix.model.CommentModel();
        c.setIdString("6001");
        c.setUid("1001");
        c.setNextApi("app/PlayMapComment.html?");
        c.setContent("从永定门一路走到钟鼓楼");
        assertEquals("1", new org.json.JSONObject(new unnamed.GuideApi(app).postComment(c)).getString("status"));
        Activity map = openMapFromTheCityList();
        View tags = map.findViewById(R.id.tagViewBdmcl);
        assertFalse(map.isFinishing());
        assertEquals("中轴线步行", ((TextView) tags.findViewById(R.id.tv_tag_item_contain)).getText().toString());

        SlidingUpPanelLayout panel = map.findViewById(R.id.lazy_map_strategy_layout_15);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // the panel slides as frames are drawn
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888));
        LazyMapJobTest.waitFor(() -> {
            map.getWindow().getDecorView().draw(canvas);
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
        });
        // the opened panel shows the line's description and loads the map's comments
        View comments = map.findViewById(R.id.recyclerViewBdmcl);
        LazyMapJobTest.waitFor(() -> texts(comments).contains("钟鼓楼"));
        assertTrue(texts(comments).contains("从永定门一路走到钟鼓楼"));
        assertEquals("一条线走完北京城的南北中心", ((TextView) map.findViewById(R.id.tvBdmclReason)).getText().toString());
        assertFalse(map.isFinishing());
        // the map draws the line from the server's points, with markers at its first and last card
        com.baidu.mapapi.map.TextureMapView mv = map.findViewById(R.id.textureMapViewBdml);
        LazyMapJobTest.waitFor(() -> drawn(mv).contains("Polyline|"));
        String drawn = drawn(mv);
        assertTrue(drawn, drawn.contains("Polyline|") && drawn.contains("Marker 39.8668|") && drawn.contains("Marker 39.9413|"));
    }

    @Test
    public void aLikeOnAPanelCommentCountsOnceAndTheListReadAgainShowsItLikedTillTakenBackAndItsWriterDeletesIt() throws Exception {
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        ShaiDanPublishJobTest.logIn(app); // with its phone bound, as a like needs
        com.lorvinix.model.CommentModel c = new com.lorvinix.model.CommentModel();
        c.setIdString("6001");
        c.setUid("1001");
        c.setNextApi("app/PlayMapComment.html?");
        c.setContent("鼓楼的夜景最好");
        new unnamed.GuideApi(app).postComment(c);
        Activity map = openMapFromTheCityList();
        SlidingUpPanelLayout panel = map.findViewById(R.id.lazy_map_strategy_layout_15);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888));
        View comments = map.findViewById(R.id.recyclerViewBdmcl);
        LazyMapJobTest.waitFor(() -> {
            map.getWindow().getDecorView().draw(canvas);
            return texts(comments).contains("鼓楼的夜景最好");
        });
        // the like of the comment: its count goes up once, and the list read again has it liked by this user
        comments.findViewById(R.id.zanContainer).performClick();
        LazyMapJobTest.waitFor(() -> "1".equals(((TextView) comments.findViewById(R.id.zanContainer).findViewById(R.id.tv_aci_zanNum)).getText().toString()));
        assertEquals("1", ((TextView) comments.findViewById(R.id.zanContainer).findViewById(R.id.tv_aci_zanNum)).getText().toString());
        c.setNextApi("app/PlayMapCommentList.html?");
        LazyMapJobTest.waitFor(() -> "1/1".equals(like(c)));
        assertEquals("1/1", like(c));
        // a second tap takes it back
        comments.findViewById(R.id.zanContainer).performClick();
        LazyMapJobTest.waitFor(() -> "0/0".equals(like(c)));
        assertEquals("0/0", like(c));
        // its writer taps the row: the menu's 删除 deletes it from the panel and from the list read again
        View row = comments.findViewById(R.id.zanContainer);
        while (row.getParent() != comments) {
            row = (View) row.getParent();
        }
        row.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View delete = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout_aca_delete);
        assertEquals("删除|", texts(delete));
        assertTrue(delete.getHeight() > 0);
        delete.performClick();
        LazyMapJobTest.waitFor(() -> {
            map.getWindow().getDecorView().draw(canvas);
            return !texts(comments).contains("鼓楼的夜景最好");
        });
        assertFalse(texts(comments).contains("鼓楼的夜景最好"));
        assertEquals(0, new org.json.JSONObject(new unnamed.GuideApi(app).getMapComment(c, true)).getJSONObject("msg").getJSONArray("list").length());
    }

    /** The map's search bar (resetCardState, the binding's click on relativeLayoutMnllTiShiX): a place found by name opens its card,
     * whose 添加 puts it, through the chooser of the user's maps, on the user's map (PresenterCardAddAndDelete). */
    @Test
    public void aPlaceSearchedOnTheMapGoesFromItsCardOntoAMapOfTheUsers() throws Exception {
        new com.zenvabex.app.host.ScreenHost().logIn("13800000002", "travel456"); // with its profile, as the add needs
        Activity map = openMapFromTheCityList();
        map.findViewById(R.id.relativeLayoutMnllTiShiX).performClick();
        ((TextView) map.findViewById(R.id.etZdySearch)).setText("故宫");
        RecyclerView found = map.findViewById(R.id.recyclerViewZdySearch);
        LazyMapJobTest.waitFor(() -> found.getChildCount() == 1 && texts(found).contains("故宫博物院"));
        found.getChildAt(0).performClick();
        TextView title = map.findViewById(R.id.tvZdyInfoTitle);
        LazyMapJobTest.waitFor(() -> title.getText().toString().contains("故宫博物院"));
        assertTrue(title.isShown());
        map.findViewById(R.id.tvZdyInfoAdd).performClick();
        // the chooser lists the user's map of Tokyo; picked and confirmed, the place is one of its cards
        LazyMapJobTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayoutVhlml) != null);
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(texts(chooser.getWindow().getDecorView()).contains("东京下町散步地图"));
        chooser.findViewById(R.id.relativeLayoutVhlml).performClick();
        chooser.findViewById(R.id.tvCpcmlEnsure).performClick();
        LazyMapJobTest.waitFor(() -> new unnamed.PlayMapUrls().buildPlayMapUrl("6002", "1002").contains("故宫博物院"));
        assertTrue(new unnamed.PlayMapUrls().buildPlayMapUrl("6002", "1002").contains("故宫博物院"));
    }

    /** A second search that finds nothing takes the first one's places down and says so (doSearch left Status_Search_Result at 1
     * from the first, so setSearch_Ing skipped its 搜索中... row and 故宫博物院 stayed listed as if found for it: failed before;
     * PoiSearchManager sent nothing for an empty result, so 搜索中... stood for good). */
    @Test
    public void aSecondSearchThatFindsNothingNoLongerListsTheFirstOnesPlaces() throws Exception {
        Activity map = openMapFromTheCityList();
        map.findViewById(R.id.relativeLayoutMnllTiShiX).performClick();
        TextView box = map.findViewById(R.id.etZdySearch);
        RecyclerView found = map.findViewById(R.id.recyclerViewZdySearch);
        box.setText("故宫");
        LazyMapJobTest.waitFor(() -> texts(found).contains("故宫博物院"));
        assertTrue(texts(found).contains("故宫博物院"));
        box.setText("火星基地");
        LazyMapJobTest.waitFor(() -> texts(found).contains("没有找到结果"));
        assertFalse(texts(found), texts(found).contains("故宫博物院"));
        assertTrue(texts(found), texts(found).contains("没有找到结果"));
    }

    /** The map screen opened by a finger from the city's map list. */
    private Activity openByFinger(com.zenvabex.app.host.ScreenHost host) {
        host.open(new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "101").putExtra("keyword", ""));
        assertTrue(host.waitFor(10000, () -> host.text().contains("北京中轴线懒人地图")));
        host.tap("北京中轴线懒人地图");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof LazyMapStrategyActivity));
        return host.front();
    }

    /** The same search by a finger on the screen: the map shows, the search box and the card wait for 搜索地点 (a result is dropped
     * while the card shows); a finger on the found row opens its card, on the screen. */
    @Test
    public void aFingerOnAFoundPlaceOpensItsCardOnTheScreen() throws Exception {
        com.zenvabex.app.host.ScreenHost host = new com.zenvabex.app.host.ScreenHost();
        try {
            openByFinger(host);
            assertTrue(host.find("textureMapViewBdml").getHeight() > 0);
            assertFalse(host.shows("etZdySearch") || host.shows("tvZdyClose"));
            host.tap("搜索地点");
            host.click("etZdySearch");
            host.type("etZdySearch", "故宫");
            assertTrue(host.waitFor(10000, () -> host.rowText().contains("故宫博物院")));
            // the keyboard is up (the finger in the box asked for it): the results stand under the search box, not over it
            android.graphics.Rect box = new android.graphics.Rect(), row = new android.graphics.Rect();
            host.find("etZdySearch").getGlobalVisibleRect(box);
            host.holding("故宫博物院").getGlobalVisibleRect(row);
            assertTrue(box + " " + row, row.top >= box.bottom);
            host.tap("故宫博物院");
            // the card comes up once the row's click message is handled
            assertTrue(host.waitFor(() -> host.shows("tvZdyInfoTitle") && ((TextView) host.find("tvZdyInfoTitle")).getText().toString().contains("故宫博物院")));
            View title = host.find("tvZdyInfoTitle");
            android.graphics.Rect r = new android.graphics.Rect();
            assertTrue(r.toString(), title.getGlobalVisibleRect(r) && r.bottom <= 1280);
        } finally {
            host.close();
        }
    }

    /** The map's comments by a finger: a swipe up opens the panel and its comment bar shows at the screen's foot; a finger in its box
     * brings the keyboard with the box and 发送 above it and the place search shut; 发送 lists the comment in the panel. */
    @Test
    public void aCommentWrittenInTheOpenedPanelsBarIsListedThere() throws Exception {
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        com.zenvabex.app.host.ScreenHost host = new com.zenvabex.app.host.ScreenHost();
        try {
            host.logIn("13800000001", "travel123");
            openByFinger(host);
            drawFrames(host);
            com.zenvabex.app.host.ScreenHost.drag(host.find("tvBdmclReason"), -300);
            drawFrames(host);
            com.zenvabex.app.host.ScreenHost.touch((TextView) host.find("etIncl"), "");
            drawFrames(host);
            android.graphics.Rect seen = new android.graphics.Rect(), box = new android.graphics.Rect(), send = new android.graphics.Rect();
            host.window().getWindowVisibleDisplayFrame(seen);
            assertTrue(seen.toString(), seen.bottom < 1280);
            assertTrue(box.toString(), host.find("etIncl").getGlobalVisibleRect(box) && box.bottom <= seen.bottom);
            assertTrue(send.toString(), host.holding("发送").getGlobalVisibleRect(send) && send.bottom <= seen.bottom);
            assertFalse(host.shows("etZdySearch"));
            host.type("etIncl", "鼓楼旁边的胡同很好逛");
            host.tap("发送");
            assertTrue(host.waitFor(10000, () -> {
                drawFrames(host);
                return host.holding("发送").isShown() && com.zenvabex.app.host.ScreenHost.text(host.find("recyclerViewBdmcl")).contains("鼓楼旁边的胡同很好逛");
            }));
            // on the screen above the bar, not under it
            android.graphics.Rect row = new android.graphics.Rect(), bar = new android.graphics.Rect();
            host.holding("鼓楼旁边的胡同很好逛").getGlobalVisibleRect(row);
            host.find("includeBottomComment").getGlobalVisibleRect(bar);
            assertTrue(row + " " + bar, row.bottom <= bar.top);
            // under the writer's name (it read the stored password's hash)
            assertTrue(com.zenvabex.app.host.ScreenHost.text(host.find("recyclerViewBdmcl")), com.zenvabex.app.host.ScreenHost.text(host.find("recyclerViewBdmcl")).contains("小舟"));
        } finally {
            host.close();
        }
    }

    /** Back on a map the user has given no feedback on opens the feedback panel (initFeedbackPanel's views under the binding's divider,
     * shown as its feedbackLayout); commit wants a reason, 产品建议 its text too; a committed one goes to the server and the page closes. */
    @Test
    public void backOnAMapOpensItsFeedbackPanelAndACommittedSuggestionIsSent() throws Exception {
        StringBuffer served = new StringBuffer();
        java.util.logging.Handler log = new java.util.logging.Handler() {
            @Override
            public void publish(java.util.logging.LogRecord r) {
                served.append(r.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        java.util.logging.Logger server = java.util.logging.Logger.getLogger("server");
        server.addHandler(log);
        try {
            Activity map = openMapFromTheCityList();
            map.onBackPressed();
            assertTrue(map.findViewById(R.id.etLmffl).isShown());
            assertFalse(map.isFinishing());
            map.findViewById(R.id.tvLmfflCommit).performClick();
            map.findViewById(R.id.tvLmfflBtn3).performClick();
            map.findViewById(R.id.tvLmfflCommit).performClick();
            assertFalse(map.isFinishing());
            ((TextView) map.findViewById(R.id.etLmffl)).setText("希望能离线使用");
            map.findViewById(R.id.tvLmfflCommit).performClick();
            assertTrue(map.isFinishing());
            LazyMapJobTest.waitFor(() -> served.indexOf("report of 产品建议 6001: 希望能离线使用") >= 0);
            assertTrue(served.toString(), served.indexOf("report of 产品建议 6001: 希望能离线使用") >= 0);
        } finally {
            server.removeHandler(log);
        }
    }

    /** The same panel by a finger: a reason and 提交 on the screen send the feedback and leave the map. */
    @Test
    public void aFingerOnAFeedbackReasonAndCommitLeavesTheMap() throws Exception {
        com.zenvabex.app.host.ScreenHost host = new com.zenvabex.app.host.ScreenHost();
        try {
            Activity map = openByFinger(host);
            drawFrames(host);
            // the comment panel's left column: 清除 under 重置, so a finger on 重置 reaches 重置
            assertTrue(fingerReaches(host, "重置"));
            map.onBackPressed();
            drawFrames(host);
            host.tap("位置不准确");
            // the picked reason's words read on its background, which is not the others'; the close picture bears a mark
            TextView picked = (TextView) host.find("tvLmfflBtn1");
            int[] bg = drawn(picked.getBackground(), picked.getWidth(), picked.getHeight());
            assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(picked.getCurrentTextColor(), bg[bg.length / 2]) >= 4.5);
            View other = host.find("tvLmfflBtn0");
            int[] otherBg = drawn(other.getBackground(), other.getWidth(), other.getHeight());
            assertFalse(bg[bg.length / 2] == otherBg[otherBg.length / 2]);
            assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(((TextView) other).getCurrentTextColor(), otherBg[otherBg.length / 2]) >= 4.5);
            View close = host.find("imgLmfflClose");
            assertTrue(java.util.Arrays.stream(drawn(((android.widget.ImageView) close).getDrawable(), close.getWidth(), close.getHeight())).distinct().count() > 1);
            host.tap("提交");
            assertTrue(host.waitFor(map::isFinishing));
            assertTrue(host.waitFor(() -> host.served("report of 位置不准确 6001")));
        } finally {
            host.close();
        }
    }

    /** The panel's first order, "2" (最热): the most liked comment comes first. */
    @Test
    public void thePanelsHotOrderListsTheMostLikedCommentFirst() throws Exception {
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        TestUser.logIn(app, "13800000001", "travel123");
        unnamed.GuideApi api = new unnamed.GuideApi(app);
        com.lorvinix.model.CommentModel c = new com.lorvinix.model.CommentModel();
        c.setIdString("6001");
        c.setUid("1001");
        c.setNextApi("app/PlayMapComment.html?");
        c.setContent("先写的一条");
        api.postComment(c);
        c.setContent("后写的一条");
        api.zanPlayMapComment("", new org.json.JSONObject(api.postComment(c)).getString("msg"), "1002", "add");
        c.setNextApi("app/PlayMapCommentList.html?");
        c.setOrder("2");
        String list = api.getMapComment(c, true);
        assertTrue(list, list.indexOf("后写的一条") < list.indexOf("先写的一条"));
    }

    /** The first comment of the list read again for the user of request, as the panel parses it: "liked by the user/likes". */
    private String like(com.lorvinix.model.CommentModel request) {
        String answer = new unnamed.GuideApi(app).getMapComment(request, true);
        com.lorvinix.model.CommentModel first = new com.mvc.parse.CommentParse().parseCommentResponse(answer, new com.mvc.util.EmojiCodec(app)).getList().get(0);
        return first.getStatusZan() + "/" + first.getNumZan();
    }

    /** The overlays on the map: class, and a marker's latitude. */
    /** The pixels a picture draws on w x h px, row by row. */
    /** The panel slides up as the screen is drawn, frame by frame, as on a device. */
    static void drawFrames(com.zenvabex.app.host.ScreenHost host) {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            host.window().draw(frame);
            host.waitFor(50, () -> false);
        }
    }

    /** A finger on the words reaches the listener of the view showing them. */
    static boolean fingerReaches(com.zenvabex.app.host.ScreenHost host, String words) {
        TextView v = host.holding(words);
        View.OnClickListener job = shadowOf(v).getOnClickListener();
        boolean[] reached = {false};
        v.setOnClickListener(x -> {
            reached[0] = true;
            job.onClick(x);
        });
        host.tap(words);
        return reached[0];
    }

    private static int[] drawn(android.graphics.drawable.Drawable d, int w, int h) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new android.graphics.Canvas(b));
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    private static String drawn(com.baidu.mapapi.map.TextureMapView mv) throws Exception {
        java.lang.reflect.Method overlays = mv.getMap().getClass().getDeclaredMethod("getOverlays");
        overlays.setAccessible(true);
        StringBuilder b = new StringBuilder();
        for (Object o : new java.util.ArrayList<>((java.util.List<?>) overlays.invoke(mv.getMap()))) {
            b.append(o.getClass().getSimpleName()).append(o instanceof com.baidu.mapapi.map.Marker ? " " + ((com.baidu.mapapi.map.Marker) o).getPosition().latitude : "").append('|');
        }
        return b.toString();
    }

    @Test
    public void aMapsLinesAreItsTabsWithItsCardsAndAMapWithoutLinesHasNone() throws Exception {
        MapDataParser parser = new MapDataParser(null);
        MapModel m = parser.parseMapData(0, new unnamed.PlayMapUrls().buildPlayMapUrl("6001", ""), false, false, null);
        assertEquals(1, m.getList().size());
        MapModel line = m.getList().get(0);
        assertEquals("中轴线步行", line.getName());
        assertEquals(3, line.getListCards().size());
        assertEquals(39.9413, line.getListLines().get(2).getLat(), 1e-6);
        MapModel none = parser.parseMapData(0, new unnamed.PlayMapUrls().buildPlayMapUrl("6002", ""), false, false, null);
        assertEquals(2, none.getListCards().size());
        assertEquals(0, none.getList().size());
    }

    @Test
    public void aCardDrawnWithArrowsIsOnTheMapOnce() throws Exception {
        com.lorvinix.util.map.ZdyMapPresenter p = new com.lorvinix.util.map.ZdyMapPresenter(app);
        MapModel card = new MapModel();
        card.setLat(39.9);
        card.setLon(116.4);
        p.setCards(new java.util.ArrayList<>(java.util.Collections.singletonList(card)));
        com.baidu.mapapi.map.TextureMapView mv = new com.baidu.mapapi.map.TextureMapView(app);
        p.drawCardsWithArrows(mv.getMap());
        assertEquals("Marker 39.9|", drawn(mv));
    }

    @Test
    public void aCardsTriangleIsPaintedOnEveryFrame() {
        com.lorvinix.util.map.TriangleView t = new com.lorvinix.util.map.TriangleView(app);
        t.initJtXy0(0, 0, 20, 0, 0, 20);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        t.draw(new android.graphics.Canvas(b));
        b.eraseColor(0);
        t.draw(new android.graphics.Canvas(b));
        assertEquals(0xffffffff, b.getPixel(5, 5));
    }

    @Test
    public void aMapNodesStatusIsItsOwn() {
        new com.lorvinix.util.map.MapNode("11", "").setStatus(com.lorvinix.util.map.MapNode.STATUS_ON);
        assertTrue(new com.lorvinix.util.map.MapNode("11", "").isActive());
        assertFalse(new com.lorvinix.util.map.MapNode("12", "").isActive());
    }

    @Test
    public void aTrianglesNewPointsAskForTheNextFrameInsteadOfPaintingTheLastOne() {
        com.lorvinix.util.map.TriangleView t = new com.lorvinix.util.map.TriangleView(app);
        t.initJtXy0(0, 0, 20, 0, 0, 20);
        android.graphics.Bitmap last = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        t.draw(new android.graphics.Canvas(last));
        last.eraseColor(0);
        shadowOf(t).clearWasInvalidated();
        t.initJtXy0(0, 0, 20, 0, 0, 20);
        assertEquals(0, last.getPixel(5, 5));
        assertTrue(shadowOf(t).wasInvalidated());
    }

    @Test
    public void aRoutesLinesWithNoStoredWalkingRoutesArePlannedFromTheirPoints() throws Exception {
        com.lorvinix.util.map.ZdyMapPresenter p = new com.lorvinix.util.map.ZdyMapPresenter(app);
        MapModel a = new MapModel();
        a.setLat(39.9);
        a.setLon(116.4);
        MapModel b = new MapModel();
        b.setLat(39.91);
        b.setLon(116.41);
        p.setLines(new java.util.ArrayList<>(java.util.Arrays.asList(a, b)));
        com.baidu.mapapi.map.TextureMapView mv = new com.baidu.mapapi.map.TextureMapView(app);
        p.drawWalkingRoute("walking", "1", mv.getMap());
        assertEquals("", drawn(mv));
    }

    @Test
    public void aPlacesMarkerLinkKeepsAnAmpersandInItsName() {
        String url = new com.lorvinix.util.map.search.BaseSearchPresenter().buildAmapMarkerUrl("A&B #1", "", "39.9", "116.4");
        assertEquals("A&B #1", android.net.Uri.parse(url).getQueryParameter("name"));
    }

    @Test
    public void theCategoryMenuShowsTheMapsCategoriesAndHidesTheFirstOnesDivider() {
        View layout = android.view.LayoutInflater.from(app).inflate(R.layout.lazy_map_strategy_layout, null);
        View menu = layout.findViewWithTag("binding_23");
        com.lorvinix.util.map.MapCategoryHelper helper = new com.lorvinix.util.map.MapCategoryHelper(app, menu);
        helper.setCategories(new java.util.ArrayList<>(java.util.Arrays.asList("food", "attraction")));
        helper.applyCategoryVisibility();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.relativeLayoutBdmlFood).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tvBdmlDividerFood).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.relativeLayoutBdmlScenic).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tvBdmlDividerScenic).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.relativeLayoutBdmlPhoto).getVisibility());
    }

    /** The map's own actions at the search bar's right, by a finger on their words (they were 0 px views of no words): 报错 opens the
     * map's suggestion page, 我的地图 the making of the user's own map (saveCityLocation). */
    @Test
    public void theMapsActionsBesideTheSearchBarTakeAFinger() throws Exception {
        com.zenvabex.app.host.ScreenHost host = new com.zenvabex.app.host.ScreenHost();
        try {
            host.logIn("13800000001", "travel123");
            Activity map = openByFinger(host);
            drawFrames(host);
            assertTrue(com.zenvabex.app.host.ScreenHost.inRow(host.holding("搜索地点"), host.holding("报错"), host.holding("我的地图")));
            host.tap("报错");
            assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.Suggestion));
            host.front().finish();
            assertTrue(host.waitFor(() -> host.front() == map));
            host.tap("我的地图");
            assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy));
        } finally {
            host.close();
        }
    }

    /** 我的酒店: a hotel searched and picked on the hotel form is kept in its list, and the map, which reads that list (taskHotelCard),
     * shows it among its cards; a finger on it opens its card, whose 删除 opens the form again, listing it (the button did nothing:
     * openAddHotelActivity went on only with myCurrentMapId, which nothing sets on this screen). */
    @Test
    public void aHotelPickedOnTheFormIsOnTheMapAndItsCardOpensTheFormAgain() throws Exception {
        com.zenvabex.app.host.ScreenHost host = new com.zenvabex.app.host.ScreenHost();
        try {
            host.logIn("13800000001", "travel123");
            MapModel beijing = new MapModel();
            beijing.setIdString("6001");
            beijing.setCid("101");
            beijing.setCityName("北京");
            host.open(new Intent(app, LazyMapStrategyActivity_Add_Hotel.class).putExtra("model", beijing));
            com.zenvabex.app.host.ScreenHost.touch((TextView) host.find("etZdySearch"), "");
            host.type("etZdySearch", "故宫");
            host.click("tvZdyDoSearch");
            assertTrue(host.waitFor(10000, () -> host.rowText().contains("故宫博物院")));
            host.tap("故宫博物院");
            assertTrue(host.waitFor(() -> hotels(host).contains("故宫博物院")));
            host.front().finish();
            openByFinger(host);
            drawFrames(host);
            com.baidu.mapapi.map.TextureMapView mv = (com.baidu.mapapi.map.TextureMapView) host.find("textureMapViewBdml");
            com.baidu.mapapi.map.Marker hotel = null;
            java.lang.reflect.Method overlays = mv.getMap().getClass().getDeclaredMethod("getOverlays");
            overlays.setAccessible(true);
            for (Object o : (java.util.List<?>) overlays.invoke(mv.getMap())) {
                if (o instanceof com.baidu.mapapi.map.Marker && Math.abs(((com.baidu.mapapi.map.Marker) o).getPosition().latitude - 39.9163) < 1e-3) {
                    hotel = (com.baidu.mapapi.map.Marker) o;
                }
            }
            assertTrue(drawn(mv), hotel != null);
            android.graphics.Point p = mv.getMap().getProjection().toScreenLocation(hotel.getPosition());
            int[] at = new int[2];
            mv.getLocationInWindow(at);
            long t = android.os.SystemClock.uptimeMillis();
            mv.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + p.x, at[1] + p.y, 0));
            mv.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at[0] + p.x, at[1] + p.y, 0));
            assertTrue(host.waitFor(() -> host.shows("tvZdyInfoTitle") && ((TextView) host.find("tvZdyInfoTitle")).getText().toString().contains("故宫博物院")));
            drawFrames(host);
            host.tap("删除");
            assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_Add_Hotel && hotels(host).contains("故宫博物院")));
        } finally {
            host.close();
        }
    }

    /** The texts of the hotel form's list. */
    private static String hotels(com.zenvabex.app.host.ScreenHost host) {
        return com.zenvabex.app.host.ScreenHost.text(com.zenvabex.app.host.ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerViewWithLoadmore2.class).get(0));
    }
}
