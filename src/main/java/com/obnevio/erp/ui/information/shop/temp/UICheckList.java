/*
 * Loads a store's inspection standards from the web service under the op "SearchSys_BranchPatrol"
 * and shows them as parent groups, each holding a nested list of child items. A request is sent
 * from three places: onStart while dataList is still empty, a swipe refresh, and the filter
 * dialog's search action. Every response comes back through onRequestResult, which refills the
 * shared dataList and installs a fresh ParentAdapter. Tapping a child opens the detail fragment
 * inside ContentActivityNew, passing that child serialized to JSON.
 */
package com.obnevio.erp.ui.information.shop.temp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemCheckListChildBinding;
import com.obnevio.erp.databinding.ItemCheckListParentBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.information.myviews.RecycleViewDivider;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UICheckList extends AbsFragment {

	/**
	 * Argument key whose value, when non-empty, is sent as LoginId in place of the user's own
	 * branch code.
	 */
	public static final String KEY_BRANCH_ID = "KEY_BRANCH_ID";

	private String mBranchId;

	/**
	 * The filter's search action reloads with the filter's own params, not the LoginId map used by
	 * onStart and swipe refresh.
	 */
	private FilterCheck filterCheck;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The null check keeps an existing filter and its listener if onCreate runs again on this
		// instance.
		if (filterCheck == null) {
			filterCheck = new FilterCheck();
			filterCheck.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
				@Override
				public void onSearchAction(HashMap<String, Object> dataSource) {
					getList();
				}
			});
		}
		// getArguments() must not be null here, even if the key is absent; a missing or empty id
		// makes requests fall back to userInfo.getBranchCode().
		mBranchId = getArguments().getString(KEY_BRANCH_ID);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.refresh_list_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

		RecyclerViewHelper.setupSwipreRefreshColors(refresh);
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh.setRefreshing(true);
				HashMap<String, Object> map = new HashMap<>();
				// The LoginId falls back to the branch code when mBranchId is null or empty. For
				// example, with no KEY_BRANCH_ID argument the user's own branch is queried.
				map.put("LoginId", TextUtils.isEmpty(mBranchId) ?
						userInfo.getBranchCode() : mBranchId);
				// doRequest returns at once; the spinner is cleared later in onRequestResult for
				// this op type.
				doRequest(new RequestJob("SysWebService.ashx", createParams("SearchSys_BranchPatrol", map)));
			}
		});
		// No adapter is set here; one is attached only when a non-empty Rows array arrives.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
	}

	private void getList() {
		if (filterCheck != null) {
			// Needs the view to exist, since getView() is dereferenced directly.
			SwipeRefreshLayout refresh = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
			refresh.setRefreshing(true);
			doRequest(new RequestJob("SysWebService.ashx", createParams("SearchSys_BranchPatrol", filterCheck.getSearchParams())));
		}
	}

	@Override
	public void onRequestResult(RequestResult result) {
		// Only "SearchSys_BranchPatrol" results are handled; any other op type falls through and
		// is ignored.
		switch (getOpType(result)) {
			case "SearchSys_BranchPatrol":
				SwipeRefreshLayout refresh = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
				// The spinner is stopped before parsing, so a failed or empty result still hides
				// it.
				refresh.setRefreshing(false);
				try {
					if (200 == result.resultCode) {
						if (result.response.result.getBoolean("IsSuccess")) {
							JSONObject jo = result.response.result.getJSONObject("Result");
							if (jo.has("Rows")) {
								JSONArray data = jo.getJSONArray("Rows");
								// An empty Rows array only shows a snackbar and leaves the
								// previously shown list and adapter in place.
								if (data.length() == 0) {
									showSnackBarShort("没有查到数据", null, null);
								} else {
									dataList.clear();
									dataList.addAll(JSON.parseArray(data.toString(), ParentModel.class));
									// The parent id and name are copied into each child, so the
									// child alone, once serialized for the detail screen, still
									// carries them; parents whose child list is null are skipped.
									for (ParentModel model : dataList) {
										if (model.getChildList() == null) continue;
										for (CheckModel m : model.getChildList()) {
											m.setParentId(model.getId());
											m.setParentName(model.getName());
										}
									}
									RecyclerView recycler = (RecyclerView) getView().findViewById(R.id.list);
									// Each successful load installs a new adapter rather than
									// notifying the old one.
									recycler.setAdapter(new ParentAdapter(getContext(), dataList));
								}
							} else {
								showSnackBarShort("没有查到数据", null, null);
							}
						} else {
							showPromptShort(new PromptModel(result.response.result.getString("Message"), 1));
						}
					} else {
						// A non-200 code shows a long prompt with the code in brackets, e.g.
						// resultCode 500 gives " 请求出错[500]".
						showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]",
								" 请求出错", result.resultCode), 1));
					}
				} catch (JSONException e) {
					// A missing key or a wrong JSON type lands here and is only printed; the
					// spinner is already off.
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * This list also acts as a loaded flag: onStart requests only while it is empty, so a
	 * non-empty load is not fetched again on return to the fragment.
	 */
	private ArrayList<ParentModel> dataList = new ArrayList<>();

	@Override
	public void onStart() {
		super.onStart();
		// A load that returned zero rows leaves the list empty, so every later onStart fetches
		// again.
		if (dataList.isEmpty()) {
			SwipeRefreshLayout refresh = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
			refresh.setRefreshing(true);
			HashMap<String, Object> map = new HashMap<>();
			map.put("LoginId", TextUtils.isEmpty(mBranchId) ?
					userInfo.getBranchCode() : mBranchId);
			doRequest(new RequestJob("SysWebService.ashx", createParams("SearchSys_BranchPatrol", map)));
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Id 2 matches the search item added in onCreateOptionsMenu.
			case 2:
				if (filterCheck != null) {
					filterCheck.show(getChildFragmentManager(), null);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem searchItem = menu.add(Menu.NONE, 2, Menu.NONE, "Search");
		searchItem.setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	/**
	 * Each parent row hosts its own nested RecyclerView of that parent's children.
	 */
	private class ParentAdapter extends RecyclerViewAdapter {

		private Context context;
		private LayoutInflater inflater;
		/**
		 * This is the same list instance as the fragment's dataList, so it sees the fragment's
		 * clear and refill.
		 */
		private ArrayList<ParentModel> dataList;

		public ParentAdapter(Context context, ArrayList<ParentModel> dataList) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.dataList = dataList;
		}


		@Override
		public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ItemCheckListParentBinding binding = ItemCheckListParentBinding.inflate(inflater, parent, false);
			return new BindableViewHolder<>(binding);
		}

		@Override
		public void onBindViewHolder(BindableViewHolder holder, int position) {
			ItemCheckListParentBinding binding = (ItemCheckListParentBinding) holder.binding;
			ParentModel model = dataList.get(position);
			binding.head.setText(model.getName());
			// recycled rows already carry the divider
			if (binding.list.getItemDecorationCount() == 0) {
				binding.list.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
			}
			// The layout manager is set once per row view and is kept when the row is recycled.
			if (binding.list.getLayoutManager() == null) {
				binding.list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
			}
			// recycled rows must show this parent's children
			binding.list.setAdapter(new ChildAdapter(context, model.getChildList()));
			binding.list.getAdapter().notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return dataList.size();
		}
	}

	/**
	 * Items come from one parent's child list, which may be null.
	 */
	private class ChildAdapter extends RecyclerViewAdapter {

		private LayoutInflater inflater;
		private ArrayList<CheckModel> dataList;

		public ChildAdapter(Context context, ArrayList<CheckModel> dataList) {
			this.inflater = LayoutInflater.from(context);
			this.dataList = dataList;
		}

		@Override
		public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ItemCheckListChildBinding binding = ItemCheckListChildBinding.inflate(inflater, parent, false);
			final BindableViewHolder holder = new BindableViewHolder<>(binding);
			binding.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition is -1 while the row is being removed or before layout
					// settles, and such clicks are ignored.
					int pos = holder.getAdapterPosition();
					if (pos == -1) return;
					// The extra keys are the same strings as SignageActivity's EXTRA_* constants:
					// fragment class name, title and an args bundle.
					Intent intent = new Intent(UICheckList.this.getContext(), ContentActivityNew.class);
					intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",
							UICheckDetail.class.getName());
					intent.putExtra("com.michael.EXTRA_TITLE", "标准店铺检视标准及整改执行时间表");
					Bundle args = new Bundle();
					// The child is serialized to JSON, including the parentId and parentName
					// copied during loading.
					args.putString("model", JSON.toJSONString(dataList.get(pos)));
					intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
					startActivity(intent);
				}
			});
			return holder;
		}

		@Override
		public void onBindViewHolder(BindableViewHolder holder, int position) {
			ItemCheckListChildBinding binding = (ItemCheckListChildBinding) holder.binding;
			CheckModel model = dataList.get(position);
			// The title is the order index, then " . ", then the name, e.g. index 3 and name
			// "Door" give "3 . Door".
			binding.tvTitle.setText(String.format(Locale.CHINESE, "%d . %s", model.getOrderIndex(), model.getStandrdName()));
			binding.tvContent.setText(model.getRequirement());
		}

		@Override
		public int getItemCount() {
			// a parent may come without children
			return dataList == null ? 0 : dataList.size();
		}
	}
}
