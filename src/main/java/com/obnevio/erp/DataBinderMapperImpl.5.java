package com.obnevio.erp;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obnevio.erp.databinding.UiChatShowMembersBindingImpl;
import com.obnevio.erp.databinding.UiCheckDetailBindingImpl;
import com.obnevio.erp.databinding.UiCloseShopSuppliesTableBindingImpl;
import com.obnevio.erp.databinding.UiCloseShopTableBindingImpl;
import com.obnevio.erp.databinding.UiClothesPriceParityDetailBindingImpl;
import com.obnevio.erp.databinding.UiClothesScrapApprovalBindingImpl;
import com.obnevio.erp.databinding.UiClothesScrapBindingImpl;
import com.obnevio.erp.databinding.UiClothesScrapContentBindingImpl;
import com.obnevio.erp.databinding.UiClothesScrapTableBindingImpl;
import com.obnevio.erp.databinding.UiClothesShowBindingImpl;
import com.obnevio.erp.databinding.UiClothesTableBindingImpl;
import com.obnevio.erp.databinding.UiCommonTableApproveBindingImpl;
import com.obnevio.erp.databinding.UiContactBindingImpl;
import com.obnevio.erp.databinding.UiContactListBindingImpl;
import com.obnevio.erp.databinding.UiCutPiecesScrapApprovalBindingImpl;
import com.obnevio.erp.databinding.UiCutPiecesScrapBindingImpl;
import com.obnevio.erp.databinding.UiDebitBindingImpl;
import com.obnevio.erp.databinding.UiDecorationAgreementTableBindingImpl;
import com.obnevio.erp.databinding.UiDecorationCheckTableBindingImpl;
import com.obnevio.erp.databinding.UiDecorationPriceTableBindingImpl;
import com.obnevio.erp.databinding.UiDesignBindingImpl;
import com.obnevio.erp.databinding.UiDianShuDanBindingImpl;
import com.obnevio.erp.databinding.UiDisplayBindingImpl;
import com.obnevio.erp.databinding.UiDocumentSignAddBindingImpl;
import com.obnevio.erp.databinding.UiDocumentSignDetailBindingImpl;
import com.obnevio.erp.databinding.UiEntrustBindingImpl;
import com.obnevio.erp.databinding.UiEntrustContentBindingImpl;
import com.obnevio.erp.databinding.UiEntrustDetailBindingImpl;
import com.obnevio.erp.databinding.UiEntrustItemBindingImpl;
import com.obnevio.erp.databinding.UiExamTestBindingImpl;
import com.obnevio.erp.databinding.UiExpenseApplyNewAmibaBindingImpl;
import com.obnevio.erp.databinding.UiExpenseApplyNewShixiangBindingImpl;
import com.obnevio.erp.databinding.UiExpenseApplyNewType3BindingImpl;
import com.obnevio.erp.databinding.UiExtraConversationBindingImpl;
import com.obnevio.erp.databinding.UiFabricBindingImpl;
import com.obnevio.erp.databinding.UiFabricScrapSheetBindingImpl;
import com.obnevio.erp.databinding.UiFabricUpdateValueBindingImpl;
import com.obnevio.erp.databinding.UiFilterBindingImpl;
import com.obnevio.erp.databinding.UiGoodDetailBindingImpl;
import com.obnevio.erp.databinding.UiGoodUseRefundSheetBindingImpl;
import com.obnevio.erp.databinding.UiLayoutBindingImpl;
import com.obnevio.erp.databinding.UiLeaseContractTableBindingImpl;
import com.obnevio.erp.databinding.UiLeaveApplyBindingImpl;
import com.obnevio.erp.databinding.UiLendMoneyContentBindingImpl;
import com.obnevio.erp.databinding.UiLexScanBaseFragmentBindingImpl;
import com.obnevio.erp.databinding.UiListWhiteBindingImpl;
import com.obnevio.erp.databinding.UiMainBindingImpl;
import com.obnevio.erp.databinding.UiMessageListBindingImpl;
import com.obnevio.erp.databinding.UiMessgeDetailBindingImpl;
import com.obnevio.erp.databinding.UiMyQrcodeBindingImpl;

/**
 * Mapper that data binding consults to turn a layout id and its root view into the matching
 * binding class. The method shown covers ids 151 to 200 and is private, so it is reached only from
 * within this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns the generated binding for a layout, given its internal id and the tag read from the
   * inflated view. Only ids 151 to 200 produce a binding here. Every call constructs a fresh
   * binding object around the given view. Nothing is cached or looked up, so calling twice for the
   * same view gives two separate bindings.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case ties three values together: the id, the tag string, and the binding class. The
    // names run in alphabetical order as the ids climb by one. For example, 163 is ui_contact and
    // 164 is ui_contact_list. If any of the three is edited alone, that id either builds the wrong
    // class or always throws. So a change to one value must be made to all three.
    switch(internalId) {
      case  151: {
        // The literal is the receiver of equals, so a null tag yields false and reaches the throw
        // below instead of raising NullPointerException. The match is exact and case-sensitive,
        // including the "layout/" prefix and the "_0" suffix. A tag that differs only in those
        // parts is still rejected.
        if ("layout/ui_chat_show_members_0".equals(tag)) {
          // The component passed in is handed straight to the binding constructor without checks.
          // Whatever the caller supplies, including null, reaches the binding unchanged.
          return new UiChatShowMembersBindingImpl(component, view);
        }
        // The message echoes the received tag, which prints as "null" when no tag was set. This
        // shows whether the view had no tag or had a tag for another layout under the same id.
        throw new IllegalArgumentException("The tag for ui_chat_show_members is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/ui_check_detail_0".equals(tag)) {
          return new UiCheckDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_check_detail is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/ui_close_shop_supplies_table_0".equals(tag)) {
          return new UiCloseShopSuppliesTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_close_shop_supplies_table is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/ui_close_shop_table_0".equals(tag)) {
          return new UiCloseShopTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_close_shop_table is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/ui_clothes_price_parity_detail_0".equals(tag)) {
          return new UiClothesPriceParityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_clothes_price_parity_detail is invalid. Received: " + tag);
      }
      case  156: {
        // "layout/ui_clothes_scrap_0" is a prefix of no other tag here only up to the "_0" suffix.
        // Because equals compares the whole string, ui_clothes_scrap and ui_clothes_scrap_approval
        // (157) cannot be confused. A prefix or startsWith check here would make id 156 accept the
        // wrong tags.
        if ("layout/ui_clothes_scrap_0".equals(tag)) {
          return new UiClothesScrapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_clothes_scrap is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/ui_clothes_scrap_approval_0".equals(tag)) {
          return new UiClothesScrapApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_clothes_scrap_approval is invalid. Received: " + tag);
      }
      case  158: {
        if ("layout/ui_clothes_scrap_content_0".equals(tag)) {
          return new UiClothesScrapContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_clothes_scrap_content is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/ui_clothes_scrap_table_0".equals(tag)) {
          return new UiClothesScrapTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_clothes_scrap_table is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/ui_clothes_show_0".equals(tag)) {
          return new UiClothesShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_clothes_show is invalid. Received: " + tag);
      }
      case  161: {
        if ("layout/ui_clothes_table_0".equals(tag)) {
          return new UiClothesTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_clothes_table is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/ui_common_table_approve_0".equals(tag)) {
          return new UiCommonTableApproveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_common_table_approve is invalid. Received: " + tag);
      }
      case  163: {
        if ("layout/ui_contact_0".equals(tag)) {
          return new UiContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_contact is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/ui_contact_list_0".equals(tag)) {
          return new UiContactListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_contact_list is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/ui_cut_pieces_scrap_0".equals(tag)) {
          return new UiCutPiecesScrapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_cut_pieces_scrap is invalid. Received: " + tag);
      }
      case  166: {
        if ("layout/ui_cut_pieces_scrap_approval_0".equals(tag)) {
          return new UiCutPiecesScrapApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_cut_pieces_scrap_approval is invalid. Received: " + tag);
      }
      case  167: {
        if ("layout/ui_debit_0".equals(tag)) {
          return new UiDebitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_debit is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/ui_decoration_agreement_table_0".equals(tag)) {
          return new UiDecorationAgreementTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_decoration_agreement_table is invalid. Received: " + tag);
      }
      case  169: {
        if ("layout/ui_decoration_check_table_0".equals(tag)) {
          return new UiDecorationCheckTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_decoration_check_table is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/ui_decoration_price_table_0".equals(tag)) {
          return new UiDecorationPriceTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_decoration_price_table is invalid. Received: " + tag);
      }
      case  171: {
        if ("layout/ui_design_0".equals(tag)) {
          return new UiDesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_design is invalid. Received: " + tag);
      }
      case  172: {
        if ("layout/ui_dian_shu_dan_0".equals(tag)) {
          return new UiDianShuDanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_dian_shu_dan is invalid. Received: " + tag);
      }
      case  173: {
        if ("layout/ui_display_0".equals(tag)) {
          return new UiDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_display is invalid. Received: " + tag);
      }
      case  174: {
        if ("layout/ui_document_sign_add_0".equals(tag)) {
          return new UiDocumentSignAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_document_sign_add is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/ui_document_sign_detail_0".equals(tag)) {
          return new UiDocumentSignDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_document_sign_detail is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/ui_entrust_0".equals(tag)) {
          return new UiEntrustBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_entrust is invalid. Received: " + tag);
      }
      case  177: {
        if ("layout/ui_entrust_content_0".equals(tag)) {
          return new UiEntrustContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_entrust_content is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout/ui_entrust_detail_0".equals(tag)) {
          return new UiEntrustDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_entrust_detail is invalid. Received: " + tag);
      }
      case  179: {
        if ("layout/ui_entrust_item_0".equals(tag)) {
          return new UiEntrustItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_entrust_item is invalid. Received: " + tag);
      }
      case  180: {
        if ("layout/ui_exam_test_0".equals(tag)) {
          return new UiExamTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_exam_test is invalid. Received: " + tag);
      }
      case  181: {
        if ("layout/ui_expense_apply_new_amiba_0".equals(tag)) {
          return new UiExpenseApplyNewAmibaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_expense_apply_new_amiba is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout/ui_expense_apply_new_shixiang_0".equals(tag)) {
          return new UiExpenseApplyNewShixiangBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_expense_apply_new_shixiang is invalid. Received: " + tag);
      }
      case  183: {
        if ("layout/ui_expense_apply_new_type3_0".equals(tag)) {
          return new UiExpenseApplyNewType3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_expense_apply_new_type3 is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/ui_extra_conversation_0".equals(tag)) {
          return new UiExtraConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_extra_conversation is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/ui_fabric_0".equals(tag)) {
          return new UiFabricBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_fabric is invalid. Received: " + tag);
      }
      case  186: {
        if ("layout/ui_fabric_scrap_sheet_0".equals(tag)) {
          return new UiFabricScrapSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_fabric_scrap_sheet is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/ui_fabric_update_value_0".equals(tag)) {
          return new UiFabricUpdateValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_fabric_update_value is invalid. Received: " + tag);
      }
      case  188: {
        if ("layout/ui_filter_0".equals(tag)) {
          return new UiFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_filter is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/ui_good_detail_0".equals(tag)) {
          return new UiGoodDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_good_detail is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/ui_good_use_refund_sheet_0".equals(tag)) {
          return new UiGoodUseRefundSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_good_use_refund_sheet is invalid. Received: " + tag);
      }
      case  191: {
        // This tag is compared the same way as all the others. The generic-looking name ui_layout
        // gets no special handling and maps only to id 191.
        if ("layout/ui_layout_0".equals(tag)) {
          return new UiLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_layout is invalid. Received: " + tag);
      }
      case  192: {
        if ("layout/ui_lease_contract_table_0".equals(tag)) {
          return new UiLeaseContractTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_lease_contract_table is invalid. Received: " + tag);
      }
      case  193: {
        if ("layout/ui_leave_apply_0".equals(tag)) {
          return new UiLeaveApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_leave_apply is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/ui_lend_money_content_0".equals(tag)) {
          return new UiLendMoneyContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_lend_money_content is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/ui_lex_scan_base_fragment_0".equals(tag)) {
          return new UiLexScanBaseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_lex_scan_base_fragment is invalid. Received: " + tag);
      }
      case  196: {
        if ("layout/ui_list_white_0".equals(tag)) {
          return new UiListWhiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_list_white is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/ui_main_0".equals(tag)) {
          return new UiMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_main is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/ui_message_list_0".equals(tag)) {
          return new UiMessageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_message_list is invalid. Received: " + tag);
      }
      case  199: {
        // The tag, the error text and the class name all spell "messge" this way. Matching is by
        // exact string, so the spelling must stay identical across the tag string and whatever
        // produces the view's tag. Otherwise every lookup for id 199 throws.
        if ("layout/ui_messge_detail_0".equals(tag)) {
          return new UiMessgeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_messge_detail is invalid. Received: " + tag);
      }
      // Id 200 is the highest handled here. A new id above it falls to the null return at the end,
      // not to an exception, unless a case is added.
      case  200: {
        if ("layout/ui_my_qrcode_0".equals(tag)) {
          return new UiMyQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_my_qrcode is invalid. Received: " + tag);
      }
    }
    // Any id outside 151 to 200 falls through the switch and ends here. Null means "no binding for
    // this id in this method", which differs from a known id with the wrong tag: that case throws.
    // Callers must check for null before using the result.
    return null;
  }

}
