/*
 * Builds one shared Retrofit client on first use and exposes a call that posts a host-coin request
 * and reports the result through a listener. getInstance creates the controller once, with OkHttp
 * body logging and lenient Gson, and later calls reuse it. getHostCoinData queues the request
 * asynchronously and routes each outcome to exactly one of onSuccess or onError.
 */
package com.selvevik.videocalling.retroapis;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvevik.videocalling.model.HostCoinRequestModel;
import com.selvevik.videocalling.model.HostCoinResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HostCoinController {

    private static final String TAG = "HostCoinController";
    private static final String BASE_URL = "https://api.example";
    private static HostCoinController controller;
    private HostCoinsApiInterface apiInterface;

    private HostCoinController(HostCoinsApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public static HostCoinController getInstance() {
        // The client is built only on the first call; later calls return the same controller and
        // client.
        if (controller == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

            // BODY level logs the full request and response bodies, as well as the headers.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // add logging as last interceptor
            httpClient.addInterceptor(interceptor);

            // Lenient mode lets Gson accept response JSON that is not strictly well-formed.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            controller = new HostCoinController(retrofit.create(HostCoinsApiInterface.class));
        }

        return controller;
    }

    public void getHostCoinData(HostCoinRequestModel requestModel, final OnHostCoinsReponseListener callback) {
        // requestModel must be non-null, because toString is called on it here.
        Log.e("HOST_COINS", requestModel.toString());
        Callback<HostCoinResponse> login_callback = new Callback<HostCoinResponse>() {
            @Override
            public void onResponse(Call<HostCoinResponse> call, Response<HostCoinResponse> response) {
                // isSuccessful covers only 2xx codes, so a 2xx reply with an empty body still ends
                // in onError.
                if (response.isSuccessful()) {
                    HostCoinResponse hostCoinDetailsResponse = response.body();
                    if (hostCoinDetailsResponse != null) {
                        callback.onSuccess(hostCoinDetailsResponse);
                    } else {
                        callback.onError("response is null");
                    }
                } else {
                    // For a non-2xx status, the HTTP reason phrase is passed on, and it may be
                    // empty.
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<HostCoinResponse> call, Throwable t) {
                // Covers network and conversion failures, and the message passed on may be null.
                callback.onError(t.getMessage());
            }
        };
        // The call returns at once, and Retrofit on Android delivers the callback on the main
        // thread.
        apiInterface.getHostCoinDetails(requestModel).enqueue(login_callback);
    }
}
