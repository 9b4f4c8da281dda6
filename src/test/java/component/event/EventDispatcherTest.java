/*
 * Checks that EventDispatcher runs each handler on the thread it subscribed for and that
 * unsubscribed handlers get nothing. One event code is subscribed three times, as caller-thread,
 * UI-thread and async handlers. It is dispatched from the main thread, then from a background
 * thread, then after every handler is removed.
 */
package component.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    /**
     * The dispatcher is a shared singleton, so the test removes all three of its handlers before
     * it ends.
     */
    private final EventDispatcher dispatcher = EventDispatcher.getInstance();

    @Test
    public void deliversOnTheAskedThreadAndStopsAfterUnsubscribe() throws Exception {
        AtomicReference<Thread> whatever = new AtomicReference<>();
        AtomicReference<Thread> ui = new AtomicReference<>();
        AtomicReference<Thread> async = new AtomicReference<>();
        // The async handler runs on another thread, so the latch lets the test wait up to five
        // seconds for it.
        CountDownLatch asyncDone = new CountDownLatch(1);
        EventHandler onCaller = e -> whatever.set(Thread.currentThread());
        EventHandler onUi = e -> ui.set(Thread.currentThread());
        EventHandler onAsync = e -> {
            async.set(Thread.currentThread());
            asyncDone.countDown();
        };
        dispatcher.subscribe(7001, onCaller);
        dispatcher.subscribeWithThread(7001, onUi, EventDispatcher.PerformThread.UiThread);
        dispatcher.subscribeWithThread(7001, onAsync, EventDispatcher.PerformThread.Async);

        // From the main thread: Whatever and UiThread run at once, Async goes to the pool.
        dispatcher.dispatch(new Event(7001, "main"));
        assertEquals(Thread.currentThread(), whatever.get());
        assertEquals(Thread.currentThread(), ui.get());
        assertTrue(asyncDone.await(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread(), async.get());

        // From a background thread: UiThread is posted to the main looper.
        ui.set(null);
        Thread background = new Thread(() -> dispatcher.dispatch(new Event(7001, "bg")));
        background.start();
        // join makes sure the caller-thread handler has run before its thread is checked.
        background.join();
        assertEquals(background, whatever.get());
        // Dispatched from a background thread, the UI handler is only posted to the main looper,
        // and Robolectric has not run that post yet.
        assertNull(ui.get());
        // Running the main looper's pending posts is what finally calls the UI handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ui.get());

        dispatcher.unsubscribe(7001, onCaller);
        dispatcher.unsubscribe(7001, onUi);
        dispatcher.unsubscribe(7001, onAsync);
        whatever.set(null);
        ui.set(null);
        dispatcher.dispatch(new Event(7001, "after"));
        // Idling here gives any wrongly posted UI handler a chance to run, so the null checks
        // below mean something.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(whatever.get());
        assertNull(ui.get());
    }
}
