/*
 * Holds the shared string and int constants of the beneficiary app. They cover card channel and
 * flavour names, intent-extra and header keys, request and result codes, server status codes, page
 * keys, broadcast filter names and SharedPreferences keys. The class has no methods, and callers
 * read the fields statically. For example, the web-view delegate reads its fragment arguments by
 * the EXTRA_ keys, and the commerce delegate keeps looked-up codes under PREFERENCE_KEY_PCC_CODES
 * in the FILE_PREFERENCES file.
 */
package cl.calbemex.beneficiarios.common.constants;

public class IxdebexConstants {

	// Tipos de Cards
	public static final String CHANNEL_JUNAEB = "IXDEBEX_JUNAEB";
	public static final String CHANNEL_RESTAURANT = "IXDEBEX_TICKET";

	public static final String IXDEBEX_FLAVOR_JUNAEB = "TICKETJUNAEB";
	public static final String IXDEBEX_FLAVOR_RESTAURANT = "TICKETRESTAURANT";

	public static final String IXDEBEX_MFA_USER_DEVICE_UUID = "IXDEBEX_MFA_USER_DEVICE_UUID";
	public static final String IXDEBEX_MFA_CODE_SENT_MSG = "IXDEBEX_MFA_CODE_SENT_MSG";

	/**
	 * These request and result codes are kept distinct, from 123 to 126, so that one activity's
	 * permission and activity-result callbacks can tell which request a reply belongs to. A new
	 * code must not reuse any of these values.
	 */
	public static final int IXDEBEX_LOCATION_REQUEST_CODE = 123;
	public static final int IXDEBEX_STORAGE_REQUEST_CODE = 124;
	public static final int IXDEBEX_FILECHOOSER_RESULTCODE = 125;
	public static final int IXDEBEX_NOTIFICATION_REQUEST_CODE = 126;

	public static final String EXTRA_IS_REDIRECT = "EXTRA_IS_REDIRECT";
	public static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";
	public static final String EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE";

	/**
	 * The web-view delegate reads EXTRA_URI, EXTRA_TITLE, EXTRA_FROM_LOGIN, EXTRA_IS_ON_FAIL and
	 * EXTRA_PERMISSION_FAIL from its fragment arguments. There the boolean ones read as false when
	 * absent, so a caller only needs to set the flag it wants.
	 */
	public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	public static final String EXTRA_RESULT = "EXTRA_RESULT";
	public static final String EXTRA_IS_ON_FAIL = "EXTRA_IS_ON_FAIL";
	public static final String EXTRA_PERMISSION_FAIL = "EXTRA_PERMISSION_FAIL";
	public static final String EXTRA_FROM_LOGIN = "EXTRA_FROM_LOGIN";
	public static final String EXTRA_URI = "EXTRA_URI";

	/**
	 * The stored key string is HEADER_TOKEN_VALUES, although the constant is named
	 * EXTRA_TOKEN_VALUES. Code that puts or reads this extra must go through the constant, not a
	 * literal spelled after its name.
	 */
	public static final String EXTRA_TOKEN_VALUES = "HEADER_TOKEN_VALUES";
	public static final String HEADER_WRAP_ACCESS_TOKEN = "wrap_access_token";
	public static final String HEADER_WRAP_ACCESS_TOKEN_EXPIRES_IN = "wrap_access_token_expires_in";
	public static final String HEADER_WRAP_DEFLATED = "wrap_deflated";

	public static final String EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_FIRST = "EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_FIRST";
	public static final String EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_SECOND = "EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_SECOND";
	public static final String EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_THIRD = "EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_THIRD";


	public static final int CANCEL_BY_USER = 202;

	/**
	 * AUTH_OK is a String while every other AUTH_ code is an int, so a status text is compared
	 * with AUTH_OK and a numeric code with the rest.
	 */
	public static final String AUTH_OK = "OK";
	/**
	 * This shares the value 408 with AUTH_TOO_MUCH_ATTEMPTS, so a code of 408 equals both and a
	 * switch cannot list both as separate case labels.
	 */
	public static final int AUTH_MAX_INVALID_OTP_ATTEMPTS = 408;
	public static final int AUTH_TOO_MUCH_ATTEMPTS = 408;
	public static final int AUTH_INVALID_OTP = 407;
	public static final int AUTH_TOKEN_EXPIRED = 409;
	/**
	 * AUTH_TOO_MANY_ATTEMPTS is 411, not the 408 of the near-identically named
	 * AUTH_TOO_MUCH_ATTEMPTS, so choose between them by value.
	 */
	public static final int AUTH_TOO_MANY_ATTEMPTS = 411;
	public static final int AUTH_NEED_WAIT = 410;
	public static final int AUTH_SESSION_EXPIRED = 412;

	public static final int ILCAT_BLOCKED = 501;
	public static final int ILCAT_ALREADY_ENROLLED = 508;

	/**
	 * Matches exactly sixteen ASCII digits with nothing before or after. "1234567812345678"
	 * passes, while fifteen digits, seventeen digits or "1234 5678 1234 5678" with spaces all
	 * fail.
	 */
	public static final String IXDEBEX_REGEX_CARD = "^[0-9]{16}$";

	/**
	 * URLs de Card Management
	 */
	public static final String IXDEBEX_URL_COMMERCES = "COMERCIOS";
	/**
	 * These values are upper-case page names, not web addresses.
	 */
	public static final String IXDEBEX_URL_TERMS = "TERMINOS_Y_CONDICIONES";
	public static final String IXDEBEX_URL_FAQ = "PREGUNTAS_FRECUENTES";
	public static final String IXDEBEX_URL_ACTIVATE = "ACTIVAR_TARJETA";
	public static final String IXDEBEX_URL_TRACKING = "SEGUIMIENTO_DE_SOLICITUD";
	public static final String IXDEBEX_URL_NEW_CARD_REQUEST = "SOLICITAR_NUEVA_TARJETA";
	public static final String IXDEBEX_URL_DATE_NEXT_CHARGE = "FECHA_PROXIMA_CARGA";
	public static final String IXDEBEX_URL_MY_DATA = "DATOS_PERSONALES";
	public static final String IXDEBEX_URL_BLOCK_UNBLOCK = "BLOQUEO_DESBLOQUEO_TARJETA";
	public static final String IXDEBEX_URL_CONTACT = "CONTACTO";
	public static final String IXDEBEX_URL_CONTACT_TNP = "CONTACTO_TNP";

	public static final String IXDEBEX_URL_CHANGE_PINPASS = "CAMBIO_CLAVE_TARJETA";
	public static final String IXDEBEX_URL_CHANGE_WEBPASS = "CAMBIAR_CLAVE_WEB";
	public static final String IXDEBEX_URL_PASS_RECOVERY = "RECUPERAR_CONTRASENA";
	public static final String IXDEBEX_URL_REGISTRY = "REGISTRO_DE_USUARIO";

	public static final String IXDEBEX_URL_FACEBOOK = "REDES_SOCIALES_FACEBOOK";
	public static final String IXDEBEX_URL_INSTAGRAM = "REDES_SOCIALES_INSTAGRAM";
	public static final String IXDEBEX_URL_TWITTER = "REDES_SOCIALES_TWITTER";
	public static final String IXDEBEX_URL_LINKEDIN = "REDES_SOCIALES_LINKEDIN";

	/**
	 * URLs de Beneficios Management
	 */
	@Deprecated
	public static final String IXDEBEX_URL_AMOUNT = "SALDO";
	public static final String IXDEBEX_URL_BENEFICTS = "BENEFICIOS";
	public static final String IXDEBEX_URL_RECIPES = "RECETAS";
	public static final String IXDEBEX_URL_REPORTS = "REPORTAJES";
	public static final String IXDEBEX_URL_WORKOUT_ROUTINES = "RUTINAS_DE_EJERCICIOS";
	public static final String IXDEBEX_URL_SLEEPY_TEST = "TEST_DE_SOMNOLENCIA";
	public static final String IXDEBEX_URL_HEALTH = "SALUD";
	public static final String IXDEBEX_URL_NUTRITIONAL_REQUEST = "CONSULTA_NUTRICIONISTA";
	public static final String IXDEBEX_URL_PSYCHOLOGICAL_REQUEST = "CONSULTA_PSICOLOGICA";
	public static final String IXDEBEX_URL_NUTRITICKET = "NUTRITICKET";
	/**
	 * SALDO, SALDO2 and TRANSFERENCIASALDO are marked deprecated. They still compile and keep
	 * their values, but each use outside this class draws a deprecation warning.
	 */
	@Deprecated
	public static final String IXDEBEX_URL_AMOUNT_V2 = "SALDO2";
	@Deprecated
	public static final String IXDEBEX_URL_TRANSFER_AMOUNT = "TRANSFERENCIASALDO";

	/**
	 * Filter names are matched as exact strings, so the sender and the receiver of a broadcast
	 * must use the same constant.
	 */
	public static final String RECEIVER_FILTER_WALKTHROUGH = "receiverFilterWalkthrough";
	public static final String RECEIVER_FILTER_LOGIN = "receiverFilterLogin";
	public static final String RECEIVER_FILTER_MFA = "receiverFilterMfa";
	public static final String RECEIVER_FILTER_ONBOARDING = "receiverFilterOnBoarding";
	public static final String RECEIVER_FILTER_SHOW_PUSH = "receiverFilterShowPush";

	/**
	 * SharedPreferences matches keys exactly. Changing a value here therefore leaves anything
	 * already saved under the old key unread after an update.
	 */
	public static final String PREFERENCE_KEY_CALBEMEX_SESSION = "calbemexSessionToken";

	public static final String PREFERENCE_KEY_IS_LOGGED_IN = "isLoggedIn";
	public static final String PREFERENCE_KEY_IS_AUTHENTICATED = "isAuthenticated";

	public static final String PREFERENCE_KEY_IS_SHOW_ON_BOARDING = "isShowOnboarding";
	public static final String PREFERENCE_KEY_IS_SHOW_WALKTHROUH = "isShowWalkthrough";
	public static final String PREFERENCE_KEY_IS_SHOW_MFA = "isShowMFA";
	/**
	 * This key is all lower case, unlike its neighbours. Keys are case-sensitive, so "isEnrolled"
	 * would be a different entry.
	 */
	public static final String PREFERENCE_KEY_IS_ENROLLED = "isenrolled";
	public static final String PREFERENCE_KEY_IS_TNP = "isTNP";

	public static final String PREFERENCE_KEY_USER_IDENTIFIER = "userIdentifier";
	public static final String PREFERENCE_KEY_USER_TIME_LOGIN = "userTimeLogin";
	public static final String PREFERENCE_KEY_WEB_VIEW_TOKEN = "loginToken";
	@Deprecated
	public static final String PREFERENCE_KEY_WEB_VIEW_BALANCE_TOKEN = "amountLoginToken";
	@Deprecated
	public static final String PREFERENCE_KEY_AMOUNT_TIME_LOGIN = "amountTimeLogin";
	public static final String PREFERENCE_KEY_WEB_VIEW_TOKEN_EXPIRE_IN = "loginTokenExpire";

	public static final String PREFERENCE_KEY_CHECK_IS_ENROLLED_TIMESTAMP = "checkIsEnrolledTimestamp";
	public static final String PREFERENCE_KEY_LAST_USED_TIMESTAMP = "lastUsedTimestamp";
	public static final String PREFERENCE_KEY_ILCAT_TIME_CHECK = "ilcatTimeCheck";

	public static final String PREFERENCE_KEY_DEFAULT_CARD = "DEFAULT_CARD";
	public static final String PREFERENCE_KEY_DEFAULT_CARD_DIGITS = "DEFAULT_CARD_DIGITS";

	public static final String PREFERENCE_KEY_URLS = "urls";
	public static final String PREFERENCE_KEY_URL_SIGN_UP = "urlSignUp";
	public static final String PREFERENCE_KEY_URL_RECOVERY = "urlRecovery";

	public static final String PREFERENCE_KEY_KONG_EXPIRE_IN = "kongExpireIn";
	public static final String PREFERENCE_KEY_KONG_ACCESS_TOKEN = "kongAccessToken";
	public static final String PREFERENCE_KEY_KONG_REFRESH_TOKEN = "kongRefreshToken";

	public static final String PREFERENCE_KEY_CHECKOUT_TOKEN = "checkoutToken";

	public static final String PREFERENCE_KEY_BALANCE_TRANSFER_SENDER_INFO = "balanceTransferSenderInfo";
	public static final String PREFERENCE_KEY_BALANCE_TRANSFER_RECIPIENT_INFO = "balanceTransferRecipientInfo";
	public static final String PREFERENCE_KEY_BALANCE_TRANSFER_AMOUNT = "balanceTransferAmount";
	public static final String PREFERENCE_KEY_BALANCE_TRANSFER_AUTHORIZE_INFO = "balanceTransferAuthorizeInfo";

	public static final String PREFERENCE_KEY_PCC_SELECTED_COMMERCE = "pccSelectedCommerce";
	public static final String PREFERENCE_KEY_PCC_SELECTED_CODE_QR = "pccSelectedCodeQR";
	public static final String PREFERENCE_KEY_PCC_VOUCHER_DATA = "pccVoucherData";
	/**
	 * Names a string set. The commerce delegate reads it with getStringSet for the dropdown, and
	 * writes a new copy with putStringSet after each lookup that finds a branch.
	 */
	public static final String PREFERENCE_KEY_PCC_CODES = "PCC_CODES";

	/**
	 * Names the SharedPreferences file. The commerce delegate opens it with mode 0, the private
	 * mode, and keeps PCC_CODES in it.
	 */
	public static final String FILE_PREFERENCES = "ixdebexPreferences";
	public static final String SECURE_KEY_CARDS = "keycards";
	public static final String SECURE_KEY_USER = "keyUser";
	public static final String SECURE_KEY_PASS = "keyPass";
}
