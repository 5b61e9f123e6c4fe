/*
 * Shows one meeting's warm-up details. Each time the fragment starts, it asks MeetingRepository
 * for the meeting whose id comes from the "KEY_ID" argument, takes the first result and fills in
 * the text fields, times, host and secretary pictures, and two lists. The circle list reads the
 * model directly. The user list reads the shared userList, which initViews seeds from userSub;
 * loadUsers then appends the members of every fully participating circle as each response arrives.
 * A failed request shows its message in a Snackbar.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.repository.MeetingRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.menu.FragMe
import com.obnevio.erp.utils.ImageLoaderUtil
import org.jetbrains.anko.bundleOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TabWarmUp : Fragment() {

    /**
     * Holds the first meeting from the latest successful load; it stays null until data arrives.
     */
    var mMeetingModel: CircleMeetingModel? = null
    /**
     * Backing list for UserAdapter. Its order is userSub first, then circle members in the order
     * their responses arrive, with nothing merged.
     */
    private val userList: MutableList<UserSubModel> = mutableListOf()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_meeting_warmup, container, false)
    }

    /**
     * Runs on every start, so coming back to this fragment queries the meeting again and rebuilds
     * the views.
     */
    override fun onStart() {
        super.onStart()
        loadData()
    }

    /**
     * Needs the fragment view to exist, because every lookup goes through requireView().
     */
    private fun initViews(model: CircleMeetingModel) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_subject).text = model.subject
        requireView().findViewById<AppCompatTextView>(R.id.tv_content).text = model.content
        requireView().findViewById<AppCompatTextView>(R.id.tv_address).text = model.address
        // The pattern prints a literal 00 for seconds, so 09:41:37 is shown as 09:41:00.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)
        // Timestamps are given in seconds
        val timeS = sdf.format(Date(1000L * model.beginTimeStamp))
        // For example, 1600000000 seconds times 1000L becomes 1600000000000 ms. The L suffix makes
        // the product a Long.
        val timeE = sdf.format(Date(1000L * model.endTimeStamp))
        requireView().findViewById<AppCompatTextView>(R.id.tv_time_s).text = timeS
        requireView().findViewById<AppCompatTextView>(R.id.tv_time_e).text = timeE
        val compereImg = "http://images.example/${model.compereUserHeadPic}"
        ImageLoaderUtil.loadCircleImage(compereImg, requireView().findViewById(R.id.iv_compere_pic), R.drawable.icon_user_head_default_round)
        requireView().findViewById<AppCompatTextView>(R.id.tv_compere_name).text = model.compereUserName
        val secretaryImg = "http://images.example/${model.secretaryHeadPic}"
        ImageLoaderUtil.loadCircleImage(secretaryImg, requireView().findViewById(R.id.iv_secretary_pic), R.drawable.icon_user_head_default_round)
        requireView().findViewById<AppCompatTextView>(R.id.tv_secretary_name).text = model.secretaryUserName
        requireView().findViewById<RecyclerView>(R.id.rcv_circle).adapter = CircleAdapter(model)
        // A grid with one span behaves as a single-column list.
        requireView().findViewById<RecyclerView>(R.id.rcv_circle).layoutManager = GridLayoutManager(context, 1)
        // Clearing first stops a reload in onStart from stacking earlier users on top of the new
        // ones.
        userList.clear()
        userList.addAll(model.userSub ?: mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = UserAdapter()
        // Users are laid out three per row.
        requireView().findViewById<RecyclerView>(R.id.rcv_user).layoutManager = GridLayoutManager(context, 3)
        // Load the members of every circle that takes part as a whole
        model.circleSub?.filter { it.isUserIn == 1 }?.forEach { loadUsers(it.code?.toInt() ?: -1) }
    }

    /**
     * Gets a circle code parsed as Int, or -1 when the code is null. Each response adds that
     * circle's members to userList.
     */
    private fun loadUsers(i: Int) {
        MeetingRepository.searchUserInCircle(i)
            .observe(this, Observer { result ->
                if (result?.isSuccess == true) {
                    // A successful but empty or null result is ignored without any message.
                    if (!result.data.isNullOrEmpty()) {
                        userList.addAll(result.data ?: mutableListOf())
                        // Rows were appended, so the whole user list is refreshed.
                        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter?.notifyDataSetChanged()
                    }
                } else {
                    // A null result or a null message gives a Snackbar with empty text.
                    Snackbar.make(requireView(), result?.message ?: "", Snackbar.LENGTH_SHORT).show()
                }
            })
    }


    private fun loadData() {
        // The !! throws if the fragment has no arguments. getInt returns 0 when "KEY_ID" is
        // missing.
        MeetingRepository.searchMeeting(arguments!!.getInt("KEY_ID"))
            .observe(this, Observer<RepoResult<List<CircleMeetingModel>>> { result ->
                if (result?.isSuccess == true) {
                    if (!result.data.isNullOrEmpty()) {
                        // Only the first meeting is used, even when the repository returns
                        // several.
                        mMeetingModel = result.data!![0]
                        initViews(mMeetingModel!!)
                    }
                } else {
                    Snackbar.make(requireView(), result?.message ?: "", Snackbar.LENGTH_SHORT).show()
                }
            })
    }


    /**
     * Reads model.circleSub on each bind, so its row count and content follow that list.
     */
    inner class CircleAdapter(private val model: CircleMeetingModel) : RecyclerView.Adapter<CircleAdapter.CircleHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleHolder {
            return CircleHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_in_meeting, parent, false))
        }

        override fun getItemCount(): Int {
            return model.circleSub?.size ?: 0
        }

        override fun onBindViewHolder(holder: CircleHolder, position: Int) {
            holder.bindData()
        }

        inner class CircleHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindData() {
                // Uses adapterPosition instead of the position passed to onBindViewHolder. circle
                // is null only when circleSub is null.
                val circle = model.circleSub?.get(this.adapterPosition)
                if (circle != null) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_item_circle_in_meeting_name).text = circle.proName
                    itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_in_meeting_isin).isChecked = circle.isUserIn == 1
                    // The checkbox only shows whether the whole circle takes part; disabling it
                    // keeps the user from changing it here.
                    itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_in_meeting_isin).isEnabled = false
                    // The info icon shows a fixed hint about this checkbox in a short toast.
                    itemView.findViewById<AppCompatImageView>(R.id.iv_item_circle_in_meeting_toast).setOnClickListener {
                        context?.let { it1 ->
                            Toast.makeText(
                                it1,
                                "勾选此选项，圈内所有人员都将收到会议消息\n" +
                                        "若只想选择圈内部分用户参会，请在参会人员中添加用户，不要勾选此选项", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

    }

    /**
     * Displays userList, which can grow after it is attached as loadUsers responses come in.
     */
    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.UserHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            return UserHolder(LayoutInflater.from(context).inflate(R.layout.item_user_in_meeting, parent, false))
        }

        override fun getItemCount(): Int {
            return userList.size
        }

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            holder.bindData()
        }

        inner class UserHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindData() {
                // Indexes userList by adapterPosition, so it relies on the adapter having been
                // notified after every change to the list.
                val user = userList[this.adapterPosition]
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_item_user_in_meeting_layout).setOnClickListener {
                    // Opens FragMe for this user, passing userId under "KEY_CODE".
                    CircleUtil.startFragment(FragMe::class.java.name, bundleOf("KEY_CODE" to user.userId))
                }

                ImageLoaderUtil.loadCircleImage("http://images.example/${user.headPic}", itemView.findViewById(R.id.iv_item_user_in_meeting_pic), R.drawable.icon_user_head_default_round)
                itemView.findViewById<AppCompatTextView>(R.id.tv_item_user_in_meeting_name).text = user.userName
            }

        }
    }

}
