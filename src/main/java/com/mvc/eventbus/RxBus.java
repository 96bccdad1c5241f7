package com.mvc.eventbus;

/**
 * The app-wide {@link EventBus} under the name some screens use.
 */
public class RxBus extends EventBus {
    private RxBus() {
    }
}
