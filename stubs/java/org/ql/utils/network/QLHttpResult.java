// Stand-in for the ql framework's HTTP result callback (org.ql.utils.network).
package org.ql.utils.network;

/** Called once, on the main thread, when a request has finished or failed. */
public abstract class QLHttpResult {

    public abstract void reply(QLHttpReply reply);
}
