package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.CoordDetail2Binding;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The place page, opened as IntentUtil.startCoordDetail opens it, through its data binding: the presenter's label
 * lands in the comment button of the layout, and the back view does what the binding wires to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlacePageBindingTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theBindingHoldsThePageViewsAndWiresTheirClicks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        Info coord = new Info();
        coord.setCoord_origin("");
        coord.setCoord_keyid("8001");
        Intent intent = new Intent(app, CoordDetailActivity.class).putExtra("coord", coord);
        CoordDetailActivity page = Robolectric.buildActivity(CoordDetailActivity.class, intent).setup().get();
        CoordDetail2Binding binding = page.getBinding();
        for (long end = System.currentTimeMillis() + 10000;
                binding.addressText.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.id.tv_ca2_comment, binding.addressText.getId());
        assertEquals("写点评", binding.addressText.getText().toString());
        // the page's web view inside its refresh layout, given the height (Robolectric lays no web view out: its measure)
        assertTrue(binding.webView.getMeasuredHeight() > 0);

        binding.titleText.performClick();
        assertTrue(page.isFinishing());
    }
}
