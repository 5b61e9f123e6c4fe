package com.obnevio.erp;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.databinding.AppbarBindingImpl;
import com.obnevio.erp.databinding.DeletableHeadItem2BindingImpl;
import com.obnevio.erp.databinding.DeletableHeadItemBindingImpl;
import com.obnevio.erp.databinding.DeletablePicItemBindingImpl;
import com.obnevio.erp.databinding.DialogDateBindingImpl;
import com.obnevio.erp.databinding.DialogDecorationCompanyBindingImpl;
import com.obnevio.erp.databinding.DialogSearchScoringBindingImpl;
import com.obnevio.erp.databinding.DialogSearchWorkBindingImpl;
import com.obnevio.erp.databinding.DialogStylePlateSearchBindingImpl;
import com.obnevio.erp.databinding.DialogStyleSearchBindingImpl;
import com.obnevio.erp.databinding.DialogSupplierBindingImpl;
import com.obnevio.erp.databinding.DialogTimeBindingImpl;
import com.obnevio.erp.databinding.DocViewerUiBindingImpl;
import com.obnevio.erp.databinding.EntrustItemSimpleBindingImpl;
import com.obnevio.erp.databinding.ExamAnswerQuestionBindingImpl;
import com.obnevio.erp.databinding.ExamInputItemBindingImpl;
import com.obnevio.erp.databinding.ExamMultiItemBindingImpl;
import com.obnevio.erp.databinding.ExamScoreItemBindingImpl;
import com.obnevio.erp.databinding.ExamSingleChooseItemBindingImpl;
import com.obnevio.erp.databinding.ExamSingleItemBindingImpl;
import com.obnevio.erp.databinding.ExamTrueOrFalseItemBindingImpl;
import com.obnevio.erp.databinding.FragmentMaterialBindingImpl;
import com.obnevio.erp.databinding.ImageListItemBindingImpl;
import com.obnevio.erp.databinding.ItemAddBindingImpl;
import com.obnevio.erp.databinding.ItemAddressListBindingImpl;
import com.obnevio.erp.databinding.ItemAdjustScrapBindingImpl;
import com.obnevio.erp.databinding.ItemAdjustScrapItemBindingImpl;
import com.obnevio.erp.databinding.ItemApproveBindingImpl;
import com.obnevio.erp.databinding.ItemApproveSignUserBindingImpl;
import com.obnevio.erp.databinding.ItemBaseShopBindingImpl;
import com.obnevio.erp.databinding.ItemBtDeviceInfoBindingImpl;
import com.obnevio.erp.databinding.ItemButtonBindingImpl;
import com.obnevio.erp.databinding.ItemChangMyJobBindingImpl;
import com.obnevio.erp.databinding.ItemCheckListChildBindingImpl;
import com.obnevio.erp.databinding.ItemCheckListParentBindingImpl;
import com.obnevio.erp.databinding.ItemContactBindingImpl;
import com.obnevio.erp.databinding.ItemDecorationCompanyBindingImpl;
import com.obnevio.erp.databinding.ItemDianShuRecordBindingImpl;
import com.obnevio.erp.databinding.ItemDigestRelatedInputBindingImpl;
import com.obnevio.erp.databinding.ItemDisplayDetailHeaderBindingImpl;
import com.obnevio.erp.databinding.ItemDisplayDetailPicBindingImpl;
import com.obnevio.erp.databinding.ItemDisplayInfoBindingImpl;
import com.obnevio.erp.databinding.ItemDocBindingImpl;
import com.obnevio.erp.databinding.ItemDocumentSignBindingImpl;
import com.obnevio.erp.databinding.ItemExpenseApplyAddBindingImpl;
import com.obnevio.erp.databinding.ItemExtraWorkBindingImpl;
import com.obnevio.erp.databinding.ItemFabricBindingImpl;
import com.obnevio.erp.databinding.ItemFileNameBindingImpl;
import com.obnevio.erp.databinding.ItemGridViewSketchBindingImpl;
import com.obnevio.erp.databinding.ItemGuidTrainBindingImpl;

/**
 * Resolves an internal layout id and a view's tag to the matching generated binding. The lookup is
 * a fixed table spread over switch cases, so adding a layout means adding a case whose tag, class
 * and message all agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps internal layout ids 1..50 to their binding, validating the view's tag first.
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns a new binding or throws, so none falls through into the next case
    // even though no case has a break. A new path that neither returns nor throws would run
    // straight into the next case's tag check and could raise that layout's error instead.
    switch(internalId) {
      // Each case pairs one id with one tag string, one binding class and one layout name in its
      // error text, and all four must name the same layout. Here id 1 must come with
      // "layout/appbar_0". The view reaches AppbarBindingImpl only after that check, so a binding
      // is never built over a view whose tag names another layout.
      case  1: {
        // The literal is the receiver of equals, so a null tag compares false instead of throwing
        // NullPointerException. It then reaches the throw below, and the message reads "Received:
        // null". The match is exact and case-sensitive, so a tag naming the same layout with any
        // suffix other than "_0" is rejected too.
        if ("layout/appbar_0".equals(tag)) {
          // The component and view are passed to the constructor unchanged. A new binding object
          // is created on every successful call, so two calls for the same view yield two separate
          // bindings.
          return new AppbarBindingImpl(component, view);
        }
        // The message names the layout without the "layout/" prefix and "_0" suffix, then appends
        // the tag as received. A mismatch therefore shows both the expected layout and the actual
        // tag. IllegalArgumentException is unchecked, so it propagates to whoever asked for the
        // binding unless that caller catches it.
        throw new IllegalArgumentException("The tag for appbar is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/deletable_head_item_0".equals(tag)) {
          return new DeletableHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deletable_head_item is invalid. Received: " + tag);
      }
      // Case numbers follow the layout names in ascending sorted order, not the binding class
      // names. Here deletable_head_item is 2 and deletable_head_item_2 is 3, while the imports
      // list DeletableHeadItem2BindingImpl first. When checking or extending the switch, pair each
      // number with its layout name.
      case  3: {
        if ("layout/deletable_head_item_2_0".equals(tag)) {
          return new DeletableHeadItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deletable_head_item_2 is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/deletable_pic_item_0".equals(tag)) {
          return new DeletablePicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deletable_pic_item is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/dialog_date_0".equals(tag)) {
          return new DialogDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/dialog_decoration_company_0".equals(tag)) {
          return new DialogDecorationCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_decoration_company is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/dialog_search_scoring_0".equals(tag)) {
          return new DialogSearchScoringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_scoring is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/dialog_search_work_0".equals(tag)) {
          return new DialogSearchWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_work is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/dialog_style_plate_search_0".equals(tag)) {
          return new DialogStylePlateSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_style_plate_search is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/dialog_style_search_0".equals(tag)) {
          return new DialogStyleSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_style_search is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/dialog_supplier_0".equals(tag)) {
          return new DialogSupplierBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_supplier is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/dialog_time_0".equals(tag)) {
          return new DialogTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_time is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/doc_viewer_ui_0".equals(tag)) {
          return new DocViewerUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doc_viewer_ui is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/entrust_item_simple_0".equals(tag)) {
          return new EntrustItemSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for entrust_item_simple is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/exam_answer_question_0".equals(tag)) {
          return new ExamAnswerQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_answer_question is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/exam_input_item_0".equals(tag)) {
          return new ExamInputItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_input_item is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/exam_multi_item_0".equals(tag)) {
          return new ExamMultiItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_multi_item is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/exam_score_item_0".equals(tag)) {
          return new ExamScoreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_score_item is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/exam_single_choose_item_0".equals(tag)) {
          return new ExamSingleChooseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_single_choose_item is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/exam_single_item_0".equals(tag)) {
          return new ExamSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_single_item is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/exam_true_or_false_item_0".equals(tag)) {
          return new ExamTrueOrFalseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_true_or_false_item is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_material_0".equals(tag)) {
          return new FragmentMaterialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_material is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/image_list_item_0".equals(tag)) {
          return new ImageListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_list_item is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/item_add_0".equals(tag)) {
          return new ItemAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/item_address_list_0".equals(tag)) {
          return new ItemAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address_list is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/item_adjust_scrap_0".equals(tag)) {
          return new ItemAdjustScrapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_adjust_scrap is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/item_adjust_scrap_item_0".equals(tag)) {
          return new ItemAdjustScrapItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_adjust_scrap_item is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/item_approve_0".equals(tag)) {
          return new ItemApproveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_approve is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/item_approve_sign_user_0".equals(tag)) {
          return new ItemApproveSignUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_approve_sign_user is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/item_base_shop_0".equals(tag)) {
          return new ItemBaseShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_base_shop is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/item_bt_device_info_0".equals(tag)) {
          return new ItemBtDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bt_device_info is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/item_button_0".equals(tag)) {
          return new ItemButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/item_chang_my_job_0".equals(tag)) {
          return new ItemChangMyJobBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chang_my_job is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/item_check_list_child_0".equals(tag)) {
          return new ItemCheckListChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_check_list_child is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/item_check_list_parent_0".equals(tag)) {
          return new ItemCheckListParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_check_list_parent is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/item_contact_0".equals(tag)) {
          return new ItemContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/item_decoration_company_0".equals(tag)) {
          return new ItemDecorationCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_decoration_company is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/item_dian_shu_record_0".equals(tag)) {
          return new ItemDianShuRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dian_shu_record is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/item_digest_related_input_0".equals(tag)) {
          return new ItemDigestRelatedInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_digest_related_input is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/item_display_detail_header_0".equals(tag)) {
          return new ItemDisplayDetailHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_display_detail_header is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/item_display_detail_pic_0".equals(tag)) {
          return new ItemDisplayDetailPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_display_detail_pic is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/item_display_info_0".equals(tag)) {
          return new ItemDisplayInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_display_info is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/item_doc_0".equals(tag)) {
          return new ItemDocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doc is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/item_document_sign_0".equals(tag)) {
          return new ItemDocumentSignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_sign is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/item_expense_apply_add_0".equals(tag)) {
          return new ItemExpenseApplyAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_expense_apply_add is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/item_extra_work_0".equals(tag)) {
          return new ItemExtraWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_extra_work is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/item_fabric_0".equals(tag)) {
          return new ItemFabricBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fabric is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/item_file_name_0".equals(tag)) {
          return new ItemFileNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_file_name is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/item_grid_view_sketch_0".equals(tag)) {
          return new ItemGridViewSketchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_view_sketch is invalid. Received: " + tag);
      }
      // 50 is the highest id handled here. Any larger id skips every case and returns null from
      // this method.
      case  50: {
        if ("layout/item_guid_train_0".equals(tag)) {
          return new ItemGuidTrainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guid_train is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is not one of 1..50, including zero and negative values; a
    // listed id always returns or throws before this point. An unknown id therefore gives the
    // caller null, not an exception, while a known id with the wrong tag throws. Callers have to
    // handle both outcomes.
    return null;
  }

}
