/*
 * Opens the UIAddSenseWorth screen for a tapped work item with only the first list element,
 * serialized as JSON under "WorkSubList", and "enable" set to false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.ui.worth.UIAddSenseWorth
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.bundleOf

internal class SenseWorthOnClickListener(private val list: List<*>, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Returning on an empty list keeps first() from throwing NoSuchElementException.
        if (list.isEmpty()) return
        val intent = IntentHelper.startFragment(context, bundleOf(
                Pair("WorkSubList", JSON.toJSONString(list.first())),
                Pair("enable", false)
        ), UIAddSenseWorth::class.java.name, "违反价值观审批")
        // Unlike the other listeners, the intent is returned by IntentHelper.startFragment and
        // started here directly.
        context.startActivity(intent)
    }
}
