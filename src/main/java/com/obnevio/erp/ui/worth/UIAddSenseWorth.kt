/*
 * A form fragment for filling in one rule-violation entry: a partner, a date, an event text and a
 * list of rules. It then hands the entry back to the hosting activity as JSON. onCreate parses any
 * prior entry from the "WorkSubList" argument into entity, and bindView then copies entity into
 * the views and wires the click handlers. The user, date and text pickers write straight into
 * entity fields, while rules live in models, a list shared with the Adapter. submit runs
 * checkParams, which also serializes models into attr6, before setting the result and finishing
 * the activity.
 */
package com.obnevio.erp.ui.worth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.bundleOf
import org.json.JSONArray

class UIAddSenseWorth : BaseFragment() {

    /**
     * Read lazily from the "enable" argument. It drives the send button's visibility, the
     * adapter's extra add row, and whether the picker methods do anything; missing arguments make
     * the !! throw.
     */
    private val editable by lazy {
        arguments!!.getBoolean("enable")
    }

    /**
     * Holds what is returned: attr5 is the user id, attr9 the user name, attr7 the date in Unix
     * seconds as a string, attr8 the event text, and attr6 a JSON array of rules.
     */
    private var entity = ExtraEntity()

    /**
     * The same list object is passed to Adapter, so changes made by the fragment or by the
     * adapter's delete appear in both places.
     */
    private val models = arrayListOf<String>()

    /**
     * Lazy, so it is built on first use, after arguments can be read; its callback opens the rule
     * picker when the add row is tapped.
     */
    private val adapter by lazy {
        Adapter(models, editable) {
            selectRule()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty default means no prior entry, so entity keeps its fresh default.
        val str = arguments!!.getString("WorkSubList", "")
        if (!TextUtils.isEmpty(str)) {
            entity = JSON.parseObject(str, ExtraEntity::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_add_sense_of_worth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView()
    }

    private fun bindView() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_worth_user).setOnClickListener {
            selectUser()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_worth_time).setOnClickListener {
            selectTime()
        }

        requireView().findViewById<AppCompatTextView>(R.id.et_worth_info).setOnClickListener {
            inputInfo()
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_worth_send).visibility = if (editable) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatButton>(R.id.btn_worth_send).setOnClickListener {
            submit()
        }

        //回显
        requireView().findViewById<AppCompatTextView>(R.id.tv_worth_user).text = entity.attr9
        requireView().findViewById<AppCompatTextView>(R.id.et_worth_info).text = entity.attr8

        // attr7 is stored in seconds, so it is multiplied by 1000 for Date; for example "86400"
        // becomes 86400000 ms.
        if (!TextUtils.isEmpty(entity.attr7)) {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val dateString = formatter.format(Date(entity.attr7.toLong() * 1000))
            requireView().findViewById<AppCompatTextView>(R.id.tv_worth_time).text = dateString
        }

        // A non-empty attr6 replaces the whole contents of models with the parsed strings.
        if (!TextUtils.isEmpty(entity.attr6)) {
            val rules = JSON.parseArray(entity.attr6, String::class.java)
            models.clear()
            models.addAll(rules)
        }

        // The adapter is attached after models is filled, so the first layout already shows the
        // loaded rules.
        requireView().findViewById<RecyclerView>(R.id.rv_rule_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_rule_list).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * Positions 0 to size-1 are rules; when enable is true, one extra row at position size acts as
     * the add row. For example, 2 rules in edit mode give 3 items, with position 2 being the add
     * row.
     */
    private class Adapter(private val models: ArrayList<String>, private val enable: Boolean, private val addRule: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_selected_rule, parent, false))
            // Listeners are set once per holder, and adapterPosition is read at click time, so the
            // index stays correct after earlier rows are removed.
            holder.delete.setOnClickListener {
                delete(holder.adapterPosition)
            }
            holder.content.setOnClickListener {
                // Only the trailing add row calls addRule; in read-only mode that position never
                // exists, so taps do nothing.
                if (holder.adapterPosition == models.size) {
                    addRule()
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return if (enable) {
                models.size + 1
            } else {
                models.size
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is Holder -> {
                    // Holders are recycled, so the add row clears any rule text left from an
                    // earlier bind before showing its hint.
                    if (position == models.size) {
                        //添加
                        holder.delete.visibility = View.GONE
                        holder.content.text = ""
                        holder.content.hint = "添加违法规则"
                    } else {
                        //删除
                        holder.delete.visibility = if (enable) View.VISIBLE else View.GONE
                        holder.content.text = models[position]
                    }
                }
            }
        }

        private fun delete(position: Int) {
            // The bounds check drops NO_POSITION (-1) and the add row index.
            if (position >= 0 && position < models.size) {
                models.removeAt(position)
                // Later rows, including the add row, shift up by one.
                notifyItemRemoved(position)
            }
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val content = itemView.findViewById<AppCompatTextView>(R.id.tv_rule_content)
        val delete = itemView.findViewById<AppCompatImageView>(R.id.iv_delete)
    }

    private fun selectRule() {
        // The picked rules come back in onActivityResult under REQUEST_RULES.
        val intent = IntentHelper.startFragment(context, bundleOf(), UISelectWorthRoleList::class.java.name, "价值观")
        startActivityForResult(intent, REQUEST_RULES)
    }

    private fun selectUser() {
        if (!editable) {
            return
        }
        // The chosen contact comes back in onActivityResult under REQUEST_USER.
        val intent = IntentHelper.selectUser(context, true)
        startActivityForResult(intent, REQUEST_USER)
    }

    private fun selectTime() {
        if (!editable) {
            return
        }
        val cal = Calendar.getInstance()
        // The dialog opens on today's date.
        val dialog = DatePickerDialog(context, { _, year, month, dayOfMonth ->

            val dateStr = String.format("%d-%d-%d", year, month + 1, dayOfMonth)

            // The time is set to local midnight of the picked day; the month stays zero-based
            // here, unlike the display string, where month 0 is shown as 1. Integer division by
            // 1000 drops any leftover milliseconds.
            cal.set(year, month, dayOfMonth, 0, 0, 0)
            val unixTimeStamp = cal.timeInMillis / 1000

            entity.attr7 = unixTimeStamp.toString()

            requireView().findViewById<AppCompatTextView>(R.id.tv_worth_time)?.text = dateStr
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
        dialog.show()
    }

    private fun inputInfo() {
        if (!editable) {
            return
        }
        val content = requireView().findViewById<AppCompatTextView>(R.id.et_worth_info)?.text.toString()
        // The current text pre-fills the prompt; the callback stores the input in attr8 and
        // mirrors it on screen.
        context?.input("请输入具体事件", content, "", { input ->
            entity.attr8 = input

            requireView().findViewById<AppCompatTextView>(R.id.et_worth_info)?.text = input
        })
    }

    /**
     * Checks run in order (user, then rules, then time) and stop at the first missing one with a
     * toast. attr8 is not required.
     */
    private fun checkParams(): Boolean {
        if (TextUtils.isEmpty(entity.attr5)) {
            context?.run {
                Toast.makeText(this, "请选择伙伴", Toast.LENGTH_SHORT).show()
            }
            return false
        }

        if (models.isEmpty()) {
            context?.run {
                Toast.makeText(this, "请选择违反规则", Toast.LENGTH_SHORT).show()
            }
            return false
        } else {
            // Side effect: attr6 is refreshed from models here, so submit always sends the current
            // rule list, including any deletions.
            entity.attr6 = JSONArray(models).toString()
        }

        if (TextUtils.isEmpty(entity.attr7)) {
            context?.run {
                Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show()
            }
            return false
        }

        return true
    }

    private fun submit() {
        if (checkParams()) {
            val intent = Intent().apply {
                // The whole entity is serialized under "data" for the calling activity.
                putExtra("data", JSON.toJSONString(entity))
            }
            activity?.run {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {
        /**
         * These codes tell the two picker results apart in onActivityResult.
         */
        const val REQUEST_USER = 0x00
        const val REQUEST_RULES = 0x01
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, leaving entity and the views unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_USER -> {
                    data?.run {
                        val result = getParcelableArrayListExtra<UserContact>("result_data")
                        // Only the first returned contact is used.
                        if (result.isNotEmpty()) {
                            val contact = result.first()
                            entity.attr5 = contact.userId
                            entity.attr9 = contact.username
                            requireView().findViewById<AppCompatTextView>(R.id.tv_worth_user)?.text = contact.username
                        }
                    }
                }
                REQUEST_RULES -> {
                    data?.run {
                        val result = getStringArrayListExtra("selected")
                        // Merges the new rules into models, skipping duplicates and keeping
                        // existing order; for example, [A,B] plus selected [B,C] gives [A,B,C].
                        result.forEach {
                            if (!models.contains(it)) {
                                models.add(it)
                            }
                        }
                        // A full refresh is used because several rows may have been appended at
                        // once.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
