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

    /** The ids of the 晒单 not read yet, kept since yesterday, stay when the day's request for them finds no server. */
    @Test
    public void unreadIdsKeptSinceYesterdayStayWhenTheServerIsNotReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        DQuanData data = new DQuanData();
        DetailCache cache = new DetailCache();
        CryptoUtils crypto = new CryptoUtils("20190707");
        cache.writeIndexedFile(crypto.desCbcEncrypt("20190707", "{\"all_ids\":\"7101,7102\"}"), data.getAllIdsKey(), "", "");
        cache.writeIndexedFile("" + (System.currentTimeMillis() - 86400000L), data.getAllIdsTimeKey(), "", "");
        LocalServer.stop();
        data.fetchAllIds();
        assertEquals("{\"all_ids\":\"7101,7102\"}", crypto.desCbcDecrypt("20190707", cache.readFirstLine(cache.getIndexedFile(data.getAllIdsKey(), "", ""))));
    }
}
