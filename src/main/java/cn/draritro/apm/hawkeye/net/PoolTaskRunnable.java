/*
 * Running it forwards the wrapped task to the pool's executor rather than running it inline.
 */
package cn.draritro.apm.hawkeye.net;

class PoolTaskRunnable implements Runnable {
		final ThreadPoolTask pool;
		final Runnable task;

		PoolTaskRunnable(ThreadPoolTask pool, Runnable task) {
			this.pool = pool;
			this.task = task;
		}

		@Override
		public void run() {
			pool.executor.execute(task);
		}
	}
