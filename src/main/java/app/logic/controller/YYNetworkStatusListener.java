/*
 * Callback notified when network availability changes.
 */
package app.logic.controller;

public interface YYNetworkStatusListener {
    public void onNetworkStatusChange(boolean isNetworkAvaible);
}
