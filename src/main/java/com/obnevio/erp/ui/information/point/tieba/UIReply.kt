/*
 * Lets the user write a reply with text and pictures to a TiebaModel passed in as JSON, and saves
 * it through a ReplyFragmentViewModel scoped to the activity. onCreate reads the arguments, passes
 * the reply type and creator to the view model, and observes enableSave and errorMessage.
 * onViewCreated wires up the picture grid, the text watcher and the OK button. Chosen photos come
 * back through onActivityResult and are placed before the "+" tile. uploadData sends the image
 * list, calls saveReply, and finishes the activity 1.5 s after a success.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.text.SimpleTextWatcher
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.viewmodel.ReplyFragmentViewModel

class UIReply : BaseFragment() {
    companion object {
        /**
         * Argument keys: REPLY_DATA holds the JSON model, REPLY_TYPE an Int and REPLY_CREATE_MAN a
         * String.
         */
        val REPLY_DATA = "REPLY_DATA"
        val REPLY_TYPE = "REPLY_TYPE"
        val REPLY_CREATE_MAN = "REPLY_CREATE_MAN"
        val REPLY_TYPE_0 = 0
        val REPLY_TYPE_1 = 1
    }

    /**
     * Picture tiles shown by the adapter, which receives this same list, so every change here
     * needs a matching notify call.
     */
    private val imageList = ArrayList<EditablePicModel>()
    /**
     * Paths already added, used to skip photos picked again in a later selection.
     */
    private val pic = ArrayList<String>()

    private lateinit var model: TiebaModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // REPLY_DATA must be present, because arguments!! throws when there are no arguments.
        model = JSON.parseObject(arguments!!.getString(REPLY_DATA), TiebaModel::class.java)

        // arguments is already known to be non-null here, so a missing REPLY_TYPE gives -1 and the
        // ?: 0 branch is not reached.
        val replyType = (arguments?.getInt(REPLY_TYPE, -1) ?: 0)
        val replyCreateMan = arguments!!.getString(REPLY_CREATE_MAN, "")
        viewModel.updateReplyTypeAndCreateMan(replyType, replyCreateMan)

        viewModel.enableSave.observe(this, Observer<Boolean> { enable ->
            val replyOk = requireView().findViewById<Button>(R.id.reply_ok)
            replyOk.isEnabled = enable
        })

        viewModel.errorMessage.observe(this, Observer<String> { message ->
            Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.ui_appeal_reply, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "+" tile is added first, and chosen photos are inserted at index 0, so it always
        // stays last in the grid.
        imageList.add(EditablePicModel("+", false, false))

        requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter = SelectPictureAdapter(imageList, true, this)
        requireView().findViewById<RecyclerView>(R.id.reply_pic).layoutManager = GridLayoutManager(context, 3)

        requireView().findViewById<Button>(R.id.reply_ok).setOnClickListener {
            uploadData()
        }

        val switchIsAnon = requireView().findViewById<Switch>(R.id.switch_is_anon)
        // The anonymous-posting switch is hidden on this screen.
        switchIsAnon.visibility = View.GONE

        requireView().findViewById<EditText>(R.id.et_reply_content).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole current text to the view model on each change.
                viewModel.updateReplyContent(s.toString())
            }
        })

        val replyOk = requireView().findViewById<Button>(R.id.reply_ok)
        // Sets the button from the current value right away, before the observer registered in
        // onCreate delivers anything.
        replyOk.isEnabled = (viewModel.enableSave.value == true)
    }

    /**
     * Scoped to the activity, so any fragment in the same activity that asks for it gets the same
     * instance.
     */
    private val viewModel: ReplyFragmentViewModel by lazy {
        ViewModelProviders.of(activity!!).get(ReplyFragmentViewModel::class.java)
    }

    fun uploadData() {
        val replyOk = requireView().findViewById<Button>(R.id.reply_ok)
        // Disabled while saving to block a second tap.
        replyOk.isEnabled = false
        Snackbar.make(requireView(), "保存回复...", Snackbar.LENGTH_INDEFINITE).show()

        viewModel.updateImageList(imageList)
        viewModel.saveReply(model).observe(this, Observer<Boolean> { success ->
            if (success) {
                Snackbar.make(requireView(), "回复成功", Snackbar.LENGTH_SHORT).show()
                exitDelay(1500)
            } else {
                Snackbar.make(requireView(), "回复失败, 请重试", Snackbar.LENGTH_SHORT).show()
                // On failure the button goes back to what enableSave allows, which is not always
                // enabled.
                replyOk.isEnabled = (viewModel.enableSave.value == true)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SelectPictureAdapter.SELECT_PICTURE) {
                val selectedPhotos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                if (selectedPhotos != null && selectedPhotos.isNotEmpty()) {
                    val list = ArrayList<EditablePicModel>()
                    // For example, picking [a, b] after a is already present adds only b.
                    selectedPhotos.filter { !pic.contains(it) }.forEach {
                        list.add(EditablePicModel(it, false, false))
                        pic.add(it)
                    }

                    if (list.isNotEmpty()) {
                        this.imageList.addAll(0, list)
                        // The range matches the insertion at index 0, so the existing tiles shift
                        // down by list.size.
                        requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter?.notifyItemRangeInserted(0, list.size)
                    }
                }
            }
        }
    }

    private fun exitDelay(delay: Long) {
        // The delay lets the success snackbar show before the activity closes.
        Handler().postDelayed(
                {
                    activity?.finish()
                },
                delay)
    }
}
