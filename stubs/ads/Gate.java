// Stand-in for the Google Mobile Ads SDK (not served): a flag that a task opens.
package ads;

import java.util.concurrent.atomic.AtomicBoolean;

public class Gate {
    public final AtomicBoolean result = new AtomicBoolean();
}
