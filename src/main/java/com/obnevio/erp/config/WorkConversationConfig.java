/*
 * Turns a four-character work notification code into an Android Intent for the screen that code
 * stands for. There are three shapes. "0001" and "0005" open ContentActivityNew with a pager
 * fragment and a tab list nested in content args. "0002" and "0006" open ViewPagerActivity with
 * the tab list passed directly. "0003" and "0004" fall through to ContentActivity with one
 * UIReplyList fragment and its args. Only "0002" touches shared state: it zeroes two
 * MessageCountManager counters before it reads unread counts from SPUtil.
 */
package com.obnevio.erp.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.michael.library.tab.TabItemModel;
import com.michael.library.ui.ViewPagerActivity;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.im.tool.MessageCountManager;
import com.obnevio.erp.ui.work.MineApprovalViewPager;
import com.obnevio.erp.ui.work.ToMeApprovalViewPager;
import com.obnevio.erp.ui.work.UIReplyList;
import com.obnevio.erp.ui.work.worklist.Approved;
import com.obnevio.erp.ui.work.worklist.AtMe;
import com.obnevio.erp.ui.work.worklist.Follow;
import com.obnevio.erp.ui.work.worklist.MineApproved;
import com.obnevio.erp.ui.work.worklist.MineNotApproved;
import com.obnevio.erp.ui.work.worklist.NotApproved;
import com.obnevio.erp.utils.SPUtil;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;

public class WorkConversationConfig {

    private static final String TAG = "WorkConversationConfig";


    // Builds the intent that opens the work screen for the given notification code, or null if the code is unknown.
    public static Intent createWorkIntent(Context context, String code){
        // Only "0003" and "0004" assign this. Every other known case returns from inside the
        // switch, so it stays null for unknown codes.
        Class<?> fragmentClass = null;
        // This bundle is shared by both tabs in the "0001" and "0005" cases, and is the fragment
        // args for "0003" and "0004".
        Bundle bundle = new Bundle();

        // A switch on a String throws NullPointerException when code is null, so the null result
        // below covers only unknown non-null codes.
        switch (code){
            // Both "0003" and "0004" open UIReplyList through the fallback below: "0003" with show
            // type 1 (replies), "0004" with show type 0 (likes).
            case "0003":
                fragmentClass = UIReplyList.class;
                bundle.putInt("com.obnevio.EXTRA_SHOW_TYPE", 1);
                break;
            case "0004":
                fragmentClass = UIReplyList.class;
                bundle.putInt("com.obnevio.EXTRA_SHOW_TYPE", 0);
                break;
            case "0001":{
                // The capacity of 2 matches the two tabs added below.
                ArrayList<TabItemModel> tabItemModels = new ArrayList<>(2);
                // Both tabs get the same bundle instance, and it is empty here, because only the
                // "0003" and "0004" cases put anything into it and every case ends the switch.
                tabItemModels.add(new TabItemModel(MineNotApproved.class.getName(), bundle, R.string.tabWaitApprove, 0, R.color.tab_item_text_selector, 0));
                tabItemModels.add(new TabItemModel(MineApproved.class.getName(), bundle, R.string.tabApproved, 0, R.color.tab_item_text_selector, 0));
                // The tab list is nested inside a separate Bundle under "tabItemModels". That
                // Bundle then travels as the EXTRA_CONTENT_ARGS extra, so the key must match what
                // its reader expects.
                Bundle contentArgs = new Bundle();
                contentArgs.putParcelableArrayList("tabItemModels", tabItemModels);
                Intent intent = new Intent(context, ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_TITLE", "审批");
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", MineApprovalViewPager.class.getName());
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", contentArgs);
                return intent;
            }

            // Same layout as "0001", but with the current-approval and approved tabs and
            // ToMeApprovalViewPager as the pager fragment.
            case "0005":{
                ArrayList<TabItemModel> tabItemModels = new ArrayList<>(2);
                tabItemModels.add(new TabItemModel(NotApproved.class.getName(), bundle, R.string.tabCurrentApprove, 0, R.color.tab_item_text_selector, 0));
                tabItemModels.add(new TabItemModel(Approved.class.getName(), bundle, R.string.tabApproved, 0, R.color.tab_item_text_selector, 0));
                Bundle contentArgs = new Bundle();
                contentArgs.putParcelableArrayList("tabItemModels", tabItemModels);
                Intent intent = new Intent(context, ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_TITLE", "审批");
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", ToMeApprovalViewPager.class.getName());
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", contentArgs);
                return intent;
            }

            case "0002":{
                // Opening the "at me" screen clears its unread counters
                MessageCountManager.INSTANCE.setValue(context, "at_work", 0);
                MessageCountManager.INSTANCE.setValue(context, "at_reply", 0);
                ArrayList<TabItemModel> tabItemModels = new ArrayList<>(2);
                // The AtMe tab gets no args, while the reply tab gets show type 2. Their badges
                // read SPUtil.getUnReadAtMeNumber with 1 and 2, so each tab shows its own unread
                // count.
                tabItemModels.add(new TabItemModel(AtMe.class.getName(), null, R.string.tabAtMeWork, 0, R.color.tab_item_text_selector, SPUtil.getUnReadAtMeNumber(context, 1)));
                Bundle tabArgs = new Bundle();
                tabArgs.putInt("com.obnevio.EXTRA_SHOW_TYPE", 2);
                tabItemModels.add(new TabItemModel(UIReplyList.class.getName(), tabArgs, R.string.tabAtMeReply, 0, R.color.tab_item_text_selector, SPUtil.getUnReadAtMeNumber(context, 2)));

                // Unlike "0001" and "0005", the tab list goes straight onto the intent. The title
                // is resolved from resources here, and the top-tab layout id is passed along.
                Intent intent = new Intent(context, ViewPagerActivity.class);
                intent.putParcelableArrayListExtra("com.michael.EXTRA_TAB_ITEMS", tabItemModels);
                intent.putExtra("com.michael.EXTRA_ACTIVITY_TITLE", context.getResources().getString(R.string.tabAtMe));
                intent.putExtra("com.michael.EXTRA_ACTIVITY_LAYOUT", R.layout.activity_view_pager_top);

                return intent;
            }

            // Mirrors "0002" with Follow and reply show type 3, but resets no counters and passes
            // a fixed badge of 0 for both tabs.
            case "0006":{
                ArrayList<TabItemModel> tabItemModels = new ArrayList<>(2);
                tabItemModels.add(new TabItemModel(Follow.class.getName(), null, R.string.tabFollowedWork, 0, R.color.tab_item_text_selector, 0));
                Bundle tabArgs = new Bundle();
                tabArgs.putInt("com.obnevio.EXTRA_SHOW_TYPE", 3);
                tabItemModels.add(new TabItemModel(UIReplyList.class.getName(), tabArgs, R.string.tabFollowedReply, 0, R.color.tab_item_text_selector, 0));

                Intent intent = new Intent(context, ViewPagerActivity.class);
                intent.putParcelableArrayListExtra("com.michael.EXTRA_TAB_ITEMS", tabItemModels);
                intent.putExtra("com.michael.EXTRA_ACTIVITY_TITLE", context.getResources().getString(R.string.chat_guanzhu_notify));
                intent.putExtra("com.michael.EXTRA_ACTIVITY_LAYOUT", R.layout.activity_view_pager_top);
                return intent;
            }
        }

        // For "0003", this builds a ContentActivity intent carrying UIReplyList's class name and a
        // bundle holding EXTRA_SHOW_TYPE = 1.
        if(fragmentClass != null){
            Intent intent = new Intent(context, ContentActivity.class);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", fragmentClass.getName());
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
            return intent;
        }

        // Any other non-null code, such as "0007", ends here, so callers must handle a null
        // intent.
        return null;
    }

}
