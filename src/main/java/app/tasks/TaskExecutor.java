/*
 * Shared holder of two executors. One is a new thread pool sized by ExecutorProvider's core and
 * maximum pool sizes, whose idle threads, core ones included, end after one second. The other is
 * the executor taken from ExecutorProvider's instance.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.tasks.impl.ExecutorProvider;

public final class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();
    public final Executor executor;
    public final ExecutorService executorService;

    public TaskExecutor() {
        final ExecutorProvider provider = ExecutorProvider.instance;
        // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue, so the pool never
        // grows past its core size.
        final ThreadPoolExecutor executorService = new ThreadPoolExecutor(ExecutorProvider.corePoolSize, ExecutorProvider.maximumPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executorService.allowCoreThreadTimeOut(true);
        this.executorService = executorService;
        this.executor = ExecutorProvider.instance.executor;
    }
}
