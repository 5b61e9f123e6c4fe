/*
 * Shows a two-step picker built from locally stored contact rows and hands the choice back to the
 * host activity as a result intent. Center rows (type 2) load in onCreate; tapping one either
 * returns at once, for the "all" row with id -2, or fills the second list with that center's
 * department rows (type 3). Tapping a department row returns it. When showAll is on, each list
 * starts with a sentinel row meaning "all". The result is put on the activity, which is then
 * finished.
 */
package com.obnevio.erp.ui.check_5s

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.base.AbsFragment

class DepartmentSelector : AbsFragment() {
    companion object {
        private val TAG: String = DepartmentSelector::class.java.simpleName

        val EXTRA_CENTER_ID = "com.yx.erp.EXTRA_CENTER_ID"
        val EXTRA_DEPARTMENT_ID = "com.yx.erp.EXTRA_DEPARTMENT_ID"
        val EXTRA_SHOW_ALL = "com.yx.EXTRA_SHOW_ALL"
    }

    /**
     * Shared by the center adapter and its click handler, which flip the selected flags of these
     * same objects in place.
     */
    private val centerList = ArrayList<UserContact>()
    private var showAll = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing flag counts as true, so the "all" rows are shown unless the caller turns
            // them off.
            showAll = arguments!!.getBoolean(EXTRA_SHOW_ALL, true)
        }
        if (showAll) {
            // Sentinel with id -2 and type "2", added before the query results so it shows first.
            centerList.add(
                UserContact(-2L).also { it.type = 2.toString() }
            )
        }
        centerList.addAll(
            DBHelper.instance().contactDao.queryBuilder()
                .where(UserContactDao.Properties.Type.eq(2))
                .list()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.department_selecter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.list_center).apply {
            layoutManager = LinearLayoutManager(this@DepartmentSelector.context)
            // Clears every center's flag, marks the tapped one, then redraws the whole center list
            // so only that row stays gray.
            adapter = DataAdapter(centerList) {
                centerList.forEach {
                    it.selected = false
                }
                it.selected = true

                if (it.id == -2L) {// 选择全部跳过选择部门
                    returnSelected(it)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.list_department).apply {
                        // Builds a new adapter on every center tap, so the department list is
                        // reloaded from the database each time.
                        adapter = createDepartmentAdapter(it.centerId)
                    }
                }

                requireView().findViewById<RecyclerView>(R.id.list_center).apply {
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // Only the layout manager is set here, so the department list stays empty until a center
        // is tapped.
        requireView().findViewById<RecyclerView>(R.id.list_department).apply {
            layoutManager = LinearLayoutManager(this@DepartmentSelector.context)
        }
    }

    private fun createDepartmentAdapter(centerId: String): DataAdapter {
        val list = ArrayList<UserContact>()
        if (showAll) {
            list.add(
                UserContact(-1L).also {
                    it.type = 3.toString()
                    it.centerId = centerId
                }
            )
        }
        list.addAll(
            DBHelper.instance().contactDao.queryBuilder()
                .where(
                    UserContactDao.Properties.Type.eq(3),
                    UserContactDao.Properties.CenterId.eq(centerId)
                )
                .list()
        )
        return DataAdapter(list) {
            returnSelected(it)
        }
    }

    private fun returnSelected(selected: UserContact) {
        val intent = Intent()

        // Maps the tapped row to extras. The -1 row gives department "-1" with the real center id.
        // The -2 row gives only center "-1" and no department extra. Any real department gives its
        // departmentId with center "-1".
        when (selected.id) {
            -1L -> {
                intent.putExtra(EXTRA_DEPARTMENT_ID, "-1")
                intent.putExtra(EXTRA_CENTER_ID, selected.centerId)
            }
            -2L -> {
                intent.putExtra(EXTRA_CENTER_ID, "-1")
            }
            else -> {
                intent.putExtra(EXTRA_DEPARTMENT_ID, selected.departmentId)
                intent.putExtra(EXTRA_CENTER_ID, "-1")
            }
        }

        activity?.setResult(Activity.RESULT_OK)
        // This call sets the code again and adds the intent, replacing what the previous call set.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    protected class ViewHolder(
        root: View,
        clickCallback: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(root) {
        private val textView by lazy {
            root.findViewById<TextView>(com.zendetix.im.R.id.text)
        }

        init {
            root.setOnClickListener {
                // Reports only the position; the adapter turns it into a row of its own list.
                clickCallback(adapterPosition)
            }
        }

        fun bindData(data: UserContact) {
            // Both sentinels get the same fixed label. Other type "2" rows show centerName, and
            // the rest show departmentName.
            textView.text =
                if (data.id == -1L)
                    "全部"
                else if (data.id == -2L)
                    "全部"
                else if (data.type.toInt() == 2)
                    data.centerName
                else
                    data.departmentName

            // selected may be null; only true turns the row gray. Department rows never have it
            // set, so they stay white.
            if (data.selected == true) {
                textView.setBackgroundColor(Color.LTGRAY)
            } else {
                textView.setBackgroundColor(Color.WHITE)
            }
        }
    }

    protected class DataAdapter(
        private val dataList: List<UserContact>,
        private val itemClickCallback: (data: UserContact) -> Unit
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = dataList[position]
            holder.bindData(data)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_stick_header, parent, false)
            // Each holder calls back with its position, which is read from the dataList this
            // adapter was given.
            return ViewHolder(itemView) {
                itemClickCallback(dataList[it])
            }
        }
    }
}
