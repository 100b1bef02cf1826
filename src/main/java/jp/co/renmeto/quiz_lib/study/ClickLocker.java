/*
 * A synchronized flag that rows set on tap so later taps are ignored until it is cleared.
 */
package jp.co.renmeto.quiz_lib.study;

public class ClickLocker {
    private boolean mIsLock = false;

    public synchronized boolean isLock() {
        return mIsLock;
    }

    public synchronized void lock() {
        mIsLock = true;
    }

    public synchronized void unLock() {
        mIsLock = false;
    }
}
