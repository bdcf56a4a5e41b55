package com.evrelia.common.threadpool;

/**
 * Superclass of all thread pool providers.
 *
 */
public abstract class AbstractThreadPool {
	/**
	 * Simple task wrapper class to support priorities
	 * 
	 */
	public static class PrioritizedTask implements Runnable {
		public String name;
		/**
		 * Applied to the worker thread before the task runs. It must lie between
		 * Thread.MIN_PRIORITY and Thread.MAX_PRIORITY, or setPriority throws.
		 */
		public int priority = Thread.NORM_PRIORITY;
		public Runnable task;

		public PrioritizedTask(Runnable task) {
			this.task = task;
		}

		public void run() {
			task.run();
		}
	}

	protected volatile ThreadPoolManager manager;

	private byte[] lock = new byte[0];

	protected ThreadPoolManager.ExecutionListener createListener() {
		return new ThreadPoolManager.ExecutionListener() {
			@Override
			public void onAfterExecute(Runnable r, Throwable t) {
			}

			@Override
			public void onBeforeExecute(Thread t, Runnable r) {
				// The name and priority are never reset in onAfterExecute. Later tasks on the same
				// worker thread keep them.
				if (r instanceof PrioritizedTask) {
					PrioritizedTask task = (PrioritizedTask) r;
					if (task.name != null)
						t.setName(task.name);
					t.setPriority(task.priority);
				}
			}
		};
	}

	/**
	 * Execute to the local thread pool.
	 * 
	 * @param task
	 */
	public void execute(Runnable task) {
		ThreadPoolManager current = manager;
		if (current == null) {
			// The manager is created once, on first use. The second null check stops two racing
			// callers from both creating one.
			synchronized (lock) {
				if (manager == null)
					manager = createManager();
				current = manager;
			}
		}
		current.execute(task);
	}

	/**
	 * Executes named task at the current thread's priority.
	 *
	 * @param task
	 * @param name
	 *            task name
	 */
	public void executeNamed(Runnable task, String name) {
		// The priority is read from the submitting thread at call time.
		int priority = Thread.currentThread().getPriority();
		executeNamedWithPriority(task, name, priority);
	}

	/**
	 * Executes a task giving priority to the thread which will execute it.
	 *
	 * @param task
	 * @param priority
	 */
	public void executeWithPriority(Runnable task, int priority) {
		executeNamedWithPriority(task, null, priority);
	}

	/**
	 * Names the thread which will execute the given task and sets thread
	 * priority
	 * 
	 * @param task
	 * @param name
	 * @param priority
	 */
	public void executeNamedWithPriority(Runnable task, String name,
			int priority) {
		// The task is wrapped here. remove(task) with the original Runnable will not match this
		// wrapper.
		PrioritizedTask prTask = new PrioritizedTask(task);
		prTask.name = name;
		prTask.priority = priority;
		execute(prTask);
	}

	/**
	 * Removes the given task.
	 * 
	 * @param task
	 */
	public void remove(Runnable task) {
		if (manager != null)
			manager.remove(task);
	}

	/**
	 * Shuts down the manager of this pool and forgets it.
	 */
	public void shutdown() {
		if (manager != null) {
			// The next execute call creates a new manager through createManager.
			ThreadPoolManager.shutdownManager(manager.getName());
			manager = null;
		}
	}

	protected abstract ThreadPoolManager createManager();
}
