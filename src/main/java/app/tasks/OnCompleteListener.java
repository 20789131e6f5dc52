/*
 * Callback that receives a TaskImpl when a task completes.
 */
package app.tasks;

import app.tasks.impl.TaskImpl;

public interface OnCompleteListener<TResult>
{
    void onComplete(final TaskImpl task);
}
