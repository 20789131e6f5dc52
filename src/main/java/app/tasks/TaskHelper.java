/*
 * Holds one static TaskManager, created when the class loads and reassignable.
 */
package app.tasks;

import app.tasks.impl.TaskManager;

public class TaskHelper {
    public static TaskManager helper = new TaskManager();
}
