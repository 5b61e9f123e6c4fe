/*
 * Purchase-request approval form that puts a table link at the top of the approval layout and
 * keeps the product list for the request. Tapping the link opens BuyerApply in ContentActivity
 * with the current list as JSON, and an OK result replaces the list. On saving, checkParams
 * refuses an empty list and fillCustFiled turns each product into an ExtraEntity under the
 * WorkSubList key.
 */
package com.obnevio.erp.ui.work.buyerapply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiCommonTableApproveBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UIAddBuyerApply extends UIAddApproveBase {
    private static final int REQUEST_CODE = 100;
    private static final String TAG = "UIAddBuyerApply";
    /**
     * List passed to and replaced from BuyerApply. It starts empty, so checkParams blocks saving
     * until the table has been filled.
     */
    private List<ProductInfoModel> dataList = new ArrayList<>(0);

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected String getWorkContent() {
        // Prefilled text: department and user name, then empty item and remark lines for the user
        // to complete.
        return String.format(Locale.CHINESE,
                "部门：%s\n姓名：%s\n事项：\n备注：\n",
                userInfo.getDepartmentName(),
                userInfo.getUserName());
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "采购申请";
    }

    @Override
    protected String getWorkType() {
        return "0010";
    }

    @Override
    public void onRequestResult(RequestResult result) {
        super.onRequestResult(result);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inserted at index 0 of the container, so the table link sits above the layout's existing
        // children.
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        UiCommonTableApproveBinding tableBinding = UiCommonTableApproveBinding.inflate(LayoutInflater.from(getActivity()));
        tableBinding.tvTable.setText("采购申请表");
        tableBinding.tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ContentActivity.class);
                Bundle args = new Bundle();
                // Passes the current list, so reopening the table continues the earlier edits
                // instead of starting over.
                args.putString(BuyerApply.EXTRA_DATA_LIST, JSON.toJSONString(dataList, SerializerFeature.NotWriteDefaultValue));
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", BuyerApply.class.getName());
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        container.addView(tableBinding.getRoot(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled result keeps the previous list; an OK result clears it and replaces it
        // entirely.
        if (resultCode == Activity.RESULT_OK) {
            dataList.clear();
            String list = data.getStringExtra(BuyerApply.EXTRA_DATA_LIST);
            dataList.addAll(JSON.parseArray(list, ProductInfoModel.class));
        }
    }

    @Override
    protected void fillCustFiled(Approve approve) {
        List<ExtraEntity> entities = new ArrayList<>();
        for (ProductInfoModel model : dataList) {
            ExtraEntity entity = new ExtraEntity();
            entity.setAttr1(userInfo.getUserCode());
            entity.setAttr2(model.getCode());
            entity.setAttr3(String.valueOf(model.getCount()));
            entity.setAttr4(String.format(Locale.CHINESE, "%.2f", model.getPrice()));
            entity.setAttr5(String.format(Locale.CHINESE, "%.2f", model.getPrice() * model.getCount()));
            entity.setAttr6(String.valueOf(model.getStockCount()));
            entity.setAttr7(model.getName());
            entities.add(entity);
        }
        // Clears any existing extra entities first, so only the current product list is sent.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", entities);
    }

    @Override
    protected boolean checkParams() {
        // An empty list shows the snackbar and returns false, which blocks the save.
        if (dataList.size() == 0)
            showSnackBarLong(R.string.errorNoItemSave, null, null);
        return dataList.size() > 0;

    }
}
