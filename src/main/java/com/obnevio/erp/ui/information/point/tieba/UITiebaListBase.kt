/*
 * Shows a paged, refreshable list of posts that concrete subclasses filter through createParams,
 * and lets the user act on each post. Pulling to refresh resets pageNum to 1 and calls loadData.
 * loadData fetches one page on a background thread, then on the UI thread either replaces or
 * extends dataList, which the adapter reads by reference. The adapter adds a footer row after the
 * posts; when that footer comes on screen and more pages may exist, it advances pageNum and loads
 * again. Flower, step-on, favourite and delete requests run off the UI thread and, on success,
 * change the post in place and refresh only its row.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.adapter.work.NoMoreViewHolder
import com.obnevio.erp.ui.information.point.CallApi
import com.obnevio.erp.ui.information.point.UISinglePointLimit
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import java.net.URLDecoder
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

abstract class UITiebaListBase: BaseFragment(){

    /**
     * Set to the request start time on every loadData call; nothing in this class reads it back.
     */
    var lastLoadTime : Long = 0L
    /**
     * This class never assigns it. Its value is passed to the detail, add, mine and search
     * screens, and the grading controls in bindData appear only when it equals 3.
     */
    var sysType : Int = 0
    /**
     * One-based page index. Refresh sets it to 1, the footer row increments it before loading, and
     * a failed load steps it back so the same page is requested again.
     */
    var pageNum = 1
    /**
     * The same list instance is passed to ListAdapter, so adding or removing items here changes
     * what the adapter shows once it is notified.
     */
    val dataList = ArrayList<TiebaModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_tieba_list, container, false)
    }

    /**
     * The load-more callback is installed before the adapter is attached, so a footer bind can
     * never reach the adapter's default logging callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // A refresh must start from page 1, because loadData only clears the existing rows
            // when pageNum is 1.
            pageNum = 1
            loadData()
        }
        adapter.onLoadMoreListener = {loadData()}
        requireView().findViewById<RecyclerView>(R.id.list).run {
            adapter = this@UITiebaListBase.adapter
        }
    }

    /**
     * Built as a property initializer during construction, so it already exists when onViewCreated
     * uses it. The click lambda looks up the post by adapter position in the shared list.
     */
    val adapter = ListAdapter(dataList){showDetail(dataList[it])}
    /**
     * Opens the post detail screen inside ContentActivityNew, passing the current sysType and the
     * post id; a post with a null id throws here.
     */
    fun showDetail(data:TiebaModel){
        val args = Bundle()
        args.putInt(UITiebaDetail.KEY_SYS_TYPE,sysType)
        args.putInt(UITiebaDetail.KEY_ID,data.id!!)
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra(ContentActivityNew.EXTRA_TITLE,"贴吧详情")
        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT,UITiebaDetail::class.java.name)
        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS,args)
        startActivity(intent)
    }

    /**
     * Positions 0 to dataList.size-1 are posts and position dataList.size is the footer row, so
     * the adapter always has at least one row, even when the list is empty.
     */
    inner class ListAdapter(val dataList:ArrayList<TiebaModel>, val onItemClick:(position:Int)->Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Looks up every child view once when the holder is created; bindData then only fills them
         * in for each post it receives.
         */
        inner class ItemHolder(itemView: View, val onItemClick: (position: Int) -> Unit) :
            RecyclerView.ViewHolder(itemView) {
            private lateinit var ivAvatar: ImageView
            private lateinit var tvName:TextView
            private lateinit var tvChat: ImageButton//开始聊聊
            private lateinit var tvTime:TextView
            private lateinit var tvId: TextView
            private lateinit var tvTitle:TextView
            private lateinit var tvContent:TextView
            private lateinit var rvFileList: RecyclerView
            private lateinit var flReply: FrameLayout
            private lateinit var tvReply:TextView
            private lateinit var flHua: FrameLayout
            private lateinit var cbHua: CheckBox
            private lateinit var flCai: FrameLayout
            private lateinit var cbCai:CheckBox
            private lateinit var flFavourite: FrameLayout
            private lateinit var cbFavourite:CheckBox
            private lateinit var tvZan:TextView
            private lateinit var layoutZan: LinearLayout
            private lateinit var ctx:Context

            private lateinit var flPoint: FrameLayout
            private lateinit var tvPoint: TextView

            init {
                itemView.setOnClickListener {
                    onItemClick(adapterPosition)
                }
                ivAvatar = itemView.findViewById(R.id.iv_avatar_circle)
                tvName = itemView.findViewById(R.id.tv_name)
                tvChat = itemView.findViewById(R.id.btn_start_chat)
                tvTime = itemView.findViewById(R.id.tv_time)
                tvId = itemView.findViewById(R.id.tv_id)
                tvTitle = itemView.findViewById(R.id.tv_title)
                tvContent = itemView.findViewById(R.id.tv_content)
                rvFileList = itemView.findViewById(R.id.rv_file_list)
                flReply = itemView.findViewById(R.id.fl_reply)
                tvReply = itemView.findViewById(R.id.tv_reply)
                flHua = itemView.findViewById(R.id.fl_hua)
                cbHua = itemView.findViewById(R.id.cb_hua)
                flCai = itemView.findViewById(R.id.fl_cai)
                cbCai = itemView.findViewById(R.id.cb_cai)
                flFavourite = itemView.findViewById(R.id.fl_favorite)
                cbFavourite = itemView.findViewById(R.id.cb_favorite)
                tvZan = itemView.findViewById(R.id.tv_zan)
                layoutZan = itemView.findViewById(R.id.layout_zan)
                ctx = itemView.context
                flPoint = itemView.findViewById(R.id.fl_point)
                tvPoint = itemView.findViewById(R.id.tv_point)
            }

            /**
             * Every listener and visibility is set again on each bind, because a recycled holder
             * still carries the previous post's state. The poster's profile comes from the local
             * DBHelper by userId, and a null userId throws.
             */
            fun bindData(data:TiebaModel){
                val user = DBHelper.instance.getUserInfo(data.userId!!)
                ImageLoaderUtil.loadCircleImage(
                    "http://files.example/"+user.headPic,
                    ivAvatar,
                    R.drawable.icon_user_head_default_round
                )
                ivAvatar.setOnClickListener {
                    if (user.id != null) {
                        ctx.startActivity(IntentHelper.showUserDetailIntent(ctx, user.id!!))
                    }
                }
                // The chat button is hidden when the post belongs to the current user and shown
                // otherwise.
                if(UserInfo.current(context).userCode == user.userId){
                    tvChat.visibility = View.GONE
                }else{
                    tvChat.visibility = View.VISIBLE
                    tvChat.setOnClickListener {
                    }
                }

                tvName.text = user.cName
                tvTime.text = data.createTime

                tvId.visibility = View.VISIBLE
                tvId.text = String.format("编号：%d",data.id)

                tvTitle.text = String.format("#%s#",data.title)

                // Content is stored URL-encoded, so "a%20b" shows as "a b". If decoding throws,
                // the raw text is shown instead.
                try{
                    tvContent.text = URLDecoder.decode(data.content,"UTF-8")
                }catch(e:Exception){
                    tvContent.text = data.content
                }

                // Only the count of type 6 or type 1 files picks the grid width, but the adapter
                // receives all of fileSub. One such file gives 1 column, two give 2, and zero or
                // three or more give 3.
                val fileList = data.fileSub.filter { it.type == 6 || it.type == 1 }
                /**
                 * 文件列表展示规则
                 * 只有一个图片全屏显示 SpanCount = 1
                 * 两个图片一行展示，左右各一半 SpanCount = 2
                 * 其他情况一行九宫格 SpanCount = 3
                 */
                val spanCount = when(fileList.size){
                    1->1
                    2->2
                    else->3
                }
                val attachmentAdapter = AttachmentAdapterDeletable(context!!,data.fileSub, true, 0.2f+spanCount, false)
                val layoutManager = GridLayoutManager(context,spanCount).apply {
                    // Files of type 6, 1 or 999 take one cell each; any other type spans a whole
                    // row. With spanCount 3, three images share a row while another attachment
                    // gets a row to itself.
                    spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int
                            = when(attachmentAdapter.itemAt(position).type){
                            6,1,999-> 1
                            else-> spanCount
                        }
                    }
                }
                rvFileList.run {
                    this.layoutManager = layoutManager
                    this.adapter = attachmentAdapter
                }

                cbHua.text = String.format("%d",data.flowersCount)
                cbCai.text = String.format("%d",data.stepOnCount)
                tvReply.text = String.format("%d",data.replyCount)


                // A null flag counts as checked; only an explicit 0 leaves a box unchecked. The
                // toggle actions below flip these flags using the same rule.
                cbHua.isChecked = data.flowersMe==null || data.flowersMe != 0
                cbCai.isChecked = data.stepOnMe==null || data.stepOnMe != 0
                cbFavourite.isChecked = data.collectionMe==null || data.collectionMe != 0

                flHua.setOnClickListener {
                    actionHua(data)
                }

                flCai.setOnClickListener {
                    actionCai(data)
                }
                flReply.setOnClickListener {
                    showDetail(data)
                }
                flFavourite.setOnClickListener {
                    favourite(data)
                }

                // Long-press deletion is offered only when canDelete is 1. Otherwise the listener
                // is cleared so a recycled row cannot delete a different post.
                if(data.canDelete == 1){
                    itemView.setOnLongClickListener {
                        com.obnevio.erp.ui.information.tools.CommonUtil.showChooseDelDialog(activity,object :com.obnevio.erp.ui.information.tools.CommonUtil.DeleteListener{
                            override fun delete() {
                                actionDelete(data)
                            }
                        })
                        true
                    }
                }else{
                    itemView.setOnLongClickListener(null)
                }

                //积分&打分
                if(sysType == 3) {
                    if (data.canGrade != 1) {//不需要评分
                        flPoint.visibility = View.GONE
                        tvPoint.visibility = View.GONE
                    } else {
                        flPoint.visibility = View.VISIBLE
                        tvPoint.visibility = View.VISIBLE
                        if (data.isBeMarked != 1) {//没打分
                            tvPoint.text = "打分"
                            flPoint.setOnClickListener {
                                gotoPoint(data)
                            }
                        } else {
                            tvPoint.text = "已打分"
                            flPoint.setOnClickListener {
                            }
                        }
                    }
                }

                // Names are joined with "，" and the trailing separator is then removed; for
                // example A and B become "A，B，" and then "A，B". The empty branch hides the whole
                // row.
                if(data.flowersSub.isEmpty()){
                    tvZan.text = "暂无"
                    layoutZan.visibility = View.GONE
                }else{
                    layoutZan.visibility = View.VISIBLE
                    StringBuilder().run {
                        data.flowersSub.forEach {
                            append(it.userName)
                            append("，")
                        }
                        deleteCharAt(lastIndex)
                        tvZan.text = toString()
                    }
                }
            }
        }

        /**
         * Placeholder that only logs; onViewCreated replaces it with loadData.
         */
        var onLoadMoreListener: () -> Unit = { Log.d("UIStaffAdviceList", "loadMore") }

        /**
         * Starts as true so the footer cannot start paging before the first response sets it from
         * the page size.
         */
        var noMore: Boolean = true

        override fun getItemCount(): Int {
            return dataList.size+1
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            // View type 0x0001 is a post row and 0x0000 is the footer, matching getItemViewType.
            return if (type == 0x0001)
                ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tieba_list, parent, false), onItemClick)
            else
                NoMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_data, parent, false))
        }

        override fun getItemViewType(position: Int): Int {
            return if (position < dataList.size) 0x0001 else 0x0000
        }

        /**
         * Paging is triggered when the footer row is attached rather than when it is bound.
         * pageNum is incremented before the callback so loadData requests the next page.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            if (!noMore && holder.adapterPosition == dataList.size) {
                pageNum++
                onLoadMoreListener()
            }
        }

        /**
         * The footer holder needs no data, so only post rows are bound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder.itemViewType == 0x0001){
                (holder as ItemHolder).bindData(dataList[position])
            }
        }
    }

    /**
     * Subclasses return the filter fields for their list. loadData wraps them as a JSONObject
     * under "Data", next to the operation name.
     */
    abstract fun createParams(): HashMap<String, Any>

    /**
     * Shows the refresh spinner, performs the request on a worker thread, and passes the outcome
     * to the UI thread through the code, errorMsg and newData locals.
     */
    open fun loadData() {
        val params = HashMap<String, Any>()
        params["Data"] = JSONObject(createParams())
        params["OpType"] = OP_GET_LIST
        lastLoadTime = System.currentTimeMillis()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        doAsync{
            var newData:List<TiebaModel>? = null
            var code=0
            var errorMsg =""
            try {
                // The whole parameter map is sent as one JSON string under the "params" key.
                val result = DataProvider.requestData("OA_WorkWebService.ashx",
                    mapOf("params" to JSONObject(params)))
                if(result.code != 0) {
                    code = result.code
                    errorMsg = result.msg
                } else {
                    // An empty "Rows" string, or a parse that returns null, gives an empty list,
                    // so newData is non-null whenever code stays 0.
                    val rowsStr = JSONObject(result.data).getString("Rows")
                    newData = if(!TextUtils.isEmpty(rowsStr))
                        JSON.parseArray(rowsStr, TiebaModel::class.java) ?: ArrayList()
                    else ArrayList()
                }
            } catch (e: Exception) {
                // Any thrown exception is reported with code -1 and shown in the same toast as a
                // service error.
                code = -1
                errorMsg = e.message?: e.toString()
            }
            uiThread{
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                if(code == 0){
                    // Page 1 replaces the current rows, while later pages are appended after them.
                    if(pageNum == 1 && !dataList.isEmpty()) {
                        dataList.clear()
                    }
                    dataList.addAll(newData!!)
                    // A page shorter than 20 rows marks the end of the list. For example, 15 rows
                    // stop paging, while exactly 20 allow one more request, which may return
                    // nothing.
                    adapter.noMore = newData!!.size<20
                    adapter.notifyDataSetChanged()
                    // Only a fresh first page scrolls back to the top, so appending a page keeps
                    // the user's scroll position.
                    if(pageNum == 1)
                        requireView().findViewById<RecyclerView>(R.id.list)?.run {
                            (layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(0, 0)
                        }
                } else {
                    // Undoes the increment from onViewAttachedToWindow so the failed page is
                    // requested again next time; page 1 is never lowered.
                    if(pageNum > 1) pageNum--
                    activity?.run { Toast.makeText(this, "$errorMsg[$code]", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    companion object {
        /**
         * Operation name sent as OpType for the list request.
         */
        val OP_GET_LIST = "SearchOA_EmployeePostBar"

        /**
         * Argument key used when passing sysType to the add, mine and search screens.
         */
        val KEY_SYS_TYPE = "KEY_SYS_TYPE"
    }

    /**
     * Opens the single grading screen for the post's author, passing the post id and fixed type
     * and work-type codes; a post with a null id throws.
     */
    internal fun gotoPoint(data:TiebaModel){
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, UISinglePointLimit::class.java.name)
        intent.putExtra(ContentActivityNew.EXTRA_TITLE, "单次积分打分")
        val args = Bundle()
        args.putInt("KEY_TYPE", 14)//打分单次
        args.putString("KEY_USER_CODE", data.userId)//发内容的人
        args.putInt("KEY_SID",data.id!!)
        args.putString("KEY_WORK_TYPE", "0032")//贴吧
        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, args)
        startActivity(intent)
    }

    //收藏
    fun favourite(model:TiebaModel) {
        // The favourite state is changed locally only after the service succeeds, so a failed call
        // leaves the checkbox as it was.
        doAsync {
            var msg = ""
            var code = 0
            try {
                val ret = CallApi.favourite(model)
                if (ret.code != 0) {
                    code = ret.code
                    msg = ret.msg
                } else {
                    code = 0
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if(code == 0){
                    // Flips the flag: null or any non-zero value becomes 0, and 0 becomes 1. No
                    // favourite count is kept.
                    model.collectionMe = if(model.collectionMe==null || model.collectionMe != 0){
                        0
                    }else{
                        1
                    }
                    adapter.notifyItemChanged(dataList.indexOf(model))
                }else{
                    val d = CommonUtil.showPrompt(context!!, PromptModel(msg, 1))
                    // The error prompt is dismissed after 1500 ms.
                    Handler().postDelayed({d.dismiss()}, 1500)
                }
            }
        }
    }

    /**
     * Deletion runs only after the user confirms in the long-press dialog; the row is removed
     * locally once the service succeeds.
     */
    fun actionDelete(model:TiebaModel){
        doAsync {
            var msg = ""
            var code = 0
            try {
                val ret = CallApi.delete(model.id!!,3)
                if (ret.code != 0) {
                    code = ret.code
                    msg = ret.msg
                } else {
                    code = 0
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if(code==0){
                    // The index is taken before removal, because afterwards indexOf would no
                    // longer find the model and notifyItemRemoved needs its old position.
                    val index = dataList.indexOf(model)
                    dataList.remove(model)
                    adapter.notifyItemRemoved(index)
                    context?.run { Toast.makeText(this,"操作成功",Toast.LENGTH_SHORT).show() }
                }else{
                    val d = CommonUtil.showPrompt(context!!, PromptModel(msg, 1))
                    Handler().postDelayed({d.dismiss()}, 1500)
                }
            }
        }
    }

    //踩
    fun actionCai(model:TiebaModel) {
        // Same request flow as favourite; on success both the step-on flag and its count change.
        doAsync {
            var msg = ""
            var code = 0
            try {
                val ret = CallApi.cai(model)
                if (ret.code != 0) {
                    code = ret.code
                    msg = ret.msg
                } else {
                    code = 0
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if(code==0){
                    // The count follows the new flag. Going from 0 to 1 raises stepOnCount, for
                    // example from 4 to 5; going from 1 to 0 lowers it from 5 back to 4. A null
                    // count throws.
                    model.stepOnMe = if(model.stepOnMe==null || model.stepOnMe != 0){
                        0
                    }else{
                        1
                    }
                    if(model.stepOnMe == null || model.stepOnMe != 0){
                        model.stepOnCount = model.stepOnCount!! + 1
                    }else{
                        model.stepOnCount = model.stepOnCount!! - 1
                    }
                    adapter.notifyItemChanged(dataList.indexOf(model))

                    context?.run { Toast.makeText(this,"操作成功",Toast.LENGTH_SHORT).show() }
                }else{
                    val d = CommonUtil.showPrompt(context!!, PromptModel(msg, 1))
                    Handler().postDelayed({d.dismiss()}, 1500)
                }
            }
        }
    }

    //赞
    fun actionHua(model:TiebaModel) {
        // Same request flow as the other actions; on success the flower flag, the count and the
        // list of flower-giver names are updated together.
        doAsync {
            var msg = ""
            var code = 0
            try {
                val ret = CallApi.hua(model)
                if (ret.code != 0) {
                    code = ret.code
                    msg = ret.msg
                } else {
                    code = 0
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if(code==0){
                    model.flowersMe = if(model.flowersMe==null || model.flowersMe != 0){
                        0
                    }else{
                        1
                    }
                    //同步服务器数据
                    if(model.flowersMe != 0){
                        model.flowersCount = model.flowersCount!! + 1
                        model.flowersSub.add(FlowerSub(sid = ""+model.id,userId = UserInfo.current(context).userCode,userName = DBHelper.instance.getUserInfo(UserInfo.current(context).userCode).cName!!))
                    }else{
                        model.flowersCount = model.flowersCount!! - 1
                        // filter builds a separate list first, so the user's own entries are
                        // removed from flowersSub without iterating the list being changed.
                        model.flowersSub.filter {it.userId == UserInfo.current(context).userCode}.forEach{
                            model.flowersSub.remove(it)
                        }
                    }
                    //更新UI
                    adapter.notifyItemChanged(dataList.indexOf(model))

                    context?.run { Toast.makeText(this,"操作成功",Toast.LENGTH_SHORT).show() }
                }else{
                    val d = CommonUtil.showPrompt(context!!, PromptModel(msg, 1))
                    Handler().postDelayed({d.dismiss()}, 1500)
                }
            }
        }
    }

    /**
     * Item ids 2, 3 and 4 are the ones handled in onOptionsItemSelected; the first item has an
     * empty title and is shown only as an icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        MenuItemCompat.setShowAsAction(menu.add(0,2,0,"").
            setIcon(R.drawable.icon_menu_add),MenuItem.SHOW_AS_ACTION_ALWAYS)//发帖
        MenuItemCompat.setShowAsAction(menu.add(0,3,0,"我的贴吧").
            setIcon(R.drawable.icon_tab_me_selected_24dp),MenuItem.SHOW_AS_ACTION_ALWAYS)//我的贴吧
        MenuItemCompat.setShowAsAction(menu.add(0,4,0,"Search").
            setIcon(R.drawable.icon_menu_search),MenuItemCompat.SHOW_AS_ACTION_ALWAYS)//查询
    }

    /**
     * Each handled id opens a fragment inside ContentActivityNew with sysType in its arguments and
     * returns true. Any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2->{
                val args = Bundle()
                args.putInt(KEY_SYS_TYPE,sysType)
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra(ContentActivityNew.EXTRA_TITLE,"发帖")
                intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT,UITiebaAdd::class.java.name)
                intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS,args)
                startActivity(intent)
                return true
            }
            3->{
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra(ContentActivityNew.EXTRA_TITLE,"我的贴吧")
                intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, UITiebaListMine::class.java.name)
                // bundleOf creates the same single-entry Bundle that the other branches build by
                // hand.
                intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, bundleOf(KEY_SYS_TYPE to sysType))
                startActivity(intent)
                return true
            }
            4->{
                val args = Bundle()
                args.putInt(KEY_SYS_TYPE,sysType)
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra(ContentActivityNew.EXTRA_TITLE,"搜索贴吧")
                intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT,UITiebaSearch::class.java.name)
                intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS,args)
                startActivity(intent)
                return true
            }
            else -> {
            }
        }
        // Reached only for ids this fragment does not handle.
        return super.onOptionsItemSelected(item)
    }
}
