/*
 * Shows a bottom-sheet filter for searching work items. Every choice is written to public static
 * params_ fields, so it stays in place between instances of the dialog. Type and state are picked
 * through one shared SelectorFragment, dates through DatePickerDialogs and stored in epoch
 * seconds. The worker is picked on a contact screen and then looked up through the DAO. The search
 * button only calls SearchListener.search(); the caller reads the static fields itself.
 */
package com.obnevio.erp.ui.work;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DialogSearchWorkBinding;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogSearchWork extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final int SEARCH_TYPE_SHOP = 1;
    public static final int SEARCH_TYPE_CLOTHES_SCRAP = 2;
    public static final String EXTRA_SEARCH_TYPE = "com.yx.EXTRA_SEARCH_TYPE";

    /**
     * The request code is sent by gotoUIContact and checked in onActivityResult.
     */
    public static int UI_CONTACT_CODE = 8899;

    /**
     * Static and fetched the first time a contact result comes back; later lookups reuse it.
     */
    private static UserContactDao contactDao;
    /**
     * The static lists are filled once and shared by every dialog instance; resetList clears their
     * selected flags before each showing.
     */
    private static ArrayList<SelectorItemModel> typeList = new ArrayList<>();
    private static ArrayList<SelectorItemModel> stateList = new ArrayList<>();

    /**
     * showValue is the label shown on a button, and paramValue is the code copied into params_type
     * or params_state.
     */
    private static class CodeNamePair implements SelectableItem {
        String name;
        String code;

        CodeNamePair(String name, String code) {
            this.name = name;
            this.code = code;
        }


        @Override
        public String showValue() {
            return name;
        }

        @Override
        public String paramValue() {
            return code;
        }
    }

    protected ArrayList<InputItemModel> mFilters = new ArrayList<>();
    /**
     * One selector serves both the type and the state pickers; each click sets its list and
     * replaces its listener before it is shown.
     */
    private SelectorFragment selector = new SelectorFragment();


    /**
     * Used only to format display labels, with the date part and no time.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    public static String params_context = "";
    /**
     * A value of -1 means no start date is set. Both time fields are epoch seconds, not
     * milliseconds.
     */
    public static long params_start_time = -1;
    /**
     * The default is computed once when the class loads: the current time in seconds plus 1000
     * seconds, about 16 minutes ahead.
     */
    public static long params_end_time = System.currentTimeMillis() / 1000L + 1000;
    /**
     * The default of -1 matches the code "-1" of the all-work entry, and the empty state matches
     * the all entry, so the defaults select those two entries.
     */
    public static int params_type = -1;
    public static String params_state = "";
    public static String params_worker = "";
    /**
     * Kept only so the worker button label can be rebuilt when the dialog is shown again.
     */
    private static String params_worker_name = "";

    private com.obnevio.erp.databinding.DialogSearchWorkBinding binding;
    private DatePickerDialog date_picker_start;
    private DatePickerDialog date_picker_end;
    private SearchListener listener;
    /**
     * Stays -1 when the argument is absent, and then every filter button is shown.
     */
    private int searchType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selector.setSelectMode(0);
        // The isEmpty checks stop the shared static lists from being filled twice when another
        // dialog instance is created.
        if (typeList.isEmpty()) {
            typeList.add(new SelectorItemModel(new CodeNamePair("全部工作", "-1"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("我发出的", "0"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("审批", "1"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("@我的", "2"), false));
        }

        if (stateList.isEmpty()) {
            stateList.add(new SelectorItemModel(new CodeNamePair("全部", ""), false));
            stateList.add(new SelectorItemModel(new CodeNamePair("审批中", "A"), false));
            stateList.add(new SelectorItemModel(new CodeNamePair("通过", "B"), false));
            stateList.add(new SelectorItemModel(new CodeNamePair("未通过", "C"), false));
            stateList.add(new SelectorItemModel(new CodeNamePair("取消", "D"), false));
        }

        Bundle args = getArguments();
        if (args != null) {
            searchType = args.getInt(EXTRA_SEARCH_TYPE, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSearchWorkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The shop search hides type and state; the clothes-scrap search also hides the worker
        // button.
        if (searchType == SEARCH_TYPE_SHOP) {
            binding.btnType.setVisibility(View.GONE);
            binding.btnState.setVisibility(View.GONE);
        }
        if (searchType == SEARCH_TYPE_CLOTHES_SCRAP) {
            binding.btnType.setVisibility(View.GONE);
            binding.btnState.setVisibility(View.GONE);
            binding.btnWorker.setVisibility(View.GONE);
        }


        binding.btnType.setOnClickListener(this);
        binding.btnType.setText("指定分类");
        // Rebuilds the label from the saved value by matching text. For example, params_type -1
        // becomes "-1", which matches the first entry, so the label names it.
        for (int i = 0; i < typeList.size(); i++) {
            SelectorItemModel currModel = typeList.get(i);
            if (String.valueOf(params_type).equals(currModel.getData().paramValue())) {
                binding.btnType.setText(String.format(Locale.CHINESE, "指定分类：%s", currModel.getData().showValue()));
            }
        }

        binding.btnType.setOnClickListener(this);
        binding.btnState.setText("指定状态");
        for (int i = 0; i < stateList.size(); i++) {
            SelectorItemModel currModel = stateList.get(i);
            if (String.valueOf(params_state).equals(currModel.getData().paramValue())) {
                binding.btnState.setText(String.format(Locale.CHINESE, "指定状态:%s", currModel.getData().showValue()));
            }
        }
        binding.btnState.setOnClickListener(this);


        binding.btnStartTime.setText("开始时间");
        if (params_start_time != -1) {
            // The stored value is in seconds, so it is multiplied by 1000 in long arithmetic to
            // build the Date.
            binding.btnStartTime.setText(String.format(Locale.CHINESE, "开始时间：%s", sdf.format(new Date(params_start_time * 1000))));
        }
        binding.btnStartTime.setOnClickListener(this);


        binding.btnEndTime.setText("结束时间");
        // The default end time is never -1, so a dialog opened for the first time already shows an
        // end date.
        if (params_end_time != -1) {
            binding.btnEndTime.setText(String.format(Locale.CHINESE, "结束时间：%s", sdf.format(new Date(params_end_time * 1000))));
        }
        binding.btnEndTime.setOnClickListener(this);

        binding.btnWorker.setOnClickListener(this);
        binding.btnWorker.setText("指定员工");
        if (!params_worker.isEmpty()) {
            binding.btnWorker.setText(String.format(Locale.CHINESE, "指定员工：%s", params_worker_name));
        }

        binding.btnSearch.setOnClickListener(this);

        // The field is pre-filled with the last query, and each edit writes the trimmed text
        // straight back to the static field.
        binding.etContext.setText(params_context);
        binding.etContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                params_context = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One Calendar is shared by both pickers, so a date set by one is the starting date when the
     * other picker is created.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_type:
                resetList(typeList);
                selector.setItemModels(typeList);
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // In select mode 0 only the first returned item is read, so the list
                        // handed back is expected to be non-empty.
                        SelectorItemModel selectorItem = items.get(0);
                        binding.btnType.setText(String.format(Locale.CHINESE, "指定分类：%s", selectorItem.getData().showValue()));
                        // The codes "-1" to "2" are parsed into params_type; the label and the
                        // value are updated together.
                        params_type = Integer.parseInt(selectorItem.getData().paramValue());
                    }
                });
                showSelectStorage();
                break;
            case R.id.btn_state:
                resetList(stateList);
                selector.setItemModels(stateList);
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        SelectorItemModel selectorItem = items.get(0);
                        binding.btnState.setText(String.format(Locale.CHINESE, "指定状态：%s", selectorItem.getData().showValue()));
                        params_state = selectorItem.getData().paramValue();
                    }
                });
                showSelectStorage();
                break;
            case R.id.btn_start_time:
                // The picker is created on first use and then reused by this dialog instance.
                if (null == date_picker_start) {
                    date_picker_start = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // Sets the time to 00:00:00. Milliseconds are not reset, but the
                            // division by 1000 drops them, so the start is the chosen day's local
                            // midnight in seconds.
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);

                            params_start_time = calendar.getTime().getTime() / 1000L;
                            binding.btnStartTime.setText(String.format(Locale.CHINESE, "开始时间：%s", sdf.format(calendar.getTime())));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                date_picker_start.show();
                break;
            case R.id.btn_end_time:
                if (null == date_picker_end) {
                    date_picker_end = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            calendar.set(Calendar.HOUR_OF_DAY, 23);
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.SECOND, 59);

                            // End is stored as the chosen day's 23:59:59 local, in seconds, so the
                            // whole day is included.
                            params_end_time = calendar.getTime().getTime() / 1000L;
                            binding.btnEndTime.setText(String.format(Locale.CHINESE, "结束时间：%s", sdf.format(calendar.getTime())));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                date_picker_end.show();
                break;
            case R.id.btn_worker:
                gotoUIContact();
                break;
            case R.id.btn_search:
                // Only notifies the listener; with no listener set, the press does nothing.
                if (null != listener) {
                    listener.search();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (UI_CONTACT_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            // Only the first returned contact id is used; an empty array leaves the current worker
            // in place.
            long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
            if (ids.length == 0) return;
            if (null == contactDao) {
                // Gets the DAO from the App's DAO session the first time it is needed.
                App app = (App) getActivity().getApplication();
                contactDao = app.getDaoSession().getUserContactDao();
            }

            UserContact contact = contactDao.load(ids[0]);
            binding.btnWorker.setText(String.format(Locale.CHINESE, "指定员工：%s", contact.getCName()));
            // The user id becomes the search parameter, and the display name is kept for the
            // label.
            params_worker = contact.getUserId();
            params_worker_name = contact.getCName();
        }
    }

    private void gotoUIContact() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());

        Bundle bundle = new Bundle();
        // Opens the contact screen in choose mode, so it returns the picked ids as a result.
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);

        startActivityForResult(intent, UI_CONTACT_CODE);
    }

    private void showSelectStorage() {
        selector.show(getChildFragmentManager(), null);
    }

    /**
     * Clears every selected flag so a shared list does not open with an old pick still checked.
     */
    private void resetList(ArrayList<SelectorItemModel> dataList) {
        for (SelectorItemModel currItem : dataList) {
            currItem.setSelected(false);
        }
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void search();
    }
}
