/*
 * Adds a decoration acceptance form on top of the shared approval screen from UIAddApproveBase and
 * keeps the form's rows in mData. It inserts a clickable table header into the base layout.
 * Tapping the header opens ContentActivity hosting UIDecorationCheckTable and passes the current
 * rows as JSON strings. An OK result with request code 1019 replaces mData with the rows parsed
 * back. checkParams blocks the approval while mData is empty, and fillCustFiled stores the rows
 * under "WorkSubList" in the approval's extra map.
 */
package com.obnevio.erp.ui.work.shop.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.databinding.UiBusinessTravelApproveBinding;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.Locale;

public class UIDecorationCheckApprove extends UIAddApproveBase {
    /**
     * The rows of the acceptance table. The list starts empty and changes only when a result comes
     * back from the table screen.
     */
    private ArrayList<ExtraEntity> mData=new ArrayList<>();
    @Override
    protected void fillCustFiled(Approve approve) {
        // Clearing the map first leaves "WorkSubList" as its only entry.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList",mData);
    }

    @Override
    protected boolean checkParams() {
        if(mData.size() > 0){
            return true;
        }else{
            showPromptLong(new PromptModel("请填写申请表",1));
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id comes from com.zendetix.im.R, so the base layout must contain a container with that
        // id.
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        // The header is inflated without a parent and then added at index 0, so it sits above the
        // base layout's other children in the container.
        UiBusinessTravelApproveBinding binding= UiBusinessTravelApproveBinding.inflate(LayoutInflater.from(getActivity()));
        binding.tvTable.setText("装修验收表");

        container.addView(binding.getRoot(),0);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ContentActivity.class);
                Bundle args=new Bundle();
                ArrayList<String> data =new ArrayList<>();
                // Each entity travels through the Bundle as a JSON string. The key
                // "decoration_check_extra" must match the key that UIDecorationCheckTable reads
                // and writes back.
                for (ExtraEntity entity:mData){
                    data.add(JSON.toJSONString(entity));
                }
                args.putStringArrayList("decoration_check_extra",data);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS",args);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDecorationCheckTable.class.getName());
                // onActivityResult checks for request code 1019 to recognise this table's result.
                startActivityForResult(intent,1019);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the rows; a cancelled table screen leaves mData as it was.
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==1019){
                ArrayList<String> list = data.getStringArrayListExtra("decoration_check_extra");
                if(list!=null){
                    // The rows are replaced, not merged. UIDecorationCheckTable returns a
                    // one-element list, so mData then holds a single entity.
                    mData.clear();
                    for (String str:list){
                        mData.add(JSON.parseObject(str,ExtraEntity.class));
                    }
                }
            }
        }
    }

    @Override
    protected String getWorkContent() {
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n",
                userInfo.getDepartmentName(), userInfo.getUserName());
    }

    @Override
    protected String getTitle() {
        return "装修验收单";
    }

    @Override
    protected String getWorkType() {
        return "0019";
    }
}
