package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The big avatar, opened as the profile page opens it (the user's id as "id"): tapping download without the
 * storage permission asks for it and shows the tip bar that BatmanPermissionHelper fills with its texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionTipTest {

    @Test
    public void downloadWithoutPermissionShowsTheStorageTip() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ViewBigAvatarActivity.class).putExtra("id", "10001");
        ViewBigAvatarActivity page = Robolectric.buildActivity(ViewBigAvatarActivity.class, intent).setup().get();
        View tip = page.findViewById(R.id.relativeLayoutLTW);
        assertEquals(View.GONE, tip.getVisibility());

        page.findViewById(R.id.img_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(app.getString(R.string.quanxian_cunchu_1), ((TextView) tip.findViewById(R.id.tvLTW)).getText().toString());
        assertEquals(app.getString(R.string.quanxian_cunchu_0), ((TextView) tip.findViewById(R.id.tvLTWDes)).getText().toString());
    }
}
