/*
 * Builds two tabs that both show UICapacityItemTable for the same meeting; they differ only in
 * key_type, which is 1 for the first tab and 2 for the second.
 */
package com.obnevio.erp.ui.circle.meeting.table

import com.obnevio.erp.chenjie.ui.TabItemModel
import com.obnevio.erp.chenjie.ui.TabViewPagerFragment
import org.jetbrains.anko.bundleOf

class UICapacityTables : TabViewPagerFragment() {
    /**
     * The meeting id is read once and copied into each tab's bundle under key_id.
     */
    private val meetingId by lazy { arguments?.getInt("KEY_MEETING_ID")!! }

    override fun getData(): List<TabItemModel> {
        return mutableListOf(
            TabItemModel("能力分汇总", UICapacityItemTable::class.java.name, bundleOf("key_id" to meetingId, "key_type" to 1)),
            TabItemModel("工资分汇总", UICapacityItemTable::class.java.name, bundleOf("key_id" to meetingId, "key_type" to 2))
        )
    }
}
