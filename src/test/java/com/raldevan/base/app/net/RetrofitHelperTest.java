/*
 * Checks that RetrofitHelper's OkHttp client sends requests aimed at BASE_URL to the server named
 * in the system property backend.url. A JDK HttpServer on a free loopback port records the path
 * and query it receives.
 */
package com.raldevan.base.app.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

import okhttp3.Request;

public class RetrofitHelperTest {

    @Test
    public void backendUrlRewritesHttpsHostAndPath() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for the property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String[] seen = new String[1];
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().toString();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            RetrofitHelper.getClient().newCall(new Request.Builder()
                    .url(RetrofitHelper.BASE_URL + "leavePhone?a=1").build()).execute().close();
        } finally {
            // Clearing the property and stopping the server in finally keeps them from reaching
            // other tests, even when the call throws.
            System.clearProperty("backend.url");
            server.stop(0);
        }
        // The request reaches the local server's root carrying extra path segments ahead of
        // mz/leavePhone, and the query a=1 is unchanged.
        assertEquals("/api.example/mz/leavePhone?a=1", seen[0]);
    }
}
