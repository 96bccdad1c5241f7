package com.lorvinix.view.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mvc.data.DQuanData;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 晒单 a user has read in D圈 follow the account: the ids kept on the device go to the server (DQuanUploadIds) and come back once the local copy is gone (DQuanReadIds). */
@RunWith(RobolectricTestRunner.class)
public class DQuanReadIdsTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void readIdsGoToTheAccountAndComeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        DQuanData data = new DQuanData();
        new DetailCache().writeIndexedFile(new CryptoUtils("20190707").desCbcEncrypt("20190707", "7002,7103"), data.getReadIdKey(), "", "");
        // as at a change of user: the device's ids are uploaded to the account and the local copy deleted
        data.uploadIdsToUid("1001");
        assertEquals("", data.readLocalReadIds());
        assertEquals("7002,7103", data.loadReadIds());
    }
}
