/*
 * Plain holders for candles, symbols, chart-symbol JSON entries and server settings; only Candle
 * compares by value.
 */
package com.lanredor.arktrader.data.model

data class Candle(val time: String, val open: Double, val high: Double, val low: Double, val close: Double)

class Symbol(val id: Int = 0, val name: String = "", val currencyTypeId: Int = 0, val decimalDigits: Int = 0)

class ChartSymbol(val name: String, val decimalDigits: Int)

/**
 * Holds an already encoded JSON array as text.
 */
class ChartSymbols(val symbols: String)

class Server(val url: String, val chartScript: String)
