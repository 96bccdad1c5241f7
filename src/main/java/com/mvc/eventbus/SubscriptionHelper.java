/*
 * Keeps event subscriptions in one static CompositeSubscription shared by the whole process. add
 * and register put a subscription in, and remove and unsubscribe take it out, which in RxJava 1
 * also unsubscribes it. A null argument is ignored.
 */
package com.mvc.eventbus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the app's event subscriptions; remove ends one.
 */
public class SubscriptionHelper {

    private static final CompositeSubscription subscriptions = new CompositeSubscription();

    public static void add(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    public static void remove(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    public static void register(Subscription subscription) {
        add(subscription);
    }

    public static void unsubscribe(Subscription subscription) {
        remove(subscription);
    }
}
