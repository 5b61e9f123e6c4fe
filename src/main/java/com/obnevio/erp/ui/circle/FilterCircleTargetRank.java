/*
 * Builds a search filter with four rows (a date, a frequency choice, a circle picker and a role
 * picker) and turns the chosen values into a request parameter map. initFilter defines the rows in
 * order, and getFilterType routes type codes above 6 to createCustomFilterView, which inflates the
 * circle and role rows. Choosing a circle with sub-type "0001" loads that circle's roles on a
 * background thread into roles, resets the chosen role and clears the role row's text. The role
 * row then offers those roles in a dialog. getSearchParams reads the date and frequency from their
 * rows, and reads the circle and role from the fields that the callbacks set.
 */
package com.obnevio.erp.ui.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.databinding.ItemInputBinding;
import com.obnevio.erp.datasource.SvrRes;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.circle.action.DialogSelectCircle;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FilterCircleTargetRank extends BaseUIFilter {

    /**
     * 频率
     */

    private int index_rate;
    /**
     * Frequency options for the frequency row; initFilter stores this same list object in that
     * row, so entries added in onStart appear there whichever of the two runs first.
     */
    private ArrayList<SelectorItemModel> rates = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps later onStart calls from adding the four options a second time.
        if (rates.isEmpty()) {
            // Codes 1 to 4 are labelled week, month, quarter and year.
            rates.add(new SelectorItemModel(new CodeNamePair("1", "周"),false));
            rates.add(new SelectorItemModel(new CodeNamePair("2", "月"),false));
            rates.add(new SelectorItemModel(new CodeNamePair("3", "季"),false));
            rates.add(new SelectorItemModel(new CodeNamePair("4", "年"),false));
        }
    }

    /**
     * 时间
     */
    private int index_time;

    /**
     * Custom row type codes; they are above 6 so getFilterType hands them to
     * createCustomFilterView instead of the base class.
     */
    private static final int TYPE_CIRCLE_CODE = 7;

    /**
     * 查询参数  选择圈子 代号
     */
    private CircleModel params_circle;

    private static final int TYPE_ROLE_CODE = 8;

    /**
     * 查询参数   死的角色 代号
     */
    private String params_role = "";
    /**
     * 查询参数   死的角色 名称
     */
    private String params_role_show = "";
    /**
     * The role row, so that clearing the role for a new circle also clears what the row shows.
     */
    private ItemInputBinding roleBinding;


    /**
     * Roles of the currently chosen circle, rebuilt by the background load and read by the role
     * dialog; until a circle's roles load, the dialog has no entries.
     */
    private ArrayList<CodeNamePair> roles = new ArrayList<>();

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two custom codes.
        BindableViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CIRCLE_CODE: {
                //圈子
                ItemInputBinding viewBinding = ItemInputBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
                // Not focusable, so the row can't be typed into; its value changes only through
                // the selector button.
                viewBinding.editInput.setFocusable(false);
                // The label shows the chosen circle's name, or nothing when no circle has been
                // chosen yet.
                viewBinding.setModel(new InputItemModel(InputItemModel.TYPE_CHOOSE, String.format(Locale.CHINESE, "圈子:%s",
                        (params_circle == null ? "" : params_circle.getProName())), null, 5));
                viewBinding.btnSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogSelectCircle dia = new DialogSelectCircle();
                        dia.setSelectType(DialogSelectCircle.SELECT_TYPE_CIRCLE);
                        dia.setType(DialogSelectCircle.TYPE_SINGLE);
                        dia.setSuccessListener(new OnRequestSuccessListener() {
                            @Override
                            public void success() {
                                // Only the first selection is used; the dialog was set to single
                                // selection.
                                CircleModel circleModel = dia.getSelected().get(0);
                                // The constant is compared first, so a null sub-type falls to the
                                // else branch; any non-matching circle leaves the previous circle
                                // in place and shows a prompt.
                                if ("0001".equals(circleModel.getTypeSub())) {
                                    params_circle = circleModel;
                                    viewBinding.btnSelector.setText(params_circle.getProName());
                                    // loadRole returns its result directly, so it runs on a new
                                    // thread to keep the UI thread free.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            SvrRes res = CircleHttpUtil.INSTANCE.loadRole(params_circle.getCode());
                                            // Code 0 is treated as success; on any other code, the
                                            // roles and the chosen role are left unchanged.
                                            if (res.getCode() == 0) {
                                                JSONObject obj = JSON.parseObject(res.getData());
                                                // Each entry in Rows gives a role whose Id becomes
                                                // the code and whose ProName becomes the display
                                                // name.
                                                JSONArray array = obj.getJSONArray("Rows");

                                                // Cleared first so roles from a previously chosen
                                                // circle do not remain.
                                                roles.clear();
                                                for (int i = 0; i < array.size(); i++) {
                                                    JSONObject object = array.getJSONObject(i);
                                                    CodeNamePair codeNamePair = new CodeNamePair(
                                                            object.getString("Id")
                                                            , object.getString("ProName")
                                                    );
                                                    roles.add(codeNamePair);
                                                }

                                                // Chained assignment clears both the role code and
                                                // its display text, because the old role belongs to
                                                // the previous circle; the role row is cleared too.
                                                params_role =
                                                        params_role_show = "";
                                                // The view must be changed on the main thread, so
                                                // the role row's text is cleared through post.
                                                viewBinding.btnSelector.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The role row may not be inflated yet; in that case
                                                        // it builds its label from the already-cleared
                                                        // params_role_show when it is created.
                                                        if (roleBinding != null) {
                                                            roleBinding.btnSelector.setText(params_role_show);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }.start();
                                } else {
                                    Toast.makeText(getContext(), "请选择一个圈子", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        dia.show(getChildFragmentManager(), null);
                    }
                });
                viewHolder = new BindableViewHolder<>(viewBinding);
                break;
            }
            case TYPE_ROLE_CODE: {
                ItemInputBinding viewBinding = ItemInputBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
                viewBinding.editInput.setFocusable(false);
                // The label is built from params_role_show, so a role chosen earlier shows again
                // when the row is recreated.
                viewBinding.setModel(new InputItemModel(InputItemModel.TYPE_CHOOSE, String.format(Locale.CHINESE, "角色:%s",
                        params_role_show), null, 5));
                // Kept so that the circle callback can clear this row's text when the circle
                // changes.
                roleBinding = viewBinding;
                viewBinding.btnSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Labels are placed in the same order as roles, so the tapped index maps
                        // back to the same CodeNamePair.
                        final String[] roleShows = new String[roles.size()];
                        for (CodeNamePair p : roles) {
                            roleShows[roles.indexOf(p)] = p.showValue();
                        }

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setItems(roleShows, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CodeNamePair p = roles.get(which);
                                viewBinding.btnSelector.setText(p.showValue());
                                // paramValue is what getSearchParams sends as RoleCode; showValue
                                // is only what the row displays.
                                params_role = p.paramValue();
                                params_role_show = p.showValue();
                            }
                        });
                        builder.show();
                    }
                });
                viewHolder = new BindableViewHolder<>(viewBinding);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    protected int getFilterType(int position) {
        InputItemModel filter = mFilters.get(position);
        // Types above 6 are this class's custom rows (7 and 8); every other type uses the base
        // class's rows.
        if (filter.getType() > 6) {
            return filter.getType();
        } else {
            return super.getFilterType(position);
        }
    }

    /**
     * The custom rows take their text from the click handlers and fields, so nothing is bound per
     * position.
     */
    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }

    @Override
    protected void initFilter() {
        // Clearing first lets initFilter run again without duplicating rows.
        mFilters.clear();
        // index_time and index_rate must match the positions the rows are added at, because
        // getSearchParams reads the rows by these indexes.
        index_time = 0;
        mFilters.add(new InputItemModel(InputItemModel.TYPE_DATE_PICKER, "选择时间", new Date(), 5));

        index_rate = 1;
        InputItemModel model = new InputItemModel(InputItemModel.TYPE_CHOOSE, "频率", null, 5);
        model.datas = rates;
        mFilters.add(model);
        mFilters.add(new InputItemModel(TYPE_CIRCLE_CODE, "圈子编号", null, 5));
        mFilters.add(new InputItemModel(TYPE_ROLE_CODE, "角色编号", null, 5));
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        long millisecond = 0;
        try {
            // Parses the date row's value with the shared DATE_FORMAT; if parsing fails, the error
            // is printed and the time stays 0.
            millisecond = InputItemModel.DATE_FORMAT.parse(mFilters.get(index_time).getParamsValue()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        // Sent in whole seconds, because integer division drops the remainder; for example, 90,500
        // ms becomes 90.
        params.put("SlectTime", millisecond / 1000);
        params.put("Rate", mFilters.get(index_rate).getParamsValue());
        // An unset circle or role is sent as an empty string rather than left out of the map.
        params.put("CircleCode", params_circle == null ? "" : params_circle.getCode());
        params.put("RoleCode", params_role == null ? "" : params_role);
        return params;
    }


}
