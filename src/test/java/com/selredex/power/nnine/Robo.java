/*
 * Shared Robolectric test helpers. `servers` starts the stub server once. `until` drives the main
 * looper until a condition holds, and `nextStarted` builds on it to wait for an activity start.
 * `loadGoods` calls a screen's private goods loader by reflection.
 */
package com.selredex.power.nnine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stand-in servers, and waiting on the main looper for network results. */
final class Robo {

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private Robo() {
    }

    static void servers() {
        try {
            // Any checked failure from `start` is rethrown unchecked, so a `@BeforeClass` caller
            // needs no `throws` clause and the whole class fails at once.
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (clock included) until the condition holds; fails after 20 s. */
    static void until(BooleanSupplier condition) {
        // The 20 s deadline is wall-clock time, not Robolectric's paused clock, so it bounds the
        // real time spent waiting on background network threads.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Each round advances the paused looper clock by 100 ms so posted and delayed
            // callbacks run. The short real sleep then gives worker threads time to post their
            // results before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs a screen's own goods request with another category and search. */
    static void loadGoods(Object screen, String startGold, String search) {
        try {
            // `getDeclaredMethod` finds only a method declared on the runtime class itself, not
            // one inherited from a superclass. It also needs the exact `(String, String)`
            // signature, or it throws and the failure is rethrown.
            java.lang.reflect.Method load = screen.getClass().getDeclaredMethod("loadGoods", String.class, String.class);
            load.setAccessible(true);
            load.invoke(screen, startGold, search);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity that the given one starts, waited for. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the intent it returns, so the first non-null one is
        // kept in the array cell. The lambda can only assign to a captured array, not to a local
        // variable.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
