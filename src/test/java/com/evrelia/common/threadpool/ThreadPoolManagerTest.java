package com.evrelia.common.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        assertNull(ThreadPoolManager.create("bad", 4, 2, 0, TimeUnit.SECONDS));
        assertEquals("ok", ThreadPoolManager.create("ok", 1, 1, 0, TimeUnit.SECONDS).getName());
    }
}
