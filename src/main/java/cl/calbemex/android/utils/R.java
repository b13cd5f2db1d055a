package cl.calbemex.android.utils;

public final class R {

    private R() {}

    public static final class string {
        public static int app_name = 0x7f120022;
        private string() {}
    }

    public static final class anim {
        public static int cycle_7      = 0x7f010018;
        public static int fade_in      = 0x7f01001d;
        public static int fade_out     = 0x7f01001e;
        public static int floating_button_slide_in_bottom = 0x7f01001f;
        public static int floating_button_slide_out_bottom = 0x7f010020;
        public static int pulse = 0x7f010035;
        public static int rotate_anti_clockwise = 0x7f010036;
        public static int shake = 0x7f010037;
        public static int slide_in_bottom = 0x7f010038;
        public static int slide_in_right = 0x7f010039;
        public static int slide_out_bottom = 0x7f01003a;
        public static int slide_out_left = 0x7f01003b;
        private anim() {}
    }
}
