/*
 * Checks the rules the profile editing enforces, with each test starting a local server and
 * logging in as the same user in setUp. The nickname test first gives uid 1001 the target name
 * through GuideApi. It then expects the editor to refuse that name with a dialog, accept a second
 * one, and refuse to reopen in the same month with a toast. The avatar test uploads a picture
 * directly through UploadAvatarUtil, then expects PartnerAddHelper to start the partner editor.
 */
package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.mvc.util.PartnerAddHelper;
import com.mvc.util.UploadAvatarUtil;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.PrefKeys;

/** The rules the profile editing rests on: a name in use is refused, a name changes once a month, an avatar lets partner publishing go on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileEditRulesTest {

    private final ScreenHost host = new ScreenHost().consented();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
        // Login follows the server start, since it needs a running server, and puts every test in
        // the same user's session.
        host.logIn("13800000003", "travel789");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /**
     * String.valueOf gives "null" for a null text, so a missing value fails a comparison instead
     * of throwing.
     */
    private String text(String id) {
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    @Test
    public void nameInUseIsRefusedAndANameChangesOnceAMonth() throws Exception {
        // 小舟 took a longer name first
        assertTrue(new unnamed.GuideApi(host.app).modifyUsername("1001", "小舟同学").contains("\"status\":\"1\""));
        // The name was taken through the API just above, with status "1" in the reply, so it is
        // already in use when the editor submits it.
        host.open(new Intent(host.app, EditUserInfoActivity.class).putExtra("icon", "1").putExtra("gender", "2"));
        host.click("relatvieLayout_uuia_nickname");
        assertTrue(host.waitFor(() -> host.front() instanceof EditProfileActivity));
        host.type("et_epa_nickname", "小舟同学");
        host.click("tv_epa_commit");
        assertTrue(host.waitFor(() -> host.shows("tv_sure")));
        // The refusal comes as a dialog whose title says the name is in use, not as a return to
        // the profile screen.
        assertEquals("该昵称已被使用", text("tv_title_dialog"));
        // Dismissing the dialog leaves the editor open, so the next name is typed into the same
        // field.
        host.click("tv_sure");
        host.type("et_epa_nickname", "青禾小屋");
        host.click("tv_epa_commit");
        assertTrue(host.waitFor(() -> host.front() instanceof EditUserInfoActivity));
        assertEquals("青禾小屋", text("tv_uuia_nickname"));
        // a second change in the same month: the editor does not open
        host.click("relatvieLayout_uuia_nickname");
        // Because the name changed moments ago, tapping the row again gives the 30-day toast
        // instead of opening the editor.
        assertTrue(host.waitFor(() -> "30天内只能修改一次昵称".equals(ScreenHost.toast())));
        // The never-true condition only lets 1.5 seconds pass, so a late navigation would have
        // happened before the front screen is checked.
        host.waitFor(1500, () -> false);
        assertTrue(host.front() instanceof EditUserInfoActivity);
    }

    /** 青禾 has a gender but no picture: once the avatar is up, publishing a partner goes on to the editor. */
    @Test
    public void partnerPublishingGoesOnOnceTheAvatarIsUp() throws Exception {
        File picture = new File(host.app.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 64x64 bitmap written as JPEG; only that an image is uploaded matters here.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A one-element array lets the listener, called later, hand a value back to the test;
        // success stores the url and failure the error text, so either one ends the wait.
        String[] url = new String[1];
        UploadAvatarUtil upload = new UploadAvatarUtil(host.app);
        upload.setUploadListener(new UploadAvatarUtil.UploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String avatar) {
                url[0] = avatar;
            }

            @Override
            public void onFailure(String error) {
                url[0] = error;
            }
        });
        upload.upload(picture.getPath());
        assertTrue(host.waitFor(() -> url[0] != null));
        // An error text fails the http check and is shown as the assertion message.
        assertTrue(url[0], url[0].startsWith("http"));
        // The profile screen is opened without extras only to serve as the activity
        // PartnerAddHelper is built with.
        EditUserInfoActivity screen = host.open(new Intent(host.app, EditUserInfoActivity.class));
        // The helper is given the stored uid; with the avatar now set, loading the user's info
        // must start PartnerUpdateMine, which host.started records by class name.
        new PartnerAddHelper(screen, host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getString(PrefKeys.UID_KEY, "")).loadUserInfo();
        assertTrue(host.waitFor(() -> PartnerUpdateMine.class.getName().equals(host.started)));
    }
}
