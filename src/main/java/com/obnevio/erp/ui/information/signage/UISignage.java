/*
 * Shows a live table of production groups fed by MQTT messages, and lets the user open a group's
 * detail screen or send the group a text. Messages arrive through EventBus subscriptions on the
 * main thread and are merged into mData by group id. A one-second Runnable, started in onStart and
 * removed in onStop, rebuilds mTableModel from mData every third tick, and when its countdown
 * reaches zero it sorts and renumbers mData. TableAdapter draws cells from that rebuilt grid and
 * from mData. Connection events update a status label and trigger reconnect attempts through
 * connectMqttServer.
 */
package com.obnevio.erp.ui.information.signage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.SignageSendDataDialogBinding;
import com.obnevio.erp.databinding.UiSignageMainBinding;
import com.obnevio.erp.event.MqttEvents;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.SvrMessage;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.utils.MqttHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UISignage extends SimpleTableFragment {
    /**
     * Seconds between sorts; the time field counts down from this value once per timer tick and is
     * reset to it after each sort.
     */
    private static final int SORT_TIME = 60;

    private TableAdapter mAdapter;
    private MqttHelper mHelper;
    private Handler mHandler;
    /**
     * Groups in display order, with at most one entry per group id; grid row i + 1 is built from
     * entry i.
     */
    private List<SvrMessage> mData = new ArrayList<>();
    private UiSignageMainBinding mBinding;
    /**
     * Grid shared with TableAdapter: row 0 holds the header strings and each later row holds one
     * message; initTable replaces it whole rather than editing it in place.
     */
    private SimpleTableModel mTableModel;
    private String[] columns;
    private int time = SORT_TIME;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler on the main looper, so the sort timer and the table updates it makes run on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // The header strings must be loaded before initTable, which sizes the grid by
        // columns.length.
        columns = getActivity().getResources().getStringArray(R.array.signage);
        initTable();
        mAdapter = new TableAdapter(getActivity(), mTableModel);
        // Every row has the same fixed height; column widths start from 90dp converted to pixels,
        // for example 180px at a display density of 2.
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0f, getResources().getDisplayMetrics());
        mAdapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int i) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int i) {
                int columnWidth1 = columnWidth;
                // Compound assignment truncates the scaled double back to int: with a 180px base,
                // column 0 becomes 360px, columns 4 and 15 become 414px, column 3 becomes 342px,
                // and all other columns stay at 180px.
                switch (i) {

                    case 0:
                        columnWidth1 *= 2;
                        break;

                    case 4:
                        columnWidth1 *= 2.3;
                        break;

                    case 3:
                        columnWidth1 *= 1.9;
                        break;
                    case 15:
                        columnWidth1 *= 2.3;
                        break;
                }
                return columnWidth1;
            }
        });
    }


    /**
     * Formats epoch milliseconds as date and time in a fixed pattern, building a new formatter on
     * each call.
     */
    private String getSystemTime(long l) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        return simpleDateFormat.format(new Date(l));
    }

    /**
     * Rebuilds the whole grid from mData: one header row plus one row per message, each row as
     * wide as the header array.
     */
    private void initTable() {
        if (mTableModel == null) {
            mTableModel = new SimpleTableModel();
        }

        // Sized from mData at call time, so messages added since the last rebuild appear only on
        // the next call.
        BaseTableItemModel[][] data = new BaseTableItemModel[mData.size() + 1][columns.length];
        for (int i = 0; i < data[0].length; i++) {
            BaseTableItemModel model = new BaseTableItemModel();
            model.setValue(columns[i]);
            data[0][i] = model;
        }
        bindData(data);
    }

    /**
     * Fills rows 1..n with 18 fixed columns per message, so the header array needs at least 18
     * entries or these writes throw.
     */
    private void bindData(BaseTableItemModel[][] dataSet) {
        for (int i = 0; i < mData.size(); i++) {
            SvrMessage message = mData.get(i);
            // An index of -1 marks a group that no sort has ranked yet, and it shows as a blank
            // cell.
            dataSet[i + 1][0] = new BaseTableItemModel(message.getIndex() == -1 ? "" : String.valueOf(message.getIndex()));
            dataSet[i + 1][1] = new BaseTableItemModel(message.getGroupName());
            dataSet[i + 1][2] = new BaseTableItemModel(message.getState());
            dataSet[i + 1][3] = new BaseTableItemModel(message.getStaffNumber());
            dataSet[i + 1][4] = new BaseTableItemModel(message.getProductStyle());
            dataSet[i + 1][5] = new BaseTableItemModel(message.getSCDay());
            dataSet[i + 1][6] = new BaseTableItemModel(message.getStandardJP());
            dataSet[i + 1][7] = new BaseTableItemModel(message.getActualJP());
            dataSet[i + 1][8] = new BaseTableItemModel(message.getDxxl());
            dataSet[i + 1][9] = new BaseTableItemModel(message.getLcxl());
            dataSet[i + 1][10] = new BaseTableItemModel(message.getStandardGSD());
            dataSet[i + 1][11] = new BaseTableItemModel(message.getActualGSD());
            dataSet[i + 1][12] = new BaseTableItemModel(message.getBalance());
            dataSet[i + 1][13] = new BaseTableItemModel(message.getTarget());
            dataSet[i + 1][14] = new BaseTableItemModel(message.getDayOk());
            dataSet[i + 1][15] = new BaseTableItemModel(message.getTotal());
            dataSet[i + 1][16] = new BaseTableItemModel(getSystemTime(message.getLastTime()));
            // Every row gets the same constant label in its last column.
            dataSet[i + 1][17] = new BaseTableItemModel("提醒");
        }
        // Replaced in a single assignment; callers must still call notifyDataSetChanged for the
        // adapter to redraw.
        mTableModel.dataSet = dataSet;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiSignageMainBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter built in onCreate is attached once the view exists, and then the broker
        // connection is started.
        setAdapter(mAdapter);
        connectMqttServer();
    }

    private void connectMqttServer() {
        // A new helper is created only when none exists or its client reports no connection; a
        // stale helper is disconnected first so two clients are not kept at once.
        if (mHelper == null || !mHelper.getClient().isConnected()) {
            if (mHelper != null) {
                mHelper.disConnect();
                mHelper = null;
            }
            // Host and port come from system properties, falling back to the defaults given here;
            // the user's code is passed as the last argument.
            mHelper = new MqttHelper(getActivity(), System.getProperty("erp.signage.host", "203.0.113.10"), Integer.getInteger("erp.signage.port", 1883), "Sort", userInfo.getUserCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectSuccess(final MqttEvents.MqttConnectSuccess success) {
        hidePrompt();
        mBinding.tvState.setText("服务器连接成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(SvrMessage message) {
        String groupId = message.getGroupId();
        // Messages without a group id are dropped, which keeps every stored entry's group id
        // non-empty for the equals check below.
        if (TextUtils.isEmpty(groupId)) {
            return;
        } else {
            message.setLastTime(System.currentTimeMillis());
        }

        SvrMessage mes = null;
        for (SvrMessage svrMessage : mData) {
            if (svrMessage.getGroupId().equals(groupId)) {
                mes = svrMessage;
                break;
            }
        }

        // An existing group is replaced at the same position and keeps its rank, so the order
        // changes only at the next sort; a new group is appended unranked.
        if (mes != null) {
            int index = mData.indexOf(mes);
            mData.remove(index);
            message.setIndex(mes.getIndex());
            mData.add(index, message);
        } else {
            message.setIndex(-1);
            mData.add(message);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectError(MqttEvents.MqttConnectFailed error) {
        showSnackBarShort(String.format(Locale.getDefault(), "连接出错[%s]",
                error.error == null ? "" : error.error.getMessage()), null, null);
        showPrompt(new PromptModel("正在重连...", 0));
        mBinding.tvState.setText("服务器连接失败");
        connectMqttServer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first tick runs one second after start, and each tick then reposts itself.
        mHandler.postDelayed(TimeMinimizer, 1000);
    }

    /**
     * Draws mTableModel with shifted indexes: headers read grid column columnIndex + 2, body cells
     * are requested at columnIndex + 1, and the corner shows header columns 0 and 1 together.
     */
    private class TableAdapter extends SimpleTableAdapter {
        public TableAdapter(Context context, SimpleTableModel dataModel) {
            super(context, dataModel);
        }

        @Override
        public int getColumnCount() {
            // Reports one column fewer than the base adapter computes from the grid.
            return super.getColumnCount() - 1;
        }

        @Override
        protected View getCornerView(View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tmp_header, parent, false);
            }

            ((TextView) (convertView.findViewById(android.R.id.text1))).setText(tableModel.dataSet[0][0].getValue());
            ((TextView) (convertView.findViewById(android.R.id.text2))).setText(tableModel.dataSet[0][1].getValue());
            return convertView;
        }

        @Override
        protected View getHeader(int rowIndex, int columnIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_header, parent, false);
            }

            ((TextView) (convertView.findViewById(android.R.id.text1)))
                    .setText(tableModel.dataSet[0][columnIndex + 2].getValue());

            return convertView;
        }

        @Override
        protected View getBody(final int rowIndex, int columnIndex, final View convertView, ViewGroup parent) {
            // The base adapter draws the cell one grid column to the right; this method then adds
            // colour and click handling.
            View view = super.getBody(rowIndex, columnIndex + 1, convertView, parent);

            // Only non-negative rows map into mData; the timer rebuilds the grid from mData, so
            // both keep the same row order.
            if (rowIndex >= 0) {
                final SvrMessage svrMessage = mData.get(rowIndex);
                TextView textView = view.findViewById(android.R.id.text1);
                // With 18 header strings, for example, this is columnIndex 15; that cell opens the
                // send-message dialog for its group.
                if (columnIndex == columns.length - 3) {
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(svrMessage.getGroupId(), svrMessage.getGroupName());
                        }
                    });
                } else {
                    // Groups whose state equals this marker are drawn in the accent colour, and
                    // all others in the secondary text colour.
                    if (svrMessage.getState().equals("停用")) {
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorDarkSecondary));
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the message as fastjson text under the "data" argument, which
                            // UISignageDetail parses back into an SvrMessage.
                            Intent intent = new Intent(getActivity(), SignageActivity.class);
                            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISignageDetail.class.getName());
                            intent.putExtra("com.michael.EXTRA_TITLE", svrMessage.getGroupName());
                            Bundle bundle = new Bundle();
                            bundle.putString("data", JSON.toJSONString(svrMessage));
                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                            startActivity(intent);
                        }
                    });

                }
            }
            return view;
        }

        @Override
        protected View getFirstBody(int rowIndex, int columnIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tmp_header, parent, false);
            }
            // Backgrounds alternate by row parity: even rows use the first drawable and odd rows
            // the second.
            convertView.setBackgroundResource(rowIndex % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            ((TextView) (convertView.findViewById(android.R.id.text1))).setText(tableModel.dataSet[rowIndex + 1][columnIndex + 1].getValue());
            ((TextView) (convertView.findViewById(android.R.id.text2))).setText(tableModel.dataSet[rowIndex + 1][columnIndex + 2].getValue());
            return convertView;
        }
    }

    /**
     * Sends {"type":7,"data":{"msg":text}} to the group. The dialog closes only through its
     * buttons. Empty text, a missing helper, or an exception before dismiss leaves it open. The
     * success toast appears only when a delivery token comes back; no token (MqttHelper returns
     * null when the publish fails) or an exception shows a failure toast.
     */
    private void showDialog(String groupId, String groupName) {
        final SignageSendDataDialogBinding binding = SignageSendDataDialogBinding.inflate(LayoutInflater.from(getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        binding.tvTitle.setText(String.format("向%s发消息", groupName));
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = binding.etText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    JSONObject object1 = new JSONObject();
                    object1.put("msg", content);
                    JSONObject object = new JSONObject();
                    object.put("type", 7);
                    object.put("data", object1);
                    if (mHelper != null) {
                        IMqttDeliveryToken token = mHelper.publishDataByGroupId(groupId, object.toString());
                        dialog.dismiss();
                        if (token != null) {
                            Toast.makeText(getActivity(), "消息发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "消息发送失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "消息发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onStop() {
        // Stops the timer while the fragment is not visible; the countdown value is kept, so it
        // resumes where it left off.
        mHandler.removeCallbacks(TimeMinimizer);
        super.onStop();
    }

    //定时排序
    private final Runnable TimeMinimizer = new Runnable() {
        @Override
        public void run() {
            // On each tick a positive time is decremented, and the grid is rebuilt whenever the
            // new value is a multiple of 3; the tick after it reaches 0 sorts and resets it to 60.
            // Starting from 60, rebuilds happen at 57, 54 and so on down to 0, and the sort comes
            // on the 61st tick.
            if (time > 0) {
                time--;
                if (time % 3 == 0 && !mData.isEmpty()) {
                    initTable();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                time = SORT_TIME;
                if (!mData.isEmpty()) {
                    // Ascending by sort data; the float difference is reduced to its sign.
                    Collections.sort(mData, new Comparator<SvrMessage>() {
                        @Override
                        public int compare(SvrMessage o1, SvrMessage o2) {
                            float a = o1.getSortData() - o2.getSortData();
                            if (a > 0) {
                                return 1;
                            } else if (a < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    // Ranks count down from the size, so the largest sort data gets rank 1: sort
                    // data 5, 2, 9 sorts to 2, 5, 9 and gets indexes 3, 2, 1.
                    int size = mData.size();
                    for (int i = 0; i < size; i++) {
                        mData.get(i).setIndex(size - i);
                    }
                    initTable();
                    mAdapter.notifyDataSetChanged();
                }
            }
            // The label shows the remaining seconds on every tick, including 60 right after a
            // sort.
            mBinding.tvTime.setText("排序倒计时：" + time + "秒");
            // Reschedules itself; onStop removes the pending post.
            mHandler.postDelayed(TimeMinimizer, 1000);
        }
    };

    @Override
    public void onDestroy() {
        // Disconnects the broker client, drops the handler and clears the merged messages; onStop
        // has already removed the pending timer post before this runs.
        if (mHelper != null) {
            mHelper.disConnect();
            mHelper = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
        mData.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
