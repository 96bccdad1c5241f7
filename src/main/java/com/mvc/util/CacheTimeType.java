package com.mvc.util;

/**
 * How long (in seconds) a pushed page's cached copy is shown instead of loading it again, per
 * content type. An answer keeps it for an hour, like a question (QaaQuestionActivity uses
 * DateUtils.hourSeconds for the same check).
 */
public final class CacheTimeType {

	public static final long 回答 = 60 * 60;

	private CacheTimeType() {
	}
}
