/*
 * OkHttp interceptor that passes each request on unchanged and inspects the response. Whenever the
 * response carries Set-Cookie headers, it saves all of them as one string set under the key
 * "cookies" in the private preferences file "cookies", replacing the set stored before.
 */
package com.priritra.bbs.ui;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

public class ReceivedCookiesInterceptor implements Interceptor {
    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        // Keeps the application context, so the interceptor does not hold on to a short-lived
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        // A response without cookies leaves the stored set untouched.
        if (!cookies.isEmpty()) {
            context.getSharedPreferences("cookies", Context.MODE_PRIVATE).edit()
                    .putStringSet("cookies", new HashSet<>(cookies)).apply();
        }
        return response;
    }
}
