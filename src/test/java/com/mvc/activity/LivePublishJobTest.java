package com.mvc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinix.view.LiveListActivity;
import com.mvc.info.Info;
import com.mvc.service.CommonDialogService;
import com.mvc.widget.DetachImageView;
import com.mvc.widget.ninegrid.ImageInfo;
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity;
import com.mvc.widget.preview.FanImagePreviewDelActivity;
import com.mvc.widget.tagview.TagView;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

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

    /** 添加其他话题 finds the destination's topics by name; the one tapped is added and goes with the post. */
    @Test
    public void aTopicFoundBySearchGoesWithThePost() {
        app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        PlLivePublishActivity publish = host.open(new Intent(app, PlLivePublishActivity.class).putExtra("request", 10011));
        host.click("tv_live_publish_tag");
        assertTrue(host.waitFor(() -> host.front() instanceof LiveAddTagActivity));
        host.click("tvToAddOtherTag");
        assertTrue(host.waitFor(() -> host.front() instanceof PlLiveAddOtherTagActivity));
        host.type("et_newQuestionInvite", "胡");
        ListView found = (ListView) host.find("lv_question");
        assertTrue(host.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(host.waitFor(() -> host.front() instanceof LiveAddTagActivity && host.text().contains("# 胡同")));
        host.click("tvRight");
        assertTrue(host.waitFor(() -> host.front() == publish));
        assertEquals("2", publish.tagId);
    }

    /** A cached topic list that no longer reads (an empty file, as a cut-short save leaves it) is a failed load, not a crash. */
    @Test
    public void anUnreadableCachedTopicListIsAFailedLoad() throws Exception {
        File cache = new com.mvc.util.DetailCache(app).getCacheFile("", "live_tag_list", "");
        cache.getParentFile().mkdirs();
        cache.createNewFile();
        app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putLong("live_tag_list", System.currentTimeMillis() / 1000).commit();
        host.open(new Intent(app, LiveAddTagActivity.class));
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "加载失败".equals(ScreenHost.toast())));
    }

    /** A report sent with text, a picture and a topic is then on the destination's live list with its picture and topic. */
    @Test
    public void aPublishedReportIsListedWithItsPictureAndTopic() throws Exception {
        View row = publishedRow(picture(8, 8));
        assertTrue(ScreenHost.text(row), ScreenHost.text(row).contains("#   故宫"));
        assertEquals("one row of pictures", 1, ((ViewGroup) row.findViewById(R.id.llImage)).getChildCount());
    }

    /** A picture over the upload manager's 512 KB threshold goes up in Qiniu's blocks (4 MB each, here two): tapped on the
     * list, it is served back whole. */
    @Test
    @SuppressWarnings("unchecked")
    public void aBigPictureIsServedBackWhole() throws Exception {
        byte[] data = new byte[(4096 + 300) * 1024];
        new Random(7).nextBytes(data); // the picture as picked: nothing shrinks it before the upload
        File pic = new File(app.getCacheDir(), "big.jpg");
        Files.write(pic.toPath(), data);
        publishedRow(pic).findViewById(R.id.img_hpics_zero).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof ImagePreviewActivity));
        List<ImageInfo> shown = (List<ImageInfo>) host.front().getIntent().getSerializableExtra(ImagePreviewActivity.IMAGE_INFO);
        try (InputStream in = new URL(shown.get(0).getOriginUrl()).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }

    /** A report with two pictures shows them side by side in its row (both lay at one place, the second over the first); a tap on
     * one opens the viewer, which fits it inside the screen (it showed at its pixel size from the corner, cut at the edge). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoPicturesLieSideBySideAndOpenWithinTheScreen() throws Exception {
        View row = publishedRow(picture(1280, 960), picture(960, 1280));
        View zero = row.findViewById(R.id.img_hpics_zero), one = row.findViewById(R.id.img_hpics_one);
        int[] a = new int[2], b = new int[2];
        zero.getLocationOnScreen(a);
        one.getLocationOnScreen(b);
        assertTrue(a[0] + "+" + zero.getWidth() + " " + b[0], zero.getWidth() > 0 && a[0] + zero.getWidth() <= b[0] && a[1] == b[1]);
        int screen = host.front().getWindow().getDecorView().getWidth();
        assertTrue(b[0] + one.getWidth() <= screen);
        zero.performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof ImagePreviewActivity));
        DetachImageView shown = (DetachImageView) host.find("photo_view");
        // drawn as a device draws each frame: the view takes its picture's scale as it is drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(screen, screen * 2, Bitmap.Config.ARGB_8888));
        assertTrue(host.waitFor(() -> {
            shown.draw(frame);
            return shown.isReady();
        }));
        assertEquals(1280, shown.getSWidth());
        assertTrue(shown.getWidth() + " " + shown.getScale(), shown.getWidth() <= screen && shown.getScale() * 1280 <= shown.getWidth());
    }

    /** A chat's picture that three tries can't fetch: no wheel turns on over the empty page after the last try (it kept turning). */
    @Test
    public void aChatPictureThatFailsStopsItsWheel() {
        ImageInfo info = new ImageInfo();
        info.setThumbnailUrl("http://127.0.0.1:1/chat.jpg");
        info.setOriginUrl("http://127.0.0.1:1/chat.jpg");
        info.setChatDetail(true);
        host.open(new Intent(app, ImagePreviewActivity.class).putExtra(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(Arrays.asList(info))));
        assertTrue(host.waitFor(() -> host.shows("fingerGroup")));
        assertTrue(host.waitFor(() -> !host.shows("progress_view")));
    }

    @Test
    public void threePicturesLieInARowWithinTheScreen() throws Exception {
        View row = publishedRow(picture(8, 8), picture(8, 9), picture(9, 8));
        int right = 0;
        for (int id : new int[]{R.id.img_hpics_zero, R.id.img_hpics_one, R.id.img_hpics_two}) {
            View v = row.findViewById(id);
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            assertTrue(at[0] + " after " + right, v.getWidth() > 0 && at[0] >= right);
            right = at[0] + v.getWidth();
        }
        assertTrue(right <= host.front().getWindow().getDecorView().getWidth());
    }

    /** Home starts CommonDialogService; a report sent while home is open comes back to it (PlLiveAddService's broadcast):
     * the service draws the report as a long picture and offers it to share in a sheet over home. */
    @Test
    public void aReportSentFromHomeIsOfferedToShare() throws Exception {
        host.consented();
        host.logIn("13800000001", "travel123");
        app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        HomepageActivity2 home = host.open(new Intent(app, HomepageActivity2.class));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CommonDialogService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CommonDialogService.class, started).create().startCommand(0, 1);
        send(picture(8, 8));
        assertTrue(host.waitFor(() -> host.front() == home && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the long picture preview", sheet.findViewById(R.id.imgLongPicture).getHeight() > 0);
        for (int id : new int[]{R.id.llWxFriend, R.id.llWxCircle, R.id.llWeiBo, R.id.llQQFriend, R.id.llQQSpace}) {
            assertTrue("a share option to tap", sheet.findViewById(id).getHeight() > 0);
        }
        host.click("btnShareCancel");
        assertTrue(host.waitFor(() -> !sheet.isShowing()));
    }

    /** Sends a report (角楼的雪, topic 故宫) with the pictures and returns its row on the destination's live list. */
    private View publishedRow(File... pics) {
        host.consented(); // PlLivePublishActivity binds PlLiveAddService, which toasts the answer
        host.logIn("13800000001", "travel123");
        send(pics);
        Info info = new Info();
        info.setLive_hr_id("101");
        info.setFid("101");
        info.setCodeActivity(LiveListActivity.Companion.regionCode());
        host.open(new Intent(app, LiveListActivity.class).putExtra("info", info));
        RecyclerView list = ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class).get(0);
        assertTrue(host.rowText(), host.waitFor(() -> ScreenHost.text(list).contains("角楼的雪")));
        // the row as laid out on the screen
        return IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt).filter(r -> ScreenHost.text(r).contains("角楼的雪")).findFirst().get();
    }

    private void send(File... pics) {
        app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        PlLivePublishActivity publish = host.open(new Intent(app, PlLivePublishActivity.class).putExtra("request", 10011)
                .putExtra("tagid", "1").putExtra("tagname", "故宫").putStringArrayListExtra("ALLCOMPRESSEDIMAGE", new ArrayList<>(Arrays.stream(pics).map(File::getPath).toList())));
        // the text goes in a box that says what goes there (it was a 12 dp dash with no hint)
        TextView box = (TextView) host.find("et_live_publish_content");
        assertTrue(box.getWidth() * 2 > host.front().getWindow().getDecorView().getWidth() && box.getHint() != null);
        host.type("et_live_publish_content", "角楼的雪");
        host.click("tv_live_publish_send");
        assertTrue(host.waitFor(() -> publish.isFinishing() && ScreenHost.toast().contains("此刻分享成功")));
    }

    private File picture(int width, int height) throws Exception {
        File pic = new File(app.getCacheDir(), "p" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return pic;
    }
}
