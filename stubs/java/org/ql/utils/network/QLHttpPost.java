// Stand-in for the ql framework's HTTP POST request (org.ql.utils.network).
package org.ql.utils.network;

import android.content.Context;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class QLHttpPost extends QLHttpUtil {

    private final HttpPost httpPost = new HttpPost();

    public QLHttpPost(Context context) {
        super(context);
    }

    /** The request that startConnection sends: headers and entities set on it are kept. */
    public HttpPost getHttpPost() {
        return httpPost;
    }

    @Override
    protected HttpRequestBase getRequest() {
        return httpPost;
    }
}
