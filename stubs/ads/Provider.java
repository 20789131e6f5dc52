// Stand-in for the Google Mobile Ads SDK (not served): a provider of ad parts.
package ads;

public interface Provider {
}
