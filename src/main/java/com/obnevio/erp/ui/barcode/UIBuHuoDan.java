/*
 * Scans or types product barcodes, looks up quantities for them on the server, and keeps the
 * results in a table that can be edited and then submitted as one order. A scan or the search
 * button calls doSearch, which posts to ReportWebService; onRequestResult sends that reply to
 * parseData, which merges rows into dataList with addNewProducts, rebuilds tableModel with
 * wrapData, recomputes cell sizes and resets the adapter. The branch list comes from
 * ControlWebService when the fragment starts and fills shopInfos for the selector. The shared
 * state is dataList, tableModel, count, calendar and selectedShop. saveData sends a request only
 * when the list is non-empty and a branch has been picked.
 */
package com.obnevio.erp.ui.barcode;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiBuHuoDanBinding;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIBuHuoDan extends BarCodeScanFragmentBase {
	private static final String TAG = "UIPanDian";
	/**
	 * Holds the table body in order: row r of the body is dataList.get(r). addNewProducts merges
	 * by barcode, so each barcode appears once.
	 */
	private ArrayList<ItemInfo> dataList = new ArrayList<>();
	private UiBuHuoDanBinding binding;
	private TableAdapter adapter;
	/**
	 * Filled from the branch search reply and handed to the selector. onStart requests it only
	 * while it is empty.
	 */
	private ArrayList<SelectorItemModel> shopInfos = new ArrayList<>();
	/**
	 * Stays null until the user picks an entry in the selector. saveData sends nothing while it is
	 * null.
	 */
	private ShopModel selectedShop;
	/**
	 * Created lazily by the first wrapData call in onCreate, so the adapter built there never
	 * receives null.
	 */
	private SimpleTableModel tableModel;
	/**
	 * The sum of every item's count, recomputed from scratch by calculateCount.
	 */
	private int count;
	/**
	 * Starts at the current time, is changed by chooseDate, and is formatted into OrderApplyDate
	 * on save.
	 */
	private Calendar calendar = Calendar.getInstance();

	@Override
	protected String getTitle() {
		return null;
	}

	@NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        return binding.barcodeScanner;
    }

    @Override
    public void handleCode(String text) {
        Log.d(TAG, String.format(Locale.CHINESE, "SearchNormal code[%s]", text));
        // A scanned code takes the same path as a code typed and searched with fabSearch.
        doSearch(text);
    }

	@Override
	public void onRequestResult(RequestResult result) {
		// Replies are routed by endpoint. ReportWebService carries both the lookup and the save,
		// and parseData tells them apart by OpType.
		switch (result.requestJob.getPathSegs()){
			case "ReportWebService.ashx":{
				hidePrompt();
				parseData(result);
			}break;
			case "ControlWebService.ashx":{
				// Only SearchBranchInfo replies are handled. Any other ControlWebService reply
				// leaves the prompt shown.
				if("SearchBranchInfo".equals(getOpType(result))) {
					hidePrompt();
					if (result.resultCode == 200) {
						try {
							// Expects {"result":{"rows":[...]}}. Rows are appended to shopInfos,
							// and a row with an empty BranchCode is skipped.
							JSONArray array = result.response.result.getJSONObject("result").getJSONArray("rows");
							int size = array.length();
							for (int i = 0; i < size; i++) {
								JSONObject shop = array.getJSONObject(i);

								String code = shop.optString("BranchCode");
								String name = shop.optString("BranchName");
								if (!TextUtils.isEmpty(code)) {
									// BranchCode becomes the ShopModel id, so getBranchId later
									// returns this code as ReceiverBranchId.
									shopInfos.add(new SelectorItemModel(new ShopModel(code, name), false));
								}
							}
						} catch (JSONException e) {
							Log.e(TAG, e.toString());
							showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]",
									getString(R.string.requestError), e.getMessage()), 1));
						}
					} else {
						// Uses the exception message when there is one, otherwise the generic
						// error text, followed by the result code in brackets.
						String errorMessage = String.format(Locale.CHINESE, "%s[%d]",
								result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(),
								result.resultCode);
						showPromptLong(new PromptModel(errorMessage, 1));
					}
				}
			}break;
		}
	}

	private void chooseShop() {
		Log.e(TAG, "shopInfos:" + shopInfos.size());
		// Clears earlier selections so each opening of the selector starts with nothing picked.
		for (SelectorItemModel model : shopInfos) {
			model.setSelected(false);
		}
		// The selector is built once and reused, so its items and listener are set only on the
		// first call.
		if (selector == null) {
			selector = new SelectorFragment();
			selector.setItemModels(shopInfos);
			selector.setListener(data -> {
				// Takes the first selected entry, which sets the branch sent on save and the
				// button label.
				selectedShop = (ShopModel) data.get(0).getData();
				binding.btnCustom.setText(selectedShop.getCHName());
			});
		}
		selector.show(getChildFragmentManager(), null);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the adapter is built so that tableModel exists and has at least a 1x1
		// dataSet.
		wrapData();
		adapter = new TableAdapter(getContext(), tableModel);
		final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
		// The base width is 90dp. Column 0 gets the full width and the others get 75% of it: at
		// density 2 that is 180px and 135px. parseData replaces these sizes after the first
		// lookup.
		final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
				getResources().getDisplayMetrics());
		adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
			@Override
			public int findRowHeight(int row) {
				return rowHeight;
			}

			@Override
			public int findColumnWidth(int column) {
				return column == 0 ? columnWidth : (int) (columnWidth * 0.75);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Requests branches only while none are held, so returning to the fragment does not fetch
		// them again.
		if (shopInfos.size() == 0) {
			getSearchSys_Branchs();
		}
	}

	private SelectorFragment selector;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Before this binding exists, calculateCount cannot update tvCount, which is why onResume
		// sets the count text.
		binding = UiBuHuoDanBinding.inflate(inflater, container, false);
		binding.fabSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch(binding.editBarCode.getText().toString());
			}
		});
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.fabExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackAction();
			}
		});
		binding.btnDatePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseDate();
			}
		});
		binding.btnCustom.setOnClickListener(v -> chooseShop());
		// These are the initial labels. The date label shows the calendar's current value.
		binding.btnCustom.setText("客户编号");
		binding.btnDatePicker.setText(String.format(Locale.CHINESE, "补货日期：%s", InputItemModel.DATE_FORMAT.format(calendar.getTime())));


        binding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        binding.openLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch state is kept here, starts off, and is flipped before it is applied.
                isOpen = !isOpen;
                binding.barcodeScanner.getBarcodeView().setTorch(isOpen);
            }
        });
	}

    boolean isOpen;

	@Override
	public void onResume() {
		super.onResume();
		if (binding != null) {
			// Shows the count computed by wrapData in onCreate, which ran while binding was still
			// null.
			binding.tvCount.setText(getString(R.string.productCount, count));
		}
	}

    /**
     * position is used directly as a dataList index.
     */
    private void changeCount(int position) {
        Log.d(TAG, "Change count");
        final ItemInfo model = dataList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // This local binding for the dialog hides the fragment's binding field inside this method.
        final UiChangeValueBinding binding = UiChangeValueBinding.inflate(LayoutInflater.from(getContext()), null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        binding.tvTitle.setText(model.barCode);

        binding.editCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the empty-input error as soon as the user edits the field.
                binding.input.setError(null);
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputValue = binding.editCount.getText().toString();
                if (TextUtils.isEmpty(inputValue)) {
                    binding.input.setError(getString(R.string.errorCountNull));
                    return;
                }

                // The typed value replaces the item's count rather than adding to it. wrapData
                // then rebuilds the cells and the total.
                model.count = Integer.parseInt(inputValue);

                dialog.dismiss();
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });

        dialog.show();
    }

	private void doSearch(String barcode) {
		// Shows a prompt that onRequestResult hides when the reply arrives.
		showPrompt(new PromptModel(null, 0));
		HashMap<String, Object> params = new HashMap<>();
		params.put("OpType", "APP_GetBHQty");
		params.put("SysPinPM", "QF");
		params.put("ProductCode", barcode);
		// Scopes the lookup to the logged-in user's branch. The reply is handled by parseData.
		params.put("BranchCode", userInfo.getBranchCode());
		doRequest(new RequestJob("ReportWebService.ashx", params));
	}

	private void deleteItem(int position) {
		// Removing an item shifts later items up one place, and wrapData rebuilds the table so
		// rows match dataList again.
		ItemInfo info = dataList.remove(position);
		Log.d(TAG, String.format(Locale.CHINESE, "Item[%s] deleted", info.barCode));
		wrapData();
		adapter.notifyDataSetChanged();
	}

	private void parseData(final RequestResult result) {
		// Reads OpType back from the request, because the lookup and the save share one endpoint.
		String opType = (String) result.requestJob.getParams().get("OpType");
		if (opType.equals("APP_GetBHQty")) {
			if (result.resultCode == 200) {
				try {
					JSONArray arr = result.response.result.getJSONObject("result").getJSONArray("rows");
					int size = arr.length();
					// Rows are collected in temp first, so an exception while reading the array is
					// raised before dataList is touched.
					ArrayList<ItemInfo> temp = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						temp.add(new ItemInfo(arr.getJSONObject(i)));
					}
					addNewProducts(temp);
					wrapData();
					// The size arrays match the dataSet just rebuilt: one width per column and one
					// height per row, header row included. calculateItemSizez fills them, and the
					// new looker reads them by index.
					final int[] columnWidth = new int[tableModel.dataSet[0].length];
					final int[] rowHeight = new int[tableModel.dataSet.length];
					calculateItemSizez(tableModel, columnWidth, rowHeight);
					adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
						@Override
						public int findRowHeight(int row) {
							return rowHeight[row];
						}

						@Override
						public int findColumnWidth(int column) {
							return columnWidth[column];
						}
					});
					setAdapter(adapter);
				} catch (JSONException e) {
					Log.e(TAG, e.toString());
					showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
							getString(R.string.requestError), e.getMessage()), null, null);
				}
			} else if (result.resultCode == RequestResult.RESULT_ERROR) {
				showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
						getString(R.string.requestError), result.exception.getMessage()), null, null);
			} else {
				showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
						getString(R.string.requestError), result.resultCode), null, null);
			}
		} else if (opType.equals("SaveSignalProductOrderApply")) {
			parseSaveResult(result);
		}
	}

	private void parseSaveResult(RequestResult result) {
		if (result.resultCode != 200) {
			// A result code of -1 shows the exception message. Any other non-200 code shows the
			// code itself.
			if (-1 == result.resultCode) {
				showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
						getString(R.string.requestError), result.exception.getMessage()), null, null);
			} else {
				showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
						getString(R.string.requestError), result.resultCode), null, null);
			}
			return;
		}

		try {
			// Only the exact string "True" counts as success. In that case the receiptId is shown
			// in a dialog.
			if (result.response.result.getString("result").equals("True")) {
				showDanhao(result.response.result.getString("receiptId"));
			} else {
				showSnackBarLong(String.format(Locale.CHINESE, "%s", getString(R.string.saveFail)), null, null);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
			showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
		}
	}

	private void showDanhao(String danhao) {
		// Confirming leaves the screen through handleBackAction. Taps outside the dialog do not
		// dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("单号：" + danhao).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handleBackAction();
			}
		}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Merges by barcode. If the list holds A=2 and the reply has A=3 and B=1, the result is A=5
	 * with B appended. Repeats inside one reply merge too, because dataList grows as the loop
	 * runs. Only count is added; an existing item keeps its own price, date and conditions.
	 */
	private void addNewProducts(List<ItemInfo> data) {
		for (ItemInfo itemInfo : data) {
			boolean hasSame = false;
			for (ItemInfo old : dataList) {
				if (itemInfo.barCode.equals(old.barCode)) {
					hasSame = true;
					old.count += itemInfo.count;
					break;
				}
			}

			if (!hasSame) {
				dataList.add(itemInfo);
			}
		}
	}

	private void saveData() {
		if (dataList.size() == 0) {
			showSnackBarLong(R.string.noDataToSave, null, null);
			return;
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("OpType", "SaveSignalProductOrderApply");
		params.put("SysPinPM", "QF");
		params.put("BranchCode", userInfo.getBranchCode());
        params.put("Remark",binding.editComment.getText().toString());
        params.put("CurrentBrand",userInfo.getCurrentBrand());
		params.put("OrderApplyDate",InputItemModel.DATE_FORMAT.format(calendar.getTime()));
		params.put("UserCode",userInfo.getUserCode());

		JSONArray rows = new JSONArray();
		for (ItemInfo item : dataList) {
			rows.put(item.toJSON());
		}
		// Each row is sent through toJSON, so only barcode, price and count go out in SaveTable.
		params.put("SaveTable", rows.toString());
		String shouJianRen = binding.etShoujianren.getText().toString().trim();
		String shouJianRenPhone = binding.etShoujianrenPhone.getText().toString().trim();
		String shouJianRenAddress = binding.etShoujianrenAddress.getText().toString().trim();
		params.put("Receiver",shouJianRen);
		params.put("ReceiverPhone",shouJianRenPhone);
		params.put("ReceiverAddress",shouJianRenAddress);
		// This check runs after the params are built. A missing branch opens the selector,
		// discards the params, and the user must tap submit again.
		if (selectedShop == null) {
			chooseShop();
			return;
		}
		// This is the BranchCode taken from the branch search reply.
		params.put("ReceiverBranchId",selectedShop.getBranchId());
		showPrompt(new PromptModel(null, 0));
		doRequest(new RequestJob("ReportWebService.ashx", params));
	}

	private void getSearchSys_Branchs() {
		showPrompt(new PromptModel(null, 0));
		HashMap<String, Object> params = new HashMap<>();
		params.put("OpType", "SearchBranchInfo");
		params.put("SysPinPM", "QF");
		// Filters the branch search by the user's branch only when the user has one.
		if (!TextUtils.isEmpty(userInfo.getBranchCode())) {
			params.put("BranchCode", userInfo.getBranchCode());
		}
		doRequest(new RequestJob("ControlWebService.ashx", params));
	}

	private void wrapData() {
		if (tableModel == null) {
			tableModel = new SimpleTableModel();
		}

		// An empty list still gets a 1x1 blank dataSet, because dataSet[0].length is read when
		// sizing columns and in the adapter. The count is recalculated on this path too.
		if (dataList.size() == 0) {
			tableModel.dataSet = new BaseTableItemModel[1][1];
			tableModel.dataSet[0][0] = new BaseTableItemModel("");
			calculateCount();
		} else {
			// Column headers come from the first item's condition keys. Each row writes its own
			// conditions from column 3 onward, so columns line up only when all rows carry the
			// same keys. With two condition keys there are 7 columns: date in column 5 and delete
			// in column 6.
			ItemInfo demo = dataList.get(0);
			ArrayList<String> header = new ArrayList<>();
			header.add("条形码");
			header.add("吊牌价");
			header.add("需求数量");
			for (String key : demo.conditions.keySet()) {
				header.add(key);
			}
			header.add("预计入库时间");
			header.add(getString(R.string.delete));

			// Row 0 is the header. Item r is written to row r + 1.
			BaseTableItemModel[][] result = new BaseTableItemModel[dataList.size() + 1][header.size()];
			int headerSize = header.size();
			for (int column = 0; column < headerSize; column++) {
				BaseTableItemModel model = new BaseTableItemModel();
				model.setValue(header.get(column));
				result[0][column] = model;
			}

			for (int row = 0, realRow = 1, size = dataList.size(); row < size; row++, realRow++) {
				ItemInfo info = dataList.get(row);
				result[realRow][0] = new BaseTableItemModel(info.barCode);
				// The price is formatted to two decimals, for example 12.5 becomes "12.50".
				result[realRow][1] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", info.price));
				result[realRow][2] = new BaseTableItemModel(String.valueOf(info.count));
				int mealIndex = 3;
				for (String key : info.conditions.keySet()) {
					result[realRow][mealIndex] = new BaseTableItemModel(String.valueOf(info.conditions.get(key)));
					mealIndex++;
				}
				result[realRow][mealIndex] = new BaseTableItemModel(info.date);
				result[realRow][mealIndex + 1] = new BaseTableItemModel(getString(R.string.delete));
			}

			this.tableModel.dataSet = result;
			calculateCount();
		}
	}

	private void calculateCount() {
		count = 0;
		for (ItemInfo item : dataList) {
			count += item.count;
		}
		// binding is null during onCreate, so only the count field is updated at that point.
		if (binding != null) {
			binding.tvCount.setText(getString(R.string.productCount, count));
		}
	}

	private void chooseDate() {
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// Month is zero-based in both DatePicker and Calendar, so it is copied as is. The
				// time of day is left unchanged.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				binding.btnDatePicker.setText(getString(R.string.pandianDate, InputItemModel.DATE_FORMAT.format(calendar.getTime())));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * An entry in the branch selector: showValue gives the name and paramValue gives the id.
	 * ShortName is never assigned, so getShortName returns null.
	 */
	public class ShopModel implements SelectableItem {
		private String BranchId;
		private String ShortName;
		private String CHName;

		public ShopModel(String branchId, String name) {
			this.BranchId = branchId;
			this.CHName = name;
		}

		public String getBranchId() {
			return BranchId;
		}

		public String getCHName() {
			return CHName;
		}

		public String getShortName() {
			return ShortName;
		}

		@Override
		public String showValue() {
			return CHName;
		}

		@Override
		public String paramValue() {
			return BranchId;
		}
	}

	/**
	 * Built from one reply row. Known keys go into fields, and any other key is parsed as an
	 * integer condition that becomes its own table column.
	 */
	private static class ItemInfo {
		double price;
		HashMap<String, Integer> conditions = new HashMap<>();
		String date;
		int count;
		String barCode;

		ItemInfo(JSONObject info) {
			try {
				Iterator<String> keys = info.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Every value is read as a string and then parsed according to its key.
					String value = info.getString(key);
					switch (key) {
						case "条形码":
							barCode = value;
							break;
						case "吊牌价":
							price = Double.parseDouble(value);
							break;
						case "需求数量": {
							// A zero quantity becomes 1, so "0" becomes 1 and "3" stays 3. Each
							// found product therefore counts at least once.
							count = Integer.parseInt(value);
							if (count == 0) {
								count = 1;
							}
						}
						break;
						case "预计入库时间": {
							date = value;
						}
						break;
						default:
							conditions.put(key, Integer.parseInt(value));
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, e.toString());
			}
		}

		/**
		 * Only barcode, price (as a two-decimal string) and count are written. Conditions and date
		 * are not included.
		 */
		JSONObject toJSON() {
			JSONObject result = new JSONObject();
			try {
				result.put("条形码", barCode);
				result.put("吊牌价", String.format(Locale.CHINESE, "%.2f", price));
				result.put("需求数量", count);
			} catch (JSONException e) {
				Log.e(TAG, e.toString());
			}
			return result;
		}
	}

	private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {

		TableAdapter(Context context, SimpleTableModel tableModel) {
			super(context, tableModel);
		}

		@Override
		protected View getBody(final int row, final int column, View convertView, ViewGroup parent) {
			final View view = super.getBody(row, column, convertView, parent);
			// Cells in column dataSet[0].length - 2 get the accent colour and call deleteItem on
			// click. With 7 columns that is column 5. row is passed on unchanged as a dataList
			// index.
			if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
				((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.colorAccent));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteItem(row);
					}
				});
			} else if (column == 1) {
				((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeCount(row);
					}
				});
			} else {
				((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
			}

			return view;
		}
	}
}
