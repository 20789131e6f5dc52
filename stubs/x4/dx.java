// Stand-in for the Google Mobile Ads SDK (not served): the mediation adapter creator passed to the ads service.
package x4;

public class dx {
}
