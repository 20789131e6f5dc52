// Stand-in for the Google Mobile Ads SDK (not served): a flag with its value.
package ads;

public class ConfigKey<T> {
    public T value;

    public ConfigKey(T value) {
        this.value = value;
    }
}
