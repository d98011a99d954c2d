// Stand-in for the ql framework's HTTP DELETE request (org.ql.utils.network).
package org.ql.utils.network;

import android.content.Context;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpRequestBase;

public class QLHttpDelete extends QLHttpUtil {

    private final HttpDelete httpDelete = new HttpDelete();

    public QLHttpDelete(Context context) {
        super(context);
    }

    /** The request that startConnection sends: headers and entities set on it are kept. */
    public HttpDelete getHttpDelete() {
        return httpDelete;
    }

    @Override
    protected HttpRequestBase getRequest() {
        return httpDelete;
    }
}
