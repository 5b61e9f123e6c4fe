/*
 * Builds a form screen for creating or editing a document record with a name, description,
 * creator, directory, password and rights level, and sends it through ExcelFileRepository.
 * onCreate either parses the model from the "key-data" argument as JSON or starts a fresh model
 * filled with the current user as creator. It then sets hasPermission by comparing the creator id
 * with the current user code. onViewCreated copies the model into the views and wires the click
 * handlers; each editor writes its result into the model and mirrors it into the matching text
 * view. The menu send action runs checkParams, then updateFile or saveFile depending on docId.
 * Success on save, update or delete returns RESULT_OK and finishes the activity, and failure shows
 * a toast.
 */
package com.obnevio.erp.ui.excel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.repository.ExcelFileRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.alert
import org.json.JSONArray

/**
 * All screen state lives in model. Submit reads only from model plus the two rights radio buttons,
 * so any new editor must write into model, not just into a view.
 */
class UIAddExcelFile : BaseFragment() {

    /**
     * Set once in onCreate. It gates editing of the name, description, directory and rights, the
     * delete button's visibility, and checkParams.
     */
    private var hasPermission = false

    /**
     * Scoped to this fragment and created on first access, which is the first delete or submit.
     */
    private val repository: ExcelFileRepository by lazy {
        ViewModelProviders.of(this)
            .get(ExcelFileRepository::class.java)
    }

    /**
     * This default stands for a new document (docId 0). onCreate replaces it when the arguments
     * carry serialized data.
     */
    private var model: ExcelFileModel = ExcelFileModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = UserInfo.current(context)
        // A missing key yields an empty string, so the else branch below treats that case as
        // creating a new document.
        val dataString = arguments!!.getString("key-data", "") ?: ""
        if (!TextUtils.isEmpty(dataString)){
            model = JSON.parseObject(dataString, ExcelFileModel::class.java)
        }else{
            model.createUser?.username = info.userName
            model.createUser?.userId = info.userCode
            model.createUser?.headPic = info.headPic
        }
        // Runs after either branch. For a fresh model it compares the userId just copied from
        // info, so a new document counts as owned by the current user.
        hasPermission = model.createUser?.userId == info.userCode
        // Without this call onCreateOptionsMenu is not invoked and the send action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_add_excel_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_name).text = model.docName ?: ""
        requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_desc).text = model.description ?: ""
        requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_create).text = model.createUser?.username
        // A docId above zero marks an existing document. The directory and password rows are
        // hidden because updateFile sends neither field. At zero both rows show, since saveFile
        // sends them.
        if (model.docId > 0) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layout_excel_file_dir).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.layout_excel_file_password).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layout_excel_file_dir).visibility = View.VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.layout_excel_file_password).visibility = View.VISIBLE
        }
        // Any rights value other than 6 checks rb_level_1. A model holding 4, or some other value,
        // starts on the first level.
        if (model.rights != 6){
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_level_1).isChecked = true
        }else{
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_level_2).isChecked = true
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_level_1).isEnabled = hasPermission
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_level_2).isEnabled = hasPermission
        requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_name).setOnClickListener {
            fileName()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_desc).setOnClickListener {
            fileInfo()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_excel_file_delete).setOnClickListener {
            delete()
        }
        // Delete is shown only to the creator of an already saved document. A new one (docId 0)
        // has nothing on the server to remove.
        requireView().findViewById<AppCompatButton>(R.id.btn_excel_file_delete).visibility = if (hasPermission&&model.docId>0) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_dir).setOnClickListener {
            fileDir()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_password).setOnClickListener {
            password()
        }
    }

    /**
     * No hasPermission check here. The password row is only visible for new documents, where the
     * user is the creator.
     */
    private fun password() {
        val context = context ?: return
        context.input("请输入", "", "文件密码", {
            model.password = it
            requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_password).text = it
        })
    }

    private fun fileDir() {
        if (!hasPermission) return
        // directory is a list shared on UIExcelFilePager. When it is empty, the picker is skipped
        // and the user types a new name straight away.
        if (UIExcelFilePager.directory.isNotEmpty()) {
            // Leave out the "ungrouped" entry from the selectable directories
            val dirArray = UIExcelFilePager.directory.filter {
                it != "未分组"
            }.toList()
            val context = context ?: return
            context.alert {
                title = "选择目录"
                // The position indexes dirArray, the filtered copy, so it matches the shown items
                // even though the source list holds an extra entry.
                items(dirArray) {dialog, position ->
                    model.dirName = dirArray[position]
                    requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_dir).text = dirArray[position]
                }
                // Lets the user type a directory that is not yet in the list.
                positiveButton("新增") {
                    addFileDir()
                }
            }.show()
        } else {
            addFileDir()
        }
    }

    /**
     * A typed name is added to the shared directory list only if it is absent, so repeated entries
     * are not duplicated. It then becomes the model's dirName either way.
     */
    fun addFileDir() {
        val context = context ?: return
        context.input("请输入", "", "文件目录", {
            if (!UIExcelFilePager.directory.contains(it)) {
                UIExcelFilePager.directory.add(it)
            }
            model.dirName = it
            requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_dir).text = it
        })
    }

    private fun fileName() {
        if (!hasPermission) return
        // The current text is passed to input as the preset value, so the user edits the existing
        // name rather than retyping it.
        val hint = requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_name).text.toString()
        val context = context ?: return
        context.input("请输入", hint, "文件名称", {
            model.docName = it
            requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_name).text = it
        })
    }

    private fun fileInfo() {
        if (!hasPermission) return
        val hint = requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_desc).text.toString()
        val context = context ?: return
        context.input("请输入", hint, "文件描述", {
            model.description = it
            requireView().findViewById<AppCompatTextView>(R.id.tv_excel_file_desc).text = it
        })
    }

    /**
     * Observes with this fragment as lifecycle owner. A success result sets RESULT_OK so the
     * calling activity can react. A failure, or a null result, shows the server message or else
     * the generic requestError string.
     */
    private fun delete() {
        repository.deleteFile(model.docId).observe(this, Observer<RepoResult<Any>> { result ->
            if (result != null && result.isSuccess) {
                val intent = Intent()
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            } else {
                val context = context ?: return@Observer
                val text = result?.message ?: this.getString(R.string.requestError)
                val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
                toast.show()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // R.integer.actionSend serves as the item id, and onOptionsItemSelected matches it to
        // trigger submit.
        menu?.add(0, R.integer.actionSend, 0, R.string.actionSend)
            ?.setIcon(R.drawable.ic_check_gold_24dp)
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSend -> {
                submit()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Validates the form and also writes the selected rights into model, so it must run before
     * submit builds its request map. A non-creator or an empty docName fails with a toast and
     * returns false.
     */
    private fun checkParams(): Boolean {
        if (!hasPermission) {
            val context = context ?: return false
            val toast = Toast.makeText(context, "只有创建人才可以编辑", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        if (TextUtils.isEmpty(model.docName)) {
            val context = context ?: return false
            val toast = Toast.makeText(context, "文件名称必填", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }
        // rb_level_1 maps to 4 and rb_level_2 to 6. If neither is checked, model.rights keeps the
        // value it arrived with.
        if (requireView().findViewById<AppCompatRadioButton>(R.id.rb_level_1).isChecked){
            model.rights = 4
        }
        if (requireView().findViewById<AppCompatRadioButton>(R.id.rb_level_2).isChecked){
            model.rights = 6
        }
        return true
    }

    /**
     * An existing document (docId above zero) goes through updateFile with id, name, description
     * and rights. A new one goes through saveFile, which also carries the directory, password,
     * type and an empty JSONArray as CellList. Both paths handle the result the same way delete
     * does.
     */
    private fun submit() {
        if (checkParams()) {
            if (model.docId > 0) {
                // A null name or description is sent as an empty string, so the map never holds
                // null values.
                repository.updateFile(mapOf(
                    Pair("DocId", model.docId),
                    Pair("DocName", model.docName ?: ""),
                    Pair("Description", model.description ?: ""),
                    Pair("Rights" ,model.rights)
                )).observe(this, Observer<RepoResult<Any>> { result ->
                    if (result != null && result.isSuccess) {
                        val intent = Intent()
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else {
                        val context = context ?: return@Observer
                        val text = result?.message ?: this.getString(R.string.requestError)
                        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
            } else {
                // DirName and Password default to empty strings when the user never opened those
                // editors.
                repository.saveFile(mapOf(
                    "DocName" to  (model.docName ?: ""),
                    "Description" to (model.description ?: ""),
                    "DirName" to (model.dirName ?: ""),
                    "Password" to (model.password ?: ""),
                    "Rights" to model.rights,
                    "Type" to model.type,
                    "CellList" to JSONArray()
                )
                ).observe(this, Observer<RepoResult<Any>> { result ->
                    if (result != null && result.isSuccess) {
                        val intent = Intent()
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else {
                        val context = context ?: return@Observer
                        val text = result?.message ?: this.getString(R.string.requestError)
                        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
            }
        }
    }
}
