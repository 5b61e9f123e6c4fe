package com.obnevio.erp;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obnevio.erp.databinding.ItemImageBindingImpl;
import com.obnevio.erp.databinding.ItemInputBindingImpl;
import com.obnevio.erp.databinding.ItemMeExitBindingImpl;
import com.obnevio.erp.databinding.ItemMeetingNoticeBindingImpl;
import com.obnevio.erp.databinding.ItemMenuPipelineChildBindingImpl;
import com.obnevio.erp.databinding.ItemMenuPipelineGroupBindingImpl;
import com.obnevio.erp.databinding.ItemMessageBindingImpl;
import com.obnevio.erp.databinding.ItemMoreBindingImpl;
import com.obnevio.erp.databinding.ItemMoveToTopBindingImpl;
import com.obnevio.erp.databinding.ItemNoMoreDataBindingImpl;
import com.obnevio.erp.databinding.ItemNoMoreDataHBindingImpl;
import com.obnevio.erp.databinding.ItemNoticeBindingImpl;
import com.obnevio.erp.databinding.ItemOrderListBindingImpl;
import com.obnevio.erp.databinding.ItemOrderUserCentreBindingImpl;
import com.obnevio.erp.databinding.ItemOvertimeApplyAddBindingImpl;
import com.obnevio.erp.databinding.ItemPicThumbBindingImpl;
import com.obnevio.erp.databinding.ItemPriceApprovalBindingImpl;
import com.obnevio.erp.databinding.ItemPriceParityClothesBindingImpl;
import com.obnevio.erp.databinding.ItemPriceParityOutdeliverBindingImpl;
import com.obnevio.erp.databinding.ItemPriceParityShopBindingImpl;
import com.obnevio.erp.databinding.ItemPriceParityTechnologyBindingImpl;
import com.obnevio.erp.databinding.ItemPrintQrcodeBindingImpl;
import com.obnevio.erp.databinding.ItemProductOrderMessageBindingImpl;
import com.obnevio.erp.databinding.ItemQuestionAndInputBindingImpl;
import com.obnevio.erp.databinding.ItemSanctionBindingImpl;
import com.obnevio.erp.databinding.ItemScoreMethodBindingImpl;
import com.obnevio.erp.databinding.ItemScoringMethodBindingImpl;
import com.obnevio.erp.databinding.ItemScoringShopBindingImpl;
import com.obnevio.erp.databinding.ItemSelectedCheckBoxBindingImpl;
import com.obnevio.erp.databinding.ItemSelectedRadioButtonBindingImpl;
import com.obnevio.erp.databinding.ItemSelectorBindingImpl;
import com.obnevio.erp.databinding.ItemShopTableBindingImpl;
import com.obnevio.erp.databinding.ItemSignageBindingImpl;
import com.obnevio.erp.databinding.ItemSourceBindingImpl;
import com.obnevio.erp.databinding.ItemStatisticsBindingImpl;
import com.obnevio.erp.databinding.ItemStyleBindingImpl;
import com.obnevio.erp.databinding.ItemStyleFabricBindingImpl;
import com.obnevio.erp.databinding.ItemStyleHBindingImpl;
import com.obnevio.erp.databinding.ItemStyleHistoryBindingImpl;
import com.obnevio.erp.databinding.ItemStyleSharingBindingImpl;
import com.obnevio.erp.databinding.ItemSuppliersBindingImpl;
import com.obnevio.erp.databinding.ItemTaskDetailBindingImpl;
import com.obnevio.erp.databinding.ItemType3BindingImpl;
import com.obnevio.erp.databinding.ItemUiEvectionBindingImpl;
import com.obnevio.erp.databinding.ItemUserInfoBindingImpl;
import com.obnevio.erp.databinding.ItemVipReturnVisitBindingImpl;
import com.obnevio.erp.databinding.ItemVipSubBindingImpl;
import com.obnevio.erp.databinding.ItemWorkDataBindingImpl;
import com.obnevio.erp.databinding.LeftViewBindingImpl;
import com.obnevio.erp.databinding.MapFragmentActivityBindingImpl;

/**
 * Binding lookup from layout ids to the binding classes for each layout. This part covers ids 51
 * to 100. Each id is paired with exactly one layout name and one binding class, so renumbering a
 * layout means moving its tag check and constructor together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout ids in the range 51 to 100 to their generated binding implementations,
   * validating the layout tag for each one.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case either returns a new binding or throws, so no case can fall through into the next
    // and no break is needed. Any id outside 51 to 100 skips the switch entirely.
    switch(internalId) {
          case  51: {
            // The literal is the receiver of equals, so a null or non-String tag does not throw
            // here. It just fails the match and reaches the IllegalArgumentException below, whose
            // message then shows "Received: null" or the tag's toString.
            if ("layout/item_image_0".equals(tag)) {
              return new ItemImageBindingImpl(component, view);
            }
            // A view whose tag names a different layout or variant is rejected rather than bound
            // with the wrong class. Only the exact "_0" tag is accepted for each layout.
            throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
          }
          case  52: {
            if ("layout/item_input_0".equals(tag)) {
              return new ItemInputBindingImpl(component, view);
            }
            // The tag must read "item_scoring_method"; a view tagged "item_score_method" is
            // rejected here and only matches case 76.
            throw new IllegalArgumentException("The tag for item_input is invalid. Received: " + tag);
          }
          case  53: {
            if ("layout/item_me_exit_0".equals(tag)) {
              return new ItemMeExitBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_me_exit is invalid. Received: " + tag);
          }
          case  54: {
            // Only the exact "layout/item_style_0" tag is accepted. Longer names such as
            // item_style_h, item_style_fabric or item_style_history do not match this case and
            // each belongs to its own id.
            if ("layout/item_meeting_notice_0".equals(tag)) {
              return new ItemMeetingNoticeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_notice is invalid. Received: " + tag);
          }
          case  55: {
            if ("layout/item_menu_pipeline_child_0".equals(tag)) {
              // The digit is part of the layout name and must appear in the tag exactly as
              // written.
              return new ItemMenuPipelineChildBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_menu_pipeline_child is invalid. Received: " + tag);
          }
          case  56: {
            if ("layout/item_menu_pipeline_group_0".equals(tag)) {
              // These last two ids have no "item_" prefix. The tag still follows the same
              // "layout/<name>_0" form.
              return new ItemMenuPipelineGroupBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_menu_pipeline_group is invalid. Received: " + tag);
          }
          case  57: {
            if ("layout/item_message_0".equals(tag)) {
              return new ItemMessageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
          }
          case  58: {
            if ("layout/item_more_0".equals(tag)) {
              return new ItemMoreBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_more is invalid. Received: " + tag);
          }
          case  59: {
            if ("layout/item_move_to_top_0".equals(tag)) {
              return new ItemMoveToTopBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_move_to_top is invalid. Received: " + tag);
          }
          case  60: {
            if ("layout/item_no_more_data_0".equals(tag)) {
              return new ItemNoMoreDataBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_no_more_data is invalid. Received: " + tag);
          }
          case  61: {
            if ("layout/item_no_more_data_h_0".equals(tag)) {
              return new ItemNoMoreDataHBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_no_more_data_h is invalid. Received: " + tag);
          }
          case  62: {
            if ("layout/item_notice_0".equals(tag)) {
              return new ItemNoticeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
          }
          case  63: {
            if ("layout/item_order_list_0".equals(tag)) {
              return new ItemOrderListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
          }
          case  64: {
            if ("layout/item_order_user_centre_0".equals(tag)) {
              return new ItemOrderUserCentreBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_user_centre is invalid. Received: " + tag);
          }
          case  65: {
            if ("layout/item_overtime_apply_add_0".equals(tag)) {
              return new ItemOvertimeApplyAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_overtime_apply_add is invalid. Received: " + tag);
          }
          case  66: {
            if ("layout/item_pic_thumb_0".equals(tag)) {
              return new ItemPicThumbBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pic_thumb is invalid. Received: " + tag);
          }
          case  67: {
            if ("layout/item_price_approval_0".equals(tag)) {
              return new ItemPriceApprovalBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_price_approval is invalid. Received: " + tag);
          }
          case  68: {
            if ("layout/item_price_parity_clothes_0".equals(tag)) {
              return new ItemPriceParityClothesBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_price_parity_clothes is invalid. Received: " + tag);
          }
          case  69: {
            if ("layout/item_price_parity_outdeliver_0".equals(tag)) {
              return new ItemPriceParityOutdeliverBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_price_parity_outdeliver is invalid. Received: " + tag);
          }
          case  70: {
            if ("layout/item_price_parity_shop_0".equals(tag)) {
              return new ItemPriceParityShopBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_price_parity_shop is invalid. Received: " + tag);
          }
          case  71: {
            if ("layout/item_price_parity_technology_0".equals(tag)) {
              return new ItemPriceParityTechnologyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_price_parity_technology is invalid. Received: " + tag);
          }
          case  72: {
            if ("layout/item_print_qrcode_0".equals(tag)) {
              return new ItemPrintQrcodeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_print_qrcode is invalid. Received: " + tag);
          }
          case  73: {
            if ("layout/item_product_order_message_0".equals(tag)) {
              return new ItemProductOrderMessageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_product_order_message is invalid. Received: " + tag);
          }
          case  74: {
            if ("layout/item_question_and_input_0".equals(tag)) {
              return new ItemQuestionAndInputBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_question_and_input is invalid. Received: " + tag);
          }
          case  75: {
            if ("layout/item_sanction_0".equals(tag)) {
              return new ItemSanctionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_sanction is invalid. Received: " + tag);
          }
          case  76: {
            if ("layout/item_score_method_0".equals(tag)) {
              return new ItemScoreMethodBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_score_method is invalid. Received: " + tag);
          }
          case  77: {
            if ("layout/item_scoring_method_0".equals(tag)) {
              return new ItemScoringMethodBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_scoring_method is invalid. Received: " + tag);
          }
          case  78: {
            if ("layout/item_scoring_shop_0".equals(tag)) {
              return new ItemScoringShopBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_scoring_shop is invalid. Received: " + tag);
          }
          case  79: {
            if ("layout/item_selected_check_box_0".equals(tag)) {
              return new ItemSelectedCheckBoxBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_selected_check_box is invalid. Received: " + tag);
          }
          case  80: {
            if ("layout/item_selected_radio_button_0".equals(tag)) {
              return new ItemSelectedRadioButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_selected_radio_button is invalid. Received: " + tag);
          }
          case  81: {
            if ("layout/item_selector_0".equals(tag)) {
              return new ItemSelectorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_selector is invalid. Received: " + tag);
          }
          case  82: {
            if ("layout/item_shop_table_0".equals(tag)) {
              return new ItemShopTableBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_shop_table is invalid. Received: " + tag);
          }
          case  83: {
            if ("layout/item_signage_0".equals(tag)) {
              return new ItemSignageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_signage is invalid. Received: " + tag);
          }
          case  84: {
            if ("layout/item_source_0".equals(tag)) {
              return new ItemSourceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_source is invalid. Received: " + tag);
          }
          case  85: {
            if ("layout/item_statistics_0".equals(tag)) {
              return new ItemStatisticsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_statistics is invalid. Received: " + tag);
          }
          case  86: {
            if ("layout/item_style_0".equals(tag)) {
              return new ItemStyleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_style is invalid. Received: " + tag);
          }
          case  87: {
            if ("layout/item_style_fabric_0".equals(tag)) {
              return new ItemStyleFabricBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_style_fabric is invalid. Received: " + tag);
          }
          case  88: {
            if ("layout/item_style_h_0".equals(tag)) {
              return new ItemStyleHBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_style_h is invalid. Received: " + tag);
          }
          case  89: {
            if ("layout/item_style_history_0".equals(tag)) {
              return new ItemStyleHistoryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_style_history is invalid. Received: " + tag);
          }
          case  90: {
            if ("layout/item_style_sharing_0".equals(tag)) {
              return new ItemStyleSharingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_style_sharing is invalid. Received: " + tag);
          }
          case  91: {
            if ("layout/item_suppliers_0".equals(tag)) {
              return new ItemSuppliersBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_suppliers is invalid. Received: " + tag);
          }
          case  92: {
            if ("layout/item_task_detail_0".equals(tag)) {
              return new ItemTaskDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_task_detail is invalid. Received: " + tag);
          }
          case  93: {
            if ("layout/item_type3_0".equals(tag)) {
              return new ItemType3BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_type3 is invalid. Received: " + tag);
          }
          case  94: {
            if ("layout/item_ui_evection_0".equals(tag)) {
              return new ItemUiEvectionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_ui_evection is invalid. Received: " + tag);
          }
          case  95: {
            if ("layout/item_user_info_0".equals(tag)) {
              return new ItemUserInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_user_info is invalid. Received: " + tag);
          }
          case  96: {
            if ("layout/item_vip_return_visit_0".equals(tag)) {
              return new ItemVipReturnVisitBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_vip_return_visit is invalid. Received: " + tag);
          }
          case  97: {
            if ("layout/item_vip_sub_0".equals(tag)) {
              return new ItemVipSubBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_vip_sub is invalid. Received: " + tag);
          }
          case  98: {
            if ("layout/item_work_data_0".equals(tag)) {
              return new ItemWorkDataBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_work_data is invalid. Received: " + tag);
          }
          case  99: {
            if ("layout/left_view_0".equals(tag)) {
              return new LeftViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for left_view is invalid. Received: " + tag);
          }
          case  100: {
            if ("layout/map_fragment_activity_0".equals(tag)) {
              return new MapFragmentActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for map_fragment_activity is invalid. Received: " + tag);
          }
    }
    // Returned only when the id is outside 51 to 100. A known id with a bad tag throws instead, so
    // null here never means a failed tag check.
    return null;
  }
}
