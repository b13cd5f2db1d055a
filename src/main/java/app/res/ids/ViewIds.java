/*
 * Integer IDs of views inside the app's layouts: menu buttons and their section containers, card
 * list and card dialog parts, password change and pay code controls, and numbered image, text and
 * line views. Each is a public static int that is not final, and the fields are listed in
 * increasing value.
 */
package app.res.ids;

// Constants for id
public abstract class ViewIds {
  public static int btnCommerceCode = 2131361908;
  /**
   * btnContinuePinChange is 2131361909 while the next field is 2131361912, so gaps appear between
   * neighbors and no ID can be derived from another by adding an offset.
   */
  public static int btnContinuePinChange = 2131361909;
  /**
   * Menu buttons from here through btnMenuTENewChangePINPassword take every value from 2131361912
   * to 2131361936, grouped by section infix: Config, HW, Info, the lone Logout, MP, Social and TE.
   */
  public static int btnMenuConfigChangeWebPassword = 2131361912;
  public static int btnMenuConfigMyData = 2131361913;
  public static int btnMenuDateNextCharge = 2131361914;
  public static int btnMenuHWNutriticket = 2131361915;
  public static int btnMenuHWNutritionalRequest = 2131361916;
  public static int btnMenuHWPsychologicalRequest = 2131361917;
  public static int btnMenuHWRecipes = 2131361918;
  public static int btnMenuHWReports = 2131361919;
  public static int btnMenuHWSleepyTest = 2131361920;
  public static int btnMenuHWWorkoutRoutines = 2131361921;
  public static int btnMenuInfoContact = 2131361922;
  public static int btnMenuInfoFAQ = 2131361923;
  public static int btnMenuInfoHowToPay = 2131361924;
  public static int btnMenuInfoTermsAndConditions = 2131361925;
  public static int btnMenuLogout = 2131361926;
  public static int btnMenuMPChangeMobilePaymentPassword = 2131361927;
  public static int btnMenuMPPaymentMethods = 2131361928;
  public static int btnMenuSocialFacebook = 2131361929;
  public static int btnMenuSocialInstagram = 2131361930;
  public static int btnMenuSocialTwitter = 2131361931;
  public static int btnMenuTEBlockUnblockCard = 2131361932;
  public static int btnMenuTENewCardActivation = 2131361933;
  public static int btnMenuTENewCardRequest = 2131361934;
  public static int btnMenuTENewCardTracking = 2131361935;
  public static int btnMenuTENewChangePINPassword = 2131361936;
  public static int btnQRCode = 2131361939;
  /**
   * The four card list IDs, 2131361971 to 2131361974, cover a back button, a no-card layout, a
   * recycler view and a swipe refresh layout.
   */
  public static int cardList_backBtn = 2131361971;
  public static int cardList_noCardLayout = 2131361972;
  public static int cardList_recyclerView = 2131361973;
  public static int cardList_swipeRefreshLayout = 2131361974;
  public static int changePass_backBtn = 2131361986;
  public static int changePass_changePassBtn = 2131361987;
  public static int changePass_resetBtn = 2131361988;
  /**
   * Section containers come as a body and a header for each of five sections, plus
   * clContainerSocial with no header; together they fill 2131361994 to 2131362004.
   */
  public static int clContainerConfiguration = 2131361994;
  public static int clContainerHeaderConfiguration = 2131361995;
  public static int clContainerHeaderHealthAndWellness = 2131361996;
  public static int clContainerHeaderInfo = 2131361997;
  public static int clContainerHeaderMobilePayment = 2131361998;
  public static int clContainerHeaderMyIxdebexCard = 2131361999;
  public static int clContainerHealthAndWellness = 2131362000;
  public static int clContainerInfo = 2131362001;
  public static int clContainerMobilePayment = 2131362002;
  public static int clContainerMyIxdebexCard = 2131362003;
  public static int clContainerSocial = 2131362004;
  /**
   * Numbered names sort by character, not by number, so constraintLayout8 (2131362047) follows
   * constraintLayout25 (2131362041); imageView4 and imageView9 after imageView22 follow the same
   * rule.
   */
  public static int constraintLayout11 = 2131362034;
  public static int constraintLayout18 = 2131362035;
  public static int constraintLayout21 = 2131362037;
  public static int constraintLayout22 = 2131362038;
  public static int constraintLayout23 = 2131362039;
  public static int constraintLayout24 = 2131362040;
  public static int constraintLayout25 = 2131362041;
  public static int constraintLayout8 = 2131362047;
  public static int containerBtnCommerceCode = 2131362049;
  public static int containerBtnQRCode = 2131362050;
  /**
   * Card dialog, row and view IDs run without gaps from 2131362125 through 2131362138.
   */
  public static int ixdebexCardDialog_button = 2131362125;
  public static int ixdebexCardDialog_cardDigits = 2131362126;
  public static int ixdebexCardDialog_close = 2131362127;
  public static int ixdebexCardDialog_error = 2131362128;
  public static int ixdebexCardDialog_row_cardBg = 2131362129;
  public static int ixdebexCardDialog_row_cardDigits = 2131362130;
  public static int ixdebexCardDialog_row_switch = 2131362131;
  public static int ixdebexCardDialog_rv = 2131362132;
  public static int ixdebexCardRow_cardNumberTv = 2131362133;
  public static int ixdebexCardRow_switch = 2131362134;
  public static int ixdebexCardRow_theCardIv = 2131362135;
  public static int ixdebexCardView_cardStatusTv = 2131362136;
  public static int ixdebexDialogCard_dismiss = 2131362137;
  public static int ixdebexDialogCard_loader = 2131362138;
  /**
   * The first home entry is 2131362222 and home_payBtn is 2131362224, so one value between them
   * belongs to no field here.
   */
  public static int home_ixdebexActionBar = 2131362222;
  public static int home_payBtn = 2131362224;
  public static int home_viewholder = 2131362225;
  public static int ibMenuMPHelp = 2131362228;
  public static int ibMenuTEHelp = 2131362229;
  public static int imageView10 = 2131362239;
  public static int imageView11 = 2131362240;
  public static int imageView12 = 2131362241;
  public static int imageView13 = 2131362242;
  public static int imageView14 = 2131362243;
  public static int imageView15 = 2131362244;
  public static int imageView16 = 2131362245;
  public static int imageView17 = 2131362246;
  public static int imageView18 = 2131362247;
  public static int imageView19 = 2131362248;
  public static int imageView20 = 2131362250;
  public static int imageView21 = 2131362251;
  public static int imageView22 = 2131362252;
  public static int imageView4 = 2131362254;
  public static int imageView9 = 2131362259;
  /**
   * line1 fields exist for every section, MenuInfo with suffixes 1 to 3 and MenuTE with 0 to 4,
   * while HW alone continues to line6, skipping a value between line2MenuHW and line3MenuHW.
   */
  public static int line1MenuConfig = 2131362312;
  public static int line1MenuHW = 2131362313;
  public static int line1MenuInfo1 = 2131362314;
  public static int line1MenuInfo2 = 2131362315;
  public static int line1MenuInfo3 = 2131362316;
  public static int line1MenuMP = 2131362317;
  public static int line1MenuTE0 = 2131362318;
  public static int line1MenuTE1 = 2131362319;
  public static int line1MenuTE2 = 2131362320;
  public static int line1MenuTE3 = 2131362321;
  public static int line1MenuTE4 = 2131362322;
  public static int line2MenuHW = 2131362323;
  public static int line3MenuHW = 2131362325;
  public static int line4MenuHW = 2131362326;
  public static int line5MenuHW = 2131362327;
  public static int line6MenuHW = 2131362328;
  /**
   * Pay code IDs run from 2131362492 to 2131362500 but skip 2131362498, between
   * payCode_progressBar and payCode_timerTv.
   */
  public static int payCode_QRBtn = 2131362492;
  public static int payCode_backBtn = 2131362493;
  public static int payCode_dynamicCodeBtn = 2131362494;
  public static int payCode_finishBtn = 2131362495;
  public static int payCode_finishTv = 2131362496;
  public static int payCode_progressBar = 2131362497;
  public static int payCode_timerTv = 2131362499;
  public static int payCode_viewPager = 2131362500;
  public static int progressBar = 2131362525;
  public static int textView20 = 2131362660;
  public static int textView21 = 2131362661;
  public static int textView24 = 2131362663;
  public static int textView28 = 2131362664;
  public static int textView29 = 2131362665;
  public static int textView30 = 2131362667;
  public static int textView31 = 2131362668;
  public static int textView32 = 2131362669;
  public static int textView33 = 2131362670;
  public static int textView34 = 2131362671;
  public static int textView35 = 2131362672;
  public static int textView40 = 2131362678;
  public static int textView41 = 2131362679;
  public static int textView8 = 2131362683;
  public static int textView9 = 2131362684;
  public static int tvTitle = 2131362764;
  public static int tvVersionApp = 2131362775;
  /**
   * view4 to view6 close the list at the highest values, 2131362788 to 2131362790.
   */
  public static int view4 = 2131362788;
  public static int view5 = 2131362789;
  public static int view6 = 2131362790;

}
