/*
 * Process-wide publish/subscribe hub: handlers register per int event type, and dispatch hands an
 * Event to each live handler of its type on the thread that subscription asked for. The per-type
 * lists live in a SparseArray; adding or deleting a whole list locks on lock, while reading or
 * editing a list locks on that list. Handlers are held only through weak references, so callers
 * must keep their own strong reference or the handler is silently dropped.
 */
package component.event;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 事件分发器
 *  事件处理对象使用弱引用
 */
public final class EventDispatcher {

    /**
     * Sets where a handler runs. UiThread posts to the main looper when dispatched off it; Async
     * moves to the pool when dispatched on main; Whatever always runs on the dispatching thread.
     */
    public enum PerformThread {
        UiThread,
        Async,
        Whatever
    }

    /**
     * Guards insertion and deletion of whole lists in subscribers; a zero-length array is just a
     * cheap monitor object.
     */
    private final byte[] lock = new byte[0];

    private Handler mainHandler;
    private ExecutorService executor;

    private SparseArray<List<Subscriber>> subscribers;

    private EventDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
        subscribers = new SparseArray<>();

        // E.g. 4 cores gives 9 threads; because core and max are equal, the 60-second keep-alive
        // never retires one.
        int MIN_THREADS = Runtime.getRuntime().availableProcessors() * 2 + 1;
        // With all threads busy and 20 tasks queued, a new async delivery silently drops the
        // oldest queued one.
        executor = new ThreadPoolExecutor(MIN_THREADS, MIN_THREADS,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * The JVM builds the instance once, when this holder class is first initialised.
     */
    private static class EventDispatcherHolder {
        private static final EventDispatcher instance = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return EventDispatcherHolder.instance;
    }

    /**
     * The same dispatcher, as Kotlin callers name it (EventDispatcher.instance).
     */
    public static final EventDispatcher instance = getInstance();

    /**
     * Snapshots the list under its lock and delivers outside the lock, so handlers can subscribe
     * or unsubscribe during delivery without a ConcurrentModificationException.
     */
    public void dispatch(final Event event) {
        List<Subscriber> subscriberList = subscribers.get(event.getType(), null);

        if (subscriberList != null) {
            List<Subscriber> subscribed = new ArrayList<>();
            synchronized (subscriberList) {
                subscribed.addAll(subscriberList);
            }
            // True when called on the main thread; it decides which subscriptions must be handed
            // off.
            boolean currentThread = Looper.getMainLooper() == Looper.myLooper();
            Iterator<Subscriber> iterator = subscribed.iterator();
            while (iterator.hasNext()) {
                final Subscriber subscriber = iterator.next();
                // Removing here only trims the local copy; the stored entry stays until
                // subscribeWithThread or unsubscribe prunes it.
                if (subscriber.getHandler() == null) {
                    //处理过程中出现Handler为null的情况，直接跳过
                    iterator.remove();
                    continue;
                }

                //处理主线程逻辑
                if (subscriber.getThread() == PerformThread.UiThread && !currentThread) {
                    //要求在主线程，并且现在不在主线程
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Re-read, because the weak reference may clear between posting and
                            // running.
                            EventHandler handler = subscriber.getHandler();
                            if (handler != null) {
                                handler.onEvent(event);
                            }
                        }
                    });
                    continue;
                }

                //处理异步线程逻辑
                if (subscriber.getThread() == PerformThread.Async && currentThread) {
                    //要求异步执行，并且现在不在子线程。转到子线程执行
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            EventHandler handler = subscriber.getHandler();
                            if (handler != null) {
                                handler.onEvent(event);
                            }
                        }
                    });
                    continue;
                }

                //其他情况，直接执行
                subscriber.getHandler().onEvent(event);
            }
        }
    }

    /**
     * Registers with PerformThread.Whatever, so the handler runs on whichever thread calls
     * dispatch.
     */
    public void subscribe(int type, EventHandler handler) {
        subscribeWithThread(type, handler, PerformThread.Whatever);
    }

    /**
     * 添加订阅者
     */
    public void subscribeWithThread(int type, EventHandler handler, PerformThread thread) {
        List<Subscriber> subscriberList = subscribers.get(type, null);
        // When the type has no list, a fresh one holding just this subscriber is stored under
        // lock.
        if (subscriberList == null) {
            synchronized (lock) {
                //原来为null，这时新建一个
                List<Subscriber> newList = new ArrayList<>();
                newList.add(new Subscriber(handler, thread));
                subscribers.put(type, newList);
            }
        } else {
            synchronized (subscriberList) {
                Iterator<Subscriber> iterator = subscriberList.iterator();
                while (iterator.hasNext()) {
                    Subscriber subscriber = iterator.next();
                    if (subscriber.getHandler() == null) {
                        //处理过程中出现Handler为null的情况，直接跳过
                        iterator.remove();
                        continue;
                    }

                    // Matches by identity. Subscribing the same handler again only changes its
                    // thread mode, so it never receives an event twice.
                    if (subscriber.getHandler() == handler) {
                        //重复注册，更新元素
                        subscriber.setThread(thread);
                        return;
                    }
                }
                //原来不为null，但是没找到，新添加进去
                subscriberList.add(new Subscriber(handler, thread));
            }
        }
    }

    /**
     * 移除订阅者
     */
    public void unsubscribe(int type, EventHandler handler) {
        List<Subscriber> subscriberList = subscribers.get(type, null);

        if (subscriberList != null) {
            synchronized (subscriberList) {
                //移除subscriberList中的handler
                Iterator<Subscriber> iterator = subscriberList.iterator();
                while (iterator.hasNext()) {
                    Subscriber subscriber = iterator.next();
                    if (subscriber.getHandler() == null) {
                        //处理过程中出现Handler为null的情况，直接跳过
                        iterator.remove();
                        continue;
                    }

                    // Only the first identity match is removed; cleared entries after it are not
                    // pruned.
                    if (subscriber.getHandler() == handler) {
                        iterator.remove();
                        break;
                    }
                }
            }

            // An emptied list is dropped from subscribers, so the next subscribe for this type
            // builds a new one.
            if (subscriberList.size() == 0) {
                //size为0，直接从subscribers中删除那个数据集合
                synchronized (lock) {
                    subscribers.delete(type);
                }
            }
        }
    }

    private class Subscriber {

        private PerformThread thread;
        /**
         * Weak, so a subscription never keeps its handler reachable.
         */
        private WeakReference<EventHandler> handlerRef;

        public Subscriber(EventHandler handler, PerformThread thread) {
            this.thread = thread;
            this.handlerRef = new WeakReference<>(handler);
        }

        public EventHandler getHandler() {
            return handlerRef.get();
        }

        public PerformThread getThread() {
            return thread;
        }

        public void setThread(PerformThread thread) {
            this.thread = thread;
        }
    }
}
