// Stand-in for the ql framework's HTTP PUT request (org.ql.utils.network).
package org.ql.utils.network;

import android.content.Context;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

public class QLHttpPut extends QLHttpUtil {

    private final HttpPut httpPut = new HttpPut();

    public QLHttpPut(Context context) {
        super(context);
    }

    /** The request that startConnection sends: headers and entities set on it are kept. */
    public HttpPut getHttpPut() {
        return httpPut;
    }

    @Override
    protected HttpRequestBase getRequest() {
        return httpPut;
    }
}
