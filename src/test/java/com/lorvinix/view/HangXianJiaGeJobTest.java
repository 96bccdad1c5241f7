package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.lorvinix.model.PromotionsModel;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.GuideApi;

/** Flight prices (航线价格): the routes of a promotion with their prices, as the promotion's detail opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HangXianJiaGeJobTest {

    private Application app;
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void aPromotionsRoutesAreListedWithTheirPrices() {
        // PromotionsViewModel's "IDHangXianJiaGe": the promotion's id and its airline's name under "model"
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5001");
        info.setTitle("东方航空");
        HangXianJiaGeActivity a = host.open(new Intent(app, HangXianJiaGeActivity.class).putExtra("model", info));
        RecyclerViewWithLoadmore2 list = a.getBinding().recyclerView;
        assertTrue(host.waitFor(10000, () -> list.getAdapter() != null && list.getAdapter().getItemViewType(0) == 228));
        // laid out on the screen
        assertTrue(host.waitFor(() -> list.getChildCount() > 0));
        List<View> rows = ScreenHost.rows(list);
        assertEquals(3, rows.size());
        String first = ScreenHost.text(rows.get(0));
        assertTrue(first, first.contains("上海") && first.contains("东京") && first.contains("1280") && first.contains("历史新低"));
        assertEquals("3条促销航线", a.getBinding().countText.getText().toString());
        // in a card no words lie over others (促销价格 lay under 含税, 过去30天均价 into its ¥)
        List<TextView> words = ScreenHost.all(list.getChildAt(0), TextView.class);
        for (TextView one : words) {
            for (TextView other : words) {
                Rect r = new Rect(), o = new Rect();
                boolean shown = one.getGlobalVisibleRect(r) && other.getGlobalVisibleRect(o) && one.length() > 0 && other.length() > 0;
                assertFalse(one.getText() + " / " + other.getText(), one != other && shown && Rect.intersects(r, o));
            }
        }
    }

    /** The filters the screen sends: domestic routes only, a price status, the cheapest first, a departure; a promotion without routes has none. */
    @Test
    public void routesAreFilteredSortedAndPricedAgainstTheirHistory() throws Exception {
        GuideApi api = new GuideApi(app);
        JSONArray domestic = new JSONObject(api.getAirLinesRoute("5001", "2", "default", "1", "", "", "", "")).getJSONObject("msg").getJSONArray("list");
        assertEquals(1, domestic.length());
        // no prices these 30 days: the lowest promotion before stands in for the average
        assertEquals("520", domestic.getJSONObject(0).getString("DCalendared_price"));
        JSONArray belowAverage = new JSONObject(api.getAirLinesRoute("5001", "1", "price", "1", "", "", "", "2")).getJSONObject("msg").getJSONArray("list");
        assertEquals(1, belowAverage.length());
        assertEquals("北京", belowAverage.getJSONObject(0).getString("start_region"));
        assertEquals("990", belowAverage.getJSONObject(0).getString("avg_price"));
        JSONArray cheapest = new JSONObject(api.getAirLinesRoute("5001", "1", "price", "1", "", "", "", "")).getJSONObject("msg").getJSONArray("list");
        assertEquals("450", cheapest.getJSONObject(0).getString("price"));
        // a departure picked in the city list (ShaiDanCityActivity) as region_id: only the routes from there
        JSONArray fromBeijing = new JSONObject(api.getAirLinesRoute("5001", "1", "default", "1", "", "", "101", "")).getJSONObject("msg").getJSONArray("list");
        assertEquals(1, fromBeijing.length());
        assertEquals("980", fromBeijing.getJSONObject(0).getString("price"));
        assertEquals("0", new JSONObject(api.getAirLinesRoute("9999", "1", "default", "1", "", "", "", "")).getJSONObject("msg").getString("count"));
    }
}
