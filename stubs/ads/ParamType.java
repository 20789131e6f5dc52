// Stand-in for the Google Mobile Ads SDK (not served): a marker that selects a task.
package ads;

public interface ParamType {
}
