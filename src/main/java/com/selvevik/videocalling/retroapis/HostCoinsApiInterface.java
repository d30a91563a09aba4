/*
 * Declares the Retrofit endpoint that POSTs a HostCoinRequestModel as a JSON body and converts the
 * reply into a HostCoinResponse.
 */
package com.selvevik.videocalling.retroapis;

import com.selvevik.videocalling.model.HostCoinRequestModel;
import com.selvevik.videocalling.model.HostCoinResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HostCoinsApiInterface {
    @POST("/api/widget/friends-gift-coins")
    Call<HostCoinResponse> getHostCoinDetails(@Body HostCoinRequestModel requestBody);
}
