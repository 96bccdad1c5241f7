/*
 * Runs the article-publishing flow in Robolectric against LocalServer, with a test user logged in
 * for each test. Results are checked both on screen and through GuideApi calls to the same server.
 * The first test publishes from ArticleInfoActivity, then finds the article in its destination's
 * list and through search. Two tests run ClipPictureActivity on a JPEG they generate: one as the
 * cover cropper handing its crop back, one as the avatar cropper with the server stopped. The last
 * two open the settings through openSettings and pick a destination and a label.
 */
package com.selvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinix.view.ArticleActivity;
import com.mvc.activity.ArticleListActivity;
import com.mvc.activity.SearchActivity;
import com.mvc.cropImage.ClipPictureActivity;
import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.Ui;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Publishing an article from the publish settings screen; the article is then in its destination's list and found by search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticlePublishTest {

    /**
     * Runs after every test. The avatar test has already stopped the server mid-test, so there
     * this is a second stop.
     */
    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void aPublishedArticleIsListedAndFoundBySearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        com.hjq.toast.ToastUtils.init(app);
        // what the editor hands on (ArticleIssueOrEditActivity.sendPreviewInfo) with the destination and label chosen
        Info info = new Info();
        info.setCodeActivity(1);
        info.setTitle("颐和园划船记");
        info.setContent("昆明湖上租一条小船，看十七孔桥。");
        info.setPurposeName("北京");
        info.setGuideid("101");
        info.setTags("徒步");
        info.setTagId("2");
        ArticleInfoActivity publish = Robolectric.buildActivity(ArticleInfoActivity.class,
                new Intent(app, ArticleInfoActivity.class).putExtra("info", info)).setup().get();
        // Polls Ui.until until one second of real time has passed before the publish tap; the
        // wait's result is not asserted.
        long loaded = System.currentTimeMillis() + 1000;
        Ui.until(() -> System.currentTimeMillis() > loaded);
        publish.findViewById(R.id.tv_aia_issue).performClick();
        // On failure, the message is the latest toast, which shows why the screen stayed open.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), Ui.until(publish::isFinishing));
        // After publishing, the screen starts the article page, whose Info carries the new
        // article's id; the id is then read back from the server.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        String id = ((Info) opened.getSerializableExtra("info")).getIdString();
        assertTrue(id, new unnamed.GuideApi(app).getSimpleInfo(id, "article").contains("颐和园划船记"));

        // Destination "101" is the guideid set on the Info above.
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class,
                new Intent(app, ArticleListActivity.class).putExtra("id", "101")).setup().get();
        assertTrue(Ui.until(() -> ScreenHost.text(list.findViewById(R.id.viewpager)).contains("颐和园划船记")));

        // The search is limited to destination 101 (北京). The query 十七孔桥 appears only in the body,
        // not the title, so finding the article shows that body text is searched.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                .putExtra("from", "article").putExtra("flag", 1).putExtra("oid", "101").putExtra("name", "北京")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("十七孔桥");
        search.findViewById(R.id.tv_search_article).performClick();
        ListView found = search.findViewById(R.id.lv_search_article);
        assertTrue(Ui.until(() -> ScreenHost.text(found).contains("颐和园划船记")));
    }

    /** The cover cropper as the publish screen opens it on a picked picture (path, uid, codeActivity 7): the picture fills the screen under the bar, no spinner until 提交, which hands the crop back (result 2). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aPickedCoverIsCroppedAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        File picture = new File(app.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1300×900 picture is written to the cache directory, so the cropper has a real file
            // to decode from its path extra.
            Bitmap.createBitmap(1300, 900, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, new Intent(app, ClipPictureActivity.class)
                .putExtra("path", picture.getPath()).putExtra("uid", "1001").putExtra("codeActivity", 7)).setup().get();
        View pic = clip.findViewById(R.id.src_pic);
        // The picture's top meets the bar's bottom, and its bottom reaches its parent's height: it
        // fills the area under the bar.
        assertEquals(clip.findViewById(R.id.tv_back).getBottom(), pic.getTop());
        assertEquals(((View) pic.getParent()).getHeight(), pic.getBottom());
        assertEquals(View.GONE, clip.findViewById(R.id.progressBar_cpa).getVisibility());
        clip.findViewById(R.id.tv_submit).performClick();
        assertTrue(Ui.until(clip::isFinishing));
        // Result code 2 returns an Info whose image path must name a file that exists.
        assertEquals(2, shadowOf(clip).getResultCode());
        Info cover = (Info) shadowOf(clip).getResultIntent().getSerializableExtra("info");
        assertTrue(new File(cover.getImagePath()).exists());
        // the upload's aid, which the publish sends as faceid, makes the kept picture the article's cover
        unnamed.GuideApi api = new unnamed.GuideApi(app);
        // The upload's aid goes in as addArticle's seventh argument; the id of the new article
        // comes back in the reply's "msg" field.
        String id = new org.json.JSONObject(api.addArticle("封面", "正文", "", "101", "", "1001", cover.getAid_(), "")).getString("msg");
        // The article's detail must name exactly "/files/<aid>" followed by a quote, so only that
        // upload matches.
        assertTrue(cover.getAid_(), api.getSimpleInfo(id, "article").contains("/files/" + cover.getAid_() + "\""));
    }

    /** The avatar cropper (codeActivity 0) with the network down: 提交 tries the upload, the spinner ends and the screen stays for another try. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void anAvatarUploadWithTheNetworkDownEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        File picture = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 800, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // No codeActivity extra is given here, which starts the cropper in avatar mode.
        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, new Intent(app, ClipPictureActivity.class)
                .putExtra("path", picture.getPath()).putExtra("uid", "1001")).setup().get();
        // The server stops after setup but before 提交. The upload then fails: the spinner shows at
        // the click, must fall back to GONE, and the screen must not finish.
        LocalServer.stop();
        clip.findViewById(R.id.tv_submit).performClick();
        View spinner = clip.findViewById(R.id.progressBar_cpa);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(Ui.until(() -> spinner.getVisibility() == View.GONE));
        assertTrue(!clip.isFinishing());
    }

    /** The publish settings' 目的地 (ArticleAddPurposeActivity): its search finds a destination by name, which goes back to the settings. */
    @Test
    public void aDestinationIsFoundAndChosen() throws Exception {
        ScreenHost host = openSettings();
        host.click("linearLayout_aia_purpose");
        host.click("relativeLayout_aapa_search");
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleSearchPurposeActivity));
        // The first EditText in the search screen's window is its query box; setting its text
        // starts the search with no button press.
        ScreenHost.all(host.front().getWindow().getDecorView(), EditText.class).get(0).setText("北京");
        ListView found = ScreenHost.all(host.front().getWindow().getDecorView(), ListView.class).get(0);
        assertTrue(host.waitFor(() -> found.getCount() > 0));
        // Picks the first result row, at position 0.
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleAddPurposeActivity && host.find("tagView3_aapa").getHeight() > 0));
        host.click("tv_aapa_issue");
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleInfoActivity));
        TextView purpose = (TextView) host.find("tv_aia_purpose");
        assertTrue(host.waitFor(() -> "北京".contentEquals(purpose.getText())));
        // The label shows the name, and its tag holds the chosen destination's id; 北京 carries
        // "101", the id the first test lists.
        assertEquals("101", purpose.getTag());
        host.close();
    }

    /** The publish settings' 标签 (ArticleLabelActivity) lists the articles' tags; a picked one goes back to the settings. */
    @Test
    public void aLabelIsPicked() throws Exception {
        ScreenHost host = openSettings();
        host.click("linearLayout_aia_label");
        ViewGroup labels = (ViewGroup) host.find("tagView_ata_labels");
        // The failure message gives the child count and height, telling tags that never arrived
        // apart from tags that were not laid out.
        assertTrue(labels.getChildCount() + "/" + labels.getHeight(), host.waitFor(() -> labels.getChildCount() > 0 && labels.getHeight() > 0));
        labels.getChildAt(0).performClick();
        host.click("tv_ata_issue");
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleInfoActivity));
        TextView label = (TextView) host.find("tv_aia_label");
        assertTrue(host.waitFor(() -> label.getText().length() > 0));
        // Picking the first tag stores its id, "1", as the label's tag.
        assertEquals("1", label.getTag());
        host.close();
    }

    private static ScreenHost openSettings() throws Exception {
        ScreenHost host = new ScreenHost();
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        Info info = new Info();
        info.setCodeActivity(1);
        host.open(new Intent(host.app, ArticleInfoActivity.class).putExtra("info", info));
        return host;
    }
}
