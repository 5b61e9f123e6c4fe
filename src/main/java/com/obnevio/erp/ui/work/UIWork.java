/*
 * Builds a three-tab pager and an options menu whose item ids pick the page to open.
 * onCreateOptionsMenu uses fixed ids 1 to 4 and 34, and counts further ids from 10 and from 30 by
 * index into FORMS and QUOTES. onOptionsItemSelected maps each id back the same way, so the order
 * of the arrays fixes which id opens which page. Pages open either in ContentActivity, named by
 * the fragment class extra, or through IntentHelper.startFragment with a title.
 */
package com.obnevio.erp.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.michael.library.tab.TabItemModel;
import com.michael.library.ui.ViewPagerFragment;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.approval.LexBaseApproval;
import com.obnevio.erp.ui.work.shop.agreement.UIDecorationAgreementApprove;
import com.obnevio.erp.ui.work.shop.close.UICloseShopApprove;
import com.obnevio.erp.ui.work.shop.close.UICloseShopSuppliesApprove;
import com.obnevio.erp.ui.work.shop.close.UIWithdrawalChargeApprove;
import com.obnevio.erp.ui.work.shop.decoration.UIDecorationCheckApprove;
import com.obnevio.erp.ui.work.shop.decoration.UIDecorationPriceApprove;
import com.obnevio.erp.ui.work.shop.design.UIDesignPaperApprove;
import com.obnevio.erp.ui.work.shop.lend.UILeaseContractApprove;
import com.obnevio.erp.ui.work.shop.open.UIOpenShopApprove;
import com.obnevio.erp.ui.work.worklist.All;
import com.obnevio.erp.ui.work.worklist.Mine;
import com.obnevio.erp.ui.work.worklist.SearchNormal;
import com.obnevio.erp.ui.work.worklist.ToMe;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;

/**
 * Work hub ("工作", opened from the chat tab's title): all work items, the ones I started and the
 * ones waiting for my signature. The add action starts a general approval; the overflow also holds
 * the work search, the approval forms nothing else opens (menu ids from 10, in the order of FORMS) and the price quotes.
 */
public class UIWork extends ViewPagerFragment {
    /** Title, form class and, for LexBaseApproval, its work type. */
    private static final Object[][] FORMS = {
            {"开店申请单", UIOpenShopApprove.class, null}, {"租店签约单", UILeaseContractApprove.class, null},
            {"设计图纸审批单", UIDesignPaperApprove.class, null}, {"装修价格审批单", UIDecorationPriceApprove.class, null},
            {"装修合同审批单", UIDecorationAgreementApprove.class, null}, {"装修验收单", UIDecorationCheckApprove.class, null},
            {"闭店申请单", UICloseShopApprove.class, null}, {"闭店物资单", UICloseShopSuppliesApprove.class, null},
            {"撤店费用单", UIWithdrawalChargeApprove.class, null}, {"成衣报废单", LexBaseApproval.class, "0024"},
            {"外购成衣价格审批", LexBaseApproval.class, "0025"}, {"工艺加工价格审批", LexBaseApproval.class, "0026"},
            {"裁片报废单", LexBaseApproval.class, "0027"}, {"工艺加工报废审批", LexBaseApproval.class, "0028"},
            {"外发生产价格审批", LexBaseApproval.class, "0030"}};
    /** The price quote lists, of the quote types 1–4 that messages 201–204 name (menu ids from 30); 34 reports a decoration price. */
    private static final String[] QUOTES = {"装修比价", "外购成衣比价", "工艺加工比价", "外发生产比价"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Makes the host call onCreateOptionsMenu and onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        // NavHelper opens this page without arguments, which ViewPagerFragment requires.
        if (getArguments() == null) setArguments(new Bundle());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<TabItemModel> generatTabItems() {
        // The tabs are All, Mine and ToMe in that order, each with empty arguments and the same
        // text color selector.
        ArrayList<TabItemModel> list = new ArrayList<>(3);
        list.add(new TabItemModel(All.class.getName(), new Bundle(), R.string.tabWorkAll, 0, R.color.tab_item_text_selector, 0));
        list.add(new TabItemModel(Mine.class.getName(), new Bundle(), R.string.tabWorkMine, 0, R.color.tab_item_text_selector, 0));
        list.add(new TabItemModel(ToMe.class.getName(), new Bundle(), R.string.tabWorkToMe, 0, R.color.tab_item_text_selector, 0));
        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.actionAddApproval)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, Menu.NONE, "成品入库");
        menu.add(Menu.NONE, 3, Menu.NONE, "领料");
        menu.add(Menu.NONE, 4, Menu.NONE, "搜索工作");
        // The 15 forms take ids 10 to 24. This range stays clear of the quote ids from 30 as long
        // as FORMS holds at most 20 entries.
        for (int i = 0; i < FORMS.length; i++) menu.add(Menu.NONE, 10 + i, Menu.NONE, (String) FORMS[i][0]);
        // The four quotes take ids 30 to 33, just before the fixed 34.
        for (int i = 0; i < QUOTES.length; i++) menu.add(Menu.NONE, 30 + i, Menu.NONE, QUOTES[i]);
        menu.add(Menu.NONE, 34, Menu.NONE, "装修报价");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Intent intent = new Intent(getContext(), ContentActivity.class);
            // ContentActivity reads the fragment to show from this extra.
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAddNormalApproval.class.getName());
            startActivity(intent);
            return true;
        }
        // 2 and 3 open the finished-goods inbound and the picking table.
        if (item.getItemId() == 2 || item.getItemId() == 3) {
            Intent intent = new Intent(getContext(), ContentActivity.class);
            // Id 2 opens UIInboundTable and id 3 opens UIPickingTable, each with no arguments.
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", (item.getItemId() == 2 ? UIInboundTable.class : UIPickingTable.class).getName());
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == 4) {
            startActivity(IntentHelper.startFragment(getContext(), new Bundle(), SearchNormal.class.getName(), "搜索工作"));
            return true;
        }
        // For example, id 19 gives FORMS[9], which is LexBaseApproval with work type 0024. Forms
        // with a null type still get KEY_WORK_TYPE in their args, with a null value.
        if (item.getItemId() >= 10 && item.getItemId() < 10 + FORMS.length) {
            Object[] form = FORMS[item.getItemId() - 10];
            Intent intent = new Intent(getContext(), ContentActivity.class);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", ((Class<?>) form[1]).getName());
            Bundle args = new Bundle();
            args.putString(LexBaseApproval.KEY_WORK_TYPE, (String) form[2]);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() >= 30 && item.getItemId() < 30 + QUOTES.length) {
            Bundle args = new Bundle();
            args.putString(com.obnevio.erp.ui.information.shop.process.UIPriceParity.TITLE, QUOTES[item.getItemId() - 30]);
            // The type is the id minus 29, so ids 30 to 33 give quote types 1 to 4. The same
            // QUOTES entry serves as the args title and the page title.
            args.putInt(com.obnevio.erp.ui.information.shop.process.UIPriceParity.TYPE, item.getItemId() - 29);
            startActivity(IntentHelper.startFragment(getContext(), args, com.obnevio.erp.ui.information.shop.process.UIPriceParity.class.getName(), QUOTES[item.getItemId() - 30]));
            return true;
        }
        if (item.getItemId() == 34) {
            // This is a different UIPriceParity class from the one above, opened with empty
            // arguments.
            startActivity(IntentHelper.startFragment(getContext(), new Bundle(), com.obnevio.erp.ui.work.shop.UIPriceParity.class.getName(), "装修报价"));
            return true;
        }
        // Ids not matched above fall through to the base handling.
        return super.onOptionsItemSelected(item);
    }
}
