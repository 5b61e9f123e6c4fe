/*
 * Batch-approval screen built on a tab pager whose tab models arrive in the fragment arguments.
 * Its only menu action moves the pager to page 0, takes the first fragment of the child fragment
 * manager and, if that fragment exposes a selection list through GetDataList, offers agree or
 * disagree in an action sheet. The choice opens ContentActivity hosting UIWorkReply with the
 * selection as JSON and a state flag, under request code 1234. When that activity returns, the
 * same first child fragment is reloaded on RESULT_OK, or only has its adapter redrawn otherwise.
 */
package com.obnevio.erp.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.ui.UIActionSheet;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;
import com.obnevio.erp.ui.work.interfacce.GetDataList;
import com.obnevio.erp.ui.work.interfacce.Refresh;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.List;

public class ToMeApprovalViewPager extends ViewPagerBase {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying a parcelable list under "tabItemModels"; getArguments()
        // returning null would throw here.
        contents = getArguments().getParcelableArrayList("tabItemModels");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 0 is the batch action added in onCreateOptionsMenu; the pager is moved to page 0
        // before approve(), which always reads fragments.get(0) from the child manager.
        if(item.getItemId()==0){
            ((ViewPager)getView().findViewById(R.id.vpContent)).setCurrentItem(0);
            approve();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The id 0 given here is the one onOptionsItemSelected checks for, and
        // SHOW_AS_ACTION_ALWAYS keeps the action visible in the toolbar.
        menu.add(Menu.NONE, 0, Menu.NONE, "批量审批").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected void addFragments() {
    }

    /**
     * 批量审批
     */
    private void approve(){
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // With no child fragments, or a first fragment that does not implement GetDataList, the
        // action ends without any feedback.
        if(fragments.isEmpty()){
            return;
        }
        //获取当前的
        Fragment current=fragments.get(0);
        if(current instanceof GetDataList){
            final ArrayList dataList= ((GetDataList)current).getDataList();
            if(dataList.isEmpty()){
                Toast.makeText(getContext(), "没有选中任何一项", Toast.LENGTH_SHORT).show();
                return;
            }
            UIActionSheet sheet=new UIActionSheet();
            sheet.setListener(new UIActionSheet.OnActionSelectedListener() {
                @Override
                public void onActionSelected(int which) {
                    // which is the index in the action list built below: 0 (同意) sends state 1 and
                    // 1 (不同意) sends state 0, so the list order and these cases must stay aligned.
                    switch (which) {
                        case 0: {
                            //审批通过
                            actionPass(dataList,1);
                            break;
                        }
                        case 1: {
                            //审批否决
                            actionPass(dataList,0);
                            break;
                        }
                    }
                }
            });
            ArrayList<String> list=new ArrayList<>();
            list.add("同意");
            list.add("不同意");
            sheet.setActions(list);
            sheet.show(getActivity().getSupportFragmentManager(),null);
        }
    }

    /**
     * Hands the selection to UIWorkReply through ContentActivity: reply type 2, the list
     * serialized to a JSON string by fastjson, and state 1 for approve or 0 for reject. Request
     * code 1234 is what onActivityResult matches.
     */
    private void  actionPass(ArrayList<ApproveDetail> dataList,int state){
        Intent intent=new Intent(getContext(),ContentActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("com.yx.EXTRA_REPLY_TYPE",2);
        bundle.putString("com.yx.EXTRA_APPROVE_LIST", JSON.toJSONString(dataList));
        bundle.putInt("com.yx.EXTRA_APPROVE_STATE",state);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkReply.class.getName());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS",bundle);
        startActivityForResult(intent,1234);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(1234==requestCode){
            //获取当前的
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if(fragments.isEmpty()){
                return;
            }
            //获取当前的
            Fragment current=fragments.get(0);
            // RESULT_OK reloads the list through WorkContentBase.refreshData(); any other result
            // only calls notifyDataSetChanged on the Refresh adapter, so rows redraw with their
            // existing data.
            if(resultCode==Activity.RESULT_OK){
                //刷新
                if(current instanceof WorkContentBase) {
                    ((WorkContentBase) current).refreshData();
                }
            }else{
                if(current instanceof Refresh){
                    ((Refresh) current).getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
