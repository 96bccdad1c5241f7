package com.mvc.data;

import android.content.Context;
import android.text.TextUtils;

import com.mvc.api.okgo.OkGoApi;
import com.mvc.info.Info;
import com.mvc.parse.ArticleParser;
import com.mvc.parse.HtmlParse;
import com.lorvinix.model.ArticleModel;
import com.lorvinix.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Data of the article page, told to the callback by code:
 * 187 the article (from its pushed file url when it has one, else from getarticleinfo; time0,
 * timeHttp and timeParse are the request's start and the milliseconds of the request and the
 * parse), 67 the author and the reader's like/collect/follow state (simpleinfo), 178 the comments
 * (list, count and their html for the page), 4 offline without a saved copy.
 */
public class ArticleDetailData extends BaseData<UserSession, File, File, ArticleModel, String> {

	/** The statistics event label of an article's load outcome. */
	public static String getEventName() {
		return "文章详情";
	}

	private final ArticleParser parser = new ArticleParser();

	public ArticleDetailData(UserSession session, ArticleModel model) {
		super(session, null, null, model);
	}

	/** Loads the article: from the network when online, else from the copy saved last time. */
	public void loadDetail(UserSession session, File cacheFile, File listFile, ArticleModel model) {
		loadDefault(session, cacheFile, listFile, model);
	}

	@Override
	public void loadDefault(UserSession session, File cacheFile, File listFile, ArticleModel model) {
		File saved = cacheFile;
		if (saved == null && session != null && session.getDetailCache() != null && model != null) {
			saved = session.getDetailCache().getCacheFile(model.getIdString(), "article", "0");
		}
		// Online the article is always fetched again; the saved copy only serves offline reading.
		load(session, checkNetwork() ? null : saved, null, model);
	}

	@Override
	public void setLoading(boolean loading) {
	}

	@Override
	public synchronized void release() {
		callback = null;
	}

	@Override
	public void saveCache(UserSession session, File cacheFile, File listFile, ArticleModel model, String json) {
		if (session == null || session.getDetailCache() == null || model == null || TextUtils.isEmpty(json)) {
			return;
		}
		session.getDetailCache().saveFile(json, model.getIdString(), "article", "0");
	}

	@Override
	public void getDataFromCache(final UserSession session, final File cacheFile, File listFile, final ArticleModel model) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long start = System.currentTimeMillis();
				String json = session.getDetailCache().readFile(cacheFile);
				deliverDetail(session, json, model, start, start, false, false);
			}
		}).start();
	}

	@Override
	public void getDataFromNet(final UserSession session, final File cacheFile, final File listFile, final ArticleModel model) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long start = System.currentTimeMillis();
				String json = null;
				String fileUrl = model == null ? null : model.getFileUrl();
				boolean pushed = !TextUtils.isEmpty(fileUrl);
				if (pushed) {
					json = OkGoApi.getInstance().getSync(fileUrl);
				}
				boolean fromQiNiu = pushed && !TextUtils.isEmpty(json);
				if (!fromQiNiu && session != null && session.getDplService() != null && model != null) {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("id", model.getIdString());
					params.put("uid", session.getUserToken());
					json = session.getDplService().requestWithTimeout("guide", "app/getarticleinfo.html?",
							(String[]) null, params, "getarticleinfo", "");
				}
				long httpEnd = System.currentTimeMillis();
				ArticleModel detail = deliverDetail(session, json, model, start, httpEnd, fromQiNiu, pushed && !fromQiNiu);
				if (detail != null && "1".equals(detail.getStatus())) {
					saveCache(session, cacheFile, listFile, model, json);
				}
			}
		}).start();
	}

	private ArticleModel deliverDetail(UserSession session, String json, ArticleModel request, long start,
									   long httpEnd, boolean fromQiNiu, boolean pushFallback) {
		int width = request != null && request.getPhoneWid() != null ? request.getPhoneWid() : 1;
		ArticleModel detail = null;
		if (!TextUtils.isEmpty(json)) {
			detail = parser.parseArticle(session, json, session == null ? null : session.getCacheStore(), width,
					session == null ? null : session.getCommentCache(), new ArrayList<Info>(), "");
		}
		if (detail != null) {
			detail.setTime0((double) start);
			detail.setTimeHttp((double) (httpEnd - start));
			detail.setTimeParse((double) (System.currentTimeMillis() - httpEnd));
			detail.setDataFromQiNiu(fromQiNiu);
			detail.setPush0123(pushFallback);
			if (request != null) {
				detail.setFileUrl(request.getFileUrl());
			}
		}
		synchronized (this) {
			if (callback != null) {
				callback.onStatus(187, detail);
				callback.onFinish();
			}
		}
		return detail;
	}

	/** The author and the reader's like/collect/follow state of the article (code 67). */
	public void loadState(final UserSession session, Context context, final String articleId) {
		if (session == null || session.getDplService() == null || !checkNetwork()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = session.getDplService().getSimpleInfo(articleId, "article");
				ArticleModel state = parser.parseUserStatus(json);
				synchronized (ArticleDetailData.this) {
					if (state != null && callback != null) {
						callback.onStatus(67, state);
					}
				}
			}
		}).start();
	}

	/** The first page of the article's comments in the given order (code 178). */
	public void loadComments(Context context, final UserSession session, final String articleId, final String order) {
		if (session == null || session.getDplService() == null || !checkNetwork()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = session.getDplService().getArticleCommentsList(order, session.getUserToken(), articleId, "1", false);
				Info info = session.getParseHelper() == null ? null
						: session.getParseHelper().parseComments(json, session.getCommentCache());
				if (info != null && ("1".equals(info.getStatus()) || "0".equals(info.getStatus()))) {
					updateComments(order, info.getListInfo(), info.getTopCount());
				}
			}
		}).start();
	}

	/** The comments as the page shows them, after a load or a local add/delete (code 178). */
	public void updateComments(String order, List<Info> comments, int count) {
		ArticleModel model = new ArticleModel();
		model.setCommentOrder(order);
		if (comments == null || comments.isEmpty()) {
			model.setContent(new HtmlParse().buildCommentListSd0910(comments, "comment1114All", 20, HtmlParse.Type.COMMENT1));
			model.setCountComment(0);
		} else {
			model.setStatus("1");
			model.setList(new ArrayList<Info>(comments));
			model.setCountComment(count);
			model.setContent(new HtmlParse().buildCommentListSd0910(comments, "comment1114All", 3, HtmlParse.Type.COMMENT1));
		}
		synchronized (this) {
			if (callback != null) {
				callback.onStatus(178, model);
			}
		}
	}
}
