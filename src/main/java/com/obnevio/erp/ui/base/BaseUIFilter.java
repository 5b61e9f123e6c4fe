/*
 * Provides an abstract bottom-sheet filter form. Each row is an InputItemModel in mFilters, shown
 * on a RecyclerView grid, and user input is written back into those models. Subclasses supply the
 * rows in initFilter, may add custom row views, and turn the filled models into a search map in
 * getSearchParams. The search button hands that map to the OnSearchListener and dismisses the
 * sheet. For choice rows, the get... fetch methods send requests through doRequest, and
 * onRequestResult routes each response by service path and OpType to a parse method that appends
 * SelectorItemModel entries to one of the shared lists.
 */
package com.obnevio.erp.ui.base;

import android.app.DatePickerDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.App;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemInputBinding;
import com.obnevio.erp.databinding.UiFilterBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.yx.common.vo.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUIFilter extends BaseBottomSheetFragment {

    private static final String TAG = "BaseFilter";
    /**
     * Seeded with the clock when the class loads and shared by every instance and subclass.
     */
    protected static final Random random = new Random(System.currentTimeMillis());
    /**
     * Set in onCreateView; onViewCreated and showError read it, so both need the view to exist
     * first.
     */
    UiFilterBinding binding;
    /**
     * Created in onCreate, before the view exists, and attached to the list in onViewCreated.
     */
    protected RecyclerView.Adapter adapter;
    /**
     * Read once when the fragment object is constructed; every branch code and user code sent by
     * the fetch methods comes from this snapshot.
     */
    protected UserInfo userInfo = UserInfo.Companion.current(App.getInstance());
    /**
     * Needs to be set before the search button is pressed, since the click handler calls it
     * directly.
     */
    private BaseUIFilter.OnSearchListener onSearchListener;
    public OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    public void setOnSearchListener(BaseUIFilter.OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }
    /**
     * Replaces the row list by reference. Calling it before onCreate with a non-empty list makes
     * onCreate skip initFilter, and later changes the caller makes to that list show in the form.
     */
    public void setFilters(ArrayList<InputItemModel> filter) {
        this.mFilters = filter;
    }

    /**
     * Called from onCreate only when mFilters is null or empty. Implementations are expected to
     * fill mFilters, since the adapter count, the span lookup and every click handler index into
     * it.
     */
    protected abstract void initFilter();

    /**
     * Binds rows whose model type is above 6, using the holder that createCustomFilterView made
     * for that position's nonzero view type.
     */
    protected abstract void bindCustomFilterData(BindableViewHolder viewHolder, int position);

    /**
     * Chooses by the model's type, not the view type. Type above 6 goes to the subclass; anything
     * else is treated as an ItemInputBinding row. A subclass that returns a custom view type for a
     * position must therefore also give that model a type above 6, or the cast below does not
     * hold.
     */
    void bindFilterData(BindableViewHolder viewHolder, int position){
        InputItemModel filter = mFilters.get(position);
        if (filter.getType()> 6){
            bindCustomFilterData(viewHolder,position);
        }else{
            // The layout binds to the model object itself under the BR.model variable.
            viewHolder.binding.setVariable(BR.model, filter);
            ItemInputBinding binding = (ItemInputBinding) viewHolder.binding;
            // Type 6 rows forward image taps to onImageClicked, which does nothing unless a
            // subclass overrides it.
            if (filter.getType() == 6) {
                binding.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImageClicked(view);
                    }
                });
            } else if (filter.getType() == 2 || filter.getType() == 1) {
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        filter.setValue(isChecked);
                    }
                };
                binding.ckInput.setOnCheckedChangeListener(listener);
                binding.swInput.setOnCheckedChangeListener(listener);
            }
        }

    }

    /**
     * Hook for type 6 image rows; the default ignores the tap.
     */
    protected void onImageClicked(View view){}

    /**
     * Opens a date picker seeded from the row's current Date and, on confirmation, writes a new
     * Date back through setValue. Only year, month and day are changed, so the original
     * time-of-day fields survive in the Calendar. DatePicker months are zero-based like
     * Calendar.MONTH, so the value passes straight through; picking 5 March gives month 2.
     */
    protected void chooseDate(int pos){
        InputItemModel item = mFilters.get(pos);
        final Date date = item.getDate();
        Calendar calendar = Calendar.getInstance();
        // setTime needs a non-null Date, so a date row's model must already hold a date before its
        // button is tapped.
        calendar.setTime(date);
        final DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                item.setValue(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
    /**
     * Shows a SelectorFragment over the row's own datas list and stores the chosen entries as the
     * row's value. In multi-select mode (mode 1) earlier selection flags are left as they are. In
     * single mode every entry is unmarked first, so the picker opens with nothing chosen.
     */
    protected void chooseItems(int pos){
        final InputItemModel item = mFilters.get(pos);
        SelectorFragment selector = new SelectorFragment();
        // datas is cast, so it has to hold SelectorItemModel entries; a null list skips the reset
        // and is handed to the selector as is.
        ArrayList<SelectorItemModel> items = (ArrayList<SelectorItemModel>) item.datas;
        if (item.isMultiSelect){
            selector.setSelectMode(1);
        }else{
            if (items != null){
                for (SelectorItemModel model : items){
                    model.setSelected(false);
                }
            }
        }
        selector.setItemModels(items);
        selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                // The selector's list replaces the row's value, whatever was chosen before.
                item.setValue(selectedItems);
            }
        });
        selector.show(getChildFragmentManager(),null);
    }
    /**
     * The adapter is built here, ahead of the view, because onViewCreated attaches it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks null as well as empty because setFilters can replace the initial empty list with
        // null.
        if (mFilters == null || mFilters.size() == 0){
            initFilter();
        }
        adapter = new BaseUIFilter.FilterAdapter();
    }

    /**
     * Inflates ui_filter through data binding and keeps the binding for the later lifecycle steps
     * and for showError.
     */
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.ui_filter,container,false);
        return binding.getRoot();
    }

    /**
     * Lays rows out on a 10-column grid where each model's spanSize sets its width. For example,
     * spanSize 5 puts two rows side by side, 10 fills a line, and 3, 3 and 4 fill one line with
     * three rows.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = binding.list;
        // 10 is the total width that every row's spanSize is measured against.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 10);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each span size has to lie between 1 and 10 to fit the grid.
                return mFilters.get(position).spanSize;
            }
        });
        // Adds the margins computed in the decoration field to every row.
        list.addItemDecoration(decoration);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // The search button is made visible here; its handler sends the subclass's search map and
        // closes the sheet.
        binding.fabSearch.setVisibility(View.VISIBLE);
        binding.fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// A null map from getSearchParams means no search: the sheet stays open and the
				// listener is not called.
				if(getSearchParams() == null){
					return;
				}
                final HashMap<String,Object> params = getSearchParams();
                if (params == null){
                    return;
                }
                // The listener gets the map before dismiss is called.
                onSearchListener.onSearchAction(params);
                dismiss();
            }
        });
    }

    /**
     * Holds a code and a display name taken from one server row. paramValue gives the code used in
     * search parameters and showValue the text shown. Subclasses only choose the JSON keys.
     */
    public abstract static class DataInfo implements SelectableItem {
        String code,value;

        public DataInfo(String code, String value) {
            this.code = code;
            this.value = value;
        }

        /**
         * getCodeKey and getNameKey are called from this constructor, before the subclass's own
         * fields are set, so overrides must return constants, as all those shown do. Each key is
         * read on its own: a missing key logs and leaves that field null while the other is still
         * read.
         */
        public DataInfo(JSONObject object) {

            try {
                this.code = object.getString(getCodeKey());
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
            try {
                this.value = object.getString(getNameKey());
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }

        @Override
        public String paramValue() {
            return code;
        }

        @Override
        public String showValue() {
            return value;
        }
        /**
         * JSON key for the code; only the JSONObject constructor uses it.
         */
        abstract String getCodeKey();


        /**
         * JSON key for the display name; only the JSONObject constructor uses it.
         */
        abstract String  getNameKey();
    }

    /**
     * Shows code and name together. Code 01 with name Gold displays as 01  --  Gold, while search
     * parameters still use only 01.
     */
    public static class VIPInfo extends DataInfo {

        public VIPInfo(JSONObject object) {
            super(object);
        }

        @Override
        public String showValue() {
            return paramValue() + "  --  " + super.showValue();
        }

        @Override
        String getCodeKey() {
            return "VIPCodeTypeId";
        }

        @Override
        String getNameKey() {
            return "VIPCodeTypeName";
        }
    }

    public static class DistrInfo extends DataInfo{
        public DistrInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "DistrCode";
        }

        @Override
        String getNameKey() {
            return "DistrName";
        }
    }

    /**
     * Same code-and-name display as VIPInfo; the String constructor builds entries without a
     * server row.
     */
    public static class BranchInfo extends DataInfo {
        public BranchInfo(JSONObject object) {
            super(object);
        }

        public BranchInfo(String code, String value) {
            super(code, value);
        }

        @Override
        public String showValue() {
            return paramValue() + "  --  " + super.showValue();
        }

        @Override
        String getCodeKey() {
            return "BranchCode";
        }

        @Override
        String getNameKey() {
            return "BranchName";
        }
    }
    /**
     * Reads the generic Value and Name keys. onRequestResult also builds one from strings as the
     * fixed first entry, with an empty code.
     */
    public static class IntegralInfo extends DataInfo{

        public IntegralInfo(String code, String value) {
            super(code, value);
        }

        public IntegralInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "Value";
        }

        @Override
        String getNameKey() {
            return "Name";
        }
    }

    /**
     * The code comes from the Id key of SearchSC_SupplierInfo rows.
     */
    protected static class SupplierInfo extends DataInfo{

        public SupplierInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "Id";
        }

        @Override
        String getNameKey() {
            return "SupplierName";
        }
    }

    static class GroupInfo extends DataInfo{
        public GroupInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "GroupCode";
        }

        @Override
        String getNameKey() {
            return "GroupName";
        }
    }

    static class ColorInfo extends DataInfo{

        public ColorInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "ColorCode";
        }

        @Override
        String getNameKey() {
            return "ColorName";
        }
    }
    /**
     * A plain code and name pair outside DataInfo, so it has no JSON constructor and is built from
     * strings only.
     */
    public static class ShopType implements SelectableItem {
        String code,value;

        public ShopType(String code, String value) {
            this.code = code;
            this.value = value;
        }

        @Override
        public String paramValue() {
            return code;
        }

        @Override
        public String showValue() {
            return value;
        }
    }

    static class BrandInfo extends DataInfo{

        public BrandInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "PingPCode";
        }

        @Override
        String getNameKey() {
            return "PingPName";
        }
    }

    static class CategoryInfo extends DataInfo{

        public CategoryInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "CategoryCode";
        }

        @Override
        String getNameKey() {
            return "CategoryName";
        }
    }

    static class ProductsInfo extends DataInfo{

        public ProductsInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "ProductsPropertyCode";
        }

        @Override
        String getNameKey() {
            return "ProductsPropertyName";
        }
    }

    static class AreaInfo extends DataInfo{

        public AreaInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "AreaCode";
        }

        @Override
        String getNameKey() {
            return "AreaName";
        }
    }

    static class BandInfo extends DataInfo{

        public BandInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "BoduanCode";
        }

        @Override
        String getNameKey() {
            return "BoduanName";
        }
    }

    static class YearInfo extends DataInfo{

        public YearInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "YearCode";
        }

        @Override
        String getNameKey() {
            return "YearName";
        }
    }
    /**
     * Reads Code and CName; parsequarterInfo builds QuarterInfo, not this class.
     */
    public static class QuartersInfo extends DataInfo{

        public QuartersInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "Code";
        }

        @Override
        String getNameKey() {
            return "CName";
        }
    }

    static class QuarterInfo extends DataInfo{

        public QuarterInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "QuarterCode";
        }

        @Override
        String getNameKey() {
            return "QuarterName";
        }
    }

    static class StorageInfo extends DataInfo{

        public StorageInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "StockCode";
        }

        @Override
        String getNameKey() {
            return "StockName";
        }
    }

    /**
     * PropInfo, DeliverInfo and PayInfo read the same TypeSubId and TypeSubName keys. They differ
     * only in which list their parse method fills.
     */
    static class PropInfo extends DataInfo {

        public PropInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "TypeSubId";
        }

        @Override
        String getNameKey() {
            return "TypeSubName";
        }
    }

    static class DeliverInfo extends DataInfo{

        public DeliverInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "TypeSubId";
        }

        @Override
        String getNameKey() {
            return "TypeSubName";
        }
    }

    static class ShopInfo extends DataInfo{

        public ShopInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "PosTypeCode";
        }

        @Override
        String getNameKey() {
            return "PosTypeName";
        }
    }

    /**
     * These keys are lowercase; JSONObject lookups are case-sensitive, so the server rows must
     * match exactly.
     */
    static class SizeInfo extends DataInfo{

        public SizeInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "sizesid";
        }

        @Override
        String getNameKey() {
            return "sizesname";
        }
    }

    static class ProductionTypeInfo extends DataInfo{

        public ProductionTypeInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "SCTypeCode";
        }

        @Override
        String getNameKey() {
            return "SCTypeName";
        }
    }

    static class SeriesInfo extends DataInfo{

        public SeriesInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "SeriesCode";
        }

        @Override
        String getNameKey() {
            return "SeriesName";
        }
    }

    public static class TypeNameInfo extends DataInfo{

        public TypeNameInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "TypeCode";
        }

        @Override
        String getNameKey() {
            return "TypeName";
        }
    }

    protected static class PayInfo extends DataInfo{

        public PayInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "TypeSubId";
        }

        @Override
        String getNameKey() {
            return "TypeSubName";
        }
    }

    protected static class ShopperInfo extends DataInfo{

        public ShopperInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "DaoGId";
        }

        @Override
        String getNameKey() {
            return "DaoGName";
        }
    }
    protected static class WorkshopInfo extends DataInfo{

        public WorkshopInfo(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "WorkshopCode";
        }

        @Override
        String getNameKey() {
            return "WorkshopName";
        }
    }

    /**
     * Used for every SearchBussesTypeSub result. parseTypeSubDetail picks the target list from the
     * request, not from this class.
     */
    protected static class TypeSub extends DataInfo{

        public TypeSub(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "TypeId";
        }

        @Override
        String getNameKey() {
            return "TypeName";
        }
    }

    /**
     * Built from SearchAppControlInfo rows in parseOrderType.
     */
    protected static class OrderType extends DataInfo{

        public OrderType(JSONObject object) {
            super(object);
        }

        @Override
        String getCodeKey() {
            return "OrderTypeCode";
        }

        @Override
        String getNameKey() {
            return "OrderTypeName";
        }
    }

    /**
     * Choice lists start empty and are filled when their responses arrive, so a list read before
     * then is still empty. Each parse method appends, so a second fetch of the same kind adds its
     * rows again after the first ones.
     */
    protected ArrayList<SelectorItemModel> customers = new ArrayList<>();
    protected ArrayList<SelectorItemModel> groupsInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> instituteInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> shopTypeInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> colorInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> brandInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> categoryInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> areaInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> bandInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> yearInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> quarterInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> shopWayInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> storageInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> propInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> symbolInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> deliverInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> shopInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> productionTypeInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> sizeInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> seriesInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> payInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> shopperInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> workshopInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> supplierInfo = new ArrayList<>();
    /**
     * Named after the DBType and TypeId sent by getTypeSub. parseTypeSubDetail maps, for example,
     * DBType 3 with TypeId 0013 to typeSub_3_0013.
     */
    protected ArrayList<SelectorItemModel> typeSub_3_0013 = new ArrayList<>();
    protected ArrayList<SelectorItemModel> typeSub_3_0014 = new ArrayList<>();
    protected ArrayList<SelectorItemModel> typeSub_5_0012 = new ArrayList<>();
    protected ArrayList<SelectorItemModel> typeSub_5_0005 = new ArrayList<>();
    protected ArrayList<SelectorItemModel> typeSub_5_0001 = new ArrayList<>();
    protected ArrayList<SelectorItemModel> vipInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> productsInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> integralInfo = new ArrayList<>();
    protected ArrayList<SelectorItemModel> orderTypeInfos = new ArrayList<>();
    /**
     * The form's rows in display order; every position in the adapter is an index into this list.
     */
    protected ArrayList<InputItemModel> mFilters = new ArrayList<>();

    /**
     * Converts 16dp to pixels for each row and uses a quarter of that above and below. At density
     * 2, m is 32 px and m2 is 8 px, giving 32 px left and right and 8 px top and bottom.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16, view.getResources().getDisplayMetrics());
			// Shifting right by 2 divides by four, dropping any remainder.
			int m2 = m >> 2;
            outRect.set(m, m2, m, m2);
        }
    };
    final int[] spanSize = {3, 2, 2, 4};
    /**
     * Binds mFilters to the list. Default rows use ItemInputBinding; other view types come from
     * the subclass.
     */
    class FilterAdapter extends RecyclerViewAdapter{

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Nonzero view types come from getFilterType and are created entirely by the subclass,
            // without the handlers set up below.
            if (viewType != 0){
                return createCustomFilterView(parent,viewType);
            }
            ItemInputBinding binding = ItemInputBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            BindableViewHolder holder = new BindableViewHolder<>(binding);
            // Handlers are attached once per holder and look up the row through getAdapterPosition
            // at tap time, so a recycled holder acts on whichever row it currently shows.
            binding.btnDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseDate(holder.getAdapterPosition());
                }
            });
            binding.btnSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseItems(holder.getAdapterPosition());
                }
            });
            // Only type 0 rows take the typed text as their value; other types ignore edits to
            // this field.
            binding.editInput.addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    InputItemModel item = mFilters.get(holder.getAdapterPosition());
                    if (item.getType() == 0){
                        item.setValue(s.toString());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder viewHolder, int position) {
            bindFilterData(viewHolder,position);
        }

        @Override
        public int getItemCount() {
            return mFilters.size();
        }

        /**
         * Delegates to getFilterType, which returns 0 for every row unless a subclass overrides
         * it.
         */
        @Override
        public int getItemViewType(int position) {
            return getFilterType(position);
        }
    }

    /**
     * Builds the map handed to OnSearchListener; returning null keeps the sheet open.
     */
    protected abstract HashMap<String, Object> getSearchParams();

    /**
     * Makes the holder for any nonzero view type returned by getFilterType.
     */
    protected abstract BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType);

    protected int getFilterType(int position){
        return 0;
    }



    /**
     * Each fetch method sends one request and returns at once; the result comes back through
     * onRequestResult and lands in the matching list. Methods that pass the user's branch code
     * scope the query to it, while a null branch code leaves BranchCode out of the request.
     */
    protected final void getDistrictCodes(){
        getInfos("SearchBranchDistr","QF",userInfo.getBranchCode());
    }

    protected final void getVIPInfo(){
        getInfos("SearchVIPCodeType","QF",userInfo.getBranchCode());
    }

    protected final void getCustomersInfo(){
        getInfos("SearchBranchInfo","QF",userInfo.getBranchCode());
    }

    protected final void getGroupInfo(){
        getInfos("SearchBranchGroup","QF",userInfo.getBranchCode());
    }

    /**
     * Sends branch code 0 instead of the user's; it is not empty, so getInfos includes it.
     */
    protected final void getGroupInfoCountry(){
        getInfos("SearchBranchGroup","QF","0");
    }

    protected final void getColorInfo(){
        getInfos("SearchColor","QF",null);
    }

    /**
     * Builds the request by hand to add IsAll: true sends Y, false sends N. The reply is routed as
     * SearchPingP and fills brandInfo.
     */
    protected final void getBrandInfo(boolean selfBranch){
        final HashMap<String, Object> map = new HashMap<>();
        map.put("OpType","SearchPingP");
        map.put("SysPinPM","QF");
        map.put("BranchCode",userInfo.getBranchCode());
        map.put("IsAll",selfBranch?"Y":"N");
        doRequest(new RequestJob("ControlWebService.ashx",map));
    }

    /**
     * Same request with IsAll set to Y.
     */
    protected final void getBrandInfo(){
        getBrandInfo(true);
    }

    protected final void getCategoryInfo(){
        getInfos("SearchProductCategory","QF",null);
    }

    protected final void getProductsInfo(){
        getInfos("SearchProductsProperty","QF",null);
    }

    protected final void getAreaInfo(){
        getInfos("SearchBranchArea","QF",userInfo.getBranchCode());
    }

    protected final void getBandInfo(){
        getInfos("SearchProductBoDuan","QF",null);
    }

    protected final void getYearInfo(){
        getInfos("SearchYear","QF",null);
    }

    protected final void getQuarterInfo(){
        getInfos("SearchQuarter","QF",null);
    }

    protected final void getStorageInfo(){
        getInfos("SearchStockInfo","QF",userInfo.getBranchCode());
    }

    protected final void getPropInfo(){
        getInfos("GetPropList","QF",null);
    }

    protected final void getDeliverInfo(){
        getInfos("GetSalBussinesType","QF",null);
    }

    protected final void getShopInfo(){
        getInfos("GetPOSType","QF",null);
    }

    protected final void getSizeInfo(){
        getInfos("GetAllSizes","QF",null);
    }

    protected final void getProductionTypeInfo(){
        getInfos("GetSCType","QF",userInfo.getBranchCode());
    }

    protected final void getSeriesInfo(){
        getInfos("SearchProductSeries","QF",null);
    }

    protected final void getPayInfo(){
        getInfos("PaymentMethod","QF",null);
    }

    protected final void getShopperInfo(){
        getInfos("GetDaoG","QF",userInfo.getBranchCode());
    }

    /**
     * Uses the four-argument getInfos to target SCWebService.ashx; onRequestResult routes
     * GetWorkshopComboBox from that path to parseWorkshopInfo.
     */
    protected final void getWorkshopInfo(){
        getInfos("SCWebService.ashx","GetWorkshopComboBox","QF",null);
    }

    /**
     * Sends TypeId and the user's code, wrapped by createParams2; the SearchSC_SupplierInfo reply
     * fills supplierInfo.
     */
    protected final void getSupplierInfo(String typeId){
        final HashMap<String,Object> map = new HashMap<>();
        map.put("TypeId",typeId);
        map.put("UserId",userInfo.getUserCode());
        HashMap<String,Object> params = createParams2("SearchSC_SupplierInfo",map);
        doRequest(new RequestJob("SCWebService.ashx",params));
    }

    /**
     * The raw map holds an int sysType, which createParams2 nests. The reply, read from
     * Result.Rows, fills integralInfo.
     */
    protected final void getIntegralInfo(int sysType){
        final HashMap map = new HashMap();
        map.put("sysType",sysType);
        HashMap<String,Object> params = createParams2("SearchOA_IntegralGroupClassCmbox",new JSONObject(map));
        doRequest(new RequestJob("OA_WorkWebService.ashx",params));
    }

    /**
     * Converts the map to a JSONObject so both overloads share one layout.
     */
    private HashMap<String,Object> createParams2(String opType,HashMap<String,Object> data){
        return createParams2(opType,new JSONObject(data));
    }

    /**
     * Nests the data as params, holding Data and OpType. getOpType relies on this layout to find
     * OpType when it is not a top-level key.
     */
    private HashMap<String,Object>  createParams2(String opType,JSONObject data){
        final HashMap<String, Object> map = new HashMap<>();
        map.put("Data",data);
        map.put("OpType",opType);
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("params",new JSONObject(map));
        return params;
    }

    /**
     * Builds the same nested layout as createParams2 inline. parseTypeSub later reads DBType and
     * TypeId back out of these params to choose the list, so both keys must stay under
     * params.Data.
     */
    protected final void getTypeSub(int dbType,String typeId){
        final HashMap<String, Object> map = new HashMap<>();
        map.put("DBType",dbType);
        map.put("TypeId",typeId);

        final HashMap<String, Object> map2 = new HashMap<>();
        map2.put("Data",new JSONObject(map));
        map2.put("OpType","SearchBussesTypeSub");

        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("params",new JSONObject(map2));
        doRequest(new RequestJob("SysWebService.ashx",params));
    }

    /**
     * Asks for app control rows of controlType 6. On this path only SearchAppControlInfo is
     * treated as order types; every other SysWebService reply goes to parseTypeSub.
     */
    protected final void getOrderTypeInfos(){
        final HashMap<String, Object> map = new HashMap<>(1);
        map.put("controlType",6);

        final HashMap<String, Object> map2 = new HashMap<>();
        map2.put("Data",new JSONObject(map));
        map2.put("OpType","SearchAppControlInfo");

        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("params",new JSONObject(map2));
        doRequest(new RequestJob("SysWebService.ashx",params));
    }

    /**
     * Flat request to ControlWebService.ashx. BranchCode is added only when non-empty, so null and
     * an empty string both leave it out. OpType stays a top-level key, which getOpType reads
     * directly.
     */
    protected void getInfos(String opType,String sysPinpm,String branchCode){
        final HashMap<String, Object> map = new HashMap<>();
        map.put("OpType",opType);
        map.put("SysPinPM",sysPinpm);
        if (!TextUtils.isEmpty(branchCode)){
            map.put("BranchCode",branchCode);
        }
        doRequest(new RequestJob("ControlWebService.ashx",map));
    }
    /**
     * Same flat layout as the three-argument form, sent to the given path.
     */
    protected void getInfos(String path,String opType,String sysPinpm,String branchCode){
        final HashMap<String, Object> map = new HashMap<>();
        map.put("OpType",opType);
        map.put("SysPinPM",sysPinpm);
        if (!TextUtils.isEmpty(branchCode)){
            map.put("BranchCode",branchCode);
        }
        doRequest(new RequestJob(path,map));
    }

    /**
     * Routes a finished request first by the path it was sent to, then by its OpType. Only status
     * 200 is parsed; any other code shows the request error text followed by the code in brackets,
     * such as [500]. A path with no case is dropped.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        if (result.resultCode == 200){
            final String path = result.requestJob.getPathSegs();
            // OpType is resolved before the switch so the SC, Sys and OA branches can use it; the
            // ControlWebService branch resolves it again inside parseDate.
            final String opType = getOpType(result);
            final JSONObject dataObject = result.response.result;
            switch (path){
                case "ControlWebService.ashx":
                    parseDate(result);
                    break;
                case "SCWebService.ashx":
                    // The two SC requests are told apart by OpType; other OpTypes on this path are
                    // ignored.
                    if (opType.equals("GetWorkshopComboBox")){
                        parseWorkshopInfo(dataObject);
                    }else if (opType.equals("SearchSC_SupplierInfo")){
                        parseSupplierInfo(dataObject);
                    }
                    break;
                case "SysWebService.ashx":
                    if ("SearchAppControlInfo".equals(opType)){
                        parseOrderType(result);
                    }else{
                        parseTypeSub(result);
                    }

                    break;
                case "OA_WorkWebService.ashx":
                    if (opType.equals("SearchOA_IntegralGroupClassCmbox")){
                        try {
                            // This service answers with capitalised Result and Rows keys, unlike
                            // the lowercase result and rows read for ControlWebService.
                            JSONArray array = dataObject.getJSONObject("Result").getJSONArray("Rows");
                            // A fixed entry with an empty code goes first, ahead of the server
                            // rows.
                            integralInfo.add(new SelectorItemModel(new IntegralInfo("", "全部"), false));
                            for (int i = 0;i < array.length();i++){
                                integralInfo.add(new SelectorItemModel(new IntegralInfo(array.optJSONObject(i)),false));
                            }
                        } catch (JSONException e) {
                            // JSON errors show the exception message in brackets after the request
                            // error text.
                            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
                        }
                    }
                    break;
            }
        }else{
            showError(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),result.resultCode));
        }
    }

    /**
     * Reads OpType from the top level for flat requests; if that is absent or empty, it looks
     * inside the nested params object. getTypeSub's params have no top-level OpType, so this
     * returns SearchBussesTypeSub from params.OpType.
     */
    private String getOpType(RequestResult result) {
        final HashMap<String, Object> data = result.requestJob.getParams();
        String val = (String) data.get("OpType");
        if (TextUtils.isEmpty(val)){
            // The map is turned into JSON so the nested params object can be reached by key.
            val = new JSONObject(data).optJSONObject("params").optString("OpType");
        }
        return val;
    }

    /**
     * Appends each row of Result.Rows to orderTypeInfos. A JSON error logs, shows the message, and
     * keeps any rows already added.
     */
    private void parseOrderType(RequestResult result) {
        try{
            if (result.resultCode == 200){
                JSONObject dataObject = result.response.result.optJSONObject("Result");
                JSONArray array = dataObject.getJSONArray("Rows");
                final int length = array.length();
                for (int i = 0; i < length; i++){
                    orderTypeInfos.add(new SelectorItemModel(new BaseUIFilter.OrderType(array.getJSONObject(i)),false));
                }
            }else{
                showError(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),result.resultCode));
            }
        }catch (JSONException e){
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * The reply does not say which type list it belongs to, so DBType and TypeId are read back
     * from the request that produced it.
     */
    private void parseTypeSub(RequestResult result) {
        try{
            if (result.resultCode == 200){
                final JSONObject params = new JSONObject(result.requestJob.getParams());
                final int dbType = params.getJSONObject("params").getJSONObject("Data").getInt("DBType");
                final String typeId = params.getJSONObject("params").getJSONObject("Data").getString("TypeId");
                JSONObject dataObject = result.response.result.optJSONObject("Result");
                JSONArray array = dataObject.getJSONArray("Rows");
                parseTypeSubDetail(dbType,typeId,array);
            }else{
                showError(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),result.resultCode));
            }
        }catch (JSONException e){
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * Chooses the list from DBType and TypeId. DBType 3 with 0013 or 0014, and DBType 5 with 0001,
     * 0005 or 0012, have lists; other pairs are ignored. getJSONObject throws on a non-object row,
     * which ends the loop and keeps the rows added so far.
     */
    private void parseTypeSubDetail(int dbType, String typeId, JSONArray array) throws JSONException {
        switch (dbType){
            case 3:
                switch (typeId){
                    case "0013":
                        for (int i = 0, length = array.length(); i < length; i++){
                            typeSub_3_0013.add(new SelectorItemModel(new BaseUIFilter.TypeSub(array.getJSONObject(i)),false));
                        }
                        break;
                    case "0014":
                        for (int i = 0, length = array.length(); i < length; i++){
                            typeSub_3_0014.add(new SelectorItemModel(new BaseUIFilter.TypeSub(array.getJSONObject(i)),false));
                        }
                        break;
                }
                break;
            case 5:
                switch (typeId){
                    case "0001":
                        for (int i = 0, length = array.length(); i < length; i++){
                            typeSub_5_0001.add(new SelectorItemModel(new BaseUIFilter.TypeSub(array.getJSONObject(i)),false));
                        }
                        break;
                    case "0005":
                        for (int i = 0, length = array.length(); i < length; i++){
                            typeSub_5_0005.add(new SelectorItemModel(new BaseUIFilter.TypeSub(array.getJSONObject(i)),false));
                        }
                        break;
                    case "0012":
                        for (int i = 0, length = array.length(); i < length; i++){
                            typeSub_5_0012.add(new SelectorItemModel(new BaseUIFilter.TypeSub(array.getJSONObject(i)),false));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Sends ControlWebService replies to the parse method for their OpType; OpTypes without a case
     * are ignored. All these handlers read lowercase result.rows.
     */
    private void parseDate(RequestResult result) {
        if (result.resultCode == 200){
            final String opType = getOpType(result);
            final JSONObject dataObject;
            dataObject = result.response.result;
            switch (opType){
                case "SearchVIPCodeType":
                    parseVIPData(dataObject);
                    break;
                case "SearchBranchDistr":
                    parseInstitutionData(dataObject);
                    break;
                case "SearchBranchGroup":
                    parseGroupData(dataObject);
                    break;
                case "SearchBranchInfo":
                    parseCustomerInfo(dataObject);
                    break;
                case "SearchColor":
                    parseColorInfo(dataObject);
                    break;
                case "SearchPingP":
                    parseBrandInfo(dataObject);
                    break;
                case "SearchProductCategory":
                    parseCategoryInfo(dataObject);
                    break;
                case "SearchProductsProperty":
                    parseProductsInfo(dataObject);
                    break;
                case "SearchBranchArea":
                    parseAreaInfo(dataObject);
                    break;
                case "SearchProductBoDuan":
                    parseBandBInfo(dataObject);
                    break;
                case "SearchYear":
                    parseYearInfo(dataObject);
                    break;
                case "SearchQuarter":
                    parsequarterInfo(dataObject);
                    break;
                case "SearchStockInfo":
                    parseStorageInfo(dataObject);
                    break;
                case "GetPropList":
                    parsePropInfo(dataObject);
                    break;
                case "GetSalBussinesType":
                    parseDeliverInfo(dataObject);
                    break;
                case "GetPOSType":
                    parseShopInfo(dataObject);
                    break;
                case "GetAllSizes":
                    parseSizeInfo(dataObject);
                    break;
                case "GetSCType":
                    parseProductionTypeInfo(dataObject);
                    break;
                case "SearchProductSeries":
                    parseSeriesInfo(dataObject);
                    break;
                case "PaymentMethod":
                    parsePayInfo(dataObject);
                    break;
                case "GetDaoG":
                    parseShopperInfo(dataObject);
                    break;
            }
        }else{
            showError(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),result.resultCode));
        }
    }

    /**
     * Reads Result.Rows. A fixed first entry with an empty code, built from the model package's
     * StorageInfo rather than the nested class, goes ahead of the supplier rows.
     */
    private void parseSupplierInfo(JSONObject dataObject) {
        try {
            JSONObject res = dataObject.getJSONObject("Result");
            JSONArray array = res.getJSONArray("Rows");
            supplierInfo.add(new SelectorItemModel(new com.obnevio.erp.model.ui.StorageInfo("", "全部"), false));
            for (int i = 0,length = array.length(); i < length; i++){
                supplierInfo.add(new SelectorItemModel(new BaseUIFilter.SupplierInfo(array.optJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * Same pattern as the other ControlWebService parsers: read result.rows, wrap each row in its
     * DataInfo subclass with selection off, and append. On a JSON error the rows added before it
     * stay in the list.
     */
    private void parseVIPData(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                vipInfo.add(new SelectorItemModel(new BaseUIFilter.VIPInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * SearchBranchDistr rows go to instituteInfo as DistrInfo entries.
     */
    private void parseInstitutionData(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                instituteInfo.add(new SelectorItemModel(new BaseUIFilter.DistrInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseGroupData(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                groupsInfo.add(new SelectorItemModel(new GroupInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * SearchBranchInfo rows become BranchInfo entries in customers, which show code and name
     * together.
     */
    private void parseCustomerInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                customers.add(new SelectorItemModel(new BranchInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseColorInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                colorInfo.add(new SelectorItemModel(new ColorInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseBrandInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                brandInfo.add(new SelectorItemModel(new BrandInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseCategoryInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                categoryInfo.add(new SelectorItemModel(new CategoryInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseProductsInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                productsInfo.add(new SelectorItemModel(new ProductsInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseAreaInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                areaInfo.add(new SelectorItemModel(new AreaInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * SearchProductBoDuan rows land in bandInfo as BandInfo entries.
     */
    private void parseBandBInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                bandInfo.add(new SelectorItemModel(new BandInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseYearInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                yearInfo.add(new SelectorItemModel(new YearInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * SearchQuarter rows are read with QuarterInfo's keys, not QuartersInfo's.
     */
    private void parsequarterInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                quarterInfo.add(new SelectorItemModel(new QuarterInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseStorageInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                storageInfo.add(new SelectorItemModel(new StorageInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseDeliverInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                deliverInfo.add(new SelectorItemModel(new DeliverInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parsePropInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                propInfo.add(new SelectorItemModel(new PropInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseShopInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                shopInfo.add(new SelectorItemModel(new ShopInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseSizeInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                sizeInfo.add(new SelectorItemModel(new SizeInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseProductionTypeInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                productionTypeInfo.add(new SelectorItemModel(new ProductionTypeInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parseSeriesInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                seriesInfo.add(new SelectorItemModel(new SeriesInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    private void parsePayInfo(JSONObject dataObject){
        try {
            JSONArray array = dataObject.getJSONObject("result").getJSONArray("rows");
            for (int i = 0,length = array.length(); i < length; i++){
                payInfo.add(new SelectorItemModel(new PayInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * Shows the message in an indefinite Snackbar on the form's root view, so it stays until
     * dismissed or replaced. It needs binding, which exists only after onCreateView.
     */
    protected void showError(String msg) {
        Snackbar.make(binding.getRoot(), msg, Snackbar.LENGTH_INDEFINITE).show();
    }

    private void parseShopperInfo(JSONObject object) {
        try {
            JSONArray array = object.getJSONObject("result").getJSONArray("rows");

            for (int i = 0,length = array.length(); i < length; i++){
                shopperInfo.add(new SelectorItemModel(new ShopperInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * Here Result is itself the array, with no Rows level, unlike the other SC and Sys replies.
     */
    private void parseWorkshopInfo(JSONObject object) {
        try {
            JSONArray array = object.getJSONArray("Result");

            for (int i = 0,length = array.length(); i < length; i++){
                workshopInfo.add(new SelectorItemModel(new WorkshopInfo(array.getJSONObject(i)),false));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            showError(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()));
        }
    }

    /**
     * Joins the entries' param values with commas: each pass prefixes a comma, then the first
     * character is dropped. Codes 01 and 02 give ,01 then ,01,02, returned as 01,02; an empty list
     * returns an empty string.
     */
    protected String listToSTring(ArrayList<SelectorItemModel> items){
        String codes = "";
        for (SelectorItemModel i : items){
            codes = String.format(Locale.CHINESE,"%s,%s",codes,i.getData().paramValue());
        }
        if (!TextUtils.isEmpty(codes))
            codes = codes.substring(1);
        return codes;
    }

    /**
     * Receives the map from getSearchParams when the search button is pressed, just before the
     * sheet is dismissed.
     */
    public static interface OnSearchListener{
        void onSearchAction(HashMap<String,Object> params);
    }

}
