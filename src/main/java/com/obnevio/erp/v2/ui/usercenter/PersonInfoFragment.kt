/*
 * Shows a contact's profile as a header with head picture, name and department, a list of label
 * and value rows, and chat and tieba buttons. onCreate reads EXTRA_CONTACT_ID and calls the view
 * model's updateUserInfo with that id, or with no id when the id is absent or negative. It then
 * observes userInfo, and each emitted contact rebuilds dataList and refreshes the list. Row taps
 * dispatch on the row type to dialing, the QR code screen or the direct-subordinates list. When
 * the contact is the signed-in user, the edit menu appears and a head tap picks a new picture,
 * which is uploaded through the view model.
 */
package com.obnevio.erp.v2.ui.usercenter

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.zendetix.im.MqttChatManager
import com.zendetix.room.model.Session
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.im.MqttChatActivity
import com.obnevio.erp.ui.im.fragment.MqttChatMessageListFragment
import com.obnevio.erp.ui.information.point.tieba.UITiebaListMine
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.me.UIMyQRCode
import com.obnevio.erp.ui.me.UIUpdateUserInfo
import com.obnevio.erp.ui.me.ZSUsersList
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.viewmodel.usercenter.PersonInfoFragmentViewModel
import com.yx.common.vo.UserInfo

import java.io.File
import java.util.Locale

import me.iwf.photopicker.PhotoPicker

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PersonInfoFragment : BaseFragment() {

    /**
     * Created in onCreateOptionsMenu and also toggled by UserInfoObserver, so it may still be null
     * when the first contact arrives.
     */
    private var editMenu: MenuItem? = null
    /**
     * Cleared and refilled by UserInfoObserver and handed to ViewAdapter; row clicks index into it
     * by adapter position.
     */
    private val dataList = ArrayList<ItemModel>()
    /**
     * Reassigned on every contact update; as a lateinit, reading it before the first update
     * throws.
     */
    private lateinit var qrCode: ItemModel
    private var phoneItem: ItemModel? = null
    private val viewModel: PersonInfoFragmentViewModel by lazy { ViewModelProviders.of(this).get(
        PersonInfoFragmentViewModel::class.java) }

    /**
     * Item id 2 is matched in onOptionsItemSelected. Before any contact loads the left side is
     * null, so for a non-null user code the item starts hidden and UserInfoObserver shows it
     * later.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        editMenu = menu!!.add(Menu.NONE, 2, Menu.NONE, "编辑")
        editMenu?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        editMenu?.isVisible = (viewModel.userInfo.value)?.userId == UserInfo.current(context).userCode
    }

    /**
     * Opens UIUpdateUserInfo inside ContentActivityNew for item id 2; other ids fall through to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == 2){
            val intent = Intent(context, ContentActivityNew::class.java)
            intent.putExtra(
                    ContentActivityNew.EXTRA_CONTENT_FRAGMENT,
                    UIUpdateUserInfo::class.java.name
            )
            intent.putExtra(ContentActivityNew.EXTRA_TITLE, "编辑")
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // A missing argument bundle or key both yield -1, and any negative id takes the no-id
        // branch; 0 or above is passed on as a contact id.
        val contactId = arguments?.getLong(UIContact.EXTRA_CONTACT_ID, -1L) ?: -1L

        if (contactId < 0) {
            viewModel.updateUserInfo()
        } else {
            viewModel.updateUserInfo(contactId)
        }

        // UserInfoObserver returns early while the fragment has no view, which is why
        // onViewCreated replays the current value.
        viewModel.userInfo.observe(this, UserInfoObserver(this))
    }

    //UI 布局加载，资源 id 为 R.layout.ui_person_info
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.ui_person_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row types: 1 opens the QR code, 2 dials, 3 lists direct subordinates; type 0 rows do
        // nothing on tap.
        with(requireView().findViewById<RecyclerView>(R.id.list)) {
            adapter = ViewAdapter(dataList) { position ->
                val itemModel: ItemModel = dataList[position]
                when (itemModel.type) {
                    1 -> {
                        showQRCode()
                    }
                    2 -> {
                        if (viewModel.userInfo.value != null) {
                            newCall(viewModel.userInfo.value!!)
                        }
                    }
                    //查看下面级别的用户
                    3 -> {
                        val i = Intent(context, ContentActivityNew::class.java)
                        i.putExtra(ContentActivityNew.EXTRA_TITLE, "直属下级")
                        i.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, ZSUsersList::class.java.name)
                        val b = Bundle()
                        b.putInt("com.obnevio.erp.EXTRA_TYPE", 1)
                        i.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, b)
                        startActivity(i)
                    }
                }
            }
        }
        // Converts 1 dp to whole pixels for the gap under each row; at density 2.75 this gives
        // 2.75, truncated to 2.
        val eightDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                resources.displayMetrics
        ).toInt()
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(SpaceItemDecoration(eightDp))

        // The listener is a stateless singleton that reads the contact from this button's tag, set
        // later by UserInfoObserver.
        requireView().findViewById<Button>(R.id.btnStartChat).setOnClickListener(StartChatClickListener)
        requireView().findViewById<Button>(R.id.btnTieba).setOnClickListener { gotoTieba() }
        // Replays an already loaded contact onto a recreated view, since the LiveData does not
        // redeliver a value this observer has already seen.
        viewModel.userInfo.value?.let { UserInfoObserver(this).onChanged(it) }
    }

    companion object {

        private const val TAG = "PersonInfoFragment"

        /**
         * Passed to the picker by chooseHeadPic; HeadPicClickListener passes the literal 1, so
         * both land in the same branch below.
         */
        private const val PICK_PHOTO_REQUEST_CODE = 1

    }

    /**
     * Only the first selected path is used. The head image is disabled during the upload so it
     * cannot start another pick, and it is re-enabled when the upload reports back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PICK_PHOTO_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (photos.size > 0) {
                        picPath = photos[0]
                        Log.d(TAG, String.format(Locale.CHINESE, "Selected pic[%s]", picPath))
                        // The indefinite snackbar stays up until the success or failure snackbar
                        // below replaces it.
                        Snackbar.make(requireView(), R.string.startUpload, Snackbar.LENGTH_INDEFINITE).show()
                        requireView().findViewById<ImageView>(R.id.ivHead).isEnabled = false
                        // Each upload returns its own LiveData, observed with the fragment as
                        // owner.
                        viewModel.updateUserHeadPic(File(picPath)).observe(this, Observer {
                            result ->
                            requireView().findViewById<ImageView>(R.id.ivHead).isEnabled = true
                            if (result.success) {
                                // On success the header reloads from the returned key, using the
                                // same image host prefix as the contact's head picture.
                                ImageLoaderUtil.loadCircleImage("http://images.app.example/${result.key}", requireView().findViewById(R.id.ivHead), R.drawable.icon_user_head_default_round)
                                Snackbar.make(requireView(), "更新头像成功", Snackbar.LENGTH_SHORT).show()
                            } else {
                                Snackbar.make(requireView(), "更新头像失败, 请稍后重试", Snackbar.LENGTH_SHORT).show()
                            }
                        })
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Last picked file path, set only in onActivityResult.
     */
    private var picPath: String? = null

    /**
     * Needs a loaded contact with a non-null userId, which goes to UITiebaListMine under KEY;
     * otherwise an error snackbar is shown.
     */
    private fun gotoTieba() {
        if (viewModel.userInfo.value?.userId == null) {
            Snackbar.make(requireView(), R.string.error_user_info, Snackbar.LENGTH_SHORT).show()
            return
        }
        val contact = viewModel.userInfo.value!!
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra(ContentActivityNew.EXTRA_TITLE, "我的贴吧")
        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, UITiebaListMine::class.java.name)
        val bundle = Bundle()
        bundle.putString("KEY", contact.userId)
        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, bundle)
        startActivity(intent)
    }

    /**
     * key is a string resource id for the label; type 0 hides the arrow, and 1 to 3 pick the tap
     * action in onViewCreated.
     */
    class ItemModel(@StringRes var key: Int, var value: String, var type: Int = 0)

    private class ItemViewHolder internal constructor(parent: ViewGroup, private val onItemClicked: (Int) -> Unit) : BaseViewHolder<ItemModel>(
            LayoutInflater.from(parent.context).inflate(R.layout.item_person_info, parent, false)) {
        private val tvKey: TextView
        private val tvValue: TextView
        private val ivNav: ImageView

        init {
            tvKey = itemView.findViewById(R.id.tvKey)
            tvValue = itemView.findViewById(R.id.tvValue)
            ivNav = itemView.findViewById(R.id.iv_nav_next)
        }

        override fun bindData(data: ItemModel?) {
            // For a null item the label falls back to titleUsers and the value is null; its type
            // is null rather than 0, so the arrow is shown.
            tvKey.setText(data?.key ?: R.string.titleUsers)
            tvValue.text = data?.value
            if (data?.type == 0) {
                ivNav.visibility = View.GONE
            } else {
                ivNav.visibility = View.VISIBLE
            }
            // The listener is reset on every bind, and adapterPosition is read at tap time, so it
            // matches the row's current position.
            itemView.setOnClickListener { onItemClicked(adapterPosition) }
        }
    }

    /**
     * Every row uses the same holder type, and each holder gets the same click lambda.
     */
    private class ViewAdapter internal constructor(dataList: List<ItemModel>, private val onItemClicked: (Int) -> Unit) : StaticItemsRVAdapter<ItemModel, ItemViewHolder>(dataList) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(parent, onItemClicked)
        }
    }

    private fun chooseHeadPic() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true).start(requireContext(), this@PersonInfoFragment, PICK_PHOTO_REQUEST_CODE)
    }

    /**
     * Passes the contact's id field to UIMyQRCode and shares the head image as a transition
     * element named by R.string.SharedImage. The !! throws if no contact has loaded, but the QR
     * row only exists after one has.
     */
    private fun showQRCode() {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIMyQRCode::class.java.name)
        val bundle = Bundle()
        bundle.putLong(UIContact.EXTRA_CONTACT_ID, viewModel.userInfo.value!!.id)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        val sharedView = requireView().findViewById<ImageView>(R.id.ivHead)
        val pair = Pair<View, String>(sharedView, getString(R.string.SharedImage))
        val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), pair)
        startActivity(intent, activityOptions.toBundle())
    }

    /**
     * ACTION_DIAL only fills in the dialer with the number, so the user still places the call.
     */
    private fun newCall(contact: UserContact) {
        val call = Intent(Intent.ACTION_DIAL)
        call.data = Uri.parse("tel:" + contact.phoneNum)
        startActivity(call)
    }

    /**
     * Fills the header, the rows and the chat button from the loaded contact.
     */
    private class UserInfoObserver(private val fragment: PersonInfoFragment) : Observer<UserContact> {
        /**
         * Returns early for a null contact or a missing view. Otherwise it rebuilds all eight rows
         * in a fixed order: user id, center, department, position, phone, superior, subordinates,
         * QR code.
         */
        override fun onChanged(contact: UserContact?) {
            contact ?: return
            with(fragment) {
                val view = view ?: return
                // isMe controls the edit item and the chat button, and HeadPicClickListener makes
                // the same check to choose picking or viewing.
                val isMe = contact.userId == UserInfo.current(context).userCode
                val ivHead = view.findViewById<ImageView>(R.id.ivHead)
                ImageLoaderUtil.loadCircleImage("http://images.app.example/${contact.headPic}", ivHead, R.drawable.icon_user_head_default_round)
                ivHead.setOnClickListener(HeadPicClickListener(this, contact))
                view.findViewById<TextView>(R.id.tvName).text = contact.cName
                view.findViewById<TextView>(R.id.tvDepartment).text = contact.departmentName
                qrCode = ItemModel(R.string.person_qr_code, "", 1)
                // The phone and QR rows are also kept in fields; the subordinates row is built
                // inline with type 3.
                phoneItem = ItemModel(R.string.person_phone, contact.phoneNum ?: "", 2)
                dataList.clear()
                dataList.add(ItemModel(R.string.person_user_id, contact.userId ?: ""))
                dataList.add(ItemModel(R.string.person_center, contact.centerName ?: ""))
                dataList.add(ItemModel(R.string.person_department, contact.departmentName ?: ""))
                dataList.add(ItemModel(R.string.person_position, contact.positionName ?: ""))
                dataList.add(phoneItem!!)
                dataList.add(ItemModel(R.string.person_zs_parent, contact.zsP_Name ?: ""))
                dataList.add(ItemModel(R.string.person_zs_users, "", 3))
                dataList.add(qrCode)
                // The ?. skips the refresh when no adapter is attached.
                view.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                editMenu?.isVisible = isMe
                with(view.findViewById<Button>(R.id.btnStartChat)) {
                    // The tag hands the contact to StartChatClickListener; the button is hidden
                    // when viewing oneself.
                    tag = contact
                    visibility = if (isMe) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Opens a single chat with the contact held in the button's tag.
     */
    private object StartChatClickListener : View.OnClickListener {
        /**
         * Builds a type 0 session whose members are the contact and the signed-in user, with a
         * fixed fallback company when the user's company is empty. It creates the session off the
         * main thread and opens the chat only for a positive id.
         */
        override fun onClick(v: View) {
            // Returns silently if the tag is not a UserContact, e.g. when tapped before the first
            // contact loads.
            val contact = v.tag as? UserContact ?: return
            val me = UserInfo.current(v.context)
            val session = Session().apply {
                type = 0
                members.add(contact.userId)
                members.add(me.userCode)
                company = if (TextUtils.isEmpty(me.company)) "YXSY" else me.company
                userId = me.userCode
            }
            // createSession runs on a background thread; uiThread moves the result handling back
            // to the main thread.
            doAsync {
                val sessionId = MqttChatManager.instance.service.createSession(session)
                uiThread {
                    // An id of zero or below counts as failure and shows a toast instead of
                    // opening the chat.
                    if (sessionId > 0) {
                        v.context.startActivity(MqttChatActivity.getIntent(v.context, MqttChatMessageListFragment::class.java.name, contact.cName, bundleOf("key_session_id" to sessionId)))
                    } else {
                        Toast.makeText(v.context, "会话创建失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Adds space only below each row, the last one included.
     */
    private class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = space
        }
    }
}
