package com.tortenix.polishRack2.core.api;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * In order to access the api, an intercept is needed in order to pass the back-end api credentials
 * as headers.
 */
public class APIRequestInterceptor implements Interceptor {

    public APIRequestInterceptor() {

    }

    /**
     * Encode credentials in Base64
     *
     * @return base64 string to authorize
     */
    private String encodeCredentialsForBasicAuthorization() {
        String userAndPassword = "YOUR_API_KEY:YOUR_API_SECRET";
        // Basic credentials use the standard Base64 alphabet. NO_WRAP keeps the result on one line,
        // because a header value ending in a newline is rejected.
        return "Basic " + Base64.encodeToString(userAndPassword.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String authorization = encodeCredentialsForBasicAuthorization();

        // header() replaces any existing Accept or Authorization value instead of adding a second
        // one. The method and body are carried over unchanged.
        Request.Builder requestBuilder = original.newBuilder()
                .header("Accept", "application/json")
                .header("Authorization", authorization)
                .method(original.method(), original.body());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
