package com.obnevio.erp;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obnevio.erp.databinding.UiNoticeDetailBindingImpl;
import com.obnevio.erp.databinding.UiNoticeListBindingImpl;
import com.obnevio.erp.databinding.UiOnTheShelvesBindingImpl;
import com.obnevio.erp.databinding.UiOpenShopTableBindingImpl;
import com.obnevio.erp.databinding.UiOrderDetailBindingImpl;
import com.obnevio.erp.databinding.UiOrderDetailNewBindingImpl;
import com.obnevio.erp.databinding.UiOutTheShelvesBindingImpl;
import com.obnevio.erp.databinding.UiOutdeliverPriceParityDetailBindingImpl;
import com.obnevio.erp.databinding.UiOvertimeApplyBindingImpl;
import com.obnevio.erp.databinding.UiPandianBindingImpl;
import com.obnevio.erp.databinding.UiPandianInputSizeBindingImpl;
import com.obnevio.erp.databinding.UiPasswordBindingImpl;
import com.obnevio.erp.databinding.UiPayAbleBindingImpl;
import com.obnevio.erp.databinding.UiPieceCutReceiveUseBindingImpl;
import com.obnevio.erp.databinding.UiPipelineMainBindingImpl;
import com.obnevio.erp.databinding.UiPriceApprovalBindingImpl;
import com.obnevio.erp.databinding.UiProblemRecordDetailBindingImpl;
import com.obnevio.erp.databinding.UiPromptBindingImpl;
import com.obnevio.erp.databinding.UiQrcodePrintBindingImpl;
import com.obnevio.erp.databinding.UiRefreshTableBindingImpl;
import com.obnevio.erp.databinding.UiResetBindingImpl;
import com.obnevio.erp.databinding.UiScrapApprovalBindingImpl;
import com.obnevio.erp.databinding.UiScrapSheetBindingImpl;
import com.obnevio.erp.databinding.UiSendGoodsSheetBindingImpl;
import com.obnevio.erp.databinding.UiShopPriceParityDetailBindingImpl;
import com.obnevio.erp.databinding.UiShowMembersItemsBindingImpl;
import com.obnevio.erp.databinding.UiSignageBindingImpl;
import com.obnevio.erp.databinding.UiSignageLeftBindingImpl;
import com.obnevio.erp.databinding.UiSignageMainBindingImpl;
import com.obnevio.erp.databinding.UiStatisticsListBindingImpl;
import com.obnevio.erp.databinding.UiSupplierInfoBindingImpl;
import com.obnevio.erp.databinding.UiTechnologyPriceParityDetailBindingImpl;
import com.obnevio.erp.databinding.UiTicklingBindingImpl;
import com.obnevio.erp.databinding.UiUseMoneyBindingImpl;
import com.obnevio.erp.databinding.UiUserInfoBindingImpl;
import com.obnevio.erp.databinding.UiVideoBindingImpl;
import com.obnevio.erp.databinding.UiVipFilterBindingImpl;
import com.obnevio.erp.databinding.UiVipReturnVisitBindingImpl;
import com.obnevio.erp.databinding.UiWithdrawalChargeTableBindingImpl;
import com.obnevio.erp.databinding.UiWorkOrderDetail2BindingImpl;
import com.obnevio.erp.databinding.UiWorkOrderDetail3BindingImpl;
import com.obnevio.erp.databinding.UiWorkOrderDetailBindingImpl;
import com.obnevio.erp.databinding.UiWorkOrderTabBindingImpl;
import com.obnevio.erp.databinding.UiWorkSpaceCompleteSheetBindingImpl;
import com.obnevio.erp.databinding.UserExtraWorkBindingImpl;
import com.obnevio.erp.databinding.ViewButtonBindingImpl;
import com.obnevio.erp.databinding.WorkActionsBindingImpl;
import com.obnevio.erp.databinding.WorkContentUiBindingImpl;
import com.obnevio.erp.databinding.WorkNormalApprovalUiBindingImpl;
import com.obnevio.erp.databinding.WorkReplyToMeItemBindingImpl;
import com.obnevio.erp.databinding.WorkReplyUiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps data binding layouts to their generated binding classes. A layout resource id is first
 * translated into a small internal id, and that internal id then selects a constructor. Before any
 * binding is built, the root view's tag must match the expected layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are a dense run from 201 to 251, and the block dispatch in getDataBinder depends
   * on that numbering. Renumbering a constant moves its layout into another lookup method's block.
   */
  private static final int LAYOUT_UINOTICEDETAIL = 201;

  private static final int LAYOUT_UINOTICELIST = 202;

  private static final int LAYOUT_UIONTHESHELVES = 203;

  private static final int LAYOUT_UIOPENSHOPTABLE = 204;

  private static final int LAYOUT_UIORDERDETAIL = 205;

  private static final int LAYOUT_UIORDERDETAILNEW = 206;

  private static final int LAYOUT_UIOUTTHESHELVES = 207;

  private static final int LAYOUT_UIOUTDELIVERPRICEPARITYDETAIL = 208;

  private static final int LAYOUT_UIOVERTIMEAPPLY = 209;

  private static final int LAYOUT_UIPANDIAN = 210;

  private static final int LAYOUT_UIPANDIANINPUTSIZE = 211;

  private static final int LAYOUT_UIPASSWORD = 212;

  private static final int LAYOUT_UIPAYABLE = 213;

  private static final int LAYOUT_UIPIECECUTRECEIVEUSE = 214;

  private static final int LAYOUT_UIPIPELINEMAIN = 215;

  private static final int LAYOUT_UIPRICEAPPROVAL = 216;

  private static final int LAYOUT_UIPROBLEMRECORDDETAIL = 217;

  private static final int LAYOUT_UIPROMPT = 218;

  private static final int LAYOUT_UIQRCODEPRINT = 219;

  private static final int LAYOUT_UIREFRESHTABLE = 220;

  private static final int LAYOUT_UIRESET = 221;

  private static final int LAYOUT_UISCRAPAPPROVAL = 222;

  private static final int LAYOUT_UISCRAPSHEET = 223;

  private static final int LAYOUT_UISENDGOODSSHEET = 224;

  private static final int LAYOUT_UISHOPPRICEPARITYDETAIL = 225;

  private static final int LAYOUT_UISHOWMEMBERSITEMS = 226;

  private static final int LAYOUT_UISIGNAGE = 227;

  private static final int LAYOUT_UISIGNAGELEFT = 228;

  private static final int LAYOUT_UISIGNAGEMAIN = 229;

  private static final int LAYOUT_UISTATISTICSLIST = 230;

  private static final int LAYOUT_UISUPPLIERINFO = 231;

  private static final int LAYOUT_UITECHNOLOGYPRICEPARITYDETAIL = 232;

  private static final int LAYOUT_UITICKLING = 233;

  private static final int LAYOUT_UIUSEMONEY = 234;

  private static final int LAYOUT_UIUSERINFO = 235;

  private static final int LAYOUT_UIVIDEO = 236;

  private static final int LAYOUT_UIVIPFILTER = 237;

  private static final int LAYOUT_UIVIPRETURNVISIT = 238;

  private static final int LAYOUT_UIWITHDRAWALCHARGETABLE = 239;

  private static final int LAYOUT_UIWORKORDERDETAIL = 240;

  private static final int LAYOUT_UIWORKORDERDETAIL2 = 241;

  private static final int LAYOUT_UIWORKORDERDETAIL3 = 242;

  private static final int LAYOUT_UIWORKORDERTAB = 243;

  private static final int LAYOUT_UIWORKSPACECOMPLETESHEET = 244;

  private static final int LAYOUT_USEREXTRAWORK = 245;

  private static final int LAYOUT_VIEWBUTTON = 246;

  private static final int LAYOUT_WORKACTIONS = 247;

  private static final int LAYOUT_WORKCONTENTUI = 248;

  private static final int LAYOUT_WORKNORMALAPPROVALUI = 249;

  private static final int LAYOUT_WORKREPLYTOMEITEM = 250;

  private static final int LAYOUT_WORKREPLYUI = 251;

  /**
   * The initial capacity of 251 equals the highest internal id in use. The map links a layout
   * resource id to one of the LAYOUT_ constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(251);

  /**
   * Handles internal ids 201 to 250. Each case accepts only the exact tag string of its own
   * layout. A tag from another layout, or a tag that is not a String, throws an
   * IllegalArgumentException whose message includes the received tag. An id in this block with no
   * case returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_UINOTICEDETAIL: {
        // The comparison calls equals on the literal rather than on the tag, so a null tag fails
        // the match and does not raise a NullPointerException. The match is exact, so a tag with
        // any other suffix is rejected.
        if ("layout/ui_notice_detail_0".equals(tag)) {
          return new UiNoticeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_notice_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_UINOTICELIST: {
        if ("layout/ui_notice_list_0".equals(tag)) {
          return new UiNoticeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_notice_list is invalid. Received: " + tag);
      }
      case  LAYOUT_UIONTHESHELVES: {
        if ("layout/ui_on_the_shelves_0".equals(tag)) {
          return new UiOnTheShelvesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_on_the_shelves is invalid. Received: " + tag);
      }
      case  LAYOUT_UIOPENSHOPTABLE: {
        if ("layout/ui_open_shop_table_0".equals(tag)) {
          return new UiOpenShopTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_open_shop_table is invalid. Received: " + tag);
      }
      case  LAYOUT_UIORDERDETAIL: {
        if ("layout/ui_order_detail_0".equals(tag)) {
          return new UiOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_UIORDERDETAILNEW: {
        if ("layout/ui_order_detail_new_0".equals(tag)) {
          return new UiOrderDetailNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_order_detail_new is invalid. Received: " + tag);
      }
      case  LAYOUT_UIOUTTHESHELVES: {
        if ("layout/ui_out_the_shelves_0".equals(tag)) {
          return new UiOutTheShelvesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_out_the_shelves is invalid. Received: " + tag);
      }
      case  LAYOUT_UIOUTDELIVERPRICEPARITYDETAIL: {
        if ("layout/ui_outdeliver_price_parity_detail_0".equals(tag)) {
          return new UiOutdeliverPriceParityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_outdeliver_price_parity_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_UIOVERTIMEAPPLY: {
        if ("layout/ui_overtime_apply_0".equals(tag)) {
          return new UiOvertimeApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_overtime_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPANDIAN: {
        if ("layout/ui_pandian_0".equals(tag)) {
          return new UiPandianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_pandian is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPANDIANINPUTSIZE: {
        if ("layout/ui_pandian_input_size_0".equals(tag)) {
          return new UiPandianInputSizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_pandian_input_size is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPASSWORD: {
        if ("layout/ui_password_0".equals(tag)) {
          return new UiPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_password is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPAYABLE: {
        if ("layout/ui_pay_able_0".equals(tag)) {
          return new UiPayAbleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_pay_able is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPIECECUTRECEIVEUSE: {
        if ("layout/ui_piece_cut_receive_use_0".equals(tag)) {
          return new UiPieceCutReceiveUseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_piece_cut_receive_use is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPIPELINEMAIN: {
        if ("layout/ui_pipeline_main_0".equals(tag)) {
          return new UiPipelineMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_pipeline_main is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPRICEAPPROVAL: {
        if ("layout/ui_price_approval_0".equals(tag)) {
          return new UiPriceApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_price_approval is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPROBLEMRECORDDETAIL: {
        if ("layout/ui_problem_record_detail_0".equals(tag)) {
          return new UiProblemRecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_problem_record_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_UIPROMPT: {
        if ("layout/ui_prompt_0".equals(tag)) {
          return new UiPromptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_UIQRCODEPRINT: {
        if ("layout/ui_qrcode_print_0".equals(tag)) {
          return new UiQrcodePrintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_qrcode_print is invalid. Received: " + tag);
      }
      case  LAYOUT_UIREFRESHTABLE: {
        if ("layout/ui_refresh_table_0".equals(tag)) {
          return new UiRefreshTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_refresh_table is invalid. Received: " + tag);
      }
      case  LAYOUT_UIRESET: {
        if ("layout/ui_reset_0".equals(tag)) {
          return new UiResetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_reset is invalid. Received: " + tag);
      }
      case  LAYOUT_UISCRAPAPPROVAL: {
        if ("layout/ui_scrap_approval_0".equals(tag)) {
          return new UiScrapApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_scrap_approval is invalid. Received: " + tag);
      }
      case  LAYOUT_UISCRAPSHEET: {
        if ("layout/ui_scrap_sheet_0".equals(tag)) {
          return new UiScrapSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_scrap_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_UISENDGOODSSHEET: {
        if ("layout/ui_send_goods_sheet_0".equals(tag)) {
          return new UiSendGoodsSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_send_goods_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_UISHOPPRICEPARITYDETAIL: {
        if ("layout/ui_shop_price_parity_detail_0".equals(tag)) {
          return new UiShopPriceParityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_shop_price_parity_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_UISHOWMEMBERSITEMS: {
        if ("layout/ui_show_members_items_0".equals(tag)) {
          return new UiShowMembersItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_show_members_items is invalid. Received: " + tag);
      }
      case  LAYOUT_UISIGNAGE: {
        if ("layout/ui_signage_0".equals(tag)) {
          return new UiSignageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_signage is invalid. Received: " + tag);
      }
      case  LAYOUT_UISIGNAGELEFT: {
        if ("layout/ui_signage_left_0".equals(tag)) {
          return new UiSignageLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_signage_left is invalid. Received: " + tag);
      }
      case  LAYOUT_UISIGNAGEMAIN: {
        if ("layout/ui_signage_main_0".equals(tag)) {
          return new UiSignageMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_signage_main is invalid. Received: " + tag);
      }
      case  LAYOUT_UISTATISTICSLIST: {
        if ("layout/ui_statistics_list_0".equals(tag)) {
          return new UiStatisticsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_statistics_list is invalid. Received: " + tag);
      }
      case  LAYOUT_UISUPPLIERINFO: {
        if ("layout/ui_supplier_info_0".equals(tag)) {
          return new UiSupplierInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_supplier_info is invalid. Received: " + tag);
      }
      case  LAYOUT_UITECHNOLOGYPRICEPARITYDETAIL: {
        if ("layout/ui_technology_price_parity_detail_0".equals(tag)) {
          return new UiTechnologyPriceParityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_technology_price_parity_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_UITICKLING: {
        if ("layout/ui_tickling_0".equals(tag)) {
          return new UiTicklingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_tickling is invalid. Received: " + tag);
      }
      case  LAYOUT_UIUSEMONEY: {
        if ("layout/ui_use_money_0".equals(tag)) {
          return new UiUseMoneyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_use_money is invalid. Received: " + tag);
      }
      case  LAYOUT_UIUSERINFO: {
        if ("layout/ui_user_info_0".equals(tag)) {
          return new UiUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_UIVIDEO: {
        if ("layout/ui_video_0".equals(tag)) {
          return new UiVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_video is invalid. Received: " + tag);
      }
      case  LAYOUT_UIVIPFILTER: {
        if ("layout/ui_vip_filter_0".equals(tag)) {
          return new UiVipFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_vip_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_UIVIPRETURNVISIT: {
        if ("layout/ui_vip_return_visit_0".equals(tag)) {
          return new UiVipReturnVisitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_vip_return_visit is invalid. Received: " + tag);
      }
      case  LAYOUT_UIWITHDRAWALCHARGETABLE: {
        if ("layout/ui_withdrawal_charge_table_0".equals(tag)) {
          return new UiWithdrawalChargeTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_withdrawal_charge_table is invalid. Received: " + tag);
      }
      case  LAYOUT_UIWORKORDERDETAIL: {
        if ("layout/ui_work_order_detail_0".equals(tag)) {
          return new UiWorkOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_work_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_UIWORKORDERDETAIL2: {
        if ("layout/ui_work_order_detail2_0".equals(tag)) {
          return new UiWorkOrderDetail2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_work_order_detail2 is invalid. Received: " + tag);
      }
      case  LAYOUT_UIWORKORDERDETAIL3: {
        if ("layout/ui_work_order_detail3_0".equals(tag)) {
          return new UiWorkOrderDetail3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_work_order_detail3 is invalid. Received: " + tag);
      }
      case  LAYOUT_UIWORKORDERTAB: {
        if ("layout/ui_work_order_tab_0".equals(tag)) {
          return new UiWorkOrderTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_work_order_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_UIWORKSPACECOMPLETESHEET: {
        if ("layout/ui_work_space_complete_sheet_0".equals(tag)) {
          return new UiWorkSpaceCompleteSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_work_space_complete_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_USEREXTRAWORK: {
        if ("layout/user_extra_work_0".equals(tag)) {
          return new UserExtraWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_extra_work is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBUTTON: {
        if ("layout/view_button_0".equals(tag)) {
          return new ViewButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_button is invalid. Received: " + tag);
      }
      case  LAYOUT_WORKACTIONS: {
        if ("layout/work_actions_0".equals(tag)) {
          return new WorkActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_actions is invalid. Received: " + tag);
      }
      case  LAYOUT_WORKCONTENTUI: {
        if ("layout/work_content_ui_0".equals(tag)) {
          return new WorkContentUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_content_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_WORKNORMALAPPROVALUI: {
        if ("layout/work_normal_approval_ui_0".equals(tag)) {
          return new WorkNormalApprovalUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_normal_approval_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_WORKREPLYTOMEITEM: {
        if ("layout/work_reply_to_me_item_0".equals(tag)) {
          return new WorkReplyToMeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_reply_to_me_item is invalid. Received: " + tag);
      }
    }
    // Reached when an internal id in 201 to 250 has no case above.
    return null;
  }

  /**
   * Block 5 covers internal ids 251 to 300. Only 251 is assigned, so every other id in this range
   * returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_WORKREPLYUI: {
        if ("layout/work_reply_ui_0".equals(tag)) {
          return new WorkReplyUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_reply_ui is invalid. Received: " + tag);
      }
    }
    // Reached for ids in this block that have no case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. Internal ids therefore start at 1,
    // and a result of 0 means the layout id is not one this mapper knows, which leads to a null
    // return below.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the root view's tag is read. It must name the same layout as layoutId, or the lookup
      // method throws.
      Object tag = view.getTag();
      // The tag is checked before dispatch. A view with no tag raises a RuntimeException here and
      // never reaches the per-layout IllegalArgumentException.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each lookup method covers a block of 50 internal ids.
      switch ((internalId - 1) / 50) {
        // Worked example: internal id 201 gives (201 - 1) / 50 = 4, so internalGetViewDataBinding4
        // handles it. Id 250 gives 249 / 50 = 4, and id 251 gives 250 / 50 = 5. Subtracting 1
        // first keeps id 50 in block 0 together with id 1, so each block runs from 50k+1 to
        // 50k+50. Any new internal id must get its case in the method that matches its block, or
        // it will fall through to null.
        case  0:
          return internalGetViewDataBinding0(component, view, internalId, tag);
        case  1:
          return internalGetViewDataBinding1(component, view, internalId, tag);
        case  2:
          return internalGetViewDataBinding2(component, view, internalId, tag);
        case  3:
          return internalGetViewDataBinding3(component, view, internalId, tag);
        case  4:
          return internalGetViewDataBinding4(component, view, internalId, tag);
        case  5:
          return internalGetViewDataBinding5(component, view, internalId, tag);
      }
    }
    // A layout id this mapper does not know produces null, not an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup takes place, so views[0] always exists
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is examined. A known layout whose first view has no tag throws,
      // and the other views in the array are not inspected.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // With a non-null first tag, or with a layout id this mapper does not know, the method returns
    // null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The early return keeps a null tag away from the HashMap, because HashMap accepts null as a
    // key. Callers get 0 for a null tag and for an unknown tag alike, so the two cases cannot be
    // told apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null from the map. Checking for it first avoids unboxing null, which
    // would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The lookup result is returned unchanged, with no default value for an unknown id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so callers do not share one list or one dependency
    // mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder for the tag-to-layout-id map that getLayoutId reads. The map lives here rather
   * than as a field of the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 251 matches the size of INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(251);
  }
}
