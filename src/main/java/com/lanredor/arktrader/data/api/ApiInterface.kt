/*
 * Defines the chart HTTP endpoint and builds a Gson-backed Retrofit client for the current server;
 * results reach callers through RequestCallBack.
 */
package com.lanredor.arktrader.data.api

import com.lanredor.arktrader.data.model.response.GetChartResponse
import com.lanredor.arktrader.data.repository.ServersRepository
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface RequestCallBack {
    fun onSuccess(response: Any?)
    fun onFailure(message: String?)
}

interface ApiInterface {
    /**
     * Resolved against the base URL; parameters go out in this order, e.g.
     * /chart?currencyId=7&priceType=bid&period=60&offsetDate=t2&limit=3&withCandle=true.
     */
    @GET("chart")
    fun getChartData(
        @Query("currencyId") currencyId: String,
        @Query("priceType") priceType: String,
        @Query("period") period: String,
        @Query("offsetDate") offsetDate: String,
        @Query("limit") limit: Long,
        @Query("withCandle") withCandle: Boolean
    ): Call<GetChartResponse>
}

object RetrofitClient {

    /**
     * Builds a fresh client on each call from whatever server is current, and Retrofit rejects a
     * base URL without a trailing slash.
     */
    fun getApiInterface(): ApiInterface = Retrofit.Builder()
        .baseUrl(ServersRepository.getCurrentServer().url)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiInterface::class.java)
}
