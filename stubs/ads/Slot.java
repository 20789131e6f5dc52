// Stand-in for the Google Mobile Ads SDK (not served): an ad slot.
package ads;

public class Slot {
}
