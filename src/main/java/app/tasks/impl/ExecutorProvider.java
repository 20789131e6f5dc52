package app.tasks.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Sizes of the tasks pool, and the executor that runs completion listeners on the main thread.
 */
public final class ExecutorProvider {
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    public static final int maximumPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    public static final ExecutorProvider instance = new ExecutorProvider();
    public final Executor executor;

    public ExecutorProvider() {
        Handler handler = new Handler(Looper.getMainLooper());
        this.executor = handler::post;
    }
}
