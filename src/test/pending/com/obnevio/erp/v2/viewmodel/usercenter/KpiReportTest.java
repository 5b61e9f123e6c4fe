package com.obnevio.erp.v2.viewmodel.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bin.david.form.core.SmartTable;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Me → KPI: the report asks for this year's SearchOA_CirclePlusExamineUserReport and shows its rows. */
@RunWith(RobolectricTestRunner.class)
public class KpiReportTest extends HrScreenTest {

    @Test
    public void showsMyKpiReportForThisYear() throws Exception {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        rows("OA_CirclePlusExamineUserReport",
                row("Year", year, "TargetName", "门店销售额", "Score", "96"),
                row("Year", year, "TargetName", "客单价", "Score", "88"));
        UserCenterFragmentViewModel.ItemModel kpi = null;
        for (UserCenterFragmentViewModel.ItemModel item : new UserCenterFragmentViewModel((Application) RuntimeEnvironment.getApplication()).getModuleList()) {
            if (item.getLabel() == R.string.kpi) kpi = item;
        }
        @SuppressWarnings("unchecked")
        FragmentActivity a = openNew((Class<? extends Fragment>) kpi.getContent(), kpi.getArgs());

        await("the filter", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "搜索") != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "搜索");

        assertEquals(year, awaitRequest("SearchOA_CirclePlusExamineUserReport").getString("Year"));
        SmartTable<?> table = a.findViewById(R.id.smart_table);
        await("the report rows", () -> table.getTableData() != null && table.getTableData().getT().size() == 2);
    }
}
