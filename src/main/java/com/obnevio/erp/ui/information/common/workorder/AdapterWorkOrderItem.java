/*
 * Adapts the paged work-order list shown by FragmentWorkOrderList. It binds TaskModel rows from a
 * list it shares with the fragment and adds a trailing footer row once noMore is set. When the
 * last data row comes on screen, it asks the fragment for more data through RefreshListener.
 * Tapping a row opens a detail screen chosen by CType and passes the task id.
 */
package com.obnevio.erp.ui.information.common.workorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.michael.library.adapter.RVAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.infomation.TaskModel;
import com.obnevio.erp.ui.adapter.EmptyVH;
import com.obnevio.erp.ui.adapter.VH;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdapterWorkOrderItem extends RVAdapter<VH<TaskModel>> {

    private Context context;
    /**
     * Formats the required finish time; HopeFinishTime is multiplied by 1000 before formatting, so
     * it is taken as seconds, e.g. 60 becomes 60000 ms.
     */
    private SimpleDateFormat sdf;
    /**
     * The same list instance the fragment fills, so the fragment's notifyDataSetChanged is enough
     * to refresh the rows.
     */
    private List<TaskModel> dataList;
    private int CType;//类型：1我发起的 2给我的 3抄送我的
    private int CStatus;

    AdapterWorkOrderItem(Context context, List<TaskModel> dataList, int CType, int CStatus, RefreshListener listener) {
        this.dataList = dataList;
        this.CType = CType;
        this.CStatus = CStatus;
        this.context = context;
        this.listener = listener;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINESE);
    }

    @Override
    public VH<TaskModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the footer that getItemViewType returns for the position just past the
        // data.
        if(viewType == 1){
            return new EmptyVH<>(parent, R.string.no_more_data_remain);
        }
        return new ItemWorkOrderVH(parent);
    }

    @Override
    public void onBindViewHolder(VH<TaskModel> holder, int position) {
        // The footer position lies outside the data range, so nothing is bound to it.
        if(position >= 0 && position < dataList.size()){
            holder.bindData(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one row only when noMore is true; e.g. 23 tasks with noMore gives 24
        // items, and position 23 is the footer.
        if(noMore) return dataList.size()+1;
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == dataList.size()) return 1;
        return 0;
    }

    private RefreshListener listener;

    /**
     * Set by the fragment after each page: true when that page held fewer than 10 rows. It both
     * shows the footer and stops further load requests from this adapter.
     */
    boolean noMore = false;

    @Override
    public void onViewAttachedToWindow(VH<TaskModel> holder) {
        // Fires when the last data row is attached while more may exist; in FragmentWorkOrderList
        // the listener is autoLoad.
        if(holder.getAdapterPosition() == dataList.size()-1 && !noMore){
            listener.refresh();
        }
    }

    interface RefreshListener{
        void refresh();
    }


    private class ItemWorkOrderVH extends VH<TaskModel>{

        private RelativeLayout rlClick;
        private TextView tvDepartment,tvName,tvId,tvFinishTime,tvDelayTime,tvIsRead;
        private ImageView ivIcon;

        ItemWorkOrderVH(@NotNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_order, parent, false));
            rlClick = itemView.findViewById(R.id.rl_click);
            tvDepartment = itemView.findViewById(R.id.textView3);
            tvName = itemView.findViewById(R.id.textView16);
            tvId = itemView.findViewById(R.id.textView1);
            tvFinishTime = itemView.findViewById(R.id.tv_finish_time);
            tvDelayTime = itemView.findViewById(R.id.tv_delay_time);
            tvIsRead = itemView.findViewById(R.id.tv_is_read);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }

        @Override
        public void bindData(@Nullable TaskModel data) {
            if(data == null) return;
            rlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ContentActivity.class);
                    Bundle bundle = new Bundle();
                    // Each row passes its task id under "id"; a CType other than 1, 2 or 3 builds
                    // the intent but starts nothing.
                    bundle.putInt("id", data.getId());
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                    switch (CType) {
                        case 1:
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailMine.class.getName());
                            itemView.getContext().startActivity(intent);
                            break;
                        case 2:
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailTome.class.getName());
                            itemView.getContext().startActivity(intent);
                            break;
                        case 3:
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailAtme.class.getName());
                            itemView.getContext().startActivity(intent);
                            break;
                    }
                }
            });
            tvId.setText(String.format(Locale.CHINESE, "ID：%s", data.getId()));
            tvDelayTime.setText("");
            tvDepartment.setText(String.format(Locale.CHINESE, "被委托部门:%s", data.getToDepartmentName()));
            tvFinishTime.setText(String.format(Locale.CHINESE, "要求完成时间:%s", sdf.format(data.getHopeFinishTime()*1000L)));
            // A read flag of 0 shows the first label in black, and any other value shows the
            // second in red; rows for CType 3 hide this label entirely.
            tvIsRead.setText(data.getRead()==0?"已读":"未读");
            if(CType==3)tvIsRead.setVisibility(View.GONE);
            tvIsRead.setTextColor(itemView.getContext().getResources().getColor(data.getRead()==0?R.color.colorBlack:R.color.colorRed500));
            tvName.setText(String.valueOf("被委托人:"+data.getAcceptUserName()));
        }
    }

}
