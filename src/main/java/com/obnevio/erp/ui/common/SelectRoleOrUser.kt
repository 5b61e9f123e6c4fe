/*
 * Lets the user pick a circle, a role in that circle and then one or more users of that role, and
 * returns the picks to the host activity as JSON extras. The use type from the arguments goes into
 * a ViewModel shared at activity scope. Observers on its selected circle, role list and role user
 * list redraw the circle label, the role spinner and the user list. The first circle comes from a
 * lookup by the data id argument or from a JSON circle argument, and a circle picker started for
 * result can replace it. Picked users are kept in a fragment-local list and matched to reloaded
 * rows by userId.
 */
package com.obnevio.erp.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.michael.ui.ContentActivityNew
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.datasource.database.entities.Circle
import com.obnevio.erp.v2.datasource.database.entities.Role
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.viewmodel.circle.SelectRoleOrUserViewModel
import com.yx.designdeduction.datasource.database.entities.ErpUser

class SelectRoleOrUser : BaseFragment() {

    /**
     * Mode, one of the five SELECT_* values in the companion; it controls single versus multiple
     * user picks and whether a role alone enables the button.
     */
    private var useType = SELECT_USER_SINGLE
    /**
     * Users picked so far. It decides whether the select button is enabled and is what gets
     * returned.
     */
    private var selectedUserList: MutableList<ErpUser> = mutableListOf()

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance. The
     * activity!! call means it must not be read before the fragment is attached; onCreate reads it
     * first.
     */
    private val viewModel: SelectRoleOrUserViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SelectRoleOrUserViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or missing key both fall back to single-user mode.
        useType = arguments?.getInt(EXTRA_USE_TYPE, SELECT_USER_SINGLE) ?: SELECT_USER_SINGLE
        viewModel.updateUseType(useType)

        // Observers tied to this fragment get values only while it is started, which is after
        // onViewCreated, so requireView() finds the inflated layout.
        viewModel.selectedCircle.observe(this, Observer {
            val tvCircle = requireView().findViewById<TextView>(R.id.tv_circle)
            tvCircle.text = it?.circleName
        })

        viewModel.circleRoleList.observe(this, Observer { circleRoleListChanged(it ?: listOf()) })

        viewModel.roleUserList.observe(this, Observer { roleUserListChanged(it ?: listOf()) })

        // A missing id reads as 0, which skips the lookup branch below.
        val dataId = arguments?.getInt(EXTRA_DATA_ID) ?: 0
        val circleData = JSON.parseObject(arguments!!.getString(EXTRA_CIRCLE_DATA, "{}"),
                CircleOrRole::class.java)
        // A positive id takes priority over the JSON circle argument. Lookups that yield null are
        // ignored, so the circle stays unset.
        if (dataId > 0) {
            viewModel.searchCircleOrRoleById(dataId).observe(this, Observer {
                if (it != null) {
                    viewModel.updateSelectedCircle(it)
                }
            })
        } else {
            if (circleData != null && circleData.id > 0) {
                // Copies the CircleOrRole fields into Circle's positional constructor. It is used
                // only when the JSON carries a positive id.
                viewModel.updateSelectedCircle(Circle(circleData.id, circleData.code, circleData.proName,
                        "", circleData.pCode, circleData.managementUser,
                        circleData.createUsername, circleData.createTime))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.select_circle_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping the circle area opens the circle picker, whose answer arrives in
        // onActivityResult.
        requireView().findViewById<FrameLayout>(R.id.edit_circle).setOnClickListener { selectCircle() }
        (requireView().findViewById<AppCompatSpinner>(R.id.sp_role)).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is checked against the current list, so an empty or shorter list
                // cannot cause an index error.
                val roleList = viewModel.circleRoleList.value ?: emptyList()
                if (roleList.isNotEmpty() && position < roleList.size) {
                    viewModel.updateSelectedRole(roleList[position])
                }
                // In role mode a chosen role is enough to allow returning. The user modes wait for
                // a user to be checked.
                if (useType == SELECT_ROLE_SINGLE) {
                    requireView().findViewById<Button>(R.id.btn_select).isEnabled = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        (requireView().findViewById<RecyclerView>(R.id.rv_user_list)).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<Button>(R.id.btn_select).setOnClickListener { returnSelected() }
        // Sets the starting state. With no users picked yet, the button starts disabled.
        requireView().findViewById<Button>(R.id.btn_select).isEnabled = selectedUserList.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the circle picker's request is handled here; other codes go to the base class.
        if (requestCode == REQUEST_SELECT_CIRCLE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra is treated as an empty array. Only the first returned circle is
                // used, and its pCode is set to null.
                val circlesJson: String = data?.getStringExtra(SelectCircle.EXTRA_SELECTED_DATA) ?: "[]"
                val circles = JSON.parseArray(circlesJson, CircleOrRole::class.java)
                if (circles.size > 0) {
                    viewModel.updateSelectedCircle(circles[0].let {
                        Circle(it.id, it.code, it.proName, "", null,
                                it.managementUser, it.createUsername, it.createTime)
                    })
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 选择的圈子下拉框中的数据变化回调
     */
    private fun circleRoleListChanged(roleList: List<Role>) {
        // A new adapter is built each time the role list changes. Both the closed view and the
        // drop-down rows show roleName.
        requireView().findViewById<AppCompatSpinner>(R.id.sp_role).adapter = object : ArrayAdapter<Role>(context, android.R.layout.simple_list_item_1, roleList) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                if (view is TextView) {
                    val item = getItem(position)
                    view.text = item?.roleName
                }

                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                if (view is TextView) {
                    val item = getItem(position)
                    view.text = item?.roleName
                }
                return view
            }
        }
        // The role passed by id (the by-role modes) stays shown instead of the first.
        requireView().findViewById<AppCompatSpinner>(R.id.sp_role).setSelection(maxOf(0, roleList.indexOfFirst { it.id == arguments?.getInt(EXTRA_DATA_ID) }))
        // The role section is hidden when the circle has no roles.
        requireView().findViewById<LinearLayout>(R.id.edit_role).visibility = if (roleList.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun roleUserListChanged(userList: List<ErpUser>) {
        // Rebuilds each row's selected flag from selectedUserList by userId, because reloaded rows
        // may be new objects. Example: if userId 7 was picked before, the fresh row with userId 7
        // is checked again.
        for (item in userList) {
            item.selected = false
            for (sItem in selectedUserList) {
                if (item.userId == sItem.userId) {
                    item.selected = true
                }
            }
        }
        // The callback gets the adapter position and indexes the userList captured here.
        requireView().findViewById<RecyclerView>(R.id.rv_user_list).adapter = SelectUserAdapter(userList, { position, isSelected ->
            val item = userList[position]

            // In single-user mode at most one user stays selected: when a new user is checked, the
            // earlier pick is dropped from the list and every row's flag is cleared before this
            // item is added.
            if (useType == SELECT_USER_SINGLE && isSelected && !item.selected) {
                selectedUserList.clear()
                for (uItem in userList) {
                    uItem.selected = false
                }
                val rvUserList = requireView().findViewById<RecyclerView>(R.id.rv_user_list)
                // The refresh is posted so it runs after the current checkbox callback rather than
                // inside it.
                rvUserList.post { rvUserList.adapter?.notifyDataSetChanged() }
            }
            // This is set after the clearing above, so the new pick keeps its mark.
            item.selected = isSelected

            // Any entry with the same userId is removed first and re-added only if checked, so the
            // list never holds duplicates. The break stops the loop straight after removal, so it
            // never keeps iterating a changed list. Example: unchecking user 7 removes the entry
            // and adds nothing.
            for (sItem in selectedUserList) {
                if (sItem.userId == item.userId) {
                    selectedUserList.remove(sItem)
                    break
                }
            }

            if (isSelected)
                selectedUserList.add(item)

            // Enabled while at least one user is picked.
            requireView().findViewById<Button>(R.id.btn_select).isEnabled = selectedUserList.size > 0
        })
        // The user list is hidden when the role has no users.
        requireView().findViewById<LinearLayout>(R.id.edit_user_list).visibility = if (userList.isEmpty()) View.GONE else View.VISIBLE
    }

    private class UserItemVH(parent: ViewGroup, private val onItemSelectChanged: (position: Int, isSelected: Boolean) -> Unit) : BaseViewHolder<ErpUser>(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_select_user, parent, false)) {

        init {
            // The listener is attached once per holder and reports the holder's current adapter
            // position, not the position at bind time.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).setOnCheckedChangeListener { _, isChecked ->
                onItemSelectChanged.invoke(adapterPosition, isChecked)
            }
        }

        override fun bindData(data: ErpUser?) {

            // Falls back to the default round head icon when there is no picture URL.
            ImageLoaderUtil.loadCircleImage(data?.headPictureUrl, itemView.findViewById<AppCompatImageView>(R.id.iv_item_circle_select_user), R.drawable.icon_user_head_default_round)
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_circle_select_user).text = data?.username
            // The checkbox tag holds the bound position.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).tag = adapterPosition
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).visibility = View.VISIBLE
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).isChecked = data != null && data.selected
        }

    }

    private class SelectUserAdapter(dataList: List<ErpUser>, private val onItemSelectChanged: (position: Int, isSelected: Boolean) -> Unit) : StaticItemsRVAdapter<ErpUser, UserItemVH>(dataList) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemVH {
            // Every holder shares the one callback given to the adapter.
            return UserItemVH(parent, onItemSelectChanged)
        }

    }

    /**
     * 返回选中的用户、圈子以及角色
     */
    private fun returnSelected() {
        // Serialized with fastjson. An empty selection becomes an empty JSON array.
        val selectedUserJsonStr = JSON.toJSONString(selectedUserList)
        // The callers read the circle and role as CircleOrRole, whose name key is "ProName".
        val selectedCircleJsonStr = JSON.toJSONString(viewModel.selectedCircle.value?.let { (JSON.toJSON(it) as JSONObject).apply { put("ProName", it.circleName) } })
        val selectedRoleJsonStr = viewModel.selectedRole.value?.let { (JSON.toJSON(it) as JSONObject).apply { put("ProName", it.roleName) }.toJSONString() }
        // The result carries the circle (null when none is chosen), the role when present, and the
        // user list.
        val retDo = Intent()
        retDo.putExtra(EXTRA_SELECTED_CIRCLE, selectedCircleJsonStr)
        // With no role chosen (the user modes) the role extra is left out.
        if (selectedRoleJsonStr != null) retDo.putExtra(EXTRA_SELECTED_ROLE, selectedRoleJsonStr)
        retDo.putExtra(EXTRA_SELECTED_USER_LIST, selectedUserJsonStr)
        // Nothing is sent if the fragment is no longer attached to an activity.
        activity?.setResult(Activity.RESULT_OK, retDo)
        activity?.finish()
    }

    private fun selectCircle() {
        val bundle = Bundle()
        // Asks the picker for exactly one circle.
        bundle.putInt(SelectCircle.EXTRA_USE_TYPE, SelectCircle.USE_TYPE_SELECT_CIRCLE_SINGLE)

        // The host activity loads the fragment named in the extras and passes it the args bundle.
        val intent = Intent(activity, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SelectCircle::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.select_circle))
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_SELECT_CIRCLE)
    }

    companion object {

        private val TAG = SelectRoleOrUser::class.java.simpleName

        const val EXTRA_CIRCLE_DATA = "com.yx.EXTRA_CIRCLE_DATA"
        const val EXTRA_USE_TYPE = "com.yx.EXTRA_USE_TYPE"
        const val EXTRA_DATA_ID = "com.yx.EXTRA_DATA_ID"
        const val EXTRA_SELECTED_USER_LIST = "com.yx.EXTRA_SELECTED_USER_LIST"
        const val EXTRA_SELECTED_CIRCLE = "com.yx.EXTRA_SELECTED_CIRCLE"
        const val EXTRA_SELECTED_ROLE = "com.yx.EXTRA_SELECTED_ROLE"

        /**
         * Use type values, passed in under EXTRA_USE_TYPE.
         */
        const val SELECT_USER_SINGLE = 1
        const val SELECT_USER_MULTI = 2
        const val SELECT_ROLE_SINGLE = 3
        const val SELECT_USER_BY_ROLE_SINGLE = 4
        const val SELECT_USER_BY_ROLE_MULTI = 5

        /**
         * Request code matched in onActivityResult to tell the circle picker's answer from other
         * results.
         */
        private const val REQUEST_SELECT_CIRCLE = 1

    }

}
