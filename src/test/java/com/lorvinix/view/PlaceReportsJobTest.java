package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvinix.data.CoordDetailTask;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A place page's 此刻 "查看全部" (CoordDetailTask opens InfoNodeActivity_FromDetailActivity with the place's id) lays out its tabs' pages and lists the place's reports. */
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
    public void thePlacePagesAllLinkListsThePlacesReports() {
        Info coord = new Info();
        coord.setCoord_origin("");
        coord.setCoord_keyid("8001");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        CoordDetailTask task = page.getBinding().getData();
        assertTrue(host.waitFor(() -> task.liveCount == 2));
        task.onPrompt("live0204More", "");
        // the tabs' pages laid out on the screen, the place's reports in the 此刻 list
        assertTrue(host.waitFor(() -> host.front() instanceof InfoNodeActivity_FromDetailActivity
                && host.find("pager").getHeight() > 0 && host.text().contains("太和殿前的雪景")));
        assertEquals("8001", ((Info) host.sent.getSerializableExtra("info")).getIdString());
    }
}
