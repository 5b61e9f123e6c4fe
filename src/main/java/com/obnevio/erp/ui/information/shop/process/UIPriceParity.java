/*
 * Shows a paged, pull-to-refresh list of price-comparison entries of one of four kinds, chosen by
 * the TYPE argument, and opens a detail screen when a row or its quote button is tapped. onStart
 * and the refresh gesture reset paging to page 1 and call loadData, which records the outgoing
 * "SearchComparePrice" request in pendingJob. onRequestResult accepts only that request's reply,
 * replaces or extends dataList with rows parsed into the entity class for the type, and appends a
 * footer placeholder when a short page shows the data is exhausted. The adapter asks for the next
 * page when the last row attaches to the window, as long as more data may exist and no request is
 * pending. The type value picks both the parsed class and the row layout, so the switches in
 * onRequestResult, onCreateViewHolder and onBindViewHolder must agree.
 */
package com.obnevio.erp.ui.information.shop.process;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemPriceParityClothesBinding;
import com.obnevio.erp.databinding.ItemPriceParityOutdeliverBinding;
import com.obnevio.erp.databinding.ItemPriceParityShopBinding;
import com.obnevio.erp.databinding.ItemPriceParityTechnologyBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.outdeliver.OutDeliverPriceParity;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be created with an arguments bundle holding TITLE and TYPE, because onCreate reads both
 * from getArguments() without a null check.
 */
public class UIPriceParity extends AbsFragment {
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page number sent as PageIndex. It is reset to 1 on start and on refresh, and the
     * adapter increments it before each next-page request. onRequestResult reads it to decide
     * whether to clear the list, so it must describe the request that pendingJob holds.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; a reply with fewer rows marks the last page. With 20, a reply of
     * 20 rows leaves paging open, while a reply of 7 ends it. When the total is an exact multiple
     * of 20, one more request returns 0 rows and only then adds the footer.
     */
    private int pageSize = 20;
    /**
     * Once the last page has arrived, a blank element is appended to take the no-more-data footer
     * slot.
     */
    private List<EntityPriceParity> dataList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * The most recent list request, until its reply arrives; replies to any earlier request are
     * ignored, and no next page is asked for while it is pending.
     */
    private RequestJob pendingJob;
    /**
     * TITLE and TYPE are read from this fragment's arguments, and DETAIL and TYPE are written into
     * the bundle handed to the detail screen.
     */
    public static final String TITLE = "TITLE";
    public static final String TYPE = "TYPE";
    public static final String DETAIL_ID = "DETAIL_ID";
    public static final String DETAIL = "DETAIL";
    private String title;
    /**
     * Values 1 to 4 select the entity class and row layout; any other value parses no rows and
     * creates no data holder.
     */
    private int type;


    /**
     * Reloads from page 1 each time the fragment starts and clears noMore so paging can resume.
     * The old rows stay visible until the page-1 reply clears them.
     */
    @Override
    public void onStart() {
        super.onStart();
        adapter.noMore = false;
        pageIndex = 1;
        loadData();
    }

    /**
     * The adapter is built here so it exists before onViewCreated attaches it and before onStart
     * writes its noMore flag.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(TITLE);
        type = getArguments().getInt(TYPE);
        adapter = new MyAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_list, container, false);
    }

    /**
     * The refresh listener repeats the reset done in onStart. The item decoration puts a 1dp gap
     * above every row; applyDimension turns 1 dip into pixels for the screen density, giving 3 px
     * at density 3.0 (the int cast truncates fractions).
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refresh);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            adapter.noMore = false;
            pageIndex = 1;
            loadData();
        });
        setupSwipreRefreshColors(refreshLayout);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                outRect.set(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()), 0, 0);
            }
        });
    }


    /**
     * Reads OpType back from the params JSON of the job that produced this reply, and handles only
     * "SearchComparePrice". A missing key in the sent params or in the response's Result/Rows
     * raises JSONException, which shows a short snackbar and leaves the list unchanged.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        try {
            JSONObject jo = new JSONObject(result.requestJob.getParams());
            switch (jo.getJSONObject("params").getString("OpType")) {
                case "SearchComparePrice":
                    // Drops replies from superseded requests. If the user refreshes while page 2
                    // is in flight, pendingJob now holds the page-1 job, so the late page-2 rows
                    // are not appended onto the refreshed list.
                    if (result.requestJob != pendingJob)
                        break;
                    // Clearing pendingJob reopens next-page loading in onViewAttachedToWindow.
                    pendingJob = null;
                    refreshLayout.setRefreshing(false);
                    JSONArray array = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                    // Computed before the footer is appended; for example, with pageSize 20, a
                    // reply of 12 rows sets noMore and the footer follows those 12 rows.
                    adapter.noMore = array.length() < pageSize;
                    // Page 1 replaces the list and later pages append to it; the reset pageIndex
                    // is still 1 here because the guard above accepts only the newest request.
                    if (pageIndex == 1)
                        dataList.clear();
                    // Each parsed class must be a subtype of EntityPriceParity for addAll to
                    // compile into dataList, and the bind methods later cast rows back to the same
                    // class.
                    switch (type) {
                        case 1:
                            dataList.addAll(JSON.parseArray(array.toString(), ShopPriceParity.class));
                            break;
                        case 2:
                            dataList.addAll(JSON.parseArray(array.toString(), OutClothesPriceParity.class));
                            break;
                        case 3:
                            dataList.addAll(JSON.parseArray(array.toString(), ClothesPriceParity.class));
                            break;
                        case 4:
                            dataList.addAll(JSON.parseArray(array.toString(), OutDeliverPriceParity.class));
                            break;
                        default:
                            break;
                    }
                    // The placeholder is a bare EntityPriceParity; isFooter recognises it by its
                    // exact class, so real rows are never that base class.
                    if (adapter.noMore) {
                        EntityPriceParity entityPriceParity = new EntityPriceParity();
                        dataList.add(entityPriceParity);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (JSONException e) {
            showSnackBarShort("ERROR...", null, null);
            e.printStackTrace();
        }

    }

    /**
     * Overwrites pendingJob before sending without checking for an earlier pending request, so a
     * start or refresh supersedes any page still in flight. SearchFilter is always sent empty.
     */
    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("Type", type);
        param.put("SearchFilter", "");
        param.put("LoginUserCode", userInfo.getUserCode());
        param.put("PageIndex", pageIndex);
        param.put("PageSize", pageSize);
        pendingJob = new RequestJob("SCWebService.ashx", createParams("SearchComparePrice", param));
        doRequest(pendingJob);
    }

    /**
     * View type 0 is the footer placeholder and 1 is a data row; the layout for a data row depends
     * on the fragment's type, not on the view type.
     */
    private class MyAdapter extends RecyclerViewAdapter {
        /**
         * Set once a short page arrives and cleared on start or refresh. While it is true,
         * reaching the last row loads nothing more.
         */
        private boolean noMore = false;

        /**
         * The click listener captures the holder rather than a position, and gotoDetail looks up
         * the position at click time, so a recycled holder opens the row it currently shows. The
         * footer holder gets no listener.
         */
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_no_more_data, parent, false);
                return new BindableViewHolder(binding);
            }
            switch (type) {
                case 1:
                    ItemPriceParityShopBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_price_parity_shop, parent, false);
                    BindableViewHolder holder = new BindableViewHolder(binding1);
                    binding1.getRoot().setOnClickListener(view -> {
                        gotoDetail(holder);
                    });
                    return holder;
                case 2:
                    ItemPriceParityClothesBinding binding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_price_parity_clothes, parent, false);
                    BindableViewHolder holder_2 = new BindableViewHolder(binding2);
                    binding2.getRoot().setOnClickListener(view -> {
                        gotoDetail(holder_2);
                    });
                    return holder_2;
                case 3:
                    ItemPriceParityTechnologyBinding binding3 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_price_parity_technology, parent, false);
                    BindableViewHolder holder_3 = new BindableViewHolder(binding3);
                    binding3.getRoot().setOnClickListener(view -> {
                        gotoDetail(holder_3);
                    });
                    return holder_3;
                case 4:
                    ItemPriceParityOutdeliverBinding binding4 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_price_parity_outdeliver, parent, false);
                    BindableViewHolder holder_4 = new BindableViewHolder(binding4);
                    binding4.getRoot().setOnClickListener(view -> {
                        gotoDetail(holder_4);
                    });
                    return holder_4;
                default:
                    return null;
            }
        }

        private void gotoDetail(BindableViewHolder holder) {
            // NO_POSITION is returned while the adapter's data has changed but layout has not yet
            // caught up, such as right after notifyDataSetChanged; returning here avoids indexing
            // dataList with -1.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            Intent intent = new Intent(getActivity(), ContentActivity.class);
            Bundle bundle = new Bundle();
            // Serialises the whole row to JSON for the detail screen, and names that screen's
            // fragment class and arguments in the extras sent to ContentActivity.
            bundle.putString(DETAIL, JSON.toJSONString(dataList.get(position)));
            bundle.putInt(TYPE, type);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIShopPriceParityDetail.class.getName());
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
            startActivity(intent);
        }

        /**
         * The footer check must come first, because each bindTypeN casts the row to its subclass
         * and the placeholder would fail that cast.
         */
        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The footer placeholder has no fields to bind.
            if (isFooter(position))
                return;
            switch (type) {
                case 1:
                    bindType1(holder, position);
                    break;
                case 2:
                    bindType2(holder, position);
                    break;
                case 3:
                    bindType3(holder, position);
                    break;
                case 4:
                    bindType4(holder, position);
                    break;
                default:
                    break;
            }
        }

        /**
         * Fills a shop row. The button shows one of three states: expired (IsRunout 1) takes
         * precedence over already quoted (IsQuotedPrice 1), and only a row that is neither gets an
         * enabled quote button. That button opens the same detail screen as a row tap, using the
         * model captured at bind time.
         */
        private void bindType1(BindableViewHolder holder, int position) {
            ShopPriceParity model = (ShopPriceParity) dataList.get(position);
            ItemPriceParityShopBinding binding = (ItemPriceParityShopBinding) holder.binding;
            binding.tvName.setText(String.format(Locale.CHINESE, "店铺：%s", model.getBranchName()));
            binding.tvType.setText(String.format(Locale.CHINESE, "店铺类型：%s", model.getPosTypeName()));
            binding.tvAddress.setText(String.format(Locale.CHINESE, "地址：%s", model.getBranchAddress()));
            binding.tvTime.setText(String.format(Locale.CHINESE, "截止报价日期：%s", model.getClosingDate()));
            binding.tvRemark.setText(String.format(Locale.CHINESE, "备注：%s", model.getRemarks()));

            if (model.getIsRunout() == 1) {
                binding.btnOffer.setText("已过期");
                binding.btnOffer.setEnabled(false);
            } else {
                if (model.getIsQuotedPrice() == 1) {
                    binding.btnOffer.setText("已报价");
                    binding.btnOffer.setEnabled(false);
                } else {
                    binding.btnOffer.setText("报价");
                    binding.btnOffer.setEnabled(true);
                    binding.btnOffer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(DETAIL, JSON.toJSONString(model));
                            bundle.putInt(TYPE, type);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIShopPriceParityDetail.class.getName());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        /**
         * Same button rules as bindType1. The order quantity is shown as returned, not parsed.
         */
        private void bindType2(BindableViewHolder holder, int position) {
            OutClothesPriceParity model = (OutClothesPriceParity) dataList.get(position);
            ItemPriceParityClothesBinding binding = (ItemPriceParityClothesBinding) holder.binding;
            binding.tvBrand.setText(String.format(Locale.CHINESE, "品牌：%s", model.getPingPMName()));
            binding.tvType.setText(String.format(Locale.CHINESE, "工艺类型：%s", model.getOutType()));
            binding.tvNum.setText(String.format(Locale.CHINESE, "款号：%s", model.getProductCode()));
            binding.tvCount.setText(String.format(Locale.CHINESE, "订单数量：%s", model.getOrderQuantity()));
            binding.tvStartTime.setText(String.format(Locale.CHINESE, "要求交期日期：%s", model.getCompleteTime()));
            binding.tvEndTime.setText(String.format(Locale.CHINESE, "报价截止日期：%s", model.getClosingDate()));
            binding.tvRemark.setText(String.format(Locale.CHINESE, "备注：%s", model.getRemarks()));

            if (model.getIsRunout() == 1) {
                binding.btnOffer.setText("已过期");
                binding.btnOffer.setEnabled(false);
            } else {
                if (model.getIsQuotedPrice() == 1) {
                    binding.btnOffer.setText("已报价");
                    binding.btnOffer.setEnabled(false);
                } else {
                    binding.btnOffer.setText("报价");
                    binding.btnOffer.setEnabled(true);
                    binding.btnOffer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(DETAIL, JSON.toJSONString(model));
                            bundle.putInt(TYPE, type);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIShopPriceParityDetail.class.getName());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        /**
         * Same button rules as bindType1. OrderQuantity arrives as text; empty or null becomes 0,
         * and any non-integer text such as "12.0" throws NumberFormatException during binding.
         */
        private void bindType3(BindableViewHolder holder, int position) {
            ClothesPriceParity model = (ClothesPriceParity) dataList.get(position);
            ItemPriceParityTechnologyBinding binding = (ItemPriceParityTechnologyBinding) holder.binding;
            binding.tvType.setText(String.format(Locale.CHINESE, "工艺类型：%s", model.getGyType()));
            binding.tvNum.setText(String.format(Locale.CHINESE, "款号：%s", model.getProductStyle()));
            int orderNum = TextUtils.isEmpty(model.getOrderQuantity()) ? 0 : Integer.parseInt(model.getOrderQuantity());
            binding.tvCount.setText(String.format(Locale.CHINESE, "订单数量：%s", orderNum));
            binding.tvStartTime.setText(String.format(Locale.CHINESE, "要求交期日期：%s", model.getCompleteTime()));
            binding.tvEndTime.setText(String.format(Locale.CHINESE, "报价截止日期：%s", model.getClosingDate()));
            binding.tvRemark.setText(String.format(Locale.CHINESE, "备注：%s", model.getRemarks()));


            if (model.getIsRunout() == 1) {
                binding.btnOffer.setText("已过期");
                binding.btnOffer.setEnabled(false);
            } else {
                if (model.getIsQuotedPrice() == 1) {
                    binding.btnOffer.setText("已报价");
                    binding.btnOffer.setEnabled(false);
                } else {
                    binding.btnOffer.setText("报价");
                    binding.btnOffer.setEnabled(true);
                    binding.btnOffer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(DETAIL, JSON.toJSONString(model));
                            bundle.putInt(TYPE, type);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIShopPriceParityDetail.class.getName());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        /**
         * Same button rules and quantity parsing as bindType3; the due date comes from
         * CompleteDate instead of CompleteTime.
         */
        private void bindType4(BindableViewHolder holder, int position) {
            OutDeliverPriceParity model = (OutDeliverPriceParity) dataList.get(position);
            ItemPriceParityOutdeliverBinding binding = (ItemPriceParityOutdeliverBinding) holder.binding;
            binding.tvProductStyle.setText(String.format(Locale.CHINESE, "款号：%s", model.getProductStyle()));
            binding.tvBrand.setText(String.format(Locale.CHINESE, "品牌:%s", model.getPingPMName()));
            int orderNum = TextUtils.isEmpty(model.getOrderQuantity()) ? 0 : Integer.parseInt(model.getOrderQuantity());
            binding.tvCount.setText(String.format(Locale.CHINESE, "订单数量：%s", orderNum));
            binding.tvStartTime.setText(String.format(Locale.CHINESE, "要求交期日期：%s", model.getCompleteDate()));
            binding.tvEndTime.setText(String.format(Locale.CHINESE, "报价截止日期：%s", model.getClosingDate()));
            binding.tvRemark.setText(String.format(Locale.CHINESE, "备注：%s", model.getRemarks()));

            if (model.getIsRunout() == 1) {
                binding.btnOffer.setText("已过期");
                binding.btnOffer.setEnabled(false);
            } else {
                if (model.getIsQuotedPrice() == 1) {
                    binding.btnOffer.setText("已报价");
                    binding.btnOffer.setEnabled(false);
                } else {
                    binding.btnOffer.setText("报价");
                    binding.btnOffer.setEnabled(true);
                    binding.btnOffer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(DETAIL, JSON.toJSONString(model));
                            bundle.putInt(TYPE, type);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIShopPriceParityDetail.class.getName());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        /**
         * The value is 0 for the footer, matching the check in onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            // Only the appended placeholder takes the footer view type.
            if (isFooter(position))
                return 0;
            return 1;
        }

        /**
         * Uses exact class equality rather than instanceof, because every row class is also an
         * EntityPriceParity.
         */
        private boolean isFooter(int position) {
            return dataList.get(position).getClass() == EntityPriceParity.class;
        }

        /**
         * The count includes the footer placeholder when one has been appended.
         */
        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Drives endless scrolling. With 20 rows loaded, row 19 attaching while noMore is false
         * and nothing is pending raises pageIndex to 2 and requests it. Once the footer is the
         * last item, noMore is already true, so nothing more is requested.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder.getAdapterPosition() == dataList.size() - 1 && !noMore && pendingJob == null) {
                pageIndex++;
                loadData();
            }
        }
    }

    /**
     * Toolbar hooks for AbsFragment: a toolbar with up navigation, titled with the TITLE argument
     * and found by the toolbar id from the common module's resources.
     */
    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }
}
