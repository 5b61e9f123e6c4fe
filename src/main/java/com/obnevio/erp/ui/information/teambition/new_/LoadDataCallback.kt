/*
 * Turns a successful process-list response into the pager pages of the owning
 * UIProjectProcessPager. It parses the response into ProcessListModel entries. It rebuilds the
 * owner's tab list with one UIProjectProcessList page per process and a final UIAddNewProcess
 * page, then installs a new adapter and reselects the last viewed page. It attaches a
 * UIAddUserProject fragment once. Every value it reads or writes lives on the owner.
 */
package com.obnevio.erp.ui.information.teambition.new_

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.information.teambition.UIAddUserProject
import com.obnevio.erp.ui.information.teambition.model.ProcessListModel
import kotlinx.android.synthetic.main.ui_project_process_pager.view.*

class LoadDataCallback(private val owner: UIProjectProcessPager) : AbsKotlinFragment.BaseRequestCallback {
    override fun onSuccess(response: String) {
        val models = JSON.parseArray(response, ProcessListModel::class.java)
        // The list is cleared before the empty check, so an empty or null result leaves no tab
        // models while the old adapter stays installed.
        owner.tabItemModels.clear()
        if (!models.isNullOrEmpty()) {
            // The title comes from the first entry, and `!!` throws if that entry has no
            // projectName.
            owner.projectName = models[0].projectName!!
            (owner.activity as? AppCompatActivity)?.supportActionBar?.title = owner.projectName
            models.forEach {
                owner.tabItemModels.add(TabItemModel(UIProjectProcessList::class.java.name, owner.createBundle(it), 0, 0, 0, 0))
            }
            // The trailing page's model carries only projectId, which is all UIAddNewProcess
            // passes on.
            owner.tabItemModels.add(
                TabItemModel(
                    UIProjectProcessPager.UIAddNewProcess::class.java.name,
                    owner.createBundle(ProcessListModel(projectId = owner.projectId)),
                    0, 0, 0, 0
                )
            )
            owner.requireView().vpProcessPager.adapter =
                UIProjectProcessPager.ViewPagerAdapter(owner.requireContext(), owner.childFragmentManager,
                    owner.tabItemModels,
                    {
                        owner.onDeleteClick()
                    })
            // currentItem is kept up to date by the owner's page-change listener, so a reload
            // returns to the page the user was on.
            owner.requireView().vpProcessPager.currentItem = owner.currentItem
            if (owner.fragmentAdd == null) {
                owner.fragmentAdd = UIAddUserProject()
            }
            // The isAdded check stops repeated responses from adding the fragment twice, and
            // onDestroyView resets fragmentAdd so a recreated view gets a new instance.
            if (!owner.fragmentAdd!!.isAdded) {
                val bundle = Bundle()
                bundle.putString(UIAddUserProject.KEY_PROJECT_NAME, owner.projectName)
                bundle.putInt(UIAddUserProject.KEY_PROJECT_ID, owner.projectId)
                owner.fragmentAdd!!.arguments = bundle
                val beginTransaction = owner.childFragmentManager.beginTransaction()
                beginTransaction.add(R.id.fl_fragment, owner.fragmentAdd!!).commit()
            }

        }
    }

}
