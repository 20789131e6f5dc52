/*
 * Completes a task at most once, under a lock. The pending listener dispatches are then run
 * outside the lock on the thread that completed the task, and each one hands its listener to that
 * listener's own executor. A listener added after completion is dispatched straight away on the
 * thread that adds it.
 */
package app.tasks.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

/**
 * A task that completes once, with a result or an exception; each listener is run once on its
 * executor when the task completes, or at once if it already has.
 */
public class TaskImpl<T> implements Task<T> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public boolean setResult(T result) {
        return complete(result, null);
    }

    public boolean setException(Exception exception) {
        return complete(null, exception);
    }

    private boolean complete(T result, Exception exception) {
        List<Runnable> toRun;
        synchronized (lock) {
            // A second completion is ignored and returns false, so the first result or exception
            // stays.
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        // These run outside the lock so that executors and listeners never execute while it is
        // held.
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            // A task completed with setException(null) counts as successful here.
            return complete && exception == null;
        }
    }

    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new IllegalStateException("Task failed", exception);
            }
            return result;
        }
    }

    public TaskImpl<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        Runnable dispatch = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (lock) {
            // The check and the add share the lock with complete, so each listener is either
            // queued before completion or dispatched after it, and none is missed.
            if (!complete) {
                pending.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }
}
