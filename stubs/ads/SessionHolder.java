// Stand-in for the Google Mobile Ads SDK (not served): an ad session.
package ads;

public class SessionHolder {
    public Object session;
}
