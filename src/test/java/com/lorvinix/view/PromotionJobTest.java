package com.lorvinix.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenvabex.app.host.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import unnamed.DataCache;

/** The promotions calendar: one promotion's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** The detail screen (PromotionsActivity0910) does not settle under Robolectric yet: its answer is checked as the screen's data class asks for it. */
    @Test
    public void promotionDetailCarriesItsSubjectAndUnknownOnesAreRefused() throws Exception {
        JSONObject msg = new JSONObject(new DataCache().fetchCalendarInfoByType("5001", "")).getJSONObject("msg");
        assertEquals("上海往返东京机票促销", msg.getJSONObject("a_info").getString("subject"));
        assertEquals("东京", msg.getString("inode_name"));
        assertEquals("0", new JSONObject(new DataCache().fetchCalendarInfoByType("9999", "")).getString("status"));
    }
}
