// Stand-in for the ql framework's HTTP helper base (org.ql.utils.network), on Apache httpclient 4.5.
package org.ql.utils.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * One request: set the URL and a parameter map, then startConnection. The request runs on a
 * background thread; the result's reply is called once on the main thread, with a null body on
 * failure or a non-2xx status. The map goes into the query string (GET, DELETE) or into a
 * form-encoded body (POST, PUT); null values are left out.
 * When the system property app.server.url is set, the request goes to that scheme/host/port,
 * keeping the path and query.
 */
public abstract class QLHttpUtil {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "QLHttp");
        t.setDaemon(true);
        return t;
    });
    private static final RequestConfig CONFIG = RequestConfig.custom()
            .setConnectTimeout(15000).setSocketTimeout(30000).build();
    private static CloseableHttpClient client;

    private String url;
    private Map<String, ?> entity;

    protected QLHttpUtil(Context context) {
    }

    /** The request object that startConnection sends. */
    protected abstract HttpRequestBase getRequest();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEntity(Map<String, ?> entity) {
        this.entity = entity;
    }

    /** This stand-in keeps no cache: every request goes to the network. */
    public void setUseCache(boolean useCache) {
    }

    public void startConnection(final QLHttpResult result) {
        final HttpRequestBase request = getRequest();
        final String target = url;
        final Map<String, ?> params = entity;
        EXECUTOR.execute(() -> {
            String body = null;
            try {
                String full = target;
                if (params != null) {
                    List<NameValuePair> pairs = new ArrayList<>();
                    for (Map.Entry<String, ?> e : params.entrySet()) {
                        if (e.getValue() != null) {
                            pairs.add(new BasicNameValuePair(e.getKey(), String.valueOf(e.getValue())));
                        }
                    }
                    if (request instanceof HttpEntityEnclosingRequestBase) {
                        ((HttpEntityEnclosingRequestBase) request).setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    } else if (!pairs.isEmpty()) {
                        full += (full.contains("?") ? "&" : "?") + URLEncodedUtils.format(pairs, "UTF-8");
                    }
                }
                request.setURI(toServer(URI.create(full)));
                request.setConfig(CONFIG);
                try (CloseableHttpResponse response = client().execute(request)) {
                    int code = response.getStatusLine().getStatusCode();
                    HttpEntity responseEntity = response.getEntity();
                    if (code >= 200 && code < 300) {
                        body = responseEntity == null ? "" : EntityUtils.toString(responseEntity, "UTF-8");
                    } else {
                        EntityUtils.consume(responseEntity);
                    }
                }
            } catch (Exception | LinkageError e) {
                body = null;
            }
            final QLHttpReply reply = new QLHttpReply(body);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    result.reply(reply);
                }
            });
        });
    }

    /** The same URI on the app.server.url scheme/host/port when that property is set. */
    public static URI toServer(URI uri) {
        String server = System.getProperty("app.server.url");
        if (server == null || server.isEmpty()) {
            return uri;
        }
        URI base = URI.create(server);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return URI.create(base.getScheme() + "://" + base.getRawAuthority() + path + query);
    }

    private static synchronized CloseableHttpClient client() {
        if (client == null) {
            PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .register("https", new TlsSocketFactory())
                            .build());
            client = HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(CONFIG).build();
        }
        return client;
    }

    /**
     * TLS over the platform's default SSL socket factory with host name checking. httpclient's own
     * TLS factory is not used: the Android class path carries older org.apache.http.conn.ssl
     * classes that it does not link against.
     */
    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            sock.connect(remoteAddress, connectTimeout);
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters parameters = ssl.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            ssl.startHandshake();
            return ssl;
        }
    }
}
