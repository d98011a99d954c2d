package app.utils.common;

/**
 * Callback with two values. In the API helpers the first is the result code (300 network error,
 * 301 success, 302 failure) and the second the data.
 */
public abstract class Listener<A, B> {

    public abstract void onCallBack(A a, B b);

    /**
     * A cancelled listener is no longer called by the controllers that check it. Never cancelled
     * unless a subclass says so.
     */
    public boolean isCancel() {
        return false;
    }
}
