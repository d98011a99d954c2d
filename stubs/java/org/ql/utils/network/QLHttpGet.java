// Stand-in for the ql framework's HTTP GET request (org.ql.utils.network).
package org.ql.utils.network;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class QLHttpGet extends QLHttpUtil {

    private final HttpGet httpGet = new HttpGet();

    public QLHttpGet(Context context) {
        super(context);
    }

    /** The request that startConnection sends: headers and entities set on it are kept. */
    public HttpGet getHttpGet() {
        return httpGet;
    }

    @Override
    protected HttpRequestBase getRequest() {
        return httpGet;
    }
}
