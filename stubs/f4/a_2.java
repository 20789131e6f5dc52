// Stand-in for the Google Mobile Ads SDK (not served): a step of an ad task.
package f4;

import x4.wo0;

public class a_2 implements Runnable {
    public a_2(wo0 task) {
    }

    @Override
    public void run() {
    }
}
