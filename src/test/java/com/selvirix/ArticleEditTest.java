package com.selvirix;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.mvc.activity.ArticleListActivity;
import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.TestUser;
import com.zenvabex.app.host.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Editing one's own article: the editor in edit mode (codeActivity 45, as the old article page's menu started it) loads the
 * article, the title is changed and sent; the article reads back changed and is still listed under its destination. The body
 * is typed in the editor's web page (its JavaScript callback), which Robolectric cannot run: the loaded body goes back as it came.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleEditTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void anEditedArticleReadsBackChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        com.hjq.toast.ToastUtils.init(app);
        Info info = new Info();
        info.setCodeActivity(45);
        info.setIdString("5001");
        ArticleIssueOrEditActivity edit = Robolectric.buildActivity(ArticleIssueOrEditActivity.class,
                new Intent(app, ArticleIssueOrEditActivity.class).putExtra("info", info)).setup().get();
        EditText title = edit.findViewById(R.id.et_aioea_title);
        assertTrue(Ui.until(() -> "北京胡同一日游".equals(title.getText().toString())));
        title.setText("北京胡同两日游");
        edit.findViewById(R.id.relativeLayout_aioea_next).performClick();
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), Ui.until(edit::isFinishing));
        String read = new unnamed.GuideApi(app).getSimpleInfo("5001", "article");
        assertTrue(read, read.contains("北京胡同两日游") && read.contains("什刹海"));
        // still in its destination's list, under the new title
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class,
                new Intent(app, ArticleListActivity.class).putExtra("id", "101")).setup().get();
        assertTrue(Ui.until(() -> ScreenHost.text(list.findViewById(R.id.viewpager)).contains("北京胡同两日游")));
    }
}
