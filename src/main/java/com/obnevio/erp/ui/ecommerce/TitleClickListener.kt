/*
 * Forwards a title tap to holder.itemClick with the unchanged title pair, but only after checking
 * the model's updateSub.
 */
package com.obnevio.erp.ui.ecommerce

import android.view.View

class TitleClickListener(private val holder: UiEcommerceEditStyle.EditItemHolder, private val titlePair: Pair<String, String>):View.OnClickListener{
    override fun onClick(v: View?) {
        // Only fields listed in the comma-separated updateSub are editable
        (holder.editStyle.mModel.updateSub ?:"").split(",").let {
            // The match is on whole elements: with updateSub "color,band", the key "band" passes
            // but "ban" does not.
            if (it.contains(titlePair.first)){
                holder.itemClick(titlePair)
            }
        }
    }

}
