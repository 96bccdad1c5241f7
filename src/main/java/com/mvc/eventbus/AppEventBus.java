package com.mvc.eventbus;

/**
 * The app-wide {@link EventBus} under the name the live adapter uses.
 */
public class AppEventBus extends EventBus {
    private AppEventBus() {
    }
}
