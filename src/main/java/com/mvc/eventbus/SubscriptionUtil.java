package com.mvc.eventbus;

/**
 * {@link SubscriptionHelper} under the name the article screen uses.
 */
public class SubscriptionUtil extends SubscriptionHelper {
}
