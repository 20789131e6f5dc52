// Stand-in for the Google Mobile Ads SDK (not served): an ad task on an executor.
package x4;

import java.util.concurrent.Executor;

public class wo0 {
    public Executor c;
}
