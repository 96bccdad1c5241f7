package com.selvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mvc.info.Info;
import com.mvc.parse.ArticleParse;
import com.mvc.parse.ResponseParser;
import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

/** The rules the article jobs rest on, through the app's requests and parsers: a like counts once per user, lists page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GuideApi api;

    @Before
    public void start() throws Exception {
        LocalServer.start(app);
        api = new GuideApi(app);
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    /** The list page of destination 102, as ArticleRecentHotListFragment reads it. */
    private List<Info> page(int page) {
        // The page number goes to the request as a string and to parseHotList as an int; the
        // result is the parsed list of rows.
        return new ArticleParse().parseHotList(api.getArticleList("1", "102", String.valueOf(page)), "102", page, false).getListLucky();
    }

    /**
     * Looks only at page 1, so an article that has moved to page 2 gives null and the assertion
     * fails rather than throwing.
     */
    private String zanOf(String tid) {
        for (Info i : page(1)) {
            if (tid.equals(i.getTid())) {
                return i.getZan();
            }
        }
        return null;
    }

    @Test
    public void aLikeCountsOncePerUserAndTheSecondTapTakesItBack() {
        // as HomepageStreamAdapter.doArticleZan: zanArticle, then parseArticleZan ("取消" = taken back)
        ResponseParser parser = new ResponseParser(app);
        // The same user 1001 liking twice turns the like on, then off: count 1, then 0.
        Info first = parser.parseArticleZan(api.zanArticle("5003", "1001"));
        assertEquals("1", first.getStatus());
        assertEquals("1", zanOf("5003"));
        Info again = parser.parseArticleZan(api.zanArticle("5003", "1001"));
        assertTrue(again.getMsgAdminInfo(), again.getMsgAdminInfo().contains("取消"));
        assertEquals("0", zanOf("5003"));
        // 1001 likes again and 1002 likes, so two distinct users give a count of 2.
        parser.parseArticleZan(api.zanArticle("5003", "1001"));
        parser.parseArticleZan(api.zanArticle("5003", "1002"));
        assertEquals("2", zanOf("5003"));
        // A like with no user id is refused with status "0".
        assertEquals("0", parser.parseArticleZan(api.zanArticle("5003", "")).getStatus());
    }

    @Test
    public void theArticleListPagesByTen() {
        // Eleven new articles plus the listed 5003 make 12 rows, so page 1 holds 10 and page 2
        // holds 2.
        for (int i = 1; i <= 11; i++) {
            assertTrue(api.addArticle("外滩散步" + i, "第" + i + "篇", "", "102", "", "1001", "", "").contains("\"status\":\"1\""));
        }
        List<String> seen = new ArrayList<>();
        for (Info i : page(1)) {
            seen.add(i.getTid());
        }
        assertEquals(10, seen.size());
        List<Info> second = page(2);
        assertEquals(2, second.size());
        // No article of page 2 also shows on page 1, so the pages don't overlap.
        for (Info i : second) {
            assertTrue(i.getTid(), !seen.contains(i.getTid()));
        }
    }

    /** An ad row without material in the list (nothing to show for it): the list keeps its articles. */
    @Test
    public void anAdWithoutMaterialLeavesTheListsArticles() {
        // One ad row with no material and one article row.
        String json = "{\"status\":\"1\",\"msg\":{\"scorelist\":{\"startnum\":\"1\",\"list\":[{\"type\":\"newad\",\"id\":\"9\"},{\"tid\":\"5003\",\"subject\":\"外滩\"}]}}}";
        List<Info> list = new ArticleParse().parseHotList(json, "102", 1, false).getListLucky();
        assertEquals(1, list.size());
        assertEquals("5003", list.get(0).getTid());
    }
}
