// Stand-in for the Google Mobile Ads SDK (not served): a lookup key of a client request.
package ads;

public class ClientRequest {
    public String key;
}
