package com.lorvinix.view;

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

/** A place's tips as CoordDianPingListActivity2 lists them, each row with its date. Beside PlaceTipsJobTest, as its requests keep the
 *  first server address of a run (GuideApi's one Retrofit), as a process does: a second test of this list in one run would ask a stopped server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceTipsDateJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void aTipsDateStaysWhenItsRowIsBoundAgain() throws Exception {
        LocalServer.start(host.app);
        new BillboardUrl(host.app).buildTipsSubmit("1002", "8001", "1", "60", "5", "午门进，神武门出");
        Info info = new Info();
        info.setIdString("8001");
        info.setCoord_origin("1");
        host.open(new Intent(host.app, CoordDianPingListActivity2.class).putExtra("info", info));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("60/人")));
        // the row the list showed, bound again with the same tip (rowText binds it): its date stays (it was blanked)
        assertTrue(host.rowText(), host.rowText().contains(today));
    }
}
