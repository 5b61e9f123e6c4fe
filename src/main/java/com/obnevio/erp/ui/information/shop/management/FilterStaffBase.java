/*
 * Provides a three-level cascading filter of centre, department and position, read from the local
 * UserContact table through the DAO taken in onCreate. Each level's options start with an "all"
 * entry whose code is empty, followed by one entry per record returned for the current parent
 * codes. Picking a centre reloads its departments and resets the department to that entry, and
 * picking a department does the same for positions. The chosen codes are kept in fields rather
 * than read from mFilters, and getSearchParams sends them with null or empty mapped to an empty
 * string.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.App;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.UserContactUtils;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterStaffBase extends BaseUIFilter {
    /**
     * Raw records for each level, reloaded from the DAO and turned into the matching selector
     * lists by addCentre, addDepartment and addPosition.
     */
    private List<UserContact> centreList = new ArrayList<>();
    private List<UserContact> departmentList = new ArrayList<>();
    private List<UserContact> positionList = new ArrayList<>();

    /**
     * The three inputs hold these list objects, so each add method clears and refills them in
     * place rather than replacing them.
     */
    private List<SelectorItemModel> centreInfo = new ArrayList<>();
    private List<SelectorItemModel> departmentInfo = new ArrayList<>();
    private List<SelectorItemModel> positionInfo = new ArrayList<>();

    private UserContactDao contactDao;
    private App app;

    /**
     * Codes of the current choice at each level: null until a choice is made, and empty once an
     * "all" entry is chosen.
     */
    private String paramsCentre;
    private String paramsDepartment;
    private String paramsPosition;

    public FilterStaffBase() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app is looked up only while it is null, but contactDao is taken from its session every
        // time onCreate runs.
        if (app == null) {
            app = (App) getActivity().getApplication();
        }
        contactDao = app.getDaoSession().getUserContactDao();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lists are reloaded on every start using the codes last chosen, so departments and
        // positions stay matched to the stored centre and department.
        centreList = UserContactUtils.getCenterList(contactDao);
        departmentList = UserContactUtils.getDepartments(contactDao, paramsCentre);
        positionList = UserContactUtils.getPositionList(contactDao, paramsCentre, paramsDepartment);
        addCentre();
        addDepartment();
        addPosition();
    }

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel centre = new InputItemModel(3, "中心", null, 5);  //中心
        centre.datas = centreInfo;
        InputItemModel department = new InputItemModel(3, "部门", null, 5);//部门
        department.datas = departmentInfo;
        InputItemModel position = new InputItemModel(3, "岗位", null, 5);//岗位
        position.datas = positionInfo;

        centre.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object o) {
                // Only the first selected item is used, so the listener expects a non-empty
                // selection.
                ArrayList<SelectorItemModel> selectorItemModels = (ArrayList<SelectorItemModel>) o;
                SelectorItemModel selectorItemModel = selectorItemModels.get(0);
                Data data = (Data) selectorItemModel.getData();
                paramsCentre = data.paramValue();

                // addDepartment must run before departmentInfo.get(0) so that the reset picks up
                // the fresh "all" entry; get(0) cannot fail because addDepartment always adds that
                // entry first.
                departmentList = UserContactUtils.getDepartments(contactDao, paramsCentre);
                addDepartment();
                // For example, choosing centre C sets paramsCentre to C, loads its departments,
                // clears paramsDepartment and shows the "all" department entry, so a search then
                // sends CentreCode C with an empty DepartmentCode.
                paramsDepartment = "";
                List<SelectorItemModel> departments = new ArrayList<>();
                departments.add(departmentInfo.get(0));
                department.setValue(departments);
            }
        });
        department.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object o) {
                ArrayList<SelectorItemModel> selectorItemModels = (ArrayList<SelectorItemModel>) o;
                SelectorItemModel selectorItemModel = selectorItemModels.get(0);
                Data data = (Data) selectorItemModel.getData();
                paramsDepartment = data.paramValue();

                // Positions are filtered by both the stored centre and the newly chosen
                // department.
                positionList = UserContactUtils.getPositionList(contactDao, paramsCentre, paramsDepartment);
                addPosition();
                paramsPosition = "";
                List<SelectorItemModel> positions = new ArrayList<>();
                positions.add(positionInfo.get(0));
                position.setValue(positions);
            }
        });
        position.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object o) {
                ArrayList<SelectorItemModel> selectorItemModels = (ArrayList<SelectorItemModel>) o;
                SelectorItemModel selectorItemModel = selectorItemModels.get(0);
                Data data = (Data) selectorItemModel.getData();
                paramsPosition = data.paramValue();
            }
        });
        mFilters.add(centre);
        mFilters.add(department);
        mFilters.add(position);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty treats null as empty, so a level that was never touched is sent as an
        // empty string.
        params.put("CentreCode", TextUtils.isEmpty(paramsCentre) ? "" : paramsCentre);
        params.put("DepartmentCode", TextUtils.isEmpty(paramsDepartment) ? "" : paramsDepartment);
        params.put("PositionCode", TextUtils.isEmpty(paramsPosition) ? "" : paramsPosition);
        return params;
    }

    private void addCentre() {
        centreInfo.clear();
        centreInfo.add(new SelectorItemModel(new Data("所有中心", ""), false));
        for (UserContact user : centreList) {
            centreInfo.add(new SelectorItemModel(new Data(user.getCenterName(), user.getCenterId()), false));
        }
    }

    private void addDepartment() {
        departmentInfo.clear();
        departmentInfo.add(new SelectorItemModel(new Data("所有部门", ""), false));
        for (UserContact user : departmentList) {
            departmentInfo.add(new SelectorItemModel(new Data(user.getDepartmentName(), user.getDepartmentId()), false));
        }
    }

    private void addPosition() {
        positionInfo.clear();
        positionInfo.add(new SelectorItemModel(new Data("所有岗位", ""), false));
        for (UserContact user : positionList) {
            positionInfo.add(new SelectorItemModel(new Data(user.getPositionName(), user.getPositionId()), false));
        }
    }

    /**
     * Selector item that shows the name and sends the code, where an empty code marks an "all"
     * entry. The constructor takes the name before the code.
     */
    private class Data implements SelectableItem {
        private String code;
        private String name;

        Data(String name, String code) {
            this.code = code;
            this.name = name;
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

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }
}
