/*
 * Holds the chart's selected symbol and fetches candle data through Retrofit, all in one shared
 * singleton. The symbol is chosen in order: the server's chart script first, then the first stored
 * symbol id, then "Gold Gram". Assigning chartSymbolName runs a setter that looks up the Symbol
 * and refreshes chartSymbolId. getChartSymbol resolves the name only on the first read while it is
 * empty, and the sorted symbol list can also be exported as JSON.
 */
package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.data.api.RequestCallBack
import com.lanredor.arktrader.data.api.RetrofitClient
import com.lanredor.arktrader.data.model.Candle
import com.lanredor.arktrader.data.model.ChartSymbol
import com.lanredor.arktrader.data.model.ChartSymbols
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.response.GetChartResponse
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ChartDataRepository {

    /**
     * Replaced on every getChartData call, so only the most recent request is kept.
     */
    private lateinit var mGetChartCall: Call<GetChartResponse>
    var candleList: ArrayList<Candle> = arrayListOf()

    var chartSymbol = Symbol()

    var chartSymbolId: String = "532"

    // Setting the name also resolves the matching symbol and keeps the id in sync
    var chartSymbolName: String = ""
        set(value) {
            field = value
            SymbolsRepository.getChartSymbolByName(value)?.let {
                chartSymbol = it
            }
            // If no symbol matches the name, chartSymbol keeps its previous value, so the id can
            // belong to a different symbol than the new name.
            chartSymbolId = this.chartSymbol.id.toString()
        }

    fun getChartData(
        currencyId: String,
        period: String,
        offsetDate: String,
        limit: Long,
        withCandle: Boolean,
        callBack: RequestCallBack
    ) {

        // The price side is fixed to "bid"; only the other query values come from the caller.
        this.mGetChartCall = RetrofitClient.getApiInterface().getChartData(
            currencyId, "bid", period, offsetDate, limit, withCandle
        )

        this.mGetChartCall.enqueue(object : Callback<GetChartResponse> {
            override fun onResponse(
                call: Call<GetChartResponse>,
                response: Response<GetChartResponse>
            ) {
                // Retrofit also routes non-2xx replies here, where body() is null, so the callback
                // can receive null instead of a failure.
                callBack.onSuccess(response.body())
            }

            override fun onFailure(call: Call<GetChartResponse>, t: Throwable) {
                // The throwable's message may be null.
                callBack.onFailure(t.message)
            }
        })
    }

    fun setChartSymbol() {
        if (ServersRepository.getCurrentServer().chartScript.isEmpty()) {
            val symbolsList = SymbolsRepository.getSymbolsList()
            val symbolIdsText = UnPwRepository.getSymbolIds()
            if (symbolIdsText != "") {
                val symbolIds = symbolIdsText.split("|")
                if (symbolIds.isNotEmpty()) {
                    chartSymbolName = symbolsList.firstOrNull {
                        // Only the first id in the pipe-separated list is used. A non-numeric
                        // entry makes toInt throw.
                        it.id == symbolIds[0].toInt()
                    }?.name ?: "Gold Gram"
                }
            } else {
                chartSymbolName = "Gold Gram"
            }
        } else {
            chartSymbolName = ServersRepository.getCurrentServer().chartScript
        }

    }

    fun getChartSymbol(): String {
        if (chartSymbolName.isEmpty()) {
            setChartSymbol()
        }

        return chartSymbolName
    }

    fun getSymbols(): ArrayList<Symbol> {
        // Only symbols with currencyTypeId 1 are kept, and they are then ordered by name.
        val symbols = SymbolsRepository.getSymbolsList().filter { it.currencyTypeId == 1 }
        val itemsList = ArrayList(symbols)
        itemsList.sortWith(compareBy { it.name })
        return itemsList
    }

    fun getSymbolJsonData(): String {
        val symbols = getSymbols()
        val gson = GsonBuilder().create()
        val symbolsJson = gson.toJson(
            symbols.map { s ->
                ChartSymbol(s.name, s.decimalDigits)
            }
        )

        // ChartSymbols receives the list already serialized as a string, so this second toJson
        // wraps that string inside the outer object.
        return gson.toJson(
            ChartSymbols(
                symbolsJson
            )
        )
    }
}
