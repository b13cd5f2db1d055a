package cl.calbemex.android.preferences;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name;

        static {
            app_name = 0x7f120022;
        }

        private string() {}
    }
}
