package com.mvc.tablepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** A picture tapped in an article (PaoMianWebView's "img": the page's pictures, the tapped one first) opens in the pager, which loads and decodes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImagePagerJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void stop() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void anArticlesPictureOpensInThePager() throws Exception {
        String base = LocalServer.start(host.app);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(base + "files/gugong-gate.jpg");
        urls.add(base + "files/gugong-snow.jpg");
        FragmentActivity pager = host.open(new Intent(host.app, ImagePagerActivity.class).putExtra("image_index", -1001)
                .putExtra("extra_article_img__1", urls.get(0)).putStringArrayListExtra("image_urls", urls));
        // the served picture is 16 px wide
        assertTrue(host.waitFor(10000, () -> {
            for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && ((SubsamplingScaleImageView) f.getView().findViewById(R.id.image)).getSWidth() == 16) {
                    return true;
                }
            }
            return false;
        }));
        // the picture takes the page, its number, 查看原图 and the download in one bar; a finger on the picture closes the pager
        assertEquals(host.find("pager").getWidth(), host.find("image").getWidth());
        assertTrue(ScreenHost.inRow(host.find("indicator"), host.find("tv_ddf_originImg"), host.find("img_ddf_download")));
        host.click("image");
        assertTrue(pager.isFinishing());
    }

    /** Opened to find the tapped picture but without it (no extra_article_img__1), the pager shows the first picture (it stayed blank). */
    @Test
    public void withoutTheTappedPictureThePagerShowsTheFirst() throws Exception {
        String base = LocalServer.start(host.app);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(base + "files/gugong-gate.jpg");
        urls.add(base + "files/gugong-snow.jpg");
        FragmentActivity pager = host.open(new Intent(host.app, ImagePagerActivity.class).putExtra("image_index", -1001)
                .putStringArrayListExtra("image_urls", urls));
        assertTrue(host.waitFor(10000, () -> {
            for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && ((SubsamplingScaleImageView) f.getView().findViewById(R.id.image)).getSWidth() == 16) {
                    return true;
                }
            }
            return false;
        }));
    }
}
