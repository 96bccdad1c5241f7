package com.selvirix;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lorvinix.util.config.ConfigUtil;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.Ui;

import org.junit.After;
import unnamed.GuideApi;
import unnamed.PrefKeys;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Commenting on an article: the comment screen as the article page's comment list opens it (PresenterHtmlCommentList). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleCommentTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    private static ArticleCommentActivity open(Application app) {
        Info info = new Info();
        info.setIdString("5002");
        info.setCodeActivity(44);
        info.setTypeClass(44);
        return Robolectric.buildActivity(ArticleCommentActivity.class,
                new Intent(app, ArticleCommentActivity.class).putExtra("info", info)).setup().get();
    }

    @Test
    public void aSentCommentIsListedForTheNextReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        com.hjq.toast.ToastUtils.init(app);
        // as the start does (SplashActivity.initApp): the remote config, whose switches open the comment list
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        TestUser.logIn(app, "13800000001", "travel123");
        // as the app does after a log-in (HomeUtil.refreshUserAsync): the user's info, with the phone binding, is stored
        new ApiResponseParser(app).parseUserInfoAndSave(new GuideApi(app).getUserInfo("1001"),
                app.getSharedPreferences(PrefKeys.PREFS_NAME, 0), true);
        ArticleCommentActivity writer = open(app);
        assertTrue(Ui.until(() -> ScreenHost.text(writer.getWindow().getDecorView()).contains("暂无评论")));
        ((EditText) writer.findViewById(R.id.et_aacl_comment)).setText("西瓜卡真方便");
        writer.findViewById(R.id.tv_aacl_send).performClick();
        assertTrue(Ui.until(() -> ScreenHost.text(writer.findViewById(R.id.lv_aca)).contains("西瓜卡真方便")));

        ArticleCommentActivity reader = open(app);
        assertTrue(Ui.until(() -> ScreenHost.text(reader.findViewById(R.id.lv_aca)).contains("西瓜卡真方便")));
    }
}
