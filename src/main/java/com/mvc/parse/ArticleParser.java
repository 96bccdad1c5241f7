package com.mvc.parse;

/**
 * ArticleParse under the name the article screen's view model uses (article detail, user state,
 * list parses).
 */
public class ArticleParser extends ArticleParse {
}
