package com.lorvinix.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A place's 此刻 "查看全部", as CoordDetailTask opens InfoNodeActivity_FromDetailActivity (classify live), lays out its tabs' pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceReportsJobTest {

    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theTabsPagesAreLaidOut() {
        Info info = new Info();
        info.setIdString("8001");
        info.setClassify("live");
        info.setTitle("故宫博物院");
        info.setPagesnow(1);
        host.open(new Intent(host.app, InfoNodeActivity_FromDetailActivity.class).putExtra("info", info));
        // the tabs' pages laid out on the screen (the stand-in gives this list no report: its empty row)
        assertTrue(host.waitFor(() -> host.find("pager").getHeight() > 0 && host.find("rv_info_node_fragment").getHeight() > 0));
    }
}
