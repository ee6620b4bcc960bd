/*
 * Keeps subscribers in a copy-on-write list and sticky events in a map keyed by class, both static
 * and shared by every thread. post walks the subscribers, and deliver looks up the matching
 * methods on every delivery. It runs each one at once when already on the main thread, or queues
 * it there from any other thread. A queued call checks when it runs that its subscriber is still
 * registered, so unregistering drops calls that have not run yet.
 */
package com.miladex.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus. A subscriber is any object whose public onEventMainThread(SomeEvent)
 * methods take the events it wants; each posted event reaches every such method whose parameter
 * type it is an instance of, on the main thread. A sticky event is kept by its class and handed
 * to subscribers that register as sticky.
 */
public class EventBus {
    private static final String METHOD = "onEventMainThread";

    public interface EventSubscriber {
    }

    private static final List<EventSubscriber> _subscribers = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, Object> _sticky = new ConcurrentHashMap<>();
    private static Handler _main;

    public static void register(EventSubscriber subscriber) {
        // Registering twice is ignored, so one post reaches an object once per matching method.
        if (!_subscribers.contains(subscriber)) {
            _subscribers.add(subscriber);
        }
    }

    public static void registerSticky(EventSubscriber subscriber) {
        register(subscriber);
        // Every kept sticky event goes to the new subscriber, in the map's order rather than the
        // order they were posted.
        for (Object event : _sticky.values()) {
            deliver(subscriber, event);
        }
    }

    public static void unregister(EventSubscriber subscriber) {
        _subscribers.remove(subscriber);
    }

    public static void post(Object event) {
        for (EventSubscriber subscriber : _subscribers) {
            deliver(subscriber, event);
        }
    }

    public static void postSticky(Object event) {
        // Only the latest event of each class is kept; a newer one replaces it.
        _sticky.put(event.getClass(), event);
        post(event);
    }

    public static Object getSticky(Class<?> type) {
        return _sticky.get(type);
    }

    private static void deliver(final EventSubscriber subscriber, final Object event) {
        for (final Method m : subscriber.getClass().getMethods()) {
            // A method taking Object or a supertype receives every event assignable to it, so one
            // post can reach several methods of one subscriber.
            if (!METHOD.equals(m.getName()) || m.getParameterTypes().length != 1
                    || !m.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            // Needed because a subscriber may be an anonymous or non-public class, whose public
            // methods reflection cannot invoke without it.
            m.setAccessible(true);
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    if (!_subscribers.contains(subscriber)) {
                        return;
                    }
                    try {
                        m.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        // A subscriber's RuntimeException is rethrown unwrapped; a checked one is
                        // wrapped.
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    }
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                mainHandler().post(call);
            }
        }
    }

    private static synchronized Handler mainHandler() {
        if (_main == null) {
            _main = new Handler(Looper.getMainLooper());
        }
        return _main;
    }
}
