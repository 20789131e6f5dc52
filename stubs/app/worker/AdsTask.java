// Stand-in for the Google Mobile Ads SDK (not served): a task whose run() does its runTask().
package app.worker;

public abstract class AdsTask implements Runnable {
    public abstract void runTask();

    @Override
    public void run() {
        runTask();
    }
}
