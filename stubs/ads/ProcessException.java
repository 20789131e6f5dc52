// Stand-in for the Google Mobile Ads SDK (not served): a failed step of ad work.
package ads;

public class ProcessException extends Exception {
}
