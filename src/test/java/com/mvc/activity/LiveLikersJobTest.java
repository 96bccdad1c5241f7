package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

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

import unnamed.GuideApi;

/** Who liked a live report, opened as the report page's likers row opens it (LiveZanedUserViewHolder), lists the user who liked it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveLikersJobTest {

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

    private String likers() {
        ListView list = host.front().findViewById(R.id.lv_live_zaned_user);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append(ScreenHost.text(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    @Test
    public void theLikerIsListed() {
        new GuideApi(app).likeLiveZan("7001", "1001");
        host.open(new Intent(app, PlLiveZanedUserActivity.class).putExtra("live_id", "7001"));
        assertTrue(likers(), host.waitFor(10000, () -> likers().contains("小舟")));
        // laid out on the screen
        assertTrue(host.waitFor(() -> ScreenHost.text(host.find("lv_live_zaned_user")).contains("小舟")));
        // the liker's picture a small avatar beside the name (it was the screen's width, the name under it off the screen); a finger on the name opens the liker's page
        assertTrue(ScreenHost.inRow(host.find("img_zaned_user_avatar"), host.holding("小舟")) && host.find("img_zaned_user_avatar").getHeight() <= 96);
        host.tap("小舟");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.PersionActivity && "1001".equals(((com.mvc.info.Info) host.front().getIntent().getSerializableExtra("info")).getUid())));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() instanceof PlLiveZanedUserActivity));
        // 返回 and the title in a bar a finger's height above the list (返回 was a bare word); 返回 closes it
        assertTrue(ScreenHost.inRow(host.holding("返回"), host.holding("点赞用户")) && host.find("ll_zaned_user_back").getHeight() >= 88);
        host.click("ll_zaned_user_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof PlLiveZanedUserActivity)));
    }
}
