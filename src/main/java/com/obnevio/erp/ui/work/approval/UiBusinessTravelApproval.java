/*
 * A fragment for filling in or viewing a business-travel approval form: a list of chosen
 * travellers, days, reason, total, and a list of trip rows each holding place, start and end time,
 * three expense amounts and means of transport. init loads the saved main record and rows from the
 * inherited mData and mTableData into mContacts, details and the shared BusinessTravelModel, which
 * the layout and each row binding read. Row edits write back into the TravelDetail objects, and
 * expense edits recompute the model total. checkParams rebuilds mTableData from details, and
 * onSubmit packs the main record and rows as JSON strings into the result intent before finishing
 * the host activity.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.RvTravelItemBinding;
import com.obnevio.erp.databinding.UiBusinessTravelApprovalBinding;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.BusinessTravelModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class UiBusinessTravelApproval extends LexBaseApprovalFragment {
    private UiBusinessTravelApprovalBinding mBinding;
    private ChooseUserListAdapter mUserListAdapter;

    /**
     * Shared by the whole layout and by every row binding, so a total set here is visible to all
     * of them.
     */
    private BusinessTravelModel model = new BusinessTravelModel();
    private ArrayList<UserContact> mContacts = new ArrayList<>();
    /**
     * Backs the trip-row list; each element is edited in place by the listeners attached in
     * itemEvent.
     */
    private ArrayList<BusinessTravelModel.TravelDetail> details = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The edit flag is copied before the adapter is built, because the adapter receives
        // model.isEdited() once at construction.
        model.setEdited(isEdited);
        mUserListAdapter = new ChooseUserListAdapter(getActivity(), mContacts,
                getResources().getDimensionPixelSize(R.dimen.size48), model.isEdited()) {
            @Override
            protected void addUser() {

                // Opens UIContact inside ContentActivity in multi-choose mode; request code 2 is
                // the one onActivityResult checks for.
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                startActivityForResult(intent, 2);
            }
        };

    }

    @Override
    protected View inflateView() {
        mBinding = UiBusinessTravelApprovalBinding.inflate(LayoutInflater.from(getActivity()));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before the model and adapters are bound, since it fills mContacts, details
        // and the model fields that the bindings display.
        init();
        mBinding.setVariable(BR.model, model);

        mBinding.members.setAdapter(mUserListAdapter);
        mBinding.members.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mBinding.travels.setAdapter(new Adapter());

        mBinding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank row and notifies only the last index, so existing rows are not
                // rebound.
                details.add(new BusinessTravelModel.TravelDetail());
                mBinding.travels.getAdapter().notifyItemInserted(details.size() - 1);
            }
        });
    }

    private void init() {
        //添加出差人员
        if (!mData.isEmpty()) {
            ExtraEntity data = mData.get(0);
            String attr4 = data.getAttr4();
            if (!TextUtils.isEmpty(attr4)) {
                // "12,15" yields two contacts looked up by id, while "12" takes the single-id
                // branch.
                if (attr4.contains(",")) {
                    String[] split = attr4.split(",");
                    for (String s : split) {
                        UserContact uid = getContact(s);
                        this.mContacts.add(uid);
                    }
                } else {
                    UserContact uid = getContact(attr4);
                    mContacts.add(uid);
                }
            }
            // A row is hidden only when the form is read-only and its value is empty; in edit mode
            // it always shows so it can be filled in.
            mBinding.llDay.setVisibility(TextUtils.isEmpty(data.getAttr2()) && !isEdited ? View.GONE : View.VISIBLE);
            mBinding.llReason.setVisibility(TextUtils.isEmpty(data.getAttr3()) && !isEdited ? View.GONE : View.VISIBLE);
            model.setTravelDays(data.getAttr2());
            model.setTravelReason(data.getAttr3());
            model.setTotal(data.getAttr5());

        }
        //初始化明细数据
        if (!mTableData.isEmpty()) {
            for (ExtraEntity data : mTableData) {
                BusinessTravelModel.TravelDetail detail = new BusinessTravelModel.TravelDetail();
                detail.setAddress(data.getAttr1());
                try {
                    // Row times are stored as seconds, so they are multiplied by 1000 to
                    // milliseconds for formatting, e.g. 1700000000 becomes 1700000000000. If
                    // either value fails to parse, the later setters still run and that row just
                    // keeps no time.
                    detail.setStart(DialogTime.getTimeString(Long.parseLong(data.getAttr2()) * 1000));
                    detail.setEnd(DialogTime.getTimeString(Long.parseLong(data.getAttr3()) * 1000));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                detail.setHotel(data.getAttr4());
                detail.setTravel(data.getAttr5());
                detail.setOther(data.getAttr6());
                detail.setWay(data.getAttr7());
                details.add(detail);
            }
        } else {
            // With no saved rows the list starts with one blank row to fill in.
            details.add(new BusinessTravelModel.TravelDetail());
        }
    }

    @Override
    protected boolean checkParams() {
        // Returns false when no traveller is chosen, which also means onSubmit's id string is
        // built only after this check has seen at least one contact, if the caller runs the check
        // first.
        if (mContacts.isEmpty()) {
            showPromptShort(new PromptModel("请至少添加一个出差人", 1));
            return false;
        }

        // mTableData is rebuilt from details on each call. Checks run per row in field order and
        // stop at the first empty field, so a failed call leaves mTableData holding only the rows
        // before the failing one. With zero rows the loop is skipped and the result is true.
        mTableData.clear();
        for (BusinessTravelModel.TravelDetail detail : details) {
            ExtraEntity data = new ExtraEntity();
            if (TextUtils.isEmpty(detail.getAddress())) {
                showSnackBarShort("请填写出差地点", null, null);
                return false;
            }
            data.setAttr1(detail.getAddress());

            if (TextUtils.isEmpty(detail.getStart())) {
                showSnackBarShort("请填写开始时间", null, null);
                return false;
            }
            // Converts the displayed time back to seconds, the reverse of the multiply in init.
            data.setAttr2(String.valueOf(DialogTime.getTimeLong(detail.getStart()) / 1000));

            if (TextUtils.isEmpty(detail.getEnd())) {
                showSnackBarShort("请填写结束时间", null, null);
                return false;
            }
            data.setAttr3(String.valueOf(DialogTime.getTimeLong(detail.getEnd()) / 1000));

            if (TextUtils.isEmpty(detail.getHotel())) {
                showSnackBarShort("请填写住宿费用", null, null);
                return false;
            }
            data.setAttr4(detail.getHotel());

            if (TextUtils.isEmpty(detail.getTravel())) {
                showSnackBarShort("请填写交通费用", null, null);
                return false;
            }
            data.setAttr5(detail.getTravel());

            if (TextUtils.isEmpty(detail.getOther())) {
                showSnackBarShort("请填写其他费用", null, null);
                return false;
            }
            data.setAttr6(detail.getOther());

            if (TextUtils.isEmpty(detail.getWay())) {
                showSnackBarShort("请填写交通方式", null, null);
                return false;
            }
            data.setAttr7(detail.getWay());
            mTableData.add(data);
        }
        return true;
    }

    @Override
    protected void onSubmit() {
        ExtraEntity data = new ExtraEntity();
        // attr1 is the user's center id; the remaining fields are read from the on-screen views
        // rather than from the model.
        data.setAttr1(userInfo.getCenterId());
        data.setAttr2(mBinding.etDays.getText().toString().trim());
        data.setAttr3(mBinding.etReason.getText().toString().trim());
        data.setAttr5(mBinding.tvTotal.getText().toString().trim());
        StringBuilder attr4 = new StringBuilder();
        for (UserContact contact : mContacts) {
            attr4.append(contact.getUserId()).append(",");
        }
        // Each id is followed by a comma, so the last character is dropped: ids 7 and 9 give
        // "7,9," and then "7,9".
        data.setAttr4(attr4.deleteCharAt(attr4.length() - 1).toString());
        Intent intent = new Intent();
        ArrayList<String> mdata = new ArrayList<>();
        // Both the main record and every row are serialized to JSON strings and sent back under
        // the two intent keys as string lists.
        mdata.add(JSON.toJSONString(data));
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", mdata);
        ArrayList<String> mTable = new ArrayList<>();
        for (ExtraEntity entity : mTableData) {
            mTable.add(JSON.toJSONString(entity));
        }
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", mTable);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // The chooser returns ids; each is loaded from contactDao, and ids already in the
                // list or whose contact has an empty name are skipped.
                long[] uids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                ArrayList<UserContact> list = new ArrayList<>(uids.length);
                for (long uid : uids) {
                    UserContact contact = contactDao.load(uid);
                    if (mContacts.contains(contact) || TextUtils.isEmpty(contact.getCName())) {
                        continue;
                    }
                    list.add(contact);
                }
                // New contacts are appended after the existing ones, e.g. with 3 present and 2
                // added, positions 3 and 4 are announced as inserted.
                int start = mContacts.size();
                mContacts.addAll(list);
                mUserListAdapter.notifyItemRangeInserted(start, list.size());
            }
        }
    }

    private class Adapter extends RecyclerViewAdapter {

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RvTravelItemBinding binding = RvTravelItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            RvTravelItemBinding binding = (RvTravelItemBinding) holder.binding;
            // The row's detail gets its current position as index, then both the detail and the
            // shared model are bound before listeners are attached for this binding.
            BusinessTravelModel.TravelDetail detail = details.get(position);
            detail.setIndex(position);
            binding.setVariable(BR.detail, detail);
            binding.setVariable(BR.model, model);
            itemEvent(binding, position, detail);
        }

        @Override
        public int getItemCount() {
            return details != null ? details.size() : 0;
        }
    }

    /**
     * Listeners capture the detail bound at this moment; since views are recycled, each bind
     * replaces the listeners so a reused view writes into its new detail.
     */
    private void itemEvent(RvTravelItemBinding binding, int position, BusinessTravelModel.TravelDetail detail) {
        binding.tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTime time = new DialogTime();
                time.setListener(new DialogTime.OkListener() {
                    @Override
                    public void ok() {
                        String sdf = time.getTime();
                        // The chosen time string goes straight into the detail, in the same format
                        // init produces, so checkParams can convert it back to seconds.
                        detail.setStart(sdf);
                        time.dismiss();
                    }
                });
                time.show(getChildFragmentManager(), "show");
            }
        });
        binding.tvTravelEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTime time = new DialogTime();
                time.setListener(new DialogTime.OkListener() {
                    @Override
                    public void ok() {
                        String sdf = time.getTime();
                        detail.setEnd(sdf);
                        time.dismiss();
                    }
                });
                time.show(getChildFragmentManager(), "show");
            }
        });

        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the delete button is clicked rather than taken from
                // bind time, because earlier removals shift rows without rebinding them.
                // NO_POSITION means the view is no longer attached to an adapter position, so
                // nothing is removed.
                final int current = mBinding.travels.getChildAdapterPosition(binding.getRoot());
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("你确定要删除行程明细(" + (current + 1) + ")吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The captured position is used again when the dialog is confirmed; the
                        // total is then recomputed so the removed row's expenses drop out.
                        details.remove(current);
                        mBinding.travels.getAdapter().notifyItemRemoved(current);
                        total();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        binding.etHotelExpense.addTextChangedListener(new BaseTextWatcher(binding.etHotelExpense));
        binding.etHotelExpense.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = binding.etHotelExpense.getText().toString().trim();
                // The amount is committed to the detail only when focus leaves the field and the
                // text is non-empty, so clearing a field keeps its last value in the detail and in
                // the total.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(str)) {
                        detail.setHotel(str);
                        total();
                    }
                }
            }
        });

        binding.etTravelExpense.addTextChangedListener(new BaseTextWatcher(binding.etTravelExpense));
        binding.etTravelExpense.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = binding.etTravelExpense.getText().toString().trim();
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(str)) {
                        detail.setTravel(str);
                        total();
                    }
                }
            }
        });

        binding.etOtherExpense.addTextChangedListener(new BaseTextWatcher(binding.etOtherExpense));
        binding.etOtherExpense.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = binding.etOtherExpense.getText().toString().trim();
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(str)) {
                        detail.setOther(str);
                        total();
                    }
                }
            }
        });

        // replaceWatcher is used so a recycled view does not keep a watcher that still writes into
        // the detail of an earlier row.
        replaceWatcher(binding.etAddress, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so erasing the address leaves the last non-empty value in
                // the detail.
                if (s.length() > 0) {
                    detail.setAddress(s.toString());
                }
            }
        });

        replaceWatcher(binding.etTravelWay, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    detail.setWay(s.toString());
                }
            }
        });

    }

    /**
     * The view's tag holds the watcher added last time; it is removed before the new one is added
     * and stored, so at most one watcher added through this method is active per view.
     */
    private void replaceWatcher(TextView view, TextWatcher watcher) {
        if (view.getTag() instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) view.getTag());
        }
        view.addTextChangedListener(watcher);
        view.setTag(watcher);
    }

    /**
     * Sums hotel, transport and other amounts across every row, skipping empty fields, and writes
     * the result to the model with two decimals, e.g. rows of 0.1 and 0.2 give "0.30". If any
     * amount is not a number, the exception is caught and the model total keeps its earlier value.
     */
    private void total() {
        double total = 0f;
        try {
            for (BusinessTravelModel.TravelDetail detail : details) {
                if (!TextUtils.isEmpty(detail.getHotel())) {
                    total = add(total, Double.parseDouble(detail.getHotel()));
                }
                if (!TextUtils.isEmpty(detail.getTravel())) {
                    total = add(total, Double.parseDouble(detail.getTravel()));
                }
                if (!TextUtils.isEmpty(detail.getOther())) {
                    total = add(total, Double.parseDouble(detail.getOther()));
                }
            }
            model.setTotal(String.format(Locale.CHINESE, "%.2f", total));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each addition goes through BigDecimal built from the doubles' decimal strings, so 0.1 plus
     * 0.2 returns 0.3 rather than 0.30000000000000004.
     */
    private double add(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

}
