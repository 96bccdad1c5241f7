package com.zenvabex.app.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorvinix.view.CityActivity;
import com.mvc.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start path: launcher, privacy consent, then (no destination saved yet) the destination picker, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void firstStartAsksConsentThenOpensTheDestinationPicker() throws Exception {
        AppLauncher host = new AppLauncher();
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            host.start();
            assertTrue(host.front() instanceof SplashActivity);
            assertNotNull("the privacy dialog", host.dialog());
            host.step("click tvDysAgree");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof CityActivity);
        } finally {
            LocalServer.stop();
        }
    }
}
