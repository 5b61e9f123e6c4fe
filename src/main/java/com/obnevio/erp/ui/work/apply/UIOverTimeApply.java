/*
 * Overtime application form built on the shared approval screen, with work type 0009. A summary
 * row is inserted at the top of the form, and tapping it opens UIOverTimeApplyTable inside
 * ContentActivity with the current records serialized as JSON strings. The table's result replaces
 * dataList and updates the record count shown. On submit, checkParams rejects an empty list, and
 * fillCustFiled puts the records under WorkSubList.
 */
package com.obnevio.erp.ui.work.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UIOverTimeApply extends UIAddApproveBase {

    /**
     * Overtime records; the whole list is rebuilt from each successful table result.
     */
    private List<ExtraEntity> dataList;

    @Override
    protected String getTitle() {
        return "加班申请单";
    }

    @Override
    protected String getWorkType() {
        return "0009";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataList = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout ll = view.findViewById(com.zendetix.im.R.id.container);


        View extraContainerView = LayoutInflater.from(getContext()).inflate(R.layout.container_overtime_apply, ll, false);
        extraContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoTable();
            }
        });
        // Index 0 places the summary row before the base form's own fields.
        ll.addView(extraContainerView, 0);
    }

    private void gotoTable() {
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        Bundle args = new Bundle();
        // This local list shadows the field; the entities are converted to JSON strings because
        // the Bundle carries them as a string list.
        ArrayList<String> dataList = new ArrayList<>();
        for (ExtraEntity entity : this.dataList) {
            dataList.add(JSON.toJSONString(entity));
        }
        args.putStringArrayList("dataList", dataList);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIOverTimeApplyTable.class.getName());
        // Request code 2124 is matched in onActivityResult.
        startActivityForResult(intent, 2124);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2124 && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, the result intent is expected to carry the dataList extra; if it is
            // missing, the loop below throws.
            ArrayList<String> dataList = data.getStringArrayListExtra("dataList");
            // Clearing first makes the returned list replace the records instead of appending to
            // them, so three returned rows display "表格    3条记录".
            this.dataList.clear();
            for (String str : dataList) {
                this.dataList.add(JSON.parseObject(str, ExtraEntity.class));
            }
            ((TextView) getView().findViewById(R.id.tv_extra_info)).setText(String.valueOf("表格    " + this.dataList.size() + "条记录"));
        }
        // super runs for every result, so the base class still receives its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void fillCustFiled(Approve approve) {
        // Puts a separate list into the map, so later changes to dataList do not alter what was
        // placed there.
        List list = new ArrayList();
        list.addAll(dataList);
        // Clearing drops any other extra entries before WorkSubList is stored.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", list);
    }

    @Override
    protected boolean checkParams() {
        if (dataList.isEmpty()) {
            showSnackBarShort("请填写加班申请记录", null, null);
            return false;
        }
        // The base checks run only once at least one record exists.
        return super.checkParams();
    }

    @Override
    protected String getWorkContent() {
        // Fills in the department and user name and leaves the matter and remark labels blank.
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n", userInfo.getDepartmentName(), userInfo.getUserName());
    }
}
