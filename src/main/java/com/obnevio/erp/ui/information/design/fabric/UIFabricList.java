/*
 * Shows one supplier's fabric materials in a pull-to-refresh list and lets the user search, add
 * and delete them. Requests go out through doRequest with an OpType, and onRequestResult routes
 * each reply by that same name, replacing dataList and refreshing the adapter. Search text comes
 * from a dialog whose listener triggers the search request. Adding picks one photo, uploads it as
 * a background job, and waits for the EventBus upload event that matches currentImg before opening
 * the add screen. It then zeroes lastLoadTime so the next onStart reloads the list. Long-pressing
 * a row asks for confirmation before a delete request, and a successful delete reloads the list.
 */
package com.obnevio.erp.ui.information.design.fabric;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.birbit.android.jobqueue.JobManager;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemFabricBinding;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.UiNoticeListBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicsToQiNiu;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.design.base.listener.SearchListener;
import com.obnevio.erp.ui.information.design.model.MaterialModel;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class UIFabricList extends AbsFragment {

    private UiNoticeListBinding binding;
    private MyAdapter adapter;
    /**
     * Acts only as a flag: getList sets it to the current time, the upload handler resets it to
     * zero, and onStart checks only whether it is zero.
     */
    private long lastLoadTime = 0;
    /**
     * Taken from the "id" argument and sent with the list and search requests, and passed on to
     * the add screen.
     */
    private String mSupplierId;
    /**
     * Backs the adapter; positions 0 to size-1 are fabric rows and the footer row follows. Each
     * list or search reply replaces its whole content.
     */
    private ArrayList<MaterialModel> dataList = new ArrayList<>();
    /**
     * Local path of the last picked photo, compared with each uploaded path so only this
     * fragment's upload opens the add screen.
     */
    private String currentImg;
    /**
     * Fetched lazily from the App on the first upload and reused afterwards.
     */
    private JobManager jobManager;
    private DialogFabricSearch dialogFabricSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        mSupplierId = args.getString("id");

        // The dialog is built once per fragment instance; its listener passes no text, and
        // searchList reads the query itself from the dialog's companion.
        if (dialogFabricSearch == null) {
            dialogFabricSearch = new DialogFabricSearch();
            Bundle dialogArgs = new Bundle();
            dialogArgs.putString(DialogFabricSearch.Companion.getKEY_HINT(), "面料编号");
            dialogFabricSearch.setArguments(dialogArgs);
            dialogFabricSearch.setSearchListener(new SearchListener() {
                @Override
                public void search() {
                    searchList();
                }
            });
        }

        // The adapter is built before any view exists and is attached to the list in
        // onViewCreated.
        adapter = new MyAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiNoticeListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerViewHelper.setupSwipreRefreshColors(binding.refresh);
        RecyclerViewHelper.setupItemDecoration(binding.list, getContext());

        // Pull-to-refresh always reloads the full list, so after a search it brings back all
        // fabrics.
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });

        binding.list.setAdapter(adapter);

    }

    @Override
    public void onRequestResult(RequestResult result) {
        // getOpType returns the OpType name sent with the request, so each case matches one of the
        // three requests built in this class; other names are ignored.
        switch (getOpType(result)) {
            case "GetMaterialListBySupplierId":
                // The spinner is stopped before parsing, so a JSONException cannot leave it
                // running.
                binding.refresh.setRefreshing(false);
                try {
                    JSONArray jsonArray = result.response.result.getJSONObject("result")
                            .getJSONArray("rows");
                    // An empty result clears the list and shows a toast.
                    if (jsonArray.length() == 0) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                    } else {
                        dataList.clear();
                        // The org.json array is turned back into text and parsed by fastjson into
                        // MaterialModel objects.
                        dataList.addAll(JSON.parseArray(jsonArray.toString(), MaterialModel.class));
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "DelMaterial":
                // Closes the blank prompt opened by deleteFabric.
                hidePrompt();
                try {
                    String string = result.response.result.getString("result");
                    // Only the exact string "True" counts as success; any other value shows the
                    // failure toast.
                    if ("True".equals(string)) {
                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        // Reloading is what removes the deleted row from the screen.
                        getList();
                    } else {
                        Toast.makeText(getContext(), "删除失败，此面料正用于未完成款式", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "SearchMaterial":
                // Search replies replace dataList just as list replies do, so the list shows only
                // the matches until the next full reload.
                binding.refresh.setRefreshing(false);
                try {
                    JSONArray jsonArray = result.response.result.getJSONObject("result")
                            .getJSONArray("rows");
                    if (jsonArray.length() == 0) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                    } else {
                        dataList.clear();
                        dataList.addAll(JSON.parseArray(jsonArray.toString(), MaterialModel.class));
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reload when nothing was loaded yet or a new fabric may have been added
        if (lastLoadTime == 0) {
            // getList sets lastLoadTime, so returning to this fragment does not reload unless an
            // upload reset it to zero.
            getList();
        }
    }

    private void getList() {
        binding.refresh.setRefreshing(true);
        lastLoadTime = System.currentTimeMillis();
        HashMap<String, Object> args = new HashMap<>();
        args.put("supplierId", mSupplierId);
        // Only the first page of up to 100 rows is requested and nothing here asks for further
        // pages. A supplier with 150 fabrics shows 100 rows and then the footer.
        args.put("pageNum", 1);
        args.put("pageSize", 100);
        args.put("SysPinPM", "QF");
        args.put("OpType", "GetMaterialListBySupplierId");
        doRequest(new RequestJob("PIPELINEWebService.ashx", args));
    }

    /**
     * Unlike getList, this leaves lastLoadTime unchanged, so the onStart reload logic is not
     * affected by searches.
     */
    private void searchList() {
        binding.refresh.setRefreshing(true);
        HashMap<String, Object> args = new HashMap<>();
        args.put("supplierId", mSupplierId);
        args.put("searchContent", DialogFabricSearch.Companion.getParams_supplier_id());
        args.put("SysPinPM", "QF");
        args.put("OpType", "SearchMaterial");
        doRequest(new RequestJob("PIPELINEWebService.ashx", args));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // Item ids 2 and 3 must match the cases in onOptionsItemSelected.
        menu.add(0, 2, 0, "Search")
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 1, "Add")
                .setIcon(R.drawable.ic_add_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 3:
                // Request code 1 is the one onActivityResult checks; only a single photo can be
                // picked.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(true)
                        .start(getContext(), this, 1);
                return true;

            case 2:
                dialogFabricSearch.show(getChildFragmentManager(), null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are left to the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

            // Only the first photo is used; an empty list starts no upload.
            if (photos.size() != 0) {
                currentImg = photos.get(0);
                uploadPic(currentImg);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void uploadPic(String path) {
        if (jobManager == null) {
            jobManager = ((App) getActivity().getApplication()).getJobManager();
        }
        ArrayList<String> paths = new ArrayList<>(1);
        paths.add(path);
        // The prompt stays up until onPicsUploaded sees an entry whose path matches currentImg.
        showPrompt(new PromptModel("正在上传", 0));
        // The upload runs in the background, and its completion arrives as an AllPicUploaded event
        // handled by onPicsUploaded.
        jobManager.addJobInBackground(new UploadPicsToQiNiu(null, null, paths));

    }

    /**
     * Delivered on the main thread, so the handler can hide the prompt and start an activity
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicsUploaded(UploadPicsToQiNiu.AllPicUploaded allPicUploaded) {
        for (UploadPicsToQiNiu.DataInfo info : allPicUploaded.dataInfos) {
            // Entries for other paths are skipped; the loop stops at the first match.
            if (info.path.equals(currentImg)) {
                hidePrompt();
                Intent intent = new Intent(getContext(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_TITLE", "添加面料");
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAddFabric.class.getName());
                Bundle args = new Bundle();
                // The uploaded file's key, not the local path, is handed to the add screen
                // together with the supplier id.
                args.putString("qi_niu_path", info.key);
                args.putString("supplier_id", mSupplierId);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                UIFabricList.this.startActivity(intent);
                // Zeroing the flag makes onStart reload the list when the user returns, so the new
                // fabric appears.
                lastLoadTime = 0;
                return;
            }
        }
    }

    private class MyAdapter extends RecyclerViewAdapter {

        private Context context;
        private int picSize = 0;

        public MyAdapter(Context context) {
            this.context = context;
            if (picSize == 0) {
                picSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.size64);
            }
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // View type 1000 is the footer row; it gets no click listeners and nothing is bound to
            // it.
            if (viewType == 1000) {
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false);
                return new BindableViewHolder(binding);
            } else {
                ItemFabricBinding binding = ItemFabricBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false);
                final BindableViewHolder holder = new BindableViewHolder(binding);

                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so it matches
                        // the current dataList; NO_POSITION during layout changes is ignored.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }

                        Intent intent = new Intent(UIFabricList.this.getContext(), ContentActivityNew.class);
                        intent.putExtra("com.michael.EXTRA_TITLE", "面料详情");
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIFabricDetail.class.getName());
                        Bundle args = new Bundle();
                        args.putString("id", dataList.get(position).getMaterialId());
                        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                        UIFabricList.this.startActivity(intent);
                    }
                });

                binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The long press is consumed even when the position is invalid, so no
                        // normal click follows it.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return true;
                        }
                        showDeleteDialog(dataList.get(position));
                        return true;
                    }
                });

                return holder;
            }
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // Only fabric rows (type 1001) index into dataList; the footer's position equals
            // dataList.size() and would be out of range.
            if (holder.getItemViewType() == 1001) {
                ItemFabricBinding binding = (ItemFabricBinding) holder.binding;
                MaterialModel item = dataList.get(position);

                // Builds a four-line block from the item's code, id, price, stock and creation
                // time, which fills the single text view.
                String info = String.format("面料编号:%s\n" +
                                "系统编号:%s，我方货号:%s\n" +
                                "价格:%s，库存:%s\n" +
                                "上传时间:%s\n",
                        item.getMaterialCode(),
                        item.getMaterialId(),
                        item.getMaterialCode(),
                        item.getPrice(),
                        item.getStockQuantity(),
                        item.getCreateDateTime());

                binding.tvInfo.setText(info);

                String path = "http://pictures.example/" + item.getImgName();
                // The logo drawable is passed as the placeholder and the grey close icon as the
                // fallback image.
                ImageLoaderUtil.loadImage(path, binding.ivPic,
                        R.drawable.ic_logo,
                        R.drawable.ic_close_grey_24dp,
                        true,
                        0,
                        0);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the "no more data" footer
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With three fabrics, positions 0 to 2 return 1001 and position 3, the footer, returns
            // 1000.
            return position < dataList.size() ? 1001 : 1000;
        }

        /**
         * The dialog keeps the model itself rather than its position, so the delete still targets
         * that fabric even if the list is reloaded while the dialog is open.
         */
        private void showDeleteDialog(final MaterialModel item) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(UIFabricList.this.getContext());
            dialog.setTitle("删除面料")
                    .setCancelable(true)
                    .setMessage("确定要删除该面料吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteFabric(item);
                        }
                    })                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.create().show();
        }

        private void deleteFabric(final MaterialModel item) {
            // A prompt with no text blocks the screen until the DelMaterial reply hides it.
            showPrompt(new PromptModel(null, 0));
            HashMap<String, Object> args = new HashMap<>();
            args.put("materialId", item.getMaterialId());
            args.put("SysPinPM", "QF");
            // userInfo comes from the base fragment and supplies the user code sent with the
            // delete.
            args.put("UserCode", userInfo.getUserCode());
            args.put("OpType", "DelMaterial");
            doRequest(new RequestJob("PIPELINEWebService.ashx", args));
        }

    }
}
