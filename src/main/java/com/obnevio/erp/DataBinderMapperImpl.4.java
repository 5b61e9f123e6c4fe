package com.obnevio.erp;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obnevio.erp.databinding.NewProblemRecordBindingImpl;
import com.obnevio.erp.databinding.OpenPaperItemBindingImpl;
import com.obnevio.erp.databinding.PagedFragmentBindingImpl;
import com.obnevio.erp.databinding.PipelineMainUiBindingImpl;
import com.obnevio.erp.databinding.ProblemItemBindingImpl;
import com.obnevio.erp.databinding.ProductCheckBindingImpl;
import com.obnevio.erp.databinding.ProgressHubBindingImpl;
import com.obnevio.erp.databinding.RecyclerItemExpenseAmibaBindingImpl;
import com.obnevio.erp.databinding.RecyclerItemExpenseShixiangBindingImpl;
import com.obnevio.erp.databinding.RecyclerItemExpenseType3BindingImpl;
import com.obnevio.erp.databinding.RightViewBindingImpl;
import com.obnevio.erp.databinding.RvPayAbleItemBindingImpl;
import com.obnevio.erp.databinding.RvPriceListItemBindingImpl;
import com.obnevio.erp.databinding.RvSupplierListItemBindingImpl;
import com.obnevio.erp.databinding.RvTravelItemBindingImpl;
import com.obnevio.erp.databinding.SelectorBindingImpl;
import com.obnevio.erp.databinding.ShopCmMoneyUiBindingImpl;
import com.obnevio.erp.databinding.ShopDetailsBindingImpl;
import com.obnevio.erp.databinding.ShopFragmentBindingImpl;
import com.obnevio.erp.databinding.ShopTableFragmentBindingImpl;
import com.obnevio.erp.databinding.SignageSendDataDialogBindingImpl;
import com.obnevio.erp.databinding.TabItem2BindingImpl;
import com.obnevio.erp.databinding.TabItemBindingImpl;
import com.obnevio.erp.databinding.TabItemEntrustBindingImpl;
import com.obnevio.erp.databinding.TabItemPipeLineBindingImpl;
import com.obnevio.erp.databinding.TaskListItemBindingImpl;
import com.obnevio.erp.databinding.UiAboutBindingImpl;
import com.obnevio.erp.databinding.UiAccountingManagementBindingImpl;
import com.obnevio.erp.databinding.UiAddFabricBindingImpl;
import com.obnevio.erp.databinding.UiAddLeaveApprovalBindingImpl;
import com.obnevio.erp.databinding.UiAddMethodScoreBindingImpl;
import com.obnevio.erp.databinding.UiAddSupplierBindingImpl;
import com.obnevio.erp.databinding.UiAdjustRestApprovalBindingImpl;
import com.obnevio.erp.databinding.UiAdjustScrapCountBindingImpl;
import com.obnevio.erp.databinding.UiApproveBindingImpl;
import com.obnevio.erp.databinding.UiApproveDetailBindingImpl;
import com.obnevio.erp.databinding.UiArtWorkScrapApprovalBindingImpl;
import com.obnevio.erp.databinding.UiArtWorkScrapBindingImpl;
import com.obnevio.erp.databinding.UiAwardTicketBindingImpl;
import com.obnevio.erp.databinding.UiBarCodeScanBindingImpl;
import com.obnevio.erp.databinding.UiBaseFragmentBindingImpl;
import com.obnevio.erp.databinding.UiBaseMapBindingImpl;
import com.obnevio.erp.databinding.UiBaseShopBindingImpl;
import com.obnevio.erp.databinding.UiBomBindingImpl;
import com.obnevio.erp.databinding.UiBuHuoDanBindingImpl;
import com.obnevio.erp.databinding.UiBusinessTravelApprovalBindingImpl;
import com.obnevio.erp.databinding.UiBusinessTravelApproveBindingImpl;
import com.obnevio.erp.databinding.UiCanteenMainBindingImpl;
import com.obnevio.erp.databinding.UiChangePriceBindingImpl;
import com.obnevio.erp.databinding.UiChangeValueBindingImpl;

/**
 * Turns a layout id and the tag on that layout's root view into the binding object for that
 * layout. This method covers only the ids 101 to 150. Any other id falls out of the switch and
 * yields null, so null here means the id is outside this range, not that the tag was wrong.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout ids from 101 to 150 to their generated binding implementations,
   * checking the tag of each layout before creating it.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns or throws. No case falls through to the next, and no handled id
    // reaches the final return.
    switch(internalId) {
      // Ids in this block follow the layout names in sorted order, from new_problem_record at 101
      // to ui_change_value at 150. Each case pairs one id with one tag literal and one binding
      // class, and all three must name the same layout.
      case 101: {
        // The literal is the receiver of equals, so a null or non-String tag gives false rather
        // than a NullPointerException. It then ends in the exception below, whose message shows
        // the received value, for example "Received: null".
        if ("layout/new_problem_record_0".equals(tag)) {
          return new NewProblemRecordBindingImpl(component, view);
        }
        // A tag that names another layout, or a suffix other than _0, is rejected here. It is
        // never handed to a binding class built for a different layout.
        throw new IllegalArgumentException("The tag for new_problem_record is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/open_paper_item_0".equals(tag)) {
          return new OpenPaperItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for open_paper_item is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/paged_fragment_0".equals(tag)) {
          return new PagedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for paged_fragment is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/pipeline_main_ui_0".equals(tag)) {
          return new PipelineMainUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pipeline_main_ui is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/problem_item_0".equals(tag)) {
          return new ProblemItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for problem_item is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/product_check_0".equals(tag)) {
          return new ProductCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_check is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/progress_hub_0".equals(tag)) {
          return new ProgressHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_hub is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/recycler_item_expense_amiba_0".equals(tag)) {
          return new RecyclerItemExpenseAmibaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_expense_amiba is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/recycler_item_expense_shixiang_0".equals(tag)) {
          return new RecyclerItemExpenseShixiangBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_expense_shixiang is invalid. Received: " + tag);
      }
      // tab_item and tab_item_2 have separate ids, and the tag must match in full. So
      // "layout/tab_item_2_0" is rejected under 122 even though it begins with the same name, and
      // the same holds the other way under 123.
      case 110: {
        if ("layout/recycler_item_expense_type3_0".equals(tag)) {
          return new RecyclerItemExpenseType3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_expense_type3 is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/right_view_0".equals(tag)) {
          return new RightViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for right_view is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/rv_pay_able_item_0".equals(tag)) {
          return new RvPayAbleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_pay_able_item is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/rv_price_list_item_0".equals(tag)) {
          return new RvPriceListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_price_list_item is invalid. Received: " + tag);
      }
      // ui_business_travel_approval and ui_business_travel_approve differ only in their last
      // letters. Swapping the tag literals between 146 and 147 would bind each view with the
      // other's class.
      case 114: {
        if ("layout/rv_supplier_list_item_0".equals(tag)) {
          return new RvSupplierListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_supplier_list_item is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/rv_travel_item_0".equals(tag)) {
          return new RvTravelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_travel_item is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/selector_0".equals(tag)) {
          return new SelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selector is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/shop_cm_money_ui_0".equals(tag)) {
          return new ShopCmMoneyUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_cm_money_ui is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/shop_details_0".equals(tag)) {
          return new ShopDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_details is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/shop_fragment_0".equals(tag)) {
          return new ShopFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/shop_table_fragment_0".equals(tag)) {
          return new ShopTableFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_table_fragment is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/signage_send_data_dialog_0".equals(tag)) {
          return new SignageSendDataDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for signage_send_data_dialog is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/tab_item_0".equals(tag)) {
          return new TabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_item is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/tab_item_2_0".equals(tag)) {
          return new TabItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_item_2 is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/tab_item_entrust_0".equals(tag)) {
          return new TabItemEntrustBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_item_entrust is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/tab_item_pipe_line_0".equals(tag)) {
          return new TabItemPipeLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_item_pipe_line is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/task_list_item_0".equals(tag)) {
          return new TaskListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/ui_about_0".equals(tag)) {
          return new UiAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_about is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/ui_accounting_management_0".equals(tag)) {
          return new UiAccountingManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_accounting_management is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/ui_add_fabric_0".equals(tag)) {
          return new UiAddFabricBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_add_fabric is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/ui_add_leave_approval_0".equals(tag)) {
          return new UiAddLeaveApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_add_leave_approval is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/ui_add_method_score_0".equals(tag)) {
          return new UiAddMethodScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_add_method_score is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/ui_add_supplier_0".equals(tag)) {
          return new UiAddSupplierBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_add_supplier is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/ui_adjust_rest_approval_0".equals(tag)) {
          return new UiAdjustRestApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_adjust_rest_approval is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/ui_adjust_scrap_count_0".equals(tag)) {
          return new UiAdjustScrapCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_adjust_scrap_count is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/ui_approve_0".equals(tag)) {
          return new UiApproveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_approve is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/ui_approve_detail_0".equals(tag)) {
          return new UiApproveDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_approve_detail is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/ui_art_work_scrap_0".equals(tag)) {
          return new UiArtWorkScrapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_art_work_scrap is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/ui_art_work_scrap_approval_0".equals(tag)) {
          return new UiArtWorkScrapApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_art_work_scrap_approval is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/ui_award_ticket_0".equals(tag)) {
          return new UiAwardTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_award_ticket is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/ui_bar_code_scan_0".equals(tag)) {
          return new UiBarCodeScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_bar_code_scan is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/ui_base_fragment_0".equals(tag)) {
          return new UiBaseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_base_fragment is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/ui_base_map_0".equals(tag)) {
          return new UiBaseMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_base_map is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/ui_base_shop_0".equals(tag)) {
          return new UiBaseShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_base_shop is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/ui_bom_0".equals(tag)) {
          return new UiBomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_bom is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/ui_bu_huo_dan_0".equals(tag)) {
          return new UiBuHuoDanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_bu_huo_dan is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/ui_business_travel_approval_0".equals(tag)) {
          return new UiBusinessTravelApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_business_travel_approval is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/ui_business_travel_approve_0".equals(tag)) {
          return new UiBusinessTravelApproveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_business_travel_approve is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/ui_canteen_main_0".equals(tag)) {
          return new UiCanteenMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_canteen_main is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/ui_change_price_0".equals(tag)) {
          return new UiChangePriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_change_price is invalid. Received: " + tag);
      }
      case 150: {
        if ("layout/ui_change_value_0".equals(tag)) {
          return new UiChangeValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_change_value is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 101 to 150, since every case above returns or throws.
    return null;
  }
}
