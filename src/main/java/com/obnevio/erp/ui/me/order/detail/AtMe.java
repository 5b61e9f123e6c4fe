/*
 * Read-only view of a commission, used where the current user may be among its reminded users.
 * initView fills every field from order, makes none of them focusable and hides the @ button.
 * readDetail calls readAtMe only when the user's code appears in the order's remind list.
 */
package com.obnevio.erp.ui.me.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.me.order.OrderRemindUser;
import com.obnevio.erp.ui.me.order.base.UIOrderDetailBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.Date;

public class AtMe extends UIOrderDetailBase
{
    @Override
    protected void initView()
    {
        binding.etFromCentre.setFocusable(false);
        binding.etFromName.setFocusable(false);
        binding.etToName.setFocusable(false);
        binding.etTime.setFocusable(false);
        binding.etContent.setFocusable(false);

        binding.etFromCentre.setText(order.getFromDepartmentName());
        binding.etFromName.setText(order.getFromUserName());
        binding.etToName.setText(order.getToUserName());
        binding.etTime.setText(sdf.format(new Date(order.getCreatTime() * 1000L)));
        binding.etContent.setText(order.getCommissionContent());
        // The @ button stays hidden on this read-only view.
        binding.fabAt.setVisibility(View.GONE);

        binding.fabAt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());

                Bundle bd = new Bundle();
                bd.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bd);

                startActivityForResult(intent, 1111);
            }
        });
    }

    @Override
    protected void readDetail()
    {
        boolean atme = false;
        // Stops at the first match; an empty remind list leaves atme false, so nothing is marked.
        for (OrderRemindUser atUser : order.getListRemindUser())
        {
            // Compared as strings with equals, so the ids must match exactly.
            if (atUser.getRemindUserId().equals(userInfo.getUserCode()))
            {
                atme = true;
                break;
            }
        }
        if (atme)
        {
            readAtMe();
        }
    }
}
