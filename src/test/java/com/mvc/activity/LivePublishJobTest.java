package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.mvc.widget.preview.FanImagePreviewDelActivity;
import com.mvc.widget.tagview.TagView;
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

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PrefKeys;

/** The 发布此刻 page as home's publish buttons open it (PublishLiveUtil: request 10011): its pictures and its topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LivePublishJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** A tap on a picture opens it with a delete button; a picture deleted there is gone from the post. */
    @Test
    public void aPictureDeletedInThePreviewLeavesThePost() {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        host.open(new Intent(app, PlLivePublishActivity.class).putExtra("request", 10011).putStringArrayListExtra("ALLCOMPRESSEDIMAGE", pics));
        PlLivePublishActivity publish = (PlLivePublishActivity) host.front();
        LinearLayout thumbs = publish.findViewById(R.id.ll_live_publish_pics);
        thumbs.getChildAt(0).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof FanImagePreviewDelActivity));
        host.click("btn_del");
        host.click("twobtndialog_rightbtn");
        host.click("btn_back");
        assertTrue(host.waitFor(() -> host.front() == publish));
        assertEquals(1, thumbs.getChildCount());
        assertEquals(Arrays.asList("/sdcard/b.jpg"), publish.picPaths);
    }

    /** The topic row opens the destination's topics; the one picked shows on the page and goes with the post. */
    @Test
    public void aPickedTopicGoesWithThePost() {
        app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        PlLivePublishActivity publish = host.open(new Intent(app, PlLivePublishActivity.class).putExtra("request", 10011));
        host.click("tv_live_publish_tag");
        assertTrue(host.waitFor(() -> host.front() instanceof LiveAddTagActivity && ((TagView) host.find("tagHot")).getChildCount() == 2));
        ((TagView) host.find("tagHot")).getChildAt(0).performClick();
        host.click("tvRight");
        assertTrue(host.waitFor(() -> host.front() == publish));
        assertEquals("# 故宫", publish.tagView.getText().toString());
        assertEquals("1", publish.tagId);
    }
}
