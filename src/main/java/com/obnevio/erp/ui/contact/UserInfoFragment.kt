/*
 * Shows one user's profile in a bottom sheet, keyed by the user id passed in the fragment
 * arguments. The view stays hidden until the repository's user LiveData emits a non-null user.
 * bindView then fills the avatar, the name, and the label/value rows held in models. The adapter
 * reads that same list object, so each change to models is followed by notifyDataSetChanged.
 * Circle and role rows come from two more observers, registered once under listsObserved. Tapping
 * the phone row opens the dialer, and the QR icon shows the user id as a QR image.
 */
package com.obnevio.erp.ui.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ZXingUtils
import com.obnevio.erp.database.entities.UserNew
import com.obnevio.erp.repository.UserRepository
import com.obnevio.erp.utils.ImageLoaderUtil
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView

class UserInfoFragment: BottomSheetDialogFragment() {

    /**
     * Read lazily on first access, so the arguments must be set before the view is created. A
     * missing id becomes an empty string, which onViewCreated treats as no user.
     */
    private val currentId: String by lazy { arguments!!.getString(KEY_USER_ID) ?: "" }

    /**
     * Rows of label and value; the adapter is given this same list object, so edits here show
     * after a notify call.
     */
    private val models = mutableListOf<Pair<String, String>>()

    /**
     * Set on the first bindView so the circle and role observers are registered only once, even
     * when the user LiveData emits again.
     */
    private var listsObserved = false

    /**
     * The click lambda sends the tapped adapter position back to onItemClick, which indexes into
     * models.
     */
    private val adapter = Adapter(models) { onItemClick(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until a non-null user arrives, so an empty sheet is not shown.
        view.visibility = View.GONE

        if (TextUtils.isEmpty(currentId)) {
            // 没有传入用户ID时关闭页面
            activity?.finish()
        }

        view.findViewById<AppCompatImageView>(R.id.qrCode).setOnClickListener {
            showQrCode()
        }

        view.findViewById<RecyclerView>(R.id.userInfoList).apply {
            adapter = this@UserInfoFragment.adapter
        }.layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.userInfoList).apply {
            addItemDecoration(DividerItemDecoration(this@UserInfoFragment.context, DividerItemDecoration.VERTICAL))
        }

        // The fragment is the lifecycle owner, so updates stop when it is destroyed.
        UserRepository.loadUserByUserId(currentId).observe(this) { user ->
            // 找到这个用户后再显示
            if (user != null) {
                view.visibility = View.VISIBLE
                bindView(user)
            }
        }
    }

    private fun showQrCode() {
        // The QR image is 70% of the screen width, square; for example, a 1080 px wide screen
        // gives 756 by 756 px.
        val imageSize = (resources.displayMetrics.widthPixels * 0.7).toInt()
        val codeImageView = AppCompatImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val qrImage = ZXingUtils.createQRImage(currentId, imageSize, imageSize)
        // If the QR helper returns null, no dialog is shown.
        if (qrImage != null) {
            codeImageView.setImageBitmap(qrImage)
            context?.run {
                alert {
                    customView {
                        addView(codeImageView, null)
                    }
                }.show()
            }
        }
    }

    private fun bindView(user: UserNew) {
        ImageLoaderUtil.loadCircleImage("http://cdn.example/${user.headPic}",
            requireView().findViewById(R.id.userAvatar), R.drawable.icon_user_head_default_round)
        requireView().findViewById<AppCompatTextView>(R.id.username).apply {
            text = user.username
        }

        // The three fixed rows are removed and then put back at indexes 0 to 2. This keeps one
        // copy of each when the user emits again, ahead of any circle and role rows.
        models.removeAll { it.first == "编号" || it.first == "性别" || it.first == "手机号码" }
        models.add(0, Pair("编号", user.userId))
        models.add(1, Pair("性别", user.sex))
        models.add(2, Pair("手机号码", user.phoneNum))
        // On later emissions only the list is redrawn, because the observers already exist.
        if (listsObserved) {
            adapter.notifyDataSetChanged()
            return
        }
        listsObserved = true

        UserRepository.loadUserCircleListByUserId(currentId).observe(this) {
            if (it != null) {
                // Circle names are joined one per line, and a null name gives an empty line.
                models.add(Pair("所在圈", it.joinToString(separator = "\n") { cycleName ->  cycleName.circleName ?: "" }))
            }
            adapter.notifyDataSetChanged()
        }
        UserRepository.loadUserRoleListByUserId(currentId).observe(this) {
            if (it != null) {
                // Each line reads as circle name followed by the role name in parentheses.
                models.add(Pair("担任角色", it.joinToString(separator = "\n") { cycleName ->  String.format("%s(%s)", cycleName.circleName, cycleName.roleName) }))
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Only the phone-number row reacts; other labels match no branch and do nothing.
     */
    private fun onItemClick(position: Int) {
        models[position].run {
            when(first) {
                "手机号码" -> {
                    // An empty number does not open the dialer.
                    if (!TextUtils.isEmpty(second)) {
                        startActivity(Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:$second")
                        })
                    }
                }
            }
        }
    }

    private class Adapter(private val models: List<Pair<String, String>>, private val click: (Int) -> Unit):
        RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.rv_item_user_info, parent, false),
                click
            )
        }

        override fun getItemCount(): Int = models.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindView(models[position])
        }
    }

    private class ViewHolder(itemView: View, private val click: (Int) -> Unit): RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at tap time, so the index matches the current row even
                // after the list changes.
                click(adapterPosition)
            }
        }

        /**
         * Puts the pair's first value in the label view and its second value in the text view.
         */
        fun bindView(itemModel: Pair<String, String>) {
            itemView.findViewById<AppCompatTextView>(R.id.tvUserLabel).text = itemModel.first
            itemView.findViewById<AppCompatTextView>(R.id.tvUserText).text = itemModel.second
        }
    }

    companion object {
        /**
         * Argument key under which the caller stores the user id read by currentId.
         */
        const val KEY_USER_ID = "key_user_id"
    }
}
