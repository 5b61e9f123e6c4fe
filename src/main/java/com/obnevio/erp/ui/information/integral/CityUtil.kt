package com.obnevio.erp.ui.information.integral

import android.content.Context
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R

/**
 * Reads the province, city, district and street list bundled as res/raw/region.json.
 */
object CityUtil {
    fun getCities(context: Context?): List<Region.Province> {
        val text = context!!.resources.openRawResource(R.raw.region).bufferedReader().use { it.readText() }
        return JSON.parseArray(text, Region.Province::class.java)
    }
}
