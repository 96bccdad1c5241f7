package com.mvc.util;

/**
 * The helper handed to a request client (GuideApi(ApiOptions) passes it on as the HomeUtil of
 * ApiClient); callers hand in a HomeUtil or one of its subclasses.
 */
public class ApiOptions extends HomeUtil {

	public ApiOptions(Object args, Object options) {
		super(args, options);
	}
}
