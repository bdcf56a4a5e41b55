/*
 * Wraps a ThreadPoolExecutor per name and keeps every manager built by getOrCreate or the create
 * methods in a static map guarded by its own monitor. A task the executor refuses, because its
 * threads and work queue are full, goes into a pending queue. After each task finishes, the
 * executor's afterExecute hook resubmits one pending task. Priority managers use a growing queue
 * ordered by PrioritizedTask priority, and a listener, when given, sees each task before and after
 * it runs. Shutting a manager down stops its executor at once and empties its pending queue.
 */
package com.evrelia.common.threadpool;

import android.os.Build;
import android.util.Log;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Named thread pool managers, kept in a global registry by name.
 */
public class ThreadPoolManager
{
    /**
     * Defaults used by getOrCreate: core and maximum are both 4, so the pool never grows past four
     * threads. The zero keep-alive only matters if core threads are allowed to time out.
     */
    private static final int CORE_POOL_SIZE = 4;

    private static final int MAX_POOL_SIZE = 4;

    private static final long KEEP_ALIVE_TIME = 0L;

    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    
    /**
     * Every read and write of this HashMap happens inside synchronized (MANAGERS), since HashMap
     * itself is not thread-safe.
     */
    private static HashMap<String, ThreadPoolManager > MANAGERS = new HashMap<String, ThreadPoolManager >();
    
    private String name;

    /**
     * Executes tasks
     */
    private ThreadPoolExecutor executor = null;

    /**
     * Tasks rejected by the executor.
     */
    private Queue<Runnable> pendingTasks = null;

    /**
     * Handler that keeps rejected tasks in the pending queue.
     */
    private RejectedExecutionHandler rejectedHandler = null;

    /**
     * Lock for add or remove pending tasks.
     */
    private Object lock = new Object();

    /**
     * pendingTasks and rejectedHandler are built first because the executor constructor below
     * takes rejectedHandler and throws NullPointerException for a null handler.
     */
    private ThreadPoolManager(int corePoolSize, int maxPoolSize,
            long keepAliveTime, TimeUnit unit, boolean bPriority,
            final ExecutionListener listener)
    {

        // init pending tasks queue
        pendingTasks = new ConcurrentLinkedQueue<Runnable>();

        // init task reject handler
        initRejectionHandler();

        BlockingQueue<Runnable> queue = null;

        if (bPriority)
        {
            // The PriorityBlockingQueue capacity is only its initial size, so it grows without
            // bound. Higher priorities come first; plain tasks count as Thread.NORM_PRIORITY.
            queue = new PriorityBlockingQueue<Runnable>(16, new Comparator<Runnable>() {
                public int compare(Runnable a, Runnable b)
                {
                    // Example: for a PrioritizedTask at 10 and a plain task, this returns
                    // Integer.compare(5, 10) = -1, so the priority-10 task is taken first.
                    return Integer.compare(priorityOf(b), priorityOf(a));
                }
            });
        } else
        {
            // Holds at most 16 waiting tasks. With the default four threads busy and 16 tasks
            // waiting, a 21st submission is rejected and lands in pendingTasks.
            queue = new LinkedBlockingQueue<Runnable>(16);
        }

        // afterExecute runs on the worker thread after each task, including one that threw, and
        // moves at most one pending task into the executor.
        if (listener == null)
        {
            // create ThreadPoolExecutor with defined parameters
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                    keepAliveTime, unit, queue, rejectedHandler)
            {
                @Override
                protected void afterExecute(Runnable r, Throwable t)
                {
                    runNextPending();
                }
            };
        } else
        {
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                    keepAliveTime, unit, queue, rejectedHandler)
            {
                @Override
                protected void beforeExecute(Thread t, Runnable r)
                {
                    // Runs on the worker thread just before the task, so a listener can rename or
                    // reprioritize that thread, as AbstractThreadPool.createListener does.
                    listener.onBeforeExecute(t, r);
                }

                @Override
                protected void afterExecute(Runnable r, Throwable t)
                {
                    listener.onAfterExecute(r, t);
                    runNextPending();
                }
            };
        }
    }

    private static int priorityOf(Runnable task)
    {
        // A PrioritizedTask at 5 ties with plain tasks, and PriorityBlockingQueue keeps no
        // submission order among equal priorities.
        return task instanceof AbstractThreadPool.PrioritizedTask
                ? ((AbstractThreadPool.PrioritizedTask) task).priority : Thread.NORM_PRIORITY;
    }

    private ThreadPoolManager()
    {
        this(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_UNIT,
                false, null);
    }
    
    /**
     * Returns the manager registered under name, or creates a default one on first use: four
     * threads, bounded queue, no priority, no listener. A null or blank name yields null. Lookup
     * and insert share one MANAGERS lock, so two threads asking for a new name get the same
     * instance.
     */
    public static ThreadPoolManager getOrCreate(String name)
    {
        ThreadPoolManager manager = null;
        if (name == null || "".equals(name.trim()))
        {
            return manager;
        }
        synchronized (MANAGERS)
        {
            manager = MANAGERS.get(name);
            if(manager == null)
            {
                manager = new ThreadPoolManager();
                manager.name = name;
                MANAGERS.put(name, manager);
            }
        }
        
        return manager;
    }

    /**
     * 根据一系列参数创建线程池管理器
     * 
     * @param name
     * @param corePoolSize
     * @param maxPoolSize
     * @param keepAliveTime
     * @param unit
     * @return
     */
    public static ThreadPoolManager create(String name, int corePoolSize,
            int maxPoolSize, long keepAliveTime, TimeUnit unit)
    {
        return createPriority(name, corePoolSize, maxPoolSize, keepAliveTime, unit,
                false);
    }

    /**
     * 根据一系列参数创建线程池管理器，包括优先等级
     * 
     * @param name
     * @param corePoolSize
     * @param maxPoolSize
     * @param keepAliveTime
     * @param unit
     * @param bPriority
     * @return
     */
    public static ThreadPoolManager createPriority(String name,
            int corePoolSize, int maxPoolSize, long keepAliveTime,
            TimeUnit unit, boolean bPriority)
    {
        return createWithListener(name, corePoolSize, maxPoolSize,
                keepAliveTime, unit, bPriority, null);
    }

    /**
     * Each call builds a new manager and maps it under name. This replaces any manager already
     * there, and the replaced one is not shut down by this call.
     */
    public static ThreadPoolManager createWithListener(String name,
            int corePoolSize, int maxPoolSize, long keepAliveTime,
            TimeUnit unit, boolean bPriority, ExecutionListener listener)
    {
        if (name == null || "".equals(name.trim()))
        {
            return null;
        }

        // These are the same checks ThreadPoolExecutor makes, which would throw
        // IllegalArgumentException instead. For example, core 4 with max 2 returns null here.
        if (corePoolSize < 0 || maxPoolSize <= 0
                || maxPoolSize < corePoolSize || keepAliveTime < 0)
        {
            return null;
        }
        ThreadPoolManager manager = new ThreadPoolManager(corePoolSize,
                maxPoolSize, keepAliveTime, unit, bPriority, listener);
        manager.name = name;
        // cache name in the map
        synchronized (MANAGERS)
        {
            MANAGERS.put(name, manager);
        }

        return manager;
    }

    /**
     * Run next task in pending tasks queue.
     */
    private void runNextPending()
    {
        // The lock is held across poll and execute. If execute is rejected again, the handler
        // re-enters this lock on the same thread and appends the task at the tail, behind newer
        // pending tasks.
        synchronized (lock)
        {
            if (hasPendingTasks())
            {
                Runnable task = pendingTasks.poll();
                if (task == null)
                    return;
                execute(task);
            }
        }
    }

    /**
     * Initializes the handler that queues rejected tasks.
     */
    private void initRejectionHandler()
    {
        rejectedHandler = new RejectedExecutionHandler() {
            // The executor calls this on the submitting thread whenever it cannot take a task,
            // including every submission after shutdown.
            public void rejectedExecution(final Runnable task,
                    ThreadPoolExecutor executor)
            {
                synchronized (lock)
                {
                    pendingTasks.offer(task);
                }
            }
        };
    }

    /**
     * 是否还有等待的任务
     * 
     * @return boolean
     */
    public boolean hasPendingTasks()
    {
        // Read without the lock. ConcurrentLinkedQueue allows this, but the answer may be stale by
        // the time the caller acts on it.
        return !pendingTasks.isEmpty();
    }

    /**
     * 在指定线程管理器中运行任务
     * 
     * @param task
     */
    public void execute(Runnable task)
    {
        // A null is dropped here rather than passed on, because ThreadPoolExecutor throws
        // NullPointerException for it.
        if (task == null)
            return;
        executor.execute(task);
    }

    /**
     * 移除指定任务
     * 
     * @param task
     */
    public void remove(Runnable task)
    {
        if (task == null)
            return;

        // A task may sit in pendingTasks or in the executor's work queue, so both are searched. A
        // task already running is not stopped. Matching uses equals, so a PrioritizedTask is found
        // only through that wrapper object.
        synchronized (lock)
        {
            if (pendingTasks.contains(task))
            {
                pendingTasks.remove(task);
            }
        }
        executor.remove(task);
    }

    /**
     * 移除全部任务
     */
    public void removeAllTasks()
    {
        try
        {
            if (!executor.isShutdown())
            {
                // Only the executor's work queue is emptied; pendingTasks and running tasks stay.
                // Removing while iterating is tolerated because both queue types have weakly
                // consistent or snapshot iterators.
                BlockingQueue<Runnable> queue = executor.getQueue();
                for (Runnable r : queue)
                {
                    executor.remove(r);
                }
            }
        } catch (Throwable t)
        {
            // Any failure here is only logged; nothing is rethrown.
            Log.e("ThreadPoolManager", "removeAllTask " + t.getMessage());
        }
    }

    public boolean isShutdown()
    {
        return executor.isShutdown();
    }

    /**
     * Stops the executor at once and drops the pending tasks.
     */
    private void shutdownPool()
    {
        if (!executor.isShutdown())
        {
            try
            {
                // shutdownNow interrupts running workers and drains the work queue. The drained
                // tasks it returns are discarded.
                executor.shutdownNow();
            } catch (Exception e)
            {
            }
        }
        rejectedHandler = null;
        synchronized (lock)
        {
            pendingTasks.clear();
        }
    }

    public void setThreadFactory(ThreadFactory threadFactory)
    {
        executor.setThreadFactory(threadFactory);
    }

    public void setCoreThreadTimeOut(boolean value)
    {
        // allowCoreThreadTimeOut exists from API level 9. Passing true also needs a keep-alive
        // above zero, or ThreadPoolExecutor throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT > 8)
            executor.allowCoreThreadTimeOut(value);
    }
    
    public String getName()
    {
        return name;
    }

    /**
     * 关闭全部线程池
     */
    public static void shutdownAll()
    {
        // Every registered manager is stopped and the map is then emptied, all under one lock, so
        // getOrCreate afterwards builds fresh managers.
        synchronized (MANAGERS)
        {
            Set<String> keys = MANAGERS.keySet();
            if(keys!=null&&keys.size() > 0)
            {
                Iterator<String> ite = keys.iterator();
                while(ite.hasNext())
                {
                    String key = ite.next();
                    ThreadPoolManager manager = MANAGERS.get(key);
                    if(manager!=null)
                    {
                        manager.shutdownPool();
                    }
                }
            }
            MANAGERS.clear();
        }
    }
    
    /**
     * 关闭单个线程池
     * 
     * @param name
     */
    public static void shutdownManager(String name)
    {
        synchronized (MANAGERS)
        {
            ThreadPoolManager manager = MANAGERS.get(name);
            // An unknown name is ignored.
            if(manager!=null)
            {
                manager.shutdownPool();
            }
        }
    }

    /**
     * Callbacks run on worker threads. onBeforeExecute runs just before a task; onAfterExecute
     * runs after it with the throwable the task raised, or null.
     */
    public interface ExecutionListener
    {
        void onAfterExecute(Runnable r, Throwable t);

        void onBeforeExecute(Thread t, Runnable r);
    }

    // Runs one pending task of every registered manager at background priority.
    private static class QueueDrainer implements Runnable
    {
        public void run()
        {
            // Holds the MANAGERS lock while it gives each registered manager one runNextPending
            // call. The lowered priority stays on the calling thread after run returns.
            synchronized (MANAGERS)
            {
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                Iterator<ThreadPoolManager> itor = MANAGERS.values().iterator();
                ThreadPoolManager manager;
                while (itor.hasNext())
                {
                    manager = itor.next();
                    manager.runNextPending();
                }
            }
        }
    }
}
