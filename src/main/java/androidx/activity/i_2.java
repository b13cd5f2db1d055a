/*
 * Static helpers with no state, each working only on its arguments. They cover text labels for
 * operation states and visibility codes, applying a visibility code to a view, string and builder
 * concatenation shortcuts, a linear formula, an int sum, an argument check, and wiring menu
 * buttons to click and analytics handlers. E and a share one numbering: 1 removed, 2 visible, 3
 * gone, 4 invisible.
 */
package androidx.activity;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import cl.com.ixdebex.ticketjunaeb.fragments.MenuClickListener;
import cl.com.ixdebex.ticketjunaeb.fragments.MenuFragment;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;

import java.util.HashSet;

public abstract class i_2 {

    public static void B(Object obj) {
        throw new ClassCastException();
    }

    /**
     * The builder starts from a, so a null a throws NullPointerException, while a null b or c is
     * appended as "null"; i, j, l, o and q behave the same way.
     */
    public static String A(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }
    /**
     * Codes 1, 2 and 3 give NONE, ADDING and REMOVING; any other code gives the literal text
     * "null", not a null reference.
     */
    public static String D(int state) {
        if (state == 1) return "NONE";
        if (state == 2) return "ADDING";
        if (state != 3) return "null";
        return "REMOVING";
    }

    /**
     * Codes outside 1 to 4 yield the text "null".
     */
    public static String E(int visibility) {
        if (visibility == 1) return "REMOVED";
        if (visibility == 2) return "VISIBLE";
        if (visibility == 3) return "GONE";
        if (visibility != 4) return "null";
        return "INVISIBLE";
    }
        /**
         * Codes 2, 3 and 4 become View visibility 0 (VISIBLE), 8 (GONE) and 4 (INVISIBLE), while
         * code 1 detaches the view from its parent instead of hiding it. Other nonzero codes
         * change nothing, and log lines are written only when the "FragmentManager" tag is
         * loggable at VERBOSE (2).
         */
        public static final void a(int finalVisibility, View view) {
            // 0 is not a valid state
            if (finalVisibility == 0) {
                throw null;
            }
            switch (finalVisibility) {
                case 2:
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                    }
                    view.setVisibility(0);
                    break;
                case 3:
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Setting view " + view + " to GONE");
                    }
                    view.setVisibility(8);
                    break;
                case 1:
                    final ViewGroup parent = (ViewGroup) view.getParent();
                    // A view that has no parent is left alone, so a second removal does nothing.
                    if (parent != null) {
                        if (Log.isLoggable("FragmentManager", 2)) {
                            Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container "
                                                    + parent);
                        }
                        parent.removeView(view);
                    }
                    break;
                case 4:
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }
                    view.setVisibility(4);
                    break;
            }
        }

        /**
         * Computes (inputStart − inputEnd) × progress + outputStart; for example, d(10, 4, 0.5f,
         * 1) = 6 × 0.5 + 1 = 4.
         */
        public static float d(float inputStart, float inputEnd,
                float progress, float outputStart) {
            return (inputStart - inputEnd) * progress + outputStart;
        }
        /**
         * Sums in int arithmetic, so a total above Integer.MAX_VALUE wraps around to a negative
         * number.
         */
        public static int f(int a, int b, int c, int d) {
            return a + b + c + d;
        }
        /**
         * Appends to the caller's builder, changing it, and returns its whole contents, including
         * whatever it already held; m works the same way.
         */
        public static String g(Class clazz, StringBuilder sb, String sc) {
            sb.append(clazz.getName()).append(sc);
            return sb.toString();
        }
        /**
         * Drops y characters from the front and x from the end: h("abcdef", 2, 1) takes
         * substring(1, 4) = "bcd". If x + y exceeds the length, StringIndexOutOfBoundsException is
         * thrown.
         */
        public static String h(String s, int x, int y) {
            return s.substring(y, s.length() - x);
        }
        /**
         * The ints are appended as decimal text, so i("a", 1, "b", 2) gives "a1b2".
         */
        public static String i(String a, int b, String c, int d) {
            return new StringBuilder(a).append(b).append(c).append(d).toString();
        }
        /**
         * The fragment is appended through its toString.
         */
        public static String j(String a, Fragment f, String b) {
            return new StringBuilder(a).append(f).append(b).toString();
        }
        /**
         * Appending to an empty builder lets a null a appear as "null" instead of throwing; p does
         * the same.
         */
        public static String k(String a, String b) {
            return new StringBuilder().append(a).append(b).toString();
        }
        public static String l(String a, String b, String c) {
            return new StringBuilder(a).append(b).append(c).toString();
        }
        public static String z(String a, String b) {
            return a + b;
        }
        public static String m(StringBuilder sb, String a, String b) {
            sb.append(a); sb.append(b);
            return sb.toString();
        }
        /**
         * n to q return the builder unfinished so that callers can keep appending.
         */
        public static StringBuilder n(String a) {
            return new StringBuilder().append(a);
        }
        public static StringBuilder o(String a, int b, String c) {
            return new StringBuilder(a).append(b).append(c);
        }
    public static StringBuilder p(String a, String b) {
            return new StringBuilder().append(a).append(b);
    }
        public static StringBuilder q(String a, String b, String c) {
            return new StringBuilder(a).append(b).append(c);
        }
        /**
         * Only zero is rejected; any other value passes, including negative ones.
         */
        public static void r(int value, String message) {
            if (value == 0) {
                throw new IllegalArgumentException(message);
            }
        }

        public static void s(Parcelable parcelable) {
            if (parcelable != null) {
                throw new ClassCastException();
            }
        }
        /**
         * The button's current label is logged as the reason, so changing the label text changes
         * what analytics records.
         */
        public static void t(Button button, ModuleAnalytics moduleAnalytics, EventEnum eventEnum) {
            moduleAnalytics.logEventWithReason(eventEnum, button.getText().toString());
        }
        /**
         * Each call replaces any earlier click listener on the button with one that holds the
         * fragment and the id.
         */
        public static void u(MenuFragment menuFragment, int id, Button button) {
            button.setOnClickListener(new MenuClickListener(menuFragment, id));
        }
        public static void w(Object obj) {
            if (obj == null) {
                return;
            }
            throw new ClassCastException();
        }

        /**
         * The set drops duplicates, so equal arguments add fewer than four entries.
         */
        public static void x(HashSet set, String a, String b, String c, String d) {
            set.add(a);
            set.add(b);
            set.add(c);
            set.add(d);
        }
}
