/*
 * A fragment for editing a list of overtime requests, where each row holds an applicant, an
 * overtime type and a start and end time. It builds the list from the JSON strings in its
 * arguments and shows it through the inner RecyclerView adapter. Each row edits the shared
 * dataList in place, through a time dialog, the contact picker or the type spinner. Submitting
 * checks every row, turns each one back into a JSON string and returns the list to the calling
 * activity under KEY_DATA. When the "enable" argument is false, the submit button, the add menu
 * and the row controls are hidden or disabled.
 */
package com.obnevio.erp.ui.work.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemOvertimeApplyAddBinding;
import com.obnevio.erp.databinding.UiOvertimeApplyBinding;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.List;

public class UIOverTimeApplyTable extends AbsFragment implements View.OnClickListener {
    public static final String KEY_DATA = "dataList";
    public static final int REQUEST_CODE = 2124;
    private UiOvertimeApplyBinding binding;
    // attr1: applicant, attr2: overtime type (1-based), attr3/attr4: start/end time in seconds
    private List<ExtraEntity> dataList;
    private Adapter adapter;
    /**
     * Built once in onCreate and shared by the type spinner of every row.
     */
    private ArrayAdapter typeAdapter;
    /**
     * The order of these labels is the meaning of the 1-based type code: "1" selects index 0 and
     * "3" selects index 2.
     */
    private static List<String> typeArr = new ArrayList<>();
    /**
     * Row whose applicant is being chosen in the contact picker. It is set before the picker
     * starts and read back in onActivityResult.
     */
    private int currentPosition;
    private boolean enable = true;
    static {
        typeArr.add("应急加班");
        typeArr.add("计划加班");
        typeArr.add("国假加班");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read-only mode is used only when the caller passes "enable" as false. If the argument is
        // missing, editing stays on.
        enable = getArguments().getBoolean("enable", true);
        dataList = new ArrayList<>();
        // Each string is one serialized ExtraEntity, which is the same form that onClick returns,
        // so a list can be sent back in to edit it again.
        ArrayList<String> list = getArguments().getStringArrayList(KEY_DATA);
        if(list != null) {
            for (String obj : list) {
                ExtraEntity extraEntity = JSON.parseObject(obj, ExtraEntity.class);
                dataList.add(extraEntity);
            }
        }
        // An empty or missing list gets one starting row for the current user with the first
        // overtime type, so the screen always has a row to edit.
        if(dataList.isEmpty()){
            ExtraEntity extraEntity = new ExtraEntity();
            extraEntity.setAttr1(userInfo.getUserCode());
            extraEntity.setAttr2("1");
            dataList.add(extraEntity);
        }
        adapter = new Adapter();
        typeAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, typeArr);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiOvertimeApplyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setAdapter(adapter);
        binding.fabSubmit.setOnClickListener(this);
        // Read-only screens cannot submit, so the result is never set from this fragment.
        binding.fabSubmit.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fab_submit){
            // Nothing is returned until every row passes checkParams. A failing check leaves the
            // activity open with a snackbar.
            if(checkParams()) {
                final ArrayList<String> dataList = new ArrayList<>();
                for (ExtraEntity extraEntity : this.dataList) {
                    dataList.add(JSON.toJSONString(extraEntity));
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra(KEY_DATA, dataList);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Checks rows in order and stops at the first empty field or bad range. Within a row, fields
     * are checked as applicant, type, start, end. For example, start "1000" and end "4600" give
     * 3600 and pass, while equal times give 0 and are rejected.
     */
    private boolean checkParams() {
        for(ExtraEntity extraEntity : dataList) {
            if(TextUtils.isEmpty(extraEntity.getAttr1())){
                showSnackBarShort("必须选择一个申请人", null, null);
                return false;
            }
            if(TextUtils.isEmpty(extraEntity.getAttr2())){
                showSnackBarShort("必须选择加班类型", null, null);
                return false;
            }
            if(TextUtils.isEmpty(extraEntity.getAttr3())){
                showSnackBarShort("开始时间必须选择", null, null);
                return false;
            }
            if(TextUtils.isEmpty(extraEntity.getAttr4())){
                showSnackBarShort("结束时间必须选择", null, null);
                return false;
            }
            final long residue = Long.parseLong(extraEntity.getAttr4()) - Long.parseLong(extraEntity.getAttr3());
            if(residue <= 0){
                showSnackBarShort("开始时间早于结束时间", null, null);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one used by the name click in the adapter, so only
        // contact-picker results are handled here.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            final long[] id = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
            // Only the first returned contact id is used. An empty array leaves the row unchanged.
            if(id.length == 0) return;
            App app = (App) getActivity().getApplication();
            UserContact userContact = app.getDaoSession().getUserContactDao().load(id[0]);
            // The contact's id is written into the row saved in currentPosition, not into the last
            // row that was clicked.
            dataList.get(currentPosition).setAttr1(userContact.getUserId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 2 matches the item added in onCreateOptionsMenu. Each new row starts with the same
        // defaults as the starting row in onCreate.
        if(item.getItemId() ==  2) {
            ExtraEntity extraEntity = new ExtraEntity();
            extraEntity.setAttr1(userInfo.getUserCode());
            extraEntity.setAttr2("1");
            dataList.add(extraEntity);
            adapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No add item exists in read-only mode, so onOptionsItemSelected never gets id 2 there.
        if(!enable) return;
        menu.add(Menu.NONE, 2, 0, "AddNew").setIcon(R.drawable.ic_add_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "加班申请单";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    /**
     * Binds dataList rows to item views. One DialogTime is shared by all rows, and its OK listener
     * is replaced each time a time button opens it.
     */
    private class Adapter extends RecyclerViewAdapter {
        private DialogTime dialogTime;

        private Adapter() {
            if(dialogTime == null){
                dialogTime = new DialogTime();
            }
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ItemOvertimeApplyAddBinding mBinding = ItemOvertimeApplyAddBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final BindableViewHolder holder =  new BindableViewHolder(mBinding);
            // Listeners are attached once per holder, not on each bind. They look up the row at
            // click time, so a recycled holder always acts on the row it shows now.
            setListener(mBinding, holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            final ItemOvertimeApplyAddBinding mBinding = (ItemOvertimeApplyAddBinding) holder.binding;
            final ExtraEntity extraEntity = dataList.get(position);
            // Row titles are numbered from 1 and follow list order, so they renumber after a
            // delete.
            mBinding.tvTitle.setText(String.valueOf("事项" + (position + 1)));
            mBinding.tvName.setText(getContact(extraEntity.getAttr1()).getCName());
            // Turns the 1-based type code into a spinner index, so "2" selects index 1.
            mBinding.spType.setSelection(Integer.parseInt(extraEntity.getAttr2()) - 1);
            // Times are stored in seconds and converted to milliseconds for display. For example,
            // "3600" becomes 3600000. An empty value shows the placeholder label.
            mBinding.btnStartTime.setText(TextUtils.isEmpty(extraEntity.getAttr3()) ? "开始时间" : DialogTime.getTimeString(Long.parseLong(extraEntity.getAttr3()) * 1000));
            mBinding.btnEndTime.setText(TextUtils.isEmpty(extraEntity.getAttr4()) ? "结束时间" : DialogTime.getTimeString(Long.parseLong(extraEntity.getAttr4()) * 1000));

            mBinding.btnCopy.setVisibility(enable ? View.VISIBLE : View.GONE);
            mBinding.btnDelete.setVisibility(enable ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        private void setListener(final ItemOvertimeApplyAddBinding mBinding, final BindableViewHolder holder) {
            View.OnClickListener listener = new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(!enable) return;
                    final int position = holder.getAdapterPosition();
                    // NO_POSITION comes up while a holder is being removed or laid out. Skipping
                    // it stops a lookup at -1 in dataList.
                    if(position == RecyclerView.NO_POSITION) return;
                    switch (v.getId()){
                        case R.id.btn_copy:
                            // The copy is added at the end of the list, not next to the row it
                            // came from.
                            dataList.add(dataList.get(position).copyNew());
                            notifyDataSetChanged();
                            break;
                        case R.id.btn_delete:
                            // notifyDataSetChanged rebinds every row, so the titles of the rows
                            // below are renumbered as well.
                            dataList.remove(position);
                            notifyDataSetChanged();
                            break;
                        case R.id.btn_end_time:
                            dialogTime.setListener(new DialogTime.OkListener(){
                                @Override
                                public void ok() {
                                    // The dialog's time is in milliseconds. It is stored in whole
                                    // seconds (integer division drops the rest), and the button is
                                    // updated directly without a rebind.
                                    long time = DialogTime.getTimeLong(dialogTime.getTime());
                                    dataList.get(position).setAttr4(String.valueOf(time / 1000));
                                    mBinding.btnEndTime.setText(DialogTime.getTimeString(time));
                                    dialogTime.dismiss();
                                }
                            });
                            // The dialog opens at the row's current end time only when one is set.
                            // The stored seconds are turned back into milliseconds for it.
                            if(!TextUtils.isEmpty(dataList.get(position).getAttr4())) {
                                long time = Long.parseLong(dataList.get(position).getAttr4()) * 1000;
                                Bundle bundle = new Bundle();
                                bundle.putLong("time", time);
                                dialogTime.setArguments(bundle);
                            }
                            dialogTime.show(getChildFragmentManager(), "SHOW");
                            break;
                        case R.id.btn_start_time:
                            dialogTime.setListener(new DialogTime.OkListener(){
                                @Override
                                public void ok() {
                                    // This works the same way as the end time, but fills the start
                                    // time.
                                    long time = DialogTime.getTimeLong(dialogTime.getTime());
                                    dataList.get(position).setAttr3(String.valueOf(time / 1000));
                                    mBinding.btnStartTime.setText(DialogTime.getTimeString(time));
                                    dialogTime.dismiss();
                                }
                            });
                            if(!TextUtils.isEmpty(dataList.get(position).getAttr3())) {
                                long time = Long.parseLong(dataList.get(position).getAttr3()) * 1000;
                                Bundle bundle = new Bundle();
                                bundle.putLong("time", time);
                                dialogTime.setArguments(bundle);
                            }
                            dialogTime.show(getChildFragmentManager(), "SHOW");
                            break;
                        case R.id.tv_name:
                            // The row is saved here because the picker's answer comes back later
                            // in onActivityResult.
                            currentPosition = position;
                            Intent intent = new Intent(getContext(), ContentActivity.class);
                            // ContentActivity hosts the contact fragment named by this class name
                            // and passes it the bundle, which asks for choose mode.
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                            Bundle bundle = new Bundle();
                            bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivityForResult(intent, 100);
                            break;
                    }
                }
            };
            mBinding.tvName.setOnClickListener(listener);
            mBinding.btnCopy.setOnClickListener(listener);
            mBinding.btnDelete.setOnClickListener(listener);
            mBinding.btnStartTime.setOnClickListener(listener);
            mBinding.btnEndTime.setOnClickListener(listener);

            mBinding.spType.setAdapter(typeAdapter);
            // In read-only mode the spinner shows the type but cannot change it.
            mBinding.spType.setEnabled(enable);
            mBinding.spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final int adapterPosition = holder.getAdapterPosition();
                    if(adapterPosition == RecyclerView.NO_POSITION) return;
                    // The spinner's 0-based index is stored as a 1-based code, so index 2 becomes
                    // "3". The setSelection call in onBindViewHolder can fire this callback too,
                    // but it writes back the code the row already has.
                    dataList.get(adapterPosition).setAttr2(String.valueOf(position + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
}
