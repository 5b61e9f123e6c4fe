/*
 * Shows one group's details: the production items of a single SvrMessage in a RecyclerView, the
 * message itself in a data-bound side panel, and two charts toggled from the menu. The message
 * arrives as fastjson text under the "data" argument. Its group id then filters later SvrMessage
 * events, which replace the list and the panel, while a connection failure event empties both. The
 * field current holds the last message parsed or received for this group, and the chart action
 * draws from it.
 */
package com.obnevio.erp.ui.information.signage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemSignageBinding;
import com.obnevio.erp.databinding.UiSignageBinding;
import com.obnevio.erp.event.MqttEvents;
import com.obnevio.erp.model.ui.SvrMessage;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.utils.ChartHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UISignageDetail extends AbsFragment {
    private List<SignageModel> mData = new ArrayList<>();
    private UiSignageBinding binding;
    private String groupId;
    private SvrMessage current;
    private ChartHelper chartHelper1;
    private ChartHelper chartHelper2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiSignageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String data = getArguments().getString("data");
        // Without the message there is nothing to show, so the hosting activity is closed.
        if (TextUtils.isEmpty(data)) {
            getActivity().finish();
            return;
        }
        SvrMessage message = JSON.parseObject(data, SvrMessage.class);
        current = message;
        groupId = message.getGroupId();
        // getSignageModel must return a non-null list, since isEmpty is called on it.
        List<SignageModel> list = message.getSignageModel();
        if (!list.isEmpty()) {
            mData.addAll(list);
        }
        binding.right.setVariable(BR.data, message);
        RecyclerView recyclerView = view.findViewById(R.id.rv_data);
        recyclerView.setAdapter(new SignageAdapter());
        // Tapping the chart overlay hides it; showChart makes it visible again.
        binding.chartRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });

        // Each chart is at least the full screen width and 70% of the screen height; root1 is made
        // wide enough for both charts plus two size64 gaps, for example 2160px plus the gaps on a
        // 1080px-wide screen.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        int width = getResources().getDisplayMetrics().widthPixels;
        binding.chart1.setMinimumWidth(width);
        binding.chart1.setMinimumHeight(height);

        binding.chart2.setMinimumWidth(width);
        binding.chart2.setMinimumHeight(height);

        binding.root1.setMinimumWidth(width * 2 + getResources().getDimensionPixelOffset(R.dimen.size64) * 2);

    }


    private class SignageAdapter extends RecyclerViewAdapter {

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemSignageBinding binding = ItemSignageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ItemSignageBinding binding = (ItemSignageBinding) holder.binding;
            SignageModel signageModel = mData.get(position);
            binding.setVariable(BR.model, signageModel);
            // The picture value must be a decimal integer string, which is used as the bar's
            // progress; parseInt throws for anything else.
            int progress = Integer.parseInt(signageModel.getPicture());
            binding.progress.setProgress(progress);

            // Drawable choice: a value of exactly 100 takes priority over isMin, and every other
            // case uses the third drawable.
            if (progress == 100) {
                binding.progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chen_progress_bar_100));
            } else if (signageModel.isMin) {
                binding.progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chen_progress_bar_60));
            } else {
                binding.progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chen_progress_bar_70));
            }
            // Green for the plus marker, red for any other value.
            binding.tvPlus.setBackgroundColor(
                    ContextCompat.getColor(getContext(), signageModel.getPlus().equals("加") ? R.color.colorGreenA700 : R.color.red)
            );
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectError(MqttEvents.MqttConnectFailed error) {
        showSnackBarLong(String.format(Locale.getDefault(), "连接出错[%s]",
                error.error == null ? "" : error.error.getMessage()), null, null);
        mData.clear();
        binding.right.setVariable(BR.data, new SvrMessage());
        RecyclerView recyclerView = getView().findViewById(R.id.rv_data);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceived(SvrMessage message) {
        // Messages for other groups are ignored; groupId is set once in onViewCreated.
        if (groupId.equals(message.getGroupId())) {
            List<SignageModel> list = message.getSignageModel();
            // An empty item list leaves the previous rows in place, but the panel and current are
            // still updated.
            if (!list.isEmpty()) {
                mData.clear();
                mData.addAll(list);
                RecyclerView recyclerView = getView().findViewById(R.id.rv_data);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            binding.right.setVariable(BR.data, message);
            current = message;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.signage_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signage_menu) {
            if (!binding.dlLayout.isDrawerOpen(Gravity.END)) {
                binding.dlLayout.openDrawer(Gravity.END);
            } else {
                binding.dlLayout.closeDrawer(Gravity.END);
            }
        } else if (item.getItemId() == R.id.action_chart) {
            showChart(current);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chart helpers are created on first use and refilled from the message on each call; the
     * overlay's visibility is flipped, so a second press hides it.
     */
    private void showChart(SvrMessage message) {
        if (chartHelper1 == null) {
            chartHelper1 = new ChartHelper(binding.chart1);
        }
        if (chartHelper2 == null) {
            chartHelper2 = new ChartHelper(binding.chart2);
        }
        if (message != null) {
            chartHelper1.setChartDatas(message.getChart1Datas());
            chartHelper2.setChartDatas(message.getChart2Datas());
        }
        binding.chartRoot.setVisibility(binding.chartRoot.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
