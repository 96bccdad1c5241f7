package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** Home listens for network changes (NetworkChangeReceiver): when the network is back it reads the server's config again
 * and names its discovery tab by the strategy there (the seed's findisnew 1: D圈). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeNetworkJobTest {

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
    public void aNetworkBackNamesTheDiscoveryTabByTheServersConfig() {
        // the strategy stored at an earlier start was the old one (发现), and no config has been read since
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putBoolean("tag_is_discovery_strategy_new", false)
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.app.getSharedPreferences("spconfig919", Context.MODE_PRIVATE).edit().remove("lasttime").commit();
        HomepageActivity2 home = host.open(new Intent(host.app, HomepageActivity2.class));
        TextView tab = home.findViewById(R.id.btn_home_discovery);
        assertEquals("发现", tab.getText().toString());
        host.app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(tab.getText().toString(), host.waitFor(() -> "D圈".equals(tab.getText().toString())));
    }
}
