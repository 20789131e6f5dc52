// Stand-in for the Google Mobile Ads SDK (not served): a native ad listener.
package x4;

import android.os.RemoteException;

public class xv {
    public void G2(Object ad) throws RemoteException {
    }
}
