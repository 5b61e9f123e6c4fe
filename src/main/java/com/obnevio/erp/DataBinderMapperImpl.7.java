package com.obnevio.erp;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Maps data-binding layout tags to layout resource ids for this app package. The table sits in a
 * nested holder class, so it is built the first time that class is used, not when this mapper is
 * loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /** Lookup table that maps layout tags to their layout resource ids. */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity passed here equals the number of put calls in the static block, 251. Keep the
     * two in step when a layout is added or removed. HashMap rounds the capacity up to a power of
     * two, so the table starts with 256 buckets and, at the default load factor of 0.75, a resize
     * threshold of 256 * 0.75 = 192 entries. Declaring the field final fixes only the reference;
     * the HashMap itself stays mutable and unsynchronized. Reads from several threads depend on
     * every write happening inside the static initializer, which the JVM runs once under the
     * class-initialization lock before any access to sKeys returns.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(251);

    static {
      // Each key is "layout/" + the layout file name + "_0", and its value is the matching
      // R.layout id. For example, "layout/appbar_0" gives R.layout.appbar. A tag not in this exact
      // form, or a layout not listed here, makes get return null. Keys must stay unique: a second
      // put with the same key replaces the first value and leaves the map one entry short of the
      // declared capacity. Entries are sorted by layout name. HashMap does not depend on that
      // order, but it makes a missing or repeated layout easy to spot.
      sKeys.put("layout/appbar_0", com.obnevio.erp.R.layout.appbar);
      // Only the trailing "_0" is removed to get the resource name.
      // "layout/deletable_head_item_2_0" maps to deletable_head_item_2, a different layout from
      // deletable_head_item on the line above.
      sKeys.put("layout/deletable_head_item_0", com.obnevio.erp.R.layout.deletable_head_item);
      sKeys.put("layout/deletable_head_item_2_0", com.obnevio.erp.R.layout.deletable_head_item_2);
      sKeys.put("layout/deletable_pic_item_0", com.obnevio.erp.R.layout.deletable_pic_item);
      sKeys.put("layout/dialog_date_0", com.obnevio.erp.R.layout.dialog_date);
      sKeys.put("layout/dialog_decoration_company_0", com.obnevio.erp.R.layout.dialog_decoration_company);
      sKeys.put("layout/dialog_search_scoring_0", com.obnevio.erp.R.layout.dialog_search_scoring);
      sKeys.put("layout/dialog_search_work_0", com.obnevio.erp.R.layout.dialog_search_work);
      sKeys.put("layout/dialog_style_plate_search_0", com.obnevio.erp.R.layout.dialog_style_plate_search);
      sKeys.put("layout/dialog_style_search_0", com.obnevio.erp.R.layout.dialog_style_search);
      sKeys.put("layout/dialog_supplier_0", com.obnevio.erp.R.layout.dialog_supplier);
      sKeys.put("layout/dialog_time_0", com.obnevio.erp.R.layout.dialog_time);
      sKeys.put("layout/doc_viewer_ui_0", com.obnevio.erp.R.layout.doc_viewer_ui);
      sKeys.put("layout/entrust_item_simple_0", com.obnevio.erp.R.layout.entrust_item_simple);
      sKeys.put("layout/exam_answer_question_0", com.obnevio.erp.R.layout.exam_answer_question);
      sKeys.put("layout/exam_input_item_0", com.obnevio.erp.R.layout.exam_input_item);
      sKeys.put("layout/exam_multi_item_0", com.obnevio.erp.R.layout.exam_multi_item);
      sKeys.put("layout/exam_score_item_0", com.obnevio.erp.R.layout.exam_score_item);
      sKeys.put("layout/exam_single_choose_item_0", com.obnevio.erp.R.layout.exam_single_choose_item);
      sKeys.put("layout/exam_single_item_0", com.obnevio.erp.R.layout.exam_single_item);
      sKeys.put("layout/exam_true_or_false_item_0", com.obnevio.erp.R.layout.exam_true_or_false_item);
      sKeys.put("layout/fragment_material_0", com.obnevio.erp.R.layout.fragment_material);
      sKeys.put("layout/image_list_item_0", com.obnevio.erp.R.layout.image_list_item);
      sKeys.put("layout/item_add_0", com.obnevio.erp.R.layout.item_add);
      sKeys.put("layout/item_address_list_0", com.obnevio.erp.R.layout.item_address_list);
      sKeys.put("layout/item_adjust_scrap_0", com.obnevio.erp.R.layout.item_adjust_scrap);
      sKeys.put("layout/item_adjust_scrap_item_0", com.obnevio.erp.R.layout.item_adjust_scrap_item);
      sKeys.put("layout/item_approve_0", com.obnevio.erp.R.layout.item_approve);
      sKeys.put("layout/item_approve_sign_user_0", com.obnevio.erp.R.layout.item_approve_sign_user);
      sKeys.put("layout/item_base_shop_0", com.obnevio.erp.R.layout.item_base_shop);
      sKeys.put("layout/item_bt_device_info_0", com.obnevio.erp.R.layout.item_bt_device_info);
      sKeys.put("layout/item_button_0", com.obnevio.erp.R.layout.item_button);
      sKeys.put("layout/item_chang_my_job_0", com.obnevio.erp.R.layout.item_chang_my_job);
      sKeys.put("layout/item_check_list_child_0", com.obnevio.erp.R.layout.item_check_list_child);
      sKeys.put("layout/item_check_list_parent_0", com.obnevio.erp.R.layout.item_check_list_parent);
      sKeys.put("layout/item_contact_0", com.obnevio.erp.R.layout.item_contact);
      sKeys.put("layout/item_decoration_company_0", com.obnevio.erp.R.layout.item_decoration_company);
      sKeys.put("layout/item_dian_shu_record_0", com.obnevio.erp.R.layout.item_dian_shu_record);
      sKeys.put("layout/item_digest_related_input_0", com.obnevio.erp.R.layout.item_digest_related_input);
      sKeys.put("layout/item_display_detail_header_0", com.obnevio.erp.R.layout.item_display_detail_header);
      sKeys.put("layout/item_display_detail_pic_0", com.obnevio.erp.R.layout.item_display_detail_pic);
      sKeys.put("layout/item_display_info_0", com.obnevio.erp.R.layout.item_display_info);
      sKeys.put("layout/item_doc_0", com.obnevio.erp.R.layout.item_doc);
      sKeys.put("layout/item_document_sign_0", com.obnevio.erp.R.layout.item_document_sign);
      sKeys.put("layout/item_expense_apply_add_0", com.obnevio.erp.R.layout.item_expense_apply_add);
      sKeys.put("layout/item_extra_work_0", com.obnevio.erp.R.layout.item_extra_work);
      sKeys.put("layout/item_fabric_0", com.obnevio.erp.R.layout.item_fabric);
      sKeys.put("layout/item_file_name_0", com.obnevio.erp.R.layout.item_file_name);
      sKeys.put("layout/item_grid_view_sketch_0", com.obnevio.erp.R.layout.item_grid_view_sketch);
      sKeys.put("layout/item_guid_train_0", com.obnevio.erp.R.layout.item_guid_train);
      sKeys.put("layout/item_image_0", com.obnevio.erp.R.layout.item_image);
      sKeys.put("layout/item_input_0", com.obnevio.erp.R.layout.item_input);
      sKeys.put("layout/item_me_exit_0", com.obnevio.erp.R.layout.item_me_exit);
      sKeys.put("layout/item_meeting_notice_0", com.obnevio.erp.R.layout.item_meeting_notice);
      sKeys.put("layout/item_menu_pipeline_child_0", com.obnevio.erp.R.layout.item_menu_pipeline_child);
      sKeys.put("layout/item_menu_pipeline_group_0", com.obnevio.erp.R.layout.item_menu_pipeline_group);
      sKeys.put("layout/item_message_0", com.obnevio.erp.R.layout.item_message);
      sKeys.put("layout/item_more_0", com.obnevio.erp.R.layout.item_more);
      sKeys.put("layout/item_move_to_top_0", com.obnevio.erp.R.layout.item_move_to_top);
      sKeys.put("layout/item_no_more_data_0", com.obnevio.erp.R.layout.item_no_more_data);
      sKeys.put("layout/item_no_more_data_h_0", com.obnevio.erp.R.layout.item_no_more_data_h);
      sKeys.put("layout/item_notice_0", com.obnevio.erp.R.layout.item_notice);
      sKeys.put("layout/item_order_list_0", com.obnevio.erp.R.layout.item_order_list);
      sKeys.put("layout/item_order_user_centre_0", com.obnevio.erp.R.layout.item_order_user_centre);
      sKeys.put("layout/item_overtime_apply_add_0", com.obnevio.erp.R.layout.item_overtime_apply_add);
      sKeys.put("layout/item_pic_thumb_0", com.obnevio.erp.R.layout.item_pic_thumb);
      sKeys.put("layout/item_price_approval_0", com.obnevio.erp.R.layout.item_price_approval);
      sKeys.put("layout/item_price_parity_clothes_0", com.obnevio.erp.R.layout.item_price_parity_clothes);
      sKeys.put("layout/item_price_parity_outdeliver_0", com.obnevio.erp.R.layout.item_price_parity_outdeliver);
      sKeys.put("layout/item_price_parity_shop_0", com.obnevio.erp.R.layout.item_price_parity_shop);
      sKeys.put("layout/item_price_parity_technology_0", com.obnevio.erp.R.layout.item_price_parity_technology);
      sKeys.put("layout/item_print_qrcode_0", com.obnevio.erp.R.layout.item_print_qrcode);
      sKeys.put("layout/item_product_order_message_0", com.obnevio.erp.R.layout.item_product_order_message);
      sKeys.put("layout/item_question_and_input_0", com.obnevio.erp.R.layout.item_question_and_input);
      sKeys.put("layout/item_sanction_0", com.obnevio.erp.R.layout.item_sanction);
      sKeys.put("layout/item_score_method_0", com.obnevio.erp.R.layout.item_score_method);
      sKeys.put("layout/item_scoring_method_0", com.obnevio.erp.R.layout.item_scoring_method);
      sKeys.put("layout/item_scoring_shop_0", com.obnevio.erp.R.layout.item_scoring_shop);
      sKeys.put("layout/item_selected_check_box_0", com.obnevio.erp.R.layout.item_selected_check_box);
      sKeys.put("layout/item_selected_radio_button_0", com.obnevio.erp.R.layout.item_selected_radio_button);
      sKeys.put("layout/item_selector_0", com.obnevio.erp.R.layout.item_selector);
      sKeys.put("layout/item_shop_table_0", com.obnevio.erp.R.layout.item_shop_table);
      sKeys.put("layout/item_signage_0", com.obnevio.erp.R.layout.item_signage);
      sKeys.put("layout/item_source_0", com.obnevio.erp.R.layout.item_source);
      sKeys.put("layout/item_statistics_0", com.obnevio.erp.R.layout.item_statistics);
      sKeys.put("layout/item_style_0", com.obnevio.erp.R.layout.item_style);
      sKeys.put("layout/item_style_fabric_0", com.obnevio.erp.R.layout.item_style_fabric);
      sKeys.put("layout/item_style_h_0", com.obnevio.erp.R.layout.item_style_h);
      sKeys.put("layout/item_style_history_0", com.obnevio.erp.R.layout.item_style_history);
      sKeys.put("layout/item_style_sharing_0", com.obnevio.erp.R.layout.item_style_sharing);
      sKeys.put("layout/item_suppliers_0", com.obnevio.erp.R.layout.item_suppliers);
      sKeys.put("layout/item_task_detail_0", com.obnevio.erp.R.layout.item_task_detail);
      sKeys.put("layout/item_type3_0", com.obnevio.erp.R.layout.item_type3);
      sKeys.put("layout/item_ui_evection_0", com.obnevio.erp.R.layout.item_ui_evection);
      sKeys.put("layout/item_user_info_0", com.obnevio.erp.R.layout.item_user_info);
      sKeys.put("layout/item_vip_return_visit_0", com.obnevio.erp.R.layout.item_vip_return_visit);
      sKeys.put("layout/item_vip_sub_0", com.obnevio.erp.R.layout.item_vip_sub);
      sKeys.put("layout/item_work_data_0", com.obnevio.erp.R.layout.item_work_data);
      sKeys.put("layout/left_view_0", com.obnevio.erp.R.layout.left_view);
      sKeys.put("layout/map_fragment_activity_0", com.obnevio.erp.R.layout.map_fragment_activity);
      sKeys.put("layout/new_problem_record_0", com.obnevio.erp.R.layout.new_problem_record);
      sKeys.put("layout/open_paper_item_0", com.obnevio.erp.R.layout.open_paper_item);
      sKeys.put("layout/paged_fragment_0", com.obnevio.erp.R.layout.paged_fragment);
      sKeys.put("layout/pipeline_main_ui_0", com.obnevio.erp.R.layout.pipeline_main_ui);
      sKeys.put("layout/problem_item_0", com.obnevio.erp.R.layout.problem_item);
      sKeys.put("layout/product_check_0", com.obnevio.erp.R.layout.product_check);
      sKeys.put("layout/progress_hub_0", com.obnevio.erp.R.layout.progress_hub);
      sKeys.put("layout/recycler_item_expense_amiba_0", com.obnevio.erp.R.layout.recycler_item_expense_amiba);
      sKeys.put("layout/recycler_item_expense_shixiang_0", com.obnevio.erp.R.layout.recycler_item_expense_shixiang);
      sKeys.put("layout/recycler_item_expense_type3_0", com.obnevio.erp.R.layout.recycler_item_expense_type3);
      sKeys.put("layout/right_view_0", com.obnevio.erp.R.layout.right_view);
      sKeys.put("layout/rv_pay_able_item_0", com.obnevio.erp.R.layout.rv_pay_able_item);
      sKeys.put("layout/rv_price_list_item_0", com.obnevio.erp.R.layout.rv_price_list_item);
      sKeys.put("layout/rv_supplier_list_item_0", com.obnevio.erp.R.layout.rv_supplier_list_item);
      sKeys.put("layout/rv_travel_item_0", com.obnevio.erp.R.layout.rv_travel_item);
      sKeys.put("layout/selector_0", com.obnevio.erp.R.layout.selector);
      sKeys.put("layout/shop_cm_money_ui_0", com.obnevio.erp.R.layout.shop_cm_money_ui);
      sKeys.put("layout/shop_details_0", com.obnevio.erp.R.layout.shop_details);
      sKeys.put("layout/shop_fragment_0", com.obnevio.erp.R.layout.shop_fragment);
      sKeys.put("layout/shop_table_fragment_0", com.obnevio.erp.R.layout.shop_table_fragment);
      sKeys.put("layout/signage_send_data_dialog_0", com.obnevio.erp.R.layout.signage_send_data_dialog);
      sKeys.put("layout/tab_item_0", com.obnevio.erp.R.layout.tab_item);
      // The same rule applies here: "layout/tab_item_2_0" is tab_item_2, not tab_item with a
      // suffix of "2_0".
      sKeys.put("layout/tab_item_2_0", com.obnevio.erp.R.layout.tab_item_2);
      sKeys.put("layout/tab_item_entrust_0", com.obnevio.erp.R.layout.tab_item_entrust);
      sKeys.put("layout/tab_item_pipe_line_0", com.obnevio.erp.R.layout.tab_item_pipe_line);
      sKeys.put("layout/task_list_item_0", com.obnevio.erp.R.layout.task_list_item);
      sKeys.put("layout/ui_about_0", com.obnevio.erp.R.layout.ui_about);
      sKeys.put("layout/ui_accounting_management_0", com.obnevio.erp.R.layout.ui_accounting_management);
      sKeys.put("layout/ui_add_fabric_0", com.obnevio.erp.R.layout.ui_add_fabric);
      sKeys.put("layout/ui_add_leave_approval_0", com.obnevio.erp.R.layout.ui_add_leave_approval);
      sKeys.put("layout/ui_add_method_score_0", com.obnevio.erp.R.layout.ui_add_method_score);
      sKeys.put("layout/ui_add_supplier_0", com.obnevio.erp.R.layout.ui_add_supplier);
      sKeys.put("layout/ui_adjust_rest_approval_0", com.obnevio.erp.R.layout.ui_adjust_rest_approval);
      sKeys.put("layout/ui_adjust_scrap_count_0", com.obnevio.erp.R.layout.ui_adjust_scrap_count);
      sKeys.put("layout/ui_approve_0", com.obnevio.erp.R.layout.ui_approve);
      sKeys.put("layout/ui_approve_detail_0", com.obnevio.erp.R.layout.ui_approve_detail);
      sKeys.put("layout/ui_art_work_scrap_0", com.obnevio.erp.R.layout.ui_art_work_scrap);
      sKeys.put("layout/ui_art_work_scrap_approval_0", com.obnevio.erp.R.layout.ui_art_work_scrap_approval);
      sKeys.put("layout/ui_award_ticket_0", com.obnevio.erp.R.layout.ui_award_ticket);
      sKeys.put("layout/ui_bar_code_scan_0", com.obnevio.erp.R.layout.ui_bar_code_scan);
      sKeys.put("layout/ui_base_fragment_0", com.obnevio.erp.R.layout.ui_base_fragment);
      sKeys.put("layout/ui_base_map_0", com.obnevio.erp.R.layout.ui_base_map);
      sKeys.put("layout/ui_base_shop_0", com.obnevio.erp.R.layout.ui_base_shop);
      sKeys.put("layout/ui_bom_0", com.obnevio.erp.R.layout.ui_bom);
      sKeys.put("layout/ui_bu_huo_dan_0", com.obnevio.erp.R.layout.ui_bu_huo_dan);
      sKeys.put("layout/ui_business_travel_approval_0", com.obnevio.erp.R.layout.ui_business_travel_approval);
      sKeys.put("layout/ui_business_travel_approve_0", com.obnevio.erp.R.layout.ui_business_travel_approve);
      sKeys.put("layout/ui_canteen_main_0", com.obnevio.erp.R.layout.ui_canteen_main);
      sKeys.put("layout/ui_change_price_0", com.obnevio.erp.R.layout.ui_change_price);
      sKeys.put("layout/ui_change_value_0", com.obnevio.erp.R.layout.ui_change_value);
      sKeys.put("layout/ui_chat_show_members_0", com.obnevio.erp.R.layout.ui_chat_show_members);
      sKeys.put("layout/ui_check_detail_0", com.obnevio.erp.R.layout.ui_check_detail);
      sKeys.put("layout/ui_close_shop_supplies_table_0", com.obnevio.erp.R.layout.ui_close_shop_supplies_table);
      sKeys.put("layout/ui_close_shop_table_0", com.obnevio.erp.R.layout.ui_close_shop_table);
      sKeys.put("layout/ui_clothes_price_parity_detail_0", com.obnevio.erp.R.layout.ui_clothes_price_parity_detail);
      sKeys.put("layout/ui_clothes_scrap_0", com.obnevio.erp.R.layout.ui_clothes_scrap);
      sKeys.put("layout/ui_clothes_scrap_approval_0", com.obnevio.erp.R.layout.ui_clothes_scrap_approval);
      sKeys.put("layout/ui_clothes_scrap_content_0", com.obnevio.erp.R.layout.ui_clothes_scrap_content);
      sKeys.put("layout/ui_clothes_scrap_table_0", com.obnevio.erp.R.layout.ui_clothes_scrap_table);
      sKeys.put("layout/ui_clothes_show_0", com.obnevio.erp.R.layout.ui_clothes_show);
      sKeys.put("layout/ui_clothes_table_0", com.obnevio.erp.R.layout.ui_clothes_table);
      sKeys.put("layout/ui_common_table_approve_0", com.obnevio.erp.R.layout.ui_common_table_approve);
      sKeys.put("layout/ui_contact_0", com.obnevio.erp.R.layout.ui_contact);
      sKeys.put("layout/ui_contact_list_0", com.obnevio.erp.R.layout.ui_contact_list);
      sKeys.put("layout/ui_cut_pieces_scrap_0", com.obnevio.erp.R.layout.ui_cut_pieces_scrap);
      sKeys.put("layout/ui_cut_pieces_scrap_approval_0", com.obnevio.erp.R.layout.ui_cut_pieces_scrap_approval);
      sKeys.put("layout/ui_debit_0", com.obnevio.erp.R.layout.ui_debit);
      sKeys.put("layout/ui_decoration_agreement_table_0", com.obnevio.erp.R.layout.ui_decoration_agreement_table);
      sKeys.put("layout/ui_decoration_check_table_0", com.obnevio.erp.R.layout.ui_decoration_check_table);
      sKeys.put("layout/ui_decoration_price_table_0", com.obnevio.erp.R.layout.ui_decoration_price_table);
      sKeys.put("layout/ui_design_0", com.obnevio.erp.R.layout.ui_design);
      sKeys.put("layout/ui_dian_shu_dan_0", com.obnevio.erp.R.layout.ui_dian_shu_dan);
      sKeys.put("layout/ui_display_0", com.obnevio.erp.R.layout.ui_display);
      sKeys.put("layout/ui_document_sign_add_0", com.obnevio.erp.R.layout.ui_document_sign_add);
      sKeys.put("layout/ui_document_sign_detail_0", com.obnevio.erp.R.layout.ui_document_sign_detail);
      sKeys.put("layout/ui_entrust_0", com.obnevio.erp.R.layout.ui_entrust);
      sKeys.put("layout/ui_entrust_content_0", com.obnevio.erp.R.layout.ui_entrust_content);
      sKeys.put("layout/ui_entrust_detail_0", com.obnevio.erp.R.layout.ui_entrust_detail);
      sKeys.put("layout/ui_entrust_item_0", com.obnevio.erp.R.layout.ui_entrust_item);
      sKeys.put("layout/ui_exam_test_0", com.obnevio.erp.R.layout.ui_exam_test);
      sKeys.put("layout/ui_expense_apply_new_amiba_0", com.obnevio.erp.R.layout.ui_expense_apply_new_amiba);
      sKeys.put("layout/ui_expense_apply_new_shixiang_0", com.obnevio.erp.R.layout.ui_expense_apply_new_shixiang);
      sKeys.put("layout/ui_expense_apply_new_type3_0", com.obnevio.erp.R.layout.ui_expense_apply_new_type3);
      sKeys.put("layout/ui_extra_conversation_0", com.obnevio.erp.R.layout.ui_extra_conversation);
      sKeys.put("layout/ui_fabric_0", com.obnevio.erp.R.layout.ui_fabric);
      sKeys.put("layout/ui_fabric_scrap_sheet_0", com.obnevio.erp.R.layout.ui_fabric_scrap_sheet);
      sKeys.put("layout/ui_fabric_update_value_0", com.obnevio.erp.R.layout.ui_fabric_update_value);
      sKeys.put("layout/ui_filter_0", com.obnevio.erp.R.layout.ui_filter);
      sKeys.put("layout/ui_good_detail_0", com.obnevio.erp.R.layout.ui_good_detail);
      sKeys.put("layout/ui_good_use_refund_sheet_0", com.obnevio.erp.R.layout.ui_good_use_refund_sheet);
      sKeys.put("layout/ui_layout_0", com.obnevio.erp.R.layout.ui_layout);
      sKeys.put("layout/ui_lease_contract_table_0", com.obnevio.erp.R.layout.ui_lease_contract_table);
      sKeys.put("layout/ui_leave_apply_0", com.obnevio.erp.R.layout.ui_leave_apply);
      sKeys.put("layout/ui_lend_money_content_0", com.obnevio.erp.R.layout.ui_lend_money_content);
      sKeys.put("layout/ui_lex_scan_base_fragment_0", com.obnevio.erp.R.layout.ui_lex_scan_base_fragment);
      sKeys.put("layout/ui_list_white_0", com.obnevio.erp.R.layout.ui_list_white);
      sKeys.put("layout/ui_main_0", com.obnevio.erp.R.layout.ui_main);
      sKeys.put("layout/ui_message_list_0", com.obnevio.erp.R.layout.ui_message_list);
      sKeys.put("layout/ui_messge_detail_0", com.obnevio.erp.R.layout.ui_messge_detail);
      sKeys.put("layout/ui_my_qrcode_0", com.obnevio.erp.R.layout.ui_my_qrcode);
      sKeys.put("layout/ui_notice_detail_0", com.obnevio.erp.R.layout.ui_notice_detail);
      sKeys.put("layout/ui_notice_list_0", com.obnevio.erp.R.layout.ui_notice_list);
      sKeys.put("layout/ui_on_the_shelves_0", com.obnevio.erp.R.layout.ui_on_the_shelves);
      sKeys.put("layout/ui_open_shop_table_0", com.obnevio.erp.R.layout.ui_open_shop_table);
      sKeys.put("layout/ui_order_detail_0", com.obnevio.erp.R.layout.ui_order_detail);
      sKeys.put("layout/ui_order_detail_new_0", com.obnevio.erp.R.layout.ui_order_detail_new);
      sKeys.put("layout/ui_out_the_shelves_0", com.obnevio.erp.R.layout.ui_out_the_shelves);
      sKeys.put("layout/ui_outdeliver_price_parity_detail_0", com.obnevio.erp.R.layout.ui_outdeliver_price_parity_detail);
      sKeys.put("layout/ui_overtime_apply_0", com.obnevio.erp.R.layout.ui_overtime_apply);
      sKeys.put("layout/ui_pandian_0", com.obnevio.erp.R.layout.ui_pandian);
      sKeys.put("layout/ui_pandian_input_size_0", com.obnevio.erp.R.layout.ui_pandian_input_size);
      sKeys.put("layout/ui_password_0", com.obnevio.erp.R.layout.ui_password);
      sKeys.put("layout/ui_pay_able_0", com.obnevio.erp.R.layout.ui_pay_able);
      sKeys.put("layout/ui_piece_cut_receive_use_0", com.obnevio.erp.R.layout.ui_piece_cut_receive_use);
      sKeys.put("layout/ui_pipeline_main_0", com.obnevio.erp.R.layout.ui_pipeline_main);
      sKeys.put("layout/ui_price_approval_0", com.obnevio.erp.R.layout.ui_price_approval);
      sKeys.put("layout/ui_problem_record_detail_0", com.obnevio.erp.R.layout.ui_problem_record_detail);
      sKeys.put("layout/ui_prompt_0", com.obnevio.erp.R.layout.ui_prompt);
      sKeys.put("layout/ui_qrcode_print_0", com.obnevio.erp.R.layout.ui_qrcode_print);
      sKeys.put("layout/ui_refresh_table_0", com.obnevio.erp.R.layout.ui_refresh_table);
      sKeys.put("layout/ui_reset_0", com.obnevio.erp.R.layout.ui_reset);
      sKeys.put("layout/ui_scrap_approval_0", com.obnevio.erp.R.layout.ui_scrap_approval);
      sKeys.put("layout/ui_scrap_sheet_0", com.obnevio.erp.R.layout.ui_scrap_sheet);
      sKeys.put("layout/ui_send_goods_sheet_0", com.obnevio.erp.R.layout.ui_send_goods_sheet);
      sKeys.put("layout/ui_shop_price_parity_detail_0", com.obnevio.erp.R.layout.ui_shop_price_parity_detail);
      sKeys.put("layout/ui_show_members_items_0", com.obnevio.erp.R.layout.ui_show_members_items);
      sKeys.put("layout/ui_signage_0", com.obnevio.erp.R.layout.ui_signage);
      sKeys.put("layout/ui_signage_left_0", com.obnevio.erp.R.layout.ui_signage_left);
      sKeys.put("layout/ui_signage_main_0", com.obnevio.erp.R.layout.ui_signage_main);
      sKeys.put("layout/ui_statistics_list_0", com.obnevio.erp.R.layout.ui_statistics_list);
      sKeys.put("layout/ui_supplier_info_0", com.obnevio.erp.R.layout.ui_supplier_info);
      sKeys.put("layout/ui_technology_price_parity_detail_0", com.obnevio.erp.R.layout.ui_technology_price_parity_detail);
      sKeys.put("layout/ui_tickling_0", com.obnevio.erp.R.layout.ui_tickling);
      sKeys.put("layout/ui_use_money_0", com.obnevio.erp.R.layout.ui_use_money);
      sKeys.put("layout/ui_user_info_0", com.obnevio.erp.R.layout.ui_user_info);
      sKeys.put("layout/ui_video_0", com.obnevio.erp.R.layout.ui_video);
      sKeys.put("layout/ui_vip_filter_0", com.obnevio.erp.R.layout.ui_vip_filter);
      sKeys.put("layout/ui_vip_return_visit_0", com.obnevio.erp.R.layout.ui_vip_return_visit);
      sKeys.put("layout/ui_withdrawal_charge_table_0", com.obnevio.erp.R.layout.ui_withdrawal_charge_table);
      sKeys.put("layout/ui_work_order_detail_0", com.obnevio.erp.R.layout.ui_work_order_detail);
      // Digits inside the name belong to the resource name. "layout/ui_work_order_detail2_0" maps
      // to ui_work_order_detail2, so each of the three work-order detail layouts needs its own
      // key.
      sKeys.put("layout/ui_work_order_detail2_0", com.obnevio.erp.R.layout.ui_work_order_detail2);
      sKeys.put("layout/ui_work_order_detail3_0", com.obnevio.erp.R.layout.ui_work_order_detail3);
      sKeys.put("layout/ui_work_order_tab_0", com.obnevio.erp.R.layout.ui_work_order_tab);
      sKeys.put("layout/ui_work_space_complete_sheet_0", com.obnevio.erp.R.layout.ui_work_space_complete_sheet);
      sKeys.put("layout/user_extra_work_0", com.obnevio.erp.R.layout.user_extra_work);
      sKeys.put("layout/view_button_0", com.obnevio.erp.R.layout.view_button);
      sKeys.put("layout/work_actions_0", com.obnevio.erp.R.layout.work_actions);
      sKeys.put("layout/work_content_ui_0", com.obnevio.erp.R.layout.work_content_ui);
      sKeys.put("layout/work_normal_approval_ui_0", com.obnevio.erp.R.layout.work_normal_approval_ui);
      sKeys.put("layout/work_reply_to_me_item_0", com.obnevio.erp.R.layout.work_reply_to_me_item);
      sKeys.put("layout/work_reply_ui_0", com.obnevio.erp.R.layout.work_reply_ui);
    }
  }
}
