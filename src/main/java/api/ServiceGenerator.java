/*
 * Holds one shared Retrofit client, built when the class loads, that decodes JSON with Gson.
 */
package api;

import android.os.*;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

	/**
	 * api.url must be set before the class loads, since it is read only once; callbacks run on the
	 * main thread.
	 */
	private static final Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(System.getProperty("api.url", "http://localhost:8080/"))
			.addConverterFactory(GsonConverterFactory.create())
			.callbackExecutor(new Handler(Looper.getMainLooper())::post).build();

	public static Retrofit getInstance() {
		return retrofit;
	}
}
