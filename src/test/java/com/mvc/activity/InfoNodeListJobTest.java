package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A destination's place list, opened as the feed's place card opens it (startFromStream), lists the destination's places and no other's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoNodeListJobTest {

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

    @Test
    public void theListShowsTheDestinationsPlaces() {
        host.open(new Intent(app, InfoNodeListActivity.class).putExtra("cid", "101").putExtra("isFromStream", true)
                .putExtra("cityName", "北京").putExtra("recommend", ""));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("故宫博物院")));
        assertTrue(!host.rowText().contains("浅草寺"));
        // laid out on the screen (the list was 0 high under the empty refresh layouts)
        assertTrue(host.text().contains("故宫博物院"));
        // 返回 in a title bar above the list, a finger's height (the back box was empty, 0 px: no way back on the screen); 返回 closes it
        assertTrue(host.waitFor(() -> host.find("ll_base_back").getHeight() >= 88 && host.find("ll_base_back").getBottom() <= host.find("swipe_info_node_list").getTop()));
        host.click("ll_base_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof InfoNodeListActivity)));
    }
}
