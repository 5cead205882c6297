package org.a;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

/**
 * The short name the app calls a Jsoup connection by; hands on to org.jsoup.Connection. a()
 * fetches the page and y() gives its text.
 */
public class c_2 {

    private final Connection connection;
    private Document document;

    private c_2(Connection connection) {
        this.connection = connection;
    }

    public static c_2 a(String url) {
        return new c_2(Jsoup.connect(url));
    }

    /** Adds a request value. */
    public c_2 a(String key, String value) {
        connection.data(key, value);
        return this;
    }

    public c_2 b(String userAgent) {
        connection.userAgent(userAgent);
        return this;
    }

    public c_2 a(boolean ignoreContentType) {
        connection.ignoreContentType(ignoreContentType);
        return this;
    }

    public c_2 a(int timeoutMillis) {
        connection.timeout(timeoutMillis);
        return this;
    }

    public c_2 a() throws IOException {
        document = connection.get();
        return this;
    }

    public String y() {
        return document.text();
    }
}
