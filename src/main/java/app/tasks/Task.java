/*
 * Result-typed task interface with no methods of its own.
 */
package app.tasks;

public interface Task<TResult>
{
}
