/*
 * Drives the profile editor end to end under Robolectric against a local server that each test
 * starts and stops. One test renames through the Me tab and follows the new name back to the home
 * screen. One test feeds a picked and cropped picture to the avatar row and compares the bytes the
 * server then serves with the file sent. The last test checks the residence picker's provinces and
 * that the chosen place lands in shared preferences. Every test logs in first, and tearDown closes
 * the host before it stops the server.
 */
package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.PrefKeys;

/** Editing the profile from the Me tab's "edit": a new name or avatar is kept by the server and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileEditJobTest {

    /**
     * One host per test instance; its app serves as the context for the server, the intents and
     * every shared-preferences read below.
     */
    private final ScreenHost host = new ScreenHost().consented();

    @Before
    public void setUp() throws Exception {
        // Started before each test so the requests the screens make have a server to answer them;
        // stopped again in tearDown.
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        // The host's screens are closed first and the server stopped after, so the next test
        // begins with neither left over.
        host.close();
        LocalServer.stop();
    }

    /**
     * String.valueOf turns a null text into the string "null" instead of throwing, so a missing
     * text makes an equality check fail rather than error.
     */
    private String text(String id) {
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    @Test
    public void renameFromTheMeTab() throws Exception {
        host.logInOnScreen("13800000003", "travel789");
        // commit writes synchronously, so destination id 101 is already stored when the home
        // screen is opened on the next line.
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        host.click("rl_btn_me");
        // The Me tab's content is polled for rather than expected at once, since the edit link may
        // appear only after loading.
        assertTrue(host.waitFor(() -> host.shows("tvEdit")));
        host.click("tvEdit");
        assertTrue(host.front() instanceof EditUserInfoActivity);
        host.click("relatvieLayout_uuia_nickname");
        // The current toast is the failure message, so a refusal shown as a toast appears in the
        // assertion error.
        assertTrue(ScreenHost.toast(), host.waitFor(() -> host.front() instanceof EditProfileActivity));
        host.type("et_epa_nickname", "青禾小屋");
        host.click("tv_epa_commit");
        // Committing must bring the profile screen back to the front; only then is its name row
        // checked for the new value.
        assertTrue(ScreenHost.toast(), host.waitFor(() -> host.front() instanceof EditUserInfoActivity));
        assertEquals("青禾小屋", text("tv_uuia_nickname"));
        host.click("tv_uuia_back");
        // The screen type and the home screen's user name are checked in one condition, so the
        // wait lasts until both hold together.
        assertTrue(host.waitFor(() -> host.front() instanceof HomepageActivity2 && "青禾小屋".equals(text("tvVhMeUserName"))));
    }

    /** The avatar row: the picker's picture, cropped, goes up to the server, which keeps it and serves it back; the screen loads it. */
    @Test
    public void newAvatarIsKeptAndServedBack() throws Exception {
        host.logIn("13800000003", "travel789");
        // Storage permissions are granted on the shadow application so the picker step is not held
        // up by a permission request.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The icon and gender extras are passed as the strings "1" and "2", the same pair the
        // other profile tests open this screen with.
        EditUserInfoActivity edit = host.open(new Intent(host.app, EditUserInfoActivity.class).putExtra("icon", "1").putExtra("gender", "2"));
        host.click("relativeLayout_changePic");
        // the picker answers with a picture, the crop screen with its square cut of it
        Intent pick = host.sent;
        // host.sent holds the intent the screen sent out; it must be a GET_CONTENT request, which
        // the test answers itself further down.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File picked = new java.io.File(host.app.getCacheDir(), "picked.jpg");
        // A 120x120 single-colour bitmap written as JPEG at quality 90 becomes the picked file;
        // its bytes are the reference the served avatar is compared with at the end.
        Bitmap square = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.rgb(40, 160, 200));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult answers that exact picker intent with RESULT_OK and the file's uri as
        // data, as a picker would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the crop screen comes up in its own time (a busy machine is slower)
        assertTrue(host.waitFor(() -> host.front() instanceof com.yalantis.ucrop.UCropActivity));
        // The crop screen is not operated: the picked file is copied to the output uri uCrop was
        // given, and the screen is finished with that uri as its result, so the cut is
        // byte-identical to the picked file.
        Activity cropScreen = host.front();
        Uri cut = cropScreen.getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(picked.toPath(), Paths.get(cut.getPath()));
        cropScreen.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cut));
        cropScreen.finish();
        String key = PrefKeys.AVATAR_URL;
        // Until the upload succeeds, getString returns the empty default, which fails
        // startsWith("http"); the toast explains a failure.
        assertTrue(ScreenHost.toast(), host.waitFor(() -> host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getString(key, "").startsWith("http")));
        String url = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getString(key, "");
        // The stored url is fetched from the local server; the assertion requires the served bytes
        // to equal the picked file exactly.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        // Last, the profile's icon view must receive a drawable, so the screen itself has loaded
        // an avatar.
        assertTrue(host.waitFor(() -> ((ImageView) host.find("img_uuia_icon")).getDrawable() != null));
    }

    /** The place row: the picker offers the server's provinces, opened at the user's own; the chosen place is kept. */
    @Test
    public void placeOfResidence() throws Exception {
        host.logIn("13800000003", "travel789");
        host.open(new Intent(host.app, EditUserInfoActivity.class).putExtra("icon", "1").putExtra("gender", "2"));
        // The residence row shows province and city joined by a hyphen, read from the logged-in
        // user's profile.
        assertEquals("四川-成都", text("tv_uuia_residePlace"));
        // Waits until the screen stores "1" under CITY_CACHE_FLAG_KEY, then pauses half a second
        // more before opening the picker; the never-true condition lets only time pass.
        assertTrue(host.waitFor(() -> "1".equals(host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getString(EditUserInfoActivity.CITY_CACHE_FLAG_KEY, ""))));
        host.waitFor(500, () -> false);
        host.click("relatvieLayout_uuia_residePlace");
        com.mvc.wheel.WheelView provinces = (com.mvc.wheel.WheelView) host.find("wheelView_dccl_1");
        // The province wheel must offer exactly 4 entries and start at index 2, the user's current
        // province.
        assertEquals(4, provinces.getViewAdapter().getItemsCount());
        assertEquals(2, provinces.getCurrentItem());
        // kept on the phone once the server took it
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().remove(PrefKeys.CITY).remove(PrefKeys.PROVINCE).commit();
        host.click("btn_dccl_ensure");
        assertTrue(host.waitFor(() -> "成都".equals(host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getString(PrefKeys.CITY, ""))
                && "四川".equals(host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getString(PrefKeys.PROVINCE, ""))));
    }
}
