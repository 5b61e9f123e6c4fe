/*
 * Declares an empty abstract RecyclerView adapter base whose holder type is bounded by VH.
 */
package com.michael.library.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.ui.adapter.VH

abstract class RVAdapter<T : VH<*>> : RecyclerView.Adapter<T>(){

}
