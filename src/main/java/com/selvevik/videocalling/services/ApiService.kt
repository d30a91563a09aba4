/*
 * Retrofit call that fetches the gems-config endpoint, sends the given Authorization header, and
 * parses the reply into GemsModel.
 */
package com.selvevik.videocalling.services

import com.selvevik.videocalling.model.GemsModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface ApiService {
    @GET("api/gems-config")
    fun getGems(@Header("Authorization") token: String): Call<GemsModel>
}
