// Stand-in for the Google Mobile Ads SDK (not served): a task run once.
package app.worker;

public abstract class v_2 implements Runnable {
    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
