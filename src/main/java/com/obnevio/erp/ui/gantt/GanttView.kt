/*
 * Draws a one-month Gantt chart. A header row has one cell per day, and a RecyclerView shows one
 * row per user: the user's name, then a colored cell for each section. Every cell is defaultWidth
 * pixels per day, so row cells line up with header columns. setTime fixes the header's first day
 * and stores startTime, which onBindView reads to size each row's leading blank cell; rows already
 * bound keep their old offset until they are rebound. setModels, setModel, delete and deleteAll
 * change the models list that the adapter reads directly, then notify it.
 */
package com.obnevio.erp.ui.gantt

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import java.util.Calendar

class GanttView @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,
                                          defStyleAttr: Int = -1) : ContentFrameLayout(context, attrs, defStyleAttr) {

	/**
	 * The adapter holds this same list object, so changes made here are what it renders after each
	 * notify call.
	 */
	val models = mutableListOf<GanttViewModel>()

	private val adapter = Adapter(models)

	/**
	 * Pixel width of one day column, shared by header cells, spacers and section bars.
	 */
	private val defaultWidth by lazy {
		context.resources.getDimensionPixelSize(R.dimen.size120)
	}

	/**
	 * Receives the userId of the clicked row.
	 */
	var onItemClick: (String) -> Unit = {}


	private var headerMonth: AppCompatTextView? = null
	private var headerMonthLayout: LinearLayoutCompat? = null

	init {
		val rootView = LayoutInflater.from(context).inflate(R.layout.gantt_view,this)
		headerMonth = rootView.findViewById(R.id.tvGanttMonth)
		headerMonthLayout = rootView.findViewById(R.id.llGanttHeader)

		val ganttList = rootView.findViewById<RecyclerView>(R.id.ganttList)
		ganttList.adapter = adapter
		val calendar = Calendar.getInstance()
		// setTime takes seconds, so the header starts at today until it is set again.
		setTime(calendar.timeInMillis / 1000)

	}

	/**
	 * The header row is hidden whenever there are no rows to align with.
	 */
	fun setModels(models: List<GanttViewModel>) {
		if (models.isEmpty()) {
			headerMonthLayout?.visibility = View.GONE
		} else {
			headerMonthLayout?.visibility = View.VISIBLE
		}
		this.models.clear()
		this.models.addAll(models)
		adapter.notifyDataSetChanged()
	}

	/**
	 * Appends one row and notifies only that last position, leaving existing rows unbound.
	 */
	fun setModel(model: GanttViewModel) {
		headerMonthLayout?.visibility = View.VISIBLE
		this.models.add(model)
		adapter.notifyItemInserted(models.size - 1)
	}

	fun delete(position: Int) {
		// Positions at or past the end are ignored.
		if (models.isEmpty() || models.size <= position) return
		models.removeAt(position)
		adapter.notifyItemRemoved(position)
	}

	fun deleteAll() {
		this.models.clear()
		adapter.notifyDataSetChanged()
	}

	private var startTime = 0L

	// ts is in seconds; the header shows the remaining days of that month
	fun setTime(ts: Long) {
		// Stored in milliseconds; any value above zero makes onBindView measure offsets from the
		// header's first day instead of day 1.
		this.startTime = ts * 1000
		val start = Calendar.getInstance()
		start.timeInMillis = this.startTime
		val month = start.get(Calendar.MONTH) + 1
		headerMonth?.text = ""
		headerMonthLayout?.removeAllViews()
		// For example, a timestamp on the 28th of a 31-day month gives four cells, 28 through 31,
		// labelled month-day.
		for (i in start.get(Calendar.DAY_OF_MONTH)..start.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			headerMonthLayout?.addView(createCell(Color.TRANSPARENT,defaultWidth,"${month}-${i}"))
		}
	}


	fun createCell(color: Int, width: Int, text: String = ""): AppCompatTextView {
		val item = AppCompatTextView(context).also {
			it.text = text
			it.textSize = 14f
			it.setTextColor(Color.BLACK)
			it.gravity = Gravity.CENTER
		}
		item.setBackgroundColor(color)
		val lp = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
		item.layoutParams = lp
		return item
	}

	/**
	 * Only the day-of-month fields are compared; for example, start day 5 and end day 8 give 3 ×
	 * defaultWidth, and the same day gives one column.
	 */
	private fun getWidthByTimestamp(position: Int, s: Long, e: Long): Int {
		val start = Calendar.getInstance()
		start.timeInMillis = s * 1000
		val end = Calendar.getInstance()
		end.timeInMillis = e * 1000
		val difference = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH)
		return if (difference == 0) defaultWidth else difference * defaultWidth
	}

	/**
	 * Maps a section type to its fill color; any other type is white.
	 */
	private fun getColor(type: Int): Int {
		return when (type) {
			1 -> Color.GREEN
			2 -> Color.GRAY
			3 -> Color.RED
			else -> Color.WHITE
		}
	}

	inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
		private val ganttView = itemView.findViewById<LinearLayoutCompat>(R.id.cvGanttView)
		private val name = itemView.findViewById<AppCompatTextView>(R.id.tvGanttName)

		fun onBindView(model: GanttViewModel) {
			name.text = model.username ?: ""
			val list = model.sectionSub
			ganttView.removeAllViews()
			// A user with no sections shows only the name.
			if (list.isNullOrEmpty()) return
			// Sorts the model's own list in place, so list[0] is the earliest section.
			if (list.size > 1) {
				list.sortBy {
					it.startDateStamp
				}
			}
			val startSub = list[0]


			val calendar = Calendar.getInstance()
			calendar.timeInMillis = startSub.startDateStamp * 1000
			val startDay = calendar.get(Calendar.DAY_OF_MONTH)

			// The offset is the first section's day minus the header's first day; for example,
			// header day 10 and section day 14 give a 4-column white spacer, and zero or negative
			// gives none.
			if (startTime > 0) {
				val headerStartDate = Calendar.getInstance()
				headerStartDate.timeInMillis = startTime
				val s = startDay - headerStartDate.get(Calendar.DAY_OF_MONTH)
				if (s > 0) {
					val item = createCell(Color.WHITE,s * defaultWidth)
					ganttView.addView(item)
				}
			} else if (startDay > 1){
				val item = createCell(Color.WHITE,(startDay - 1) * defaultWidth)
				ganttView.addView(item)
			}

			// Sections are added back to back in start order, with no spacer between them.
			list.forEachIndexed { index, section ->
				val item = createCell(getColor(section.type),getWidthByTimestamp(index, section.startDateStamp,section.endDateStamp))
				item.gravity = Gravity.START or Gravity.CENTER_VERTICAL
				item.setPadding(2, 2, 2, 2)
				// Only type 1 sections get a label listing their tasks.
				item.text = if (section.type == 1) getTaskName(section.startDateStamp,
						section.endDateStamp,model.taskSub) else ""
				ganttView.addView(item)
			}
		}

		/**
		 * Keeps tasks whose span from StartTimeStamp to StartTimeStamp + Duration lies inside
		 * start..end, skips empty names, and joins the rest one per line.
		 */
		private fun getTaskName(start: Long, end: Long, model: List<TaskSub>?): String {
			val models = mutableListOf<String>()
			model?.forEach {
				val ps = it.StartTimeStamp
				val pe = it.StartTimeStamp + it.Duration
				if (ps >= start && pe <= end) {
					if (!TextUtils.isEmpty(it.ProName)) {
						models.add(it.ProName!!)
					}
				}
			}
			return models.joinToString("\n")
		}
	}

	inner class Adapter(val models: List<GanttViewModel>) : RecyclerView.Adapter<Holder>() {

		var onLoadMore: () -> Unit = {}
		var hasMore: Boolean = false

		override fun onViewAttachedToWindow(holder: Holder) {
			// Calls onLoadMore when the last row is attached and hasMore is set.
			if (hasMore && holder.adapterPosition == itemCount - 1) {
				onLoadMore.invoke()
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
			val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_gantt_view, parent, false)

			return Holder(rootView)
		}

		override fun onBindViewHolder(holder: Holder, position: Int) {
			holder.onBindView(models[position])
			holder.itemView.setOnClickListener {
				// Reading the position at click time follows rows that moved after binding.
				val pos = holder.adapterPosition
				if (pos != RecyclerView.NO_POSITION) {
					onItemClick(models[pos].userId!!)
				}
			}
		}

		override fun getItemCount(): Int {
			return models.size
		}
	}


	/**
	 * Fields are filled from the capitalised JSON keys; stamps are in seconds because the view
	 * multiplies them by 1000.
	 */
	data class GanttViewModel(
			@JSONField(name = "HeadPic")
			var headPic: String? = "",
			@JSONField(name = "UserId")
			var userId: String? = "",
			@JSONField(name = "UserName")
			var username: String? = "",
			@JSONField(name = "StartTime")
			var startTime: String? = "",
			@JSONField(name = "SectionSub")
			var sectionSub: MutableList<SectionSub>? = mutableListOf(),
			@JSONField(name = "TaskSub")
			var taskSub: MutableList<TaskSub>? = mutableListOf()
	)

	data class SectionSub(
			@JSONField(name = "StartDateStamp")
			var startDateStamp: Long = 0,
			@JSONField(name = "EndDateStamp")
			var endDateStamp: Long = 0,
			@JSONField(name = "Type")
			var type: Int = 1
	)

	/**
	 * Duration is added straight to StartTimeStamp, so both use the same unit.
	 */
	data class TaskSub(
			var Duration: Long = 0, // 任务时长
			var StartTimeStamp: Long = 0,
			var ProName: String? = ""
	)


}
