/*
 * Lists the user's document sign-off records and opens the add and detail screens. onStart and the
 * swipe refresh both clear dataList and call getDataList, which sends a GetSignedRecords request.
 * onRequestResult stops the spinner and hands the reply to parseDocument, which appends each
 * record to dataList, the list DocumentAdapter reads. The toolbar item menu_document_sign opens
 * UIDocumentSignAdd in ContentActivity. Tapping a row opens UIDocumentSignDetail with that row's
 * model passed as a Parcelable.
 */
package com.obnevio.erp.ui.me.docement_sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemDocumentSignBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.DocumentSignModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.myviews.RecycleViewDivider;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件签收
 */
public class UIDocumentSign extends AbsFragment {


    private SwipeRefreshLayout refreshLayout;
    private DocumentAdapter adapter;
    private List<DocumentSignModel> dataList;
    /**
     * Used only to choose the refresh spinner colours.
     */
    private Random random;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataList = new ArrayList<>();
        adapter = new DocumentAdapter();
        random = new Random();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.ui_list, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh);
        RecyclerView list = view.findViewById(R.id.list);
        // Each channel comes from nextInt(255), giving 0 to 254. Two random colours are chosen
        // every time the view is created.
        refreshLayout.setColorSchemeColors(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)),
                Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
        refreshLayout.setOnRefreshListener(() -> {
            // parseDocument only appends, so the list is cleared and the adapter notified before
            // the request; otherwise a refresh would duplicate every record.
            dataList.clear();
            adapter.notifyDataSetChanged();
            getDataList();
        });
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayout.VERTICAL));
        list.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start shows a record that was just added once UIDocumentSignAdd
        // finishes.
        dataList.clear();
        adapter.notifyDataSetChanged();
        getDataList();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // OpType is read straight from the request map that getDataList built. The spinner stops
        // before parsing, so every GetSignedRecords reply ends the refresh.
        if ("GetSignedRecords".equals(result.requestJob.getParams().get("OpType"))) {
            refreshLayout.setRefreshing(false);
            parseDocument(result.response.result);
        }
    }

    private void parseDocument(final JSONObject result) {
        try {
            // getBoolean and getJSONArray throw when their keys are missing, which leads to the
            // generic transport message. The adapter is notified on both the success and the
            // failure branch.
            if (result.getBoolean("IsSuccess")) {
                JSONArray array = result.getJSONArray("Result");
                for (int a = 0; a < array.length(); a++) {
                    // Each array element becomes one DocumentSignModel, with no filtering.
                    DocumentSignModel model = new DocumentSignModel(array.getJSONObject(a));
                    dataList.add(model);
                }
            } else {
                showSnackBarShort(result.getString("Message"), null, null);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            showSnackBarShort("网络传输错误，请联系管理员", null, null);
        }
    }

    private void getDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("UserCode", userInfo.getUserCode());
        params.put("OpType", "GetSignedRecords");
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the document-sign item is handled here; every other item goes to the superclass.
        if (id != R.id.menu_document_sign) {
            return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDocumentSignAdd.class.getName());
        startActivity(intent);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu supplies the menu_document_sign item that onOptionsItemSelected
        // handles.
        inflater.inflate(R.menu.document_sgin, menu);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.document_sign);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    private class DocumentAdapter extends RecyclerViewAdapter {
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemDocumentSignBinding binding = ItemDocumentSignBinding.inflate(inflater, parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ItemDocumentSignBinding binding = (ItemDocumentSignBinding) holder.binding;
            DocumentSignModel model = dataList.get(position);
            // A new listener is set on every bind. At click time it reads dataList at the position
            // captured by this bind.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDocumentSignDetail.class.getName());
                    Bundle bundle = new Bundle();
                    // The model is stored under its class name as the key, so the detail screen
                    // must read it back with that same key.
                    bundle.putParcelable(DocumentSignModel.class.getName(), dataList.get(position));
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                    startActivity(intent);
                }
            });

            binding.tvContent.setText(model.getSignedText());
            binding.tvTime.setText(model.getCreateTime());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }


}
