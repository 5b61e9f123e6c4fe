/*
 * Shows grids of filter options (style, body size, skin color, age, product category, season),
 * lets the user pick from them, and opens a matching screen with the picks. The six option lists
 * are static, so filled lists outlive a single fragment instance; onCreate points five of them at
 * the StaticOptions lists and clears earlier selections. onStart requests each list that is still
 * empty, and onRequestResult or parseTypeSubDetail fills it and attaches a MyAdapter to its grid.
 * The Search menu item reads the selections, requires style, size and skin color, and starts
 * ContentActivityNew hosting UIMatch with the picks in a Bundle.
 */
package com.obnevio.erp.ui.information.vip;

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
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemSelectedCheckBoxBinding;
import com.obnevio.erp.databinding.ItemSelectedRadioButtonBinding;
import com.obnevio.erp.databinding.UiVipFilterBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIVIPFilter extends AbsFragment {
    private UiVipFilterBinding binding;
    /**
     * Static, so options loaded once are reused by later instances; for all lists but listSeason,
     * onCreate assigns the StaticOptions list object itself, so items added here are added to that
     * shared list.
     */
    private static ArrayList<SelectorItemModel> listSeason;
    private static ArrayList<SelectorItemModel> listStyle;
    private static ArrayList<SelectorItemModel> listSize;
    private static ArrayList<SelectorItemModel> listSkinColor;
    private static ArrayList<SelectorItemModel> listCategory;
    private static ArrayList<SelectorItemModel> listAge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Season gets a new empty list on every create, so onStart rebuilds its six entries each
        // time.
        listSeason=new ArrayList<>();

        listStyle=StaticOptions.listStyle;
        listSize=StaticOptions.listSize;
        listSkinColor=StaticOptions.listSkinColor;
        listCategory=StaticOptions.listCategory;
        listAge=StaticOptions.listAge;
        // The shared lists keep the selected flags from the last time the screen was used, so
        // every list is cleared here and each opening starts with nothing picked.
        resetList(listSeason);
        resetList(listAge);
        resetList(listStyle);
        resetList(listSize);
        resetList(listSkinColor);
        resetList(listCategory);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=UiVipFilterBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Every option grid uses four columns.
        binding.rcvStyle.setLayoutManager(new GridLayoutManager(getContext(),4));
        binding.rcvSize.setLayoutManager(new GridLayoutManager(getContext(),4));
        binding.rcvSkinColor.setLayoutManager(new GridLayoutManager(getContext(),4));
        binding.rcvCategory.setLayoutManager(new GridLayoutManager(getContext(),4));
        binding.rcvSeason.setLayoutManager(new GridLayoutManager(getContext(),4));
        binding.rcvAge.setLayoutManager(new GridLayoutManager(getContext(),4));
        // Adapters are attached here only for lists that already hold data; an empty list gets its
        // adapter when its response arrives and the list has been filled.
        if (!listStyle.isEmpty()){
            binding.rcvStyle.setAdapter(new MyAdapter(getContext(),listStyle,1));
        }
        if (!listSize.isEmpty()){
            binding.rcvSize.setAdapter(new MyAdapter(getContext(),listSize,1));
        }
        if (!listSkinColor.isEmpty()){
            binding.rcvSkinColor.setAdapter(new MyAdapter(getContext(),listSkinColor,1));
        }
        if (!listCategory.isEmpty()){
            // Mode 2 (check boxes, several picks) is used only for category; every other list uses
            // mode 1 (radio buttons, one pick).
            binding.rcvCategory.setAdapter(new MyAdapter(getContext(),listCategory,2));
        }
        if (!listAge.isEmpty()){
            binding.rcvAge.setAdapter(new MyAdapter(getContext(),listAge,1));
        }
        // Season's adapter is attached while the list may still be empty; it keeps a reference to
        // the same listSeason object that onStart fills.
        binding.rcvSeason.setAdapter(new MyAdapter(getContext(),listSeason,1));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String style=null;
        String size=null;
        String skinColor=null;
        String season=null;
        String age=null;
        switch (item.getItemId()){
            // Id 2 is the Search item added in onCreateOptionsMenu.
            case 2:
                StringBuilder categoryBuilder=new StringBuilder();
                // The single-choice lists keep the value of the last selected item; the radio
                // adapter keeps at most one selected per list.
                for (SelectorItemModel model:listStyle){
                    if (model.isSelected()){
                        style=model.getParamValue();
                    }
                }
                for (SelectorItemModel model:listSize){
                    if (model.isSelected()){
                        size=model.getParamValue();
                    }
                }
                for (SelectorItemModel model:listSkinColor){
                    if (model.isSelected()){
                        skinColor=model.getParamValue();
                    }
                }
                for (SelectorItemModel model:listAge){
                    if (model.isSelected()){
                        age=model.getParamValue();
                    }
                }
                // Selected category codes are joined with a trailing comma, e.g. picks A and B
                // give "A,B,"; no picks give "".
                for (SelectorItemModel model:listCategory){
                    if (model.isSelected()){
                        categoryBuilder.append(model.getParamValue());
                        categoryBuilder.append(",");
                    }
                }
                for (SelectorItemModel model:listSeason){
                    if (model.isSelected()){
                        season=model.getParamValue();
                    }
                }

                // Style, size and skin color are required; returning true consumes the click and
                // shows the message instead of navigating.
                if (TextUtils.isEmpty(style)){
                    showSnackBarShort("风格必选",null,null);
                    return true;
                }
                if (TextUtils.isEmpty(size)){
                    showSnackBarShort("体型必选",null,null);
                    return true;
                }
                if (TextUtils.isEmpty(skinColor)){
                    showSnackBarShort("肤色必选",null,null);
                    return true;
                }

                // ContentActivityNew reads these extras: the fragment class to show, the title,
                // and the Bundle passed on as that fragment's arguments.
                Intent intent=new Intent(getContext(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIMatch.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE","快速人衣匹配");
                Bundle bundle=new Bundle();
                bundle.putString("params_style",style);
                bundle.putString("params_size",size);
                bundle.putString("params_skin_color",skinColor);
                bundle.putString("params_category",categoryBuilder.toString());
                // Season and age are optional and are sent as "" when nothing is selected.
                bundle.putString("params_season",TextUtils.isEmpty(season)?"":season);
                bundle.putString("params_age",TextUtils.isEmpty(age)?"":age);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS",bundle);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 2 must match the case in onOptionsItemSelected.
        menu.add(Menu.NONE,2,Menu.NONE,"Search")
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only empty lists are requested, so lists already filled by an earlier instance are not
        // fetched again; the requests run independently and each reply is routed by its OpType in
        // onRequestResult.
        if (listStyle.isEmpty()){
            // DBType 5 with TypeId "0001", "0005" or "0012" is matched in parseTypeSubDetail to
            // the style, size and skin color lists.
            getTypeSub(5,"0001");
        }
        if (listSize.isEmpty()){
            getTypeSub(5,"0005");
        }
        if (listSkinColor.isEmpty()){
            getTypeSub(5,"0012");
        }
        if (listAge.isEmpty()){
            getAge();
        }
        if (listCategory.isEmpty()){
            getInfo();
        }
        // Season options are built locally rather than fetched: codes "1" to "6", none selected.
        if (listSeason.isEmpty()){
            listSeason.add(new SelectorItemModel(new CodeNamePair("1","第1季度"),false));
            listSeason.add(new SelectorItemModel(new CodeNamePair("2","第2季度"),false));
            listSeason.add(new SelectorItemModel(new CodeNamePair("3","第3季度"),false));
            listSeason.add(new SelectorItemModel(new CodeNamePair("4","第4季度"),false));
            listSeason.add(new SelectorItemModel(new CodeNamePair("5","第5季度"),false));
            listSeason.add(new SelectorItemModel(new CodeNamePair("6","第6季度"),false));
        }
    }

    /**
     * The reply, under OpType SearchAppControlInfo, fills listAge in onRequestResult.
     */
    private void getAge(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("controlType","1");
        doRequest(new RequestJob("SysWebService.ashx", createParams("SearchAppControlInfo",params)));
    }

    /**
     * The reply, under OpType SelectProductbyType, fills listCategory in onRequestResult.
     */
    private void getInfo() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("TypeId","1");//型别类型:1-品类
        doRequest(new RequestJob("CRMWebService.ashx", createParams("SelectProductbyType",params)));
    }

    /**
     *
     * @param dbType 根据业务类别查询基础数据类别
     * @param typeId 根据基础数据类型查询基础数据详情
     */
    protected final void getTypeSub(int dbType, String typeId){
        // The request body is nested by hand as {"params": {"Data": {"DBType", "TypeId"},
        // "OpType": "SearchBussesTypeSub"}}; onRequestResult reads DBType and TypeId back out of
        // this exact shape, so the two must stay in step.
        HashMap<String, Object> m = new HashMap<>(2);
        m.put("DBType", dbType);
        m.put("TypeId", typeId);

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("Data", new JSONObject(m));
        params.put("OpType", "SearchBussesTypeSub");

        HashMap<String, Object> map = new HashMap<>(2);
        map.put("params", new JSONObject(params));

        doRequest(new RequestJob("SysWebService.ashx", map));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are dispatched by the OpType of the request that produced them.
        String opType = getOpType(result);
        switch (opType) {
            case "SearchBussesTypeSub":
                try {
                    if (result.resultCode == 200) {
                        // The reply does not say which list it belongs to, so DBType and TypeId
                        // are read back from the params of the request that was sent.
                        JSONObject params = new JSONObject(result.requestJob.getParams());
                        this.parseTypeSubDetail(params.getJSONObject("params").getJSONObject("Data").getInt("DBType")
                                , params.getJSONObject("params").getJSONObject("Data").getString("TypeId")
                                , result.response.result.optJSONObject("Result").getJSONArray("Rows"));

                    } else {
                        // A non-200 reply shows the request error text with the status code, e.g.
                        // "...[500]".
                        showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
                    }
                } catch (JSONException e) {
                    // A missing key in the request params or in the reply's Result.Rows lands here
                    // and shows the exception message.
                    showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                }
                break;
            case "SelectProductbyType":
                // A non-200 status, a missing Result or a missing Table array are all reported as
                // the same request error.
                JSONObject resultObject = result.resultCode == 200 ? result.response.result.optJSONObject("Result") : null;
                JSONArray array = resultObject == null ? null : resultObject.optJSONArray("Table");
                if (array == null) {
                    showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
                    break;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    String code = jsonObject.optString("CategoryCode");
                    String name = jsonObject.optString("CategoryName");
                    // Rows without a CategoryCode are skipped.
                    if (!TextUtils.isEmpty(code)){
                        listCategory.add(new SelectorItemModel(new CodeNamePair(code,name),false));
                    }
                }
                // The adapter is attached again so the grid shows the newly added categories.
                binding.rcvCategory.setAdapter(new MyAdapter(getContext(),listCategory,2));
                break;
            case "SearchAppControlInfo":
                resultObject = result.resultCode == 200 ? result.response.result.optJSONObject("Result") : null;
                array = resultObject == null ? null : resultObject.optJSONArray("Rows");
                if (array == null) {
                    showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
                    break;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    String code = jsonObject.optString("SuitableAgeCode");
                    String name = jsonObject.optString("SuitableAgeName");
                    // Unlike categories, age rows are added even when SuitableAgeCode is empty.
                    listAge.add(new SelectorItemModel(new CodeNamePair(code,name),false));
                }
                binding.rcvAge.setAdapter(new MyAdapter(getContext(),listAge,1));
                break;
        }
    }

    private void parseTypeSubDetail(int dbType,String typeId,JSONArray jsonArray) throws JSONException {
        // Only DBType 5 is handled, and within it only the three TypeIds requested in onStart; any
        // other reply is ignored.
        if (dbType==5){
            switch (typeId){
                case "0001":
                    // getJSONObject throws JSONException for an entry that is not an object;
                    // onRequestResult catches it and shows a prompt.
                    for (int i = 0,length=jsonArray.length(); i < length; i++) {
                        listStyle.add(new SelectorItemModel(createCodeNamePair(jsonArray.getJSONObject(i)),false));
                    }
                    binding.rcvStyle.setAdapter(new MyAdapter(getContext(),listStyle,1));
                    break;

                case "0005":
                    for (int i = 0,length=jsonArray.length(); i < length; i++) {
                        listSize.add(new SelectorItemModel(createCodeNamePair(jsonArray.getJSONObject(i)),false));
                    }
                    binding.rcvSize.setAdapter(new MyAdapter(getContext(),listSize,1));
                    break;

                case "0012":
                    for (int i = 0,length=jsonArray.length(); i < length; i++) {
                        listSkinColor.add(new SelectorItemModel(createCodeNamePair(jsonArray.getJSONObject(i)),false));
                    }
                    binding.rcvSkinColor.setAdapter(new MyAdapter(getContext(),listSkinColor,1));
                    break;
            }
        }
    }
    private CodeNamePair createCodeNamePair(JSONObject object){
        String code=object.optString("TypeId");
        String name=object.optString("TypeName");
        // Returns null when the row has no TypeId.
        if (TextUtils.isEmpty(code)) return null;
        return new CodeNamePair(code,name);
    }

    /**
     * Mode 1 draws radio buttons and allows one selection per list; mode 2 draws check boxes and
     * allows several; the adapter reads and writes the selected flags on the shared list items
     * directly.
     */
    private class MyAdapter extends RecyclerViewAdapter {
        private LayoutInflater inflater;
        private ArrayList<SelectorItemModel> dataList;
        private int type;
        public MyAdapter(Context context,ArrayList<SelectorItemModel> dataList,int type) {
            this.dataList=dataList;
            this.type=type;
            this.inflater= LayoutInflater.from(context);
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // The switch uses this.type, the adapter mode, not the view type passed in as the
            // parameter of the same name.
            switch (this.type){
                case 1:
                    ItemSelectedRadioButtonBinding selectedRadioButtonBinding=ItemSelectedRadioButtonBinding.inflate(inflater,parent,false);
                    return new BindableViewHolder(selectedRadioButtonBinding);
                case 2:
                    ItemSelectedCheckBoxBinding selectedCheckBoxBinding=ItemSelectedCheckBoxBinding.inflate(inflater,parent,false);
                    return new BindableViewHolder(selectedCheckBoxBinding);
            }
            // A mode other than 1 or 2 falls back to the base adapter's holder.
            return super.onCreateViewHolder(parent,type);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            if (this.type==1){
                ItemSelectedRadioButtonBinding selectedRadioButtonBinding=(ItemSelectedRadioButtonBinding) holder.binding;
                SelectorItemModel model=dataList.get(position);
                selectedRadioButtonBinding.radioButton.setText(model.getShowValue());
                selectedRadioButtonBinding.radioButton.setChecked(model.isSelected());
                selectedRadioButtonBinding.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking an unselected item clears the whole list and selects only that
                        // item, then redraws all rows so the previously checked button turns off;
                        // clicking the selected item does nothing, so a pick can be changed but
                        // not removed.
                        if (!model.isSelected()){
                            resetList(dataList);
                            model.setSelected(true);
                            MyAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }else if (this.type==2){
                ItemSelectedCheckBoxBinding selectedCheckBoxBinding=(ItemSelectedCheckBoxBinding) holder.binding;
                SelectorItemModel model=dataList.get(position);
                // The old listener is removed before setChecked so that binding a recycled check
                // box does not write its previous state into the new row's model.
                selectedCheckBoxBinding.checkBox.setOnCheckedChangeListener(null);
                selectedCheckBoxBinding.checkBox.setChecked(model.isSelected());
                selectedCheckBoxBinding.checkBox.setText(model.getShowValue());
                selectedCheckBoxBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each check box toggles only its own model, so several categories can be
                        // selected at once.
                        model.setSelected(isChecked);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
    /**
     * Used both to clear stored selections in onCreate and to keep radio lists to one selection.
     */
    private void resetList(ArrayList<SelectorItemModel> list){
        for (SelectorItemModel model:list){
            model.setSelected(false);
        }
    }
}
