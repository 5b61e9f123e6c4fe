/*
 * Read-only view of a commission. initView fills every field from order and hides the @ button.
 * Each time the fragment starts with an order set, readDetail calls readToMe if the order is
 * flagged unread.
 */
package com.obnevio.erp.ui.me.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.me.order.base.UIOrderDetailBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.Date;

public class ToMe extends UIOrderDetailBase
{
    @Override
    public void onStart()
    {
        super.onStart();
        // Because onStart runs on every return to this screen, the unread check is repeated each
        // time.
        if (order != null)
        {
            readDetail();
        }
    }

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
        // All fields are read-only and the @ button is hidden.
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
        // An unread value of 1 is the same flag the list shows as unread; any other value skips
        // readToMe.
        if (order.getUnRead() == 1)
        {
            readToMe();
        }
    }
}
