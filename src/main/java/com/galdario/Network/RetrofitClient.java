package com.galdario.Network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

	private static final String BASE_URL = "http://keyboard-api.example/";
	private static Retrofit retrofit = null;
	private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
	
	private static Gson gson = new GsonBuilder().setLenient().create();
	private static Retrofit.Builder retroBuilder = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create(gson));

	private RetrofitClient() {	}

	/**
	 * Lazily builds one shared Retrofit on the first call and returns that same instance
	 * afterwards. Synchronized so concurrent first calls cannot build two.
	 */
	public static synchronized Retrofit getClient() {
		if (retrofit == null)
			retrofit = retroBuilder.client(httpClient.build()).build();
		return retrofit;
	}
}
