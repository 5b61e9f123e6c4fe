/*
 * Bottom-sheet filter dialog for order lists that collects a type, a date range, a contact and
 * free text, and leaves each chosen value in the public static params_ fields. Because those
 * fields are static, they outlive any one dialog, and onViewCreated uses them to restore the
 * button labels and text box when the dialog is shown again. The type button opens a shared
 * SelectorFragment over typeList. The contact button starts ContentActivity for a result that
 * comes back through onActivityResult, and the date buttons open lazily built DatePickerDialogs.
 * The search button only calls SearchListener.search(), passing no values, so the listener must
 * read the static fields itself.
 */
package com.obnevio.erp.ui.me.order.list;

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

public class DialogSearchOrder extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Values for the EXTRA_SEARCH_TYPE argument; each one hides some filter buttons in
     * onViewCreated.
     */
    public static final int SEARCH_TYPE_SHOP = 1;
    public static final int SEARCH_TYPE_CLOTHES_SCRAP = 2;
    public static final String EXTRA_SEARCH_TYPE = "com.yx.EXTRA_SEARCH_TYPE";
    /**
     * Request code sent with the contact picker and matched in onActivityResult.
     */
    public static int UI_CONTACT_CODE = 8899;
    /**
     * Formats every date label as year-month-day; it is shared by all instances.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    /**
     * Fetched from the application's DaoSession on first contact result, then kept for later
     * instances.
     */
    private static UserContactDao contactDao;
    /**
     * Static and filled only once, so every dialog instance shares the same item objects and their
     * selected flags.
     */
    private static ArrayList<SelectorItemModel> typeList = new ArrayList<>();
    private static ArrayList<SelectorItemModel> stateList = new ArrayList<>();
    protected ArrayList<InputItemModel> mFilters = new ArrayList<>();
    private DialogSearchWorkBinding binding;
    /**
     * Mirrors the trimmed text of etContext on every edit.
     */
    public static String params_context = "";
    // Times are stored in seconds; -1 means not set
    public static long params_start_time = -1;
    /**
     * Defaults to now plus 1000 seconds, in seconds; for example, a clock at 1,700,000,000,000 ms
     * gives 1,700,001,000.
     */
    public static long params_end_time = System.currentTimeMillis() / 1000 + 1000;
    private SearchListener listener;
    /**
     * One selector per dialog, reused for every type pick.
     */
    private SelectorFragment selector = new SelectorFragment();
    /**
     * Stays -1 when no arguments are given, and then no button is hidden by type.
     */
    private int searchType = -1;
    /**
     * -1 means no type chosen; otherwise it holds one of the codes 1 to 3 from typeList.
     */
    public static int params_type = -1;
    /**
     * User id of the chosen contact; empty until one is picked.
     */
    public static String params_worker = "";

    private DatePickerDialog date_picker_start;
    private DatePickerDialog date_picker_end;
    /**
     * Shared by both date pickers, and each picker takes its initial date from it when first
     * built, so picking a start day makes a later-built end picker open on that day.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selector.setSelectMode(0);
        // The check keeps a second dialog instance from adding the three entries again.
        if (typeList.isEmpty()) {
            typeList.add(new SelectorItemModel(new CodeNamePair("我的委托", "1"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("委托我的", "2"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("@我的", "3"), false));
        }
        Bundle extra = getArguments();
        if (extra != null) {
            searchType = extra.getInt(EXTRA_SEARCH_TYPE, -1);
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

        // Shop searches hide the type and state buttons.
        if (searchType == SEARCH_TYPE_SHOP) {
            binding.btnType.setVisibility(View.GONE);
            binding.btnState.setVisibility(View.GONE);
        }
        // Clothes-scrap searches also hide the contact button.
        if (searchType == SEARCH_TYPE_CLOTHES_SCRAP) {
            binding.btnType.setVisibility(View.GONE);
            binding.btnState.setVisibility(View.GONE);
            binding.btnWorker.setVisibility(View.GONE);
        }

        binding.btnType.setOnClickListener(this);
        binding.btnType.setText("委托类型");
        // Restores the label from the previous choice; for example, params_type 2 matches the code
        // "2", while -1 matches nothing and leaves the plain label.
        for (SelectorItemModel type : typeList) {
            if (String.valueOf(params_type).equals(type.getData().paramValue())) {
                binding.btnType.setText(String.format(Locale.CHINESE, "委托类型：%s", type.getData().showValue()));
            }
        }
        binding.btnType.setOnClickListener(this);

        // The state button is hidden here for every search type.
        binding.btnState.setVisibility(View.GONE);
        binding.btnState.setOnClickListener(this);

        binding.btnStartTime.setText("开始时间");
        if (-1 != params_start_time) {
            // The stored value is in seconds, so it is multiplied by 1000 for Date.
            binding.btnStartTime.setText(String.format(Locale.CHINESE, "开始时间：%s", sdf.format(new Date(params_start_time * 1000))));
        }
        binding.btnStartTime.setOnClickListener(this);

        binding.btnEndTime.setText("结束时间");
        // With its non -1 default, the end time always shows a date label.
        if (-1 != params_end_time) {
            binding.btnEndTime.setText(String.format(Locale.CHINESE, "结束时间：%s", sdf.format(new Date(params_end_time * 1000))));
        }
        binding.btnEndTime.setOnClickListener(this);

        binding.btnWorker.setOnClickListener(this);
        binding.btnWorker.setText("被委托人");

        binding.btnSearch.setOnClickListener(this);

        // The text is restored before the watcher is attached, so restoring it does not pass
        // through onTextChanged.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_worker:
                gotoUIContact();
                break;
            case R.id.btn_start_time:
                // Built once per dialog instance; reopening it keeps the last picked day.
                if (date_picker_start == null) {
                    date_picker_start = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // The start is the chosen day at 00:00:00 local. MILLISECOND is not
                            // reset, but dividing by 1000 below drops it.
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);

                            params_start_time = calendar.getTime().getTime() / 1000;
                            binding.btnStartTime.setText(String.format(Locale.CHINESE, "开始时间：%s", sdf.format(calendar.getTime())));

                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                date_picker_start.show();
                break;
            case R.id.btn_end_time:
                if (date_picker_end == null) {
                    date_picker_end = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            calendar.set(Calendar.HOUR_OF_DAY, 23);
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.SECOND, 59);

                            // End time is the chosen day's 23:59:59 local, in seconds, so the
                            // whole day is included. The label shows only the date.
                            params_end_time = calendar.getTime().getTime() / 1000;
                            binding.btnEndTime.setText(String.format(Locale.CHINESE, "结束时间：%s", sdf.format(calendar.getTime())));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                date_picker_end.show();
                break;
            case R.id.btn_search:
                // Without a listener the click does nothing, and the dialog is not dismissed
                // either way.
                if (null == listener) {
                    return;
                }
                listener.search();
                break;
            case R.id.btn_type:
                // Clears the checks left by the last pick, since the list objects are shared.
                resetList(typeList);
                selector.setItemModels(typeList);
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first selected item is used.
                        SelectorItemModel selectedItem = items.get(0);
                        binding.btnType.setText(String.format(Locale.CHINESE, "指定分类：%s", selectedItem.getData().showValue()));
                        // Turns the code string back into a number; for example, "3" becomes 3.
                        params_type = Integer.parseInt(selectedItem.getData().paramValue());
                    }
                });
                showSelectStorage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is the value of Activity.RESULT_OK.
        if (UI_CONTACT_CODE == requestCode && -1 == resultCode) {
            long[] chooseIds = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
            // An empty choice leaves the current contact and label unchanged.
            if (chooseIds.length == 0) {
                return;
            }
            if (contactDao == null) {
                contactDao = ((App) getActivity().getApplication()).getDaoSession().getUserContactDao();
            }
            // Only the first chosen id is loaded, by its row key.
            UserContact contact = contactDao.load(chooseIds[0]);
            binding.btnWorker.setText(String.format(Locale.CHINESE, "指定员工：%s", contact.getCName()));
            // Stores the contact's user id rather than the row id that was returned.
            params_worker = contact.getUserId();
        }
    }

    private void gotoUIContact() {
        // The extras name UIContact as the fragment to show and pass the choose use type in its
        // argument bundle.
        Intent it = new Intent(getContext(), ContentActivity.class);
        it.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        it.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivityForResult(it, UI_CONTACT_CODE);
    }

    /**
     * Must be set before the search button is pressed, or the search does nothing.
     */
    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    private void showSelectStorage() {
        // Uses the child fragment manager so the selector belongs to this dialog, with no tag.
        selector.show(getChildFragmentManager(), null);
    }

    private void resetList(ArrayList<SelectorItemModel> list) {
        for (SelectorItemModel item : list) {
            item.setSelected(false);
        }
    }

    /**
     * Carries no arguments; the filter values are read from the static params_ fields.
     */
    public interface SearchListener {
        void search();
    }

    /**
     * Adapts a label and code pair to SelectableItem: showValue returns the label, and paramValue
     * returns the code string that is parsed into params_type.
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
}
