/*
 * Lets the user look up products for QR code printing and mark which ones to print. On start it
 * requests the brand list if none is loaded, and parseBrandInfo appends each row to brandInfos,
 * which feeds the brand SelectorFragment. The chosen brand's code and the typed product code make
 * up the search request. onRequestResult routes each response by service path and OpType, and
 * parseData refills dataList for the adapter. Row clicks and the select-all and invert buttons
 * change the selected flag on the ProductInfo objects in dataList.
 */
package com.obnevio.erp.ui.goodmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemPrintQrcodeBinding;
import com.obnevio.erp.databinding.UiQrcodePrintBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.ProductInfo;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIProductQRCodePrint extends AbsFragment {

    private static final String TAG = "UIProductQRCodePrint";

    private UiQrcodePrintBinding binding;

    private RecyclerViewAdapter adapter;

    /**
     * Search results shown by the adapter; cleared and refilled on each successful search.
     */
    private ArrayList<ProductInfo> dataList = new ArrayList<>();

    /**
     * Brand choices. They are only ever appended to, so onStart fetches them only while the list
     * is empty.
     */
    private ArrayList<SelectorItemModel> brandInfos = new ArrayList<>();

    /**
     * Brand picked in the selector. It is null until one is picked, and search then sends an empty
     * string.
     */
    private SelectorItemModel brand;

    /**
     * The selector copies brandInfos, so it is handed the list again each time it opens, after
     * parseBrandInfo has filled it.
     */
    private SelectorFragment selectorFragment = new SelectorFragment();

    @Override
    protected String getTitle() {
        return getString(R.string.titleProductQRCodePrint);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectorFragment.setItemModels(brandInfos);
        selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                // Only the first selected item is used as the brand, and the button shows its
                // display text.
                brand = items.get(0);
                binding.btnSelectBrand.setText(brand.getShowValue());
            }
        });
        adapter = new Adapter();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String path = result.requestJob.getPathSegs();
        String opType = (String) result.requestJob.getParams().get("OpType");
        // Responses are routed by service path, then by OpType; anything else is ignored.
        switch (path) {
            case "SalesWebService.ashx":
                if (opType.equals("App_ProductQRCodePrint")) {
                    // Hides the loading prompt that search shows, whatever the outcome.
                    hidePrompt();
                    parseData(result);
                }
                break;
            case "ControlWebService.ashx":
                if (opType.equals("SearchPingP")) {
                    // Brand rows are parsed only from a 200 response; any other code shows a
                    // persistent error.
                    if (result.resultCode == HttpURLConnection.HTTP_OK) {
                        parseBrandInfo(result.response.result);
                    } else {
                        showError(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiQrcodePrintBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        binding.btnSelectBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorFragment.setItemModels(brandInfos);
                selectorFragment.show(getChildFragmentManager(), null);
            }
        });

        binding.btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every loaded product as selected.
                for (ProductInfo productInfo :
                        dataList) {
                    productInfo.setSelected(true);
                }
            }
        });

        binding.btnSelectReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips each product's flag, so selected rows become unselected and unselected
                // rows become selected.
                for (ProductInfo productInfo :
                        dataList) {
                    productInfo.setSelected(!productInfo.isSelected());
                }
            }
        });

        binding.list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A failed fetch leaves the list empty, so the next start retries. After a successful
        // fetch the request is not repeated, which keeps parseBrandInfo from appending duplicates.
        if (brandInfos.size() == 0) {
            getBrandInfo();
        }
    }

    void onItemClicked(int pos) {
        ProductInfo productInfo = dataList.get(pos);
        // Toggles the product at the clicked adapter position.
        productInfo.setSelected(!productInfo.isSelected());
    }

    void search() {
        // Shows the loading prompt that onRequestResult hides when the search response arrives.
        showPrompt(new PromptModel(null, 0));

        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "App_ProductQRCodePrint");
        // The brand parameter is the paramValue of the selected item's data, or an empty string
        // when no brand is chosen.
        params.put("Brands", brand != null ? brand.getData().paramValue() : "");
        params.put("ProductCode", binding.editProductCode.getText().toString());
        params.put("SysPinPM", "QF");
        doRequest(new RequestJob("SalesWebService.ashx", params));
    }

    protected final void getBrandInfo() {
        // Branch code comes from the user's info; getInfos leaves it out when it is empty.
        getInfos("SearchPingP", "QF", userInfo.getBranchCode());
    }

    protected void getInfos(String opType, String sysPinPm, String branchCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", opType);
        params.put("SysPinPM", sysPinPm);
        // BranchCode is sent only when non-empty.
        if (!TextUtils.isEmpty(branchCode)) {
            params.put("BranchCode", branchCode);
        }
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    private void parseBrandInfo(JSONObject result) {
        try {
            // Rows sit under result.rows in the body, and each becomes a BrandInfo wrapped as an
            // unselected selector item.
            JSONArray res = result.getJSONObject("result").getJSONArray("rows");
            int totalRows = res.length();
            for (int i = 0; i < totalRows; i++) {
                brandInfos.add(new SelectorItemModel(new BrandInfo(res.getJSONObject(i)), false));
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()));
        }

    }

    void parseData(RequestResult result) {
        // Non-200 responses leave the list unchanged and show no message.
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONArray res = result.response.result.getJSONObject("result").getJSONArray("rows");
                // Clearing before adding makes each search replace the previous results.
                dataList.clear();
                int totalRows = res.length();
                for (int i = 0; i < totalRows; i++) {
                    dataList.add(new ProductInfo(res.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
            } catch (org.json.JSONException e) {
                Log.e(TAG, e.toString());
                showError(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()));
            }
        }
    }

    protected void showError(String error) {
        // LENGTH_INDEFINITE keeps the error on screen until it is dismissed.
        Snackbar.make(binding.getRoot(), error, Snackbar.LENGTH_INDEFINITE).show();
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Brand row adapted for the selector: showValue is the name and paramValue is the code sent
     * with searches. Each field is read in its own try, so a missing name still leaves the code
     * set, and a missing field stays null.
     */
    static class BrandInfo implements SelectableItem {
        String name;
        String code;

        public BrandInfo(JSONObject productInfo) {
            try {
                name = productInfo.getString("PingPName");
            } catch (org.json.JSONException e) {
                Log.e(TAG, e.toString());
            }

            try {
                code = productInfo.getString("PingPCode");
            } catch (org.json.JSONException e) {
                Log.e(TAG, e.toString());
            }
        }


        @Override
        public String showValue() {
            return name;
        }

        @Override
        public String paramValue() {
            return code;
        }
    }

    private class Adapter extends RecyclerViewAdapter {

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ItemPrintQrcodeBinding binding = ItemPrintQrcodeBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            final BindableViewHolder holder = new BindableViewHolder(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time, so the click maps to the current
                    // dataList entry even after the holder is rebound.
                    onItemClicked(holder.getAdapterPosition());
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder vh, int position) {
            // Binds the ProductInfo at this position into the row layout.
            vh.binding.setVariable(15, dataList.get(position));
        }

        @Override
        public int getItemCount() {
            // One row per search result.
            return dataList.size();
        }
    }
}
