/*
 * Sends one local file as a multipart POST and returns the response body as text. The three public
 * methods differ only in the content type they hand to upload: images and icons go as image/jpeg,
 * sound as audio/mpeg.
 */
package com.priritra.bbs.util;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;

public class HttpClientUtils {

    public static String uploadImage(String url, String filePath) throws IOException {
        return upload(url, filePath, "image/jpeg");
    }

    public static String uploadSound(String url, String filePath) throws IOException {
        return upload(url, filePath, "audio/mpeg");
    }

    public static String uploadIcon(String url, String filePath) throws IOException {
        return upload(url, filePath, "image/jpeg");
    }

    private static String upload(String url, String filePath, String mime) throws IOException {
        File file = new File(filePath);
        HttpPost post = new HttpPost(url);
        // The single part is named uploadFile[] and carries the file's own name and the given
        // content type.
        post.setEntity(MultipartEntityBuilder.create()
                .addBinaryBody("uploadFile[]", file, ContentType.create(mime), file.getName()).build());
        // plain-http registry: the default one loads httpclient's SSL factory, which clashes with the
        // org.apache.http.conn.ssl classes the Android framework still ships
        try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.INSTANCE).build())).build();
             CloseableHttpResponse response = client.execute(post)) {
            // A new client is built for each call and closed together with the response when this
            // returns. Only the http scheme is registered, so https URLs cannot be served by it.
            // The body is decoded as UTF-8.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        }
    }
}
