package com.mvc.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An app-wide event bus on RxJava: post an event and every subscriber of its class receives it.
 * A sticky event is also kept and handed to those who subscribe later.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<Class<?>, Object>();

    protected EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus instance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    /** The events of the given class, starting with its sticky event if one was posted. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        Observable<T> events = bus.ofType(eventType);
        Object sticky = stickyEvents.get(eventType);
        return sticky == null ? events : events.startWith(eventType.cast(sticky));
    }

    public void removeSticky(Class<?> eventType) {
        stickyEvents.remove(eventType);
    }
}
