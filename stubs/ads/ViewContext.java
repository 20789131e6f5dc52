// Stand-in for the Google Mobile Ads SDK (not served): a view with its context and settings.
package ads;

public class ViewContext {
    public Object source;
    public Object settings;
    public Object target;
}
