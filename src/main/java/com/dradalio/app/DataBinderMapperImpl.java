/*
 * Turns a data-binding layout resource id plus its inflated root view into the generated binding
 * object for that layout, for the layouts this module maps. A static SparseIntArray, filled once
 * when the class loads, maps each R.layout id to a private number from 1 to 185. getDataBinder
 * looks the id up, insists that the view carries a tag, and splits the number into blocks of 50.
 * It handles blocks 0 and 1 in its own switches and passes blocks 2 and 3 to bindFragmentLayout
 * and bindItemLayout. Every case accepts only its exact tag string and throws otherwise, while ids
 * missing from the table give null.
 */
package com.dradalio.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AboutActivityBinding;
import app.binding.ActionSheetBinding;
import app.binding.ActivityEditProfileBinding;
import app.binding.ActivityImagePreviewBinding;
import app.binding.ActivityIncomingCallBinding;
import app.binding.ActivityIntroduceBinding;
import app.binding.ActivityUserBanBinding;
import app.binding.AddPhotoBinding2;
import app.binding.AnchorItemBinding;
import app.binding.AnchorPostBinding;
import app.binding.AnchorPostBinding3;
import app.binding.BadgeBinding;
import app.binding.BannerBinding;
import app.binding.BannerBinding2;
import app.binding.BirthdayBinding2;
import app.binding.BridgeWebPageBinding;
import app.binding.ButtonRowBinding;
import app.binding.CallActionBinding;
import app.binding.CallEndInfoBinding2;
import app.binding.CallViewBinding;
import app.binding.CallWaitBinding;
import app.binding.CardItemBinding;
import app.binding.ChargeImageBinding2;
import app.binding.ChargeImageMsgBinding;
import app.binding.ChatBinding;
import app.binding.ChatGiftMsgBinding;
import app.binding.ChatImageItemBinding;
import app.binding.ChatListItemBinding;
import app.binding.ChatTextMsgBinding;
import app.binding.ChatUnknownMsgBinding;
import app.binding.ChatUserItemBinding;
import app.binding.CheckItemBinding;
import app.binding.CheckPhoneActivityBinding;
import app.binding.CircleProgressBinding2;
import app.binding.ClipPhotoBinding2;
import app.binding.CommonConfBinding;
import app.binding.ConversationItemBinding;
import app.binding.DebugButtonsBinding;
import app.binding.EmptyDataBinding;
import app.binding.EmptyLayoutBinding;
import app.binding.EmptyStateBinding;
import app.binding.ErrorTipBinding;
import app.binding.FeedBinding;
import app.binding.FeedbackActivityBinding2;
import app.binding.FrameBinding2;
import app.binding.FrameBinding3;
import app.binding.FreeCallEndActivityBinding;
import app.binding.FreeVideoActivityBinding;
import app.binding.GemBalanceBinding;
import app.binding.GenderActivityBinding2;
import app.binding.GiftInfoBinding;
import app.binding.GiftItemBinding;
import app.binding.GiftListBinding;
import app.binding.GiftSendSelectBinding;
import app.binding.GoOnlineNoticeBinding;
import app.binding.HeaderTextBinding;
import app.binding.InterestActivityBinding2;
import app.binding.InterestTagBinding;
import app.binding.InterviewBinding;
import app.binding.InviteCodeActivityBinding2;
import app.binding.InviteFriendsBinding2;
import app.binding.InviteSendGiftItemBinding;
import app.binding.ItemClickBinding;
import app.binding.ItemCountryCodeBinding;
import app.binding.ItemEditFormBinding;
import app.binding.ItemSummaryBinding;
import app.binding.ItemTitleBinding;
import app.binding.LanguageSelectBinding;
import app.binding.LanguageSelectBinding2;
import app.binding.LevelBinding;
import app.binding.LevelRewardBinding2;
import app.binding.LikeMeFragBinding;
import app.binding.LikeMeItemBinding;
import app.binding.LiveItemBinding;
import app.binding.LoginHomeBinding;
import app.binding.LottieBinding;
import app.binding.LottieLoadingBinding2;
import app.binding.MainTabsBinding;
import app.binding.MatchCardBinding;
import app.binding.MatchItemBinding;
import app.binding.MatchItemBinding2;
import app.binding.MatchTabBinding;
import app.binding.MatchTabFragBinding2;
import app.binding.MatchedBinding;
import app.binding.MediaInfoBinding;
import app.binding.MessageItemBinding;
import app.binding.MyProfileBinding;
import app.binding.NameActivityBinding;
import app.binding.NoticeMessageBinding;
import app.binding.NoticeScreenMsgBinding;
import app.binding.NumberPickerPanelBinding;
import app.binding.OneKeySayHiActivityBinding;
import app.binding.OnlineInfoBinding;
import app.binding.OptionItemBinding;
import app.binding.PayDetailBinding;
import app.binding.PayGoodItemBinding;
import app.binding.PayGoodItemBinding2;
import app.binding.PayStateBinding;
import app.binding.PhoneCoupleBinding;
import app.binding.PhotoStripBinding;
import app.binding.PointsDetailItemBinding;
import app.binding.PointsDetailsBinding;
import app.binding.PointsDetailsBinding3;
import app.binding.PostCategoryBinding2;
import app.binding.PostDetailBinding;
import app.binding.PostItemBinding2;
import app.binding.PostPublishActivityBinding2;
import app.binding.PostReviewItemBinding;
import app.binding.PostSortBinding;
import app.binding.PostSortItemBinding;
import app.binding.ProfileActivityBinding;
import app.binding.ProfileHeaderBinding;
import app.binding.ProfileItemBinding2;
import app.binding.ProfileMoreListBinding;
import app.binding.ProfilePhotoBinding2;
import app.binding.ProfilePostItemBinding;
import app.binding.ProgressItemBinding;
import app.binding.PublicScreenMsgBinding;
import app.binding.PushNotificationSettingBinding;
import app.binding.QuestionActivityBinding;
import app.binding.QuestionBinding2;
import app.binding.QuestionFragmentBinding;
import app.binding.QuickVideoItemBinding;
import app.binding.RadioGroupBinding;
import app.binding.RecUserItemBinding;
import app.binding.RecoUserItemBinding;
import app.binding.RecycleListBinding;
import app.binding.RechargePackageBinding2;
import app.binding.RechargePackageBonusBinding;
import app.binding.ReplyNoticeItemBinding;
import app.binding.ReportDialogBinding2;
import app.binding.RuleDialogBinding2;
import app.binding.RuleInfoBinding;
import app.binding.ScrollIndicatorBinding;
import app.binding.SelectableItemBinding;
import app.binding.SendGiftDialogBinding;
import app.binding.SettingBinding;
import app.binding.SettingItemBinding;
import app.binding.ShareCardBinding;
import app.binding.ShowVideoHistoryItemBinding;
import app.binding.SideBarBinding2;
import app.binding.SimpleFrameBinding;
import app.binding.SimpleTextBinding3;
import app.binding.SingleInterestBinding;
import app.binding.SingleTextBinding;
import app.binding.StatsStripBinding;
import app.binding.SubscriptionItemBinding;
import app.binding.SurfaceLottieBinding;
import app.binding.SvgaBannerBinding;
import app.binding.SexualBinding;
import app.binding.SystemMessageBinding;
import app.binding.SystemMsgBinding;
import app.binding.SystemNoticeBinding;
import app.binding.TabPagerBinding;
import app.binding.TaskActivityBinding;
import app.binding.TaskItemBinding2;
import app.binding.TextActionBinding;
import app.binding.TextColorBinding;
import app.binding.TextItemBinding;
import app.binding.TextLabelBinding;
import app.binding.TitleCardBinding;
import app.binding.UpgradeLevelActivityBinding;
import app.binding.UserAlbumPhotoBinding;
import app.binding.UserAvatarBinding;
import app.binding.UserFeatureItemBinding;
import app.binding.UserProfileBindingImpl;
import app.binding.VerificationCodeBinding;
import app.binding.VerifyAccountBinding;
import app.binding.VerifyAccountBinding2;
import app.binding.VerifyAccountSecondActivityBinding2;
import app.binding.VideoHistoryBinding;
import app.binding.VideoHistoryBinding3;
import app.binding.VideoHistoryItemBinding;
import app.binding.VideoIntroActivityBinding2;
import app.binding.VideoMatchActivityBinding;
import app.binding.VideoMatchFilterBinding;
import app.binding.VideoMatchInviteBinding2;
import app.binding.VideoMatchInviteBinding3;
import app.binding.VideoPlayerBinding2;
import app.binding.VipBinding;
import app.binding.VipSubscribeActivityBinding;
import app.binding.WarningDialogBinding2;
import app.binding.WebPageBinding;
import app.binding.WebViewBinding;
import app.binding.VideoChatStatusMsgBinding;

import app.util.StringFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no instance fields: every lookup reads the static table and constructs a new binding, so
 * separate instances of this mapper answer identically. Three parts must stay in step: the
 * numbered constants, the put calls in the static block and the switch cases. A layout present in
 * only some of them is either never found, giving null, or found but sent to a switch that has no
 * case for it, which also gives null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads 0 as a layout this module does not own. The values run without gaps in
   * the alphabetical order of the layout names. The block arithmetic in getDataBinder depends on
   * each value landing in the block whose switch holds its case.
   */
  private static final int LAYOUT_ACTABOUT = 1;

  private static final int LAYOUT_ACTADDPHOTO = 2;

  private static final int LAYOUT_ACTANCHORFILTER = 3;

  private static final int LAYOUT_ACTANCHORPOST = 4;

  private static final int LAYOUT_ACTBASEWEB = 5;

  private static final int LAYOUT_ACTBIRTHDAY = 6;

  private static final int LAYOUT_ACTCALL = 7;

  private static final int LAYOUT_ACTCALLEND = 8;

  private static final int LAYOUT_ACTCALLWAIT = 9;

  private static final int LAYOUT_ACTCHARGEIMAGE = 10;

  private static final int LAYOUT_ACTCHAT = 11;

  private static final int LAYOUT_ACTCLIPPHOTO = 12;

  private static final int LAYOUT_ACTFEEDBACK = 13;

  private static final int LAYOUT_ACTFREECALLEND = 14;

  private static final int LAYOUT_ACTFREEVIDEO = 15;

  private static final int LAYOUT_ACTGENDER = 16;

  private static final int LAYOUT_ACTINCOMINGCALL = 17;

  private static final int LAYOUT_ACTINTEREST = 18;

  private static final int LAYOUT_ACTINVITECODE = 19;

  private static final int LAYOUT_ACTINVITEFRIENDS = 20;

  private static final int LAYOUT_ACTLEVEL = 21;

  private static final int LAYOUT_ACTLEVELREWARD = 22;

  private static final int LAYOUT_ACTMAIN = 23;

  private static final int LAYOUT_ACTMATCH = 24;

  private static final int LAYOUT_ACTMATCHED = 25;

  private static final int LAYOUT_ACTMYPROFILE = 26;

  private static final int LAYOUT_ACTNAME = 27;

  private static final int LAYOUT_ACTONEKEYSAYHI = 28;

  private static final int LAYOUT_ACTPAY = 29;

  private static final int LAYOUT_ACTPHOTOPREVIEW = 30;

  private static final int LAYOUT_ACTPOINTSDETAILS = 31;

  private static final int LAYOUT_ACTPOSTPUBLISH = 32;

  private static final int LAYOUT_ACTPROFILE = 33;

  private static final int LAYOUT_ACTPUSHNOTIFICATION = 34;

  private static final int LAYOUT_ACTQUESTION = 35;

  private static final int LAYOUT_ACTRECHARGEPACKAGEGETBOUNS = 36;

  private static final int LAYOUT_ACTSETTING = 37;

  private static final int LAYOUT_ACTSEXUAL = 38;

  private static final int LAYOUT_ACTSYSTEMCHAT = 39;

  private static final int LAYOUT_ACTTASK = 40;

  private static final int LAYOUT_ACTTURNTABLEWEB = 41;

  private static final int LAYOUT_ACTUIDEBUG = 42;

  private static final int LAYOUT_ACTUSERBAN = 43;

  private static final int LAYOUT_ACTVERIFYACCOUNTFIRST = 44;

  private static final int LAYOUT_ACTVERIFYACCOUNTSECOND = 45;

  private static final int LAYOUT_ACTVERIFYACCOUNTTHIRD = 46;

  private static final int LAYOUT_ACTVIDEOHISTORY = 47;

  private static final int LAYOUT_ACTVIDEOMATCH = 48;

  private static final int LAYOUT_ACTVIDEOMATCHINVITE = 49;

  /**
   * Last value of block 0, since (50 - 1) / 50 = 0 in integer division. Inserting a constant
   * anywhere above shifts this one to 51, which lands in block 1, where the second switch has no
   * case for it and null comes back. Renumbering therefore requires moving cases between the
   * switches as well.
   */
  private static final int LAYOUT_ACTVIDEOMATCHINVITERESPONSE = 50;

  /**
   * First value of block 1: (51 - 1) / 50 = 1, so its case sits in the second switch of
   * getDataBinder, not the first.
   */
  private static final int LAYOUT_ACTVIDEOPREVIEW = 51;

  private static final int LAYOUT_ACTVIP = 52;

  private static final int LAYOUT_ACTVIPSUBSCRIBE = 53;

  /**
   * Values 54 to 58 hold the activity_ layouts. They follow every act_ name because the underscore
   * sorts before the letter i, which is why act_vip_subscribe at 53 comes right before them.
   */
  private static final int LAYOUT_ACTIVITYCHECKPHONE = 54;

  private static final int LAYOUT_ACTIVITYINPUTVERIFICATIONCODE = 55;

  private static final int LAYOUT_ACTIVITYINTRODUCE = 56;

  private static final int LAYOUT_ACTIVITYLOGINHOME = 57;

  private static final int LAYOUT_ACTIVITYVIDEOINTRO = 58;

  /**
   * Values 59 to 94 hold the dialog_ layouts, and they straddle no block boundary: (59 - 1) / 50
   * and (94 - 1) / 50 both give 1, so all of them are cases of the second switch.
   */
  private static final int LAYOUT_DIALOGADDPHOTOTIPSANDTAKE = 59;

  private static final int LAYOUT_DIALOGCALLFREERECHARGE = 60;

  private static final int LAYOUT_DIALOGCALLPAY = 61;

  private static final int LAYOUT_DIALOGCHARGEIMAGECLICKTIPS = 62;

  private static final int LAYOUT_DIALOGCOMMON = 63;

  private static final int LAYOUT_DIALOGCOMMONSTYLE = 64;

  private static final int LAYOUT_DIALOGCOMMONSTYLEWITHTOPOUTSIDEIMG = 65;

  private static final int LAYOUT_DIALOGCOMMONTIPS = 66;

  private static final int LAYOUT_DIALOGDELETEINTROVIDEO = 67;

  private static final int LAYOUT_DIALOGDNSDEBUG = 68;

  private static final int LAYOUT_DIALOGEASTEREGG = 69;

  private static final int LAYOUT_DIALOGFREETIME = 70;

  private static final int LAYOUT_DIALOGFREEVIDEOGIVEUPCONFIRM = 71;

  private static final int LAYOUT_DIALOGGIFTPREVIEW = 72;

  private static final int LAYOUT_DIALOGGIFTSENDSELECTNUM = 73;

  private static final int LAYOUT_DIALOGLOGINAGREEMENT = 74;

  private static final int LAYOUT_DIALOGMSGSYNC = 75;

  private static final int LAYOUT_DIALOGNEWUSER = 76;

  private static final int LAYOUT_DIALOGOPENTREASUREBOX = 77;

  private static final int LAYOUT_DIALOGOVERLAY = 78;

  private static final int LAYOUT_DIALOGPAYFEEDBACK = 79;

  private static final int LAYOUT_DIALOGPERMISSIONGUIDE = 80;

  private static final int LAYOUT_DIALOGPOSTPRICESELECT = 81;

  private static final int LAYOUT_DIALOGPOSTPUBLISHRETURNTIP = 82;

  private static final int LAYOUT_DIALOGPOSTVIP = 83;

  private static final int LAYOUT_DIALOGPROFILEMORE = 84;

  private static final int LAYOUT_DIALOGRATING = 85;

  private static final int LAYOUT_DIALOGRECHARGEPACKAGE = 86;

  private static final int LAYOUT_DIALOGREPORT = 87;

  private static final int LAYOUT_DIALOGSENDGIFT = 88;

  private static final int LAYOUT_DIALOGTAKEPHOTO = 89;

  private static final int LAYOUT_DIALOGTRANSLATELANGUAGESELECT = 90;

  private static final int LAYOUT_DIALOGUPDATE = 91;

  private static final int LAYOUT_DIALOGUPGRADELEVEL = 92;

  private static final int LAYOUT_DIALOGUPLOADINTROVIDEOTIPS = 93;

  private static final int LAYOUT_DIALOGWARNING = 94;

  /**
   * Values 95 to 109 hold the frag_ layouts. 95 to 100 are in block 1 and 101 to 109 in block 2,
   * so frag_ layouts are split between the second switch of getDataBinder and bindFragmentLayout.
   */
  private static final int LAYOUT_FRAGBASEWEB = 95;

  private static final int LAYOUT_FRAGCHAT = 96;

  private static final int LAYOUT_FRAGGIFTLIST = 97;

  private static final int LAYOUT_FRAGIM = 98;

  private static final int LAYOUT_FRAGLIKEME = 99;

  /**
   * Last value of block 1: (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMATCH = 100;

  /**
   * First value of block 2: (101 - 1) / 50 = 2, which sends it to bindFragmentLayout.
   */
  private static final int LAYOUT_FRAGMATCHTAB = 101;

  private static final int LAYOUT_FRAGME = 102;

  private static final int LAYOUT_FRAGPOINTSDETAILS = 103;

  private static final int LAYOUT_FRAGPOST = 104;

  private static final int LAYOUT_FRAGPOSTCATEGORY = 105;

  private static final int LAYOUT_FRAGPOSTINDEX = 106;

  private static final int LAYOUT_FRAGPOSTQUESTION = 107;

  private static final int LAYOUT_FRAGPROFILEPHOTO = 108;

  private static final int LAYOUT_FRAGREC = 109;

  /**
   * Values 110 to 141 hold the item_ layouts, all in block 2, so bindFragmentLayout handles them
   * despite its name.
   */
  private static final int LAYOUT_ITEMANCHORCARD = 110;

  private static final int LAYOUT_ITEMCHATMSGGIFT = 111;

  private static final int LAYOUT_ITEMCHATMSGINVITESENDGIFT = 112;

  private static final int LAYOUT_ITEMCHATUSER = 113;

  private static final int LAYOUT_ITEMGIFTINFO = 114;

  private static final int LAYOUT_ITEMGIFTSENDSELECTNUM = 115;

  private static final int LAYOUT_ITEMIMLIST = 116;

  private static final int LAYOUT_ITEMLANGUAGESELECT = 117;

  private static final int LAYOUT_ITEMLIKEME = 118;

  private static final int LAYOUT_ITEMLOGINSELECTCOU = 119;

  private static final int LAYOUT_ITEMMSGCALL = 120;

  private static final int LAYOUT_ITEMMSGCHARGEIMAGE = 121;

  private static final int LAYOUT_ITEMMSGGOONLINENOTICE = 122;

  private static final int LAYOUT_ITEMMSGIMAGE = 123;

  private static final int LAYOUT_ITEMMSGNOTICE = 124;

  private static final int LAYOUT_ITEMMSGREPLYNOTICE = 125;

  private static final int LAYOUT_ITEMMSGTEXT = 126;

  private static final int LAYOUT_ITEMMSGUNKNOWN = 127;

  private static final int LAYOUT_ITEMONEKEYSAYHIANCHOR = 128;

  private static final int LAYOUT_ITEMPAYGOOD = 129;

  private static final int LAYOUT_ITEMPAYGOODV2 = 130;

  private static final int LAYOUT_ITEMPOST = 131;

  private static final int LAYOUT_ITEMPOSTQUESTION = 132;

  private static final int LAYOUT_ITEMPOSTQUESTIONOPTION = 133;

  private static final int LAYOUT_ITEMPOSTREVIEW = 134;

  private static final int LAYOUT_ITEMPROFILEPOSTPHOTO = 135;

  private static final int LAYOUT_ITEMRECHARGEPACKAGEGETBONUS = 136;

  private static final int LAYOUT_ITEMREPORTREASON = 137;

  private static final int LAYOUT_ITEMSENDGIFT = 138;

  private static final int LAYOUT_ITEMSETTING = 139;

  private static final int LAYOUT_ITEMSYSTEMCHATMSG = 140;

  private static final int LAYOUT_ITEMVIDEOHISTORY = 141;

  /**
   * Values 142 to 181 hold the layout_ layouts. 142 to 150 are in block 2 and 151 to 181 in block
   * 3, so they are split between bindFragmentLayout and bindItemLayout.
   */
  private static final int LAYOUT_LAYOUTANCHORPOSTEND = 142;

  private static final int LAYOUT_LAYOUTCLIPPHOTOAPPBARDONE = 143;

  private static final int LAYOUT_LAYOUTDIALOGLOADINGPAY = 144;

  private static final int LAYOUT_LAYOUTIMLISTVIDEOHISTORY = 145;

  private static final int LAYOUT_LAYOUTIMMESSAGES = 146;

  private static final int LAYOUT_LAYOUTIMONLINEINFO = 147;

  private static final int LAYOUT_LAYOUTIMVIDEOHISTORY = 148;

  private static final int LAYOUT_LAYOUTINTERVIEW = 149;

  /**
   * Last value of block 2: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_LAYOUTITEMBANNERBINDER = 150;

  /**
   * First value of block 3: (151 - 1) / 50 = 3, so it and every later value go to bindItemLayout.
   */
  private static final int LAYOUT_LAYOUTITEMCALLMSG = 151;

  private static final int LAYOUT_LAYOUTITEMCALLNOTICEMSG = 152;

  private static final int LAYOUT_LAYOUTITEMCALLSYSTEMNOTICEMSG = 153;

  private static final int LAYOUT_LAYOUTITEMCHATPROFILEINTEREST = 154;

  private static final int LAYOUT_LAYOUTITEMINTERESTSELECT = 155;

  private static final int LAYOUT_LAYOUTITEMLOGINGUIDEAPPBAR = 156;

  private static final int LAYOUT_LAYOUTITEMMATCHALBUM = 157;

  private static final int LAYOUT_LAYOUTITEMMATCHBINDER = 158;

  private static final int LAYOUT_LAYOUTITEMPOINTSDETAIL = 159;

  private static final int LAYOUT_LAYOUTITEMPROFILEINTEREST = 160;

  private static final int LAYOUT_LAYOUTITEMPROFILEMORE = 161;

  private static final int LAYOUT_LAYOUTITEMQUICKVIDEOBINDER = 162;

  private static final int LAYOUT_LAYOUTITEMRECBANNER = 163;

  private static final int LAYOUT_LAYOUTITEMRECBINDER = 164;

  private static final int LAYOUT_LAYOUTITEMRECUSERBINDER = 165;

  private static final int LAYOUT_LAYOUTITEMTASK = 166;

  private static final int LAYOUT_LAYOUTITEMUPGRADEINFOBINDER = 167;

  private static final int LAYOUT_LAYOUTITEMUSERFEATUREMSG = 168;

  private static final int LAYOUT_LAYOUTITEMVIPBANNER = 169;

  private static final int LAYOUT_LAYOUTITEMVIPGOODSELECT = 170;

  private static final int LAYOUT_LAYOUTITEMVIPSUBSCRIBEBANNER = 171;

  private static final int LAYOUT_LAYOUTLISTEMPTYDATA = 172;

  private static final int LAYOUT_LAYOUTMATCHITEMBAR = 173;

  private static final int LAYOUT_LAYOUTPAYIMAGEAPPBAREND = 174;

  private static final int LAYOUT_LAYOUTPOSTSAVEEND = 175;

  private static final int LAYOUT_LAYOUTPOSTSKIPEND = 176;

  private static final int LAYOUT_LAYOUTPOSTSORTITEM = 177;

  private static final int LAYOUT_LAYOUTPOSTSORTPOPUPWINDOW = 178;

  private static final int LAYOUT_LAYOUTQUESTIONONE = 179;

  private static final int LAYOUT_LAYOUTVIDEOHISTORY = 180;

  private static final int LAYOUT_LAYOUTWORKPOLICY = 181;

  /**
   * Values 182 to 185 hold the view_ layouts, all in block 3.
   */
  private static final int LAYOUT_VIEWCHATCLOSENUM = 182;

  private static final int LAYOUT_VIEWSELECTCOUNTRY = 183;

  private static final int LAYOUT_VIEWSIDEBARPOP = 184;

  /**
   * Highest value in use; (185 - 1) / 50 = 3. Block 3 can take values up to 200, since 199 / 50 =
   * 3. Value 201 would give block 4, which getDataBinder has no branch for.
   */
  private static final int LAYOUT_VIEWVIDEOPLAY = 185;

  /**
   * Keys are this module's R.layout resource ids and values are the private numbers above. The
   * initial capacity of 185 equals the number of put calls in the static block, so filling it
   * needs no resizing. Within this class only the static block writes to it, and both forms of
   * getDataBinder read it on every call.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(185);

  static {
    // Runs once at class initialization, so the table is complete before any method of this class
    // can read it. SparseIntArray keeps its keys sorted and finds them by binary search, so the
    // order of these put calls has no effect on lookups. They follow the order of the constants,
    // which makes a missing or doubled entry easy to spot by comparing the two lists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_about, LAYOUT_ACTABOUT);
    // A second put for the same R.layout id would replace the stored value rather than add another
    // entry, so each layout id maps to exactly one private number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_add_photo, LAYOUT_ACTADDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_anchor_filter, LAYOUT_ACTANCHORFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_anchor_post, LAYOUT_ACTANCHORPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_base_web, LAYOUT_ACTBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_birthday, LAYOUT_ACTBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_call, LAYOUT_ACTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_call_end, LAYOUT_ACTCALLEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_call_wait, LAYOUT_ACTCALLWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_charge_image, LAYOUT_ACTCHARGEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_chat, LAYOUT_ACTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_clip_photo, LAYOUT_ACTCLIPPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_feedback, LAYOUT_ACTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_free_call_end, LAYOUT_ACTFREECALLEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_free_video, LAYOUT_ACTFREEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_gender, LAYOUT_ACTGENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_incoming_call, LAYOUT_ACTINCOMINGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_interest, LAYOUT_ACTINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_invite_code, LAYOUT_ACTINVITECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_invite_friends, LAYOUT_ACTINVITEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_level, LAYOUT_ACTLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_level_reward, LAYOUT_ACTLEVELREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_main, LAYOUT_ACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_match, LAYOUT_ACTMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_matched, LAYOUT_ACTMATCHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_my_profile, LAYOUT_ACTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_name, LAYOUT_ACTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_one_key_say_hi, LAYOUT_ACTONEKEYSAYHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_pay, LAYOUT_ACTPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_photo_preview, LAYOUT_ACTPHOTOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_points_details, LAYOUT_ACTPOINTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_post_publish, LAYOUT_ACTPOSTPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_profile, LAYOUT_ACTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_push_notification, LAYOUT_ACTPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_question, LAYOUT_ACTQUESTION);
    // This layout name must match the resource name exactly, spelling included. The same spelling
    // recurs in the constant name and in the tag string and error text of its case, and all of
    // them must change together if the layout file is renamed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_recharge_package_get_bouns, LAYOUT_ACTRECHARGEPACKAGEGETBOUNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setting, LAYOUT_ACTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_sexual, LAYOUT_ACTSEXUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_system_chat, LAYOUT_ACTSYSTEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_task, LAYOUT_ACTTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_turntable_web, LAYOUT_ACTTURNTABLEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_ui_debug, LAYOUT_ACTUIDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user_ban, LAYOUT_ACTUSERBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_verify_account_first, LAYOUT_ACTVERIFYACCOUNTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_verify_account_second, LAYOUT_ACTVERIFYACCOUNTSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_verify_account_third, LAYOUT_ACTVERIFYACCOUNTTHIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_video_history, LAYOUT_ACTVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_video_match, LAYOUT_ACTVIDEOMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_video_match_invite, LAYOUT_ACTVIDEOMATCHINVITE);
    // Mapping to 50 keeps this layout in block 0 and so in the first switch of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_video_match_invite_response, LAYOUT_ACTVIDEOMATCHINVITERESPONSE);
    // Mapping to 51 moves this layout into block 1 and the second switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_video_preview, LAYOUT_ACTVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_vip, LAYOUT_ACTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_vip_subscribe, LAYOUT_ACTVIPSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_phone, LAYOUT_ACTIVITYCHECKPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_verification_code, LAYOUT_ACTIVITYINPUTVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduce, LAYOUT_ACTIVITYINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_home, LAYOUT_ACTIVITYLOGINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_intro, LAYOUT_ACTIVITYVIDEOINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_photo_tips_and_take, LAYOUT_DIALOGADDPHOTOTIPSANDTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_call_free_recharge, LAYOUT_DIALOGCALLFREERECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_call_pay, LAYOUT_DIALOGCALLPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_charge_image_click_tips, LAYOUT_DIALOGCHARGEIMAGECLICKTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_style, LAYOUT_DIALOGCOMMONSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_style_with_top_outside_img, LAYOUT_DIALOGCOMMONSTYLEWITHTOPOUTSIDEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_tips, LAYOUT_DIALOGCOMMONTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_intro_video, LAYOUT_DIALOGDELETEINTROVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dns_debug, LAYOUT_DIALOGDNSDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_easter_egg, LAYOUT_DIALOGEASTEREGG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_time, LAYOUT_DIALOGFREETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_video_give_up_confirm, LAYOUT_DIALOGFREEVIDEOGIVEUPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift_preview, LAYOUT_DIALOGGIFTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift_send_select_num, LAYOUT_DIALOGGIFTSENDSELECTNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_agreement, LAYOUT_DIALOGLOGINAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_msg_sync, LAYOUT_DIALOGMSGSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_user, LAYOUT_DIALOGNEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_open_treasure_box, LAYOUT_DIALOGOPENTREASUREBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_overlay, LAYOUT_DIALOGOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay_feed_back, LAYOUT_DIALOGPAYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_guide, LAYOUT_DIALOGPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_post_price_select, LAYOUT_DIALOGPOSTPRICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_post_publish_return_tip, LAYOUT_DIALOGPOSTPUBLISHRETURNTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_post_vip, LAYOUT_DIALOGPOSTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_profile_more, LAYOUT_DIALOGPROFILEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating, LAYOUT_DIALOGRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recharge_package, LAYOUT_DIALOGRECHARGEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_report, LAYOUT_DIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_send_gift, LAYOUT_DIALOGSENDGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_take_photo, LAYOUT_DIALOGTAKEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_translate_language_select, LAYOUT_DIALOGTRANSLATELANGUAGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade_level, LAYOUT_DIALOGUPGRADELEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upload_intro_video_tips, LAYOUT_DIALOGUPLOADINTROVIDEOTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warning, LAYOUT_DIALOGWARNING);
    // frag_base_web maps to 95, still in block 1, whereas frag_match_tab further down maps to 101
    // and is routed to block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_base_web, LAYOUT_FRAGBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_chat, LAYOUT_FRAGCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_gift_list, LAYOUT_FRAGGIFTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_im, LAYOUT_FRAGIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_like_me, LAYOUT_FRAGLIKEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_match, LAYOUT_FRAGMATCH);
    // frag_match_tab maps to 101, the first entry routed to bindFragmentLayout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_match_tab, LAYOUT_FRAGMATCHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_me, LAYOUT_FRAGME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_points_details, LAYOUT_FRAGPOINTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_post, LAYOUT_FRAGPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_post_category, LAYOUT_FRAGPOSTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_post_index, LAYOUT_FRAGPOSTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_post_question, LAYOUT_FRAGPOSTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_profile_photo, LAYOUT_FRAGPROFILEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_rec, LAYOUT_FRAGREC);
    // item_ layouts start here at 110 and all route to bindFragmentLayout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_anchor_card, LAYOUT_ITEMANCHORCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_msg_gift, LAYOUT_ITEMCHATMSGGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_msg_invite_send_gift, LAYOUT_ITEMCHATMSGINVITESENDGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_user, LAYOUT_ITEMCHATUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_info, LAYOUT_ITEMGIFTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_send_select_num, LAYOUT_ITEMGIFTSENDSELECTNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_im_list, LAYOUT_ITEMIMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_select, LAYOUT_ITEMLANGUAGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_like_me, LAYOUT_ITEMLIKEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_login_select_cou, LAYOUT_ITEMLOGINSELECTCOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_call, LAYOUT_ITEMMSGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_charge_image, LAYOUT_ITEMMSGCHARGEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_go_online_notice, LAYOUT_ITEMMSGGOONLINENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_image, LAYOUT_ITEMMSGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_notice, LAYOUT_ITEMMSGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_reply_notice, LAYOUT_ITEMMSGREPLYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_text, LAYOUT_ITEMMSGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_unknown, LAYOUT_ITEMMSGUNKNOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_one_key_say_hi_anchor, LAYOUT_ITEMONEKEYSAYHIANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_good, LAYOUT_ITEMPAYGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_good_v2, LAYOUT_ITEMPAYGOODV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post, LAYOUT_ITEMPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_question, LAYOUT_ITEMPOSTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_question_option, LAYOUT_ITEMPOSTQUESTIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_review, LAYOUT_ITEMPOSTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_post_photo, LAYOUT_ITEMPROFILEPOSTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge_package_get_bonus, LAYOUT_ITEMRECHARGEPACKAGEGETBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_reason, LAYOUT_ITEMREPORTREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_gift, LAYOUT_ITEMSENDGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting, LAYOUT_ITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_chat_msg, LAYOUT_ITEMSYSTEMCHATMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_history, LAYOUT_ITEMVIDEOHISTORY);
    // layout_anchor_post_end starts the layout_ entries at 142, still inside block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anchor_post_end, LAYOUT_LAYOUTANCHORPOSTEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_clip_photo_appbar_done, LAYOUT_LAYOUTCLIPPHOTOAPPBARDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_loading_pay, LAYOUT_LAYOUTDIALOGLOADINGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_im_list_video_history, LAYOUT_LAYOUTIMLISTVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_im_messages, LAYOUT_LAYOUTIMMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_im_on_line_info, LAYOUT_LAYOUTIMONLINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_im_video_history, LAYOUT_LAYOUTIMVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_interview, LAYOUT_LAYOUTINTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_banner_binder, LAYOUT_LAYOUTITEMBANNERBINDER);
    // layout_item_call_msg maps to 151, the first entry routed to bindItemLayout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_call_msg, LAYOUT_LAYOUTITEMCALLMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_call_notice_msg, LAYOUT_LAYOUTITEMCALLNOTICEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_call_system_notice_msg, LAYOUT_LAYOUTITEMCALLSYSTEMNOTICEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_chat_profile_interest, LAYOUT_LAYOUTITEMCHATPROFILEINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_interest_select, LAYOUT_LAYOUTITEMINTERESTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_login_guide_app_bar, LAYOUT_LAYOUTITEMLOGINGUIDEAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_match_album, LAYOUT_LAYOUTITEMMATCHALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_match_binder, LAYOUT_LAYOUTITEMMATCHBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_points_detail, LAYOUT_LAYOUTITEMPOINTSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_profile_interest, LAYOUT_LAYOUTITEMPROFILEINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_profile_more, LAYOUT_LAYOUTITEMPROFILEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_quick_video_binder, LAYOUT_LAYOUTITEMQUICKVIDEOBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_rec_banner, LAYOUT_LAYOUTITEMRECBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_rec_binder, LAYOUT_LAYOUTITEMRECBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_rec_user_binder, LAYOUT_LAYOUTITEMRECUSERBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_task, LAYOUT_LAYOUTITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_upgrade_info_binder, LAYOUT_LAYOUTITEMUPGRADEINFOBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_user_feature_msg, LAYOUT_LAYOUTITEMUSERFEATUREMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_vip_banner, LAYOUT_LAYOUTITEMVIPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_vip_good_select, LAYOUT_LAYOUTITEMVIPGOODSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_vip_subscribe_banner, LAYOUT_LAYOUTITEMVIPSUBSCRIBEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_empty_data, LAYOUT_LAYOUTLISTEMPTYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_match_item_bar, LAYOUT_LAYOUTMATCHITEMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pay_image_appbar_end, LAYOUT_LAYOUTPAYIMAGEAPPBAREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_post_save_end, LAYOUT_LAYOUTPOSTSAVEEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_post_skip_end, LAYOUT_LAYOUTPOSTSKIPEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_post_sort_item, LAYOUT_LAYOUTPOSTSORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_post_sort_popup_window, LAYOUT_LAYOUTPOSTSORTPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_question_one, LAYOUT_LAYOUTQUESTIONONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_history, LAYOUT_LAYOUTVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_work_policy, LAYOUT_LAYOUTWORKPOLICY);
    // The view_ entries occupy 182 to 185, the end of the numbering.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_chat_close_num, LAYOUT_VIEWCHATCLOSENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_select_country, LAYOUT_VIEWSELECTCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_side_bar_pop, LAYOUT_VIEWSIDEBARPOP);
    // Last entry, 185. Its presence in the table is what lets getDataBinder reach the final case
    // of bindItemLayout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_play, LAYOUT_VIEWVIDEOPLAY);
  }

  /**
   * Returns fresh mappers for other modules, so that a caller combining mappers can ask each of
   * them for layouts this class does not map; getDataBinder here returns null for those. A new
   * list and new mapper objects are built on every call, and nothing in this class keeps them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // 8 is only the starting capacity of the ArrayList; five mappers are added below, so the
    // returned list has size 5.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The first mapper comes from the androidx data binding library's base adapters package; the
    // remaining four are the mappers of the named module packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dradalio.lib_basic.DataBinderMapperImpl());
    result.add(new com.dradalio.app.sns.feature.appjoint.DataBinderMapperImpl());
    result.add(new com.dradalio.app.sns.feature.frame_base.DataBinderMapperImpl());
    result.add(new com.dradalio.app.sns.feature.statistics.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one root view: it finds the private number for layoutId, requires a tag on the view,
   * and chooses the switch by block of 50. It returns a new binding on a match and null when
   * layoutId is not in the table. It throws when the layout is known but the tag is missing or
   * differs from the expected string. For example, R.layout.frag_rec maps to 109, and (109 - 1) /
   * 50 = 2, so bindFragmentLayout checks for layout/frag_rec_0 and builds a FeedBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get with no default returns 0 for an unmapped key, and no constant uses 0, so
    // 0 here means the layout belongs elsewhere.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and fall through to the final return null, so an
    // untagged view with a foreign layout id does not throw here.
    if(localizedLayoutId > 0) {
      // The tag is read once and then passed to every case and both helper methods. They compare
      // it with String.equals and never read the view's tag again.
      final Object tag = view.getTag();
      // A known layout with no tag cannot match any case, so it fails here with a RuntimeException
      // before any block is chosen. A wrong but present tag instead reaches its case and raises
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in blocks of 50
      int block = (localizedLayoutId - 1) / 50;
      // Block 0 covers values 1 to 50: for LAYOUT_ACTCALL, 7, (7 - 1) / 50 = 0. Every constant
      // from 1 to 50 has a case in this switch.
      if(block == 0) {
        switch(localizedLayoutId) {
          // Traced with tag "layout/act_about_0": equals is true and an AboutActivityBinding wraps
          // this view. With any other tag, such as "layout/act_about_1" or a non-String object,
          // equals is false and the throw below runs.
          case  LAYOUT_ACTABOUT: {
            if ("layout/act_about_0".equals(tag)) {
              return new AboutActivityBinding(component, view);
            }
            // Calling equals on the string constant means the comparison works for a tag of any
            // type. The same pattern lets the helper methods accept a null tag without a
            // NullPointerException. The message passes the fixed text naming the layout and the
            // received tag to StringFormat.format.
            throw new IllegalArgumentException(StringFormat.format("The tag for act_about is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTADDPHOTO: {
            if ("layout/act_add_photo_0".equals(tag)) {
              return new AddPhotoBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_add_photo is invalid. Received: ", tag));
          }
          // act_anchor_filter, value 3, yields a VideoMatchFilterBinding. The layout name and the
          // binding class name need not correspond, since only this case links them.
          case  LAYOUT_ACTANCHORFILTER: {
            if ("layout/act_anchor_filter_0".equals(tag)) {
              return new VideoMatchFilterBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_anchor_filter is invalid. Received: ", tag));
          }
          // act_anchor_post, 4, gives AnchorPostBinding3, while layout_anchor_post_end at 142
          // gives AnchorPostBinding from bindFragmentLayout; the tag string keeps the two apart.
          case  LAYOUT_ACTANCHORPOST: {
            if ("layout/act_anchor_post_0".equals(tag)) {
              return new AnchorPostBinding3(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_anchor_post is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTBASEWEB: {
            if ("layout/act_base_web_0".equals(tag)) {
              return new BridgeWebPageBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_base_web is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTBIRTHDAY: {
            if ("layout/act_birthday_0".equals(tag)) {
              return new BirthdayBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_birthday is invalid. Received: ", tag));
          }
          // LAYOUT_ACTCALL is 7 and lands here via (7 - 1) / 50 = 0. The binding built is
          // CallViewBinding, a class chosen by this case and not derived from the layout name
          // act_call.
          case  LAYOUT_ACTCALL: {
            if ("layout/act_call_0".equals(tag)) {
              return new CallViewBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_call is invalid. Received: ", tag));
          }
          // act_call_end, 8, and act_free_call_end, 14, are separate layouts with separate tags; a
          // view from one passed with the other's id throws.
          case  LAYOUT_ACTCALLEND: {
            if ("layout/act_call_end_0".equals(tag)) {
              return new CallEndInfoBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_call_end is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTCALLWAIT: {
            if ("layout/act_call_wait_0".equals(tag)) {
              return new CallWaitBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_call_wait is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTCHARGEIMAGE: {
            if ("layout/act_charge_image_0".equals(tag)) {
              return new ChargeImageBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_charge_image is invalid. Received: ", tag));
          }
          // For act_chat the binding class is SimpleFrameBinding. Changing which class a layout
          // uses means editing only this constructor call, as long as the tag string stays the
          // same.
          case  LAYOUT_ACTCHAT: {
            if ("layout/act_chat_0".equals(tag)) {
              return new SimpleFrameBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_chat is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTCLIPPHOTO: {
            if ("layout/act_clip_photo_0".equals(tag)) {
              return new ClipPhotoBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_clip_photo is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTFEEDBACK: {
            if ("layout/act_feedback_0".equals(tag)) {
              return new FeedbackActivityBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_feedback is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTFREECALLEND: {
            if ("layout/act_free_call_end_0".equals(tag)) {
              return new FreeCallEndActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_free_call_end is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTFREEVIDEO: {
            if ("layout/act_free_video_0".equals(tag)) {
              return new FreeVideoActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_free_video is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTGENDER: {
            if ("layout/act_gender_0".equals(tag)) {
              return new GenderActivityBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_gender is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTINCOMINGCALL: {
            if ("layout/act_incoming_call_0".equals(tag)) {
              return new ActivityIncomingCallBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_incoming_call is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTINTEREST: {
            if ("layout/act_interest_0".equals(tag)) {
              return new InterestActivityBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_interest is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTINVITECODE: {
            if ("layout/act_invite_code_0".equals(tag)) {
              return new InviteCodeActivityBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_invite_code is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTINVITEFRIENDS: {
            if ("layout/act_invite_friends_0".equals(tag)) {
              return new InviteFriendsBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_invite_friends is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTLEVEL: {
            if ("layout/act_level_0".equals(tag)) {
              return new LevelBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_level is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTLEVELREWARD: {
            if ("layout/act_level_reward_0".equals(tag)) {
              return new LevelRewardBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_level_reward is invalid. Received: ", tag));
          }
          // act_main maps to 23 and matches only when the root view's tag reads exactly
          // layout/act_main_0. String.equals is case-sensitive, so a tag differing only in letter
          // case is rejected.
          case  LAYOUT_ACTMAIN: {
            if ("layout/act_main_0".equals(tag)) {
              return new MainTabsBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_main is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTMATCH: {
            if ("layout/act_match_0".equals(tag)) {
              return new FrameBinding3(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_match is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTMATCHED: {
            if ("layout/act_matched_0".equals(tag)) {
              return new MatchedBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_matched is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTMYPROFILE: {
            if ("layout/act_my_profile_0".equals(tag)) {
              return new MyProfileBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_my_profile is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTNAME: {
            if ("layout/act_name_0".equals(tag)) {
              return new NameActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_name is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTONEKEYSAYHI: {
            if ("layout/act_one_key_say_hi_0".equals(tag)) {
              return new OneKeySayHiActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_one_key_say_hi is invalid. Received: ", tag));
          }
          // act_pay, 29, gives a PayDetailBinding; (29 - 1) / 50 = 0 keeps it in this switch.
          case  LAYOUT_ACTPAY: {
            if ("layout/act_pay_0".equals(tag)) {
              return new PayDetailBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_pay is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTPHOTOPREVIEW: {
            if ("layout/act_photo_preview_0".equals(tag)) {
              return new ActivityImagePreviewBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_photo_preview is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTPOINTSDETAILS: {
            if ("layout/act_points_details_0".equals(tag)) {
              return new PointsDetailsBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_points_details is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTPOSTPUBLISH: {
            if ("layout/act_post_publish_0".equals(tag)) {
              return new PostPublishActivityBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_post_publish is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTPROFILE: {
            if ("layout/act_profile_0".equals(tag)) {
              return new ProfileActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_profile is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTPUSHNOTIFICATION: {
            if ("layout/act_push_notification_0".equals(tag)) {
              return new PushNotificationSettingBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_push_notification is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTQUESTION: {
            if ("layout/act_question_0".equals(tag)) {
              return new QuestionActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_question is invalid. Received: ", tag));
          }
          // The layout name act_recharge_package_get_bouns appears here in the tag string and the
          // error text, as well as in the put call and, without underscores, in the constant name;
          // all of them must be changed together.
          case  LAYOUT_ACTRECHARGEPACKAGEGETBOUNS: {
            if ("layout/act_recharge_package_get_bouns_0".equals(tag)) {
              return new RechargePackageBonusBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_recharge_package_get_bouns is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTSETTING: {
            if ("layout/act_setting_0".equals(tag)) {
              return new SettingBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_setting is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTSEXUAL: {
            if ("layout/act_sexual_0".equals(tag)) {
              return new SexualBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_sexual is invalid. Received: ", tag));
          }
          // act_system_chat, 39, yields a SystemMsgBinding. It is distinct from
          // item_system_chat_msg at 140, which bindFragmentLayout turns into a
          // SystemMessageBinding.
          case  LAYOUT_ACTSYSTEMCHAT: {
            if ("layout/act_system_chat_0".equals(tag)) {
              return new SystemMsgBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_system_chat is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTTASK: {
            if ("layout/act_task_0".equals(tag)) {
              return new TaskActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_task is invalid. Received: ", tag));
          }
          // act_turntable_web, value 41, yields a WebViewBinding. The tag check comes before the
          // constructor, so a wrong tag never creates a binding over the view.
          case  LAYOUT_ACTTURNTABLEWEB: {
            if ("layout/act_turntable_web_0".equals(tag)) {
              return new WebViewBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_turntable_web is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTUIDEBUG: {
            if ("layout/act_ui_debug_0".equals(tag)) {
              return new DebugButtonsBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_ui_debug is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTUSERBAN: {
            if ("layout/act_user_ban_0".equals(tag)) {
              return new ActivityUserBanBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_user_ban is invalid. Received: ", tag));
          }
          // The three verify-account layouts map to 44, 45 and 46, and each needs its own tag
          // ending in first, second or third. A view tagged for one of them but passed with
          // another's layout id throws.
          case  LAYOUT_ACTVERIFYACCOUNTFIRST: {
            if ("layout/act_verify_account_first_0".equals(tag)) {
              return new VerifyAccountBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_verify_account_first is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTVERIFYACCOUNTSECOND: {
            if ("layout/act_verify_account_second_0".equals(tag)) {
              return new VerifyAccountSecondActivityBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_verify_account_second is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTVERIFYACCOUNTTHIRD: {
            if ("layout/act_verify_account_third_0".equals(tag)) {
              return new VerifyAccountBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_verify_account_third is invalid. Received: ", tag));
          }
          // act_video_history, 47, gives VideoHistoryBinding3; it and the video match cases at 48
          // to 50 all sit in block 0.
          case  LAYOUT_ACTVIDEOHISTORY: {
            if ("layout/act_video_history_0".equals(tag)) {
              return new VideoHistoryBinding3(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_video_history is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTVIDEOMATCH: {
            if ("layout/act_video_match_0".equals(tag)) {
              return new VideoMatchActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_video_match is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTVIDEOMATCHINVITE: {
            if ("layout/act_video_match_invite_0".equals(tag)) {
              return new VideoMatchInviteBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_video_match_invite is invalid. Received: ", tag));
          }
          // Value 50 is the last one this switch can receive, since (50 - 1) / 50 = 0 while 51
          // already gives 1.
          case  LAYOUT_ACTVIDEOMATCHINVITERESPONSE: {
            if ("layout/act_video_match_invite_response_0".equals(tag)) {
              return new VideoMatchInviteBinding3(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_video_match_invite_response is invalid. Received: ", tag));
          }
        }
        // Every value from 1 to 50 has a case above, so this return is reached only if a value in
        // that range is left without a case.
        return null;
      }
      // Block 1 covers 51 to 100: for LAYOUT_DIALOGCOMMON, 63, (63 - 1) / 50 = 1. The same
      // exact-tag rule as in block 0 applies to every case.
      if(block == 1) {
        switch(localizedLayoutId) {
          // First case of block 1, value 51; a tag of "layout/act_video_preview_0" produces a
          // VideoPlayerBinding2.
          case  LAYOUT_ACTVIDEOPREVIEW: {
            if ("layout/act_video_preview_0".equals(tag)) {
              return new VideoPlayerBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_video_preview is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTVIP: {
            if ("layout/act_vip_0".equals(tag)) {
              return new VipBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_vip is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTVIPSUBSCRIBE: {
            if ("layout/act_vip_subscribe_0".equals(tag)) {
              return new VipSubscribeActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for act_vip_subscribe is invalid. Received: ", tag));
          }
          // activity_check_phone is 54. Its tag keeps the full activity_ prefix, so the expected
          // string is layout/activity_check_phone_0, not a shortened act_ form.
          case  LAYOUT_ACTIVITYCHECKPHONE: {
            if ("layout/activity_check_phone_0".equals(tag)) {
              return new CheckPhoneActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for activity_check_phone is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYINPUTVERIFICATIONCODE: {
            if ("layout/activity_input_verification_code_0".equals(tag)) {
              return new VerificationCodeBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for activity_input_verification_code is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYINTRODUCE: {
            if ("layout/activity_introduce_0".equals(tag)) {
              return new ActivityIntroduceBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for activity_introduce is invalid. Received: ", tag));
          }
          // activity_login_home, 57, yields a LoginHomeBinding only once its tag matches exactly.
          case  LAYOUT_ACTIVITYLOGINHOME: {
            if ("layout/activity_login_home_0".equals(tag)) {
              return new LoginHomeBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for activity_login_home is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYVIDEOINTRO: {
            if ("layout/activity_video_intro_0".equals(tag)) {
              return new VideoIntroActivityBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for activity_video_intro is invalid. Received: ", tag));
          }
          // dialog_add_photo_tips_and_take is 59, the first dialog_ layout; (59 - 1) / 50 = 1
          // keeps it in this switch.
          case  LAYOUT_DIALOGADDPHOTOTIPSANDTAKE: {
            if ("layout/dialog_add_photo_tips_and_take_0".equals(tag)) {
              return new PhotoStripBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_add_photo_tips_and_take is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGCALLFREERECHARGE: {
            if ("layout/dialog_call_free_recharge_0".equals(tag)) {
              return new CircleProgressBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_call_free_recharge is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGCALLPAY: {
            if ("layout/dialog_call_pay_0".equals(tag)) {
              return new ItemSummaryBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_call_pay is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGCHARGEIMAGECLICKTIPS: {
            if ("layout/dialog_charge_image_click_tips_0".equals(tag)) {
              return new SelectableItemBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_charge_image_click_tips is invalid. Received: ", tag));
          }
          // dialog_common is 63 and yields a CallActionBinding. A view inflated from
          // dialog_common_style carries a different tag; passed with the dialog_common id, it
          // throws instead of matching by prefix.
          case  LAYOUT_DIALOGCOMMON: {
            if ("layout/dialog_common_0".equals(tag)) {
              return new CallActionBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_common is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGCOMMONSTYLE: {
            if ("layout/dialog_common_style_0".equals(tag)) {
              return new ProfileItemBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_common_style is invalid. Received: ", tag));
          }
          // dialog_common_style_with_top_outside_img, 65, shares its opening with
          // dialog_common_style at 64. The tag is compared in full, so neither layout's tag can
          // match the other's case.
          case  LAYOUT_DIALOGCOMMONSTYLEWITHTOPOUTSIDEIMG: {
            if ("layout/dialog_common_style_with_top_outside_img_0".equals(tag)) {
              return new PostDetailBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_common_style_with_top_outside_img is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGCOMMONTIPS: {
            if ("layout/dialog_common_tips_0".equals(tag)) {
              return new ItemTitleBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_common_tips is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGDELETEINTROVIDEO: {
            if ("layout/dialog_delete_intro_video_0".equals(tag)) {
              return new TextActionBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_delete_intro_video is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGDNSDEBUG: {
            if ("layout/dialog_dns_debug_0".equals(tag)) {
              return new ItemEditFormBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_dns_debug is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGEASTEREGG: {
            if ("layout/dialog_easter_egg_0".equals(tag)) {
              return new ActivityEditProfileBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_easter_egg is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGFREETIME: {
            if ("layout/dialog_free_time_0".equals(tag)) {
              return new LiveItemBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_free_time is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGFREEVIDEOGIVEUPCONFIRM: {
            if ("layout/dialog_free_video_give_up_confirm_0".equals(tag)) {
              return new ErrorTipBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_free_video_give_up_confirm is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGGIFTPREVIEW: {
            if ("layout/dialog_gift_preview_0".equals(tag)) {
              return new SvgaBannerBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_gift_preview is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGGIFTSENDSELECTNUM: {
            if ("layout/dialog_gift_send_select_num_0".equals(tag)) {
              return new GiftSendSelectBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_gift_send_select_num is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGLOGINAGREEMENT: {
            if ("layout/dialog_login_agreement_0".equals(tag)) {
              return new ButtonRowBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_login_agreement is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGMSGSYNC: {
            if ("layout/dialog_msg_sync_0".equals(tag)) {
              return new CardItemBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_msg_sync is invalid. Received: ", tag));
          }
          // dialog_new_user, 76: (76 - 1) / 50 = 1, and a matching tag yields a GemBalanceBinding.
          case  LAYOUT_DIALOGNEWUSER: {
            if ("layout/dialog_new_user_0".equals(tag)) {
              return new GemBalanceBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_new_user is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGOPENTREASUREBOX: {
            if ("layout/dialog_open_treasure_box_0".equals(tag)) {
              return new LottieLoadingBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_open_treasure_box is invalid. Received: ", tag));
          }
          // dialog_overlay, value 78: (78 - 1) / 50 = 1. A match gives a BadgeBinding; a mismatch
          // throws IllegalArgumentException naming dialog_overlay.
          case  LAYOUT_DIALOGOVERLAY: {
            if ("layout/dialog_overlay_0".equals(tag)) {
              return new BadgeBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_overlay is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGPAYFEEDBACK: {
            if ("layout/dialog_pay_feed_back_0".equals(tag)) {
              return new RadioGroupBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_pay_feed_back is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGPERMISSIONGUIDE: {
            if ("layout/dialog_permission_guide_0".equals(tag)) {
              return new PayStateBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_permission_guide is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGPOSTPRICESELECT: {
            if ("layout/dialog_post_price_select_0".equals(tag)) {
              return new NumberPickerPanelBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_post_price_select is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGPOSTPUBLISHRETURNTIP: {
            if ("layout/dialog_post_publish_return_tip_0".equals(tag)) {
              return new ActionSheetBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_post_publish_return_tip is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGPOSTVIP: {
            if ("layout/dialog_post_vip_0".equals(tag)) {
              return new MediaInfoBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_post_vip is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGPROFILEMORE: {
            if ("layout/dialog_profile_more_0".equals(tag)) {
              return new ProfileMoreListBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_profile_more is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGRATING: {
            if ("layout/dialog_rating_0".equals(tag)) {
              return new ProfileHeaderBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_rating is invalid. Received: ", tag));
          }
          // dialog_recharge_package is 86 and is separate from the act_ and item_ recharge layouts
          // at 36 and 136, each of which has its own case, tag and binding class.
          case  LAYOUT_DIALOGRECHARGEPACKAGE: {
            if ("layout/dialog_recharge_package_0".equals(tag)) {
              return new MatchItemBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_recharge_package is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGREPORT: {
            if ("layout/dialog_report_0".equals(tag)) {
              return new ReportDialogBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_report is invalid. Received: ", tag));
          }
          // dialog_send_gift, 88, and item_send_gift, 138, are separate layouts. The first is
          // handled in this switch and the second in bindFragmentLayout, each with its own tag.
          case  LAYOUT_DIALOGSENDGIFT: {
            if ("layout/dialog_send_gift_0".equals(tag)) {
              return new SendGiftDialogBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_send_gift is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGTAKEPHOTO: {
            if ("layout/dialog_take_photo_0".equals(tag)) {
              return new StatsStripBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_take_photo is invalid. Received: ", tag));
          }
          // dialog_translate_language_select, 90, gives LanguageSelectBinding2, while
          // item_language_select at 117 gives LanguageSelectBinding.
          case  LAYOUT_DIALOGTRANSLATELANGUAGESELECT: {
            if ("layout/dialog_translate_language_select_0".equals(tag)) {
              return new LanguageSelectBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_translate_language_select is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGUPDATE: {
            if ("layout/dialog_update_0".equals(tag)) {
              return new ProgressItemBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_update is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGUPGRADELEVEL: {
            if ("layout/dialog_upgrade_level_0".equals(tag)) {
              return new UpgradeLevelActivityBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_upgrade_level is invalid. Received: ", tag));
          }
          case  LAYOUT_DIALOGUPLOADINTROVIDEOTIPS: {
            if ("layout/dialog_upload_intro_video_tips_0".equals(tag)) {
              return new ItemClickBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_upload_intro_video_tips is invalid. Received: ", tag));
          }
          // dialog_warning, 94, is the last dialog_ layout; the frag_ cases that follow still
          // belong to block 1 up to 100.
          case  LAYOUT_DIALOGWARNING: {
            if ("layout/dialog_warning_0".equals(tag)) {
              return new WarningDialogBinding2(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for dialog_warning is invalid. Received: ", tag));
          }
          // frag_base_web, 95, is the first frag_ layout and is handled here, while frag_ layouts
          // from 101 on are handled by bindFragmentLayout.
          case  LAYOUT_FRAGBASEWEB: {
            if ("layout/frag_base_web_0".equals(tag)) {
              return new WebPageBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for frag_base_web is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGCHAT: {
            if ("layout/frag_chat_0".equals(tag)) {
              return new ChatBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for frag_chat is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGGIFTLIST: {
            if ("layout/frag_gift_list_0".equals(tag)) {
              return new GiftListBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for frag_gift_list is invalid. Received: ", tag));
          }
          // frag_im, 98, gives a RecycleListBinding; it is still in block 1 because (98 - 1) / 50
          // = 1.
          case  LAYOUT_FRAGIM: {
            if ("layout/frag_im_0".equals(tag)) {
              return new RecycleListBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for frag_im is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGLIKEME: {
            if ("layout/frag_like_me_0".equals(tag)) {
              return new LikeMeFragBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for frag_like_me is invalid. Received: ", tag));
          }
          // Value 100 is the last one this switch receives: (100 - 1) / 50 = 1, while 101 gives 2.
          case  LAYOUT_FRAGMATCH: {
            if ("layout/frag_match_0".equals(tag)) {
              return new MatchCardBinding(component, view);
            }
            throw new IllegalArgumentException(StringFormat.format("The tag for frag_match is invalid. Received: ", tag));
          }
        }
        // All values from 51 to 100 have a case above, so this return is reached only if one in
        // that range loses its case.
        return null;
      }
      // Block 2 covers 101 to 150. The already-read, non-null tag is passed on, so the helper does
      // not read the view's tag again.
      if(block == 2) {
        return bindFragmentLayout(component, view, localizedLayoutId, tag);
      }
      // Block 3 covers 151 to 200, of which 151 to 185 are in use; for LAYOUT_VIEWVIDEOPLAY, 185,
      // (185 - 1) / 50 = 3.
      if(block == 3) {
        return bindItemLayout(component, view, localizedLayoutId, tag);
      }
    }
    // Reached when layoutId is not in the table. Any value from 1 to 185 falls in one of blocks 0
    // to 3 and has a case, so a known layout returns a binding or throws before this point.
    return null;
  }

  /**
   * Handles a layout given as several root views. It returns null for a null or empty array and
   * for a layout not in the table. For a known layout it throws if the first view has no tag, and
   * otherwise also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // only the first view's tag is checked; no merged binding is created
    if(views == null || views.length == 0) { return null; }
    // Same lookup as the single-view form: 0 means the layout is not mapped here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Throws the same RuntimeException as the single-view form, so a missing tag on the first
      // view is reported even though no binding would be returned.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both after a passed tag check and for unknown layouts, so a caller cannot tell
    // these cases apart from the result.
    return null;
  }

  /**
   * Builds the binding for values 101 to 150, which are the frag_, item_ and first layout_
   * entries, not only fragments; the block arithmetic, not the layout prefix, decides what comes
   * here. getDataBinder calls it with a tag already checked for null. A direct call with a null
   * tag fails every equals and throws IllegalArgumentException for a handled value. A direct call
   * with a value outside 101 to 150 returns null.
   */
  public final ViewDataBinding bindFragmentLayout(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // First value of block 2, 101: (101 - 1) / 50 = 2. A tag of "layout/frag_match_tab_0" gives
      // a MatchTabBinding.
      case LAYOUT_FRAGMATCHTAB: {
        if ("layout/frag_match_tab_0".equals(tag)) {
          return new MatchTabBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_match_tab is invalid. Received: ", tag));
      }
      // frag_me, 102, yields a UserProfileBindingImpl. Like every case, it builds a new object on
      // each call, so two calls for the same view give two separate bindings.
      case LAYOUT_FRAGME: {
        if ("layout/frag_me_0".equals(tag)) {
          return new UserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_me is invalid. Received: ", tag));
      }
      // frag_points_details, 103, gives PointsDetailsBinding3, while act_points_details at 31
      // gives PointsDetailsBinding in the first switch of getDataBinder.
      case LAYOUT_FRAGPOINTSDETAILS: {
        if ("layout/frag_points_details_0".equals(tag)) {
          return new PointsDetailsBinding3(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_points_details is invalid. Received: ", tag));
      }
      case LAYOUT_FRAGPOST: {
        if ("layout/frag_post_0".equals(tag)) {
          return new TabPagerBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_post is invalid. Received: ", tag));
      }
      case LAYOUT_FRAGPOSTCATEGORY: {
        if ("layout/frag_post_category_0".equals(tag)) {
          return new PostCategoryBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_post_category is invalid. Received: ", tag));
      }
      case LAYOUT_FRAGPOSTINDEX: {
        if ("layout/frag_post_index_0".equals(tag)) {
          return new FrameBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_post_index is invalid. Received: ", tag));
      }
      case LAYOUT_FRAGPOSTQUESTION: {
        if ("layout/frag_post_question_0".equals(tag)) {
          return new TitleCardBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_post_question is invalid. Received: ", tag));
      }
      case LAYOUT_FRAGPROFILEPHOTO: {
        if ("layout/frag_profile_photo_0".equals(tag)) {
          return new ProfilePhotoBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_profile_photo is invalid. Received: ", tag));
      }
      // frag_rec, 109, is the last frag_ layout; the next case begins the item_ layouts, still
      // within this block.
      case LAYOUT_FRAGREC: {
        if ("layout/frag_rec_0".equals(tag)) {
          return new FeedBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for frag_rec is invalid. Received: ", tag));
      }
      // item_anchor_card is 110; the item_ layouts from 110 to 141 all come through this method.
      case LAYOUT_ITEMANCHORCARD: {
        if ("layout/item_anchor_card_0".equals(tag)) {
          return new AnchorItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_anchor_card is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMCHATMSGGIFT: {
        if ("layout/item_chat_msg_gift_0".equals(tag)) {
          return new ChatGiftMsgBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_chat_msg_gift is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMCHATMSGINVITESENDGIFT: {
        if ("layout/item_chat_msg_invite_send_gift_0".equals(tag)) {
          return new InviteSendGiftItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_chat_msg_invite_send_gift is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMCHATUSER: {
        if ("layout/item_chat_user_0".equals(tag)) {
          return new ChatUserItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_chat_user is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMGIFTINFO: {
        if ("layout/item_gift_info_0".equals(tag)) {
          return new GiftInfoBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_gift_info is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMGIFTSENDSELECTNUM: {
        if ("layout/item_gift_send_select_num_0".equals(tag)) {
          return new TextColorBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_gift_send_select_num is invalid. Received: ", tag));
      }
      // item_im_list, 116, yields a ConversationItemBinding; (116 - 1) / 50 = 2.
      case LAYOUT_ITEMIMLIST: {
        if ("layout/item_im_list_0".equals(tag)) {
          return new ConversationItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_im_list is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMLANGUAGESELECT: {
        if ("layout/item_language_select_0".equals(tag)) {
          return new LanguageSelectBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_language_select is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMLIKEME: {
        if ("layout/item_like_me_0".equals(tag)) {
          return new LikeMeItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_like_me is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMLOGINSELECTCOU: {
        if ("layout/item_login_select_cou_0".equals(tag)) {
          return new ItemCountryCodeBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_login_select_cou is invalid. Received: ", tag));
      }
      // item_msg_call, 120, gives a VideoChatStatusMsgBinding; (120 - 1) / 50 = 2 routes it here.
      case LAYOUT_ITEMMSGCALL: {
        if ("layout/item_msg_call_0".equals(tag)) {
          return new VideoChatStatusMsgBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_call is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMMSGCHARGEIMAGE: {
        if ("layout/item_msg_charge_image_0".equals(tag)) {
          return new ChargeImageMsgBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_charge_image is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMMSGGOONLINENOTICE: {
        if ("layout/item_msg_go_online_notice_0".equals(tag)) {
          return new GoOnlineNoticeBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_go_online_notice is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMMSGIMAGE: {
        if ("layout/item_msg_image_0".equals(tag)) {
          return new ChatImageItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_image is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMMSGNOTICE: {
        if ("layout/item_msg_notice_0".equals(tag)) {
          return new NoticeMessageBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_notice is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMMSGREPLYNOTICE: {
        if ("layout/item_msg_reply_notice_0".equals(tag)) {
          return new ReplyNoticeItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_reply_notice is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMMSGTEXT: {
        if ("layout/item_msg_text_0".equals(tag)) {
          return new ChatTextMsgBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_text is invalid. Received: ", tag));
      }
      // item_msg_unknown, 127, has its own exact tag like every other message item, so it is not a
      // fallback for the other item_msg_ cases. A view tagged for another message layout but
      // passed with this id still throws.
      case LAYOUT_ITEMMSGUNKNOWN: {
        if ("layout/item_msg_unknown_0".equals(tag)) {
          return new ChatUnknownMsgBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_msg_unknown is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMONEKEYSAYHIANCHOR: {
        if ("layout/item_one_key_say_hi_anchor_0".equals(tag)) {
          return new UserAvatarBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_one_key_say_hi_anchor is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMPAYGOOD: {
        if ("layout/item_pay_good_0".equals(tag)) {
          return new PayGoodItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_pay_good is invalid. Received: ", tag));
      }
      // item_pay_good_v2, 130, has its own tag ending v2_0 and a binding class separate from
      // item_pay_good at 129. A view tagged layout/item_pay_good_0 but sent with this id throws.
      case LAYOUT_ITEMPAYGOODV2: {
        if ("layout/item_pay_good_v2_0".equals(tag)) {
          return new PayGoodItemBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_pay_good_v2 is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMPOST: {
        if ("layout/item_post_0".equals(tag)) {
          return new PostItemBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_post is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMPOSTQUESTION: {
        if ("layout/item_post_question_0".equals(tag)) {
          return new QuestionBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_post_question is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMPOSTQUESTIONOPTION: {
        if ("layout/item_post_question_option_0".equals(tag)) {
          return new OptionItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_post_question_option is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMPOSTREVIEW: {
        if ("layout/item_post_review_0".equals(tag)) {
          return new PostReviewItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_post_review is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMPROFILEPOSTPHOTO: {
        if ("layout/item_profile_post_photo_0".equals(tag)) {
          return new ProfilePostItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_profile_post_photo is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMRECHARGEPACKAGEGETBONUS: {
        if ("layout/item_recharge_package_get_bonus_0".equals(tag)) {
          return new RechargePackageBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_recharge_package_get_bonus is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMREPORTREASON: {
        if ("layout/item_report_reason_0".equals(tag)) {
          return new SimpleTextBinding3(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_report_reason is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMSENDGIFT: {
        if ("layout/item_send_gift_0".equals(tag)) {
          return new GiftItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_send_gift is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMSETTING: {
        if ("layout/item_setting_0".equals(tag)) {
          return new SettingItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_setting is invalid. Received: ", tag));
      }
      case LAYOUT_ITEMSYSTEMCHATMSG: {
        if ("layout/item_system_chat_msg_0".equals(tag)) {
          return new SystemMessageBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_system_chat_msg is invalid. Received: ", tag));
      }
      // item_video_history, 141, is the last item_ layout. The video-history layouts at 47, 145,
      // 148 and 180 each have their own case and tag.
      case LAYOUT_ITEMVIDEOHISTORY: {
        if ("layout/item_video_history_0".equals(tag)) {
          return new VideoHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for item_video_history is invalid. Received: ", tag));
      }
      // layout_anchor_post_end, 142, opens the layout_ entries; those up to 150 are handled here
      // and those from 151 on in bindItemLayout.
      case LAYOUT_LAYOUTANCHORPOSTEND: {
        if ("layout/layout_anchor_post_end_0".equals(tag)) {
          return new AnchorPostBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_anchor_post_end is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTCLIPPHOTOAPPBARDONE: {
        if ("layout/layout_clip_photo_appbar_done_0".equals(tag)) {
          return new EmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_clip_photo_appbar_done is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTDIALOGLOADINGPAY: {
        if ("layout/layout_dialog_loading_pay_0".equals(tag)) {
          return new LottieBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_dialog_loading_pay is invalid. Received: ", tag));
      }
      // layout_im_list_video_history, 145: (145 - 1) / 50 = 2, so it is handled here, while
      // layout_video_history at 180 goes to bindItemLayout.
      case LAYOUT_LAYOUTIMLISTVIDEOHISTORY: {
        if ("layout/layout_im_list_video_history_0".equals(tag)) {
          return new VideoHistoryBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_im_list_video_history is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTIMMESSAGES: {
        if ("layout/layout_im_messages_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_im_messages is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTIMONLINEINFO: {
        if ("layout/layout_im_on_line_info_0".equals(tag)) {
          return new OnlineInfoBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_im_on_line_info is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTIMVIDEOHISTORY: {
        if ("layout/layout_im_video_history_0".equals(tag)) {
          return new ShowVideoHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_im_video_history is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTINTERVIEW: {
        if ("layout/layout_interview_0".equals(tag)) {
          return new InterviewBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_interview is invalid. Received: ", tag));
      }
      // Value 150 is the last this method handles: (150 - 1) / 50 = 2, and 151 already belongs to
      // block 3.
      case LAYOUT_LAYOUTITEMBANNERBINDER: {
        if ("layout/layout_item_banner_binder_0".equals(tag)) {
          return new BannerBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_banner_binder is invalid. Received: ", tag));
      }
    }
    // Every value from 101 to 150 has a case above, so getDataBinder never gets null from here;
    // direct callers do for values outside that range.
    return null;
  }

  /**
   * Builds the binding for values 151 to 185, which are the later layout_ entries and all view_
   * entries. It keeps the contract of bindFragmentLayout: an exact tag match gives a new binding,
   * and any other tag, including null on a direct call, throws IllegalArgumentException. A value
   * with no case here returns null.
   */
  public final ViewDataBinding bindItemLayout(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // First value of block 3, 151: (151 - 1) / 50 = 3. A tag of "layout/layout_item_call_msg_0"
      // gives a PublicScreenMsgBinding.
      case LAYOUT_LAYOUTITEMCALLMSG: {
        if ("layout/layout_item_call_msg_0".equals(tag)) {
          return new PublicScreenMsgBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_call_msg is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMCALLNOTICEMSG: {
        if ("layout/layout_item_call_notice_msg_0".equals(tag)) {
          return new NoticeScreenMsgBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_call_notice_msg is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMCALLSYSTEMNOTICEMSG: {
        if ("layout/layout_item_call_system_notice_msg_0".equals(tag)) {
          return new SystemNoticeBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_call_system_notice_msg is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMCHATPROFILEINTEREST: {
        if ("layout/layout_item_chat_profile_interest_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_chat_profile_interest is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMINTERESTSELECT: {
        if ("layout/layout_item_interest_select_0".equals(tag)) {
          return new SingleInterestBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_interest_select is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMLOGINGUIDEAPPBAR: {
        if ("layout/layout_item_login_guide_app_bar_0".equals(tag)) {
          return new ScrollIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_login_guide_app_bar is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMMATCHALBUM: {
        if ("layout/layout_item_match_album_0".equals(tag)) {
          return new UserAlbumPhotoBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_match_album is invalid. Received: ", tag));
      }
      // layout_item_match_binder, 158, gives a MatchItemBinding, while dialog_recharge_package at
      // 86 gives MatchItemBinding2; each layout's class is fixed by its own case alone.
      case LAYOUT_LAYOUTITEMMATCHBINDER: {
        if ("layout/layout_item_match_binder_0".equals(tag)) {
          return new MatchItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_match_binder is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMPOINTSDETAIL: {
        if ("layout/layout_item_points_detail_0".equals(tag)) {
          return new PointsDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_points_detail is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMPROFILEINTEREST: {
        if ("layout/layout_item_profile_interest_0".equals(tag)) {
          return new InterestTagBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_profile_interest is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMPROFILEMORE: {
        if ("layout/layout_item_profile_more_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_profile_more is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMQUICKVIDEOBINDER: {
        if ("layout/layout_item_quick_video_binder_0".equals(tag)) {
          return new QuickVideoItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_quick_video_binder is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMRECBANNER: {
        if ("layout/layout_item_rec_banner_0".equals(tag)) {
          return new BannerBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_rec_banner is invalid. Received: ", tag));
      }
      // layout_item_rec_binder, 164, gives RecoUserItemBinding and layout_item_rec_user_binder,
      // 165, gives RecUserItemBinding: adjacent values with separate tags and classes.
      case LAYOUT_LAYOUTITEMRECBINDER: {
        if ("layout/layout_item_rec_binder_0".equals(tag)) {
          return new RecoUserItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_rec_binder is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMRECUSERBINDER: {
        if ("layout/layout_item_rec_user_binder_0".equals(tag)) {
          return new RecUserItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_rec_user_binder is invalid. Received: ", tag));
      }
      // layout_item_task, 166, maps to TaskItemBinding2 when its tag matches; (166 - 1) / 50 = 3.
      case LAYOUT_LAYOUTITEMTASK: {
        if ("layout/layout_item_task_0".equals(tag)) {
          return new TaskItemBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_task is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMUPGRADEINFOBINDER: {
        if ("layout/layout_item_upgrade_info_binder_0".equals(tag)) {
          return new RuleInfoBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_upgrade_info_binder is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMUSERFEATUREMSG: {
        if ("layout/layout_item_user_feature_msg_0".equals(tag)) {
          return new UserFeatureItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_user_feature_msg is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMVIPBANNER: {
        if ("layout/layout_item_vip_banner_0".equals(tag)) {
          return new ShareCardBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_vip_banner is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMVIPGOODSELECT: {
        if ("layout/layout_item_vip_good_select_0".equals(tag)) {
          return new SubscriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_vip_good_select is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTITEMVIPSUBSCRIBEBANNER: {
        if ("layout/layout_item_vip_subscribe_banner_0".equals(tag)) {
          return new CommonConfBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_item_vip_subscribe_banner is invalid. Received: ", tag));
      }
      // layout_list_empty_data, 172, gives an EmptyDataBinding, while layout_video_history at 180
      // gives an EmptyLayoutBinding. The two are not interchangeable, because each case checks its
      // own tag.
      case LAYOUT_LAYOUTLISTEMPTYDATA: {
        if ("layout/layout_list_empty_data_0".equals(tag)) {
          return new EmptyDataBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_list_empty_data is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTMATCHITEMBAR: {
        if ("layout/layout_match_item_bar_0".equals(tag)) {
          return new MatchTabFragBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_match_item_bar is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTPAYIMAGEAPPBAREND: {
        if ("layout/layout_pay_image_appbar_end_0".equals(tag)) {
          return new CheckItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_pay_image_appbar_end is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTPOSTSAVEEND: {
        if ("layout/layout_post_save_end_0".equals(tag)) {
          return new TextLabelBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_post_save_end is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTPOSTSKIPEND: {
        if ("layout/layout_post_skip_end_0".equals(tag)) {
          return new HeaderTextBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_post_skip_end is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTPOSTSORTITEM: {
        if ("layout/layout_post_sort_item_0".equals(tag)) {
          return new PostSortItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_post_sort_item is invalid. Received: ", tag));
      }
      // layout_post_sort_popup_window, 178, yields a PostSortBinding; its neighbour
      // layout_post_sort_item at 177 yields a PostSortItemBinding.
      case LAYOUT_LAYOUTPOSTSORTPOPUPWINDOW: {
        if ("layout/layout_post_sort_popup_window_0".equals(tag)) {
          return new PostSortBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_post_sort_popup_window is invalid. Received: ", tag));
      }
      // layout_question_one, 179, yields a QuestionFragmentBinding; item_post_question at 132 is
      // handled in bindFragmentLayout with a different tag and class.
      case LAYOUT_LAYOUTQUESTIONONE: {
        if ("layout/layout_question_one_0".equals(tag)) {
          return new QuestionFragmentBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_question_one is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTVIDEOHISTORY: {
        if ("layout/layout_video_history_0".equals(tag)) {
          return new EmptyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_video_history is invalid. Received: ", tag));
      }
      case LAYOUT_LAYOUTWORKPOLICY: {
        if ("layout/layout_work_policy_0".equals(tag)) {
          return new RuleDialogBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for layout_work_policy is invalid. Received: ", tag));
      }
      // view_chat_close_num, 182, is the first view_ layout; view_ layouts reach this method by
      // value, not by prefix.
      case LAYOUT_VIEWCHATCLOSENUM: {
        if ("layout/view_chat_close_num_0".equals(tag)) {
          return new ChatListItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for view_chat_close_num is invalid. Received: ", tag));
      }
      // view_select_country, 183: (183 - 1) / 50 = 3, and an exact tag match yields a
      // PhoneCoupleBinding.
      case LAYOUT_VIEWSELECTCOUNTRY: {
        if ("layout/view_select_country_0".equals(tag)) {
          return new PhoneCoupleBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for view_select_country is invalid. Received: ", tag));
      }
      case LAYOUT_VIEWSIDEBARPOP: {
        if ("layout/view_side_bar_pop_0".equals(tag)) {
          return new SideBarBinding2(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for view_side_bar_pop is invalid. Received: ", tag));
      }
      // Value 185 is the highest in use and the last case in any switch: (185 - 1) / 50 = 3.
      case LAYOUT_VIEWVIDEOPLAY: {
        if ("layout/view_video_play_0".equals(tag)) {
          return new SurfaceLottieBinding(component, view);
        }
        throw new IllegalArgumentException(StringFormat.format("The tag for view_video_play is invalid. Received: ", tag));
      }
    }
    // Every value from 151 to 185 has a case above. Values 186 to 200 would also be routed to this
    // method by getDataBinder and would return null here unless cases were added for them.
    return null;
  }
}
