/*
 * Command-line driver that points the repositories at the server URL in the first argument and
 * loads three fixed symbols plus optional stored symbol ids. It then prints the chosen chart
 * symbol, the symbols JSON and the candles of one chart request.
 */
package com.lanredor.arktrader

import com.lanredor.arktrader.data.api.RequestCallBack
import com.lanredor.arktrader.data.model.*
import com.lanredor.arktrader.data.model.response.GetChartResponse
import com.lanredor.arktrader.data.repository.*
import kotlin.system.exitProcess

fun main(args: Array<String>) = with(ChartDataRepository) {
    // args[0] is required; with no arguments this line throws before anything prints.
    ServersRepository.setCurrentServer(Server(args[0], ""))
    SymbolsRepository.setSymbolsList(
        arrayListOf(Symbol(532, "Gold Gram", 1, 2), Symbol(7, "Silver Gram", 1, 3), Symbol(9, "Euro", 2, 4))
    )
    // A missing second argument stores empty ids.
    UnPwRepository.setSymbolIds(args.getOrElse(1) { "" })
    println(getChartSymbol() + " " + chartSymbolId)
    println(getSymbolJsonData())
    getChartData(chartSymbolId, "60", "2026-12-16T10:30", 1, true, object : RequestCallBack {
        override fun onSuccess(response: Any?) {
            println((response as GetChartResponse?)?.candles)
            exitProcess(0)
        }

        override fun onFailure(message: String?) {
            println(message)
            exitProcess(1)
        }
    })
}
