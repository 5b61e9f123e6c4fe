/*
 * Adds onClick shorthands to View, taking either a listener or a lambda.
 */
package com.obnevio.erp.chenjie

import android.view.View

/**
 *
 *@Description: 别名
 */
fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.onClick(click: (v: View) -> Unit) {
    setOnClickListener { click(it) }
}
