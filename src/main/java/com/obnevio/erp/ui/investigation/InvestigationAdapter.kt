/*
 * Shows a questionnaire as a RecyclerView list with one row per QuestionModel. getItemViewType
 * picks a view type for each question, and onCreateViewHolder inflates the matching holder. Each
 * holder's bindView fills in the title and the options, and shows the question's pictures in a
 * nested three-column grid through PhotoAdapter. The user's choice is written straight into the
 * model's userAnswer list, and each bind reads the checked state back from that list, so answers
 * survive view recycling and can be read from the same models later.
 */
package com.obnevio.erp.ui.investigation

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.QuestionModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

/**
 * 项目描述：问卷调查
 */
class InvestigationAdapter(private val models: List<QuestionModel>) : RecyclerView.Adapter<InvestigationAdapter.InvestigationHolder>() {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder matches to pick a
     * layout.
     */
    companion object {
        private const val SINGLE = 1
        private const val JUDGMENT = 4
    }

    override fun getItemViewType(position: Int): Int {
        // Judgment questions are shown with the single-choice layout as well
        return when (models[position].questionType) {
            "0004" -> SINGLE
            else -> SINGLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvestigationHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // JUDGMENT gets the layout with two fixed buttons. Any other view type gets the
            // single-choice layout, whose options are built at bind time.
            JUDGMENT -> JudgmentHolder(inflater.inflate(R.layout.rv_investigation_judgment, parent, false))
            else -> SingleHolder(inflater.inflate(R.layout.rv_investigation_single, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: InvestigationHolder, position: Int) {
        holder.bindView(models[position])
    }

    /**
     * Base holder that sets the title. Subclasses call super.bindView first. tv_question_title
     * must exist in every row layout because it is looked up when the holder is constructed.
     */
    open class InvestigationHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: AppCompatTextView = itemView.findViewById(R.id.tv_question_title)

        open fun bindView(model: QuestionModel) {

            title.text = model.titleModel.content
        }

        private fun getTypeName(type: String): String {
            return when (type) {
                "0004" -> "判断题"
                else -> "单选题"
            }
        }
    }

    class SingleHolder(view: View) : InvestigationHolder(view) {
        private val imageList: RecyclerView = itemView.findViewById(R.id.rv_image_list)
        val layout: RadioGroup = itemView.findViewById(R.id.rg_question_layout)

        override fun bindView(model: QuestionModel) {
            super.bindView(model)
            // Holders are reused across questions, so buttons from an earlier bind must be removed
            // here or the options would pile up.
            layout.removeAllViews()
            for (model1 in model.optionList) {
                val button = AppCompatRadioButton(itemView.context)
                button.text = String.format("%s、%s", model1.optionKey, model1.content)
                // A click replaces userAnswer with this single key, so at most one answer is
                // stored. A null optionKey is stored as an empty string.
                button.setOnClickListener {
                    layout.clearCheck()
                    model.userAnswer.clear()
                    model.userAnswer.add(model1.optionKey ?: "")
                    // clearCheck has just unchecked every button in the group, so this sets the
                    // clicked one checked again from the model.
                    button.isChecked = model.userAnswer.contains(model1.optionKey)
                }
                // Restores the saved choice when a recycled row is bound again.
                button.isChecked = model.userAnswer.contains(model1.optionKey)
                layout.addView(button)
            }
            val imageList = model.titleModel.imageList
            if (imageList.isNullOrEmpty()) {
                this.imageList.visibility = View.GONE
            } else {
                this.imageList.visibility = View.VISIBLE
                // A new PhotoAdapter is attached on every bind because the picture list differs
                // from question to question.
                this.imageList.adapter = PhotoAdapter(imageList)
                this.imageList.layoutManager = GridLayoutManager(itemView.context, 3)
            }
        }
    }

    class JudgmentHolder(view: View) : InvestigationHolder(view) {
        private val yes: AppCompatRadioButton = itemView.findViewById(R.id.rb_question_yes)
        private val no: AppCompatRadioButton = itemView.findViewById(R.id.rb_question_no)

        /**
         * The first option labels the yes button and the last labels the no button. An empty
         * optionList makes first() throw, and a single option fills both buttons.
         */
        override fun bindView(model: QuestionModel) {
            super.bindView(model)
            val optionList = model.optionList
            val option1 = optionList.first()
            val option2 = optionList.last()
            yes.text = String.format("%s、%s", option1.optionKey, option1.content)
            yes.isChecked = model.userAnswer.contains(option1.optionKey)
            no.text = String.format("%s、%s", option2.optionKey, option2.content)
            no.isChecked = model.userAnswer.contains(option2.optionKey)
        }
    }

    private class PhotoAdapter(private val photos: List<String>) : RecyclerView.Adapter<PhotoHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            return PhotoHolder(LayoutInflater.from(parent.context).inflate(R.layout.pic_item, parent, false))
        }

        override fun getItemCount(): Int {
            return photos.size
        }

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            holder.bindView(photos[position])
        }
    }

    private class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.iv_image)
        private val ivPlay: ImageView = view.findViewById(R.id.iv_play)
        private val btnDelete: ImageButton = view.findViewById(R.id.btn_delete)
        /**
         * The tile size is computed once per holder on its first bind. For example, a screen 1080
         * px wide gives 1080 / 4.5 = 240 px square tiles.
         */
        private var size = 0

        fun bindView(pic: String) {
            if (size == 0) {
                val widthPixels = itemView.resources.displayMetrics.widthPixels
                size = (widthPixels / 4.5f).toInt()
            }
            ivPlay.visibility = View.GONE
            btnDelete.visibility = View.GONE
            // If the view has no layout params yet, new ones are created so the width and height
            // can still be forced to size.
            val layoutParams = imageView.layoutParams ?: ViewGroup.LayoutParams(size, size)
            layoutParams.width = size
            layoutParams.height = size
            imageView.layoutParams = layoutParams
            ImageLoaderUtil.loadImage(pic, imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            // A tap opens the large-picture view with a one-item list at index 0. An empty path
            // does nothing.
            imageView.setOnClickListener {
                if (!TextUtils.isEmpty(pic)) {
                    val list = ArrayList<String>()
                    list.add(pic)
                    val intent = IntentHelper.scanLargePic(itemView.context, list, 0)
                    itemView.context.startActivity(intent)
                }
            }
        }
    }
}
