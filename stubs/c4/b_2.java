// Stand-in for the Google Mobile Ads SDK (not served): the initialization status handed to c_2.
package c4;

public interface b_2 {
}
