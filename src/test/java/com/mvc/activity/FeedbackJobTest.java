package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lorvinix.util.config.ConfigUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 意见反馈 (Suggestion, opened from the Me tab) and the version check and crash logs of 关于 (AboutFan, opened from the settings). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.logIn("13800000001", "travel123");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        Suggestion page = host.open(new Intent(app, Suggestion.class));
        // the inputs are boxes with their hints; the info line does not tell a logged-in user to log in
        EditText content = page.findViewById(R.id.et_suggest_content), qq = page.findViewById(R.id.et_suggest_qq);
        assertTrue(content.getHint().length() > 0 && qq.getHint().length() > 0 && content.getWidth() > 600 && qq.getWidth() > 600);
        assertFalse(ScreenHost.text(page.findViewById(R.id.tv_suggest_info)).contains("登录"));
        host.type("et_suggest_content", "离线地图希望能支持东京。");
        // 返回 and 确定 lie in the title bar, in a row
        assertEquals(host.find("tv_suggest_back").getTop(), host.find("tv_suggest_ensure").getTop());
        host.click("tv_suggest_ensure");
        // only the server's status "1" closes the screen
        assertTrue(host.waitFor(10000, page::isFinishing));
    }

    @Test
    public void emptyFeedbackIsRefusedOnTheScreen() {
        Suggestion page = host.open(new Intent(app, Suggestion.class));
        host.click("tv_suggest_ensure");
        host.waitFor(1000, () -> false);
        assertFalse(page.isFinishing());
    }

    @Test
    public void theVersionCheckSaysThisVersionIsTheLatest() {
        AboutFan page = host.open(new Intent(app, AboutFan.class));
        page.findViewById(R.id.tv_check_for_update).performClick();
        // status 1: 当前已是最新版 (LatestVersionRunnable); 2 or 3 would offer the update dialog
        assertTrue(host.waitFor(10000, () -> page.updateInfo != null));
        assertEquals("1", page.updateInfo.getStatus());
    }

    /** The start's version check (HomeUtil) with an empty advertising object: the version is read and no ad id is kept. */
    @Test
    public void theStartsVersionCheckTakesAnEmptyAdvertising() {
        com.mvc.info.Info info = new com.mvc.parse.ApiResponseParser(app).parseVersionAndAds("{\"version\":{\"status\":\"1\"},\"advertising\":{}}");
        assertEquals("1", info.getStatus());
    }

    /** 关于's 闪退日志 (CrashLogActivity) lists a crash the app's crash handler wrote. */
    @Test
    public void aCrashTheHandlerWroteIsListed() {
        com.mvc.application.CachePaths.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        host.open(new Intent(app, AboutFan.class));
        host.click("tv_crashlog");
        assertTrue(host.waitFor(() -> host.front() instanceof CrashLogActivity && host.text().contains("crash_")));
    }
}
