/*
 * Holds two resource id integers as mutable, non-final static fields.
 */
package androidx.activity;

public abstract class b0_2 {
    public static int report_drawn = 2131362542;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131362800;
}
