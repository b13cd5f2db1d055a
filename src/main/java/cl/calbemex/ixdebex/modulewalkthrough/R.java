package cl.calbemex.ixdebex.modulewalkthrough;

public final class R {
    private R() {
    }

    public static final class color {
        public static int gray = 2131099773;
        public static int header_image_color = 2131099775;
        public static int next_button_color = 2131100459;
        public static int text_color = 2131100537;
        public static int white = 2131100545;

        private color() {
        }
    }

    public static final class drawable {
        public static int asocia_tarjeta_2 = 2131230841;
        public static int bg_login = 2131230860;
        public static int clave_pago_3 = 2131230895;
        public static int footer_next_button = 2131230936;
        public static int ic_back = 2131230947;
        public static int ic_clave = 2131230955;
        public static int ic_indicator_full = 2131230966;
        public static int ic_indicator_void = 2131230967;
        public static int ic_logo = 2131230973;
        public static int ic_logo_blanco = 2131230974;
        public static int ic_tarjeta = 2131230985;
        public static int nueva_app_1 = 2131231195;
        public static int pago_comercios_5 = 2131231203;
        public static int pago_supermercado_4 = 2131231205;
        public static int step_two_view = 2131231267;

        private drawable() {
        }
    }

    public static final class font {
        public static int ixdebex = 2131296256;
        public static int ixdebex_black = 2131296257;
        public static int ixdebex_bold = 2131296258;
        public static int ixdebex_light = 2131296259;
        public static int ixdebex_light_italic = 2131296260;
        public static int ixdebex_medium = 2131296261;
        public static int montserrat_bold = 2131296264;
        public static int montserrat_light = 2131296265;
        public static int montserrat_medium = 2131296266;

        private font() {
        }
    }

    public static final class id {
        public static int constraintLayout = 2131362033;
        public static int constraintLayout2 = 2131362036;
        public static int constraintLayout3 = 2131362042;
        public static int constraintLayout4 = 2131362043;
        public static int constraintLayout5 = 2131362044;
        public static int dot1 = 2131362106;
        public static int dot2 = 2131362107;
        public static int dot3 = 2131362108;
        public static int dot4 = 2131362109;
        public static int dot5 = 2131362110;
        public static int dot6 = 2131362111;
        public static int footerBackButton = 2131362195;
        public static int footerButtonNext = 2131362196;
        public static int footerLayout = 2131362197;
        public static int footerSkipButton = 2131362198;
        public static int imageView2 = 2131362249;
        public static int imageView4 = 2131362254;
        public static int layoutDots = 2131362304;
        public static int relativeLayout2 = 2131362535;
        public static int relativeLayout3 = 2131362536;
        public static int relativeLayout4 = 2131362537;
        public static int relativeLayout5 = 2131362538;
        public static int relativeLayout6 = 2131362539;
        public static int relativeLayout7 = 2131362540;
        public static int textView = 2131362648;
        public static int textView10 = 2131362649;
        public static int textView11 = 2131362650;
        public static int textView12 = 2131362651;
        public static int textView15 = 2131362654;
        public static int textView16 = 2131362655;
        public static int textView2 = 2131362659;
        public static int textView4 = 2131362677;
        public static int textView5 = 2131362680;
        public static int textView8 = 2131362683;
        public static int textView9 = 2131362684;
        public static int view = 2131362785;
        public static int view2 = 2131362786;
        public static int view3 = 2131362787;
        public static int viewPagerWalkthrough = 2131362795;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_walkthrough_main = 2131558446;
        public static int walkthrough_footer = 2131558594;
        public static int walkthrough_step1 = 2131558595;
        public static int walkthrough_step2 = 2131558596;
        public static int walkthrough_step3 = 2131558597;
        public static int walkthrough_step4 = 2131558598;
        public static int walkthrough_step5 = 2131558599;
        public static int walkthrough_step6 = 2131558600;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131886114;
        public static int footer_button_back = 2131886297;
        public static int footer_button_end = 2131886298;
        public static int footer_button_next = 2131886299;
        public static int footer_button_skip = 2131886300;
        public static int step_five_content = 2131886686;
        public static int step_five_title = 2131886687;
        public static int step_four_content_1 = 2131886688;
        public static int step_four_content_2 = 2131886689;
        public static int step_four_content_3 = 2131886690;
        public static int step_four_title = 2131886691;
        public static int step_one_content = 2131886692;
        public static int step_one_title_1 = 2131886693;
        public static int step_six_content = 2131886694;
        public static int step_six_title_1 = 2131886695;
        public static int step_three_1 = 2131886696;
        public static int step_three_2 = 2131886697;
        public static int step_three_3 = 2131886698;
        public static int step_three_content_1 = 2131886699;
        public static int step_three_content_2 = 2131886700;
        public static int step_three_content_3 = 2131886701;
        public static int step_three_title = 2131886702;
        public static int step_two_content = 2131886703;
        public static int step_two_title = 2131886704;
        public static int todo = 2131886708;

        private string() {
        }
    }
}
