/*
 * Screen for creating a new commission, starting from an empty OrderModel. initView pre-fills the
 * sender's department and name from userInfo and the time from the clock, and leaves only the
 * content editable. The recipient field and the @ button open the contact picker in multi-choice
 * mode with request codes 2222 and 1111. The OK menu item saves only when checkParams passes.
 */
package com.obnevio.erp.ui.me.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterAdd;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.me.order.OrderModel;
import com.obnevio.erp.ui.me.order.base.UIOrderDetailBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.Date;

public class Add extends UIOrderDetailBase
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Assigned before super.onCreate, so order is already non-null while the base class's
        // onCreate runs.
        this.order = new OrderModel();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        // Only the content is typed in; the other fields are filled by code or by the contact
        // picker.
        binding.etFromCentre.setFocusable(false);
        binding.etFromName.setFocusable(false);
        binding.etToName.setFocusable(false);
        binding.etTime.setFocusable(false);
        binding.etContent.setFocusable(true);

        binding.etFromCentre.setText(userInfo.getDepartmentName());
        binding.etFromName.setText(userInfo.getUserName());
        binding.etTime.setText(sdf.format(new Date(System.currentTimeMillis())));
        binding.fabAt.setVisibility(View.VISIBLE);

        binding.etToName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());

                Bundle bd = new Bundle();
                bd.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bd);
                // Distinct request codes, 2222 here and 1111 for the @ button, let the two picker
                // results be told apart.
                startActivityForResult(intent, 2222);
            }
        });

        binding.fabAt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());

                Bundle bd = new Bundle();
                bd.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bd);

                startActivityForResult(intent, 1111);
            }
        });

        // Attachments are listed from the base class's picList.
        binding.rcvPic.setAdapter(new AttachmentAdapterAdd(getContext(), picList, false, this, false));
    }

    /**
     * A commission that is not yet saved has nothing to mark as read.
     */
    @Override
    protected void readDetail()
    {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Item id 2 is the one matched in onOptionsItemSelected.
        menu.add(0, 2, 0, "OK").setIcon(R.drawable.ic_check_gold_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 2:
            {
                if(checkParams())
                {
                    saveCommission();
                }
                // The tap is consumed even when validation fails, so it never reaches the default
                // handling.
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
