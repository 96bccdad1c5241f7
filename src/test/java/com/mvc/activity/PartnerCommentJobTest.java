package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvinix.model.PartnerModel;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;

/** A travel partner's page as the place page opens it (CoordDetailTask): it lists the comments the server holds on the post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartnerCommentJobTest {

    private final ScreenHost host = new ScreenHost().consented();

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
    public void listsTheServersComments() throws Exception {
        // 青禾 (1003) comments on 阿岚's partner post 3001, as the page's send does
        host.logIn("13800000003", "travel789");
        new GuideApi(host.app).addCommentWithMaster("1003", "3001", "3001", "", "我也去，一起吧", "yueban", true);
        PartnerModel info = new PartnerModel();
        info.setPartner_id("3001");
        host.open(new Intent(host.app, PartnerDetail.class).putExtra("info", info));
        assertTrue(host.text(), host.waitFor(10000, () -> host.text().contains("我也去，一起吧")));
    }
}
