package com.mvc.util;

import android.content.Context;

/**
 * The article-HTML helper under the name the API record list and HtmlContentBuilder use:
 * tag replacement (replaceGuideLinks, replaceAnchorTags, ...) and copyToClipboard all come
 * from ArticleHtmlUtil.
 */
public class ArticleSource extends ArticleHtmlUtil {

	public ArticleSource(Context context) {
		super(context);
	}
}
