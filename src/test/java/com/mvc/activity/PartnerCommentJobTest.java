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

/** A travel partner's page as the place page opens it (CoordDetailTask): a logged-in user's comment is sent and listed. */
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
    public void sendsAndListsAComment() throws Exception {
        // 青禾 (1003) comments on 阿岚's partner post 3001 from the page (the log-in's account type lets the send through)
        host.logIn("13800000003", "travel789");
        PartnerModel info = new PartnerModel();
        info.setPartner_id("3001");
        host.open(new Intent(host.app, PartnerDetail.class).putExtra("info", info));
        // 返回 and 分享 in the title bar, the write box (a 41x91 dash) a full-width box with a hint beside 发送
        android.widget.EditText box = (android.widget.EditText) host.find("partner_detailedit");
        assertTrue(box.getHint() != null && box.getHint().length() > 0 && box.getWidth() > box.getRootView().getWidth() / 2);
        assertTrue(host.find("partner_back").getTop() == host.find("partner_share").getTop() && box.getTop() == host.find("partner_sendcomment").getTop());
        host.type("partner_detailedit", "我也去，一起吧");
        host.click("partner_sendcomment");
        PartnerModel again = new PartnerModel();
        again.setPartner_id("3001");
        host.open(new Intent(host.app, PartnerDetail.class).putExtra("info", again));
        assertTrue(host.text(), host.waitFor(10000, () -> host.text().contains("我也去，一起吧")));
    }

    /** 阿岚's partner post (3001) shows her gender (女) beside her name. */
    @Test
    public void thePostShowsItsAuthorsGender() throws Exception {
        host.logIn("13800000003", "travel789");
        PartnerModel info = new PartnerModel();
        info.setPartner_id("3001");
        host.open(new Intent(host.app, PartnerDetail.class).putExtra("info", info));
        assertTrue(host.text(), host.waitFor(10000, () -> host.text().contains("阿岚")));
        assertTrue(host.shows("partner_usergender") && ((android.widget.ImageView) host.find("partner_usergender")).getDrawable() != null);
    }

    /** A comment whose link has its image marker in capitals ("ImgUrl") is listed; before, the cut at the marker found no "*" and the list crashed. */
    @Test
    public void aCommentLinkWithACapitalImageMarkerIsListed() throws Exception {
        host.logIn("13800000003", "travel789");
        PartnerModel info = new PartnerModel();
        info.setPartner_id("3001");
        host.open(new Intent(host.app, PartnerDetail.class).putExtra("info", info));
        host.type("partner_detailedit", "路线见|a=www.example.com/ImgUrl1|这篇游记|/a|");
        host.click("partner_sendcomment");
        PartnerModel again = new PartnerModel();
        again.setPartner_id("3001");
        host.open(new Intent(host.app, PartnerDetail.class).putExtra("info", again));
        assertTrue(host.text(), host.waitFor(10000, () -> host.text().contains("这篇游记")));
    }
}
