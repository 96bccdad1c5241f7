package com.zenvabex.app.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorvinix.view.CityActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.SplashActivity;
import com.talterio.BrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start path against the server stand-in: launcher, privacy consent, the destination picker (none saved yet), a pick, home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void firstStartAsksConsentAndADestinationThenOpensHome() throws Exception {
        AppLauncher host = new AppLauncher();
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            host.start();
            assertTrue(host.front() instanceof SplashActivity);
            assertNotNull("the privacy dialog", host.dialog());
            host.step("click tvDysAgree");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof CityActivity);
            host.step("click titleText");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof HomepageActivity2);
            assertNotNull("the home tabs", host.find("btn_home_homepage"));
        } finally {
            LocalServer.stop();
        }
    }

    @Test
    public void decliningThePolicyOpensBrowseModeWithTheServersMaps() throws Exception {
        AppLauncher host = new AppLauncher();
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            host.start();
            host.step("click tvDysAgreeNot");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof BrowseActivity);
            assertNotNull("a lazy map of the server's data", host.find("tvVhlmlTitle"));
        } finally {
            LocalServer.stop();
        }
    }
}
