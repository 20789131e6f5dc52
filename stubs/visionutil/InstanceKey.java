// Stand-in for HMS ML Kit's instance key (not served): a name and options, equal when both are.
package visionutil;

import java.util.Objects;

public class InstanceKey<T> {
    public final String name;
    public final T options;

    public InstanceKey(String name, T options) {
        this.name = name;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InstanceKey && Objects.equals(name, ((InstanceKey<?>) o).name)
                && Objects.equals(options, ((InstanceKey<?>) o).options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, options);
    }
}
