/*
 * Retrofit call that fetches /api/config for a given type query value and returns the unparsed
 * response body.
 */
package com.selvevik.videocalling.retroapis

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface loginService {

    @Headers("Content-Type: application/json")
    @GET("/api/config")
    fun getTnC(@Query("type") type : String): Call<ResponseBody>

}
