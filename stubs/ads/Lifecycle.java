// Stand-in for the Google Mobile Ads SDK (not served): a step of an ad's lifecycle.
package ads;

public class Lifecycle {
    public void execute() throws ProcessException {
    }
}
