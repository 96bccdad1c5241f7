package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.DiscoveryItemLiveBinding;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.TestUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.GuideApi;
import unnamed.ListApi;
import unnamed.PrefKeys;

/** Top lists: the lists a place is on (as a place's detail opens them), one list's detail, and their likes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillboardJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aPlacesTopListsAreListed() throws Exception {
        Info info = new Info();
        info.setIdString("8001");
        info.setClassify("position");
        info.setTypeClass(24);
        Intent i = new Intent(app, BillboardListActivity2.class).putExtra("info", info);
        BillboardListActivity2 a = Robolectric.buildActivity(BillboardListActivity2.class, i).setup().get();
        ListView lv = a.findViewById(R.id.lv_bla);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("北京必去的十个地方", ((Info) lv.getAdapter().getItem(0)).getSubject());
    }

    @Test
    public void aTopListOpensWithItsPlaces() {
        Info info = new Info();
        info.setIdString("8002");
        info.setClassify("position");
        info.setTypeClass(24);
        ScreenHost host = new ScreenHost();
        BillboardListActivity2 a = host.open(new Intent(app, BillboardListActivity2.class).putExtra("info", info));
        ListView lv = a.findViewById(R.id.lv_bla);
        assertTrue(host.waitFor(10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
        // 返回 and the title in a bar a finger's height over the list (返回 was a bare word)
        assertTrue(ScreenHost.inRow(host.holding("返回"), host.holding("榜单")) && host.find("tv_bla_back").getHeight() >= 88);
        // a finger on 亚洲古建筑榜, the list's row under the bar
        assertTrue(host.waitFor(() -> lv.getChildCount() == 2));
        host.tap("亚洲古建筑榜");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof BillboardDetailActivity
                && ((BillboardDetailActivity) host.front()).getAdapter() != null));
        // laid out on the screen
        assertTrue(host.waitFor(() -> ((android.view.ViewGroup) host.find("recyclerView_bda")).getChildCount() > 0));
        // the list's head (its synopsis), its two places (their tags shown at once; their names are bound on the next frame) and its date
        String rows = host.rowText();
        assertTrue(rows, rows.startsWith("北京与东京的古建筑\n--\n明清两代皇宫\n需提前预约\n--\n东京最古老的寺庙\n--\n更新于 "));
        List<Info> items = ((BillboardDetailActivity) host.front()).getAdapter().getItems();
        assertEquals("浅草寺", items.get(2).getCoord_name());
        // a finger on a place's name opens its page
        assertTrue(host.waitFor(() -> host.text().contains("故宫博物院")));
        host.tap("故宫博物院");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof CoordDetailActivity));
        // the place's own page: its name
        CoordDetailActivity place = (CoordDetailActivity) host.front();
        assertTrue(host.waitFor(10000, () -> place.getCoordModel() != null && "故宫博物院".equals(place.getCoordModel().getCoord_title_cn())));
        host.close();
    }

    /** A top list of live reports shows them as live rows; a tap on one opens that report's page. */
    @Test
    public void aTopListOfLivesOpensALive() {
        ScreenHost host = new ScreenHost();
        View row = firstLiveRow(host);
        // the head (its synopsis), then its two reports' places
        String rows = host.rowText();
        assertTrue(rows, rows.startsWith("故宫里最好看的此刻\n--\n") && rows.contains("故宫博物院") && rows.contains("太和殿前的雪景"));
        ((DiscoveryItemLiveBinding) DataBindingUtil.getBinding(row)).topRelativeLayout.performClick();
        assertTrue(host.waitFor(10000, () -> host.front() instanceof LiveDetailActivity));
        assertEquals("7004", ((Info) host.front().getIntent().getSerializableExtra("info")).getLive_id());
        host.close();
    }

    /** A tap on a live row's place opens that place's map (PlLiveMapActivity), not the report's page (the row's slots shared one
     *  task, which every tap ended as the page's). */
    @Test
    public void aLiveRowsPlaceOpensItsMap() {
        ScreenHost host = new ScreenHost();
        View row = firstLiveRow(host);
        ((DiscoveryItemLiveBinding) DataBindingUtil.getBinding(row)).headerLayout.performClick();
        host.waitFor(10000, () -> host.started != null);
        assertEquals(com.mvc.activity.PlLiveMapActivity.class.getName(), host.started);
        assertEquals("7004", ((Info) host.sent.getSerializableExtra("info")).getLogId());
        host.close();
    }

    /** Opens the top list of live reports 9004 and returns its first live row. */
    private View firstLiveRow(ScreenHost host) {
        Info info = new Info();
        info.setIdString("9004");
        // the screen width SplashActivity stores, which sizes a live row's pictures
        app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(app, BillboardDetailActivity.class).putExtra("info", info));
        RecyclerView rv = (RecyclerView) host.find("recyclerView_bda");
        assertTrue(host.waitFor(10000, () -> rv.findViewHolderForAdapterPosition(1) != null));
        return rv.findViewHolderForAdapterPosition(1).itemView;
    }

    /** A top list of articles shows each article's subject; a tap on its row opens that article. */
    @Test
    public void aTopListOfArticlesOpensAnArticle() {
        Info info = new Info();
        info.setIdString("9005");
        ScreenHost host = new ScreenHost();
        host.open(new Intent(app, BillboardDetailActivity.class).putExtra("info", info));
        RecyclerView rv = (RecyclerView) host.find("recyclerView_bda");
        assertTrue(host.waitFor(10000, () -> rv.findViewHolderForAdapterPosition(1) != null));
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("北京胡同一日游", ((android.widget.TextView) row.findViewById(R.id.titleText)).getText().toString());
        row.performClick();
        assertTrue(host.waitFor(10000, () -> host.front() instanceof ArticleActivity));
        assertEquals("5001", ((Info) host.front().getIntent().getSerializableExtra("info")).getIdString());
        host.close();
    }

    /** A top list of answers shows each answer under its question with its author's name (HolderAnswerBind); a tap on its row opens that answer. */
    @Test
    public void aTopListOfAnswersOpensAnAnswer() {
        Info info = new Info();
        info.setIdString("9006");
        ScreenHost host = new ScreenHost();
        host.open(new Intent(app, BillboardDetailActivity.class).putExtra("info", info));
        RecyclerView rv = (RecyclerView) host.find("recyclerView_bda");
        assertTrue(host.waitFor(10000, () -> rv.findViewHolderForAdapterPosition(1) != null));
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        String text = ScreenHost.text(row);
        assertTrue(text, text.startsWith("阿岚\n东京到箱根怎么走最方便？\n新宿坐小田急浪漫特快"));
        row.performClick();
        assertTrue(host.waitFor(10000, () -> host.front() instanceof com.mvc.activity.AnswerQuestionActivity));
        Info opened = (Info) host.front().getIntent().getSerializableExtra("info");
        assertEquals("9501 9001", opened.getAid_() + " " + opened.getQid_());
        host.close();
    }

    /** Later pages of a list's detail hold only its places, without the head row. */
    @Test
    public void aTopListsDetailPagesWithoutItsHead() {
        Info page2 = new ListApi(null).parseInfo(new GuideApi(app).requestDetailList("9003", "", "2", "1"), "2", null);
        assertEquals(1, page2.getListInfo().size());
        assertEquals("浅草寺", page2.getListInfo().get(0).getCoord_name());
    }

    @Test
    public void aTopListLikeCountsOncePerUser() throws Exception {
        assertNotNull(TestUser.logIn(app, "13800000001", "travel123"));
        GuideApi api = new GuideApi(app);
        assertEquals("1", new JSONObject(api.likeTopList("9003", "1001", "1")).getString("status"));
        assertEquals("-1", new JSONObject(api.likeTopList("9003", "1001", "1")).getString("status"));
        JSONObject l = new JSONObject(api.getTopListInfo("8002", "1001", "1", "20")).getJSONObject("msg");
        assertEquals(2, l.getInt("count"));
        assertEquals("1", l.getJSONArray("list").getJSONObject(1).getString("like"));
        // the liked list's button sends "delzan": the like is taken back
        assertEquals("1", new JSONObject(api.likeTopList("9003", "1001", "delzan")).getString("status"));
        assertEquals("0", new JSONObject(api.getTopListInfo("8002", "1001", "1", "20")).getJSONObject("msg").getJSONArray("list").getJSONObject(1).getString("like"));
    }

    @Test
    public void aTopListIsLikedAndCollectedFromItsPage() throws Exception {
        ScreenHost host = new ScreenHost();
        host.logIn("13800000001", "travel123");
        Info info = new Info();
        info.setIdString("9003");
        host.open(new Intent(app, BillboardDetailActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> ((BillboardDetailActivity) host.front()).getAdapter() != null));
        host.click("billboard_detail_layout_6");
        host.click("billboard_detail_layout_4");
        GuideApi api = new GuideApi(app);
        assertTrue(host.waitFor(10000, () -> {
            String m = api.requestDetailList("9003", "1001", "1", "20");
            return m.contains("\"like\":\"1\"") && m.contains("\"faved\":\"1\"");
        }));
        host.close();
    }
}
