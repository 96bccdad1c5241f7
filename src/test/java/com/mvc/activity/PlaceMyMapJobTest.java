package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinix.model.MapModel;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.view.LazyMapStrategyActivity_Comment_Zdy;
import com.lorvinix.view.LazyMapStrategyActivity_List_Zdy;
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy;
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy;
import com.zenvabex.app.R;
import com.zenvabex.app.host.AppLauncher;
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
import org.robolectric.shadows.ShadowDialog;

/** The place page's 收藏 puts the place on a map of the user's own (a new one of its city), listed in 我的地图 and opened from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceMyMapJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** The place page as InfoNodeActivity.start opens it, loaded: its 收藏 icon. */
    private ImageView openPlace() {
        host.open(new Intent(app, InfoNodeActivity.class).putExtra("nid", "8001"));
        assertTrue(host.text(), host.waitFor(10000, () -> host.text().contains("故宫博物院")));
        return (ImageView) host.find("imgNodeCollect");
    }

    private boolean shows(ImageView icon, int drawable) {
        return host.waitFor(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable);
    }

    @Test
    public void aCollectedPlaceIsOnANewMapOfMineListedInMyMaps() {
        host.logIn("13800000001", "travel123");
        openPlace();
        host.click("layoutPhone");
        assertTrue(shows((ImageView) host.find("imgNodeCollect"), R.drawable.sda_list_collect_yellow));
        // its dialog tells where the place went
        assertTrue(ScreenHost.text(host.window()), ScreenHost.text(host.window()).contains("已收藏到我的地图"));
        // 以后再说 and 我的地图 side by side under the words, each a finger's height (they were bare words stacked over them)
        assertTrue(host.waitFor(() -> host.find("tvDingweiRightm").getRight() <= host.find("tvDingweiAgree").getLeft() && host.find("tvDingweiAgree").getTop() == host.find("tvDingweiRightm").getTop() && host.find("tvDingweiAgree").getHeight() >= 88));
        // the tip shown after it opens the new map (Tencent: a city in China)
        host.find("layoutOpen").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy));

        // the user's own page (UrlRouter: Info with the uid), its first tab the maps the user made
        com.mvc.info.Info me = new com.mvc.info.Info();
        me.setUid("1001");
        host.open(new Intent(app, com.lorvinix.view.PersionActivity.class).putExtra("info", me));
        assertTrue(host.waitFor(() -> host.text().contains("我的北京地图")));
        // 我的地图 as the home nav opens it (HolderTopNav: a MapModel of the current city), here from another city
        MapModel city = new MapModel();
        city.setCid("102");
        city.setCityName("上海");
        host.open(new Intent(app, LazyMapStrategyActivity_List_Zdy.class).putExtra("model", city));
        assertTrue(host.waitFor(() -> host.text().contains("我的北京地图")));
        assertFalse(host.text().contains("东京下町散步地图"));
        host.find("relativeLayoutVhlml").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy));
        assertEquals("101", host.front().getIntent().getStringExtra("cid"));
    }

    /** 我的地图 as home's top navigation offers it (the seed's nav item with a myLazyMap link, HolderTopNav) lists the user's maps. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myMapsOpenedFromHomesNavListsMyMap() throws Exception {
        host.logIn("13800000002", "travel456");
        AppLauncher home = new AppLauncher();
        home.start();
        for (String step : new String[] {"click tvDysAgree", "wait 3000", "click titleText", "wait 3000",
                "click btn_home_homepage", "wait 2000", "click btn_home_homepage", "wait 3000"}) {
            home.step(step);
        }
        ScreenHost.tapNav(home.find("navbar_viewpager"), "我的地图");
        for (int i = 0; i < 20 && !(home.front() instanceof LazyMapStrategyActivity_List_Zdy
                && ScreenHost.text(home.front().getWindow().getDecorView()).contains("东京下町散步地图")); i++) {
            home.step("wait 500");
        }
        assertTrue(String.valueOf(home.front()), home.front() instanceof LazyMapStrategyActivity_List_Zdy);
        assertTrue(ScreenHost.text(home.front().getWindow().getDecorView()).contains("东京下町散步地图"));
    }

    /** The home stream's map row of a destination without maps: a finger on its 自己创建 opens the create screen, whose 确定 makes the named map and opens it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeStreamsMapRowCreatesAMap() throws Exception {
        host.logIn("13800000002", "travel456");
        AppLauncher home = new AppLauncher();
        home.start();
        for (String step : new String[] {"click tvDysAgree", "wait 3000", "click titleText", "wait 3000",
                "click btn_home_homepage", "wait 2000", "click btn_home_homepage", "wait 3000"}) {
            home.step(step);
        }
        for (android.support.v7.widget.RecyclerView stream : ScreenHost.all(home.front().getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class)) {
            for (int i = 0; stream.getAdapter() != null && i < stream.getAdapter().getItemCount(); i++) {
                if (stream.getAdapter().getItemViewType(i) == 274) {
                    stream.scrollToPosition(i);
                }
            }
        }
        home.step("wait 1000");
        home.step("tap 自己创建");
        for (int i = 0; i < 10 && !(home.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_CreateMap); i++) {
            home.step("wait 500");
        }
        assertTrue(String.valueOf(home.front()), home.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_CreateMap);
        // 确定 with no name asks for one (the box's hint); with a name it opens the new map, its name in the title bar
        home.step("tap 确定");
        assertEquals("请填写地图名称", ScreenHost.toast());
        home.step("type nameInput 周末早餐店");
        home.step("tap 确定");
        for (int i = 0; i < 20 && !(home.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy && ScreenHost.text(home.front().getWindow().getDecorView()).contains("周末早餐店")); i++) {
            home.step("wait 500");
        }
        assertTrue(String.valueOf(home.front()), home.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy);
        assertEquals("周末早餐店", ((TextView) home.front().findViewById(R.id.tvBdmlTitle)).getText().toString());
    }

    /** User 1003 collects 浅草寺 and opens the new map abroad from the tip: the Baidu screen, its cards handed to the map presenter. */
    private VmLazyMapStrategyActivity_BaiDu_Zdy collectTheTempleOnANewMap() {
        host.logIn("13800000003", "travel789");
        host.open(new Intent(app, InfoNodeActivity.class).putExtra("nid", "8002"));
        assertTrue(host.waitFor(10000, () -> host.text().contains("浅草寺")));
        host.click("layoutPhone");
        assertTrue(shows((ImageView) host.find("imgNodeCollect"), R.drawable.sda_list_collect_yellow));
        host.find("layoutOpen").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy));
        VmLazyMapStrategyActivity_BaiDu_Zdy vm = ((LazyMapStrategyActivity_BaiDu_Zdy) host.front()).getViewModel();
        assertTrue(host.waitFor(() -> vm.getFirstCard().getCards() != null));
        return vm;
    }

    @Test
    public void theMapOpenedFromTheTipLoadsTheCollectedPlaceAsItsCard() {
        // a new map abroad opens on the Baidu screen: its title shown, the place its card, handed to the map presenter
        VmLazyMapStrategyActivity_BaiDu_Zdy vm = collectTheTempleOnANewMap();
        assertEquals("浅草寺", vm.getFirstCard().getCards().get(0).getName());
        assertEquals(vm.getFirstCard().getCards(), vm.getMapModelList());
        assertTrue(host.text(), host.text().contains("我的东京地图"));
        // the title in the title bar on the screen, 搜索 in the bar under the map; the back picture returns to the place
        assertEquals(R.id.tvBdmlTitle, host.holding("我的东京地图").getId());
        host.tap("搜索");
        host.click("imgBdmlBack");
        assertTrue(host.waitFor(() -> host.front() instanceof InfoNodeActivity));
    }

    /** A finger on the marker of the map's first card (the marker stands on the card's place, its picture above it). */
    private void tapFirstCard(VmLazyMapStrategyActivity_BaiDu_Zdy vm) {
        com.baidu.mapapi.map.TextureMapView map = (com.baidu.mapapi.map.TextureMapView) host.find("textureMapViewBdml");
        MapModel card = vm.getMapModelList().get(0);
        android.graphics.Point at = map.getMap().getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(card.getLat(), card.getLon()));
        assertTrue(at + " on " + map.getWidth() + "x" + map.getHeight(), at.x > 0 && at.x < map.getWidth() && at.y > 20 && at.y < map.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at.x, at.y - 20, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at.x, at.y - 20, 0));
    }

    /** A card of my map opens its sheet from its marker; the sheet's 编辑 edits the card's note (EditProfileActivity, 609), which the sheet
     *  shows back on the map and the card holds when the map is opened again from 我的地图. */
    @Test
    public void aCardsNoteIsEditedFromItsSheetAndKeptWithTheMap() {
        tapFirstCard(collectTheTempleOnANewMap());
        // the card's sheet at the foot of the screen: its name and 编辑 (the note is empty)
        assertTrue(host.text(), host.waitFor(() -> {
            try {
                return host.holding("浅草寺").getParent() != host.find("textureMapViewBdml") && host.shows("tvVnbzEdit");
            } catch (IllegalStateException notOnTheScreenYet) {
                return false;
            }
        }));
        host.click("tvVnbzEdit"); // the sheet's 编辑 (the title bar's edits the map's title)
        assertTrue(host.waitFor(() -> host.front() instanceof EditProfileActivity));
        host.type("et_epa_signature", "雷门前人最多");
        host.click("tv_epa_commit");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy && host.text().contains("雷门前人最多")));
        VmLazyMapStrategyActivity_BaiDu_Zdy again = openMyTokyoMapAgain();
        assertFalse(host.text().contains("雷门前人最多"));
        tapFirstCard(again);
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("雷门前人最多")));
    }

    @Test
    public void aPlaceTakenBackIsOffMyMapWhenThePageOpensAgain() {
        host.logIn("13800000001", "travel123");
        openPlace();
        host.click("layoutPhone");
        assertTrue(shows((ImageView) host.find("imgNodeCollect"), R.drawable.sda_list_collect_yellow));
        // opened again, the page shows the place collected; a tap takes it off the map
        assertTrue(shows(openPlace(), R.drawable.sda_list_collect_yellow));
        host.click("layoutPhone");
        assertTrue(shows((ImageView) host.find("imgNodeCollect"), R.drawable.sda_list_collect_gray));
        assertTrue(shows(openPlace(), R.drawable.sda_list_collect_gray));
    }

    /** The place page's 导航 (MapNavigator): the chooser lists the map apps installed; a pick hands that app the place's name and position. */
    @Test
    public void thePlacesNavigationOpensTheInstalledMapAppOnThePlace() {
        android.content.pm.PackageInfo baidu = new android.content.pm.PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        openPlace();
        assertTrue(host.find("relativeLayoutAinodeMap").getHeight() > 0);
        host.click("relativeLayoutAinodeMap");
        assertTrue(host.waitFor(() -> host.shows("listView_coord_map_dialog")));
        android.widget.ListView apps = (android.widget.ListView) host.find("listView_coord_map_dialog");
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("百度地图", ((TextView) apps.getAdapter().getView(0, null, apps)).getText().toString());
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", started.getPackage());
        assertTrue(started.getDataString(), started.getDataString().contains("latlng:39.9163,116.3972|name:故宫博物院"));
    }

    @Test
    public void aUserWithAMapPicksItInTheChooserAndThePlaceIsOnIt() {
        host.logIn("13800000002", "travel456");
        openPlace();
        host.click("layoutPhone");
        // the chooser lists the user's map (another city's, so it is not taken at once)
        assertTrue(host.waitFor(() -> host.shows("tvCpcmlEnsure")));
        assertTrue(ScreenHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("东京下町散步地图"));
        host.click("relativeLayoutVhlml");
        host.click("tvCpcmlEnsure");
        assertTrue(shows((ImageView) host.find("imgNodeCollect"), R.drawable.sda_list_collect_yellow));
        assertTrue(shows(openPlace(), R.drawable.sda_list_collect_yellow));
    }

    /** 我的地图 of Beijing for user 1002, who has a map of Tokyo: that map listed. */
    private Intent openMyMaps() {
        host.logIn("13800000002", "travel456");
        MapModel city = new MapModel();
        city.setCid("101");
        city.setCityName("北京");
        Intent myMaps = new Intent(app, LazyMapStrategyActivity_List_Zdy.class).putExtra("model", city);
        host.open(myMaps);
        assertTrue(host.waitFor(() -> host.text().contains("东京下町散步地图")));
        return myMaps;
    }

    @Test
    public void aMapCreatedFromMyMapsIsListedThere() {
        Intent myMaps = openMyMaps();
        // the list's create row, then the create screen's name and its header button
        host.click("RelativeLayoutVhcmAll");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_CreateMap));
        host.type("nameInput", "周末咖啡店");
        host.click("headerLayout");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy));
        host.open(myMaps);
        assertTrue(host.waitFor(() -> host.text().contains("周末咖啡店")));
    }

    /** A map of mine opened from 我的地图 and renamed from its screen (its edit entry, the title on the title screen, the editor): 我的地图 lists the new name. */
    @Test
    public void aMapRenamedFromItsScreenIsListedUnderTheNewName() {
        Intent myMaps = openMyMaps();
        host.find("relativeLayoutVhlml").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy && host.text().contains("东京下町散步地图")));
        // the bottom bar's 图上备注 (15, showNoteEditor) shows the note editor's box, 线路 (16, addRouteLine) the line editor
        host.tap("图上备注");
        assertTrue(host.waitFor(() -> host.shows("inputEdit")));
        host.tap("线路");
        assertTrue(host.waitFor(() -> host.shows("tvLelSave") && !host.shows("inputEdit")));
        host.click("lazy_map_strategy_layout_tengxun_zdy_29"); // the binding's textViewUpperH2: openEditPage
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_Title_FaceImg));
        host.click("countText");
        assertTrue(host.waitFor(() -> host.front() instanceof EditProfileActivity));
        host.type("et_epa_signature", "东京老街地图");
        host.click("tv_epa_commit");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_Title_FaceImg
                && host.text().contains("东京老街地图")));
        host.open(myMaps);
        assertTrue(host.waitFor(() -> host.text().contains("东京老街地图")));
    }

    /** 图上备注 on my map (the Tencent screen): the note typed and 确定 is kept at the map's centre (the editor's 标在地图中心), and the map
     *  opened again from 我的地图 loads it with its cards. */
    @Test
    public void aNoteOnMyMapIsKeptAtItsCentre() {
        Intent myMaps = openMyMaps();
        // a user who has seen the first note's tip: a kept note says 操作成功
        app.getSharedPreferences("SpDialogCreateZdyMap0223", 0).edit().putInt("status_blacktsbz", 1).commit();
        host.find("relativeLayoutVhlml").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy && host.text().contains("东京下町散步地图")));
        android.app.Activity first = host.front();
        host.tap("图上备注");
        host.type("inputEdit", "雷门集合，早上八点");
        host.tap("确定");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "操作成功".equals(ScreenHost.toast())));
        // the open map holds the note at once
        assertTrue(host.waitFor(() -> ((LazyMapStrategyActivity_TengXun_Zdy) first).getViewModel().getMapModelList().size() == 3));
        host.open(myMaps);
        host.find("relativeLayoutVhlml").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy && host.front() != first));
        com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy again = ((LazyMapStrategyActivity_TengXun_Zdy) host.front()).getViewModel();
        assertTrue(host.waitFor(() -> again.getMapModelList() != null && again.getMapModelList().size() == 3));
        MapModel note = again.getMapModelList().get(2);
        assertEquals("雷门集合，早上八点", note.getName());
        assertEquals(35.7148, note.getLat(), 1e-6);
        assertEquals(139.7967, note.getLon(), 1e-6);
    }

    /** 图上备注 on a map made on the phone (收藏's new 我的东京地图, Baidu screen): 确定 shows the black tip 编辑提示标注 over the map (the
     *  presenter skips its toast for it), and the map opened again from 我的地图, read from the map host's copy the phone uploaded, holds the note. */
    @Test
    public void aNoteOnAMapMadeOnThePhoneShowsItsTipAndComesBack() {
        // the start's config (the map host's address, where a map from 我的地图 is read)
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        collectTheTempleOnANewMap();
        // the map moved off the temple (its stored centre) to 雷门, as a finger drags it: the note goes where the map's centre is
        com.baidu.mapapi.model.LatLng gate = new com.baidu.mapapi.model.LatLng(35.7111, 139.7963);
        ((com.baidu.mapapi.map.TextureMapView) host.find("textureMapViewBdml")).getMap().setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(gate));
        host.tap("图上备注");
        host.type("inputEdit", "晚上七点雷门见");
        host.tap("确定");
        assertTrue(host.text(), host.waitFor(() -> host.shows("tvZdyTishiBlackCenter")));
        assertEquals(R.id.tvZdyTishiBlackCenter, host.holding("编辑提示标注").getId());
        // the map's upload done (MapSync's mark of it cleared), as a person gives it a moment
        host.waitFor(() -> app.getSharedPreferences("SpMapSync625", 0).getAll().containsValue(0));
        VmLazyMapStrategyActivity_BaiDu_Zdy again = openMyTokyoMapAgain();
        assertTrue(String.valueOf(again.getMapModelList()), again.getMapModelList().stream()
                .anyMatch(m -> "晚上七点雷门见".equals(m.getName()) && gate.equals(new com.baidu.mapapi.model.LatLng(m.getLat(), m.getLon()))));
    }

    /** 图上备注 twice on a new map made on the phone (the create screen's: no centre, no card), the map moved between them as a finger drags
     *  it: each note is drawn on the open map at once where the map's centre was, and the map opened again from 我的地图 holds it there. */
    @Test
    public void notesOnANewMapAreDrawnAtOnceAtTheMapsCentreAndComeBackThere() {
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        Intent myMaps = openMyMaps();
        host.click("RelativeLayoutVhcmAll");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_CreateMap));
        host.type("nameInput", "周末早餐店");
        host.click("headerLayout");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy && host.text().contains("周末早餐店")));
        VmLazyMapStrategyActivity_BaiDu_Zdy vm = ((LazyMapStrategyActivity_BaiDu_Zdy) host.front()).getViewModel();
        com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.TextureMapView) host.find("textureMapViewBdml")).getMap();
        String[] notes = {"门口排队的豆浆摊", "胡同口的煎饼果子"};
        com.baidu.mapapi.model.LatLng[] centres = {new com.baidu.mapapi.model.LatLng(39.9405, 116.417), new com.baidu.mapapi.model.LatLng(39.9075, 116.3972)};
        for (int i = 0; i < 2; i++) {
            com.baidu.mapapi.model.LatLng at = centres[i];
            map.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(at));
            host.tap("图上备注");
            host.type("inputEdit", notes[i]);
            host.tap("确定");
            String note = notes[i];
            assertTrue(host.waitFor(() -> vm.getFirstCard().getCards() != null && vm.getFirstCard().getCards().stream()
                    .anyMatch(c -> note.equals(c.getName()) && at.equals(new com.baidu.mapapi.model.LatLng(c.getLat(), c.getLon())))));
        }
        host.waitFor(() -> app.getSharedPreferences("SpMapSync625", 0).getAll().containsValue(0));
        android.app.Activity first = host.front();
        host.open(myMaps);
        host.tap("周末早餐店");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy && host.front() != first));
        VmLazyMapStrategyActivity_BaiDu_Zdy again = ((LazyMapStrategyActivity_BaiDu_Zdy) host.front()).getViewModel();
        assertTrue(host.waitFor(() -> again.getMapModelList() != null && again.getMapModelList().size() == 2));
        for (int i = 0; i < 2; i++) {
            MapModel note = again.getMapModelList().get(i);
            assertEquals(notes[i], note.getName());
            assertEquals(centres[i], new com.baidu.mapapi.model.LatLng(note.getLat(), note.getLon()));
        }
    }

    /** 我的地图 of 东京, where the user's one map opens at once, read anew: its screen's view model once its points are in. */
    private VmLazyMapStrategyActivity_BaiDu_Zdy openMyTokyoMapAgain() {
        android.app.Activity first = host.front();
        MapModel city = new MapModel();
        city.setCid("201");
        city.setCityName("东京");
        host.open(new Intent(app, LazyMapStrategyActivity_List_Zdy.class).putExtra("model", city));
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy && host.front() != first));
        VmLazyMapStrategyActivity_BaiDu_Zdy again = ((LazyMapStrategyActivity_BaiDu_Zdy) host.front()).getViewModel();
        assertTrue(host.waitFor(() -> again.getMapModelList() != null && !again.getMapModelList().isEmpty()));
        return again;
    }

    /** Another user's map, opened from that user's page, is read only: its edit entry opens nothing. */
    @Test
    public void anotherUsersMapFromTheirPageHasNoEdit() {
        host.logIn("13800000003", "travel789");
        com.mvc.info.Info owner = new com.mvc.info.Info();
        owner.setUid("1002");
        host.open(new Intent(app, com.lorvinix.view.PersionActivity.class).putExtra("info", owner));
        assertTrue(host.waitFor(() -> host.text().contains("东京下町散步地图")));
        host.find("relativeLayoutVhlml").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy && host.text().contains("东京下町散步地图")));
        // the title in the title bar on the screen
        assertEquals(R.id.tvBdmlTitle, host.holding("东京下町散步地图").getId());
        // its edit entry (编辑, openEditPage) is not offered
        assertFalse(host.shows("lazy_map_strategy_layout_tengxun_zdy_29"));
        // 评论 (MapScreenBinding 10, openCommentPage) in the bottom bar opens the map's comment page
        host.tap("评论");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_Comment_Zdy));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy));
        // 搜索 (MapScreenBinding 14, showSearchPanel) shows the search box, which finds places: 浅草 lists 浅草寺
        host.tap("搜索");
        assertTrue(host.waitFor(() -> host.shows("etZdySearch")));
        host.type("etZdySearch", "浅草");
        host.click("tvZdyDoSearch");
        assertTrue(host.text(), host.waitFor(() -> ScreenHost.text(host.find("recyclerViewZdySearch")).contains("浅草寺")));
        // the title bar's back picture leaves the map
        host.click("imgBdmlBack");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.PersionActivity));
    }

    /** Only its author renames a map. */
    @Test
    public void anotherUsersMapIsNotRenamed() throws Exception {
        host.logIn("13800000003", "travel789");
        unnamed.PlayMapUrls urls = new unnamed.PlayMapUrls();
        assertEquals("0", new org.json.JSONObject(urls.buildEditMyPlayMapUrl("6002", "1003", "title", "浅草地图", "")).optString("status"));
        assertTrue(urls.buildPlayMapUrl("6002", "1003").contains("东京下町散步地图"));
    }

    @Test
    public void anEmptyMyMapsOpensANewMapOfTheCityOnItsKindOfScreen() {
        host.logIn("13800000003", "travel789");
        MapModel city = new MapModel();
        city.setCid("201");
        city.setCityName("东京");
        host.open(new Intent(app, LazyMapStrategyActivity_List_Zdy.class).putExtra("model", city));
        // no map yet: the city's region (MyPlayMap's is_china, 0 abroad) picks the Baidu screen, a new map of the city
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy));
        assertEquals("201", host.front().getIntent().getStringExtra("cid"));
        assertTrue(host.front().getIntent().getBooleanExtra("createmap0301", false));
        // the new map's head from the server: its title shown
        assertTrue(host.waitFor(() -> host.text().contains("我的东京地图")));
    }

    @Test
    public void backFromTheHotelFormTheMapReloadsFromTheServer() {
        host.logIn("13800000002", "travel456");
        // the map as the create screen opens it (cid, id): the chooser cached no copy, nothing to show
        host.open(new Intent(app, LazyMapStrategyActivity_BaiDu_Zdy.class).putExtra("cid", "201").putExtra("id", "6002"));
        VmLazyMapStrategyActivity_BaiDu_Zdy vm = ((LazyMapStrategyActivity_BaiDu_Zdy) host.front()).getViewModel();
        assertFalse(host.waitFor(1000, () -> host.text().contains("东京下町散步地图")));
        // the hotel form as PresenterSearchPoi opens it from a hotel card, then back
        vm.setRestartPending(true);
        vm.openHotelForm();
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel));
        host.front().finish();
        assertTrue(host.waitFor(() -> vm.getMapModelList() != null && vm.getMapModelList().size() == 2));
        assertTrue(host.text(), host.text().contains("东京下町散步地图"));
    }

    /** The hotel form of a Beijing map (as VmZdyMapBase.openAddHotel opens it): a place searched by name (Baidu's place search, the
     * mainland's default) is listed under the search row while the keyboard is up; a finger on it keeps it in the form's list, which
     * lists it again when the form, left by its 返回, opens anew. */
    @Test
    public void aPlaceSearchedOnTheHotelFormIsKeptInItsList() {
        host.logIn("13800000001", "travel123");
        MapModel map = new MapModel();
        map.setIdString("6001");
        map.setCid("101");
        map.setCityName("北京");
        Intent form = new Intent(app, com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel.class).putExtra("model", map);
        host.open(form);
        ScreenHost.touch((TextView) host.find("etZdySearch"), "");
        host.type("etZdySearch", "故宫");
        host.click("tvZdyDoSearch");
        android.support.v7.widget.RecyclerView found = (android.support.v7.widget.RecyclerView) host.find("recyclerViewZdySearch");
        assertTrue(host.waitFor(() -> found.getChildCount() == 1 && ScreenHost.text(found).contains("故宫博物院")));
        // the keyboard is up: the found place stands under the search box (it was drawn over the screen's top)
        android.graphics.Rect box = new android.graphics.Rect(), row = new android.graphics.Rect();
        host.find("etZdySearch").getGlobalVisibleRect(box);
        host.holding("故宫博物院").getGlobalVisibleRect(row);
        assertTrue(box + " " + row, row.top >= box.bottom);
        host.tap("故宫博物院");
        assertTrue(host.waitFor(() -> hotels().contains("故宫博物院")));
        // the title bar: 返回 beside the title, a finger's height; it closes the form
        assertTrue(host.waitFor(() -> host.shows("tvLmslahTitle") && ScreenHost.inRow(host.find("tvLmslahShare"), host.find("tvLmslahTitle"))));
        assertTrue(host.find("tvLmslahShare").getHeight() >= 96);
        android.app.Activity shown = host.front();
        assertTrue(host.waitFor(() -> host.dialog() == null));
        host.tap("返回");
        assertTrue(shown.isFinishing());
        host.open(form);
        assertTrue(host.waitFor(() -> hotels().contains("故宫博物院")));
    }

    /** The texts of the hotel form's list (its RecyclerViewWithLoadmore2). */
    private String hotels() {
        return ScreenHost.text(ScreenHost.all(host.front().getWindow().getDecorView(), com.lorvinix.view.RecyclerViewWithLoadmore2.class).get(0));
    }

    /** A map's 评论 in its bottom bar (the Baidu screen's onRelativeLayout10Click, VmZdyMapBase.openCommentPage): a comment sent from the page's bar is
     * listed when the page opens again, under its writer's name (HolderComment looks the name up inside dividerView). */
    @Test
    public void aCommentOnAMapIsListedUnderItsWritersName() {
        host.consented().logIn("13800000001", "travel123");
        // the start's config (temporary_api_close 0, else the comment list is never asked for)
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.open(new Intent(app, LazyMapStrategyActivity_BaiDu_Zdy.class).putExtra("cid", "201").putExtra("id", "6002"));
        host.tap("评论");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_Comment_Zdy && host.text().contains("暂无评论")));
        // a finger in the bar's box brings the keyboard; the bar then shows one 发送 (tvInclSend: sendComment)
        ScreenHost.touch((TextView) host.find("etIncl"), "");
        host.type("etIncl", "谷中银座那段最好走");
        assertFalse(ScreenHost.text((android.view.View) host.find("etIncl").getParent()).matches("(?s).*发送.*发送.*"));
        host.tap("发送");
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_BaiDu_Zdy));
        host.tap("评论");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_Comment_Zdy && host.text().contains("谷中银座那段最好走")));
        assertEquals("小舟", ((TextView) host.find("tvInclUserName")).getText().toString());
    }

    /** 我的酒店, 分享 and 报错 of a custom map, each a finger on its word: the hotel form of this map (openAddHotel), the share sheet (share),
     * the map's Suggestion screen (openSettings). */
    private void hotelShareAndReportOf(Class<? extends android.app.Activity> screen, String mapId) {
        host.tap("我的酒店");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel));
        assertEquals(mapId, ((MapModel) host.front().getIntent().getSerializableExtra("model")).getIdString());
        host.front().finish();
        assertTrue(host.waitFor(() -> screen.isInstance(host.front())));
        host.tap("分享");
        assertTrue(host.waitFor(() -> host.dialog() != null && host.shows("share_weibo")));
        host.tap("取消");
        host.tap("报错");
        assertTrue(host.waitFor(() -> host.front() instanceof Suggestion));
        assertEquals(mapId, host.front().getIntent().getStringExtra("mapidsuggestion"));
    }

    /** The Tencent screen (MapScreenBinding 2 openAddHotel, 21 share, 22 openSettings). */
    @Test
    public void myTencentMapsHotelShareAndReportAreReachedByAFinger() {
        openMyMaps();
        host.find("relativeLayoutVhlml").performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy && host.text().contains("东京下町散步地图")));
        hotelShareAndReportOf(LazyMapStrategyActivity_TengXun_Zdy.class, "6002");
    }

    /** The Baidu screen (MapPageBinding: onRelativeLayout2Click, onRelativeLayout22Click, onRelativeLayout23Click). */
    @Test
    public void aBaiduMapsHotelShareAndReportAreReachedByAFinger() {
        host.logIn("13800000002", "travel456");
        host.open(new Intent(app, LazyMapStrategyActivity_BaiDu_Zdy.class).putExtra("cid", "201").putExtra("id", "6002"));
        hotelShareAndReportOf(LazyMapStrategyActivity_BaiDu_Zdy.class, "6002");
    }

    /** Home starting with a shared map's code 【mapID】 on 1002's clipboard (ShareMapCodeUtil reads the map host's copy): the offer dialog. */
    private AlertDialog offerOnHomeStart(String mapId) {
        host.consented().logIn("13800000002", "travel456");
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", "分享地图【map" + mapId + "】"));
        // the destination and the screen size as SplashActivity stores them; it forgets an earlier test's offer as each launch does
        com.mvc.util.dialog.ShareMapDialog.getInstance().clearShowing();
        app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putString(unnamed.PrefKeys.KEY_DESTINATION_ID, "101")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(app, HomepageActivity2.class));
        assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** 1001's map (made by 收藏, which uploads its copy to the map host), its code on 1002's clipboard: the dialog names it, 打开 opens it. */
    @Test
    public void aSharedMapsCodeOnTheClipboardOpensThatMap() throws Exception {
        host.logIn("13800000001", "travel123");
        openPlace();
        host.click("layoutPhone");
        assertTrue(shows((ImageView) host.find("imgNodeCollect"), R.drawable.sda_list_collect_yellow));
        String id = new org.json.JSONObject(new unnamed.PlayMapUrls().buildMyPlayMapUrl("101", "1001", "", false))
                .getJSONObject("msg").getJSONArray("list").getJSONObject(0).getString("id");
        AlertDialog offer = offerOnHomeStart(id);
        assertEquals("我的北京地图", String.valueOf(shadowOf(offer).getMessage()));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyMapStrategyActivity_TengXun_Zdy && host.text().contains("我的北京地图")));
    }

    /** A map its maker made private (the create screen's switch off: myStatus 0) is refused: no 打开. */
    @Test
    public void aPrivateMapsCodeIsRefused() throws Exception {
        String id = new org.json.JSONObject(new unnamed.PlayMapUrls().buildAddMyPlayMapUrl("0", "1001", "1", "私房菜地图", ""))
                .getJSONObject("msg").getString("id");
        AlertDialog offer = offerOnHomeStart(id);
        assertEquals("私房菜地图\n地图暂时无法打开", String.valueOf(shadowOf(offer).getMessage()));
        assertFalse(offer.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }
}
