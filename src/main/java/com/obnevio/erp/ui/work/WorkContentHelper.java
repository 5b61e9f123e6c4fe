/*
 * Builds the per-type body of a work-approval list item, plus the picture and attachment grids
 * shown with it. Each bind method sets the topic label on the item's WorkItemVH, inflates a layout
 * without attaching it, fills it from an ApproveDetail, and appends it to the holder's approval
 * content container. Most bind methods also attach a click handler that turns the detail's
 * WorkSubList entries into fastjson strings in a Bundle and opens a detail fragment inside a host
 * content activity. bindAttachment splits a detail's files into pictures, which handlePic lays out
 * in rows of four, and other files, which are only counted. resetOtherContent draws an editable
 * picture grid whose delete buttons edit the caller's list and redraw the grid in place. The
 * remaining static members look up a contact through a lazily cached DAO, check a user's sign
 * state, and hold string type codes.
 */
package com.obnevio.erp.ui.work;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.config.ApprovalType;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.UiLendMoneyContentBinding;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.SignInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.information.point.UISinglePointForWatch;
import com.obnevio.erp.ui.vh.work.WorkItemVH;
import com.obnevio.erp.ui.work.apply.UIOverTimeApplyTable;
import com.obnevio.erp.ui.work.approval.UIArtWorkScrap;
import com.obnevio.erp.ui.work.approval.UIClothesScrap;
import com.obnevio.erp.ui.work.approval.UICutPiecesScrap;
import com.obnevio.erp.ui.work.approval.UIPriceApproval;
import com.obnevio.erp.ui.work.approval.UIScrap;
import com.obnevio.erp.ui.work.approval.UiBusinessTravelApproval;
import com.obnevio.erp.ui.work.approval.UseMoneyApproval;
import com.obnevio.erp.ui.work.buyerapply.UIBuyerApplyDetail;
import com.obnevio.erp.ui.work.expense.UIExpenseApplyTableNew;
import com.obnevio.erp.ui.work.expense.UIExpenseApplyTableNew3;
import com.obnevio.erp.ui.work.expense.UIExpenseApplyTableNew_Amiba;
import com.obnevio.erp.ui.work.shop.agreement.UIDecorationAgreementTable;
import com.obnevio.erp.ui.work.shop.close.UICloseShopSuppliesTable;
import com.obnevio.erp.ui.work.shop.close.UICloseShopTable;
import com.obnevio.erp.ui.work.shop.close.UIWithdrawalChargeTable;
import com.obnevio.erp.ui.work.shop.decoration.UIDecorationCheckTable;
import com.obnevio.erp.ui.work.shop.decoration.UIDecorationPriceTable;
import com.obnevio.erp.ui.work.shop.design.UIDesignPaperTable;
import com.obnevio.erp.ui.work.shop.lend.UILeaseContractTable;
import com.obnevio.erp.ui.work.shop.open.UIOpenShopTable;
import com.obnevio.erp.ui.worth.UIAddSenseWorth;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.WorkContentParser;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.yx.common.vo.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The class has only static members and keeps no state apart from the cached contactDao. Every
 * bind method appends to vh.getApprovalTypeContent() and never clears it, so bodies from an
 * earlier bind of the same holder stay on screen unless that container is emptied first. The bind,
 * picture and attachment helpers are package-private; resetOtherContent, checkAppreve and the type
 * codes are public.
 */
public class WorkContentHelper {

    /**
     * Shows a body with attr20 in the circle-name view and the detail's formattedRemark as the
     * comment text. The enable flag only decides whether that text can be selected. No click
     * handler is attached, so tapping this body opens nothing.
     */
    static void bindLeave(@NonNull ApproveDetail detail, @NonNull WorkItemVH vh, boolean enable) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#请假单#");
        // Inflating against the container with attachToRoot false gives dest layout params suited
        // to that parent without adding it to the parent. The addView at the end is what puts the
        // body on screen; without it only the topic label would show.
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_leave_item, vh.getApprovalTypeContent(), false);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        TextView tvRemark = dest.findViewById(R.id.tvComment);
        tvCircleName.setVisibility(View.VISIBLE);
        tvCircleName.setText(detail.getAttr20());
        tvRemark.setText(detail.formattedRemark());
        // A true enable lets the user long-press and copy the remark; false keeps the text plain.
        // This is the only use of enable in this method.
        tvRemark.setTextIsSelectable(enable);
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Unlike the typed bodies, this one hides the topic view and shows the remark only in the
     * body. WorkContentParser.formatTopicAndAtInfo renders the raw remark, and the circle name
     * comes from attr4 here rather than attr20.
     */
    static void bindNormal(@NonNull ApproveDetail detail, @NonNull WorkItemVH vh, boolean enable) {
        vh.getTvTopic().setText(WorkContentParser.formatTopicAndAtInfo(detail.getRemark()));
        vh.getTvTopic().setVisibility(View.GONE);
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_ordinary_item, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        final TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setTextIsSelectable(enable);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(detail.getRemark()));
        tvCircleName.setText(detail.getAttr4());
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Shows an overtime body with a table counter. When the detail's extra map has no entries, the
     * method returns right after setting the topic, so the item shows the label but no body and no
     * counter.
     */
    static void bindOvertime(@NonNull ApproveDetail detail, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#加班单#");
        if (detail.getExtraEntity().size() == 0) {
            return;
        }
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_overtime_item, vh.getApprovalTypeContent(), false);
        final TextView tvComment = dest.findViewById(R.id.tvComment);
        final TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        final TextView tvTable = dest.findViewById(R.id.tv_table);
        // Serializing the WorkSubList value and parsing it back turns whatever object the extra
        // map holds into a typed List of ExtraEntity. The list is built once at bind time and
        // captured by the click handler, so the counter and the opened table use the same entries.
        // For example, three entries give a counter of 3, and three JSON strings are sent on tap.
        List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(detail.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
        tvTable.setText("共" + list.size() + "个表格");
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                // Each entity is re-serialized as its own JSON string under dataList, and enable
                // is set false, so the opened table gets one string per row. The fragment is named
                // only by class, so it receives its data only under the keys set here.
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("dataList", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIOverTimeApplyTable.class.getName());
                // Starting for a result with request code 2124 routes the outcome back to this
                // fragment's onActivityResult, where it is matched on that code.
                fragment.startActivityForResult(intent, 2124);
            }
        });
        tvComment.setTextIsSelectable(enable);
        tvComment.setText(WorkContentParser.formatTopicAndAtInfo(detail.getRemark()));
        tvCircleName.setVisibility(View.VISIBLE);
        tvCircleName.setText(detail.getAttr20());
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Reuses the overtime layout and its early return for an empty extra map. It counts rows
     * rather than tables and reads the circle name from attr4.
     */
    static void bindBuyerApply(@NonNull ApproveDetail detail, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#采购单#");
        if (detail.getExtraEntity().size() == 0) {
            return;
        }
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_overtime_item, vh.getApprovalTypeContent(), false);
        final TextView tvComment = dest.findViewById(R.id.tvComment);
        final TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        final TextView tvTable = dest.findViewById(R.id.tv_table);
        // Parsed once at bind time and captured by the handler, so the count shown and the data
        // sent on tap always agree.
        final List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(detail.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
        tvTable.setText("共" + list.size() + "条数据");
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                // Unlike the overtime body, the whole list travels as one JSON array string under
                // EXTRA_DATA_LIST. NotWriteDefaultValue makes fastjson leave out fields that still
                // hold their type's default value, such as 0 or false, so the receiver sees those
                // fields as absent.
                bundle.putString("com.obnevio.EXTRA_DATA_LIST", JSON.toJSONString(list, SerializerFeature.NotWriteDefaultValue));
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIBuyerApplyDetail.class.getName());
                // Started without a result, so nothing comes back to this fragment when the detail
                // screen closes.
                fragment.startActivity(intent);
            }
        });
        tvComment.setTextIsSelectable(enable);
        tvComment.setText(WorkContentParser.formatTopicAndAtInfo(detail.getRemark()));
        tvCircleName.setVisibility(View.VISIBLE);
        tvCircleName.setText(detail.getAttr4());
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Body for the LendMoney type, built through data binding. setModel hands the whole
     * ApproveDetail to the layout's binding expressions, so the fields shown apart from the circle
     * name are decided in ui_lend_money_content. There is no early return for an empty extra map,
     * so this body is always added.
     */
    static void bindLendMoney(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#用款申请单#");
        final UiLendMoneyContentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(vh.itemView.getContext()),
                R.layout.ui_lend_money_content, vh.getApprovalTypeContent(), false);
        binding.setModel(model);
        // Parsed at bind time and captured by the handler. The null check inside the handler
        // leaves the table-data list empty when parsing yields no list, so the fragment always
        // receives a list under KEY_TABLE_DATA.
        final List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
        binding.showDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ContentActivityNew takes its fragment, arguments and title under com.michael.*
                // extra keys, while ContentActivity uses com.obnevio.* keys. The key family has
                // to match the activity being started.
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle args = new Bundle();
                ArrayList<String> list_dest = new ArrayList<>();
                if (list != null) {
                    for (ExtraEntity entity : list) {
                        list_dest.add(JSON.toJSONString(entity));
                    }
                }
                // attr18 goes in as a single string under KEY_DATA and attr17 under KEY_TYPE.
                // Several other ContentActivityNew callers in this class instead put a list of
                // JSON strings under KEY_DATA.
                args.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA",model.getAttr18());
                args.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TYPE",model.getAttr17());
                args.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", list_dest);
                args.putBoolean("enable", false);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UseMoneyApproval.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "用款申请");
                fragment.startActivity(intent);
            }
        });
        // Only selectability and the circle name are set in code here. The rest of the body's
        // contents come from the model given to the binding.
        binding.tvComment.setTextIsSelectable(enable);
        binding.tvCircleName.setVisibility(View.VISIBLE);
        binding.tvCircleName.setText(model.getAttr4());
        vh.getApprovalTypeContent().addView(binding.getRoot());
    }

    /**
     * Fills the comment, the circle name and the attr22 line, and links to one of three expense
     * table fragments chosen by attr20 when tapped. Like the overtime body, it returns early with
     * only the topic when the extra map has no entries.
     */
    static void bindExpense(@NonNull ApproveDetail detail, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#报销单#");
        if (detail.getExtraEntity().size() == 0) {
            return;
        }
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_expense_item, vh.getApprovalTypeContent(), false);
        final TextView tvComment = dest.findViewById(R.id.tvComment);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        final TextView tvEAway = dest.findViewById(R.id.tvEAway);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvComment.setTextIsSelectable(enable);
        tvComment.setText(WorkContentParser.formatTopicAndAtInfo(detail.getRemark()));
        // The parsed entities are captured by the click handler, so the attr20 marking applied to
        // them next is exactly what the table receives.
        final List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(detail.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
        // attr20 为 "4" 时，子表也统一标记为 "4"
        if ("4".equals(detail.getAttr20())) {
            for (ExtraEntity entity : list) {
                entity.setAttr20("4");
            }
        }
        tvTable.setText("共" + list.size() + "个表格");
        // The lambda rebuilds dataList from the same captured entities on every click, so repeated
        // taps send identical data.
        tvTable.setOnClickListener(v -> {
            Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<String> dataList = new ArrayList<>();
            for (ExtraEntity entity : list) {
                dataList.add(JSON.toJSONString(entity));
            }
            bundle.putStringArrayList("dataList", dataList);
            bundle.putBoolean("enable", false);
            // attr18 of the detail is handed to the table as its link id.
            bundle.putString("com.yx.EXTRA_LINK_ID", detail.getAttr18());
            String attr2 = detail.getAttr2();
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the detail's
            // userId. For example, attr2 "" with userId "u1" sends "u1", while attr2 "u7" sends
            // "u7".
            bundle.putString("com.yx.EXTRA_APPLY_USER_ID", TextUtils.isEmpty(attr2) ? detail.getUserId() : attr2);   //attr2用户id
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
            // The table class depends on attr20: "3" or "4" picks UIExpenseApplyTableNew3, "2"
            // picks UIExpenseApplyTableNew_Amiba, and any other value falls through to
            // UIExpenseApplyTableNew. Because each literal is the receiver of equals, a null
            // attr20 also falls through and is safe.
            if ("3".equals(detail.getAttr20()) || "4".equals(detail.getAttr20())) {
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExpenseApplyTableNew3.class.getName());
            } else if ("2".equals(detail.getAttr20())) {
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExpenseApplyTableNew_Amiba.class.getName());
            } else {
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExpenseApplyTableNew.class.getName());
            }
            // Request code 1215 brings the table's result back to this fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, 1215);
        });
        // Both optional lines collapse with GONE when their attribute is null or empty, so no
        // blank row is left. The text is set either way.
        tvCircleName.setVisibility(TextUtils.isEmpty(detail.getAttr4()) ? View.GONE : View.VISIBLE);
        tvCircleName.setText(detail.getAttr4());
        tvEAway.setVisibility(TextUtils.isEmpty(detail.getAttr22()) ? View.GONE : View.VISIBLE);
        tvEAway.setText(detail.getAttr22());
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Has the same shape as bindLeave: attr20 in the circle-name view, formattedRemark as the
     * selectable text, and no click handler.
     */
    static void bindAdjustRest(@NonNull ApproveDetail detail, @NonNull WorkItemVH vh, boolean enable) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#调休单#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_adjust_rest_item, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setTextIsSelectable(enable);
        tvCircleName.setVisibility(View.VISIBLE);
        tvCircleName.setText(detail.getAttr20());
        tvRemark.setText(detail.formattedRemark());
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * The table link parses WorkSubList only when tapped, so the data sent reflects the detail at
     * click time rather than at bind time. No empty-extra check is made, so the link shows even
     * with no entries.
     */
    static void bindBusinessTravel(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#出差申请单#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle args = new Bundle();
                // The list is parsed fresh on every tap. An empty WorkSubList array therefore
                // sends an empty KEY_TABLE_DATA list.
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> list_dest = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    list_dest.add(JSON.toJSONString(entity));
                }
                args.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", list_dest);
                // A header entity is rebuilt from attr1 to attr5 of the detail. It is sent as a
                // one-element list of JSON strings under KEY_DATA, next to the row list under
                // KEY_TABLE_DATA.
                ExtraEntity entity = new ExtraEntity();
                entity.setAttr1(model.getAttr1());
                entity.setAttr2(model.getAttr2());
                entity.setAttr3(model.getAttr3());
                entity.setAttr4(model.getAttr4());
                entity.setAttr5(model.getAttr5());
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(JSON.toJSONString(entity));
                args.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", arrayList);
                args.putBoolean("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_IS_EDIT", false);
                intent.putExtra("com.michael.EXTRA_TITLE", "出差申请单");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UiBusinessTravelApproval.class.getName());
                // Request code 109 returns the result of the travel approval screen to this
                // fragment.
                fragment.startActivityForResult(intent, 109);
            }
        });
        tvCircleName.setVisibility(View.VISIBLE);
        tvCircleName.setText(model.getAttr20());
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 开闭店
     */
    static void bindOpenShop(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // The open-shop body and the shop-process bodies after it all use the
        // approval_business_travel layout. They differ only in topic, link text, argument key,
        // table class and request code. None of them sets the circle-name view, and enable only
        // affects whether the remark can be selected, because each table opens with enable false.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开店申请单#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("开店申请表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                // Parsed on each tap rather than at bind time, so the table always sees the extra
                // map as it is at that moment.
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                // Each shop body uses its own argument key, here open_shop_extra, paired with its
                // own table class a few lines below. Copying a body means changing both of them
                // together.
                bundle.putStringArrayList("open_shop_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIOpenShopTable.class.getName());
                // The shop bodies use request codes 1015 to 1023, one per table, so
                // onActivityResult can tell which table closed.
                fragment.startActivityForResult(intent, 1015);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 感知价值
     */
    static void bindSenseWorth(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Both the topic and the link text come from ApprovalType.Companion.topicName for the code
        // "0036", the same value as TYPE_0036. Whatever name that lookup returns appears in both
        // places.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#" + ApprovalType.Companion.topicName("0036") + "#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText(ApprovalType.Companion.topicName("0036"));
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                // Only the first WorkSubList entry is passed. An empty list sends an empty string
                // instead, so the WorkSubList key is always present in the bundle.
                bundle.putString("WorkSubList", list.isEmpty() ? "" : JSON.toJSONString(list.get(0)));
                bundle.putBoolean("enable", false);
                // IntentHelper.startFragment builds the intent that hosts UIAddSenseWorth with
                // this bundle, and the intent is started without a result.
                Intent intent = IntentHelper.startFragment(fragment, bundle, UIAddSenseWorth.class.getName());
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 租店签约表
     */
    static void bindLeaseContract(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Lease-contract body under the shared shop-process topic. Its rows go under
        // lease_contract_extra to UILeaseContractTable with request code 1016.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("租店签约表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                // As in the other shop bodies, the list is parsed on each tap. An empty
                // WorkSubList array opens the table with an empty list.
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("lease_contract_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UILeaseContractTable.class.getName());
                fragment.startActivityForResult(intent, 1016);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 设计图纸审批
     */
    static void bindDesignPaper(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Design-paper body under the shared shop-process topic. It sends rows under
        // design_paper_extra to UIDesignPaperTable with request code 1017.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("设计图纸审批表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("design_paper_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDesignPaperTable.class.getName());
                fragment.startActivityForResult(intent, 1017);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 装修合同审批
     */
    static void bindAgreement(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Decoration-agreement body. It sends rows under decoration_agreement_extra to
        // UIDecorationAgreementTable with request code 1018.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("装修合同审批表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("decoration_agreement_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDecorationAgreementTable.class.getName());
                fragment.startActivityForResult(intent, 1018);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 装修验收审批
     */
    static void bindDecorationCheck(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Decoration-check body. It sends rows under decoration_check_extra to
        // UIDecorationCheckTable with request code 1019.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("装修验收表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("decoration_check_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDecorationCheckTable.class.getName());
                fragment.startActivityForResult(intent, 1019);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 闭店申请表
     */
    static void bindCloseShop(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Close-shop body. It sends rows under close_shop_extra to UICloseShopTable with request
        // code 1020.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("闭店申请表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("close_shop_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICloseShopTable.class.getName());
                fragment.startActivityForResult(intent, 1020);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 撤店费用表
     */
    static void bindWithdrawalCharge(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Withdrawal-charge body. It sends rows under withdrawal_charge_extra to
        // UIWithdrawalChargeTable with request code 1021.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("撤店费用表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("withdrawal_charge_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWithdrawalChargeTable.class.getName());
                fragment.startActivityForResult(intent, 1021);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 闭店物资表
     */
    static void bindCloseShopSupplies(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Close-shop-supplies body. It sends rows under close_shop_supplies_extra to
        // UICloseShopSuppliesTable with request code 1022.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("闭店物资表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("close_shop_supplies_extra", dataList);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICloseShopSuppliesTable.class.getName());
                fragment.startActivityForResult(intent, 1022);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 装修价格审批
     */
    static void bindDecorationPrice(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // The only shop body that sends two lists: the WorkSubList rows under decoration_company
        // and a header entity under decoration_price_extra. The request code is 1023.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#开闭店流程#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("装修价格表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("decoration_company", dataList);

                // The header copies attr2 to attr5, attr7 to attr12 and attr18 from the detail
                // into a fresh ExtraEntity, keeping the same attribute numbers. attr1 and attr6
                // are not copied.
                ExtraEntity entity = new ExtraEntity();
                entity.setAttr2(model.getAttr2());
                entity.setAttr3(model.getAttr3());
                entity.setAttr4(model.getAttr4());
                entity.setAttr5(model.getAttr5());
                entity.setAttr7(model.getAttr7());
                entity.setAttr8(model.getAttr8());
                entity.setAttr9(model.getAttr9());
                entity.setAttr10(model.getAttr10());
                entity.setAttr11(model.getAttr11());
                entity.setAttr12(model.getAttr12());
                entity.setAttr18(model.getAttr18());

                ArrayList<String> dataList2 = new ArrayList<>();
                dataList2.add(JSON.toJSONString(entity));
                bundle.putStringArrayList("decoration_price_extra", dataList2);
                bundle.putBoolean("enable", false);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDecorationPriceTable.class.getName());
                fragment.startActivityForResult(intent, 1023);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * 成衣报废单
     */
    static void bindClothesScrap(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        // Opens UIClothesScrap inside ContentActivityNew, so the args, the fragment class and the
        // title all go under that activity's key family. It starts without a result.
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#生产管理#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("成衣报废单");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", dataList);

                // The header copies attr2 to attr5 and attr7 to attr10 under their own numbers. It
                // is sent as a one-element list under KEY_DATA.
                ExtraEntity entity = new ExtraEntity();
                entity.setAttr2(model.getAttr2());
                entity.setAttr3(model.getAttr3());
                entity.setAttr4(model.getAttr4());
                entity.setAttr5(model.getAttr5());
                entity.setAttr7(model.getAttr7());
                entity.setAttr8(model.getAttr8());
                entity.setAttr9(model.getAttr9());
                entity.setAttr10(model.getAttr10());

                ArrayList<String> dataList2 = new ArrayList<>();
                dataList2.add(JSON.toJSONString(entity));
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataList2);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIClothesScrap.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "成衣报废单");
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * The topic text is supplied by the caller rather than fixed here. model.getType() is passed
     * as KEY_WORK_TYPE, so UIPriceApproval receives the type of the detail it shows.
     */
    static void bindPrice(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment, String topic) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText(topic);
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("价格审批表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", dataList);
                // The header carries only attr2 to attr5, attr7 and attr8, under their own
                // numbers.
                ExtraEntity entity = new ExtraEntity();
                entity.setAttr2(model.getAttr2());
                entity.setAttr3(model.getAttr3());
                entity.setAttr4(model.getAttr4());
                entity.setAttr5(model.getAttr5());
                entity.setAttr7(model.getAttr7());
                entity.setAttr8(model.getAttr8());

                ArrayList<String> dataList2 = new ArrayList<>();
                dataList2.add(JSON.toJSONString(entity));
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataList2);
                bundle.putBoolean("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_IS_EDIT", false);
                bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_WORK_TYPE", model.getType());
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPriceApproval.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "价格审批");
                // Unlike the scrap bodies, this one starts for a result, with request code 1025.
                fragment.startActivityForResult(intent, 1025);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Opens UICutPiecesScrap without a result. Its header copies attr2 to attr5, attr7 to attr9,
     * attr13 and attr14 under their own numbers.
     */
    static void bindFabricScrap(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#生产管理#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("裁片报废单");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", dataList);

                ExtraEntity entity = new ExtraEntity();
                entity.setAttr2(model.getAttr2());
                entity.setAttr3(model.getAttr3());
                entity.setAttr4(model.getAttr4());
                entity.setAttr5(model.getAttr5());
                entity.setAttr7(model.getAttr7());
                entity.setAttr8(model.getAttr8());
                entity.setAttr9(model.getAttr9());
                entity.setAttr13(model.getAttr13());
                entity.setAttr14(model.getAttr14());

                ArrayList<String> dataList2 = new ArrayList<>();
                dataList2.add(JSON.toJSONString(entity));
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataList2);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UICutPiecesScrap.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "裁片报废单");
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Body under its own processing topic that opens UIArtWorkScrap without a result.
     */
    static void bindArtWorkFabric(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#工艺加工#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("报废审批表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", dataList);

                ExtraEntity entity = new ExtraEntity();
                // This is the only header in the class that moves a field: the detail's attr14
                // lands in the header's attr1. attr2 to attr5, attr7 to attr9 and attr13 keep
                // their numbers.
                entity.setAttr1(model.getAttr14());
                entity.setAttr2(model.getAttr2());
                entity.setAttr3(model.getAttr3());
                entity.setAttr4(model.getAttr4());
                entity.setAttr5(model.getAttr5());
                entity.setAttr7(model.getAttr7());
                entity.setAttr8(model.getAttr8());
                entity.setAttr9(model.getAttr9());
                entity.setAttr13(model.getAttr13());

                ArrayList<String> dataList2 = new ArrayList<>();
                dataList2.add(JSON.toJSONString(entity));
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataList2);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIArtWorkScrap.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "工艺加工报废审批");
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * General scrap body. Its header carries only attr2 to attr5, and it opens UIScrap without a
     * result.
     */
    static void bindScrap(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#报废单#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("报废表");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity entity : list) {
                    dataList.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", dataList);

                ExtraEntity entity = new ExtraEntity();
                entity.setAttr2(model.getAttr2());
                entity.setAttr3(model.getAttr3());
                entity.setAttr4(model.getAttr4());
                entity.setAttr5(model.getAttr5());

                ArrayList<String> dataList2 = new ArrayList<>();
                dataList2.add(JSON.toJSONString(entity));
                bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataList2);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIScrap.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "报废单");
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * bindPoint, bindPoint32 and bindPoint33 differ only in link text and title, and all three
     * open UISinglePointForWatch without a result.
     */
    static void bindPoint(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#积分打分#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("单次积分打分");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                // The whole list goes in as one JSON array string. When the list is null or empty,
                // KEY_DATA is left out of the bundle entirely rather than set to an empty value.
                if (list != null && !list.isEmpty()) {
                    bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", JSON.toJSONString(list));
                }
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointForWatch.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "单次积分打分");
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Same as bindPoint except for its link text and title.
     */
    static void bindPoint32(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#积分打分#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("员工建议打分");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                if (list != null && !list.isEmpty()) {
                    bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", JSON.toJSONString(list));
                }
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointForWatch.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "员工建议打分");
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Same as bindPoint except for its link text and title.
     */
    static void bindPoint33(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, boolean enable, Fragment fragment) {
        vh.getTvTopic().setVisibility(View.VISIBLE);
        vh.getTvTopic().setText("#积分打分#");
        final View dest = LayoutInflater.from(vh.itemView.getContext())
                .inflate(R.layout.approval_business_travel, vh.getApprovalTypeContent(), false);
        final TextView tvRemark = dest.findViewById(R.id.tvComment);
        TextView tvTable = dest.findViewById(R.id.tv_table);
        TextView tvCircleName = dest.findViewById(R.id.tvCircleName);
        tvRemark.setText(WorkContentParser.formatTopicAndAtInfo(model.getRemark()));
        tvTable.setText("OKR打分");
        tvRemark.setTextIsSelectable(enable);
        tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                List<ExtraEntity> list = JSON.parseArray(JSON.toJSONString(model.getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                if (list != null && !list.isEmpty()) {
                    bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", JSON.toJSONString(list));
                }
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointForWatch.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "OKR打分");
                fragment.startActivity(intent);
            }
        });
        vh.getApprovalTypeContent().addView(dest);
    }

    /**
     * Files with type 1 are treated as pictures and everything else as attachments. For example,
     * files of types 1, 2 and 1 give two pictures and a counter reading 1 attachment.
     */
    static void bindAttachment(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, Context context) {
        final List<WorkFileInfo> picList = new ArrayList<>();
        int otherSize = 0;
        for (WorkFileInfo fileInfo : model.getWorkFileInfos()) {
            if (1 == fileInfo.getType()) {
                picList.add(fileInfo);
            } else {
                otherSize++;
            }
        }

        // The counter shows only when at least one non-picture file exists. Otherwise it is hidden
        // explicitly, so a label set by an earlier bind of the same holder does not stay visible.
        if (otherSize != 0) {
            vh.getTvAttachment().setVisibility(View.VISIBLE);
            // Formatting with Locale.CHINESE makes the number's formatting the same regardless of
            // the device locale.
            vh.getTvAttachment().setText(String.format(Locale.CHINESE, "共%d个附件", otherSize));
            vh.getTvAttachment().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The counter does not list the files inline; it opens UIApprovalDetail for
                    // the detail's id with show type -1. It starts from the given context, not a
                    // fragment, so no result comes back.
                    Intent intent = new Intent(context, ContentActivity.class);
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.obnevio.EXTRA_WORK_DATA", model.getId());
                    bundle.putInt("com.obnevio.EXTRA_SHOW_TYPE", -1);
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            vh.getTvAttachment().setVisibility(View.GONE);
        }

        // Pictures are appended after the counter is handled. handlePic adds nothing when picList
        // is empty.
        handlePic(model, vh, picList, context);
    }

    /**
     * Lays picList out in rows of four cells and appends the rows to the approval content
     * container. Every cell has weight 1, so the four cells share a row's width equally.
     */
    static void handlePic(@NonNull ApproveDetail model, @NonNull WorkItemVH vh, List<WorkFileInfo> picList, Context context) {
        if (picList.size() > 0) {
            LinearLayout.LayoutParams childRowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            childRowLayoutParams.weight = 1;
            childRowLayoutParams.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Each thumbnail is capped at a quarter of the screen width, computed by a right shift
            // of 2, minus the size24 offset. On a 1080-pixel-wide screen that is 270 minus that
            // offset.
            final int maxSize = (context.getResources().getDisplayMetrics().widthPixels >> 2) -
                    context.getResources().getDimensionPixelOffset(R.dimen.size24);
            final int size = picList.size();
            // i advances inside the row loop, once per cell
            for (int i = 0; i < size; ) {
                LinearLayout childRow = new LinearLayout(context);
                childRow.setLayoutParams(layoutParams);
                childRow.setGravity(Gravity.CENTER);
                childRow.setOrientation(LinearLayout.HORIZONTAL);
                // Every row always gets four cells. Once the pictures run out, the remaining cells
                // are INVISIBLE placeholders that keep their share of the weight, so the last row
                // lines up with the rows above. For six pictures, row one takes 0 to 3, row two
                // takes 4 and 5 plus two placeholders, i reaches 8, and the outer loop ends.
                for (int j = 0; j < 4; j++) {
                    if (i < size) {
                        final WorkFileInfo fileInfo = picList.get(i);
                        DeletablePicItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item,
                                childRow, false);
                        // The delete button is hidden, so this grid only displays pictures.
                        binding.btnDel.setVisibility(View.GONE);
                        binding.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets a one-item list with the full URL, opened at
                                // index 0, so only the tapped picture can be browsed there.
                                ArrayList<String> list = new ArrayList<>(1);
                                list.add(String.valueOf("http://files.example/" + fileInfo.getName()));
                                Intent intent = IntentHelper.scanLargePic(context, list, 0);
                                context.startActivity(intent);
                            }
                        });
                        // The image is requested at maxSize on each side, with
                        // R.mipmap.ic_launcher passed for both drawable arguments.
                        ImageLoaderUtil.loadImage("http://files.example/" + fileInfo.getName(), binding.image, R.mipmap.ic_launcher,
                                R.mipmap.ic_launcher, true, maxSize, maxSize);
                        childRow.addView(binding.getRoot(), childRowLayoutParams);
                    } else {
                        DeletablePicItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item,
                                childRow, false);
                        // INVISIBLE rather than GONE keeps the placeholder's space, which is what
                        // holds the real cells at a quarter width.
                        binding.getRoot().setVisibility(View.INVISIBLE);
                        childRow.addView(binding.getRoot(), childRowLayoutParams);
                    }
                    i++;
                }
                // Rows are added in order, so the grid follows picList order left to right, then
                // top to bottom.
                vh.getApprovalTypeContent().addView(childRow, layoutParams);
            }
        }
    }

    /**
     * Lists each file as its own centered row of text in the approval content container, and opens
     * it through IntentHelper.fileScanIntent when tapped. The attachment counter is hidden
     * afterwards, even when picList is empty.
     */
    static void handleAttachment(@NonNull WorkItemVH vh, List<WorkFileInfo> picList, Context context) {
        if (picList.size() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            for (int i = 0; i < picList.size(); i++) {
                final WorkFileInfo fileInfo = picList.get(i);
                LinearLayout childRow = new LinearLayout(context);
                childRow.setLayoutParams(layoutParams);
                childRow.setGravity(Gravity.CENTER);
                childRow.setOrientation(LinearLayout.VERTICAL);
                // setPadding takes raw pixels, so the 8 above and below each row does not scale
                // with screen density.
                childRow.setPadding(0, 8, 0, 8);
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_attachment, childRow, false);
                TextView tvAttachment = itemView.findViewById(R.id.tvAttachment);
                // The label shown is the piece between the first and second occurrence of a fixed
                // marker. For example, a name of the form prefix, marker, "plan.pdf" shows
                // plan.pdf. A name without the marker is shown whole, and a tap still uses the
                // full stored name.
                String[] contents = picList.get(i).getName().split("XMERPDO");
                tvAttachment.setText(contents.length > 1 ? contents[1] : picList.get(i).getName());
                tvAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(IntentHelper.fileScanIntent(context, "http://files.example/" + fileInfo.getName()));
                    }
                });
                childRow.addView(itemView, layoutParams);
                vh.getApprovalTypeContent().addView(childRow, layoutParams);
            }
        }
        vh.getTvAttachment().setVisibility(View.GONE);
    }

    /**
     * Builds the same list as the WorkItemVH overload, but appends it to any LinearLayout and
     * shows the stored name unchanged. It does not touch an attachment counter.
     */
    static void handleAttachment(@NonNull LinearLayout parent, List<WorkFileInfo> picList, Context context) {
        if (picList.size() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            for (int i = 0; i < picList.size(); i++) {
                final WorkFileInfo fileInfo = picList.get(i);
                LinearLayout childRow = new LinearLayout(context);
                childRow.setLayoutParams(layoutParams);
                childRow.setGravity(Gravity.CENTER);
                childRow.setOrientation(LinearLayout.VERTICAL);
                childRow.setPadding(0, 8, 0, 8);
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_attachment, childRow, false);
                TextView tvAttachment = itemView.findViewById(R.id.tvAttachment);
                // Concatenating with "" turns a null name into the text "null" rather than passing
                // null to setText.
                tvAttachment.setText(picList.get(i).getName() + "");
                tvAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(IntentHelper.fileScanIntent(context, "http://files.example/" + fileInfo.getName()));
                    }
                });
                childRow.addView(itemView, layoutParams);
                parent.addView(childRow, layoutParams);
            }
        }
    }

    /**
     * Filled by getContact on first use from the app's DAO session, then reused by every later
     * call in the process.
     */
    private static UserContactDao contactDao;

    /**
     * Looks up a contact by user id in the local database. With several matches the first in query
     * order is returned. With none, it returns a new UserContact that is not inserted and whose
     * display name is the id itself, so the result is never null.
     */
    private static UserContact getContact(String userId) {
        if (contactDao == null) {
            contactDao = App.getInstance().getDaoSession().getUserContactDao();
        }
        UserContact userContact;
        List<UserContact> contacts = contactDao.queryBuilder().where(UserContactDao.Properties.UserId.eq(userId)).list();
        if (contacts.size() > 0) {
            userContact = contacts.get(0);
        } else {
            userContact = new UserContact();
            userContact.setUserId(userId);
            userContact.setCName(userId);
        }
        return userContact;
    }

    /**
     * Returns true as soon as some sign entry of the detail has a user id equal to userInfo's user
     * code and a state of 2. A null detail, a detail with no entries, or no such match all give
     * false.
     */
    public static boolean checkAppreve(UserInfo userInfo, ApproveDetail detail) {
        if (detail == null) {
            return false;
        }
        for (SignInfo info : detail.getWorkSignInfos()) {
            if (info.getUserId().equals(userInfo.getUserCode()) && info.getState() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Work type codes kept as four-digit strings, so they are compared with equals rather than as
     * numbers. The sequence skips 0011, 0034 and 0035.
     */
    public final static String TYPE_0001 = "0001";
    public final static String TYPE_0002 = "0002";
    public final static String TYPE_0003 = "0003";
    public final static String TYPE_0004 = "0004";
    public final static String TYPE_0005 = "0005";
    public final static String TYPE_0006 = "0006";
    public final static String TYPE_0007 = "0007";
    public final static String TYPE_0008 = "0008";
    public final static String TYPE_0009 = "0009";
    public final static String TYPE_0010 = "0010";
    public final static String TYPE_0012 = "0012";
    public final static String TYPE_0013 = "0013";
    public final static String TYPE_0014 = "0014";
    public final static String TYPE_0015 = "0015";
    public final static String TYPE_0016 = "0016";
    public final static String TYPE_0017 = "0017";
    public final static String TYPE_0018 = "0018";
    public final static String TYPE_0019 = "0019";
    public final static String TYPE_0020 = "0020";
    public final static String TYPE_0021 = "0021";
    public final static String TYPE_0022 = "0022";
    public final static String TYPE_0023 = "0023";
    public final static String TYPE_0024 = "0024";
    public final static String TYPE_0025 = "0025";
    public final static String TYPE_0026 = "0026";
    public final static String TYPE_0027 = "0027";
    public final static String TYPE_0028 = "0028";
    public final static String TYPE_0029 = "0029";
    public final static String TYPE_0030 = "0030";
    public final static String TYPE_0031 = "0031";
    public final static String TYPE_0032 = "0032";
    public final static String TYPE_0033 = "0033";
    public final static String TYPE_0036 = "0036";

    /**
     * Four columns, clearing the container first.
     */
    public static void resetOtherContent(@NonNull LinearLayout container, final List<EditablePicModel> pics) {
        resetOtherContent(container, pics, 4);
    }

    /**
     * Clears the container, then draws the grid with the given column count.
     */
    public static void resetOtherContent(@NonNull LinearLayout container, final List<EditablePicModel> pics, int columns) {
        resetOtherContent(container, pics, columns, true);
    }

    /**
     * Draws pics as rows of cells inside container. With clear false, the rows are appended after
     * whatever the container already holds, which lets a delete redraw only the grid. An empty
     * pics list adds nothing, and after clearing that leaves the container empty.
     */
    public static void resetOtherContent(final LinearLayout container, final List<EditablePicModel> pics, int columns, boolean clear) {
        if (clear) {
            container.removeAllViews();
        }
        // start marks where this grid's rows begin, so a delete can remove from there to the end.
        // For example, with two header views and five pictures in four columns, start is 2 and the
        // grid adds two rows. A delete then removes views 2 and 3 and redraws the four remaining
        // pictures as one row.
        final int start = container.getChildCount();
        if (pics.size() > 0) {
            final Context context = container.getContext();
            LinearLayout.LayoutParams childRowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            childRowLayoutParams.weight = 1;
            childRowLayoutParams.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            final int maxSize = (context.getResources().getDisplayMetrics().widthPixels >> 2) -
                    context.getResources().getDimensionPixelOffset(R.dimen.size24);
            final int size = pics.size();
            // i advances inside the row loop, once per cell
            for (int i = 0; i < size; ) {
                LinearLayout childRow = new LinearLayout(context);
                childRow.setGravity(Gravity.CENTER);
                childRow.setOrientation(LinearLayout.HORIZONTAL);
                // columns must be at least 1, because i only advances inside this inner loop.
                // Cells past the last picture become INVISIBLE placeholders, as in handlePic.
                for (int j = 0; j < columns; j++) {
                    if (i < size) {
                        final EditablePicModel model = pics.get(i);
                        DeletablePicItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item,
                                childRow, false);
                        // Only items flagged deletable get a visible delete button. Its handler
                        // captures model, pics and start, so it edits the caller's list directly.
                        if (model.isDeletable()) {
                            binding.btnDel.setOnClickListener(new View.OnClickListener() {
                                // Removes the item from the caller's own list, then removes this
                                // grid's rows and rebuilds them with the same column count,
                                // leaving the children that came before the grid in place.
                                @Override
                                public void onClick(View v) {
                                    pics.remove(model);
                                    container.removeViews(start, container.getChildCount() - start);
                                    WorkContentHelper.resetOtherContent(container, pics, columns, false);
                                }
                            });
                            binding.btnDel.setVisibility(View.VISIBLE);
                        } else {
                            binding.btnDel.setVisibility(View.GONE);
                        }
                        ViewGroup.LayoutParams lp = binding.image.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(maxSize, maxSize);
                        }
                        // When the image already has layout params, changing them in place makes
                        // the cell a maxSize square.
                        lp.width = maxSize;
                        lp.height = maxSize;
                        final String path = model.getPath();
                        // A path that begins with http, which covers https, is loaded as a URL.
                        // Anything else is read as a local file through a file Uri.
                        if (path.startsWith("http")) {
                            ImageLoaderUtil.loadImage(path, binding.image, R.mipmap.ic_launcher,
                                    R.mipmap.ic_launcher, true, maxSize, maxSize);
                        } else {
                            ImageLoaderUtil.loadImage(Uri.fromFile(new File(path)), binding.image, R.mipmap.ic_launcher,
                                    R.mipmap.ic_launcher, true, maxSize, maxSize);
                        }
                        binding.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets the raw path, whether URL or local path, as a
                                // one-item list opened at index 0.
                                ArrayList<String> list = new ArrayList<>(1);
                                list.add(path);
                                Intent intent = IntentHelper.scanLargePic(context, list, 0);
                                // v.getContext() is the context of the tapped view, which the grid
                                // inflated from the container's context.
                                v.getContext().startActivity(intent);
                            }
                        });
                        childRow.addView(binding.getRoot(), childRowLayoutParams);
                    } else {
                        DeletablePicItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item,
                                childRow, false);
                        binding.getRoot().setVisibility(View.INVISIBLE);
                        childRow.addView(binding.getRoot(), childRowLayoutParams);
                    }
                    i++;
                }
                // childRow has no params of its own before this call, so adding it with
                // layoutParams is what gives each row MATCH_PARENT width and WRAP_CONTENT height.
                container.addView(childRow, layoutParams);
            }
        }
    }
}
