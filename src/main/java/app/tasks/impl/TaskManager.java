package app.tasks.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Starts tasks.
 */
public class TaskManager {

    /**
     * Runs callable on executor; the task gets its result or the exception it throws. If the
     * executor refuses the work, the task gets that error, so its listeners still run.
     */
    public <T> TaskImpl<T> callInBackground(Executor executor, Callable<T> callable) {
        TaskImpl<T> task = new TaskImpl<>();
        try {
            executor.execute(() -> {
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            });
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}
