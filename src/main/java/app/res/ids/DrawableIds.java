/*
 * Integer IDs of drawable resources for button states, backgrounds, logos, menu and social icons,
 * and switch images. Each is a public static int that is not final, and values increase with the
 * field names in alphabetical order, from agregar at 2131230840 to vacio at 2131231278.
 */
package app.res.ids;

// Constants for drawable
public abstract class DrawableIds {
  public static int agregar = 2131230840;
  /**
   * button_home and its disabled, enabled and hold forms take four consecutive values, 2131230876
   * to 2131230879.
   */
  public static int button_home = 2131230876;
  public static int button_home_disabled = 2131230877;
  public static int button_home_enabled = 2131230878;
  public static int button_home_hold = 2131230879;
  public static int cancel = 2131230886;
  public static int card_bg = 2131230887;
  public static int completo = 2131230919;
  public static int detalle_asociar = 2131230926;
  public static int detalle_movil = 2131230927;
  public static int enter = 2131230930;
  public static int home_banner = 2131230942;
  public static int home_bg = 2131230943;
  public static int home_logo = 2131230944;
  public static int home_logo_blanco = 2131230945;
  public static int ic_launcher_foreground = 2131230972;
  public static int icon = 2131230986;
  public static int logout = 2131231090;
  public static int mas_ayuda = 2131231103;
  public static int mas_config = 2131231104;
  public static int mas_info = 2131231106;
  public static int mas_movil = 2131231107;
  public static int mas_tarjeta = 2131231108;
  public static int menu_help = 2131231134;
  /**
   * menu_logout, menu_logout_normal and menu_logout_pressed run from 2131231135 to 2131231137;
   * ColorIds also has a menu_logout_normal, with a different value.
   */
  public static int menu_logout = 2131231135;
  public static int menu_logout_normal = 2131231136;
  public static int menu_logout_pressed = 2131231137;
  public static int menu_salud = 2131231138;
  public static int menu_simple_bg = 2131231139;
  public static int menu_social_bg = 2131231140;
  public static int next = 2131231179;
  public static int nocard_bg = 2131231180;
  /**
   * The four pay_button drawables fill 2131231206 to 2131231209, and swich_off and swich_on
   * further down are the adjacent pair 2131231268 and 2131231269.
   */
  public static int pay_button = 2131231206;
  public static int pay_button_inner_hold = 2131231207;
  public static int pay_button_inner_normal = 2131231208;
  public static int pay_button_outer_bg = 2131231209;
  public static int qr = 2131231256;
  public static int rrss_facebook = 2131231260;
  public static int rrss_instagram = 2131231261;
  public static int rrss_linkedin = 2131231262;
  public static int rrss_twitter = 2131231263;
  public static int scanner_button = 2131231266;
  public static int swich_off = 2131231268;
  public static int swich_on = 2131231269;
  public static int tarjeta_junaeb = 2131231272;
  public static int vacio = 2131231278;

}
