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

/** A city's info node list, opened as the stream's 查看更多 opens it, shows the city's places: in the hot rows and in the list. */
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
    public void theListShowsTheCitysPlaces() {
        Intent intent = new Intent(app, InfoNodeListActivity.class)
                .putExtra("cid", "101").putExtra("isFromStream", true).putExtra("cityName", "北京").putExtra("recommend", "");
        host.open(intent);
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().split("故宫博物院", -1).length == 3));
    }
}
