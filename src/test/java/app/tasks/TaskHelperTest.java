/*
 * Checks that a task from TaskHelper.helper.callInBackground completes exactly once. A task run on
 * the calling thread keeps its result even if setException is called later. A task handed to a
 * shut-down executor ends failed rather than never completing.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import app.tasks.impl.TaskImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;

public class TaskHelperTest {

    @Test
    public void eachListenerHearsOnceAlsoWhenTheExecutorRefusesTheWork() {
        List<Object> heard = new ArrayList<>();
        // Runnable::run runs the callable at once on this thread, so the task is already complete
        // on the next line.
        TaskImpl<String> done = TaskHelper.helper.callInBackground(Runnable::run, () -> "cut");
        done.setException(new Exception("late"));
        // The listener is added after completion, so it must fire immediately, and Runnable::run
        // makes that happen before the asserts.
        done.addOnCompleteListener(Runnable::run, t -> heard.add(t.getResult()));
        ExecutorService closed = Executors.newSingleThreadExecutor();
        closed.shutdown();
        // A shut-down executor rejects the work, and the task must still complete, as a failure.
        TaskImpl<String> refused = TaskHelper.helper.callInBackground(closed, () -> "never");
        refused.addOnCompleteListener(Runnable::run, t -> heard.add(t.isSuccessful() ? t.getResult() : "failed"));
        assertEquals(2, heard.size());
        assertEquals("cut", heard.get(0));
        assertEquals("failed", heard.get(1));
    }
}
