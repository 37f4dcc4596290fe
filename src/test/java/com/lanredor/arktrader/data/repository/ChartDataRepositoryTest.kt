/*
 * Exercises ChartDataRepository through the shared repository singletons and a MockWebServer:
 * chart fetches, chart symbol choice, symbol filtering and JSON encoding.
 */
package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.data.api.RequestCallBack
import com.lanredor.arktrader.data.model.*
import com.lanredor.arktrader.data.model.response.GetChartResponse
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import java.util.concurrent.CompletableFuture

class ChartDataRepositoryTest {

    /**
     * JUnit makes a fresh instance per test, so each test starts from this id-ordered list.
     */
    init {
        SymbolsRepository.setSymbolsList(arrayListOf(Symbol(7, "Silver Gram", 1, 3), Symbol(9, "Euro", 2, 4), Symbol(532, "Gold Gram", 1, 2)))
    }

    /**
     * Blocks for the callback; failures return as an Exception, distinct from a null success.
     */
    private fun fetch(): Any? {
        val result = CompletableFuture<Any?>()
        ChartDataRepository.getChartData("7", "60", "t2", 3, true, object : RequestCallBack {
            override fun onSuccess(response: Any?) { result.complete(response) }
            override fun onFailure(message: String?) { result.complete(Exception(message)) }
        })
        return result.get()
    }

    @Test
    fun getChartDataHandsOnTheCandlesOrTheFailure() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"candles":[{"time":"t1","open":1,"high":2,"low":0.5,"close":1.5}]}"""))
        // Answers the second fetch, which is expected to succeed with null rather than fail.
        server.enqueue(MockResponse().setResponseCode(500))
        ServersRepository.setCurrentServer(Server(server.url("/").toString(), ""))

        assertEquals(GetChartResponse(arrayListOf(Candle("t1", 1.0, 2.0, 0.5, 1.5))), fetch())
        // priceType is no argument, yet it must arrive as bid.
        assertEquals(
            "/chart?currencyId=7&priceType=bid&period=60&offsetDate=t2&limit=3&withCandle=true",
            server.takeRequest().path
        )
        assertNull(fetch())
        server.shutdown()
        // With the server shut down, onFailure must supply a message.
        assertNotNull((fetch() as Exception).message)
    }

    private fun resolveChartSymbol(chartScript: String) = with(ChartDataRepository) {
        ServersRepository.setCurrentServer(Server("", chartScript))
        chartSymbolName = ""
        getChartSymbol() + " " + chartSymbolId
    }

    @Test
    fun chartSymbolComesFromServerThenStoredIdThenDefault() = with(ChartDataRepository) {
        UnPwRepository.setSymbolIds("7|532")
        // The server script wins; with an empty script the first stored id, 7, picks Silver Gram.
        assertEquals("Euro 9", resolveChartSymbol("Euro"))
        assertEquals("Silver Gram 7", resolveChartSymbol(""))
        ServersRepository.setCurrentServer(Server("", "Euro"))
        // Without clearing chartSymbolName, the earlier name sticks.
        assertEquals("Silver Gram", getChartSymbol())
        // Id 1 matches nothing, so Gold Gram 532 is the default.
        UnPwRepository.setSymbolIds("1")
        assertEquals("Gold Gram 532", resolveChartSymbol(""))

        UnPwRepository.setSymbolIds("")
        assertEquals("Gold Gram 532", resolveChartSymbol(""))
        chartSymbolName = "Unknown"
        assertEquals("532", chartSymbolId)
    }

    @Test
    fun getSymbolsKeepsCurrencyTypeOneSortedByName() {
        // Only currencyTypeId 1 survives, sorted by name, so Euro drops out.
        assertEquals(listOf("Gold Gram", "Silver Gram"), ChartDataRepository.getSymbols().map { it.name })
    }

    @Test
    fun getSymbolJsonDataWrapsTheEncodedSymbols() {
        // The inner array is encoded to a string first, hence the escaped quotes.
        assertEquals(
            """{"symbols":"[{\"name\":\"Gold Gram\",\"decimalDigits\":2},{\"name\":\"Silver Gram\",\"decimalDigits\":3}]"}""",
            ChartDataRepository.getSymbolJsonData()
        )
    }
}
