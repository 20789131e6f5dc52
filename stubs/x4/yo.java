// Stand-in for the Google Mobile Ads SDK (not served): a flag with its default value.
package x4;

public class yo<T> {
    public final T defaultValue;

    public yo(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
