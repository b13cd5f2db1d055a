/*
 * Integer IDs of dimension resources for compat buttons, control corners and notification icons,
 * the drawer elevation, and notification spacing and text. Each is a public static int that is not
 * final, and the fields are listed in increasing value.
 */
package app.res.attrs;

// Constants for dimen
public abstract class DimenIds {
  /**
   * From here to def_drawer_elevation, the eight IDs are consecutive, 2131165272 through
   * 2131165279.
   */
  public static int compat_button_inset_horizontal_material = 2131165272;
  public static int compat_button_inset_vertical_material = 2131165273;
  public static int compat_button_padding_horizontal_material = 2131165274;
  public static int compat_button_padding_vertical_material = 2131165275;
  public static int compat_control_corner_material = 2131165276;
  public static int compat_notification_large_icon_max_height = 2131165277;
  public static int compat_notification_large_icon_max_width = 2131165278;
  public static int def_drawer_elevation = 2131165279;
  /**
   * The notification fields form a second unbroken run of fifteen, 2131165975 through 2131165989,
   * so no value between 2131165280 and 2131165974 is named here.
   */
  public static int notification_action_icon_size = 2131165975;
  public static int notification_action_text_size = 2131165976;
  public static int notification_big_circle_margin = 2131165977;
  public static int notification_content_margin_start = 2131165978;
  public static int notification_large_icon_height = 2131165979;
  public static int notification_large_icon_width = 2131165980;
  public static int notification_main_column_padding_top = 2131165981;
  public static int notification_media_narrow_margin = 2131165982;
  public static int notification_right_icon_size = 2131165983;
  public static int notification_right_side_padding_top = 2131165984;
  public static int notification_small_icon_background_padding = 2131165985;
  public static int notification_small_icon_size_as_large = 2131165986;
  public static int notification_subtext_size = 2131165987;
  public static int notification_top_pad = 2131165988;
  public static int notification_top_pad_large_text = 2131165989;

}
