/*
 * Integer IDs of layout resources for activities, dialogs, card rows, fragments, the menu and a
 * success scene, each a public static int that is not final; home_pay and home_pay_v2 are separate
 * IDs, 2131558489 and 2131558490.
 */
package app.res.ids;

// Constants for layout
public abstract class LayoutIds {
  public static int activity_home = 2131558430;
  public static int activity_splash = 2131558445;
  public static int dialog_cardrow = 2131558464;
  public static int dialog_defaultcardsucess = 2131558465;
  public static int dialog_setdefaultcard = 2131558466;
  public static int edenredcard_row = 2131558474;
  public static int fragment_cardlist = 2131558476;
  public static int fragment_changepass = 2131558477;
  public static int fragment_paycode = 2131558480;
  public static int home_pay = 2131558489;
  public static int home_pay_v2 = 2131558490;
  public static int menu = 2131558523;
  public static int scene_change_pin_success = 2131558587;

}
