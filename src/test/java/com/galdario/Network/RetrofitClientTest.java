/*
 * Checks that RetrofitClient.getClient returns the same cached Retrofit on repeated calls, with
 * the expected base URL and a Gson converter.
 */
package com.galdario.Network;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RetrofitClientTest {

    @Test
    public void getClientSharesOneRetrofitForTheBaseUrlWithGson() {
        Retrofit client = RetrofitClient.getClient();
        assertSame(client, RetrofitClient.getClient());
        assertEquals("http://keyboard-api.example/", client.baseUrl().toString());
        // Index 1, because Retrofit places its built-in converter first, ahead of the factories
        // added through the builder.
        assertTrue(client.converterFactories().get(1) instanceof GsonConverterFactory);
    }
}
