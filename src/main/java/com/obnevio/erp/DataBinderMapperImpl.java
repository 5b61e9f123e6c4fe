package com.obnevio.erp;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

/**
 * Maps layouts to small int constants for the data binding mapper. Each LAYOUT_ constant is a
 * distinct value from 1 to 251 with no gaps, so one value stands for exactly one layout. A new
 * layout needs a value no other constant uses, or two layouts would share a lookup result.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, so no layout can take the value 0. SparseIntArray.get returns 0
   * for a key that is absent, so a lookup result of 0 can only mean "not a known layout" and never
   * names one of these constants.
   */
  private static final int LAYOUT_APPBAR = 1;

  private static final int LAYOUT_DELETABLEHEADITEM = 2;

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

  private static final int LAYOUT_ITEMGUIDTRAIN = 50;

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

  private static final int LAYOUT_MAPFRAGMENTACTIVITY = 100;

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

  private static final int LAYOUT_UICHANGEVALUE = 150;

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

  private static final int LAYOUT_UIMYQRCODE = 200;

  private static final int LAYOUT_UINOTICEDETAIL = 201;

  private static final int LAYOUT_UINOTICELIST = 202;

  private static final int LAYOUT_UIONTHESHELVES = 203;

  private static final int LAYOUT_UIOPENSHOPTABLE = 204;

  private static final int LAYOUT_UIORDERDETAIL = 205;

  private static final int LAYOUT_UIORDERDETAILNEW = 206;

  /**
   * Declaration order and value order disagree here. This constant is 208 but is declared before
   * the one holding 207. Code that relies on these values, such as a switch or a range check, must
   * go by the numbers and not by where a constant sits in the list. Keep both values as they are
   * unless every place that uses them changes too.
   */
  private static final int LAYOUT_UIOUTDELIVERPRICEPARITYDETAIL = 208;

  /**
   * Holds 207 although it is declared after the constant holding 208. The pair is swapped only in
   * the listing; each value is still used once, so the 1 to 251 range stays dense.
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

  private static final int LAYOUT_WORKREPLYTOMEITEM = 250;

  /**
   * This is the highest constant. The capacity given to INTERNAL_LAYOUT_ID_LOOKUP below matches
   * this value, so adding a layout past 251 should raise both together.
   */
  private static final int LAYOUT_WORKREPLYUI = 251;

  /**
   * The initial capacity of 251 equals the number of layout constants, so holding one entry per
   * layout fills the array without growing it. SparseIntArray still grows past this size, so a
   * wrong number costs an extra resize and not a lost entry. Keys are int and lookups run a binary
   * search over sorted keys, which avoids boxing them into Integer objects as a HashMap would.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(251);
}
