/*
 * Integer IDs of theme attributes for alpha, elevation, the drawer layout style and font loading,
 * held in public static int fields that are not final.
 */
package app.res.attrs;

// Constants for attributes
public abstract class AttrIds {
  public static int alpha = 2130968622;
  public static int drawerLayoutStyle = 2130968991;
  public static int elevation = 2130969000;
  public static int font = 2130969097;
  /**
   * The six fontProvider fields take consecutive values 2130969099 to 2130969104, and fontStyle
   * then skips to 2130969106.
   */
  public static int fontProviderAuthority = 2130969099;
  public static int fontProviderCerts = 2130969100;
  public static int fontProviderFetchStrategy = 2130969101;
  public static int fontProviderFetchTimeout = 2130969102;
  public static int fontProviderPackage = 2130969103;
  public static int fontProviderQuery = 2130969104;
  public static int fontStyle = 2130969106;
  public static int fontVariationSettings = 2130969107;
  public static int fontWeight = 2130969108;
  public static int ttcIndex = 2130969817;

}
