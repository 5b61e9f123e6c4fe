/*
 * Builds the open-shop approval form on top of UIAddApproveBase and adds a tappable table row at
 * the top of the form's container. Tapping the row turns the current entries into JSON strings and
 * opens ContentActivity hosting UIOpenShopTable, using request code 1015. A RESULT_OK reply
 * replaces mData with the parsed entries. On submission, checkParams requires at least one entry,
 * and fillCustFiled stores the list under "WorkSubList" in the approve's extra map.
 */
package com.obnevio.erp.ui.work.shop.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zendetix.im.R;
import com.obnevio.erp.databinding.UiBusinessTravelApproveBinding;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 开店申请单
 */
public class UIOpenShopApprove extends UIAddApproveBase {
    /**
     * Entries returned by the table screen, empty until the first successful round trip; the click
     * handler, result handler and submit hooks all read or replace this one list.
     */
    private ArrayList<ExtraEntity> mData = new ArrayList<>();

    @Override
    protected void fillCustFiled(Approve approve) {
        // Clearing first means WorkSubList is the only key left in the map, whatever it held
        // before.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", mData);
    }

    @Override
    protected boolean checkParams() {
        if (mData.size() > 0) {
            return true;
        }

        showPromptLong(new PromptModel("请填写申请表", 1));
        return false;
    }

    @Override
    protected String getTitle() {
        return "开店申请单";
    }

    @Override
    protected String getWorkType() {
        return "0015";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(R.id.container);
        UiBusinessTravelApproveBinding binding = UiBusinessTravelApproveBinding.inflate(LayoutInflater.from(getActivity()));
        binding.tvTable.setText("开店申请表");
        // Index 0 places the table row above whatever the base layout already put in the
        // container.
        container.addView(binding.getRoot(), 0);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                Bundle args = new Bundle();
                // Entries travel as fastjson strings under "open_shop_extra", the same key the
                // table screen reads in onCreate and writes back in submit.
                ArrayList<String> jsons = new ArrayList<>();
                for (ExtraEntity extra : mData) {
                    jsons.add(JSON.toJSONString(extra));
                }

                args.putStringArrayList("open_shop_extra", jsons);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIOpenShopTable.class.getName());
                // 1015 must match the case in onActivityResult, or the returned entries are
                // ignored.
                startActivityForResult(intent, 1015);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1015:
                    ArrayList<String> extras = data.getStringArrayListExtra("open_shop_extra");
                    // A missing list keeps the previous entries, while an empty list clears them.
                    if (extras != null) {
                        mData.clear();
                        for (String json : extras) {
                            mData.add(JSON.parseObject(json, ExtraEntity.class));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected String getWorkContent() {
        // Fills the department and user name into a fixed template and leaves the item and remark
        // lines blank.
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n", userInfo.getDepartmentName(), userInfo.getUserName());
    }
}
