/*
 * Builds Retrofit clients for APIInterface, each on a new OkHttpClient with one header-adding
 * interceptor, so calls share no state. getService sends only the Accept and Basic Authorization
 * headers, while getTokenService and getNoActivityTokenService also send the given key and have
 * identical bodies.
 */
package com.tortenix.polishRack2.core.api;

import com.tortenix.polishRack2.core.Constants;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factories for the API service. The one without a token only sends the back-end credentials.
 * The other two also send the user's auth token.
 */
public class APIService {
    /**
     * Generate API service without token.
     */
    public static APIInterface getService() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Every request through this client gets the Accept and Basic Authorization headers.
        clientBuilder.addInterceptor(new APIRequestInterceptor());
        OkHttpClient client = clientBuilder.build();
        // Gson turns JSON responses into the types declared on APIInterface; Retrofit rejects a
        // base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.Http.URL_RETROFIT_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(APIInterface.class);
    }

    /**
     * Generate API service with token.
     */
    public static APIInterface getTokenService(String key) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // A null key goes to the server as the literal string "null" in the X-3ZAPI-KEY header.
        clientBuilder.addInterceptor(new APIRequestTokenInterceptor(key));
        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.Http.URL_RETROFIT_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(APIInterface.class);
    }

    /**
     * Generate API service with token.
     */
    public static APIInterface getNoActivityTokenService(String key) {
        // Builds exactly what getTokenService builds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new APIRequestTokenInterceptor(key));
        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.Http.URL_RETROFIT_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(APIInterface.class);
    }


}
