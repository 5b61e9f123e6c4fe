/*
 * One tab's title, a class name as text, and an optional arguments Bundle.
 */
package com.obnevio.erp.chenjie.ui

import android.os.Bundle

data class TabItemModel(val title: String, val clazz: String, val args: Bundle?)
