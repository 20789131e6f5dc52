// Stand-in for the Google Mobile Ads SDK (not served): the context of a request.
package ads;

public class ContextHolder {
    public Object context;
}
