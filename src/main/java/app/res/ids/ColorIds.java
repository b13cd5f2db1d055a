/*
 * Integer IDs of color resources; menu_logout_normal here is 2131100403, unlike the DrawableIds
 * field of that name.
 */
package app.res.ids;

// Constants for color
public abstract class ColorIds {
  public static int colorAccent = 2131099706;
  public static int colorPrimary = 2131099707;
  public static int colorPrimaryDark = 2131099708;
  public static int light = 2131099798;
  public static int lightgray = 2131099799;
  public static int menu_logout_normal = 2131100403;

}
