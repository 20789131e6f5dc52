// Stand-in for the Google Mobile Ads SDK (not served): an ad loader with its listener.
package x4;

import android.os.RemoteException;

public class go {
    public Listener e;

    public interface Listener {
        void onAdFailedToLoad(int errorCode) throws RemoteException;
    }
}
