/*
 * Tests named thread pools. It covers finding one pool again by name, refusing blank names and bad
 * sizes, running every task of a burst larger than the queue, and ordering waiting tasks by
 * priority. Latches hold worker threads busy so that tasks pile up in known places, then release
 * them. Each wait has a 5 s limit.
 */
package com.evrelia.common.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {

    @Test
    public void namedPoolRunsTasksAndIsFoundAgainByName() throws Exception {
        ThreadPoolManager pool = ThreadPoolManager.getOrCreate("io");
        // A second call with the same name returns the very same instance.
        assertSame(pool, ThreadPoolManager.getOrCreate("io"));
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            pool.execute(done::countDown);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ThreadPoolManager.shutdownManager("io");
        assertTrue(pool.isShutdown());
    }

    @Test
    public void blankNamesAndBadSizesGiveNoPool() {
        assertNull(ThreadPoolManager.getOrCreate(" "));
        // Sizes 4 then 2 are refused, while 1 and 1 are accepted, and the pool keeps the name it
        // was given.
        assertNull(ThreadPoolManager.create("bad", 4, 2, 0, TimeUnit.SECONDS));
        assertEquals("ok", ThreadPoolManager.create("ok", 1, 1, 0, TimeUnit.SECONDS).getName());
    }

    /** Waits for the latch, as a task that holds its thread for a while. */
    private static void hold(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the wait cleared, so the pool thread still sees it.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void burstBeyondTheQueueRunsEveryTask() throws Exception {
        ThreadPoolManager pool = ThreadPoolManager.getOrCreate("burst");
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(24);
        // 4 threads and 16 queued places: the last 4 tasks wait in the pending queue
        for (int i = 0; i < 24; i++) {
            pool.execute(() -> {
                hold(busy);
                done.countDown();
            });
        }
        // Checked before release, while all 24 tasks are still blocked and 4 of them fit neither
        // in threads nor in the queue.
        assertTrue(pool.hasPendingTasks());
        busy.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(pool.hasPendingTasks());
        ThreadPoolManager.shutdownManager("burst");
    }

    @Test
    public void priorityPoolRunsHigherPriorityFirst() throws Exception {
        AbstractThreadPool pool = new AbstractThreadPool() {
            @Override
            protected ThreadPoolManager createManager() {
                return ThreadPoolManager.createPriority("p", 1, 1, 0, TimeUnit.SECONDS, true);
            }
        };
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(3);
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        // With a single thread, this first task takes it and blocks, so the next three all wait in
        // the priority queue.
        pool.executeWithPriority(() -> hold(busy), Thread.NORM_PRIORITY);
        pool.executeWithPriority(() -> { order.add("low"); done.countDown(); }, Thread.MIN_PRIORITY);
        // a plain task waits among the prioritized ones at normal priority
        pool.execute(() -> { order.add("plain"); done.countDown(); });
        pool.executeWithPriority(() -> { order.add("high"); done.countDown(); }, Thread.MAX_PRIORITY);
        busy.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Once released, the queue gives out MAX_PRIORITY (10) first, then the plain task at
        // NORM_PRIORITY (5), then MIN_PRIORITY (1), whatever order they were added in.
        assertEquals(Arrays.asList("high", "plain", "low"), order);
        pool.shutdown();
    }
}
