/*
 * Turns raw RFID inventory reads into counted, SKU-labelled entries for subclasses to display.
 * Each tag goes from onInventoryTag to addEPCToList, which splits the numeric EPC into a key and
 * an alias. It records the read in currentDataMap and groups keys in dataList. It then asks the
 * subclass to refresh through the two notify hooks, at most once per 500 ms.
 */
package com.obnevio.erp.ui.rfid

import android.text.TextUtils
import cn.manytag.rfidapi.Reader
import cn.manytag.rfidapi.uhf.data.InventoryTag
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import java.util.Calendar

abstract class BaseRfidData :BaseRfidDrivce() {
    // 原始数据列表
    protected val dataList: MutableList<RFIDModel> = ArrayList()
    /**
     * Keyed by "key~alias" and mapped to a map holding "count" (reads so far, as a string) and
     * "sku".
     */
    protected val currentDataMap: MutableMap<String,MutableMap<String,String>> = mutableMapOf()
    /**
     * Looked up by the key part of an EPC to attach SKU data when a key is first seen.
     */
    protected val cachedStyleList: MutableMap<String,SkuModel> = mutableMapOf()
    protected val currentDataList: MutableList<Pair<String?,String?>> = mutableListOf()
    protected var showDataList : MutableList<RFIDModel> = mutableListOf()
    // 刷新时间间隔
    private val notifyDurtion = 500
    private var lastNotifyTime = 0L
    protected val selector: SelectorFragment = SelectorFragment()
    protected val stock_list = arrayListOf<SelectorItemModel<*>>()

    // 工具类
    protected val calendar = Calendar.getInstance()


    //Rfid 返回数据,在基类中实现
    override fun onInventoryTag(tag: InventoryTag) {
        tag.let {
            val aliasIdFromData = it.tag
            addEPCToList(aliasIdFromData)
        }
    }







    /**
     * Example: epc "0012345678901" becomes "12345678901" after toLong. keyStr is "12345", aliasId
     * is "78901", and the sixth-from-last digit "6" is dropped, giving "12345~78901". Non-numeric
     * input, values beyond Long range or fewer than six digits throw and are silently ignored.
     */
    protected open fun addEPCToList(epc: String) {
        val  aliasId: String//后5位
        val keyStr: String//除后6位
        if (!TextUtils.isEmpty(epc)) {
            try {
                val epcLong = epc.toLong().toString()
                val sb = StringBuilder(epcLong)
                keyStr = sb.substring(0, epcLong.length - 6)
                aliasId = sb.substring(epcLong.length - 5, epcLong.length)
                val s = keyStr+"~"+aliasId

                var item = currentDataMap[s]
                // On the first read of this key~alias, the alias joins the RFIDModel for its key,
                // or a new one is built from the cached SkuModel. The last argument records
                // whether that cached model was missing.
                if(item == null){
                    item = mutableMapOf("count" to "1")
                    var info = dataList.find {
                        keyStr == it.aliasId
                    }
                    if(info == null){
                        val model = cachedStyleList[keyStr]
                        info = RFIDModel(keyStr, mutableMapOf(s to 1), model, model == null)
                        dataList.add(info)
                    }else{
                        info.map.put(s,1)
                    }
                    // Without SKU data, the label is the key~alias text with a marker saying the
                    // base data has no entry.
                    item.put("sku",info.data?.skuCode?:("$s(基础数据中无)"))
                    currentDataMap.put(s,item)
                    // A read within 500 ms of the last refresh updates the maps but not the lists.
                    // It becomes visible only when a later read passes the interval.
                    if(System.currentTimeMillis() - lastNotifyTime > notifyDurtion) {
                        notifyDataList1()
                        notifyDataList2()
                        lastNotifyTime = System.currentTimeMillis()
                    }
                }else{
                    // For a repeated read only the count is increased; the entry and its SKU label
                    // are kept as they were.
                    val itemCount = (item.get("count")?.toInt() ?: 0) + 1
                    item.put("count","${itemCount}")//统计数量
                    if(System.currentTimeMillis() - lastNotifyTime > notifyDurtion) {
                        notifyDataList1()
                        notifyDataList2()
                        lastNotifyTime = System.currentTimeMillis()
                    }
                }



            } catch (e: Exception) {
            }
        }
    }

    protected fun startReadPai(){
        // Starts inventory on the shared Reader instance.
        Reader.getInstance().startInventory()
    }

    abstract fun getSkuInfo(epc: String)

    /**
     * Both hooks are always called together, first notifyDataList1 and then notifyDataList2.
     */
    abstract fun notifyDataList1()

    abstract fun notifyDataList2()

}
