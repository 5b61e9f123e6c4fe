package com.obnevio.erp.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import com.obnevio.erp.HrScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My rewards and penalties list the signed-in user's OA_DeliveryScrap rows. */
@RunWith(RobolectricTestRunner.class)
public class UIMySanctionTest extends HrScreenTest {

    @Test
    public void listsMyRewardsAndPenalties() throws Exception {
        rows("OA_DeliveryScrap",
                row("Id", 1, "UserCode", USER, "Type", "奖励", "Amount", "50", "DebitReason", "按时交付", "CreateMan", USER, "CreateTime", "2024-05-01", "SId", 0),
                row("Id", 2, "UserCode", "1002", "Type", "罚款", "Amount", "20", "DebitReason", "迟到", "CreateMan", USER, "CreateTime", "2024-05-02", "SId", 0));
        FragmentActivity a = open(UIMySanction.class, null);

        await("the sanction rows", () -> shows(a, "理由：按时交付"));
        assertEquals(USER, received("SearchOA_DeliveryScrap").get(0).getString("UserCode"));
        assertFalse(shows(a, "理由：迟到"));
    }
}
