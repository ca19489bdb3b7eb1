package com.tortenix.polishRack2.core.api;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * In order to access the api, an intercept is needed in order to pass the back-end api credentials
 * as headers.
 * This one also adds a header with a token that is needed to access some parts of the API
 */
public class APIRequestTokenInterceptor implements Interceptor {

    private String key;

    public APIRequestTokenInterceptor(String key) {this.key = key;}
    /**
     * Encode credentials in Base64
     *
     * @return base64 string to authorize
     */
    private String encodeCredentialsForBasicAuthorization() {
        String userAndPassword = "YOUR_API_KEY:YOUR_API_SECRET";
        return "Basic " + Base64.encodeToString(userAndPassword.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String authorization = encodeCredentialsForBasicAuthorization();
        // OkHttp rejects a null header value, so a missing key is sent as the literal text "null".
        // The replacement is stored in the field, so it applies to every later request.
        if ( key  == null) {
            key = "null";
        }
        // These are the same headers as APIRequestInterceptor plus the token header. Each one
        // replaces any value the caller already set.
        Request.Builder requestBuilder = original.newBuilder()
                .header("Accept", "application/json")
                .header("Authorization", authorization)
                .header("X-3ZAPI-KEY", key)
                .method(original.method(), original.body());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
