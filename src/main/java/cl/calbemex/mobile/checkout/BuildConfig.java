package cl.calbemex.mobile.checkout;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "cl.calbemex.mobile.checkout";
  public static final String LIBRARY_PACKAGE_NAME = "cl.calbemex.mobile.checkout";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "partnerFlavorProd";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
  public static final Boolean ILCAT_IS_MODE_OFFLINE = true;
  public static final Boolean enableAuthentication = BuildConfig.ILCAT_IS_MODE_OFFLINE;
  public static final int MAX_LENGHT_OTP = 6;
  public static final String PINAPP_BASE_URL = "https://checkout.example";
  public static final String PINAPP_BASE_URL_WEBPAY_COMPLETE = "https://forms-staging.example/pinapp-form/creditCard?occ=#1&applicationUid=#2";
  public static final String PINAPP_CONTEXT_PATH = "/mobile-proxy/";
  public static final String PINAPP_ENCRYPT_PUBLIC_KEY = "-----BEGIN PUBLIC KEY-----\nMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEJZnV8XmTOPrh5YPS66XqKAxG6LkN\nv+rXtJEBMQ9qXV1WX8+RAi0q1miJYtWg0BZaNSOTGoHBgsm6iGeKh/OzVA==\n-----END PUBLIC KEY-----";
}
