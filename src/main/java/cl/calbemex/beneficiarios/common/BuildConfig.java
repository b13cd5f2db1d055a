package cl.calbemex.beneficiarios.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cl.calbemex.beneficiarios.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodTicketJunaeb";
  public static final String FLAVOR_product = "ticketJunaeb";
  public static final String FLAVOR_enviroment = "prod";
  public static final String IXDEBEX_BASE_URL = "https://mapi.example/customer-mapi/";
  public static final String IXDEBEX_BASE_URL_V2 = "https://mapi.example/api/v2/customer-mapi/";
  public static final String IXDEBEX_BASE_URL_V3 = "https://mapi.example/api/v3/customer-mapi/";
  public static final String IXDEBEX_BASE_URL_V1 = "https://api.mapi.example/services/";
  public static final String IXDEBEX_BASE_URL_PCC = "https://api.mapi.example/api/v1/customer-mapi/";
  public static final String IXDEBEX_BASE_URL_LOGIN_MOBILE = "https://services.example/privatewebmobile/";
  public static final String PUSH_CHANNEL = "junaeb";
  public static final boolean IS_PROD = true;
  public static final String flurry_app_key = "YOUR_FLURRY_APP_KEY";
  public static final int REMOTE_CONFIG_MIN_FETCH = 1200;
}
