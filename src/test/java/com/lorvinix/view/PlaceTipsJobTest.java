package com.lorvinix.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BillboardUrl;

/** A place's tips, as the place page's "all tips" opens them (CoordDetailTask): each tip the server holds is listed with its author and text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceTipsJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void listsThePlacesTips() throws Exception {
        LocalServer.start(host.app);
        // 阿岚 leaves a tip on the Palace Museum (8001), as CoordWriteTipsActivity sends it
        new BillboardUrl(host.app).buildTipsSubmit("1002", "8001", "1", "60", "5", "午门进，神武门出");
        Info info = new Info();
        info.setIdString("8001");
        info.setCoord_origin("1");
        host.open(new Intent(host.app, CoordDianPingListActivity.class).putExtra("info", info));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("阿岚")));
        assertTrue(host.text(), host.waitFor(5000, () -> host.text().contains("午门进，神武门出")));
        // a pull on the list refreshes it (a touch under the list crashed the page: its refresh layout held nothing)
        host.pull("recyclerView");
        assertTrue(((com.mvc.newrefresh.Saila) host.find("refreshLayout")).isRefreshing());
    }

    @Test
    public void aTipsCostShowsOncePerPerson() throws Exception {
        LocalServer.start(host.app);
        new BillboardUrl(host.app).buildTipsSubmit("1002", "8001", "1", "60", "5", "午门进，神武门出");
        Info info = new Info();
        info.setIdString("8001");
        info.setCoord_origin("1");
        host.open(new Intent(host.app, CoordDianPingListActivity2.class).putExtra("info", info));
        // the server sends no units: 60 per person, and the same again each time the row is bound
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("60/人")));
        assertFalse(host.rowText(), host.rowText().contains("/人/人"));
    }
}
