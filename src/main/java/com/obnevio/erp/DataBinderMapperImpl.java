/*
 * Turns an inflated layout's root view into the matching ViewDataBinding object for the Android
 * data binding framework. A static table converts each R.layout resource id into a dense internal
 * id from 1 to 251. getDataBinder checks that the view carries a tag, splits the internal id into
 * blocks of fifty and hands it to one of six switch methods. Each switch method compares the tag
 * with the exact expected string and either builds the binding or throws. Two nested tables answer
 * the reverse queries: tag string to layout id, and numeric binding key to property name. Every
 * table is filled once in a static initializer and only read afterwards.
 */
package com.obnevio.erp;

import android.util.SparseArray;
import android.util.SparseIntArray;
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
 * Overrides getDataBinder for a single view and for a view array, getLayoutId, convertBrIdToString
 * and collectDependencies of the androidx DataBinderMapper. For each layout, five places must
 * agree: its LAYOUT_ constant, its INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the switch method
 * whose block holds that constant, the exact tag string in that case, and the key in
 * InnerLayoutIdLookup. If a layout is missing from the first table, getDataBinder returns null. It
 * also returns null when a layout's case sits in the wrong block, because dispatch looks only at
 * the block index.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 251, with no gaps and no zero. Zero must stay unused
   * because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "not one
   * of these layouts". The dense numbering lets getDataBinder pick a switch method by arithmetic
   * alone: ids 1 to 50 go to internalGetViewDataBinding0, 51 to 100 to
   * internalGetViewDataBinding1, and so on up to 251.
   */
  private static final int LAYOUT_APPBAR = 1;

  private static final int LAYOUT_DELETABLEHEADITEM = 2;

  /**
   * The layout deletable_head_item_2 becomes DELETABLEHEADITEM2 once its underscores are dropped.
   * The constant's name is never compared anywhere; only its value 3 links the lookup table to
   * case 3 in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DELETABLEHEADITEM2 = 3;

  private static final int LAYOUT_DELETABLEPICITEM = 4;

  private static final int LAYOUT_DIALOGDATE = 5;

  private static final int LAYOUT_DIALOGDECORATIONCOMPANY = 6;

  private static final int LAYOUT_DIALOGSEARCHSCORING = 7;

  private static final int LAYOUT_DIALOGSEARCHWORK = 8;

  private static final int LAYOUT_DIALOGSTYLEPLATESEARCH = 9;

  private static final int LAYOUT_DIALOGSTYLESEARCH = 10;

  private static final int LAYOUT_DIALOGSUPPLIER = 11;

  private static final int LAYOUT_DIALOGTIME = 12;

  private static final int LAYOUT_DOCVIEWERUI = 13;

  private static final int LAYOUT_ENTRUSTITEMSIMPLE = 14;

  private static final int LAYOUT_EXAMANSWERQUESTION = 15;

  private static final int LAYOUT_EXAMINPUTITEM = 16;

  private static final int LAYOUT_EXAMMULTIITEM = 17;

  private static final int LAYOUT_EXAMSCOREITEM = 18;

  private static final int LAYOUT_EXAMSINGLECHOOSEITEM = 19;

  private static final int LAYOUT_EXAMSINGLEITEM = 20;

  private static final int LAYOUT_EXAMTRUEORFALSEITEM = 21;

  private static final int LAYOUT_FRAGMENTMATERIAL = 22;

  private static final int LAYOUT_IMAGELISTITEM = 23;

  private static final int LAYOUT_ITEMADD = 24;

  private static final int LAYOUT_ITEMADDRESSLIST = 25;

  private static final int LAYOUT_ITEMADJUSTSCRAP = 26;

  private static final int LAYOUT_ITEMADJUSTSCRAPITEM = 27;

  private static final int LAYOUT_ITEMAPPROVE = 28;

  private static final int LAYOUT_ITEMAPPROVESIGNUSER = 29;

  private static final int LAYOUT_ITEMBASESHOP = 30;

  private static final int LAYOUT_ITEMBTDEVICEINFO = 31;

  private static final int LAYOUT_ITEMBUTTON = 32;

  private static final int LAYOUT_ITEMCHANGMYJOB = 33;

  private static final int LAYOUT_ITEMCHECKLISTCHILD = 34;

  private static final int LAYOUT_ITEMCHECKLISTPARENT = 35;

  private static final int LAYOUT_ITEMCONTACT = 36;

  private static final int LAYOUT_ITEMDECORATIONCOMPANY = 37;

  private static final int LAYOUT_ITEMDIANSHURECORD = 38;

  private static final int LAYOUT_ITEMDIGESTRELATEDINPUT = 39;

  private static final int LAYOUT_ITEMDISPLAYDETAILHEADER = 40;

  private static final int LAYOUT_ITEMDISPLAYDETAILPIC = 41;

  private static final int LAYOUT_ITEMDISPLAYINFO = 42;

  private static final int LAYOUT_ITEMDOC = 43;

  private static final int LAYOUT_ITEMDOCUMENTSIGN = 44;

  private static final int LAYOUT_ITEMEXPENSEAPPLYADD = 45;

  private static final int LAYOUT_ITEMEXTRAWORK = 46;

  private static final int LAYOUT_ITEMFABRIC = 47;

  private static final int LAYOUT_ITEMFILENAME = 48;

  private static final int LAYOUT_ITEMGRIDVIEWSKETCH = 49;

  /**
   * This is the last id handled by internalGetViewDataBinding0: (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ITEMGUIDTRAIN = 50;

  /**
   * This is the first id of the second block: (51 - 1) / 50 = 1, so internalGetViewDataBinding1
   * builds it rather than internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ITEMIMAGE = 51;

  private static final int LAYOUT_ITEMINPUT = 52;

  private static final int LAYOUT_ITEMMEEXIT = 53;

  private static final int LAYOUT_ITEMMEETINGNOTICE = 54;

  private static final int LAYOUT_ITEMMENUPIPELINECHILD = 55;

  private static final int LAYOUT_ITEMMENUPIPELINEGROUP = 56;

  private static final int LAYOUT_ITEMMESSAGE = 57;

  private static final int LAYOUT_ITEMMORE = 58;

  private static final int LAYOUT_ITEMMOVETOTOP = 59;

  private static final int LAYOUT_ITEMNOMOREDATA = 60;

  private static final int LAYOUT_ITEMNOMOREDATAH = 61;

  private static final int LAYOUT_ITEMNOTICE = 62;

  private static final int LAYOUT_ITEMORDERLIST = 63;

  private static final int LAYOUT_ITEMORDERUSERCENTRE = 64;

  private static final int LAYOUT_ITEMOVERTIMEAPPLYADD = 65;

  private static final int LAYOUT_ITEMPICTHUMB = 66;

  private static final int LAYOUT_ITEMPRICEAPPROVAL = 67;

  private static final int LAYOUT_ITEMPRICEPARITYCLOTHES = 68;

  private static final int LAYOUT_ITEMPRICEPARITYOUTDELIVER = 69;

  private static final int LAYOUT_ITEMPRICEPARITYSHOP = 70;

  private static final int LAYOUT_ITEMPRICEPARITYTECHNOLOGY = 71;

  private static final int LAYOUT_ITEMPRINTQRCODE = 72;

  private static final int LAYOUT_ITEMPRODUCTORDERMESSAGE = 73;

  private static final int LAYOUT_ITEMQUESTIONANDINPUT = 74;

  private static final int LAYOUT_ITEMSANCTION = 75;

  private static final int LAYOUT_ITEMSCOREMETHOD = 76;

  private static final int LAYOUT_ITEMSCORINGMETHOD = 77;

  private static final int LAYOUT_ITEMSCORINGSHOP = 78;

  private static final int LAYOUT_ITEMSELECTEDCHECKBOX = 79;

  private static final int LAYOUT_ITEMSELECTEDRADIOBUTTON = 80;

  private static final int LAYOUT_ITEMSELECTOR = 81;

  private static final int LAYOUT_ITEMSHOPTABLE = 82;

  private static final int LAYOUT_ITEMSIGNAGE = 83;

  private static final int LAYOUT_ITEMSOURCE = 84;

  private static final int LAYOUT_ITEMSTATISTICS = 85;

  private static final int LAYOUT_ITEMSTYLE = 86;

  private static final int LAYOUT_ITEMSTYLEFABRIC = 87;

  private static final int LAYOUT_ITEMSTYLEH = 88;

  private static final int LAYOUT_ITEMSTYLEHISTORY = 89;

  private static final int LAYOUT_ITEMSTYLESHARING = 90;

  private static final int LAYOUT_ITEMSUPPLIERS = 91;

  private static final int LAYOUT_ITEMTASKDETAIL = 92;

  private static final int LAYOUT_ITEMTYPE3 = 93;

  private static final int LAYOUT_ITEMUIEVECTION = 94;

  private static final int LAYOUT_ITEMUSERINFO = 95;

  private static final int LAYOUT_ITEMVIPRETURNVISIT = 96;

  private static final int LAYOUT_ITEMVIPSUB = 97;

  private static final int LAYOUT_ITEMWORKDATA = 98;

  private static final int LAYOUT_LEFTVIEW = 99;

  /**
   * This is the last id of the second block: (100 - 1) / 50 = 1. Moving it to 101 would send it to
   * internalGetViewDataBinding2, where it has no case.
   */
  private static final int LAYOUT_MAPFRAGMENTACTIVITY = 100;

  /**
   * This is the first id of the third block: (101 - 1) / 50 = 2, handled by
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_NEWPROBLEMRECORD = 101;

  private static final int LAYOUT_OPENPAPERITEM = 102;

  private static final int LAYOUT_PAGEDFRAGMENT = 103;

  private static final int LAYOUT_PIPELINEMAINUI = 104;

  private static final int LAYOUT_PROBLEMITEM = 105;

  private static final int LAYOUT_PRODUCTCHECK = 106;

  private static final int LAYOUT_PROGRESSHUB = 107;

  private static final int LAYOUT_RECYCLERITEMEXPENSEAMIBA = 108;

  private static final int LAYOUT_RECYCLERITEMEXPENSESHIXIANG = 109;

  private static final int LAYOUT_RECYCLERITEMEXPENSETYPE3 = 110;

  private static final int LAYOUT_RIGHTVIEW = 111;

  private static final int LAYOUT_RVPAYABLEITEM = 112;

  private static final int LAYOUT_RVPRICELISTITEM = 113;

  private static final int LAYOUT_RVSUPPLIERLISTITEM = 114;

  private static final int LAYOUT_RVTRAVELITEM = 115;

  private static final int LAYOUT_SELECTOR = 116;

  private static final int LAYOUT_SHOPCMMONEYUI = 117;

  private static final int LAYOUT_SHOPDETAILS = 118;

  private static final int LAYOUT_SHOPFRAGMENT = 119;

  private static final int LAYOUT_SHOPTABLEFRAGMENT = 120;

  private static final int LAYOUT_SIGNAGESENDDATADIALOG = 121;

  private static final int LAYOUT_TABITEM = 122;

  private static final int LAYOUT_TABITEM2 = 123;

  private static final int LAYOUT_TABITEMENTRUST = 124;

  private static final int LAYOUT_TABITEMPIPELINE = 125;

  private static final int LAYOUT_TASKLISTITEM = 126;

  private static final int LAYOUT_UIABOUT = 127;

  private static final int LAYOUT_UIACCOUNTINGMANAGEMENT = 128;

  private static final int LAYOUT_UIADDFABRIC = 129;

  private static final int LAYOUT_UIADDLEAVEAPPROVAL = 130;

  private static final int LAYOUT_UIADDMETHODSCORE = 131;

  private static final int LAYOUT_UIADDSUPPLIER = 132;

  private static final int LAYOUT_UIADJUSTRESTAPPROVAL = 133;

  private static final int LAYOUT_UIADJUSTSCRAPCOUNT = 134;

  private static final int LAYOUT_UIAPPROVE = 135;

  private static final int LAYOUT_UIAPPROVEDETAIL = 136;

  private static final int LAYOUT_UIARTWORKSCRAP = 137;

  private static final int LAYOUT_UIARTWORKSCRAPAPPROVAL = 138;

  private static final int LAYOUT_UIAWARDTICKET = 139;

  private static final int LAYOUT_UIBARCODESCAN = 140;

  private static final int LAYOUT_UIBASEFRAGMENT = 141;

  private static final int LAYOUT_UIBASEMAP = 142;

  private static final int LAYOUT_UIBASESHOP = 143;

  private static final int LAYOUT_UIBOM = 144;

  private static final int LAYOUT_UIBUHUODAN = 145;

  private static final int LAYOUT_UIBUSINESSTRAVELAPPROVAL = 146;

  private static final int LAYOUT_UIBUSINESSTRAVELAPPROVE = 147;

  private static final int LAYOUT_UICANTEENMAIN = 148;

  private static final int LAYOUT_UICHANGEPRICE = 149;

  /**
   * This is the last id of the third block: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_UICHANGEVALUE = 150;

  /**
   * This is the first id of the fourth block: (151 - 1) / 50 = 3, handled by
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_UICHATSHOWMEMBERS = 151;

  private static final int LAYOUT_UICHECKDETAIL = 152;

  private static final int LAYOUT_UICLOSESHOPSUPPLIESTABLE = 153;

  private static final int LAYOUT_UICLOSESHOPTABLE = 154;

  private static final int LAYOUT_UICLOTHESPRICEPARITYDETAIL = 155;

  private static final int LAYOUT_UICLOTHESSCRAP = 156;

  private static final int LAYOUT_UICLOTHESSCRAPAPPROVAL = 157;

  private static final int LAYOUT_UICLOTHESSCRAPCONTENT = 158;

  private static final int LAYOUT_UICLOTHESSCRAPTABLE = 159;

  private static final int LAYOUT_UICLOTHESSHOW = 160;

  private static final int LAYOUT_UICLOTHESTABLE = 161;

  private static final int LAYOUT_UICOMMONTABLEAPPROVE = 162;

  private static final int LAYOUT_UICONTACT = 163;

  private static final int LAYOUT_UICONTACTLIST = 164;

  private static final int LAYOUT_UICUTPIECESSCRAP = 165;

  private static final int LAYOUT_UICUTPIECESSCRAPAPPROVAL = 166;

  private static final int LAYOUT_UIDEBIT = 167;

  private static final int LAYOUT_UIDECORATIONAGREEMENTTABLE = 168;

  private static final int LAYOUT_UIDECORATIONCHECKTABLE = 169;

  private static final int LAYOUT_UIDECORATIONPRICETABLE = 170;

  private static final int LAYOUT_UIDESIGN = 171;

  private static final int LAYOUT_UIDIANSHUDAN = 172;

  private static final int LAYOUT_UIDISPLAY = 173;

  private static final int LAYOUT_UIDOCUMENTSIGNADD = 174;

  private static final int LAYOUT_UIDOCUMENTSIGNDETAIL = 175;

  private static final int LAYOUT_UIENTRUST = 176;

  private static final int LAYOUT_UIENTRUSTCONTENT = 177;

  private static final int LAYOUT_UIENTRUSTDETAIL = 178;

  private static final int LAYOUT_UIENTRUSTITEM = 179;

  private static final int LAYOUT_UIEXAMTEST = 180;

  private static final int LAYOUT_UIEXPENSEAPPLYNEWAMIBA = 181;

  private static final int LAYOUT_UIEXPENSEAPPLYNEWSHIXIANG = 182;

  private static final int LAYOUT_UIEXPENSEAPPLYNEWTYPE3 = 183;

  private static final int LAYOUT_UIEXTRACONVERSATION = 184;

  private static final int LAYOUT_UIFABRIC = 185;

  private static final int LAYOUT_UIFABRICSCRAPSHEET = 186;

  private static final int LAYOUT_UIFABRICUPDATEVALUE = 187;

  private static final int LAYOUT_UIFILTER = 188;

  private static final int LAYOUT_UIGOODDETAIL = 189;

  private static final int LAYOUT_UIGOODUSEREFUNDSHEET = 190;

  private static final int LAYOUT_UILAYOUT = 191;

  private static final int LAYOUT_UILEASECONTRACTTABLE = 192;

  private static final int LAYOUT_UILEAVEAPPLY = 193;

  private static final int LAYOUT_UILENDMONEYCONTENT = 194;

  private static final int LAYOUT_UILEXSCANBASEFRAGMENT = 195;

  private static final int LAYOUT_UILISTWHITE = 196;

  private static final int LAYOUT_UIMAIN = 197;

  private static final int LAYOUT_UIMESSAGELIST = 198;

  private static final int LAYOUT_UIMESSGEDETAIL = 199;

  /**
   * This is the last id of the fourth block: (200 - 1) / 50 = 3.
   */
  private static final int LAYOUT_UIMYQRCODE = 200;

  /**
   * This is the first id of the fifth block: (201 - 1) / 50 = 4. From here on, the switch in
   * internalGetViewDataBinding4 uses these named constants as case labels instead of literal
   * numbers.
   */
  private static final int LAYOUT_UINOTICEDETAIL = 201;

  private static final int LAYOUT_UINOTICELIST = 202;

  private static final int LAYOUT_UIONTHESHELVES = 203;

  private static final int LAYOUT_UIOPENSHOPTABLE = 204;

  private static final int LAYOUT_UIORDERDETAIL = 205;

  private static final int LAYOUT_UIORDERDETAILNEW = 206;

  /**
   * This constant is declared before LAYOUT_UIOUTTHESHELVES but holds the larger value, 208.
   * Declaration order has no effect; only the values matter. The lookup table and
   * internalGetViewDataBinding4 both list 207 before 208, and the mapping stays correct because
   * each case label is the constant itself.
   */
  private static final int LAYOUT_UIOUTDELIVERPRICEPARITYDETAIL = 208;

  /**
   * The value 207 sits between LAYOUT_UIORDERDETAILNEW (206) and
   * LAYOUT_UIOUTDELIVERPRICEPARITYDETAIL (208), which keeps the ids gap-free even though the
   * declarations are out of numeric order.
   */
  private static final int LAYOUT_UIOUTTHESHELVES = 207;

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

  /**
   * This is the last id of the fifth block: (250 - 1) / 50 = 4.
   */
  private static final int LAYOUT_WORKREPLYTOMEITEM = 250;

  /**
   * This is the only id in the sixth block: (251 - 1) / 50 = 5, so internalGetViewDataBinding5
   * holds a single case. A new layout numbered 252 would also compute block 5 and would need its
   * case added there.
   */
  private static final int LAYOUT_WORKREPLYUI = 251;

  /**
   * The table is keyed by R.layout resource id and holds internal ids as values. Its initial
   * capacity of 251 equals the number of LAYOUT_ constants, so the 251 puts below need no extra
   * allocation. A resource id that is absent reads back as 0, and getDataBinder answers that with
   * null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(251);

  static {
    // The block runs once, during class initialization, so the table is complete before any method
    // can read it. Each put pairs the resource id the build assigned to a layout with the dense
    // internal id chosen above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.appbar, LAYOUT_APPBAR);
    // SparseIntArray keeps its keys sorted and finds them by binary search. The order of these
    // puts therefore changes only insertion work, never lookup results. If two puts used the same
    // resource id, the later one would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.deletable_head_item, LAYOUT_DELETABLEHEADITEM);
    // This entry maps deletable_head_item_2 to internal id 3. It must stay distinct from
    // deletable_head_item on the line above, which maps to 2; the two layout names differ only by
    // the "_2" suffix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.deletable_head_item_2, LAYOUT_DELETABLEHEADITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.deletable_pic_item, LAYOUT_DELETABLEPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_date, LAYOUT_DIALOGDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_decoration_company, LAYOUT_DIALOGDECORATIONCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_search_scoring, LAYOUT_DIALOGSEARCHSCORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_search_work, LAYOUT_DIALOGSEARCHWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_style_plate_search, LAYOUT_DIALOGSTYLEPLATESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_style_search, LAYOUT_DIALOGSTYLESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_supplier, LAYOUT_DIALOGSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.dialog_time, LAYOUT_DIALOGTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.doc_viewer_ui, LAYOUT_DOCVIEWERUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.entrust_item_simple, LAYOUT_ENTRUSTITEMSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.exam_answer_question, LAYOUT_EXAMANSWERQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.exam_input_item, LAYOUT_EXAMINPUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.exam_multi_item, LAYOUT_EXAMMULTIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.exam_score_item, LAYOUT_EXAMSCOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.exam_single_choose_item, LAYOUT_EXAMSINGLECHOOSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.exam_single_item, LAYOUT_EXAMSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.exam_true_or_false_item, LAYOUT_EXAMTRUEORFALSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.fragment_material, LAYOUT_FRAGMENTMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.image_list_item, LAYOUT_IMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_add, LAYOUT_ITEMADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_address_list, LAYOUT_ITEMADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_adjust_scrap, LAYOUT_ITEMADJUSTSCRAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_adjust_scrap_item, LAYOUT_ITEMADJUSTSCRAPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_approve, LAYOUT_ITEMAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_approve_sign_user, LAYOUT_ITEMAPPROVESIGNUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_base_shop, LAYOUT_ITEMBASESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_bt_device_info, LAYOUT_ITEMBTDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_button, LAYOUT_ITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_chang_my_job, LAYOUT_ITEMCHANGMYJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_check_list_child, LAYOUT_ITEMCHECKLISTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_check_list_parent, LAYOUT_ITEMCHECKLISTPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_decoration_company, LAYOUT_ITEMDECORATIONCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_dian_shu_record, LAYOUT_ITEMDIANSHURECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_digest_related_input, LAYOUT_ITEMDIGESTRELATEDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_display_detail_header, LAYOUT_ITEMDISPLAYDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_display_detail_pic, LAYOUT_ITEMDISPLAYDETAILPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_display_info, LAYOUT_ITEMDISPLAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_doc, LAYOUT_ITEMDOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_document_sign, LAYOUT_ITEMDOCUMENTSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_expense_apply_add, LAYOUT_ITEMEXPENSEAPPLYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_extra_work, LAYOUT_ITEMEXTRAWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_fabric, LAYOUT_ITEMFABRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_file_name, LAYOUT_ITEMFILENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_grid_view_sketch, LAYOUT_ITEMGRIDVIEWSKETCH);
    // This is the last entry feeding internalGetViewDataBinding0: item_guid_train maps to 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_guid_train, LAYOUT_ITEMGUIDTRAIN);
    // item_image maps to 51, the first id routed to internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_input, LAYOUT_ITEMINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_me_exit, LAYOUT_ITEMMEEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_meeting_notice, LAYOUT_ITEMMEETINGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_menu_pipeline_child, LAYOUT_ITEMMENUPIPELINECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_menu_pipeline_group, LAYOUT_ITEMMENUPIPELINEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_more, LAYOUT_ITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_move_to_top, LAYOUT_ITEMMOVETOTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_no_more_data, LAYOUT_ITEMNOMOREDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_no_more_data_h, LAYOUT_ITEMNOMOREDATAH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_notice, LAYOUT_ITEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_order_user_centre, LAYOUT_ITEMORDERUSERCENTRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_overtime_apply_add, LAYOUT_ITEMOVERTIMEAPPLYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_pic_thumb, LAYOUT_ITEMPICTHUMB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_price_approval, LAYOUT_ITEMPRICEAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_price_parity_clothes, LAYOUT_ITEMPRICEPARITYCLOTHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_price_parity_outdeliver, LAYOUT_ITEMPRICEPARITYOUTDELIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_price_parity_shop, LAYOUT_ITEMPRICEPARITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_price_parity_technology, LAYOUT_ITEMPRICEPARITYTECHNOLOGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_print_qrcode, LAYOUT_ITEMPRINTQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_product_order_message, LAYOUT_ITEMPRODUCTORDERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_question_and_input, LAYOUT_ITEMQUESTIONANDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_sanction, LAYOUT_ITEMSANCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_score_method, LAYOUT_ITEMSCOREMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_scoring_method, LAYOUT_ITEMSCORINGMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_scoring_shop, LAYOUT_ITEMSCORINGSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_selected_check_box, LAYOUT_ITEMSELECTEDCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_selected_radio_button, LAYOUT_ITEMSELECTEDRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_selector, LAYOUT_ITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_shop_table, LAYOUT_ITEMSHOPTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_signage, LAYOUT_ITEMSIGNAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_source, LAYOUT_ITEMSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_statistics, LAYOUT_ITEMSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_style, LAYOUT_ITEMSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_style_fabric, LAYOUT_ITEMSTYLEFABRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_style_h, LAYOUT_ITEMSTYLEH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_style_history, LAYOUT_ITEMSTYLEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_style_sharing, LAYOUT_ITEMSTYLESHARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_suppliers, LAYOUT_ITEMSUPPLIERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_task_detail, LAYOUT_ITEMTASKDETAIL);
    // item_type3 maps to internal id 93, and case 93 in internalGetViewDataBinding1 expects the
    // tag "layout/item_type3_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_type3, LAYOUT_ITEMTYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_ui_evection, LAYOUT_ITEMUIEVECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_user_info, LAYOUT_ITEMUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_vip_return_visit, LAYOUT_ITEMVIPRETURNVISIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_vip_sub, LAYOUT_ITEMVIPSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.item_work_data, LAYOUT_ITEMWORKDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.left_view, LAYOUT_LEFTVIEW);
    // map_fragment_activity maps to 100, the last id of the second block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.map_fragment_activity, LAYOUT_MAPFRAGMENTACTIVITY);
    // new_problem_record maps to 101 and starts the block handled by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.new_problem_record, LAYOUT_NEWPROBLEMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.open_paper_item, LAYOUT_OPENPAPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.paged_fragment, LAYOUT_PAGEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.pipeline_main_ui, LAYOUT_PIPELINEMAINUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.problem_item, LAYOUT_PROBLEMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.product_check, LAYOUT_PRODUCTCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.progress_hub, LAYOUT_PROGRESSHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.recycler_item_expense_amiba, LAYOUT_RECYCLERITEMEXPENSEAMIBA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.recycler_item_expense_shixiang, LAYOUT_RECYCLERITEMEXPENSESHIXIANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.recycler_item_expense_type3, LAYOUT_RECYCLERITEMEXPENSETYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.right_view, LAYOUT_RIGHTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.rv_pay_able_item, LAYOUT_RVPAYABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.rv_price_list_item, LAYOUT_RVPRICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.rv_supplier_list_item, LAYOUT_RVSUPPLIERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.rv_travel_item, LAYOUT_RVTRAVELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.selector, LAYOUT_SELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.shop_cm_money_ui, LAYOUT_SHOPCMMONEYUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.shop_details, LAYOUT_SHOPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.shop_fragment, LAYOUT_SHOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.shop_table_fragment, LAYOUT_SHOPTABLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.signage_send_data_dialog, LAYOUT_SIGNAGESENDDATADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.tab_item, LAYOUT_TABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.tab_item_2, LAYOUT_TABITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.tab_item_entrust, LAYOUT_TABITEMENTRUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.tab_item_pipe_line, LAYOUT_TABITEMPIPELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.task_list_item, LAYOUT_TASKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_about, LAYOUT_UIABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_accounting_management, LAYOUT_UIACCOUNTINGMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_add_fabric, LAYOUT_UIADDFABRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_add_leave_approval, LAYOUT_UIADDLEAVEAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_add_method_score, LAYOUT_UIADDMETHODSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_add_supplier, LAYOUT_UIADDSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_adjust_rest_approval, LAYOUT_UIADJUSTRESTAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_adjust_scrap_count, LAYOUT_UIADJUSTSCRAPCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_approve, LAYOUT_UIAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_approve_detail, LAYOUT_UIAPPROVEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_art_work_scrap, LAYOUT_UIARTWORKSCRAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_art_work_scrap_approval, LAYOUT_UIARTWORKSCRAPAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_award_ticket, LAYOUT_UIAWARDTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_bar_code_scan, LAYOUT_UIBARCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_base_fragment, LAYOUT_UIBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_base_map, LAYOUT_UIBASEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_base_shop, LAYOUT_UIBASESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_bom, LAYOUT_UIBOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_bu_huo_dan, LAYOUT_UIBUHUODAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_business_travel_approval, LAYOUT_UIBUSINESSTRAVELAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_business_travel_approve, LAYOUT_UIBUSINESSTRAVELAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_canteen_main, LAYOUT_UICANTEENMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_change_price, LAYOUT_UICHANGEPRICE);
    // ui_change_value maps to 150, the last id of the third block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_change_value, LAYOUT_UICHANGEVALUE);
    // ui_chat_show_members maps to 151 and starts the block handled by
    // internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_chat_show_members, LAYOUT_UICHATSHOWMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_check_detail, LAYOUT_UICHECKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_close_shop_supplies_table, LAYOUT_UICLOSESHOPSUPPLIESTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_close_shop_table, LAYOUT_UICLOSESHOPTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_clothes_price_parity_detail, LAYOUT_UICLOTHESPRICEPARITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_clothes_scrap, LAYOUT_UICLOTHESSCRAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_clothes_scrap_approval, LAYOUT_UICLOTHESSCRAPAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_clothes_scrap_content, LAYOUT_UICLOTHESSCRAPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_clothes_scrap_table, LAYOUT_UICLOTHESSCRAPTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_clothes_show, LAYOUT_UICLOTHESSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_clothes_table, LAYOUT_UICLOTHESTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_common_table_approve, LAYOUT_UICOMMONTABLEAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_contact, LAYOUT_UICONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_contact_list, LAYOUT_UICONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_cut_pieces_scrap, LAYOUT_UICUTPIECESSCRAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_cut_pieces_scrap_approval, LAYOUT_UICUTPIECESSCRAPAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_debit, LAYOUT_UIDEBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_decoration_agreement_table, LAYOUT_UIDECORATIONAGREEMENTTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_decoration_check_table, LAYOUT_UIDECORATIONCHECKTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_decoration_price_table, LAYOUT_UIDECORATIONPRICETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_design, LAYOUT_UIDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_dian_shu_dan, LAYOUT_UIDIANSHUDAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_display, LAYOUT_UIDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_document_sign_add, LAYOUT_UIDOCUMENTSIGNADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_document_sign_detail, LAYOUT_UIDOCUMENTSIGNDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_entrust, LAYOUT_UIENTRUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_entrust_content, LAYOUT_UIENTRUSTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_entrust_detail, LAYOUT_UIENTRUSTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_entrust_item, LAYOUT_UIENTRUSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_exam_test, LAYOUT_UIEXAMTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_expense_apply_new_amiba, LAYOUT_UIEXPENSEAPPLYNEWAMIBA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_expense_apply_new_shixiang, LAYOUT_UIEXPENSEAPPLYNEWSHIXIANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_expense_apply_new_type3, LAYOUT_UIEXPENSEAPPLYNEWTYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_extra_conversation, LAYOUT_UIEXTRACONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_fabric, LAYOUT_UIFABRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_fabric_scrap_sheet, LAYOUT_UIFABRICSCRAPSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_fabric_update_value, LAYOUT_UIFABRICUPDATEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_filter, LAYOUT_UIFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_good_detail, LAYOUT_UIGOODDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_good_use_refund_sheet, LAYOUT_UIGOODUSEREFUNDSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_layout, LAYOUT_UILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_lease_contract_table, LAYOUT_UILEASECONTRACTTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_leave_apply, LAYOUT_UILEAVEAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_lend_money_content, LAYOUT_UILENDMONEYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_lex_scan_base_fragment, LAYOUT_UILEXSCANBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_list_white, LAYOUT_UILISTWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_main, LAYOUT_UIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_message_list, LAYOUT_UIMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_messge_detail, LAYOUT_UIMESSGEDETAIL);
    // ui_my_qrcode maps to 200, the last id of the fourth block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_my_qrcode, LAYOUT_UIMYQRCODE);
    // ui_notice_detail maps to 201 and starts the block handled by internalGetViewDataBinding4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_notice_detail, LAYOUT_UINOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_notice_list, LAYOUT_UINOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_on_the_shelves, LAYOUT_UIONTHESHELVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_open_shop_table, LAYOUT_UIOPENSHOPTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_order_detail, LAYOUT_UIORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_order_detail_new, LAYOUT_UIORDERDETAILNEW);
    // ui_out_the_shelves maps to 207, the value of LAYOUT_UIOUTTHESHELVES, even though that
    // constant is declared after the one for 208.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_out_the_shelves, LAYOUT_UIOUTTHESHELVES);
    // ui_outdeliver_price_parity_detail maps to 208, the value of
    // LAYOUT_UIOUTDELIVERPRICEPARITYDETAIL.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_outdeliver_price_parity_detail, LAYOUT_UIOUTDELIVERPRICEPARITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_overtime_apply, LAYOUT_UIOVERTIMEAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_pandian, LAYOUT_UIPANDIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_pandian_input_size, LAYOUT_UIPANDIANINPUTSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_password, LAYOUT_UIPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_pay_able, LAYOUT_UIPAYABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_piece_cut_receive_use, LAYOUT_UIPIECECUTRECEIVEUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_pipeline_main, LAYOUT_UIPIPELINEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_price_approval, LAYOUT_UIPRICEAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_problem_record_detail, LAYOUT_UIPROBLEMRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_prompt, LAYOUT_UIPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_qrcode_print, LAYOUT_UIQRCODEPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_refresh_table, LAYOUT_UIREFRESHTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_reset, LAYOUT_UIRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_scrap_approval, LAYOUT_UISCRAPAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_scrap_sheet, LAYOUT_UISCRAPSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_send_goods_sheet, LAYOUT_UISENDGOODSSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_shop_price_parity_detail, LAYOUT_UISHOPPRICEPARITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_show_members_items, LAYOUT_UISHOWMEMBERSITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_signage, LAYOUT_UISIGNAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_signage_left, LAYOUT_UISIGNAGELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_signage_main, LAYOUT_UISIGNAGEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_statistics_list, LAYOUT_UISTATISTICSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_supplier_info, LAYOUT_UISUPPLIERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_technology_price_parity_detail, LAYOUT_UITECHNOLOGYPRICEPARITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_tickling, LAYOUT_UITICKLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_use_money, LAYOUT_UIUSEMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_user_info, LAYOUT_UIUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_video, LAYOUT_UIVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_vip_filter, LAYOUT_UIVIPFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_vip_return_visit, LAYOUT_UIVIPRETURNVISIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_withdrawal_charge_table, LAYOUT_UIWITHDRAWALCHARGETABLE);
    // The three work-order-detail layouts take consecutive ids 240, 241 and 242. Their tags differ
    // only by the digit before "_0", so each case must keep its exact string.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_work_order_detail, LAYOUT_UIWORKORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_work_order_detail2, LAYOUT_UIWORKORDERDETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_work_order_detail3, LAYOUT_UIWORKORDERDETAIL3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_work_order_tab, LAYOUT_UIWORKORDERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.ui_work_space_complete_sheet, LAYOUT_UIWORKSPACECOMPLETESHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.user_extra_work, LAYOUT_USEREXTRAWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.view_button, LAYOUT_VIEWBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.work_actions, LAYOUT_WORKACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.work_content_ui, LAYOUT_WORKCONTENTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.work_normal_approval_ui, LAYOUT_WORKNORMALAPPROVALUI);
    // work_reply_to_me_item maps to 250, the last id sent to internalGetViewDataBinding4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.work_reply_to_me_item, LAYOUT_WORKREPLYTOMEITEM);
    // work_reply_ui maps to 251, the only id that getDataBinder routes to
    // internalGetViewDataBinding5.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnevio.erp.R.layout.work_reply_ui, LAYOUT_WORKREPLYUI);
  }

  // Maps internal layout ids 1..50 to their binding, validating the view's tag first.
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only ids 1 to 50 have cases here. Every case either returns a new binding or throws, so
    // control reaches the final return only for an id outside that range.
    switch(internalId) {
      // The check calls equals on the string literal, not on the tag. Any tag that is not exactly
      // this String, such as one carrying another layout's name or a different suffix, fails the
      // check and leads to the throw below instead of building AppbarBindingImpl.
      case  1: {
        if ("layout/appbar_0".equals(tag)) {
          // A new binding object is created on every call; nothing in this class caches or reuses
          // earlier instances.
          return new AppbarBindingImpl(component, view);
        }
        // String concatenation calls toString on the received tag to build the message.
        // getDataBinder has already rejected a null tag before any of these methods run, so a
        // rejected tag is always non-null here.
        throw new IllegalArgumentException("The tag for appbar is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/deletable_head_item_0".equals(tag)) {
          return new DeletableHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deletable_head_item is invalid. Received: " + tag);
      }
      case  3: {
        // The expected tag is the layout name deletable_head_item_2 followed by "_0". It differs
        // from case 2's tag only by the "_2" part, so a view from one of the two layouts is never
        // accepted by the other's case.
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
      // fragment_material is checked the same way as the other cases: only the exact tag string
      // "layout/fragment_material_0" builds FragmentMaterialBindingImpl.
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
      // This is the last case of this block. Id 51 computes block (51 - 1) / 50 = 1 and never
      // reaches this method.
      case  50: {
        if ("layout/item_guid_train_0".equals(tag)) {
          return new ItemGuidTrainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guid_train is invalid. Received: " + tag);
      }
    }
    // This line is reached only when internalId is outside 1 to 50. getDataBinder calls this
    // method only for block index 0, so from that path every id has a case above.
    return null;
  }

  /**
   * Maps layout ids in the range 51 to 100 to their generated binding implementations,
   * validating the layout tag for each one.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases 51 to 100 are all present, one per id. A case that fails its tag check throws
    // IllegalArgumentException; it does not fall through to the next case.
    switch(internalId) {
          // For id 51, the view's tag must equal "layout/item_image_0" exactly; anything else
          // throws.
          case  51: {
            if ("layout/item_image_0".equals(tag)) {
              return new ItemImageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
          }
          case  52: {
            if ("layout/item_input_0".equals(tag)) {
              return new ItemInputBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_input is invalid. Received: " + tag);
          }
          case  53: {
            if ("layout/item_me_exit_0".equals(tag)) {
              return new ItemMeExitBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_me_exit is invalid. Received: " + tag);
          }
          case  54: {
            if ("layout/item_meeting_notice_0".equals(tag)) {
              return new ItemMeetingNoticeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_notice is invalid. Received: " + tag);
          }
          case  55: {
            if ("layout/item_menu_pipeline_child_0".equals(tag)) {
              return new ItemMenuPipelineChildBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_menu_pipeline_child is invalid. Received: " + tag);
          }
          case  56: {
            if ("layout/item_menu_pipeline_group_0".equals(tag)) {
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
            // Cases 60 and 61 expect "layout/item_no_more_data_0" and
            // "layout/item_no_more_data_h_0". The second tag differs only by the "_h" part, which
            // keeps the two layouts apart.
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
            // Case 81 expects the tag "layout/item_selector_0". Case 116 in
            // internalGetViewDataBinding2 expects "layout/selector_0" for a different layout, and
            // neither tag satisfies the other's check.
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
            // The tag for internal id 93 keeps the layout name item_type3 and appends "_0", giving
            // "layout/item_type3_0".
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
          // This is the last case of the second block. Id 101 computes block 2 and goes to
          // internalGetViewDataBinding2.
          case  100: {
            if ("layout/map_fragment_activity_0".equals(tag)) {
              return new MapFragmentActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for map_fragment_activity is invalid. Received: " + tag);
          }
    }
    // This line is reached only for an id outside 51 to 100, which getDataBinder never routes
    // here.
    return null;
  }

  /**
   * Maps layout ids from 101 to 150 to their generated binding implementations,
   * checking the tag of each layout before creating it.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Cases 101 to 150 use literal numbers as labels. If a LAYOUT_ constant in this range were
    // renumbered, the matching literal here would have to change with it, or the binding would
    // come back null or the wrong case would run.
    switch(internalId) {
      // For id 101, the tag must equal "layout/new_problem_record_0" exactly; otherwise the case
      // throws without trying any other layout.
      case 101: {
        if ("layout/new_problem_record_0".equals(tag)) {
          return new NewProblemRecordBindingImpl(component, view);
        }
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
        // The expected tag here is "layout/selector_0", the shortest layout name in this block. A
        // tag such as "layout/item_selector_0" still fails, because equals compares whole strings,
        // not suffixes.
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
        // Cases 122 and 123 expect "layout/tab_item_0" and "layout/tab_item_2_0". The second
        // inserts "_2" before the final "_0", so the two checks never accept the same tag.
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
      // This is the last case of the third block. Id 151 computes block 3 and goes to
      // internalGetViewDataBinding3.
      case 150: {
        if ("layout/ui_change_value_0".equals(tag)) {
          return new UiChangeValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_change_value is invalid. Received: " + tag);
      }
    }
    // This line is reached only for an id outside 101 to 150, which getDataBinder never routes
    // here.
    return null;
  }

  /**
   * Builds the binding for internal ids 151 to 200 after checking the view's tag. The rules match
   * the other blocks: a matching id with a wrong tag throws IllegalArgumentException, and an id
   * outside the block returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The case labels are literal numbers 151 to 200. Each must equal the value of the LAYOUT_
    // constant that INTERNAL_LAYOUT_ID_LOOKUP stores for the layout named in its tag.
    switch(internalId) {
      // For id 151, the tag must equal "layout/ui_chat_show_members_0" exactly.
      case  151: {
        if ("layout/ui_chat_show_members_0".equals(tag)) {
          return new UiChatShowMembersBindingImpl(component, view);
        }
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
        // The layout name is used here exactly as it is spelled in the resource, ui_messge_detail.
        // The tag comparison is a plain String.equals, so spelling and case must match character
        // for character.
        if ("layout/ui_messge_detail_0".equals(tag)) {
          return new UiMessgeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_messge_detail is invalid. Received: " + tag);
      }
      // This is the last case of the fourth block. Id 201 computes block 4 and goes to
      // internalGetViewDataBinding4.
      case  200: {
        if ("layout/ui_my_qrcode_0".equals(tag)) {
          return new UiMyQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_my_qrcode is invalid. Received: " + tag);
      }
    }
    // This line is reached only for an id outside 151 to 200, which getDataBinder never routes
    // here.
    return null;
  }

  /**
   * Builds the binding for internal ids 201 to 250, the fifth block. It checks the tag the same
   * way as the other blocks but labels its cases with LAYOUT_ constants, so a renumbered constant
   * automatically moves its case label too.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // All 50 constants from 201 to 250 appear as labels, and each value occurs once. A duplicated
    // value would stop the switch from compiling, which catches two layouts accidentally given the
    // same internal id.
    switch(internalId) {
      // LAYOUT_UINOTICEDETAIL is 201. The tag must equal "layout/ui_notice_detail_0".
      case  LAYOUT_UINOTICEDETAIL: {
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
      // This case uses constant 207 and the next uses 208. The labels appear here in numeric
      // order, while the constant declarations list 208 first; the order of cases has no effect on
      // which one a value selects.
      case  LAYOUT_UIOUTTHESHELVES: {
        if ("layout/ui_out_the_shelves_0".equals(tag)) {
          return new UiOutTheShelvesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_out_the_shelves is invalid. Received: " + tag);
      }
      // The value 208 belongs to ui_outdeliver_price_parity_detail, matching the entry
      // INTERNAL_LAYOUT_ID_LOOKUP stores for that layout.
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
      // Cases 240, 241 and 242 expect "layout/ui_work_order_detail_0",
      // "layout/ui_work_order_detail2_0" and "layout/ui_work_order_detail3_0". Each case builds
      // its own binding class, and a tag from a sibling layout throws rather than building the
      // sibling's binding.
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
      // LAYOUT_WORKREPLYTOMEITEM is 250, the last id of this block. Id 251 computes block 5 and
      // goes to internalGetViewDataBinding5.
      case  LAYOUT_WORKREPLYTOMEITEM: {
        if ("layout/work_reply_to_me_item_0".equals(tag)) {
          return new WorkReplyToMeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_reply_to_me_item is invalid. Received: " + tag);
      }
    }
    // This line is reached only for an id outside 201 to 250, which getDataBinder never routes
    // here.
    return null;
  }

  /**
   * Handles the sixth block, which currently holds only internal id 251. A layout later numbered
   * 252 to 300 would compute block 5 and would need its case added to this switch.
   */
  private final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The only label is LAYOUT_WORKREPLYUI (251). Any other id reaching this switch falls to the
    // null return.
    switch(internalId) {
      // For id 251, the tag must equal "layout/work_reply_ui_0"; otherwise the case throws
      // IllegalArgumentException.
      case  LAYOUT_WORKREPLYUI: {
        if ("layout/work_reply_ui_0".equals(tag)) {
          return new WorkReplyUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_reply_ui is invalid. Received: " + tag);
      }
    }
    // This line is reached only for an id other than 251, which getDataBinder never routes here.
    return null;
  }

  /**
   * Looks up the internal id, insists that the root view has a tag, and then picks a switch method
   * by block of fifty. The result is a new binding for a known layout whose tag matches, null for
   * a layout id not in the table, and an exception for a missing or mismatched tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is not a key, so a layout without data binding,
    // or any unknown id, yields 0 here.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive internal ids are handled. For 0, the method skips the tag check entirely and
    // falls through to the final null.
    if (internalId > 0) {
      // The tag is read once here and passed down unchanged, so each switch method compares the
      // same object that this null check examined.
      Object tag = view.getTag();
      if (tag == null) {
        // A null tag is rejected here with a RuntimeException before any switch method runs. A
        // non-null but wrong tag is rejected later, inside the selected case, with
        // IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Each lookup method covers a block of 50 internal ids.
      switch ((internalId - 1) / 50) {
        // For internal ids 1 to 50, (id - 1) / 50 is 0. For example, 50 gives 49 / 50 = 0 under
        // integer division. Subtracting 1 first keeps id 50 in this block; without it, 50 / 50
        // would give 1.
        case  0:
          return internalGetViewDataBinding0(component, view, internalId, tag);
        // Internal ids 51 to 100 give index 1. For example, 51 gives 50 / 50 = 1 and 100 gives 99
        // / 50 = 1.
        case  1:
          return internalGetViewDataBinding1(component, view, internalId, tag);
        // Internal ids 101 to 150 give index 2. For example, 101 gives 100 / 50 = 2 and 150 gives
        // 149 / 50 = 2.
        case  2:
          return internalGetViewDataBinding2(component, view, internalId, tag);
        // Internal ids 151 to 200 give index 3. For example, 151 gives 150 / 50 = 3 and 200 gives
        // 199 / 50 = 3.
        case  3:
          return internalGetViewDataBinding3(component, view, internalId, tag);
        // Internal ids 201 to 250 give index 4. For example, 201 gives 200 / 50 = 4 and 250 gives
        // 249 / 50 = 4.
        case  4:
          return internalGetViewDataBinding4(component, view, internalId, tag);
        // Internal id 251 gives 250 / 50 = 5. Any id from 301 upward would give 6 or more, match
        // no case, and leave the switch for the null below.
        case  5:
          return internalGetViewDataBinding5(component, view, internalId, tag);
      }
    }
    // Null is returned when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP or when the block
    // index matches no case. Each switch method also returns null for an id it has no case for.
    return null;
  }

  /**
   * This overload takes an array of root views. It performs the same lookup and tag check as the
   * single-view overload, but it never calls a switch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read below only when
    // the array has at least one element.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same SparseIntArray lookup as the single-view overload; an unknown layout id gives 0 and
    // goes straight to the null return.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is examined, and a null tag throws just as in the single-view
      // overload.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Whatever the layout and whatever the tag, this overload ends here with null. None of the 251
    // layouts in this class gets a binding through the view-array path.
    return null;
  }

  /**
   * Converts a tag string such as "layout/appbar_0" into the R.layout resource id, the same id
   * getDataBinder takes, not the internal id. For example, getLayoutId("layout/appbar_0") returns
   * R.layout.appbar, and passing that id to getDataBinder reaches case 1.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched, so InnerLayoutIdLookup is never
    // asked for a null key.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers the nested class's initialization, so
    // its 251 entries are built on the first call to this method and not before.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag returns 0, the same "not found" value that the internal lookup uses. The
    // explicit null check must come before unboxing, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a numeric binding key back to its property name through InnerBrLookup. For example, 0
   * gives "_all", 96 gives "name", and 128 gives "remarks".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id outside 0 to 128 comes back as
    // null rather than throwing. As with getLayoutId, the first call here initializes the nested
    // lookup class.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one newly created mapper from the androidx data
   * binding base adapters package. Callers can modify the returned list without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that library class has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /*
   * Maps integer binding keys to their string names.
   */
  private static class InnerBrLookup {
    /**
     * Keys run densely from 0 to 128, which makes 129 entries. The initial capacity of 130 covers
     * them. A key is the position of a property name in this table, not a resource id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(130);

    static {
      // Key 0 is "_all". It is the only name here that starts with an underscore; every other
      // entry is a plain property name.
      sKeys.put(0, "_all");
      sKeys.put(1, "startNumber");
      sKeys.put(2, "year");
      sKeys.put(3, "upload");
      sKeys.put(4, "defaultValue");
      sKeys.put(5, "stockQuantity");
      sKeys.put(6, "type");
      sKeys.put(7, "travelDays");
      sKeys.put(8, "productName");
      sKeys.put(9, "actualGSD");
      sKeys.put(10, "score");
      sKeys.put(11, "path");
      sKeys.put(12, "balance");
      sKeys.put(13, "price");
      sKeys.put(14, "record");
      sKeys.put(15, "model");
      sKeys.put(16, "tel");
      sKeys.put(17, "id");
      sKeys.put(18, "state");
      sKeys.put(19, "cash");
      sKeys.put(20, "receiveType");
      sKeys.put(21, "drawableRes");
      sKeys.put(22, "branchId");
      sKeys.put(23, "edit");
      sKeys.put(24, "edited");
      sKeys.put(25, "index");
      sKeys.put(26, "dayOk");
      sKeys.put(27, "detail");
      sKeys.put(28, "sub");
      sKeys.put(29, "other");
      sKeys.put(30, "standardHour");
      sKeys.put(31, "secondHour");
      sKeys.put(32, "openDay");
      sKeys.put(33, "icon");
      sKeys.put(34, "contactPerson");
      sKeys.put(35, "enabled");
      sKeys.put(36, "execMan");
      sKeys.put(37, "scrap");
      sKeys.put(38, "titleColor");
      sKeys.put(39, "statusName");
      sKeys.put(40, "hotel");
      sKeys.put(41, "useCount");
      sKeys.put(42, "firstHour");
      sKeys.put(43, "key");
      sKeys.put(44, "chName");
      sKeys.put(45, "table");
      sKeys.put(46, "pingPMName");
      // The names "model2" (47) and "model1" (49) are not in alphabetical or numeric order.
      // Lookups depend only on the numeric keys, so the order of these puts does not matter.
      sKeys.put(47, "model2");
      sKeys.put(48, "address");
      sKeys.put(49, "model1");
      sKeys.put(50, "surplus");
      sKeys.put(51, "standardGSD");
      sKeys.put(52, "updateTime");
      sKeys.put(53, "badgeValue");
      sKeys.put(54, "picture");
      sKeys.put(55, "url");
      sKeys.put(56, "productCode");
      sKeys.put(57, "createTime");
      sKeys.put(58, "la");
      sKeys.put(59, "complete");
      sKeys.put(60, "travel");
      sKeys.put(61, "contactPhone");
      sKeys.put(62, "quarter");
      sKeys.put(63, "msg");
      sKeys.put(64, "date");
      sKeys.put(65, "execManName");
      sKeys.put(66, "lo");
      sKeys.put(67, "data");
      sKeys.put(68, "num");
      sKeys.put(69, "sign");
      sKeys.put(70, "b_amount");
      sKeys.put(71, "used");
      sKeys.put(72, "oldDepartmentName");
      sKeys.put(73, "specs");
      sKeys.put(74, "newDepartmentName");
      sKeys.put(75, "newPositionName");
      sKeys.put(76, "execStateName");
      sKeys.put(77, "lcxl");
      sKeys.put(78, "mDate");
      sKeys.put(79, "selected");
      sKeys.put(80, "placeHolder");
      sKeys.put(81, "group");
      sKeys.put(82, "distanceModel");
      sKeys.put(83, "typeSubName");
      sKeys.put(84, "newDay");
      sKeys.put(85, "dxxl");
      sKeys.put(86, "count");
      sKeys.put(87, "oldPositionName");
      sKeys.put(88, "travelReason");
      sKeys.put(89, "plus");
      sKeys.put(90, "expand");
      sKeys.put(91, "unit");
      sKeys.put(92, "okLv");
      sKeys.put(93, "standardJP");
      sKeys.put(94, "adjust");
      sKeys.put(95, "changMyJob");
      sKeys.put(96, "name");
      sKeys.put(97, "position");
      sKeys.put(98, "actualJP");
      sKeys.put(99, "code");
      sKeys.put(100, "blank");
      sKeys.put(101, "show");
      sKeys.put(102, "iconRes");
      sKeys.put(103, "remark");
      sKeys.put(104, "receiveDateTime");
      sKeys.put(105, "title");
      sKeys.put(106, "content");
      sKeys.put(107, "point");
      sKeys.put(108, "total");
      sKeys.put(109, "end");
      sKeys.put(110, "company");
      sKeys.put(111, "value");
      sKeys.put(112, "supplierName");
      sKeys.put(113, "amount");
      sKeys.put(114, "quantity");
      sKeys.put(115, "nature");
      sKeys.put(116, "start");
      sKeys.put(117, "label");
      sKeys.put(118, "way");
      sKeys.put(119, "target");
      sKeys.put(120, "linkId");
      sKeys.put(121, "money");
      sKeys.put(122, "pingPM");
      sKeys.put(123, "formattedValue");
      sKeys.put(124, "comment");
      sKeys.put(125, "openDate");
      sKeys.put(126, "confirmStateName");
      sKeys.put(127, "account");
      // 128 is the highest key. convertBrIdToString(129), or any negative id, therefore returns
      // null.
      sKeys.put(128, "remarks");
    }
  }

  /** Lookup table that maps layout tags to their layout resource ids. */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the exact tag strings that the switch methods compare against, with R.layout
     * resource ids as values. It is the reverse of the tag checks, and its 251 entries pair one to
     * one with INTERNAL_LAYOUT_ID_LOOKUP. The capacity argument is only an initial size, not a
     * limit on entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(251);

    static {
      // Each key is "layout/" plus the layout name plus "_0", identical to the string in that
      // layout's case. If a key and its case string ever differed, getLayoutId would return an id
      // whose tag check in getDataBinder then throws.
      sKeys.put("layout/appbar_0", com.obnevio.erp.R.layout.appbar);
      sKeys.put("layout/deletable_head_item_0", com.obnevio.erp.R.layout.deletable_head_item);
      // The key for deletable_head_item_2 keeps the "_2" of the layout name before the "_0",
      // matching case 3 in internalGetViewDataBinding0.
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
      // This is the key for internal id 50, the end of the first block. The map itself has no
      // notion of blocks, and its iteration order is not the order of these puts.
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
      // The key "layout/item_type3_0" must match case 93 exactly, since getLayoutId and the tag
      // check share this text.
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
      // The layout name is kept as ui_messge_detail here and in case 199. Both strings must stay
      // identical for the reverse lookup to agree with the tag check.
      sKeys.put("layout/ui_messge_detail_0", com.obnevio.erp.R.layout.ui_messge_detail);
      sKeys.put("layout/ui_my_qrcode_0", com.obnevio.erp.R.layout.ui_my_qrcode);
      sKeys.put("layout/ui_notice_detail_0", com.obnevio.erp.R.layout.ui_notice_detail);
      sKeys.put("layout/ui_notice_list_0", com.obnevio.erp.R.layout.ui_notice_list);
      sKeys.put("layout/ui_on_the_shelves_0", com.obnevio.erp.R.layout.ui_on_the_shelves);
      sKeys.put("layout/ui_open_shop_table_0", com.obnevio.erp.R.layout.ui_open_shop_table);
      sKeys.put("layout/ui_order_detail_0", com.obnevio.erp.R.layout.ui_order_detail);
      sKeys.put("layout/ui_order_detail_new_0", com.obnevio.erp.R.layout.ui_order_detail_new);
      // These two keys map to the layouts with internal ids 207 and 208. This map stores resource
      // ids only, so the out-of-order constant declarations do not affect it.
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
      // The keys for ui_work_order_detail2 and ui_work_order_detail3 differ from
      // ui_work_order_detail only by a digit before "_0". HashMap compares whole strings, so each
      // resolves to its own resource id.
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
      // This is the last of the 251 entries, for the layout handled by
      // internalGetViewDataBinding5. A tag not listed here makes getLayoutId return 0.
      sKeys.put("layout/work_reply_ui_0", com.obnevio.erp.R.layout.work_reply_ui);
    }
  }
}
