package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvinix.view.ArticleActivity;
import com.mvc.info.Info;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An info node (place) page, opened as InfoNodeActivity.start opens it, shows the server's place and its destination's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** A title bar: 返回, the place's name (once on the page) and 分享 in a row; 分享 offers the share sheet, 返回 leaves. */
    @Test
    public void thePlacePageShowsThePlace() {
        Intent intent = new Intent(app, InfoNodeActivity.class);
        intent.putExtra("nid", "8001");
        InfoNodeActivity page = host.open(intent);
        assertTrue(host.text(), host.waitFor(10000, () -> host.text().contains("故宫博物院")));
        assertEquals(host.text(), 1, host.text().split("故宫博物院", -1).length - 1);
        assertTrue(ScreenHost.inRow(host.holding("返回"), host.holding("故宫博物院"), host.holding("分享")));
        host.tap("分享");
        assertTrue(host.dialog() != null && ScreenHost.text(host.window()).contains("微博"));
        host.tap("取消");
        assertTrue(host.waitFor(() -> host.dialog() == null));
        host.tap("返回");
        assertTrue(page.isFinishing());
    }

    /** The address row (a place with a position) opens the map apps on the place: none is installed here. */
    @Test
    public void theAddressRowOpensTheMapApps() {
        host.open(new Intent(app, InfoNodeActivity.class).putExtra("nid", "8001"));
        assertTrue(host.waitFor(10000, () -> host.text().contains("故宫博物院") && host.text().contains("地址")));
        assertTrue(ScreenHost.inRow(host.holding("地址"), host.holding("导航")));
        host.tap("地址");
        assertTrue(host.waitFor(() -> ScreenHost.toast().contains("没有发现地图")));
    }

    /** The card of the destination's map on the page opens that map. */
    @Test
    public void theMapCardOpensTheMap() {
        host.open(new Intent(app, InfoNodeActivity.class).putExtra("nid", "8001"));
        assertTrue(host.waitFor(10000, () -> host.text().contains("北京中轴线懒人地图")));
        host.tap("北京中轴线懒人地图");
        assertTrue(host.waitFor(() -> host.front().getClass().getSimpleName().startsWith("LazyMapStrategyActivity")));
    }

    /** The page's 搜索 opens the search. */
    @Test
    public void theSearchOpensTheSearch() {
        host.open(new Intent(app, InfoNodeActivity.class).putExtra("nid", "8001"));
        assertTrue(host.waitFor(10000, () -> host.text().contains("故宫博物院")));
        host.tap("搜索");
        assertTrue(host.waitFor(() -> host.front() instanceof SearchActivity));
    }

    @Test
    public void anArticleRowOpensThatArticle() {
        host.open(new Intent(app, InfoNodeActivity.class).putExtra("nid", "8001"));
        View[] row = new View[1];
        assertTrue(host.waitFor(10000, () -> {
            for (RecyclerView r : ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class)) {
                for (int i = 0; i < r.getChildCount(); i++) {
                    row[0] = ScreenHost.text(r.getChildAt(i)).contains("北京胡同一日游") ? r.getChildAt(i) : row[0];
                }
            }
            return row[0] != null;
        }));
        row[0].performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleActivity));
        assertEquals("5001", ((Info) host.front().getIntent().getSerializableExtra("info")).getIdString());
    }
}
