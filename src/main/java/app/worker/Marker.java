/*
 * An empty generic interface that declares no members and no behavior.
 */
package app.worker;

public interface Marker<T> {
}
