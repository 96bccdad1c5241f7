// Stand-in for the app's own server: articles, live reports, Q&A, places, comments, likes, favourites, search, feedback, version check and image upload; deleting one's own answer, live report or comment; editing one's answer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ServerStore.s;

final class ContentApi {

    private ContentApi() {
    }

    static void register(ServerStore st) {
        // GuideApi.getArticleList -> ArticleParse.parseHotList: msg.scorelist{count,startnum,pagesize,pagenow,list[]};
        // getArticleListByType (the article list's other tabs) -> parseInfoList / parseTypeList: the same page as msg{count,pagenow,list[]};
        // type: tips (攻略文章) the articles of that kind, essence (精华) those marked essence, all every one; order time (最新) newest first, hot (最热) most read;
        // the 攻略 tab's type strip (parseTypeList: msg.types[{key,title}], msg.type the one asked): 全部 (tips) then the destination's 攻略 categories (tools.json
        // guides, as category.html lists them), a category's key its articles
        AppServer.route("guide:getarticlelist", p -> {
            String type = p.getOrDefault("type", "all"), order = p.getOrDefault("order", "");
            List<JsonObject> l = articles(st, "cid", p.getOrDefault("destination", ""), p);
            JsonArray types = new JsonArray();
            JsonObject all = new JsonObject(), kind = null;
            all.addProperty("key", "tips");
            all.addProperty("title", "全部");
            for (JsonElement g : st.tools.getAsJsonArray("guides")) {
                if (s(g.getAsJsonObject(), "fid").equals(p.getOrDefault("destination", ""))) {
                    if (types.size() == 0) {
                        types.add(all);
                    }
                    types.add(g);
                    kind = type.equals(s(g.getAsJsonObject(), "key")) ? g.getAsJsonObject() : kind;
                }
            }
            JsonArray tids = kind == null ? null : kind.getAsJsonArray("tids");
            l.removeIf(o -> {
                JsonObject a = ServerStore.find(st.articles, "id", s(o, "id"));
                return tids != null ? !tids.contains(new com.google.gson.JsonPrimitive(s(o, "id")))
                        : "essence".equals(type) ? !"1".equals(s(a, "essence")) : !type.isEmpty() && !"all".equals(type) && !type.equals(s(a, "type"));
            });
            if ("time".equals(order) || "hot".equals(order)) {
                l.sort(Comparator.comparingLong(o -> -Long.parseLong("0" + s(o, "time".equals(order) ? "ctime" : "view"))));
            }
            if (types.size() == 0 || kind == null && !"tips".equals(type)) {
                return scoreList(l, p);
            }
            JsonObject m = paging(l, p);
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            m.addProperty("type", type);
            m.add("types", types);
            return StartApi.ok(m);
        });
        // GuideApi.getMyArticleListByFuid -> ResponseParser.parseForumList / parseThreadList3: msg{count,pagenow,list[]}; type
        // "myflist" the caller's favourites, "zan" the articles they liked, else ("mylist") their own; "cglist" (getMyArticleList,
        // the drafts screen) -> ResponseParser.parseTopicList: their drafts as list[{tid,uid,imgurl,status,subject,message,lasttime}], last saved first
        AppServer.route("guide:articlemylist", p -> {
            String type = p.getOrDefault("type", ""), uid = st.uid(p);
            List<JsonObject> l = new ArrayList<JsonObject>();
            if ("cglist".equals(type)) {
                for (JsonObject d : st.drafts) {
                    if (uid.equals(s(d, "uid"))) {
                        JsonObject o = new JsonObject();
                        for (String[] k : new String[][] {{"tid", "id"}, {"uid", "uid"}, {"imgurl", "imgurl"}, {"status", "status"},
                                {"subject", "title"}, {"message", "contents"}, {"lasttime", "dateline"}}) {
                            o.addProperty(k[0], s(d, k[1]));
                        }
                        l.add(o);
                    }
                }
                l.sort(Comparator.comparing((JsonObject o) -> s(o, "lasttime")).reversed());
            } else {
                for (JsonObject a : articles(st, "uid", "", p)) {
                    String k = "article:" + s(a, "tid") + ":" + uid;
                    if ("myflist".equals(type) ? st.collects.contains(k) : "zan".equals(type) ? st.likes.contains(k) : uid.equals(s(a, "uid"))) {
                        l.add(a);
                    }
                }
            }
            JsonObject m = paging(l, p);
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            return StartApi.ok(m);
        });
        // GuideApi.addArticle -> parseStatusInfo {"status":"1","msg":id}; the article is then listed and found by search
        AppServer.route("guide:articleadd", p -> addArticle(st, p));
        // GuideApi.deleteArticle (uid, id: an article, or a draft from the drafts screen's long press) -> parseStatusAndMessage
        AppServer.route("guide:articledel", p -> remove(st, ServerStore.find(st.drafts, "id", p.getOrDefault("id", "")) != null ? st.drafts : st.articles, p));
        // GuideApi's app/delete.html (uid, type, id): deleteById "answer" (the answer page's 删除; kept in deletedAnswers for UndoDelAnswer), deleteByType "live" and the
        // comment deletes ("comments", "yuebancomment") -> parseStatusMessage / the status: the caller's own one goes; a tip ("tips",
        // the 点评 list's 删除) is kept as deleted (kind "deltip": no list shows it) for RDelTips to bring back
        AppServer.route("guide:delete", p -> "answer".equals(p.get("type")) ? move(st, st.answers, st.deletedAnswers, p.getOrDefault("id", ""), p, "deleted")
                : "live".equals(p.get("type")) ? remove(st, st.lives, p)
                : "tips".equals(p.get("type")) ? tipKind(st, p, "tip", "deltip", "deleted") : remove(st, st.comments, "cid", p));
        // CoordDetailPresenter's 恢复点评 (GuideApi.deleteTip uid, id: the deleted tip checktipnew named) -> parseStatusMsg: its author's tip is listed again
        AppServer.route("guide:rdeltips", p -> tipKind(st, p, "deltip", "tip", "点评已恢复"));
        // an own comment's 删除: PresenterHtmlCommentList.deleteComment (GuideApi.deleteArticleComment cid, uid; deleteTopListComment id, uid),
        // LiveCommentListActivity's of a 晒单 (deleteShowDealComment id, uid) -> parseStatusAndMsg: the caller's own comment goes
        AppServer.route("guide:delshowdealcomment", p -> remove(st, st.comments, "cid", p));
        AppServer.route("guide:articledelcomment", p -> {
            p.put("id", p.getOrDefault("cid", ""));
            return remove(st, st.comments, "cid", p);
        });
        AppServer.route("guide:deltoplistcomment", p -> remove(st, st.comments, "cid", p));
        // GuideApi.saveArticleDraft (title, contents, ..., tid = the draft's id once it has one) -> parseSimpleResult
        // {"status":"1","msg":draft id}; getArticleDraft (tid, uid, type get, no title): the caller's draft or article
        AppServer.route("guide:articledraft", p -> {
            String uid = st.uid(p);
            if (st.user(uid) == null) {
                return AppServer.fail("-1", "not logged in");
            }
            JsonObject d = ServerStore.find(st.drafts, "id", p.getOrDefault("tid", ""));
            if (d != null && !uid.equals(s(d, "uid"))) {
                return AppServer.fail("0", "not your draft");
            }
            if (!p.containsKey("title")) {
                // the draft or the caller's own article as ResponseParser.parseArticle reads it: msg.article{tid,subject,message,imgurl}
                JsonObject a = d != null ? d : ServerStore.find(st.articles, "id", p.getOrDefault("tid", ""));
                if (a == null || !uid.equals(s(a, "uid"))) {
                    return AppServer.fail("0", "no draft");
                }
                JsonObject o = new JsonObject();
                o.addProperty("tid", s(a, "id"));
                o.addProperty("subject", s(a, d != null ? "title" : "subject"));
                o.addProperty("message", s(a, d != null ? "contents" : "message"));
                o.addProperty("imgurl", s(a, "imgurl"));
                JsonObject m = new JsonObject();
                m.add("article", o);
                return StartApi.ok(m);
            }
            if (d == null) {
                d = new JsonObject();
                d.addProperty("id", st.newId());
                st.drafts.add(d);
            }
            for (String k : new String[] {"uid", "title", "contents", "destination", "tags", "faceid", "imgs"}) {
                d.addProperty(k, p.getOrDefault(k, ""));
            }
            d.addProperty("article_id", p.getOrDefault("id", ""));
            d.addProperty("dateline", ServerStore.now());
            return AppServer.fail("1", s(d, "id"));
        });
        // GuideApi.zanArticle -> ResponseParser.parseArticleZan: msg{state,msg}; a like counts once per user, the same
        // user's next call takes it back (msg then says "取消"); collectArticle -> parseStatusInfo: a favourite toggles
        AppServer.route("guide:articlezan", p -> {
            String id = p.getOrDefault("id", ""), k = "article:" + id + ":" + st.uid(p);
            if (st.user(st.uid(p)) == null || ServerStore.find(st.articles, "id", id) == null) {
                return AppServer.fail("0", "no user or article");
            }
            boolean now = st.toggle(st.likes, k);
            JsonObject m = new JsonObject();
            m.addProperty("state", now ? "1" : "0");
            m.addProperty("msg", now ? "点赞成功" : "取消点赞");
            m.addProperty("count", st.count(st.likes, "article", id));
            return StartApi.ok(m);
        });
        AppServer.route("guide:articlecollect", p -> collect(st, "article", p));
        // GuideApi.addArticleView: counts a read
        AppServer.route("guide:addarticleview", p -> view(st.articles, p.getOrDefault("data[article_id]", p.getOrDefault("id", ""))));
        // GuideApi.statistics (item_type, event_type, position_id: a place shared from its page, "shares"; a 晒单 or live report opened,
        // "browsing"; the callers read the status only): one more such event of that item, msg = how many now
        AppServer.route("guide:statistics", p -> AppServer.fail("1", String.valueOf(st.events.merge(p.getOrDefault("item_type", "") + ":"
                + p.getOrDefault("event_type", "") + ":" + p.getOrDefault("position_id", ""), 1, Integer::sum))));
        // GuideApi's browse times (stats/ and app/browsetime.html) and getInodeSearchViews (SearchActivity, a searched place's row tapped):
        // the callers throw the answer away; what they send is kept
        for (String k : new String[] {"guide:browsetime", "guide:inodesearchviews"}) {
            AppServer.route(k, p -> {
                keep(st.views, p);
                return AppServer.fail("1", "ok");
            });
        }
        // GuideApi.articleComment -> parseStatusInfo; getArticleCommentsList -> ResponseParser.parseComments, each comment with its likes
        // (favors) and iszan "1" when the uid liked it (ZanComments)
        AppServer.route("guide:articlecomment", p -> addComment(st, "article", p));
        AppServer.route("guide:getarticlecommentslist", p -> {
            List<JsonObject> l = commentsOf(st, "article", p.getOrDefault("id", ""));
            for (JsonObject c : l) {
                commentLikes(st, c, c, st.uid(p));
            }
            // order "zan" (the comment screen's 最热, its first order): the most liked first
            if ("zan".equals(p.get("order"))) {
                l.sort(Comparator.comparingInt(c -> -c.get("favors").getAsInt()));
            }
            return comments(st, l, p);
        });
        // GuideApi.zanComments (a comment's heart on the promotion page: id = the comment, uid, classify; the page flips the heart first) -> status "1", msg "1" liked, "-1" taken back
        AppServer.route("guide:zancomments", p -> st.user(st.uid(p)) == null || ServerStore.find(st.comments, "cid", p.getOrDefault("id", "")) == null
                ? AppServer.fail("0", "内容不存在") : AppServer.fail("1", st.toggle(st.likes, "comment:" + p.get("id") + ":" + st.uid(p)) ? "1" : "-1"));
        // GuideApi.getArticleCommentsInfo (ArticleCommentFromRemindActivity, from a notice: cid = the comment) -> parseComments: that comment and the replies to it
        AppServer.route("guide:getarticlecommentsinfo", p -> {
            String cid = p.getOrDefault("cid", "");
            List<JsonObject> l = commentsOf(st, "article", p.getOrDefault("id", ""));
            l.removeIf(c -> !cid.equals(s(c, "cid")) && !cid.equals(s(c, "tocommentid")) && !cid.equals(s(c, "fcid")));
            // none (the comment is gone): status 0 and a word, which the screen shows in place of the list and its box
            return l.isEmpty() ? AppServer.fail("0", "该评论已删除") : comments(st, l, p);
        });
        // GuideApi.addComment (Q&A: classify question/answer + commentid; places: scenicid) -> parseInfo {"status":"1","msg":cid}
        AppServer.route("guide:addcomment", p -> {
            String kind = p.getOrDefault("classify", p.getOrDefault("type", "live"));
            Map<String, String> q = new java.util.HashMap<String, String>(p);
            if ("question".equals(kind) || "answer".equals(kind)) {
                q.put("id", p.getOrDefault("commentid", ""));
            } else if (!"live".equals(kind) && !"yueban".equals(kind) && !p.getOrDefault("scenicid", "").isEmpty()) {
                // (a live report's comment, addCommentBySource, names the report as scenicid and commentid too)
                kind = "place";
                q.put("id", p.get("scenicid"));
            }
            return addComment(st, kind, q);
        });
        // GuideApi.getImageComments (CoordImageCommentActivity: id = the picture) -> ResponseParser.parsePostList2 msg{total, posts[{id, uid,
        // content, cTime, username}]}: the comments addcomment took with that picture as its commentid
        AppServer.route("guide:imagecomments", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            synchronized (st.comments) {
                for (JsonObject c : st.comments) {
                    if (s(c, "commentidSent").equals(p.getOrDefault("id", "-"))) {
                        l.add(withUser(st, c.deepCopy()));
                    }
                }
            }
            return comments(st, l, p);
        });
        // wenda GuideApi.getQComments / getAComments -> ApiResponseParser.parsePostList / parseTotalCount: msg{total,posts[]}
        AppServer.route("wenda:qcomments", p -> comments(st, "question", p.getOrDefault("qid", ""), p));
        AppServer.route("wenda:acomments", p -> comments(st, "answer", p.getOrDefault("aid", ""), p));
        // GuideApi.getComments (type live: LiveCommentListActivity's list) -> LiveParse.parseCommentList and getYueBanComments
        // (type yueban: PartnerDetail's next page) -> PartnerParse.parseCommentStatusList both read msg as the comment array
        AppServer.route("guide:getcomments", p -> {
            List<JsonObject> l = commentsOf(st, p.getOrDefault("type", "live"), p.getOrDefault("id", ""));
            // each with its likes (favors) and iszan, as parseCommentList reads them; order "2" (LiveCommentListActivity's 最热, its first
            // order; "" 时间): the most liked first
            for (JsonObject c : l) {
                commentLikes(st, c, c, st.uid(p));
            }
            if ("2".equals(p.get("order"))) {
                l.sort(Comparator.comparingInt(c -> -c.get("favors").getAsInt()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.add("msg", commentArray(st, ServerStore.page(l, p.get("page"), 20)));
            o.addProperty("count", l.size());
            return o.toString();
        });
        // GuideApi.getCommentsInfo (LiveCommentListActivity opened from a notice) -> LiveParse.parseCommentDetail: msg{id,uid,
        // touid,tousername,scenicid,commentid,tocommentid,content,cTime,username,avatar,live_uid,status,favors,iszan,zanuser[]}:
        // its likes (ZanComments) and who gave them
        AppServer.route("guide:getcommentsinfo", p -> {
            JsonObject c = ServerStore.find(st.comments, "cid", p.getOrDefault("id", ""));
            if (c == null) {
                return AppServer.fail("0", "no such comment");
            }
            JsonObject m = withUser(st, c.deepCopy());
            m.addProperty("scenicid", s(c, "target"));
            m.addProperty("commentid", s(c, "target"));
            m.addProperty("tousername", s(st.user(s(c, "touid")), "username"));
            m.addProperty("live_uid", s(ServerStore.find(st.lives, "id", s(c, "target")), "uid"));
            commentLikes(st, m, c, st.uid(p));
            m.add("zanuser", ServerStore.array(likers(st, "comment:" + s(c, "cid"))));
            return StartApi.ok(m);
        });
        // article detail "app/getarticleinfo.html?id=" (the old copy's request; its parser ArticleParse.parseArticleDetail is
        // current, the caller ArticleDetailData is still missing): msg{article:{tid,subject,message,...,user,personal,tags},
        // relatedArticle:{pageNow,pageCount,dataList}}
        AppServer.route("guide:getarticleinfo", p -> {
            JsonObject a = ServerStore.find(st.articles, "id", p.getOrDefault("id", ""));
            if (a == null) {
                return AppServer.fail("0", "not found");
            }
            String uid = st.uid(p);
            JsonObject o = articleItem(st, a, uid);
            o.addProperty("comment", "1");
            o.addProperty("status", "1");
            o.addProperty("essence", "0");
            o.addProperty("share", "0");
            o.addProperty("lasttime", s(a, "dateline"));
            o.addProperty("isZan", s(o, "iszan"));
            o.addProperty("isCollect", s(o, "iscollect"));
            o.addProperty("isFollow", st.follows.contains(uid + ">" + s(a, "uid")) ? "1" : "0");
            JsonObject u = st.user(s(a, "uid"));
            JsonObject personal = new JsonObject();
            for (String k : new String[] {"gender", "resideprovince", "residecity", "signature"}) {
                personal.addProperty(k, s(u, k));
            }
            o.add("personal", personal);
            JsonArray tags = new JsonArray();
            List<String> all = tagNames(st);
            for (String t : s(a, "tags").split(",")) {
                if (!t.isEmpty()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tagid", String.valueOf(all.indexOf(t) + 1));
                    tag.addProperty("name", t);
                    tags.add(tag);
                }
            }
            o.add("tags", tags);
            JsonObject rel = new JsonObject();
            rel.addProperty("pageNow", "1");
            rel.addProperty("pageCount", "1");
            rel.add("dataList", ServerStore.array(relatedArticles(st, a, uid)));
            JsonObject m = new JsonObject();
            m.add("article", o);
            m.add("relatedArticle", rel);
            return StartApi.ok(m);
        });
        // GuideApi.getArticleRelatedList (ArticleListFragment, the list an article's 相关文章 查看更多 opens) -> ResponseParser.parsePostList:
        // msg{pageNow,pageCount,dataList[]}, the detail's related articles 10 a page (the list asks pages until one comes empty)
        AppServer.route("guide:getarticlerelatedlist", p -> {
            JsonObject a = ServerStore.find(st.articles, "id", p.getOrDefault("tid", ""));
            if (a == null) {
                return AppServer.fail("0", "not found");
            }
            List<JsonObject> l = relatedArticles(st, a, st.uid(p));
            JsonObject m = new JsonObject();
            m.addProperty("pageNow", p.getOrDefault("page", "1"));
            m.addProperty("pageCount", String.valueOf((l.size() + 9) / 10));
            m.add("dataList", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            return StartApi.ok(m);
        });
        // GuideApi.getSimpleInfo: {"status":"1","msg":item} of an article or live report
        AppServer.route("guide:simpleinfo", p -> {
            boolean live = "live".equals(p.get("origin"));
            JsonObject o = ServerStore.find(live ? st.lives : st.articles, "id", p.getOrDefault("id", ""));
            return o == null ? AppServer.fail("0", "not found") : StartApi.ok(live ? liveItem(st, o, st.uid(p)) : articleItem(st, o, st.uid(p)));
        });

        // LiveApi.buildLiveUrl / GuideApi.getFavorLive / getUserLiveList -> LiveParse.parseLiveList, VmLiveListFragment0512.handleResponse: msg{tagplace,scorelist,list[]}
        AppServer.route("guide:livelist", p -> liveList(st, lives(st, "fid", p.getOrDefault("fid", ""), p), p, s(st.region(p.getOrDefault("fid", "")), "title")));
        // LiveAddTagActivity (LiveApi.requestList "taglist", fid) -> LiveParse.parseIdNameList: msg[{id,name}], the destination's live topics (regions.json "livetags")
        // PlLiveAddOtherTagActivity (LiveApi.request "tagselect", fid, tag; spaces sent as %20) -> LiveParse.parseTagDetail: msg{slist[{tagid,tagname}]}, those whose name holds the text
        AppServer.route("guide:livetag", p -> {
            JsonArray tags = topics(st, p.getOrDefault("fid", ""));
            if ("tagselect".equals(p.get("do"))) {
                String q = p.getOrDefault("tag", "").replace("%20", " ");
                JsonArray l = new JsonArray();
                for (JsonElement e : tags) {
                    if (!q.trim().isEmpty() && s(e.getAsJsonObject(), "name").contains(q)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("tagid", s(e.getAsJsonObject(), "id"));
                        o.addProperty("tagname", s(e.getAsJsonObject(), "name"));
                        l.add(o);
                    }
                }
                JsonObject m = new JsonObject();
                m.add("slist", l);
                return StartApi.ok(m);
            }
            return "taglist".equals(p.get("do")) && tags.size() > 0 ? StartApi.ok(tags) : AppServer.fail("0", "no topics");
        });
        // a request with no uid (a user not yet known) is answered with no reports
        AppServer.route("guide:userlivelist", p -> liveList(st, p.getOrDefault("uid", "").isEmpty() ? new ArrayList<JsonObject>() : lives(st, "uid", p.get("uid"), p), p, ""));
        // GuideApi.getFavorLive / getLiveList (type "zan": the Me tab's 赞 page, VmLiveListFragment0512; "": PlMeLiveCollectActivity's 收藏):
        // the reports the user liked, else those the user collected
        AppServer.route("guide:getfavorlive", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            String uid = st.uid(p);
            for (JsonObject v : st.lives) {
                if (("zan".equals(p.get("type")) ? st.likes : st.collects).contains("live:" + s(v, "id") + ":" + uid)) {
                    l.add(liveItem(st, v, uid));
                }
            }
            return liveList(st, l, p, "");
        });
        // LiveApi.getLiveDetailInfo -> LiveParser.parseLiveDetail: msg{page,pagecount,info:{live},relatedLive:{list[]}}
        AppServer.route("guide:liveinfo", p -> {
            JsonObject v = ServerStore.find(st.lives, "id", p.getOrDefault("id", ""));
            if (v == null) {
                return AppServer.fail("0", "not found");
            }
            String uid = st.uid(p);
            JsonObject info = liveItem(st, v, uid);
            info.addProperty("collects", st.count(st.collects, "live", s(v, "id")));
            info.addProperty("collected", st.collects.contains("live:" + s(v, "id") + ":" + uid) ? "1" : "0");
            info.addProperty("follow", st.follows.contains(uid + ">" + s(v, "uid")) ? "1" : "0");
            info.addProperty("signature", s(st.user(s(v, "uid")), "signature"));
            // LiveParser.parseLiveExtras: Zuser.list[] (who liked it), comlist[] (its comments)
            JsonObject zuser = new JsonObject();
            zuser.add("list", ServerStore.array(likers(st, "live:" + s(v, "id"))));
            JsonObject m = related(st, v, uid);
            m.addProperty("page", p.getOrDefault("page", "1"));
            m.addProperty("pagecount", "1");
            m.add("info", info);
            m.add("Zuser", zuser);
            m.add("comlist", ServerStore.array(ServerStore.page(commentsOf(st, "live", s(v, "id")), p.get("page"), 20)));
            return StartApi.ok(m);
        });
        // LiveApi.getLiveZanUsers -> ApiResponseParser.parseZanUserList: msg.list[{uid,username,avatar}] (who liked the report), by page
        AppServer.route("guide:livezanuser", p -> likersPage(st, "live", p));
        // GuideApi.getCommentZanUserList (PlLiveZanedUserActivity code 43, from the ••• of a comment's likers: id = the comment,
        // classify, page) -> parseZanUserList, as livezanuser: who liked the comment
        AppServer.route("guide:commentzanuserlist", p -> likersPage(st, "comment", p));
        // GuideApi.getLiveRelated -> LiveParser.parseRelatedLive: msg.relatedLive.list[] (the same destination's other reports)
        AppServer.route("guide:liverelated", p -> {
            JsonObject v = ServerStore.find(st.lives, "id", p.getOrDefault("id", ""));
            return v == null ? AppServer.fail("0", "not found") : StartApi.ok(related(st, v, st.uid(p)));
        });
        // GuideApi.favorSth; type favorImg (a place picture's 赞, CoordViewEachImageActivity and CoordImageCommentActivity) answers
        // ResponseParser.parseStatusTag: msg{state 1 liked, 2 taken back}, once per user (guide:image reads them); other types status 1 / 2
        AppServer.route("guide:favorsth", p -> {
            if (!"favorImg".equals(p.get("type")) || st.user(st.uid(p)) == null) {
                return collect(st, p.getOrDefault("type", "live"), p);
            }
            boolean now = st.toggle(st.collects, "favorImg:" + p.getOrDefault("id", "") + ":" + st.uid(p));
            JsonObject m = new JsonObject();
            m.addProperty("state", now ? "1" : "2");
            m.addProperty("msg", now ? "liked" : "removed");
            return StartApi.ok(m);
        });
        // GuideApi.addLive -> parseStatusInfo {"status":"1","msg":id}
        AppServer.route("guide:addlive", p -> addLive(st, p));
        // GuideApi.editLive (id, uid, subject, content; the report page's 编辑 sends no aids) -> the status: the author's report takes the new text
        AppServer.route("guide:editlive", p -> {
            JsonObject v = ServerStore.find(st.lives, "id", p.getOrDefault("id", ""));
            if (v == null || !s(v, "uid").equals(st.uid(p))) {
                return AppServer.fail("0", "没有权限");
            }
            v.addProperty("subject", p.getOrDefault("subject", ""));
            v.addProperty("content", p.getOrDefault("content", ""));
            return AppServer.fail("1", s(v, "id"));
        });
        AppServer.route("guide:livezan", p -> like(st, "live", p, st.lives));
        AppServer.route("guide:addliveview", p -> view(st.lives, p.getOrDefault("id", "")));

        // wenda GuideApi.getQList (every caller, HomeThreadActivity's and QaaGambitActivity's tabs: order "zan" best, "all", ""
        // latest) -> QaaParse.parseTagDetail / parseQuestionList: msg{taginfo{tagid,tagname}, qlist[]}. A tag is a destination:
        // tagid is the region's (the app has it from cinfo), its questions those whose fid is the region, 10 a page;
        // but for "zan" and "" one with answers is listed as its most liked answer ("zan": only those). ({questions,nextpage} is SearchQ's form.)
        AppServer.route("wenda:qlist", p -> {
            JsonObject r = ServerStore.find(st.regions, "tagid", p.getOrDefault("tagid", "")), tag = new JsonObject(), m = new JsonObject();
            tag.addProperty("tagid", s(r, "tagid"));
            tag.addProperty("tagname", s(r, "title"));
            // the header's links to the topic's parent / child topics (wenda:tfc), shown when it has them
            tag.addProperty("is_ftag", tfc(st, r, "f").isEmpty() ? "" : "父话题");
            tag.addProperty("is_ctag", tfc(st, r, "c").isEmpty() ? "" : "子话题");
            List<JsonObject> l = r == null ? new ArrayList<JsonObject>() : qlist(st, s(r, "id"), p.get("order"));
            m.add("taginfo", tag);
            m.add("qlist", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            return StartApi.ok(m);
        });
        // wenda GuideApi.getTfc (QaaGambitFatherAndChildActivity, from a topic page's header: type f its parent topics, c its children; tagid, page)
        // -> QaaParse.parseTagInfoPage / parseTagInfoInto: msg{tag_info[{id, name}], nextpage (the next page, 0 none)}, 10 a page
        AppServer.route("wenda:tfc", p -> {
            List<JsonObject> l = tfc(st, ServerStore.find(st.regions, "tagid", p.getOrDefault("tagid", "")), p.get("type"));
            JsonArray a = new JsonArray();
            for (JsonObject r : ServerStore.page(l, p.get("page"), 10)) {
                JsonObject t = new JsonObject();
                t.addProperty("id", s(r, "tagid"));
                t.addProperty("name", s(r, "title"));
                a.add(t);
            }
            long page = Math.max(1, PartnerApi.num(p.get("page")));
            JsonObject m = new JsonObject();
            m.add("tag_info", a);
            m.addProperty("nextpage", page * 10 < l.size() ? page + 1 : 0);
            return StartApi.ok(m);
        });
        // wenda GuideApi.searchTag (key: QaaAddQuestionGambitActivity, the ask page's 添加话题) -> QaaParse.parseSimilarTags: msg{slist[{tagid,
        // tagname}]}: the tags (destinations, as above) whose name holds the key
        AppServer.route("wenda:searchtag", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : StartApi.matching(st.regions, p.getOrDefault("key", ""))) {
                JsonObject t = new JsonObject();
                t.addProperty("tagid", s(r, "tagid"));
                t.addProperty("tagname", s(r, "title"));
                a.add(t);
            }
            JsonObject m = new JsonObject();
            m.add("slist", a);
            return StartApi.ok(m);
        });
        AppServer.route("wenda:searchq", p -> questions(st, matching(st.questions, p.getOrDefault("q", p.getOrDefault("keyword", "")), "subject", "content"), p));
        // wenda GuideApi.getQInfo -> QaaParse.parseQaaDetail: {"status":1,"msg":{"qinfo":{},"ainfo":[]}}; qinfo.answerstatus {status "3", aid, qid, uid}
        // when the asking user (uid) deleted an answer to it (the page's 回答 button offers 恢复回答); qinfo.newtaginfo {tagid: name}: the
        // question's topics (its tags, the tag ids addq got), the head's topic links
        AppServer.route("wenda:qinfo", p -> {
            JsonObject q = ServerStore.find(st.questions, "qid", p.getOrDefault("qid", ""));
            if (q == null) {
                return AppServer.fail("0", "not found");
            }
            JsonObject m = new JsonObject();
            JsonObject qi = question(st, q);
            qi.addProperty("isfave", st.collects.contains("question:" + s(q, "qid") + ":" + st.uid(p)) ? "1" : "0");
            JsonObject topics = new JsonObject();
            for (String t : s(q, "tags").split(",")) {
                JsonObject r = ServerStore.find(st.regions, "tagid", t.trim());
                if (r != null) {
                    topics.addProperty(s(r, "tagid"), s(r, "title"));
                }
            }
            qi.add("newtaginfo", topics);
            for (JsonObject a : st.deletedAnswers) {
                if (s(a, "qid").equals(s(q, "qid")) && s(a, "uid").equals(st.uid(p))) {
                    JsonObject as = new JsonObject();
                    as.addProperty("status", "3");
                    for (String k : new String[] {"aid", "qid", "uid"}) {
                        as.addProperty(k, s(a, k));
                    }
                    qi.add("answerstatus", as);
                }
            }
            m.add("qinfo", qi);
            List<JsonObject> as = new ArrayList<JsonObject>();
            for (JsonObject a : st.answers) {
                if (s(a, "qid").equals(s(q, "qid"))) {
                    JsonObject o = withUser(st, a.deepCopy());
                    o.addProperty("status", "1");
                    o.addProperty("support", st.count(st.likes, "answer", s(a, "aid")));
                    as.add(o);
                }
            }
            m.add("ainfo", ServerStore.array(ServerStore.page(as, p.get("page"), 10)));
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.add("msg", m);
            return o.toString();
        });
        // wenda GuideApi.addQuestion / addAnswer -> parseStatusInfo {"status":"1","msg":id}
        AppServer.route("wenda:addq", p -> {
            if (st.user(st.uid(p)) == null) {
                return AppServer.fail("-1", "not logged in");
            }
            JsonObject q = new JsonObject();
            q.addProperty("qid", st.newId());
            for (String k : new String[] {"uid", "subject", "content", "tags", "fid"}) {
                q.addProperty(k, p.getOrDefault(k, ""));
            }
            q.addProperty("dateline", ServerStore.now());
            synchronized (st.questions) {
                st.questions.add(0, q);
            }
            return StartApi.ok(q.get("qid"));
        });
        AppServer.Handler addA = p -> {
            if (st.user(st.uid(p)) == null || ServerStore.find(st.questions, "qid", p.getOrDefault("qid", "")) == null) {
                return AppServer.fail("-1", "no user or question");
            }
            JsonObject a = new JsonObject();
            a.addProperty("aid", st.newId());
            for (String k : new String[] {"uid", "qid", "content"}) {
                a.addProperty(k, p.getOrDefault(k, ""));
            }
            a.addProperty("dateline", ServerStore.now());
            synchronized (st.answers) {
                st.answers.add(a);
            }
            return StartApi.ok(a.get("aid"));
        };
        AppServer.route("wenda:adda", addA);
        // QaaQuestionActivity.recoverItem (the 恢复回答 button: GuideApi.undoDelAnswer aid, uid) -> parseStatusOrError: its author's deleted answer is listed again
        AppServer.route("wenda:undodelanswer", p -> move(st, st.deletedAnswers, st.answers, p.getOrDefault("aid", ""), p, "restored"));
        // GuideApi.getAInfo -> QaaParse.parseAnswerDetail: {"status":"1","msg":{aid,qid,uid,username,avatarurl,content,subject (the question's),
        // support,supported,opposeed,comment_count,dateline,lasttime,follow,faved}}
        AppServer.route("wenda:ainfo", p -> {
            JsonObject a = ServerStore.find(st.answers, "aid", p.getOrDefault("aid", ""));
            if (a == null) {
                return AppServer.fail("0", "not found");
            }
            String uid = st.uid(p);
            JsonObject m = withUser(st, a.deepCopy());
            m.addProperty("subject", s(ServerStore.find(st.questions, "qid", s(a, "qid")), "subject"));
            m.addProperty("support", st.count(st.likes, "answer", s(a, "aid")));
            m.addProperty("supported", st.likes.contains("answer:" + s(a, "aid") + ":" + uid) ? "1" : "0");
            m.addProperty("opposeed", st.likes.contains("answeroppose:" + s(a, "aid") + ":" + uid) ? "1" : "0");
            m.addProperty("comment_count", commentsOf(st, "answer", s(a, "aid")).size());
            m.addProperty("lasttime", s(a, "dateline"));
            m.addProperty("follow", st.follows.contains(uid + ">" + s(a, "uid")) ? "1" : "0");
            m.addProperty("faved", st.collects.contains("answer:" + s(a, "aid") + ":" + uid) ? "1" : "0");
            return StartApi.ok(m);
        });
        // AnswerQuestionActivity's 编辑 (GuideApi.getEditAByUid, type "get") -> QaaParse.parseQuestionInfo: msg{qid,uid,content}; the editor's
        // send (editAnswer, type "post", content) -> parseEditResult: msg = the aid. The answer's author only
        AppServer.route("wenda:edita", p -> {
            JsonObject a = ServerStore.find(st.answers, "aid", p.getOrDefault("aid", ""));
            if (a == null || !s(a, "uid").equals(st.uid(p))) {
                return AppServer.fail("0", "没有权限");
            }
            if ("post".equals(p.get("type"))) {
                a.addProperty("content", p.getOrDefault("content", ""));
                return AppServer.fail("1", s(a, "aid"));
            }
            JsonObject m = new JsonObject();
            for (String k : new String[] {"qid", "uid", "content"}) {
                m.addProperty(k, s(a, k));
            }
            return StartApi.ok(m);
        });
        // AnswerQuestionActivity.voteAnswer (GuideApi.searchAsou: aid, uid, type "support" / "oppose"), then the answer read again: the vote
        // toggles and takes the other one back (a support is one of ainfo's support count)
        AppServer.route("wenda:asou", p -> {
            String aid = p.getOrDefault("aid", ""), k = "answer:" + aid + ":" + st.uid(p), o = "answeroppose:" + aid + ":" + st.uid(p);
            if (st.user(st.uid(p)) == null || ServerStore.find(st.answers, "aid", aid) == null) {
                return AppServer.fail("0", "no user or answer");
            }
            boolean support = "support".equals(p.get("type"));
            synchronized (st) {
                st.toggle(st.likes, support ? k : o);
                st.likes.remove(support ? o : k);
            }
            return AppServer.fail("1", "ok");
        });
        // GuideApi.checkFave -> QaaParse.parseResultCode: status "1" when the user follows (favourites) the question
        AppServer.route("wenda:checkfave", p -> AppServer.fail(
                st.collects.contains(p.getOrDefault("type", "question") + ":" + p.getOrDefault("id", "") + ":" + st.uid(p)) ? "1" : "0", ""));
        // GuideApi.addQFave (the question page's 关注 / 取消关注) -> parseResultCode: the user's follow toggles, msg 1 = now following
        AppServer.route("wenda:addqfave", p -> {
            String k = "question:" + p.getOrDefault("qid", "") + ":" + st.uid(p);
            if (st.user(st.uid(p)) == null || ServerStore.find(st.questions, "qid", p.getOrDefault("qid", "")) == null) {
                return AppServer.fail("0", "no user or question");
            }
            boolean now = st.toggle(st.collects, k);
            return AppServer.fail("1", now ? "1" : "0");
        });
        // GuideApi.favoriteQ (AnswerQuestionActivity's 收藏, id = aid) -> QaaParse.parseState: msg.state 1 favourited, 3 taken back
        // (the page sends the same request either way); ainfo's faved and UserFList read it back
        AppServer.route("wenda:favorite", p -> {
            String k = "answer:" + p.getOrDefault("id", "") + ":" + st.uid(p);
            if (st.user(st.uid(p)) == null || ServerStore.find(st.answers, "aid", p.getOrDefault("id", "")) == null) {
                return AppServer.fail("0", "no user or answer");
            }
            boolean now = st.toggle(st.collects, k);
            JsonObject m = new JsonObject();
            m.addProperty("state", now ? "1" : "3");
            return StartApi.ok(m);
        });
        // GuideApi.getUserFollowList (the collections' 问答 row: ToMeDetailActivity code 509) -> QaaParse.parseAnswerList:
        // msg.list[], the answers the user favourited
        AppServer.route("wenda:userflist", p -> userList(st, p, st.answers, a -> st.collects.contains("answer:" + s(a, "aid") + ":" + st.uid(p))));
        // MeAnswerDetailActivity's lists of a user (uid: the profile's, or MeAnswerActivity's login token), msg.list[] 20 a page:
        // GuideApi.getUserAList -> QaaParse.parseArticleList, the answers the user wrote; getUserFQ -> parseSubjectList,
        // the questions the user follows (addqfave); getUserQList -> parseQuestionBrief, the questions the user asked
        AppServer.route("wenda:useralist", p -> userList(st, p, st.answers, a -> s(a, "uid").equals(st.uid(p))));
        AppServer.route("wenda:userfq", p -> userList(st, p, st.questions, q -> st.collects.contains("question:" + s(q, "qid") + ":" + st.uid(p))));
        AppServer.route("wenda:userqlist", p -> userList(st, p, st.questions, q -> s(q, "uid").equals(st.uid(p))));
        // GuideApi.getQFollowers -> QaaParse.parseUserList: msg.ulist{uid:{username,avatar,medal}}, the question's followers
        AppServer.route("wenda:qfollowers", p -> {
            JsonObject ulist = new JsonObject(), m = new JsonObject();
            for (JsonObject u : st.users) {
                if (st.collects.contains("question:" + p.getOrDefault("qid", "") + ":" + s(u, "uid"))) {
                    ulist.add(s(u, "uid"), person(st, s(u, "uid")));
                }
            }
            m.add("ulist", ulist);
            return StartApi.ok(m);
        });
        // GuideApi.inviteNotice (uid, qid, buid) -> parseCodeMessage: the invite is kept as "invite:qid:buid"
        AppServer.route("wenda:invitenotice", p -> {
            String buid = p.getOrDefault("buid", "");
            if (st.user(st.uid(p)) == null || st.user(buid) == null || buid.equals(st.uid(p))
                    || ServerStore.find(st.questions, "qid", p.getOrDefault("qid", "")) == null) {
                return AppServer.fail("0", "no user or question");
            }
            if (st.collects.add("invite:" + p.get("qid") + ":" + buid)) {
                st.collects.add("invitedby:" + p.get("qid") + ":" + buid + ":" + st.uid(p) + ":" + System.currentTimeMillis() / 1000);
            }
            return AppServer.fail("1", "invited");
        });
        // GuideApi.getMyInvite (the message tab's 邀请: InformationActivity code 33) -> MessageParser.parseInviteList:
        // msg.list[{qid,subject,inviteid,inviter,dateline}], the questions the user was invited to answer, newest first
        AppServer.route("wenda:myinvite", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (String k : st.collects) {
                String[] f = k.split(":");
                if (f[0].equals("invitedby") && f[2].equals(st.uid(p))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", f[1]);
                    o.addProperty("uid", f[2]);
                    o.addProperty("qid", f[1]);
                    o.addProperty("subject", s(ServerStore.find(st.questions, "qid", f[1]), "subject"));
                    o.addProperty("inviteid", f[3]);
                    o.addProperty("inviter", s(st.user(f[3]), "username"));
                    o.addProperty("dateline", f[4]);
                    l.add(o);
                }
            }
            l.sort((x, y) -> s(y, "dateline").compareTo(s(x, "dateline")));
            JsonObject m = new JsonObject();
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 30)));
            return StartApi.ok(m);
        });
        // SearchListView.setFriend (the search screen's user tab: searchname, uid) -> SearchParse.parseSearchUsername:
        // {"userlist":{"status":"1","list":[{uid,username,avatar,follow (1 = the caller follows them)}]}}, the users whose name holds searchname
        AppServer.route("bbs:search/search_user", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : matching(st.users, p.getOrDefault("searchname", ""), "username")) {
                JsonObject o = person(st, s(u, "uid"));
                o.addProperty("follow", st.follows.contains(st.uid(p) + ">" + s(u, "uid")) ? "1" : "0");
                list.add(o);
            }
            JsonObject users = new JsonObject();
            users.addProperty("status", "1");
            users.add("list", list);
            JsonObject r = new JsonObject();
            r.add("userlist", users);
            return r.toString();
        });
        // GuideApi.inviteSearch (QaaInviteReplyingActivity's search box: uid = login token, q = name) -> QaaParse.parseInviteInfo:
        // msg.ulist[{uid,username,avatar,acount,tagid}], the users but the caller whose name holds q; none -> status 0 with a message
        AppServer.route("wenda:invitesearch", p -> {
            JsonArray ulist = new JsonArray();
            for (JsonObject u : matching(st.users, p.getOrDefault("q", ""), "username")) {
                if (!s(u, "uid").equals(st.uid(p))) {
                    JsonObject o = person(st, s(u, "uid"));
                    o.addProperty("acount", st.answers.stream().filter(a -> s(a, "uid").equals(s(u, "uid"))).count());
                    o.addProperty("tagid", p.getOrDefault("tagid", ""));
                    ulist.add(o);
                }
            }
            if (ulist.size() == 0) {
                return AppServer.fail("0", "没有找到该用户");
            }
            JsonObject m = new JsonObject();
            m.add("ulist", ulist);
            return StartApi.ok(m);
        });
        // GuideApi.fetchReplyList / inviteAnswer (uid = login token, data = qid + params5) -> QaaParse.parseReplyInfo:
        // msg{invited{uid:{uid,username,avatar,medal}}, ulist[{uid,username,avatar,medal,acount,support,tagid}]}: those invited,
        // then the others who answered in the question's place (not the caller, the asker or one invited), with their answers and likes
        AppServer.route("wenda:invitea", p -> {
            JsonObject q = ServerStore.find(st.questions, "qid", p.getOrDefault("data", "").replaceAll("\\D.*", ""));
            if (q == null) {
                return AppServer.fail("0", "no such question");
            }
            JsonObject invited = new JsonObject(), m = new JsonObject();
            Map<String, JsonObject> active = new LinkedHashMap<String, JsonObject>();
            for (JsonObject u : st.users) {
                if (st.collects.contains("invite:" + s(q, "qid") + ":" + s(u, "uid"))) {
                    invited.add(s(u, "uid"), person(st, s(u, "uid")));
                }
            }
            for (JsonObject a : st.answers) {
                JsonObject aq = ServerStore.find(st.questions, "qid", s(a, "qid")), u = st.user(s(a, "uid"));
                String uid = s(a, "uid");
                if (u == null || aq == null || !s(aq, "fid").equals(s(q, "fid")) || uid.equals(st.uid(p)) || uid.equals(s(q, "uid")) || invited.has(uid)) {
                    continue;
                }
                JsonObject o = active.computeIfAbsent(uid, k -> person(st, k));
                o.addProperty("acount", o.has("acount") ? o.get("acount").getAsInt() + 1 : 1);
                o.addProperty("support", (o.has("support") ? o.get("support").getAsInt() : 0) + st.count(st.likes, "answer", s(a, "aid")));
                o.addProperty("tagid", s(ServerStore.find(st.regions, "id", s(q, "fid")), "tagid"));
            }
            m.add("invited", invited);
            m.add("ulist", ServerStore.array(new ArrayList<JsonObject>(active.values())));
            return StartApi.ok(m);
        });

        // GuideApi.getArticleAllTags (the publish settings' 标签 picker, ArticleLabelActivity) -> ResponseParser.parseTags:
        // msg[{tagid, name}] (tags are those the articles carry, numbered in order)
        AppServer.route("guide:articlealltags", p -> {
            JsonArray l = new JsonArray();
            List<String> names = tagNames(st);
            for (int i = 0; i < names.size(); i++) {
                JsonObject t = new JsonObject();
                t.addProperty("tagid", String.valueOf(i + 1));
                t.addProperty("name", names.get(i));
                l.add(t);
            }
            return StartApi.ok(l);
        });
        // GuideApi.getArticleAllDestination / getArticleDestination -> ResponseParser.parseArticleTags:
        // msg{destination:{id:title}, tag:{id:name}}
        AppServer.route("guide:articlealldestination", p -> tagsAndPlaces(st, ""));
        AppServer.route("guide:articledestination", p -> tagsAndPlaces(st, p.getOrDefault("keywords", "")));
        // GuideApi.follow (type add/del) -> parseStatusMessage; checkFollow -> ResultParse.parseConcernStatus (msg "1" = follows)
        AppServer.route("guide:follow", p -> {
            String uid = st.uid(p), fuid = p.getOrDefault("fuid", "");
            if (st.user(uid) == null || st.user(fuid) == null || uid.equals(fuid)) {
                return AppServer.fail("0", "no such user");
            }
            synchronized (st) {
                if ("del".equals(p.get("type"))) {
                    st.follows.remove(uid + ">" + fuid);
                } else {
                    st.follows.add(uid + ">" + fuid);
                }
            }
            return AppServer.fail("1", "del".equals(p.get("type")) ? "unfollowed" : "followed");
        });
        AppServer.route("guide:checkfollow", p -> AppServer.fail("1", st.follows.contains(st.uid(p) + ">" + p.getOrDefault("fuid", "")) ? "1" : "0"));
        // GuideApi.getAttentionList (whom uid / fuid follows) and getFollowList (their fans) -> ResponseParser.parseFollowList /
        // parseUserList2: msg.list[{uid,username,avatar,date,follow (1 = the caller follows them), statu}]
        AppServer.route("guide:getattentionlist", p -> follows(st, p.getOrDefault("uid", ""), st.uid(p), true, p));
        AppServer.route("guide:otherattentionlist", p -> follows(st, p.getOrDefault("fuid", ""), st.uid(p), true, p));
        AppServer.route("guide:getfollowlist", p -> follows(st, p.getOrDefault("uid", ""), st.uid(p), false, p));
        AppServer.route("guide:otherfollowlist", p -> follows(st, p.getOrDefault("fuid", ""), st.uid(p), false, p));
        // GuideApi.getAttentionDynamic -> ResponseParser.parseDynamicList (a user's 动态 page, type "self": DynamicPersonDynamicFragment;
        // else with the users uid follows): {"status":"1","msg":[{uid,id,type,subject,content,dateline,date,username,avatar,descrip}]},
        // the actions the server holds: newlive (report), newarticle, newquestion, newanswer (descrip.qid), showdeal / showdeal_scoop (the 晒单 / 爆料 row), zan* (likes), favequestion, newfollow
        // (descrip.list[{fuid:name}], count); newest first (likes, question follows and follows, undated, last)
        AppServer.route("guide:getattentiondynamic", p -> {
            String uid = p.getOrDefault("uid", "");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject u : st.users) {
                if (s(u, "uid").equals(uid) || !"self".equals(p.get("type")) && st.follows.contains(uid + ">" + s(u, "uid"))) {
                    l.addAll(actions(st, s(u, "uid")));
                }
            }
            StartApi.newestFirst(l);
            return StartApi.ok(ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
        });
        // GuideApi.getRecomList -> ResponseParser.parseUserList (DynamicRecommendFriendsActivity): msg.list[{uid,username,avatar,follow}]: users uid does not follow yet
        AppServer.route("guide:getrecomlist", p -> {
            String uid = st.uid(p);
            JsonArray list = new JsonArray();
            for (JsonObject u : ServerStore.page(st.users, p.get("page"), 20)) {
                if (!s(u, "uid").equals(uid) && !st.follows.contains(uid + ">" + s(u, "uid"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", s(u, "uid"));
                    o.addProperty("username", s(u, "username"));
                    o.addProperty("avatar", s(u, "avatar"));
                    o.addProperty("follow", 0);
                    list.add(o);
                }
            }
            JsonObject m = new JsonObject();
            m.add("list", list);
            return StartApi.ok(m);
        });
        // GuideApi.insertToken (extend/insert_token): the push token is kept with the user
        AppServer.route("bbs:extend/insert_token", p -> {
            JsonObject u = st.user(st.uid(p));
            if (u != null) {
                u.addProperty("phoneToken", p.getOrDefault("phoneToken", ""));
            }
            return AppServer.fail("1", "");
        });
        // GuideApi.report, and PlayMapUrls' map feedback and star score (PlayMapFeedback, the answer unread): kept and logged like feedback
        for (String key : new String[] {"guide:report", "guide:playmapfeedback"}) {
            AppServer.route(key, p -> {
                keep(st.feedback, p);
                AppServer.LOG.info("report of " + p.getOrDefault("type", "") + " " + p.getOrDefault("id", "") + ": " + p.getOrDefault("desc", ""));
                return AppServer.fail("1", "提交成功");
            });
        }

        // GuideApi.getZuoBiaoList -> CoordParser.parseCategoryList: msg.list[place]; classify "all" (the top nav's 坐标) is every kind;
        // the top nav's kinds by name, as CoordDetailTask.initCategory reads the numbers: 1 scenic, 2 hotel, 3 restaurant, 4 shopping
        AppServer.route("guide:zuobiaolist", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            String cid = p.getOrDefault("colid", "");
            String classify = p.getOrDefault("classify", "");
            int kind = java.util.Arrays.asList("scenic", "hotel", "restaurant", "shopping").indexOf(classify);
            classify = kind < 0 ? classify : String.valueOf(kind + 1);
            for (JsonObject o : st.places) {
                if ((cid.isEmpty() || cid.equals(s(o, "cid"))) && (classify.isEmpty() || "all".equals(classify) || classify.equals(s(o, "classify")))) {
                    l.add(o);
                }
            }
            JsonObject m = new JsonObject();
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            m.addProperty("count", l.size());
            return StartApi.ok(m);
        });
        // GuideApi.getCoordinateInfo -> CoordDetailTask: {"status":"1","msg":place}; CoordParser.parseCoordDetail reads the place from
        // msg.scenicInfo{keyid, origin, scenicInfo{title_cn, address_cn, lat, long...}, scenicScore{score}}, its reviews from msg.tips
        AppServer.route("guide:coordinateinfo", p -> {
            JsonObject o = ServerStore.find(st.places, "id", p.getOrDefault("id", ""));
            if (o == null) {
                return AppServer.fail("0", "not found");
            }
            JsonObject m = o.deepCopy();
            m.add("scenicInfo", scenic(o));
            // the place's tips as its 点评 section reads them: msg.tips{total, topTips[as guide:tips lists them]}
            List<JsonObject> tips = commentsOf(st, "tip", s(o, "id"));
            tips.forEach(c -> tip(st, c, st.uid(p)));
            JsonObject t = new JsonObject();
            t.addProperty("total", tips.size());
            t.add("topTips", ServerStore.array(tips));
            m.add("tips", t);
            m.addProperty("favorited", st.collects.contains("place:" + s(o, "id") + ":" + st.uid(p)) ? "1" : "0");
            return StartApi.ok(m);
        });
        // GuideApi.getThirdPartyUrl (CoordDetailTask.sendMerchandiseRequest, MerchandiseData: tid = the place; ArticlePresenter's two offer buttons: the article, whose goods are those of the place it names, third_party_nameid)
        // -> ResponseParser.parseMerchandiseList: msg[{tid,channelname,title,price,reserve_price,pic_url,address,url}], its goods ("goods"), their pictures served;
        // url (a goods row opens it in FanBrowser) the goods page this server serves (goodsPage)
        AppServer.route("guide:getthirdpartyurl", p -> {
            JsonObject o = ServerStore.find(st.places, "id", p.getOrDefault("tid", ""));
            o = o != null ? o : ServerStore.find(st.articles, "id", p.getOrDefault("tid", ""));
            JsonObject named = ServerStore.find(st.places, "id", s(o, "third_party_nameid"));
            o = named != null ? named : o;
            JsonArray l = new JsonArray();
            for (JsonElement e : o != null && o.has("goods") ? o.getAsJsonArray("goods") : new JsonArray()) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("pic_url", st.fileUrl(s(g, "pic_url")));
                g.addProperty("url", st.base + "goods/" + s(g, "tid") + ".html");
                l.add(g);
            }
            return o == null ? AppServer.fail("0", "not found") : StartApi.ok(l);
        });
        // GuideApi.getINodeInfo (nid = a place's id) -> Gson InfoNodeInfoBean: msg{id,cid,name,type,style_type (the place's: 2 the 此刻 tab as LiveListFragment0, else InfoNodeLiveFragment),synopsis,lat,lng,collected (favourited or on one of the user's maps),
        // related[], wenzhang[] (the destination's articles, url the article's link IntentUtil.startArticleFromUrl opens), playMapInfo (the destination's first play map)}
        AppServer.route("guide:inodeinfo", p -> {
            JsonObject o = ServerStore.find(st.places, "id", p.getOrDefault("nid", ""));
            // a topic (a question's newtaginfo, a destination's tagid) is a node too: the destination, its articles and map
            if (o == null && (o = ServerStore.find(st.regions, "tagid", p.getOrDefault("nid", ""))) != null) {
                o = o.deepCopy();
                o.addProperty("id", s(o, "tagid"));
                o.addProperty("cid", s(o, "tagid"));
                o.addProperty("title_cn", s(o, "title"));
            }
            if (o == null) {
                return AppServer.fail("0", "not found");
            }
            JsonObject m = new JsonObject();
            for (String k : new String[] {"id", "cid", "lat", "lng"}) {
                m.addProperty(k, s(o, k));
            }
            m.addProperty("name", s(o, "title_cn"));
            m.addProperty("type", s(o, "classify"));
            m.addProperty("style_type", s(o, "style_type"));
            StringBuilder syn = new StringBuilder();
            if (o.has("describe") && o.get("describe").isJsonArray()) {
                for (JsonElement e : o.getAsJsonArray("describe")) {
                    syn.append(syn.length() == 0 ? "" : "\n").append(e.getAsString());
                }
            }
            m.addProperty("synopsis", syn.toString());
            m.addProperty("collected", st.collects.contains("place:" + s(o, "id") + ":" + st.uid(p)) || MapApi.onMyMap(st, st.uid(p), s(o, "id")) ? "1" : "0");
            m.add("related", new JsonArray());
            JsonArray wz = new JsonArray();
            for (JsonObject a : st.articles) {
                if (s(a, "cid").equals(s(o, "cid"))) {
                    JsonObject w = new JsonObject();
                    w.addProperty("id", s(a, "id"));
                    w.addProperty("subject", s(a, "subject"));
                    w.addProperty("url", articleUrl(s(a, "id")));
                    JsonObject img = new JsonObject();
                    for (String k : new String[] {"origin", "220", "580"}) {
                        img.addProperty(k, s(a, "imgurl"));
                    }
                    JsonObject descrip = new JsonObject();
                    descrip.add("img", img);
                    w.add("descrip", descrip);
                    w.addProperty("onecount", String.valueOf(st.count(st.likes, "article", s(a, "id"))));
                    w.addProperty("twocount", String.valueOf(commentsOf(st, "article", s(a, "id")).size()));
                    wz.add(w);
                }
            }
            m.add("wenzhang", wz);
            JsonObject map = ServerStore.find(st.playmaps, "cid", s(o, "cid"));
            if (map != null) {
                JsonObject pm = new JsonObject();
                pm.addProperty("id", s(map, "id"));
                pm.addProperty("title", s(map, "title"));
                pm.addProperty("avatar", s(map, "img"));
                pm.addProperty("views_count", s(map, "kanguo"));
                m.add("playMapInfo", pm);
            }
            return StartApi.ok(m);
        });
        // BillboardUrl.buildTipsSubmit (AddTips: a tip with cost and score on a place) and the review editor's 发布 (CoordDianPingViewModel,
        // mode 1: buildEditUrl, EditDianPing, the same fields; the review is the place's tip) -> parseStatusMsgAlt {"status":"1","msg":id}
        AppServer.Handler addTip = p -> {
            String uid = st.uid(p), text = p.getOrDefault("content", "");
            if (st.user(uid) == null || ServerStore.find(st.places, "id", p.getOrDefault("id", "")) == null || text.isEmpty()) {
                return AppServer.fail("0", "no user, place or text");
            }
            Map<String, String> q = new java.util.HashMap<String, String>(p);
            q.put("comments", text);
            JsonObject c = newComment(st, "tip", q);
            c.addProperty("cost", p.getOrDefault("cost", ""));
            c.addProperty("score", p.getOrDefault("score", ""));
            c.addProperty("origin", p.getOrDefault("origin", ""));
            return StartApi.ok(c.get("cid"));
        };
        AppServer.route("guide:addtips", addTip);
        AppServer.route("guide:editdianping", addTip);
        // GuideApi.getTips -> ResponseParser.parseCoordPosts: msg{scenicid,classify,posts[{id,uid,username,avatar,content,cost,score,
        // cTime,favor,iszan,comments (their count),scenicid,classify}]}
        AppServer.route("guide:tips", p -> {
            String id = p.getOrDefault("id", "");
            List<JsonObject> l = commentsOf(st, "tip", id);
            for (JsonObject c : l) {
                tip(st, c, st.uid(p));
            }
            JsonObject m = new JsonObject();
            m.addProperty("scenicid", id);
            m.addProperty("classify", p.getOrDefault("origin", ""));
            m.add("posts", ServerStore.array(ServerStore.page(l, p.get("page"), 20)));
            return StartApi.ok(m);
        });
        // CoordMyCommentActivity (GuideApi.getMyTips) -> ResponseParser.parseCoordList: msg.posts[the user's tips {id, classify, logid (the place),
        // title / column (the place's names), favor, comments, cTime}]
        AppServer.route("guide:mytips", p -> {
            JsonArray posts = new JsonArray();
            for (JsonObject c : st.comments) {
                JsonObject place = ServerStore.find(st.places, "id", s(c, "target"));
                if ("tip".equals(s(c, "kind")) && s(c, "uid").equals(st.uid(p)) && place != null) {
                    JsonObject o = tip(st, c.deepCopy(), st.uid(p));
                    o.addProperty("logid", s(place, "id"));
                    o.addProperty("title", s(place, "title_en"));
                    o.addProperty("column", s(place, "title_cn"));
                    posts.add(o);
                }
            }
            JsonObject m = new JsonObject();
            m.add("posts", posts);
            return StartApi.ok(m);
        });
        // CoordDetailPresenter (GuideApi.checkTipNew: uid, id = a place) -> CoordParser.parseIdResult: msg{status, id}: "1" and the
        // tip's id when the user has a tip on the place (the presenter opens it), "0" when the tip is deleted (it offers 恢复点评), else "-1" (it opens the tip editor)
        AppServer.route("guide:checktipnew", p -> {
            JsonObject m = new JsonObject();
            m.addProperty("status", "-1");
            m.addProperty("id", "");
            for (JsonObject c : st.comments) {
                if (s(c, "kind").matches("(del)?tip") && s(c, "uid").equals(st.uid(p)) && s(c, "target").equals(p.getOrDefault("id", ""))) {
                    m.addProperty("status", "tip".equals(s(c, "kind")) ? "1" : "0");
                    m.addProperty("id", s(c, "cid"));
                }
            }
            return StartApi.ok(m);
        });
        // GuideApi.favorite / favoriteByOrigin / favoriteOrigin: origin names the kind (yueban, live, ...; a place page's kind, scenic/hotel/restaurant/shopping or its number, is a place);
        // ac=check asks without changing (status 1/2); a toggle answers parseZanResult / CoordParser.parseStateResult: msg.state 1 collected, 3 taken back
        AppServer.route("guide:favorite", p -> {
            String kind = p.getOrDefault("origin", p.getOrDefault("type", "place"));
            kind = kind.matches("\\d*|scenic|hotel|restaurant|shopping") ? "place" : kind;
            if (p.containsKey("ac") || st.user(st.uid(p)) == null) {
                return collect(st, kind, p);
            }
            boolean now = st.toggle(st.collects, kind + ":" + p.getOrDefault("id", "") + ":" + st.uid(p));
            JsonObject m = new JsonObject();
            m.addProperty("state", now ? "1" : "3");
            m.addProperty("msg", now ? "collected" : "removed");
            return StartApi.ok(m);
        });
        // GuideApi.getMyFavoriteCoordinate (the collections' 收藏的坐标: ToMeDetailActivity code 200) -> CoordParser.parseCategoryList:
        // msg.list[the places uid collected {logid, origin = its kind}], 10 a page; none: status 0 and a message (the first page's
        // empty list is shown as its message, a list there must hold rows)
        AppServer.route("guide:myfavoritecoordinate", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject o : st.places) {
                if (st.collects.contains("place:" + s(o, "id") + ":" + st.uid(p))) {
                    JsonObject c = o.deepCopy();
                    c.addProperty("logid", s(o, "id"));
                    c.addProperty("origin", s(o, "classify"));
                    l.add(c);
                }
            }
            l = ServerStore.page(l, p.get("page"), 10);
            if (l.isEmpty()) {
                return AppServer.fail("0", "还没有收藏的坐标");
            }
            JsonObject m = new JsonObject();
            m.add("list", ServerStore.array(l));
            return StartApi.ok(m);
        });

        // GuideApi.search (app/Search.html, type lives/articles/questions/places/position/users) -> SearchUtil parsers: msg.list[]
        AppServer.route("guide:search", p -> search(st, p));
        // GuideApi.searchTips (SearchActivity's suggestions as the user types; cid: the destination of its range, none when global) ->
        // ApiResponseParser.parseSearchModel: msg{keyword, all[{search_type, id, title, ...}]}, the destinations ("region") and the range's
        // places ("inode", opened by id) whose names hold the text
        AppServer.route("guide:searchtips", p -> {
            String q = p.getOrDefault("q", ""), cid = p.getOrDefault("cid", "");
            JsonArray a = new JsonArray();
            for (JsonObject r : StartApi.matching(st.regions, q)) {
                a.add(tip(r.deepCopy(), "region", s(r, "title")));
            }
            for (JsonObject o : matching(st.places, q, "title_cn", "title_en")) {
                if (cid.isEmpty() || cid.equals(s(o, "cid"))) {
                    a.add(tip(o.deepCopy(), "inode", s(o, "title_cn")));
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("keyword", q);
            m.add("all", a);
            return StartApi.ok(m);
        });
        // GuideApi.getHotSearch: msg[word], the data's hot words
        AppServer.route("guide:gethotsearch", p -> StartApi.ok(st.config.has("hot_search") ? st.config.get("hot_search") : new JsonArray()));

        // GuideApi.submitFeedback -> parseStatusInfo; kept and logged
        AppServer.route("guide:feedback", p -> {
            keep(st.feedback, p);
            AppServer.LOG.info("feedback from " + p.getOrDefault("uid", "") + ": " + p.getOrDefault("content", ""));
            return AppServer.fail("1", "thanks");
        });
        // GuideApi.checkApiVersion (extend/check_version) -> ApiResponseParser.parseVersionInfo: {"version":{status 1 = latest, 2 = newer one, content, downloadurl, dateline}}
        AppServer.route("bbs:extend/check_version", p -> {
            JsonObject v = st.config.getAsJsonObject("latest_version").deepCopy();
            v.addProperty("status", compare(s(v, "version"), p.getOrDefault("userver", "")) > 0 ? "2" : "1");
            JsonObject o = new JsonObject();
            o.add("version", v);
            return o.toString();
        });
        // GuideApi.getUploadInfo / getUploadFileInfo(ByKey) -> ResponseParser.parseUploadToken / parseQiniuToken, QnGet.fetchToken: {token,ctime,expire,url = upload host,type}
        AppServer.route("guide:getuploadinfo", p -> uploadInfo(st, p));
        AppServer.route("guide:getuploadfileinfo", p -> uploadInfo(st, p));
    }

    /** The users who liked the thing (its key in the likes: kind:id, e.g. live:7002). */
    private static List<JsonObject> likers(ServerStore st, String thing) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (String k : st.likes) {
            if (k.startsWith(thing + ":")) {
                l.add(person(st, k.substring(k.lastIndexOf(':') + 1)));
            }
        }
        return l;
    }

    /** Comment c's likes on o, as the comment lists read them: favors (ZanComments' count) and iszan "1" when uid liked it. */
    static void commentLikes(ServerStore st, JsonObject o, JsonObject c, String uid) {
        o.addProperty("favors", st.count(st.likes, "comment", s(c, "cid")));
        o.addProperty("iszan", st.likes.contains("comment:" + s(c, "cid") + ":" + uid) ? "1" : "0");
    }

    /** A page of likers, as parseZanUserList reads it: msg.list. */
    private static String likersPage(ServerStore st, String kind, Map<String, String> p) {
        JsonObject m = new JsonObject();
        m.add("list", ServerStore.array(ServerStore.page(likers(st, kind + ":" + p.getOrDefault("id", "")), p.get("page"), 20)));
        return StartApi.ok(m);
    }

    static JsonObject person(ServerStore st, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        return withUser(st, o);
    }

    static JsonObject withUser(ServerStore st, JsonObject o) {
        JsonObject u = st.user(s(o, "uid"));
        o.addProperty("username", s(u, "username"));
        o.addProperty("avatar", s(u, "avatar"));
        o.addProperty("avatarurl", s(u, "avatar"));
        JsonObject user = new JsonObject();
        user.addProperty("uid", s(o, "uid"));
        user.addProperty("username", s(u, "username"));
        user.addProperty("avatar", s(u, "avatar"));
        o.add("user", user);
        return o;
    }

    /** The articles of article a's destination (cid) but a itself: an article's related articles. */
    static List<JsonObject> relatedArticles(ServerStore st, JsonObject a, String uid) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject b : st.articles) {
            if (b != a && s(b, "cid").equals(s(a, "cid"))) {
                l.add(articleItem(st, b, uid));
            }
        }
        return l;
    }

    /** What user uid did, as parseDynamicList reads each action (see guide:getattentiondynamic). */
    static List<JsonObject> actions(ServerStore st, String uid) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject v : st.lives) {
            if (s(v, "uid").equals(uid)) {
                l.add(recordAction(st, v, "newlive", v));
            }
        }
        for (JsonObject a : st.articles) {
            if (s(a, "uid").equals(uid)) {
                l.add(recordAction(st, a, "newarticle", a));
            }
        }
        for (JsonObject q : st.questions) {
            if (s(q, "uid").equals(uid)) {
                l.add(action(st, q, "newquestion", s(q, "qid"), s(q, "subject"), s(q, "content"), new JsonObject()));
            }
        }
        for (JsonObject a : st.answers) {
            if (s(a, "uid").equals(uid)) {
                l.add(recordAction(st, a, "newanswer", a));
            }
        }
        // newyueban: a partner post, its dates and destination in descrip (the row shows them in place of the subject)
        for (JsonObject y : st.partners) {
            if (s(y, "uid").equals(uid)) {
                JsonObject d = new JsonObject();
                d.addProperty("destination", s(y, "destination"));
                for (String k : new String[] {"starttime", "backtime"}) {
                    d.addProperty(k, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(PartnerApi.num(s(y, k)) * 1000)));
                }
                l.add(action(st, y, "newyueban", s(y, "id"), s(y, "description"), "", d));
            }
        }
        // showdeal / showdeal_scoop: uid's open 晒单 (classify 1-3) and 爆料 (6-8) as the list rows are, type the action and classify named as
        // fillShaiDanModel reads it (newshowdeal_ and the names DiscoveryParser gives 1-3 / 6-8); no 经验分享 (the parser has no name for it)
        String[] kinds = {"airticket", "hotel", "other"};
        for (JsonObject d : DealApi.DEALS) {
            long c = PartnerApi.num(s(d, "classify"));
            if (s(d, "uid").equals(uid) && DealApi.open(d) && (c >= 1 && c <= 3 || c >= 6 && c <= 8)) {
                JsonObject o = ShaiDanListApi.row(st, d, uid);
                o.addProperty("type", c < 6 ? "showdeal" : "showdeal_scoop");
                o.addProperty("classify", "new" + (c < 6 ? "showdeal_" : "showdeal_scoop_") + kinds[(int) (c < 6 ? c - 1 : c - 6)]);
                o.addProperty("date", s(d, "dateline"));
                l.add(o);
            }
        }
        // the reports, articles and answers uid liked (zanlive, zanarticle, zananswer): the row's user the liked record's author (the
        // row reads NAME的文章), descrip's opuid / opusername the liker (the parser's 点赞uid); a like carries no date: undated, so
        // after the dated actions, as the follows
        for (String k : st.likes) {
            String[] f = k.split(":");
            List<JsonObject> from = "live".equals(f[0]) ? st.lives : "article".equals(f[0]) ? st.articles : "answer".equals(f[0]) ? st.answers : null;
            JsonObject r = from == null || f.length != 3 || !f[2].equals(uid) ? null : ServerStore.find(from, from == st.answers ? "aid" : "id", f[1]);
            if (r != null) {
                JsonObject author = new JsonObject();
                author.addProperty("uid", s(r, "uid"));
                JsonObject o = recordAction(st, r, "zan" + f[0], author);
                o.getAsJsonObject("descrip").addProperty("opuid", uid);
                o.getAsJsonObject("descrip").addProperty("opusername", s(st.user(uid), "username"));
                l.add(o);
            }
        }
        // favequestion: the questions uid follows (addqfave), the row's user uid; a follow carries no date: after the dated actions
        for (JsonObject q : st.questions) {
            if (st.collects.contains("question:" + s(q, "qid") + ":" + uid)) {
                JsonObject by = new JsonObject();
                by.addProperty("uid", uid);
                l.add(action(st, by, "favequestion", s(q, "qid"), s(q, "subject"), s(q, "content"), new JsonObject()));
            }
        }
        JsonArray fl = new JsonArray();
        for (JsonObject u : st.users) {
            if (st.follows.contains(uid + ">" + s(u, "uid"))) {
                JsonObject f = new JsonObject();
                f.addProperty(s(u, "uid"), s(u, "username"));
                fl.add(f);
            }
        }
        if (fl.size() > 0) {
            JsonObject d = new JsonObject();
            d.add("list", fl);
            JsonObject o = action(st, st.user(uid), "newfollow", uid, "", "", d);
            o.addProperty("count", fl.size());
            l.add(o);
        }
        return l;
    }

    /** Report, article or answer r as an action of type (new*, zan*) of by (its uid and date): a report's text,
     *  pictures, count and address; an article's subject, text and picture; an answer titled with its question (descrip.qid). */
    static JsonObject recordAction(ServerStore st, JsonObject r, String type, JsonObject by) {
        if (type.endsWith("live")) {
            JsonObject d = liveItem(st, r, s(by, "uid"));
            d.add("img", d.get("imgs"));
            d.addProperty("total", d.getAsJsonArray("imgs").size());
            return action(st, by, type, s(r, "id"), s(r, "content"), "", d);
        }
        if (type.endsWith("article")) {
            return action(st, by, type, s(r, "id"), s(r, "subject"), s(r, "message"), articleItem(st, r, s(by, "uid")).getAsJsonObject("descrip"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("qid", s(r, "qid"));
        return action(st, by, type, s(r, "aid"), s(ServerStore.find(st.questions, "qid", s(r, "qid")), "subject"), s(r, "content"), d);
    }

    static JsonObject action(ServerStore st, JsonObject r, String type, String id, String subject, String content, JsonObject descrip) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(r, "uid"));
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("subject", subject);
        o.addProperty("content", content);
        o.addProperty("dateline", s(r, "dateline"));
        o.addProperty("date", s(r, "dateline"));
        o.add("descrip", descrip);
        return withUser(st, o);
    }

    /** An article as the list and stream parsers read it (ArticleParse.parseInfo, HomepageStreamParse, DiscoveryParser). */
    static JsonObject articleItem(ServerStore st, JsonObject a, String uid) {
        JsonObject o = withUser(st, a.deepCopy());
        String id = s(a, "id");
        int zan = st.count(st.likes, "article", id);
        int replies = commentsOf(st, "article", id).size();
        o.addProperty("type", "wenzhang");
        o.addProperty("tid", id);
        o.addProperty("logid", id);
        o.addProperty("imgapp", s(a, "imgurl"));
        o.addProperty("ctime", s(a, "dateline"));
        o.addProperty("content", s(a, "message"));
        o.addProperty("zan", zan);
        o.addProperty("like", zan);
        o.addProperty("onecount", zan);
        o.addProperty("count_reply", replies);
        o.addProperty("comment_count", replies);
        o.addProperty("twocount", replies);
        o.addProperty("fave", st.count(st.collects, "article", id));
        o.addProperty("iszan", st.likes.contains("article:" + id + ":" + uid) ? "1" : "0");
        o.addProperty("iscollect", st.collects.contains("article:" + id + ":" + uid) ? "1" : "0");
        JsonObject img = new JsonObject();
        img.addProperty("200", s(a, "imgurl"));
        img.addProperty("600", s(a, "imgurl"));
        img.addProperty("origin", s(a, "imgurl"));
        JsonObject descrip = new JsonObject();
        descrip.add("img", img);
        o.add("descrip", descrip);
        return o;
    }

    /** A live report as LiveParse.parseLiveItems and the stream parsers read it. */
    static JsonObject liveItem(ServerStore st, JsonObject v, String uid) {
        JsonObject o = withUser(st, v.deepCopy());
        String id = s(v, "id");
        int zan = st.count(st.likes, "live", id);
        int replies = commentsOf(st, "live", id).size();
        JsonArray imgs = new JsonArray();
        JsonElement pics = v.get("imgs");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) {
                JsonObject i = new JsonObject();
                String u = st.fileUrl(e.getAsString());
                i.addProperty("200", u);
                i.addProperty("600", u);
                i.addProperty("origin", u);
                imgs.add(i);
            }
        }
        o.add("imgs", imgs);
        if (o.has("video")) {
            // a video report (LiveParser: video{origin, width, height, filesize}, its first picture the face)
            o.getAsJsonObject("video").addProperty("origin", st.fileUrl(s(o.getAsJsonObject("video"), "origin")));
        }
        o.addProperty("attach", imgs.size() > 0 ? "1" : "0");
        o.addProperty("type", "live");
        o.addProperty("logid", id);
        o.addProperty("cid", s(v, "fid"));
        o.addProperty("cutcontent", s(v, "content"));
        o.addProperty("message", s(v, "content"));
        o.addProperty("like", zan);
        o.addProperty("zan", zan);
        o.addProperty("onecount", zan);
        o.addProperty("comment_count", replies);
        o.addProperty("twocount", replies);
        boolean zaned = st.likes.contains("live:" + id + ":" + uid);
        o.addProperty("zaned", zaned ? "1" : "0");
        o.addProperty("iszan", zaned ? "1" : "0");
        JsonObject descrip = new JsonObject();
        descrip.add("img", imgs);
        for (String k : new String[] {"address", "lat", "lng", "fid"}) {
            descrip.addProperty(k, s(v, k));
        }
        o.add("descrip", descrip);
        // the topics it was published with (tagid "1|2") -> newtagapp{id:name}, shown under its text (live_tag_text)
        JsonObject topics = new JsonObject();
        List<String> ids = java.util.Arrays.asList(s(v, "tagid").split("\\|"));
        for (JsonElement e : topics(st, s(v, "fid"))) {
            if (ids.contains(s(e.getAsJsonObject(), "id"))) {
                topics.addProperty(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "name"));
            }
        }
        o.add("newtagapp", topics);
        return o;
    }

    /** A destination's live topics (regions.json "livetags"). */
    static JsonArray topics(ServerStore st, String fid) {
        JsonObject r = st.region(fid);
        return r != null && r.has("livetags") ? r.getAsJsonArray("livetags") : new JsonArray();
    }

    /** {relatedLive:{list[]}}: the other live reports of v's destination */
    static JsonObject related(ServerStore st, JsonObject v, String uid) {
        JsonArray related = new JsonArray();
        for (JsonObject o : st.lives) {
            if (o != v && s(o, "fid").equals(s(v, "fid"))) {
                related.add(liveItem(st, o, uid));
            }
        }
        JsonObject rel = new JsonObject();
        rel.add("list", related);
        JsonObject m = new JsonObject();
        m.add("relatedLive", rel);
        return m;
    }

    static String follows(ServerStore st, String of, String me, boolean following, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        synchronized (st) {
            for (String f : st.follows) {
                String[] ab = f.split(">");
                String other = following ? (ab[0].equals(of) ? ab[1] : null) : (ab[1].equals(of) ? ab[0] : null);
                JsonObject u = other == null ? null : st.user(other);
                if (u != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", other);
                    o.addProperty("username", s(u, "username"));
                    o.addProperty("avatar", s(u, "avatar"));
                    o.addProperty("date", s(u, "regdate"));
                    int mine = st.follows.contains(me + ">" + other) ? 1 : 0;
                    o.addProperty("follow", mine);
                    o.addProperty("statu", mine);
                    l.add(o);
                }
            }
        }
        JsonObject m = new JsonObject();
        m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 20)));
        return StartApi.ok(m);
    }

    /** The tags the articles carry, in order of first use; a tag's id is its position + 1. */
    static List<String> tagNames(ServerStore st) {
        List<String> names = new ArrayList<String>();
        for (JsonObject a : st.articles) {
            for (String t : s(a, "tags").split(",")) {
                if (!t.isEmpty() && !names.contains(t)) {
                    names.add(t);
                }
            }
        }
        return names;
    }

    static String tagsAndPlaces(ServerStore st, String q) {
        JsonObject dest = new JsonObject();
        // the partner filter's destination picker (ResponseParser.parsePartnerList) reads them as newlist [{id, cityname}]
        JsonArray newlist = new JsonArray();
        for (JsonObject r : q.isEmpty() ? st.regions : StartApi.matching(st.regions, q)) {
            dest.addProperty(s(r, "id"), s(r, "title"));
            JsonObject c = new JsonObject();
            c.addProperty("id", s(r, "id"));
            c.addProperty("cityname", s(r, "title"));
            newlist.add(c);
        }
        List<String> names = tagNames(st);
        JsonObject tags = new JsonObject();
        for (int i = 0; i < names.size(); i++) {
            tags.addProperty(String.valueOf(i + 1), names.get(i));
        }
        JsonObject m = new JsonObject();
        m.add("destination", dest);
        m.add("newlist", newlist);
        m.add("tag", tags);
        return StartApi.ok(m);
    }

    static List<JsonObject> articles(ServerStore st, String field, String value, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : st.articles) {
            if (value.isEmpty() || value.equals(s(a, field))) {
                l.add(articleItem(st, a, st.uid(p)));
            }
        }
        return l;
    }

    static List<JsonObject> lives(ServerStore st, String field, String value, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject v : st.lives) {
            if (value.isEmpty() || value.equals(s(v, field))) {
                l.add(liveItem(st, v, st.uid(p)));
            }
        }
        return l;
    }

    static JsonObject paging(List<JsonObject> all, Map<String, String> p) {
        JsonObject sl = new JsonObject();
        sl.addProperty("count", all.size());
        sl.addProperty("startnum", 1);
        sl.addProperty("startnum_s", 1);
        sl.addProperty("pagesize", 10);
        sl.addProperty("pagenow", p.getOrDefault("page", "1"));
        return sl;
    }

    /** a page (10) as msg.scorelist{count,startnum,pagesize,pagenow,list[]} and, the same, as msg{count,pagenow,list[]} */
    static String scoreList(List<JsonObject> all, Map<String, String> p) {
        JsonObject m = paging(all, p);
        // startnum_s: where the next page starts (1 tells 近期热门, ArticleRecentHotListFragment.resetParmas, to start over at page 1)
        m.addProperty("startnum_s", 10 * Integer.parseInt("0" + p.getOrDefault("page", "1")) + 1);
        m.add("list", ServerStore.array(ServerStore.page(all, p.get("page"), 10)));
        m.add("scorelist", m.deepCopy());
        return StartApi.ok(m);
    }

    /** a place as CoordParser and SearchParse read it (msg.scenicInfo of coordinateinfo, the 坐标 search's posts): {keyid, cid, origin (the place's
     *  kind), faceurl, scenicInfo{the place, title_cn, title_en, address_cn, address_en, address_local, lat, long}, scenicScore{score, scorer}} */
    /** "/goods/TID.html": the page of a place's goods TID (its picture, kind, title, price and seller), or null. */
    static String goodsPage(ServerStore st, String tid) {
        for (JsonObject o : st.places) {
            for (JsonElement e : o.has("goods") ? o.getAsJsonArray("goods") : new JsonArray()) {
                JsonObject g = e.getAsJsonObject();
                if ((s(g, "tid") + ".html").equals(tid)) {
                    return "<html><head><meta charset='utf-8'><title>" + s(g, "title") + "</title></head><body><img src='" + st.fileUrl(s(g, "pic_url"))
                            + "' width='100%'><h3>" + s(g, "channelname") + " " + s(g, "title") + "</h3><p>¥" + s(g, "price") + "</p><p>" + s(g, "address") + "</p></body></html>";
                }
            }
        }
        return null;
    }

    static JsonObject scenic(JsonObject o) {
        JsonObject c = new JsonObject(), place = o.deepCopy(), score = new JsonObject();
        for (String k : new String[] {"title_cn", "title_en", "address_cn", "address_en", "address_local", "lat"}) {
            place.addProperty(k, s(o, k));
        }
        place.addProperty("long", s(o, "lng"));
        score.addProperty("score", s(o, "score"));
        score.addProperty("scorer", s(o, "scorer"));
        c.addProperty("keyid", s(o, "id"));
        c.addProperty("cid", s(o, "cid"));
        c.addProperty("origin", s(o, "classify"));
        c.addProperty("faceurl", s(o, "faceurl"));
        c.add("scenicInfo", place);
        c.add("scenicScore", score);
        return c;
    }

    static String liveList(ServerStore st, List<JsonObject> all, Map<String, String> p, String place) {
        // PlLiveTagActivity (GuideApi.getLiveListByFilter: fid, sort, tag): only the reports carrying the topic, and the topic
        // as LiveParse.parseTagInfo reads it (msg.taginfo{name,dcp,img6s}); sort new: newest first, hot: most liked, week: hot of the last 7 days
        String tag = p.getOrDefault("tag", ""), sort = p.getOrDefault("sort", "");
        all.removeIf(o -> !tag.isEmpty() && !java.util.Arrays.asList(s(o, "tagid").split("\\|")).contains(tag)
                || "week".equals(sort) && Long.parseLong(s(o, "dateline")) < System.currentTimeMillis() / 1000 - 7 * 86400);
        Comparator<JsonObject> newest = Comparator.comparingLong(o -> -Long.parseLong(s(o, "dateline")));
        if ("new".equals(sort) || "hot".equals(sort) || "week".equals(sort)) {
            all.sort("new".equals(sort) ? newest : Comparator.<JsonObject>comparingInt(o -> -o.get("like").getAsInt()).thenComparing(newest));
        }
        // LiveParse.fillLiveList reads imgs as {aid: "{200,600,origin}" as text}
        for (JsonObject o : all) {
            JsonObject byAid = new JsonObject();
            for (JsonElement e : o.getAsJsonArray("imgs")) {
                byAid.addProperty(String.valueOf(byAid.size() + 1), e.toString());
            }
            o.add("imgs", byAid);
        }
        JsonObject m = new JsonObject();
        m.addProperty("tagplace", place);
        for (JsonElement e : tag.isEmpty() ? new JsonArray() : topics(st, p.getOrDefault("fid", ""))) {
            JsonObject t = e.getAsJsonObject(), info = new JsonObject();
            if (tag.equals(s(t, "id"))) {
                info.addProperty("name", s(t, "name"));
                info.addProperty("dcp", s(t, "dcp"));
                info.addProperty("img6s", t.has("img") ? st.fileUrl(s(t, "img")) : "");
                m.add("taginfo", info);
            }
        }
        m.add("scorelist", paging(all, p));
        m.add("list", ServerStore.array(ServerStore.page(all, p.get("page"), 10)));
        return StartApi.ok(m);
    }

    static String addArticle(ServerStore st, Map<String, String> p) {
        String uid = st.uid(p);
        if (st.user(uid) == null) {
            return AppServer.fail("-1", "not logged in");
        }
        if (p.getOrDefault("title", "").isEmpty()) {
            return AppServer.fail("0", "no title");
        }
        // a publish from a draft (tid = the draft's id, as ArticleDraft takes it): the draft goes, its article (if any) is updated
        JsonObject d = ServerStore.find(st.drafts, "id", p.getOrDefault("tid", ""));
        if (d != null && uid.equals(s(d, "uid"))) {
            st.drafts.remove(d);
            p.put("tid", s(d, "article_id"));
        }
        JsonObject a = ServerStore.find(st.articles, "id", p.getOrDefault("tid", ""));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", st.newId());
            a.addProperty("view", 0);
            synchronized (st.articles) {
                st.articles.add(0, a);
            }
        } else if (!uid.equals(s(a, "uid"))) {
            return AppServer.fail("-2", "not your article");
        }
        String imgs = p.getOrDefault("imgs", "");
        a.addProperty("uid", uid);
        // an edit (ArticleIssueOrEditActivity, tid given) sends title, contents and pictures only: what it leaves out stays
        a.addProperty("cid", p.getOrDefault("destination", "").isEmpty() ? s(a, "cid") : p.get("destination"));
        a.addProperty("subject", p.get("title"));
        a.addProperty("message", p.getOrDefault("contents", ""));
        // tags come as names or as the ids ArticleAllTags gave (position + 1 in tagNames)
        List<String> names = tagNames(st);
        StringBuilder tags = new StringBuilder();
        for (String t : p.getOrDefault("tags", "").split(",")) {
            int id = t.matches("\\d{1,6}") ? Integer.parseInt(t) : 0;
            String name = id >= 1 && id <= names.size() ? names.get(id - 1) : t;
            if (!name.isEmpty()) {
                tags.append(tags.length() == 0 ? "" : ",").append(name);
            }
        }
        a.addProperty("tags", tags.length() == 0 ? s(a, "tags") : tags.toString());
        // the cover (faceid: the cropped cover's aid, ArticleInfoActivity), else the first picture
        String first = p.getOrDefault("faceid", "").isEmpty() ? imgs.split(",")[0] : p.get("faceid");
        a.addProperty("imgurl", first.isEmpty() ? s(a, "imgurl") : st.fileUrl(first));
        a.addProperty("dateline", ServerStore.now());
        return StartApi.ok(a.get("id"));
    }

    static String addLive(ServerStore st, Map<String, String> p) {
        String uid = st.uid(p);
        if (st.user(uid) == null) {
            return AppServer.fail("-1", "not logged in");
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", st.newId());
        for (String k : new String[] {"uid", "subject", "content", "address", "fid", "lat", "lng", "tagid"}) {
            v.addProperty(k, p.getOrDefault(k, ""));
        }
        JsonArray imgs = new JsonArray();
        for (String u : p.getOrDefault("aids", p.getOrDefault("imgs", "")).split(",")) {
            if (!u.isEmpty()) {
                imgs.add(st.fileUrl(u));
            }
        }
        v.add("imgs", imgs);
        v.addProperty("dateline", ServerStore.now());
        synchronized (st.lives) {
            st.lives.add(0, v);
        }
        return StartApi.ok(v.get("id"));
    }

    /** Moves the caller's own answer aid from one list to the other -> {"status":"1","msg":msg}. */
    static String move(ServerStore st, List<JsonObject> from, List<JsonObject> to, String aid, Map<String, String> p, String msg) {
        JsonObject a = ServerStore.find(from, "aid", aid);
        if (a == null || !s(a, "uid").equals(st.uid(p)) || !from.remove(a)) {
            return AppServer.fail("0", "not found");
        }
        to.add(a);
        return AppServer.fail("1", msg);
    }

    /** The caller's own tip "id" of kind from becomes of kind to -> {"status":"1","msg":msg}. */
    static String tipKind(ServerStore st, Map<String, String> p, String from, String to, String msg) {
        JsonObject c = ServerStore.find(st.comments, "cid", p.getOrDefault("id", ""));
        if (c == null || !from.equals(s(c, "kind")) || !s(c, "uid").equals(st.uid(p))) {
            return AppServer.fail("0", "not found");
        }
        c.addProperty("kind", to);
        return AppServer.fail("1", msg);
    }

    /** Deletes the caller's own record "id" of l. */
    static String remove(ServerStore st, List<JsonObject> l, Map<String, String> p) {
        return remove(st, l, "id", p);
    }

    /** Deletes the caller's own record of l whose key is the asked "id". */
    static String remove(ServerStore st, List<JsonObject> l, String key, Map<String, String> p) {
        JsonObject o = ServerStore.find(l, key, p.getOrDefault("id", ""));
        if (o == null || !s(o, "uid").equals(st.uid(p))) {
            return AppServer.fail("0", "not found");
        }
        synchronized (l) {
            l.remove(o);
        }
        return AppServer.fail("1", "deleted");
    }

    /** A like toggles, as the app reads it: "1" and the new count when liked, "1" and "0" when a second tap takes it back. */
    static String like(ServerStore st, String kind, Map<String, String> p, List<JsonObject> l) {
        String id = p.getOrDefault("id", "");
        String uid = st.uid(p);
        if (st.user(uid) == null || ServerStore.find(l, "id", id) == null) {
            return AppServer.fail("0", "no user or item");
        }
        boolean added;
        synchronized (st) {
            added = st.likes.add(kind + ":" + id + ":" + uid) || !st.likes.remove(kind + ":" + id + ":" + uid);
        }
        return AppServer.fail("1", added ? String.valueOf(st.count(st.likes, kind, id)) : "0");
    }

    /** A favourite toggles: "1" when now collected, "2" when removed. */
    static String collect(ServerStore st, String kind, Map<String, String> p) {
        String id = p.getOrDefault("id", "");
        String uid = st.uid(p);
        if (st.user(uid) == null) {
            return AppServer.fail("0", "not logged in");
        }
        String k = kind + ":" + id + ":" + uid;
        if ("check".equals(p.get("ac"))) {
            return AppServer.fail(st.collects.contains(k) ? "1" : "2", "state");
        }
        boolean now = st.toggle(st.collects, k);
        return AppServer.fail(now ? "1" : "2", now ? "collected" : "removed");
    }

    static String view(List<JsonObject> l, String id) {
        JsonObject o = ServerStore.find(l, "id", id);
        if (o == null) {
            return AppServer.fail("0", "not found");
        }
        synchronized (l) {
            o.addProperty("view", Integer.parseInt("0" + s(o, "view")) + 1);
        }
        return AppServer.fail("1", s(o, "view"));
    }

    static List<JsonObject> commentsOf(ServerStore st, String kind, String id) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        synchronized (st.comments) {
            for (JsonObject c : st.comments) {
                if (kind.equals(s(c, "kind")) && id.equals(s(c, "target"))) {
                    l.add(withUser(st, c.deepCopy()));
                }
            }
        }
        return l;
    }

    /** Tip c with its replies' count, its likes (favorCom), whether uid liked it, its place and kind, as the tip lists and a tip's page read them. */
    static JsonObject tip(ServerStore st, JsonObject c, String uid) {
        int replies = 0;
        for (JsonObject r : st.comments) {
            replies += s(c, "cid").equals(s(r, "target")) ? 1 : 0;
        }
        c.addProperty("comments", replies);
        c.addProperty("favor", st.count(st.collects, "favorCom", s(c, "cid")));
        c.addProperty("iszan", st.collects.contains("favorCom:" + s(c, "cid") + ":" + uid) ? "1" : "0");
        c.addProperty("scenicid", s(c, "target"));
        c.addProperty("classify", s(c, "origin"));
        // its pictures, sent as [attach]KEY[/attach], as the tip lists and its page read them: |imgurl=URL-width=W-height=H-aid=KEY|
        java.util.regex.Matcher a = java.util.regex.Pattern.compile("\\[attach\\](.+?)\\[/attach\\]").matcher(s(c, "content"));
        StringBuffer content = new StringBuffer();
        while (a.find()) {
            java.awt.image.BufferedImage b = null;
            try {
                b = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(st.file(a.group(1))));
            } catch (Exception e) {
                // no such picture kept: no size
            }
            a.appendReplacement(content, java.util.regex.Matcher.quoteReplacement("|imgurl=" + st.fileUrl(a.group(1)) + "-width=" + (b == null ? 0 : b.getWidth())
                    + "-height=" + (b == null ? 0 : b.getHeight()) + "-aid=" + a.group(1) + "|"));
        }
        c.addProperty("content", a.appendTail(content).toString());
        return c;
    }

    /** A comment of the caller on kind:id (or null without a user or text), kept. */
    static JsonObject newComment(ServerStore st, String kind, Map<String, String> p) {
        String uid = st.uid(p);
        String text = p.getOrDefault("comments", p.getOrDefault("content", ""));
        if (st.user(uid) == null || text.isEmpty()) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("cid", st.newId());
        c.addProperty("kind", kind);
        c.addProperty("target", p.getOrDefault("id", p.getOrDefault("commentid", "")));
        c.addProperty("uid", uid);
        c.addProperty("touid", p.getOrDefault("touid", p.getOrDefault("tocommentid", "").isEmpty() ? ""
                : s(ServerStore.find(st.comments, "cid", p.get("tocommentid")), "uid")));
        c.addProperty("fcid", p.getOrDefault("fcid", ""));
        c.addProperty("tocommentid", p.getOrDefault("tocommentid", ""));
        // the commentid sent beside a place (a place picture's comment: CoordImageWriteCommentActivity names the picture there)
        c.addProperty("commentidSent", p.getOrDefault("commentid", ""));
        c.addProperty("content", text);
        c.addProperty("comments", text);
        c.addProperty("dateline", ServerStore.now());
        c.addProperty("ctime", ServerStore.now());
        c.addProperty("cTime", ServerStore.now());
        c.addProperty("created_at", ServerStore.now());
        c.addProperty("tid", s(c, "target"));
        c.addProperty("id", s(c, "cid"));
        c.addProperty("status", "1");
        synchronized (st.comments) {
            st.comments.add(c);
        }
        return c;
    }

    static String addComment(ServerStore st, String kind, Map<String, String> p) {
        JsonObject c = newComment(st, kind, p);
        return c == null ? AppServer.fail("0", "no user or text") : StartApi.ok(c.get("cid"));
    }

    /** ResponseParser.parseComments reads msg{total,count,pagenow,comments[]}; LiveParse.parseCommentList msg.list[];
     *  ApiResponseParser.parsePostList msg.posts[] (cTime, replyone). */
    static String comments(ServerStore st, String kind, String id, Map<String, String> p) {
        return comments(st, commentsOf(st, kind, id), p);
    }

    static String comments(ServerStore st, List<JsonObject> l, Map<String, String> p) {
        for (JsonObject c : l) {
            c.addProperty("cTime", s(c, "dateline"));
            JsonObject to = st.user(s(c, "touid"));
            if (to != null) {
                JsonObject r = new JsonObject();
                r.addProperty("uid", s(to, "uid"));
                r.addProperty("truename", s(to, "username"));
                // (ResponseParser.parseComments reads touser's username)
                r.addProperty("username", s(to, "username"));
                c.add("replyone", r);
                c.add("touser", r);
            }
        }
        JsonArray page = ServerStore.array(ServerStore.page(l, p.get("page"), 20));
        JsonObject m = new JsonObject();
        m.addProperty("total", l.size());
        m.addProperty("count", l.size());
        m.addProperty("pagenow", p.getOrDefault("page", "1"));
        m.add("comments", page);
        m.add("list", page);
        m.add("posts", page);
        m.add("tags", new JsonArray());
        return StartApi.ok(m);
    }

    /** Comments as LiveParse.parseCommentList (typePath 0) and PartnerParse read them: commentid/scenicid the item commented on, tousername. */
    static JsonArray commentArray(ServerStore st, List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject c : l) {
            c.addProperty("commentid", s(c, "target"));
            c.addProperty("scenicid", s(c, "target"));
            c.addProperty("tousername", s(st.user(s(c, "touid")), "username"));
            a.add(c);
        }
        return a;
    }

    /** msg.list[], 20 a page: those of from (answers or questions) that pass, an answer with its question's subject. */
    static String userList(ServerStore st, Map<String, String> p, List<JsonObject> from, java.util.function.Predicate<JsonObject> pass) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : from) {
            if (!pass.test(a)) {
                continue;
            }
            if (!a.has("aid")) {
                l.add(question(st, a));
            } else {
                JsonObject o = withUser(st, a.deepCopy());
                o.addProperty("subject", s(ServerStore.find(st.questions, "qid", s(a, "qid")), "subject"));
                o.addProperty("support", st.count(st.likes, "answer", s(a, "aid")));
                o.addProperty("comment_count", commentsOf(st, "answer", s(a, "aid")).size());
                l.add(o);
            }
        }
        JsonObject m = new JsonObject();
        m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 20)));
        return StartApi.ok(m);
    }

    /** A request's parameters kept in a list (feedback, reports; view records). */
    static void keep(List<JsonObject> to, Map<String, String> p) {
        JsonObject f = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            f.addProperty(e.getKey(), e.getValue());
        }
        synchronized (to) {
            to.add(f);
        }
    }

    /** The link of article id, which the app opens as an article (AppUtil, IntentUtil.startArticleFromUrl). */
    static String articleUrl(String id) {
        return "http://wenzhang.travelsite.example/a/" + id + ".html";
    }

    /** Topic t's parent topics ("f": the one its ftagid names) or children ("c": those whose ftagid is its tagid); topics are the regions. */
    static List<JsonObject> tfc(ServerStore st, JsonObject t, String type) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject r : st.regions) {
            if (t != null && ("f".equals(type) ? s(r, "tagid").equals(s(t, "ftagid")) : "c".equals(type) && s(t, "tagid").equals(s(r, "ftagid")))) {
                l.add(r);
            }
        }
        return l;
    }

    /** The questions of destination fid as wenda:qlist lists them: "zan" and "" list one with answers as its most liked answer ("zan": only those). */
    static List<JsonObject> qlist(ServerStore st, String fid, String order) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject q : st.questions) {
            if (fid.equals(s(q, "fid"))) {
                JsonObject o = question(st, q), best = null;
                o.addProperty("type", "question");
                for (JsonObject a : "all".equals(order) ? new ArrayList<JsonObject>() : st.answers) {
                    if (s(a, "qid").equals(s(q, "qid")) && (best == null || st.count(st.likes, "answer", s(a, "aid")) > st.count(st.likes, "answer", s(best, "aid")))) {
                        best = a;
                    }
                }
                if (best != null) {
                    for (Map.Entry<String, JsonElement> e : withUser(st, best.deepCopy()).entrySet()) {
                        o.add(e.getKey(), e.getValue());
                    }
                    o.addProperty("support", st.count(st.likes, "answer", s(best, "aid")));
                    o.addProperty("type", "answer");
                }
                if (best != null || !"zan".equals(order)) {
                    l.add(o);
                }
            }
        }
        return l;
    }

    static JsonObject question(ServerStore st, JsonObject q) {
        JsonObject o = withUser(st, q.deepCopy());
        int answers = 0;
        for (JsonObject a : st.answers) {
            answers += s(a, "qid").equals(s(q, "qid")) ? 1 : 0;
        }
        o.addProperty("answer_count", answers);
        o.addProperty("comment_count", commentsOf(st, "question", s(q, "qid")).size());
        o.addProperty("fave_count", st.count(st.collects, "question", s(q, "qid")));
        o.addProperty("lasttime", s(q, "dateline"));
        return o;
    }

    static String questions(ServerStore st, List<JsonObject> from, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject q : from) {
            l.add(question(st, q));
        }
        List<JsonObject> page = ServerStore.page(l, p.get("page"), 10);
        JsonObject m = new JsonObject();
        m.add("questions", ServerStore.array(page));
        int now = Integer.parseInt("0" + p.getOrDefault("page", "1").replaceAll("\\D", ""));
        m.addProperty("nextpage", l.size() > Math.max(1, now) * 10 ? String.valueOf(Math.max(1, now) + 1) : "0");
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("msg", m);
        return o.toString();
    }

    static List<JsonObject> matching(List<JsonObject> l, String q, String... fields) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        if (q.isEmpty()) {
            return r;
        }
        for (JsonObject o : l) {
            for (String f : fields) {
                if (s(o, f).toLowerCase().contains(q.toLowerCase())) {
                    r.add(o);
                    break;
                }
            }
        }
        return r;
    }

    static JsonObject tip(JsonObject o, String type, String title) {
        o.addProperty("search_type", type);
        o.addProperty("title", title);
        return o;
    }

    static String search(ServerStore st, Map<String, String> p) {
        String q = p.getOrDefault("keyword", "");
        String type = p.getOrDefault("type", "");
        String uid = st.uid(p);
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (type.startsWith("live")) {
            for (JsonObject v : matching(st.lives, q, "content", "subject", "address")) {
                JsonObject o = liveItem(st, v, uid);
                // the search cards (HolderLive1) load the author's avatar address as given: one without a picture gets the default one
                if (s(o, "avatar").isEmpty()) {
                    o.addProperty("avatar", st.fileUrl("avatar.png"));
                }
                l.add(o);
            }
        } else if (type.startsWith("question") || type.startsWith("wenda")) {
            for (JsonObject o : matching(st.questions, q, "subject", "content")) {
                l.add(question(st, o));
            }
        } else if (type.startsWith("place") || type.startsWith("coord")) {
            l.addAll(matching(st.places, q, "title_cn", "title_en", "address_cn"));
        } else if (type.equals("position")) {
            // SearchListView.setCoord (the 坐标 tab) -> SearchParse.parseCoordMainList: msg.posts[{keyid, origin (the place's kind), faceurl,
            // scenicInfo{title_cn, title_en, address_cn, address_en, address_local, lat, long, describe[]}, scenicScore{score, scorer}}]
            for (JsonObject o : matching(st.places, q, "title_cn", "title_en", "address_cn")) {
                l.add(scenic(o));
            }
        } else if (type.startsWith("user")) {
            for (JsonObject u : matching(st.users, q, "username")) {
                l.add(AccountApi.userInfo(st, u, null));
            }
        } else {
            for (JsonObject a : matching(st.articles, q, "subject", "message", "tags")) {
                JsonObject o = articleItem(st, a, uid);
                o.addProperty("author", s(o, "username"));
                o.addProperty("lasttime", s(a, "dateline"));
                l.add(o);
            }
        }
        // oid: the destination the search is kept to (SearchActivity's range, 在 “北京” 中搜索; 全球 sends none): its posts and places only
        String oid = p.getOrDefault("oid", "");
        l.removeIf(o -> !oid.isEmpty() && !type.startsWith("user") && !oid.equals(s(o, "cid")) && !oid.equals(s(o, "fid")));
        // rank "time": newest first, "zan": most liked first, else as held
        String rank = p.getOrDefault("rank", "");
        if (rank.equals("time") || rank.equals("zan")) {
            String f = rank.equals("time") ? "dateline" : "zan";
            l.sort((a, b) -> Long.compare(Long.parseLong("0" + s(b, f)), Long.parseLong("0" + s(a, f))));
        }
        JsonObject m = paging(l, p);
        JsonArray page = ServerStore.array(ServerStore.page(l, p.get("page"), 10));
        // SearchParse.parseSearchArticle reads msg.articles, ApiResponseParser.parseSearchLivePosts msg.posts
        m.add("list", page);
        m.add("articles", page);
        m.add("posts", page);
        m.add("tags", new JsonArray());
        // parseSearchLivePosts (the keyboard search, SearchUtil) reads msg.inode: the info nodes (places) of the range whose names hold the
        // keyword, listed over the reports (HolderSearchNode); one named as the keyword is opened at once
        JsonArray nodes = new JsonArray();
        for (JsonObject o : type.startsWith("live") ? matching(st.places, q, "title_cn") : new ArrayList<JsonObject>()) {
            if (oid.isEmpty() || oid.equals(s(o, "cid"))) {
                JsonObject n = new JsonObject();
                n.addProperty("id", s(o, "id"));
                n.addProperty("title", s(o, "title_cn"));
                n.addProperty("desc", s(o, "address_cn"));
                nodes.add(n);
            }
        }
        m.add("inode", nodes);
        return StartApi.ok(m);
    }

    /** -1, 0, 1 as version a is lower, equal, higher than b ("9.4.10" > "9.4.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0;
            int v = i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    static String uploadInfo(ServerStore st, Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        // Qiniu's UpToken form "access key:signature:url-safe base64 of the policy {scope, deadline}"; not checked here
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "server");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        o.addProperty("token", "local:" + st.newId() + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
        o.addProperty("ctime", ServerStore.now());
        o.addProperty("expire", "3600");
        o.addProperty("url", AppServer.upHost);
        o.addProperty("type", "1");
        return o.toString();
    }

    /**
     * A multipart form: Qiniu's form upload (fields token, key, file), or the bbs avatar form (FormUploader: mod, do=upload_avatar,
     * uid, ATK, the picture in Filedata). The file is kept and served back at /files/KEY; Qiniu's answer is {"key","hash","url"}.
     */
    static String upload(ServerStore st, String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new java.util.HashMap<String, String>();
        String fileName = null;
        byte[] data = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (name.equals("file") || name.equals("Filedata")) {
                data = value.getBytes(StandardCharsets.ISO_8859_1);
                int f = headers.indexOf("filename=\"");
                fileName = f < 0 ? null : headers.substring(f + 10, headers.indexOf('"', f + 10));
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (data == null) {
            return AppServer.fail("0", "no file");
        }
        String key = fields.get("key");
        if (key == null || key.isEmpty()) {
            key = st.newId() + (fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        }
        AppServer.LOG.info("upload " + key + " (" + data.length + " bytes)");
        if ("upload_avatar".equals(fields.get("do"))) {
            return AccountApi.avatar(st, fields, data, key);
        }
        return stored(st, key, data);
    }

    /**
     * Qiniu's block upload (its ResumeUploader, for a file over the upload manager's putThreshold): mkblk/SIZE opens a block with its
     * first chunk and bput/CTX/OFFSET adds a chunk, each answered {ctx, crc32 of the chunk}; mkfile/SIZE/.../key/KEY (url-safe base64)
     * joins the blocks whose last ctxs its body lists, comma-joined, into the file, answered as the form upload.
     */
    static String block(ServerStore st, String path, byte[] body) {
        String[] a = path.split("/");
        if (a[1].equals("mkfile")) {
            java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                file.writeBytes(st.blocks.remove(ctx).toByteArray());
            }
            int k = java.util.Arrays.asList(a).indexOf("key");
            String key = k < 0 ? st.newId() : new String(java.util.Base64.getUrlDecoder().decode(a[k + 1]), StandardCharsets.UTF_8);
            AppServer.LOG.info("upload " + key + " (" + file.size() + " bytes in blocks)");
            return stored(st, key, file.toByteArray());
        }
        String ctx = a[1].equals("mkblk") ? st.newId() : a[2];
        st.blocks.computeIfAbsent(ctx, c -> new java.io.ByteArrayOutputStream()).writeBytes(body);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(body);
        JsonObject o = new JsonObject();
        o.addProperty("ctx", ctx);
        o.addProperty("crc32", crc.getValue());
        return o.toString();
    }

    /** The file kept under key and served back at /files/KEY; Qiniu's answer. */
    private static String stored(ServerStore st, String key, byte[] data) {
        JsonObject o = new JsonObject(), m = new JsonObject();
        // with the app server's callback answer, which LiveSendPic reads (ApiResponseParser.parseAttachStatus: status, msg.attachid; AddLive's aids)
        // and ArticleUploadPicUtil (ResponseParser.parseAttachment: attachid, the cover's aid)
        o.addProperty("status", "1");
        o.addProperty("attachid", key);
        m.addProperty("attachid", key);
        o.add("msg", m);
        o.addProperty("key", key);
        o.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(data)));
        o.addProperty("url", st.putFile(key, data));
        return o.toString();
    }
}
