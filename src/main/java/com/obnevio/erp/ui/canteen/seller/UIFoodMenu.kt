/*
 * Shows a seller's canteen menu as two synced lists: category titles in rcv_title and, in
 * rcv_detail, each category with its dishes. getList fetches the categories, fills dataList and
 * the companion menuList, and puts a built "recommended" group at index 0. Both adapters share
 * dataList, so title position N and detail position N are the same category; currentTabPosition
 * joins them for highlighting and jumping. Category add, rename and delete, and recommend toggles,
 * send a request and then reload everything through getList. Drag-reorder and on/off-shelf toggles
 * update local state directly instead.
 */
package com.obnevio.erp.ui.canteen.seller

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.ui.canteen.seller.model.DetailModel
import com.obnevio.erp.ui.canteen.seller.model.MenuModel
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.item_food_edit.view.*
import kotlinx.android.synthetic.main.item_food_menu.view.*
import kotlinx.android.synthetic.main.item_food_menu_detail.view.*
import kotlinx.android.synthetic.main.ui_food_edit.*
import org.jetbrains.anko.bundleOf
import org.json.JSONObject
import java.util.Collections

class UIFoodMenu : BaseFragmentFeige() {

    /**
     * Backing list for both adapters; after any successful load, index 0 holds the recommended
     * group and the real categories follow in server order.
     */
    private val dataList = ArrayList<MenuModel>()
    /**
     * Created lazily and reused; its listener is replaced on every show so it acts on the most
     * recently tapped category.
     */
    private var dialog: DialogAddNewItem? = null

    /**
     * Index into dataList of the highlighted title, written by detail scrolling and title taps and
     * read by TitleHolder.onBindView.
     */
    var currentTabPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.ui_food_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = TitleAdapter(dataList)
        // Attaching the touch helper lets drags in the title list reach menuSort through
        // TitleAdapter.onItemMove.
        val callback = FoodItemTouchTouchHelperCallback(adapter)
        ItemTouchHelper(callback).attachToRecyclerView(rcv_title)
        rcv_title.adapter = adapter
        rcv_title.layoutManager = LinearLayoutManager(context)

        // Same list instance as the title adapter, so scrollToPositionWithOffset can use a title
        // index directly as a detail index.
        rcv_detail.adapter = DetailItemAdapter(dataList)
        rcv_detail.layoutManager = LinearLayoutManager(context)
        rcv_detail.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The first visible detail row becomes the selected tab, and every scroll event
                // rebinds all titles to move the highlight.
                val firstPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
                currentTabPosition = firstPos
                rcv_title.adapter?.notifyDataSetChanged()
            }
        })

        btn_add_menu.setOnClickListener {
            // Id -1 marks a new category; editOrAddNewEditText and addNewOrEditMenu both branch on
            // id < 0.
            editOrAddNewEditText(MenuModel(-1, ""))
        }

        btn_add_food.setOnClickListener {
            // menuList is filled only by getList, so an empty list means no categories are loaded
            // yet and a dish cannot be added.
            if (menuList.isEmpty()) {
                context?.apply {
                    Toast.makeText(this, "还没有添加任何类别", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }

            // An empty KEY_MODEL string opens the editor for a new dish, while gotoEdit passes a
            // serialized dish; both share CODE_ADDNEW_FOOD.
            startActivityForResult(IntentHelper.startFragment(context, bundleOf("KEY_MODEL" to ""), UIFoodEdit::class.java.name, "新增菜品"), CODE_ADDNEW_FOOD)
        }
    }

    override fun onStart() {
        super.onStart()
        // Fetches only when nothing is loaded, so returning to the fragment keeps the current
        // data; refreshes after changes come from the callers of getList.
        if (dataList.isNullOrEmpty()) {
            getList()
        }
    }

    /**
     * Sends the company with typeId 0 and reads categories from the first row's MenuTypeSub. An
     * empty Rows array leaves the previous lists untouched.
     */
    private fun getList() {
        load()
        val obj = HashMap<String, Any?>()
        obj["company"] = UICanteenMain.canteenInfo.company
        obj["typeId"] = 0
        val params = RequestUtil.createRequestParams2(OP_TITLE_LIST, JSONObject(obj))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {

            override fun onSuccess(response: String) {
                dismiss()
                val array = JSONObject(response).getJSONArray("Rows")
                if (array.length() > 0) {
                    dataList.clear()
                    // Cleared together with dataList so menuList mirrors exactly the real
                    // categories of this response.
                    menuList.clear()
                    val obj = array.getJSONObject(0)
                    dataList.addAll(JSON.parseArray(obj.getString("MenuTypeSub"), MenuModel::class.java))
                    dataList.forEach {
                        menuList.add(UIFoodEdit.MenuModel(it.id, it.name))
                    }
                    //“推荐”
                    val recModel = MenuModel(-1, "推荐", 0)
                    // Collects every dish with IsRecommend 1 across all categories into the
                    // synthetic group, e.g. A[a1 rec, a2] and B[b1 rec] give [rec: a1, b1] and
                    // then [rec, A, B]. The same DetailModel objects appear in both places.
                    dataList.forEach {
                        it.menuListSub.forEach { detail ->
                            if (1 == detail.IsRecommend) {
                                recModel.menuListSub.add(detail)
                            }
                        }
                    }
                    // Inserted after menuList was built, so menuList never contains the synthetic
                    // group.
                    dataList.add(0, recModel)
                    rcv_title.adapter?.notifyDataSetChanged()
                    rcv_detail.adapter?.notifyDataSetChanged()
                }
            }

            // A failure only hides the loading indicator; the lists keep whatever they showed
            // before.
            override fun onError(code: Int, msg: String) {
                dismiss()
            }
        })
    }

    /**
     * The listener is rebuilt around the given model on each call, so the reused dialog edits or
     * deletes the right category.
     */
    private fun initDialog(model: MenuModel, type: Int = DialogAddNewItem.TYPE_ALL) {
        if (dialog == null) {
            dialog = DialogAddNewItem()
        }
        dialog!!.listener = DialogChooseListener(this, model)
        dialog!!.setType(type)
        dialog!!.show(childFragmentManager, null)
    }

    /**
     * The dialog title and prefilled text depend on the sign of the id. Empty input is rejected
     * with a toast and no request is sent.
     */
    fun editOrAddNewEditText(model: MenuModel) {
        val title: String
        val text: String
        if (model.id < 0) {
            title = "新增一个项目"
            text = ""
        } else {
            title = "修改项目名"
            text = model.name
        }
        // context!! requires the fragment to be attached when the dialog opens.
        AlertDialogUtils.showInputDialog(context!!, title, "项目名", text, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) { input ->
            if (TextUtils.isEmpty(input)) {
                context?.apply {
                    Toast.makeText(this, "名字不可为空", Toast.LENGTH_SHORT).show()
                }
                return@showInputDialog
            }
            addNewOrEditMenu(model, input)
        }
    }

    private fun addNewOrEditMenu(model: MenuModel, menuName: String) {
        load()
        val obj = HashMap<String, Any?>()
        // Only an existing category carries its id; a new one is sent with company and name only.
        if (model.id >= 0) {
            //重命名大类
            obj["id"] = model.id
        }
        obj["company"] = UICanteenMain.canteenInfo.company
        obj["name"] = menuName
        val params = RequestUtil.createRequestParams2(OP_SAVE_MENU, JSONObject(obj))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                dismiss()
            }

            override fun onSuccess(response: String) {
                dismiss()
                // A full reload rebuilds both lists, the recommended group and menuList from the
                // server.
                getList()
            }
        })
    }

    fun deleteMenu(model: MenuModel) {
        load()
        val obj = HashMap<String, Any?>()
        // Only the category id is sent; the dishes shown afterwards are whatever the reload
        // returns.
        obj["id"] = model.id
        val params = RequestUtil.createRequestParams2(OP_DELETE_MENU, JSONObject(obj))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                dismiss()
            }

            override fun onSuccess(response: String) {
                dismiss()
                getList()
            }
        })
    }

    /**
     * Runs once per single-step move during a drag. The ids and index values are read before the
     * swap, because the swap changes which model sits at each position. Dragging from 2 to 1 sends
     * id and beforeIndex of the item at 2, and toId and index of the item at 1.
     */
    private fun menuSort(fromPosition: Int, toPosition: Int) {
        val obj = HashMap<String, Any?>()
        //开始移动的model
        obj["id"] = dataList[fromPosition].id
        //停下时对应的model
        obj["toId"] = dataList[toPosition].id
        obj["index"] = dataList[toPosition].index
        obj["beforeIndex"] = dataList[fromPosition].index
        // The local index fields are not swapped, only the list positions.
        Collections.swap(dataList, fromPosition, toPosition)
        rcv_title.adapter?.notifyItemMoved(fromPosition, toPosition)
        // Both adapters get the same move so the detail list order stays matched to the titles.
        rcv_detail.adapter?.notifyItemMoved(fromPosition, toPosition)
        //发送交换请求
        val params = RequestUtil.createRequestParams2(OP_SORT, JSONObject(obj))
        doRequest("OA_WorkWebService.ashx", params, MenuSortCallback())
    }

    /**
     * 上下架
     */
    fun putOn(model: DetailModel, adapter: DetailItemAdapter.DetailAdapter, pos: Int) {
        // Type 1 selects the state change, and the requested state is the opposite of the current
        // one (1 becomes 0, anything else becomes 1). On success only the local model and its row
        // are updated, with no reload.
        val obj = HashMap<String, Any>()
        obj["id"] = model.id
        obj["type"] = 1
        obj["state"] = if (model.state == 1) 0 else 1
        obj["fileEntity"] = "[]"
        val params = RequestUtil.createRequestParams2("SaveOA_CanteenMenuList", JSONObject(obj))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }

            override fun onSuccess(response: String) {
                context?.apply {
                    Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show()
                }
                // Flipped with the same rule used for the request, so local state matches what was
                // sent.
                if (model.state == 1) model.state = 0
                else model.state = 1

                // Only the tapped dish row rebinds, which refreshes its button label from the new
                // state.
                adapter.notifyItemChanged(pos)
            }
        })
    }

    /**
     * 推荐
     */
    fun fav(model: DetailModel) {
        // Type 2 toggles the recommend flag. Success triggers a full reload because the
        // recommended group at index 0 has to be rebuilt.
        val obj = HashMap<String, Any>()
        obj["id"] = model.id
        obj["type"] = 2
        obj["isRecommend"] = if (model.IsRecommend == 1) 0 else 1
        obj["fileEntity"] = "[]"
        val params = RequestUtil.createRequestParams2("SaveOA_CanteenMenuList", JSONObject(obj))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }

            override fun onSuccess(response: String) {
                context?.apply {
                    Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show()
                }
                getList()
            }
        })
    }

    /**
     * Also serves as the drag target interface; each move the touch helper reports is forwarded
     * straight to menuSort.
     */
    inner class TitleAdapter(val dataList: ArrayList<MenuModel>) : AbsRecyclerViewAdapter<MenuModel>(dataList), FoodItemTouchHelperInterface {
        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            menuSort(fromPosition, toPosition)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<MenuModel>
                = TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_food_menu, parent, false))

        inner class TitleHolder(val view: View) : AbsViewHolder<MenuModel>(view) {

            override fun onBindView(model: MenuModel) {
                // The position is captured at bind time for the highlight. The click listener reads
                // the holder's current position when tapped.
                val pos = adapterPosition
                itemView.tv_menu_name.text = model.name
                itemView.tv_menu_name.setOnClickListener(TitleNameClickListener(this, pos))
                // The edit icon is hidden for negative ids, which after a load is the recommended
                // group.
                itemView.iv_edit.visibility = if (model.id < 0) View.GONE else View.VISIBLE
                itemView.iv_edit.setOnClickListener(TitleEditClickListener(this, model))
                // The bind-time position is compared with currentTabPosition: grey for the
                // selected title, white for the rest.
                if (pos == currentTabPosition) {
                    itemView.lay_color.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey200))
                } else {
                    itemView.lay_color.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
                }
            }
        }
    }
    /**
     * Each row is one category: a header with its name and a nested list of that category's
     * dishes.
     */
    inner class DetailItemAdapter(val dataList: ArrayList<MenuModel>) : AbsRecyclerViewAdapter<MenuModel>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<MenuModel>
                = DetailItemHolder(LayoutInflater.from(context).inflate(R.layout.item_food_menu_detail, parent, false))

        inner class DetailItemHolder(val view: View) : AbsViewHolder<MenuModel>(view) {

            override fun onBindView(model: MenuModel) {
                itemView.tv_food_detail_menu_name.text = model.name
                // A new nested adapter is built on every bind over the category's own menuListSub,
                // so changes to the dish models show on rebind.
                itemView.rcv_food_detail_list.adapter = DetailAdapter(model.menuListSub)
                itemView.rcv_food_detail_list.layoutManager = LinearLayoutManager(context)
                // Holders are recycled, so without this check each rebind would add another
                // divider decoration.
                if (itemView.rcv_food_detail_list.itemDecorationCount == 0) {
                    itemView.rcv_food_detail_list.addItemDecoration(DetailItemDecoration(this))
                }
            }
        }
        /**
         * Adapter for one category's dishes, built per bind and reached again by PutClickListener
         * through the nested RecyclerView.
         */
        inner class DetailAdapter(val dataList: ArrayList<DetailModel>) : AbsRecyclerViewAdapter<DetailModel>(dataList) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<DetailModel>
                    = DetailHolder(LayoutInflater.from(context).inflate(R.layout.item_food_edit, parent, false))

            inner class DetailHolder(val view: View) : AbsViewHolder<DetailModel>(view) {
                override fun onBindView(model: DetailModel) {
                    // Uses only the first attached file for the thumbnail. With no files the URL
                    // is empty and the launcher icon shows as placeholder and error image.
                    val imgUrl = if (model.MenuListFileSub.isNullOrEmpty()) "" else "http://cdn.erp.example/" + model.MenuListFileSub[0].name
                    ImageLoaderUtil.loadImage(imgUrl, itemView.iv_pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                    itemView.tv_name.text = model.foodName
                    itemView.tv_fav.text = if (model.IsRecommend == 1) "推荐 √" else "推荐 ×"
                    // Two decimals, e.g. 12.5 shows as ¥12.50.
                    itemView.tv_price.text = String.format("¥%.2f", model.price)
                    // The label depends only on whether state equals 1, so any other value shows
                    // the second label.
                    itemView.tv_put.text = if (model.state == 1) "下架" else "上架"
                    itemView.tv_fav.setOnClickListener(FavClickListener(this, model))
                    itemView.tv_put.setOnClickListener(PutClickListener(this, model))
                    itemView.tv_name.setOnClickListener(NameClickListener(this, model))
                    itemView.tv_price.setOnClickListener(PriceClickListener(this, model))
                    itemView.iv_pic.setOnClickListener(PicClickListener(this, model))
                }

                // Sends the dish serialized with fastjson under KEY_MODEL; a RESULT_OK return
                // reloads the menu in onActivityResult.
                fun gotoEdit(model: DetailModel) {
                    startActivityForResult(IntentHelper.startFragment(context, bundleOf("KEY_MODEL" to JSON.toJSONString(model)), UIFoodEdit::class.java.name, "编辑菜品"), CODE_ADDNEW_FOOD)
                }
            }
        }
    }

    /**
     * Position 0, the recommended group, cannot be dragged or used as a drop target. Only up and
     * down drags are allowed, and swipe flags are 0.
     */
    inner class FoodItemTouchTouchHelperCallback(private val adapter: FoodItemTouchHelperInterface) : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder.adapterPosition == 0) 0 else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            if (target.adapterPosition == 0) return false
            // Returning true tells the touch helper the move was done; menuSort has already
            // swapped the list and notified both adapters.
            adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /**
     * The success body is ignored; the list already shows the new order before the response.
     */
    inner class MenuSortCallback : BaseRequestCallback {
        override fun onSuccess(response: String) {}
    }

    inner class DialogChooseListener(private val fragment: UIFoodMenu, private val model: MenuModel) : DialogAddNewItem.ChooseListener {
        override fun edit() = fragment.editOrAddNewEditText(model)

        override fun delete() = fragment.deleteMenu(model)
    }

    /**
     * Reads the holder's current position at click time rather than the one captured at bind, so
     * it stays correct after drags. The scroll that follows fires onScrolled, which sets
     * currentTabPosition again from the first visible row.
     */
    inner class TitleNameClickListener(private val holder: TitleAdapter.TitleHolder, private val pos: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            currentTabPosition = holder.adapterPosition
            rcv_title.adapter?.notifyDataSetChanged()
            (rcv_detail.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(currentTabPosition, 0)
        }
    }

    inner class TitleEditClickListener(private val holder: TitleAdapter.TitleHolder, private val model: MenuModel) : View.OnClickListener {
        override fun onClick(v: View?) = initDialog(model)
    }

    /**
     * Adds a one-pixel bottom offset under each dish row as a gap between dishes.
     */
    inner class DetailItemDecoration(private val holder: DetailItemAdapter.DetailItemHolder) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, 1)
        }
    }

    inner class FavClickListener(private val holder: DetailItemAdapter.DetailAdapter.DetailHolder, private val model: DetailModel) : View.OnClickListener {
        override fun onClick(v: View?) = fav(model)
    }

    inner class PutClickListener(private val holder: DetailItemAdapter.DetailAdapter.DetailHolder, private val model: DetailModel) : View.OnClickListener {
        /**
         * Finds the nested DetailAdapter through the row's parent RecyclerView so putOn can
         * refresh just this row; the position is read when tapped.
         */
        override fun onClick(v: View?) = putOn(model, (holder.itemView.parent as RecyclerView).adapter as DetailItemAdapter.DetailAdapter, holder.adapterPosition)
    }

    inner class NameClickListener(private val holder: DetailItemAdapter.DetailAdapter.DetailHolder, private val model: DetailModel) : View.OnClickListener {
        override fun onClick(v: View?) = holder.gotoEdit(model)
    }

    inner class PriceClickListener(private val holder: DetailItemAdapter.DetailAdapter.DetailHolder, private val model: DetailModel) : View.OnClickListener {
        override fun onClick(v: View?) = holder.gotoEdit(model)
    }

    inner class PicClickListener(private val holder: DetailItemAdapter.DetailAdapter.DetailHolder, private val model: DetailModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Every attached file becomes a full URL. With no images the tap opens the editor;
            // otherwise the viewer opens at the first image.
            val images = model.MenuListFileSub.mapTo(arrayListOf()) { "http://cdn.erp.example/" + it.name }
            if (images.isEmpty()) holder.gotoEdit(model) else startActivity(IntentHelper.scanLargePic(context, images, 0))
        }
    }

    /**
     * Only an OK result for CODE_ADDNEW_FOOD reloads; adding and editing a dish share this request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK != resultCode) return
        if (requestCode == CODE_ADDNEW_FOOD) getList()
    }

    /**
     * The OP_ constants are operation names passed to createRequestParams2 for the shared web
     * service endpoint.
     */
    companion object {
        const val CODE_ADDNEW_FOOD = 6986
        /**
         * Kept in the companion, so it outlives any one fragment instance and is shared by all of
         * them. It is rebuilt on each successful getList.
         */
        val menuList = ArrayList<UIFoodEdit.MenuModel>()
        const val OP_TITLE_LIST = "SearchOA_CanteenMenuList"
        const val OP_SAVE_MENU = "SaveOA_CanteenMenuType"
        const val OP_DELETE_MENU = "DeleteOA_CanteenMenuType"
        const val OP_SORT = "UpdateOA_CanteenMenuTypeIndex"
    }
}
