package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lorvinix.model.FormModel;
import com.lorvinix.view.web.HtmlActivity2;
import com.zenvabex.app.R;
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

import unnamed.GuideApi;

/** A route's low-price history (ShaiDanDiscloseHistroyActivity), as the route page's 查看全部历史 opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RouteHistoryJobTest {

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
    public void theRoutePagesHistoryListsTheRoutesPrices() {
        // AppUtil opens a route page link so
        FormModel route = new FormModel();
        route.setIdString("6001");
        route.setCangWei("1");
        HtmlActivity2 page = host.open(new Intent(app, HtmlActivity2.class).putExtra("pa0", "HangXianZhuYe").putExtra("model", route));
        // what the page's script reports (PaoMianWebView.onJsPrompt): the route, today's 爆料, then a tap on 查看全部历史
        page.getBinding().webView.mBehavior.onPrompt("assignmentparams", "{\"id\":\"6001\",\"is_round_trip\":\"1\",\"cabin_info\":{\"id\":\"1\",\"name_cn\":\"经济舱\"},"
                + "\"start_region_info\":{\"id\":\"102\",\"name_cn\":\"上海\"},\"end_region_info\":{\"id\":\"201\",\"name_cn\":\"东京\"}}");
        page.getBinding().webView.mBehavior.onPrompt("todayId", "7001");
        page.getBinding().webView.mBehavior.onPrompt("hxsmoe", "");
        assertTrue(host.waitFor(() -> host.front() instanceof ShaiDanDiscloseHistroyActivity));
        ShaiDanDiscloseHistroyActivity a = (ShaiDanDiscloseHistroyActivity) host.front();
        RecyclerViewWithLoadmore2 list = a.getBinding().recyclerView;
        // laid out on the screen; the page's cabin (经济舱) only: 7003 (携程, 1080) flew 商务舱; today's 爆料 marked
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0
                && ScreenHost.text(list.getChildAt(0)).matches("(?s).*东航官网 · \\d+月\\d+日\n¥ 1280.*")));
        assertEquals(1, ScreenHost.rows(list).size());
        assertTrue(ScreenHost.text(list.getChildAt(0)).endsWith("今日有效\n"));
        assertEquals("上海", a.getBinding().thirdTextView.getText().toString());
        // the route in the title row, a row's source and date beside its price
        View row = list.getChildAt(0);
        assertTrue(ScreenHost.inRow(a.getBinding().thirdTextView, a.getBinding().firstImage, a.getBinding().fourthTextView)
                && ScreenHost.inRow(row.findViewById(R.id.tvVhdhisLeft), row.findViewById(R.id.tvVhdhisPrice)));
        // a pull on the list reloads it (its refresh layout held nothing: a touch under the rows crashed the page)
        assertTrue(host.waitFor(() -> !a.getBinding().refreshLayout.isRefreshing()));
        ScreenHost.pull(host.find("recyclerView"));
        assertTrue(a.getBinding().refreshLayout.isRefreshing());
    }

    /** Newest first unless by price; only the asked route's 爆料; its promotions for 历史促销. */
    @Test
    public void theHistoryFollowsTheRouteTheOrderAndTheType() throws Exception {
        GuideApi api = new GuideApi(app);
        JSONObject byTime = new JSONObject(api.getRouteLowPriceList("", "", "scoop_airticket", "time", "", "", "", "", "6001", "1", "", "", "", "1")).getJSONObject("msg");
        assertEquals("7001", byTime.getJSONArray("list").getJSONObject(0).getString("id"));
        assertEquals("2", byTime.getString("count"));
        assertEquals("东京", byTime.getJSONObject("end_id_info").getString("name_cn"));
        JSONObject byPrice = new JSONObject(api.getRouteLowPriceList("", "", "scoop_airticket", "price", "", "", "", "", "6001", "1", "", "", "", "1")).getJSONObject("msg");
        assertEquals("7003", byPrice.getJSONArray("list").getJSONObject(0).getString("id"));
        JSONArray oneWay = new JSONObject(api.getRouteLowPriceList("", "", "scoop_airticket", "time", "102", "201", "", "", "", "1", "", "", "0", "1")).getJSONObject("msg").getJSONArray("list");
        assertEquals(0, oneWay.length());
        // 6001 is in the monthly promotion 5001 (东京机票月中促销) at 1280, its 爆料 7001
        JSONObject promotion = new JSONObject(api.getRouteLowPriceList("", "", "dcalendar", "time", "", "", "", "", "6001", "1", "", "", "", "1"))
                .getJSONObject("msg").getJSONArray("list").getJSONObject(0);
        assertEquals("东京机票月中促销 7001 1280", promotion.getString("source_title") + " " + promotion.getString("id") + " " + promotion.getString("price"));
    }
}
