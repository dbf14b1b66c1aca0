/*
 * Stand-in for the Matomo Android SDK's DefaultPacketSender (not served here): sends one packet over HTTP and
 * answers whether the endpoint took it (a 2xx status).
 */
package org.matomo.sdk.dispatcher;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Sends a GET when the packet has no post data, otherwise a UTF-8 JSON POST that is
 * gzip-compressed after setGzipData(true); one timeout serves both connect and read, and any
 * exception gives false.
 */
public class DefaultPacketSender {
    private long timeout = 5000;
    private boolean gzip = false;

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setGzipData(boolean gzip) {
        this.gzip = gzip;
    }

    public boolean send(Packet packet) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(packet.getTargetURL()).openConnection();
            connection.setConnectTimeout((int) timeout);
            connection.setReadTimeout((int) timeout);
            if (packet.getPostData() != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");
                byte[] body = packet.getPostData().toString().getBytes(StandardCharsets.UTF_8);
                if (gzip) connection.setRequestProperty("Content-Encoding", "gzip");
                try (OutputStream out = gzip ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                    out.write(body);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            return status >= 200 && status < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
