/*
 * Process-wide singletons holding the symbol list, current server and a stored symbol-id string;
 * readers see whatever the last setter stored.
 */
package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.data.model.Server
import com.lanredor.arktrader.data.model.Symbol

object SymbolsRepository {
    private var symbolsList = ArrayList<Symbol>()
    fun getSymbolsList() = symbolsList
    fun setSymbolsList(symbols: ArrayList<Symbol>) { symbolsList = symbols }
    /**
     * Exact, case-sensitive match; null when no symbol has that name, the first one on duplicates.
     */
    fun getChartSymbolByName(name: String) = symbolsList.firstOrNull { it.name == name }
}

object ServersRepository {
    private var currentServer = Server("", "")
    fun getCurrentServer() = currentServer
    fun setCurrentServer(server: Server) { currentServer = server }
}

object UnPwRepository {
    private var symbolIds = ""
    fun getSymbolIds() = symbolIds
    fun setSymbolIds(ids: String) { symbolIds = ids }
}
