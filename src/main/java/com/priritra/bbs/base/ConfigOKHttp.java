/*
 * Builds a new OkHttp client on each call, with a 15-second connect timeout, a 20-second read
 * timeout and a 30 MiB disk cache in the app cache directory.
 */
package com.priritra.bbs.base;

import android.content.Context;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ConfigOKHttp {
    private static OkHttpClient client =null;
    public static OkHttpClient getClient(Context context){
        client = new OkHttpClient();
        //设置连接超时
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        //设置读取超时
        client.setReadTimeout(20, TimeUnit.SECONDS);
        //设置缓存
        File baseDir = context.getCacheDir();
        if (baseDir != null)
        {
            final File cacheDir = new File(baseDir, "HttpResponseCache");
            try
            {
                // If the cache can't be created, the IOException is swallowed and the client is
                // returned with no cache.
                client.setCache(new Cache(cacheDir, 30 * 1024 * 1024));
            }catch (IOException e){}
        }
        return client;
    }
}
