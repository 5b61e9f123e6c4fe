/*
 * Shows one gym equipment item and lets the user book time slots for it. A single request loads
 * the item's first record, then fills an image pager with picture addresses built from its file
 * names and a tabbed pager with one TimeFragment per reservation day. Each TimeFragment loads its
 * day's slots and keeps the ids the current user holds in hasSelected. Grid cells add ids to that
 * list or remove them when tapped, and the book button sends the list joined by commas. Both
 * fragments read their arguments with `!!`, so they must be created with an arguments bundle.
 */
package com.obnevio.erp.ui.gym

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.json.JSONObject

/**
 * 器材详情，并预约器材
 */
class UIGymDetail : AbsKotlinFragment() {

    /**
     * Argument keys for this fragment: EXTRA_ID holds the equipment id as an Int, and EXTRA_DATE
     * holds a day string that is matched against each day's ReservationStart.
     */
    companion object {
        val EXTRA_ID = "EXTRA_ID"

        val EXTRA_DATE = "EXTRA_DATE"
    }

    private var gymId: Int = 0
    /**
     * Stays empty when EXTRA_DATE is absent, and then it only matches a day whose ReservationStart
     * is also empty.
     */
    private var currentDate = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.ui_gym_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments bundle, and gives 0 if the key is missing.
        gymId = arguments!!.getInt(EXTRA_ID)
        currentDate = arguments!!.getString(EXTRA_DATE) ?: ""
        loadData()
    }

    private fun loadData() {
        showProgress()
        doRequest("OA_WorkWebService.ashx", GymApi.onSearchGymEquipmentById(gymId), object : BaseRequestCallback {

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }

            override fun onSuccess(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val dataArray = jsonObject.optJSONArray("Table")
                    // Only the first row of "Table" is used. If "Table" or "FileSub" is absent,
                    // the opt call returns null, and the call on it throws into the catch below.
                    val dataObject = dataArray.optJSONObject(0)
                    val images = dataObject.optJSONArray("FileSub")
                    val imageList = ArrayList<String>()
                    (0 until images.length())
                            .map {
                                images.optJSONObject(it)
                            }
                            .map {
                                it.optString("FileName")
                            }
                            .forEach {
                                // Each file name is appended to a fixed base address to form the
                                // image address.
                                imageList.add("http://cdn.example/$it")
                            }
                    requireView().findViewById<ViewPager>(R.id.vpGymDetailImage).adapter = ImageAdapter(imageList)
                    requireView().findViewById<ViewPager>(R.id.vpGymDetailImage).currentItem = 0

                    val timeList = dataObject.optJSONArray("GymReservation")
                    val models = ArrayList<TabModel>()

                    // One tab per day, up to and including the current date
                    for (index in 0 until timeList.length()) {
                        // Each day gives a tab titled by its "Name" and a bundle carrying the gym
                        // id and that day's ReservationStart.
                        val timeObject = timeList.optJSONObject(index)
                        val time = timeObject.optString("ReservationStart")
                        val bundle = Bundle()
                        bundle.putInt(TimeFragment.EXTRA_GYM_ID, gymId)
                        bundle.putString(TimeFragment.EXTRA_CURRENT, time)
                        val title = timeObject.optString("Name")
                        val className = TimeFragment::class.java.name
                        models.add(TabModel(className, title, bundle))

                        // The break comes after the add, so the matching day is the last tab. For
                        // days A, B, C and a current date equal to B, the tabs are A and B. With
                        // no match, every day gets a tab.
                        if (currentDate == time) {
                            break
                        }
                    }

                    // The child manager is used because these page fragments live inside this
                    // fragment.
                    requireView().findViewById<ViewPager>(R.id.vpGymDetailTimeList).adapter = VAdapter(childFragmentManager, models)
                    requireView().findViewById<ViewPager>(R.id.vpGymDetailTimeList).currentItem = 0
                    // Tab labels come from VAdapter.getPageTitle.
                    requireView().findViewById<TabLayout>(R.id.tlGymDetailTime).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpGymDetailTimeList))


                } catch (ex: Exception) {
                    // Needs the fragment still attached, because `context!!` throws otherwise.
                    snackBar(context!!, ex.message
                            ?: ex.localizedMessage)
                }
            }

        })
    }

    /**
     * Builds each page from the fragment class name and argument bundle stored in its TabModel.
     */
    inner class VAdapter(fm: FragmentManager, val data: List<TabModel>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            val model = data[position]
            return instantiate(context, model.className, model.bundle)
        }

        override fun getCount(): Int = data.size

        override fun getPageTitle(position: Int): CharSequence = data[position].title

        /**
         * The empty body skips the base class's removal, so page fragments stay with the manager
         * after they leave the screen.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        }

    }

    data class TabModel(val className: String, val title: String, val bundle: Bundle)

    /**
     * Creates one centre-cropped ImageView per address, and each ImageView is also the page's key
     * object.
     */
    inner class ImageAdapter(val images: ArrayList<String>) : PagerAdapter() {

        override fun getCount(): Int = images.size

        /**
         * Works because instantiateItem returns the view itself.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = ImageView(container.context)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            view.setBackgroundColor(ContextCompat.getColor(this@UIGymDetail.context!!, R.color.colorGrey200))
            ImageLoaderUtil.loadCropImage(images[position], view, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            view.setOnClickListener {
                // Passes the whole list and the tapped index, so the viewer can start at that
                // picture.
                val intent = IntentHelper.scanLargePic(context, images, position)
                startActivity(intent)
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

    }

    /**
     * Shows one day's time slots in a five-column grid and books the selected ones for that day
     * and gym.
     */
    class TimeFragment : AbsKotlinFragment() {

        companion object {
            val EXTRA_CURRENT = "EXTRA_CURRENT"
            val EXTRA_GYM_ID = "EXTRA_GYM_ID"
        }

        var sId = 0
        /**
         * Holds the ids of slots held by the current user, whether they came from the server or
         * from taps. It is cleared at the start of every load.
         */
        private val hasSelected = mutableListOf<Int>()
        var currentDate = ""
        /**
         * The same list instance is handed to the adapter, so loads refill it in place and never
         * replace it.
         */
        private val models = mutableListOf<Reservation>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.ui_gym_detail_time, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            currentDate = arguments!!.getString(EXTRA_CURRENT) ?: ""
            sId = arguments!!.getInt(EXTRA_GYM_ID)
            requireView().findViewById<RecyclerView>(R.id.rvGymTimeList).adapter = object : AbsRecyclerViewAdapter<Reservation>(models) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<Reservation> {
                    val inflater = LayoutInflater.from(parent.context)
                    return ReservationHolder(inflater.inflate(R.layout.item_gym_detail, parent, false))
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rvGymTimeList).layoutManager = GridLayoutManager(context, 5)
            requireView().findViewById<Button>(R.id.btnGymOrder).setOnClickListener {
                // Nothing is sent while no slot is selected.
                if (hasSelected.isEmpty()) {
                    context?.let { snackBar(it, "请选择时间段") }
                    return@setOnClickListener
                }
                AlertDialogUtils.showConfirmDialog(context!!, "你确定要预约吗？", {
                    // For ids [3, 7] the builder holds "3,7,", and deleteCharAt drops the trailing
                    // comma to give "3,7". The guard above keeps the builder non-empty here.
                    val stringJoiner = StringBuilder()
                    hasSelected.forEach {
                        stringJoiner.append("$it").append(",")
                    }
                    showProgress()
                    val ids = stringJoiner.deleteCharAt(stringJoiner.length - 1).toString()
                    val params = GymApi.onSaveAllGymReservationRecord(ids, currentDate, sId)
                    doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
                        override fun onSuccess(response: String) {
                            showSuccess("预约成功", true)
                        }

                        override fun onError(code: Int, msg: String) {
                            // A failed booking reloads the slots from the server, which resets
                            // local taps and hasSelected.
                            loadData()
                        }
                    })
                }, {
                })
            }
        }

        /**
         * Reloads every time the fragment starts, so returning to a page refreshes its slots.
         */
        override fun onStart() {
            super.onStart()
            loadData()
        }

        private fun loadData() {
            hasSelected.clear()
            doRequest("OA_WorkWebService.ashx", GymApi.onSearchDateById(currentDate, sId), object : BaseRequestCallback {
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                }

                override fun onSuccess(response: String) {
                    try {
                        val plainObject = JSONObject(response)
                        // optString gives an empty string when "Rows" is missing, and parsing then
                        // goes through fastjson into Reservation objects.
                        val rows = plainObject.optString("Rows")
                        val dataSource = JSON.parseArray(rows, Reservation::class.java)
                        val current = UserInfo.current(context)
                        dataSource.forEach {
                            // Slots the user already holds are preselected, so a new booking
                            // request includes them along with new taps.
                            if (it.userId == current.userCode) {
                                hasSelected.add(it.id)
                            }
                        }
                        models.clear()
                        models.addAll(dataSource)
                        requireView().findViewById<RecyclerView>(R.id.rvGymTimeList).adapter?.notifyDataSetChanged()
                    } catch (ex: Exception) {
                        // Reports the error only while still attached, so a late response does not
                        // throw.
                        context?.let { snackBar(it, ex.message ?: ex.localizedMessage) }
                    }
                }

            })
        }

        inner class ReservationHolder(view: View) : AbsViewHolder<Reservation>(view) {

            /**
             * Read once when each holder is created and reused for every bind.
             */
            val userInfo = UserInfo.current(this@TimeFragment.context)

            override fun onBindView(model: Reservation) {
                itemView.findViewById<TextView>(R.id.tvGymDetailTime).text = String.format("%s\n%s", model.reservationTimeStart, model.reservationTimeEnd)
                // A slot held by the current user is green and a tap releases it. A slot with an
                // empty userId is free, shown white, and a tap claims it. Any other userId belongs
                // to someone else, so it is grey and cannot be tapped.
                when (model.userId) {
                    userInfo.userCode -> {
                        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorGreen300))
                        itemView.setOnClickListener {
                            if (outerFragment().hasSelected.contains(model.id))
                                outerFragment().hasSelected.remove(model.id)
                            // Clearing userId makes the next bind show the slot as free. The
                            // change stays local until a booking is sent or the slots reload.
                            model.userId = ""
                            outerFragment().requireView().findViewById<RecyclerView>(R.id.rvGymTimeList).adapter?.notifyDataSetChanged()
                        }
                    }
                    "" -> {
                        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                        itemView.setOnClickListener {
                            // Tagging the slot with the user's own code makes the rebind show it
                            // as held.
                            model.userId = userInfo.userCode
                            outerFragment().hasSelected.add(model.id)
                            outerFragment().requireView().findViewById<RecyclerView>(R.id.rvGymTimeList).adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorGrey300))
                        // Holders are recycled, so a listener left from an earlier bind has to be
                        // removed.
                        itemView.setOnClickListener(null)
                    }
                }
            }

            private fun outerFragment() = this@TimeFragment

        }

    }

    /**
     * Mirrors one slot row from the server, where an empty userId means the slot is free. Every
     * parameter has a default, so Kotlin also generates a no-argument constructor for reflective
     * parsers such as fastjson.
     */
    data class Reservation(var id: Int = 0,
                           var equipmentID: Int = 0,
                           var userId: String = "",
                           var configID: Int = 0,
                           var state: Int = 0,
                           var reservationTimeStart: String = "",
                           var reservationTimeEnd: String = "")

}
