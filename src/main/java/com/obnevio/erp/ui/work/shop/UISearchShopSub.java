/*
 * Hosts two tabs of UISearchApproveData with the same work type, one with sign state "A" and one
 * with "B". A toolbar search item opens DialogSearchWork. When the dialog reports a search,
 * loadData reads the dialog's static fields into one map and reloads every UISearchApproveData
 * child with it, and then the dialog is dismissed.
 */
package com.obnevio.erp.ui.work.shop;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.michael.library.tab.TabItemModel;
import com.michael.library.ui.ViewPagerFragment;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.DialogSearchWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UISearchShopSub extends ViewPagerFragment{
    private static final String TAG = UISearchShopSub.class.getSimpleName();
    /**
     * Same key string that UISearchApproveData reads for its work type.
     */
    public static final String EXTRA_WORK_TYPE = "com.yx.EXTRA_WORK_TYPE";
    private String workType;
    private DialogSearchWork dialogSearchWork;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        dialogSearchWork = new DialogSearchWork();
        Bundle mbundle = new Bundle();
        mbundle.putInt("com.yx.EXTRA_SEARCH_TYPE",1);
        dialogSearchWork.setArguments(mbundle);
        // loadData runs before dismiss, so the static dialog fields are read while the dialog is
        // still shown.
        dialogSearchWork.setSearchListener(new DialogSearchWork.SearchListener() {
            @Override
            public void search() {
                loadData();
                dialogSearchWork.dismiss();
            }
        });


        Bundle bundle = getArguments();
        // workType is read before super.onCreate runs and stays null without arguments.
        if (bundle!=null){
            workType = bundle.getString(EXTRA_WORK_TYPE);
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    protected ArrayList<TabItemModel> generatTabItems() {
        // Both tabs use the same fragment class; only the sign state in their arguments differs.
        ArrayList<TabItemModel> list = new ArrayList<>(2);
        Bundle data0 = new Bundle();
        data0.putString(UISearchApproveData.EXTRA_SIGN_STATE,"A");
        data0.putString(EXTRA_WORK_TYPE, workType);
        list.add(new TabItemModel(UISearchApproveData.class.getName(), data0,R.string.tabWaitApprove, 0,
                R.color.tab_item_text_selector, 0));

        Bundle data1 = new Bundle();
        data1.putString(UISearchApproveData.EXTRA_SIGN_STATE,"B");
        data1.putString(EXTRA_WORK_TYPE,workType);
        list.add(new TabItemModel(UISearchApproveData.class.getName(), data1,R.string.tabApproved, 0,
                R.color.tab_item_text_selector, 0));
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // 2 is the item id given in onCreateOptionsMenu.
            case 2:
                dialogSearchWork.show(getChildFragmentManager(),null);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE,2,0,"Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    public void loadData(){
        HashMap<String,Object> mparams = new HashMap<>();
        // Stored as an ordinary entry in the map; reloadData passes its own operation name to
        // createParams separately.
        mparams.put("OpType","SearchOA_WorkByParamters");
        mparams.put("KeyWord", DialogSearchWork.params_context);
        mparams.put("UserId",DialogSearchWork.params_worker);
        mparams.put("BeginDate", DialogSearchWork.params_start_time);
        // When the dialog's end time is not positive, the current time in milliseconds is used.
        mparams.put("EndDate",DialogSearchWork.params_end_time>0?DialogSearchWork.params_end_time:System.currentTimeMillis());
        mparams.put("WorkType",workType);
        // Only the keyword is cleared after reading, so the worker and dates carry over to the
        // next search.
        DialogSearchWork.params_context = "";
        // Only children currently held by the child fragment manager reload. Each one receives the
        // same map instance, and reloadData writes its own SignState into it.
        List<Fragment> childs = getChildFragmentManager().getFragments();
        for (Fragment c:childs){
            if (c instanceof UISearchApproveData){
                UISearchApproveData searchApproveData = (UISearchApproveData) c;
                searchApproveData.reloadData(mparams);
            }
        }

    }

}
