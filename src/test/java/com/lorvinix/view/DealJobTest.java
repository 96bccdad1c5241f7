/*
 * Runs under Robolectric against a local server that is started before each test and stopped after
 * it, and checks disclosure 7001 in two ways. The first test opens the disclosure detail screen
 * with a FormModel that holds only the id. It waits until the screen's view model fills its
 * mixture list, then checks the page title and the first entry's departure and return cities. The
 * second test logs a test user in, posts comments through ShaiDanApi, and reads the comment count
 * back by parsing a fresh detail response.
 */
package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvinix.model.FormModel;
import com.lorvinix.model.MixtureModel;
import com.mvc.parse.DiscoveryParser;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.ShaiDanApi;

/** Deals and disclosures: a disclosure's detail, and commenting on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DealJobTest {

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

    /**
     * Polls the condition for up to 10 seconds. Each round sleeps 20 ms so the server thread can
     * answer, then advances the paused main looper by 100 ms so posted callbacks run. On timeout
     * it returns quietly, so the assertions that follow report the failure.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void disclosureDetailShowsTheFlightDeal() throws Exception {
        FormModel m = new FormModel();
        m.setIdString("7001");
        Intent i = new Intent(app, ShaiDanDiscloseDetailActivity.class).putExtra("model", m);
        ShaiDanDiscloseDetailActivity a = Robolectric.buildActivity(ShaiDanDiscloseDetailActivity.class, i).setup().get();
        waitFor(() -> !a.getViewModel().getMixtureList().isEmpty());
        assertEquals("惠购-爆料", ((TextView) a.findViewById(R.id.ninthTextView)).getText().toString());
        FormModel deal = a.getViewModel().getMixtureList().get(0).getFormModel();
        assertEquals("上海", deal.getChuFaCity());
        assertEquals("东京", deal.getFanHuiCity());
    }

    @Test
    public void aCommentCountsOnTheDealAndUnknownDealsAreRefused() throws Exception {
        assertNotNull(TestUser.logIn(app, "13800000001", "travel123"));
        ShaiDanApi api = new ShaiDanApi(app);
        assertEquals("1", new JSONObject(api.postComment("7001", "1001", "", "已买，谢谢")).getString("status"));
        // One comment was posted above, so the first entry of the reparsed detail should count
        // exactly "1".
        MixtureModel d = new DiscoveryParser().parseShaiDanDetail(api.getShowDealUrl("7001", "1001", "", ""), new com.mvc.util.EmojiCodec(app), "1001", null);
        assertEquals("1", d.getList().get(0).getFormModel().getNumComment());
        // Status "0" is the refusal for both an id the server does not know and an empty comment
        // body.
        assertEquals("0", new JSONObject(api.postComment("9999", "1001", "", "x")).getString("status"));
        assertEquals("0", new JSONObject(api.postComment("7001", "1001", "", "")).getString("status"));
    }
}
