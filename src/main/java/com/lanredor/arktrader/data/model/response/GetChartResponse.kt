/*
 * Chart response body; data-class equality lets tests compare whole responses.
 */
package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.Candle

data class GetChartResponse(val candles: ArrayList<Candle>)
