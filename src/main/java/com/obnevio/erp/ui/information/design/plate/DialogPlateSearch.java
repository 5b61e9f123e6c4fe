/*
 * Collects a style-code filter and a brand filter in a bottom sheet and keeps them in public
 * static fields, which the plate search list reads when it builds its request. Every edit to the
 * text field stores the trimmed text in params_sys_id right away. The brand button adds Brand's
 * codes and names once to a shared static selector list, clears old selection flags and opens a
 * SelectorFragment. Its callback writes the joined selection into params_brand and onto the button
 * label. The search button only tells the registered SearchListener; the caller runs the query and
 * closes the dialog if it wants.
 */
package com.obnevio.erp.ui.information.design.plate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.information.design.base.listener.SearchListener;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;
import com.obnevio.erp.ui.information.option.Brand;

import java.util.ArrayList;
import java.util.Locale;

public class DialogPlateSearch extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every dialog instance; the first entry is the empty-code "all"
     * item, and brand entries follow it once they have been added.
     */
    private static ArrayList<SelectorItemModel> listBrand=new ArrayList<>();

    /**
     * Static, so the filters outlive the dialog and are read directly by
     * UIPlateManagerSearch.getList.
     */
    public static String params_sys_id="";
    public static String params_brand="";

    /**
     * One selector per dialog, reused each time the brand button is pressed; its mode is set to 1
     * in onClick before it is shown.
     */
    private SelectorFragment selector =new SelectorFragment();

    private EditText etSysId=null;
    private Button btnBrand=null;
    private Button btnSearch=null;

    private SearchListener listener=null;

    @Override
    public void onStart() {
        super.onStart();
        // Requests brand data only while the code list is still empty, so opening the dialog again
        // does not reload it.
        if(Brand.getCodeList().isEmpty()){
            Brand.getData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selector.setSelectMode(0);

        // the shared list keeps its "all" entry across dialog instances
        if(listBrand.isEmpty()){
            listBrand.add(new SelectorItemModel(new CodeNamePair("","全部"),false));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_plate_search,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        etSysId=view.findViewById(R.id.et_sys);
        btnBrand=view.findViewById(R.id.btn_brand);
        btnSearch=view.findViewById(R.id.btn_search);

        // Shows the code entered last time, because the static value survives between dialogs.
        etSysId.setText(params_sys_id);
        etSysId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the filter takes effect even if the dialog is closed
                // without pressing search.
                params_sys_id=s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // An empty params_brand leaves only the label text on the button.
        btnBrand.setText(String.format(Locale.CHINESE,"品牌：%s",params_brand));

        btnBrand.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_brand:
                // A size of 1 means only the "all" entry is present, so brands are added once; if
                // Brand's lists were still empty at that point, this retries on the next click.
                // Codes and names are read by the same index, so the name list must be at least as
                // long as the code list.
                if(listBrand.size()==1){
                    for(int i=0;i<Brand.getCodeList().size();i++){
                        listBrand.add(new SelectorItemModel(new CodeNamePair(Brand.getCodeList().get(i),Brand.getNameList().get(i)),false));
                    }
                }
                // Clears the flags left from the last pick, so each opening starts with nothing
                // selected even though params_brand keeps the old value.
                resetList(listBrand);
                selector.setItemModels(listBrand);
                selector.setSelectMode(1);
                selector.setListener(paramValues -> {
                    // Each selected value is followed by a comma, so values X and Y give "X,Y,",
                    // and an empty selection gives "".
                    StringBuilder builder=new StringBuilder();
                    for(Object value:paramValues){
                        SelectorItemModel item=(SelectorItemModel) value;
                        builder.append(item.getParamValue());
                        builder.append(",");
                    }
                    btnBrand.setText(String.format(Locale.CHINESE,"品牌：%s",builder.toString()));
                    params_brand=builder.toString();
                });

                showSelectStorage();
                break;
            // Does not dismiss the dialog; the listener decides what follows.
            case R.id.btn_search:
                if(listener!=null){
                    listener.search();
                }
                break;
        }
    }

    public void setSearchListener(SearchListener listener){
        this.listener=listener;
    }

    private void showSelectStorage(){
        selector.show(getChildFragmentManager(),null);
    }


    private void resetList(ArrayList<SelectorItemModel> list){
        for(SelectorItemModel item:list){
            item.setSelected(false);
        }
    }

}
