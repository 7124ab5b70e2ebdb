/*
 * Test helpers for asynchronous app work: one polls a condition while running the main looper, the
 * other reports whether the event bus has subscribers.
 */
package manager.lhy.com.filemanager.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import app.adapter.EventBus;
import rx.subjects.Subject;

/** Lets work that the app runs off the main thread finish and land on the main looper. */
public final class Background {
    private Background() {
    }

    /** Whether anyone listens on the app's event bus; its listeners subscribe on an IO thread. */
    public static boolean busListened() {
        // The cast relies on asObservable returning the bus's Subject itself.
        return ((Subject<?, ?>) EventBus.getInstance().asObservable()).hasObservers();
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each sleep, so one that is already true returns at once;
        // otherwise it gets up to 4000 rounds of 5 ms, about 20 seconds, and each round idles the
        // main looper so that results posted there are delivered.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out waiting for background work", i < 4000);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
