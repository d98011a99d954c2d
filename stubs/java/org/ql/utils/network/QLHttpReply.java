// Stand-in for the ql framework's HTTP reply (org.ql.utils.network).
package org.ql.utils.network;

public class QLHttpReply {

    private final String replyMsg;

    public QLHttpReply(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    /** The response body as UTF-8 text; null when the request failed or the status was not 2xx. */
    public String getReplyMsgAsString() {
        return replyMsg;
    }
}
