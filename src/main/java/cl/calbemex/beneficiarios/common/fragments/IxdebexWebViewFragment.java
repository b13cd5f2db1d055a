/*
 * Hosts a WebView with JavaScript, DOM storage, zoom, geolocation, cookies and file uploads
 * enabled, plus a progress bar and several banner and button views. Views are bound in
 * onCreateView and configured by init in onViewCreated. init also creates the
 * IxdebexWebViewDelegate that receives page-start events. File uploads go from onShowFileChooser,
 * which saves the page's callback in mUploadMessage and starts the system picker, to
 * onActivityResult, which hands the picked URIs back. SSL errors cancel the load and show a dialog
 * with a message chosen from the error code.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.delegates.IxdebexWebViewDelegate;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

import java.util.Objects;

public class IxdebexWebViewFragment extends Fragment {

    private static final String TAG = "IXDEBEX_WEBVIEW";
    /**
     * Request code passed to startActivityForResult when the file picker is opened.
     */
    public static final int FILECHOOSER_RESULTCODE = 125;
    /**
     * Sent as the User-Agent on every request from this WebView and logged at the start of init.
     */
    private static final String USER_AGENT =
            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36"
                    + " (KHTML, like Gecko) Chrome/119.0.0.0 Mobile Safari/537.36 Edg/119.0.0.0"
                    + " [ip:203.0.113.10]";
    /**
     * Created at the end of init. onPageStarted calls it, so a load started before init finishes
     * would hit a null delegate.
     */
    IxdebexWebViewDelegate delegate;
    public Button back, retry;
    public ImageButton back2;
    public WebView ixdebexWebView;
    public ConstraintLayout mainLayout;
    public ConstraintLayout bannerLayout;
    public ImageView bannerIcon;
    public TextView bannerTop;
    public TextView bannerBottom;
    public ProgressBar progressBar;
    public ConstraintLayout fromLoginLayout;
    public View grayBar;
    /**
     * Holds the page's file-chooser callback between onShowFileChooser and onActivityResult; null
     * means no upload is pending.
     */
    protected ValueCallback<Uri[]> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;

    public IxdebexWebViewFragment() { }

    /**
     * Order matters: the permission check, then the settings, both clients, third-party cookies
     * and finally the delegate. Everything is inside one try, so an exception logs an error and
     * skips every later step, including creating the delegate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        try {
            LogUtils.d(TAG, USER_AGENT);
            validateUploadPermissionsOnContactSection();
            WebSettings settings =
                    this.ixdebexWebView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setUserAgentString(USER_AGENT);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setGeolocationEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setDatabaseEnabled(true);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            ixdebexWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Grants location to every origin that asks; retain is false, so the grant is
                    // not remembered and each request is answered again.
                    callback.invoke(origin, true, false);
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Example: progress 30 with the bar GONE shows it and sets 30; progress 100
                    // sets 100 and hides it. A value under 100 re-shows the bar only if it was
                    // hidden.
                    if (progress < 100 && progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    try {
                        // Returns true only when storage permission is already present and the
                        // picker intent was started; false tells the WebView no chooser opened,
                        // and onFailFileUpload clears the pending callback.
                        if (IxdebexUtils.checkIfAlreadyHaveStoragePermissions(requireActivity())) {
                            mUploadMessage = filePathCallback;
                            Intent intent = fileChooserParams.createIntent();
                            startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                            return true;
                        } else {
                            onFailFileUpload("No tiene permisos de almacenamiento habilitados.");
                            return false;
                        }
                    } catch (Exception e) {
                        // Covers failures such as createIntent or startActivityForResult throwing;
                        // the user sees a toast instead.
                        onFailFileUpload("No se puede abrir selector de archivos.");
                        return false;
                    }
                }
            });
            ixdebexWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap loadedIcon) {
                    super.onPageStarted(view, url, loadedIcon);
                    delegate.onPageStarted(url);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // Cancelling first means the page never loads over the failed connection,
                    // whatever happens with the dialog.
                    handler.cancel();
                    int errorCode = error.getPrimaryError();
                    String errorMessage = getString(R.string.notification_error_ssl_error_default);
                    // Codes 0–4 match the SslError constants from not-yet-valid to date-invalid;
                    // any other code, such as SSL_INVALID, keeps the default message.
                    switch (errorCode) {
                        case 0:
                            errorMessage = getString(R.string.notification_error_ssl_not_yet_valid);
                            break;
                        case 1:
                            errorMessage = getString(R.string.notification_error_ssl_expired);
                            break;
                        case 2:
                            errorMessage = getString(R.string.notification_error_ssl_idmismatch);
                            break;
                        case 3:
                            errorMessage = getString(R.string.notification_error_ssl_untrusted);
                            break;
                        case 4:
                            errorMessage = getString(R.string.notification_error_ssl_date_invalid);
                            break;
                    }
                    LogUtils.e(TAG, "OnReceivedSslError handler.cancel()");

                    // Skips the dialog when the fragment is not attached to an activity, since
                    // requireActivity would throw.
                    if(getActivity() != null){
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                            builder.setMessage(errorMessage);
                            // The only button is a negative one with a null listener, so pressing
                            // it just dismisses the dialog.
                            builder.setNegativeButton(getString(R.string.notification_error_ssl_dialog_cancel), null);
                            builder.create().show();

                        } catch(Exception ex){
                            Log.e(TAG, "Error: " + ex.getMessage());
                        }

                    }
                }
            });
            // Lets pages in this WebView set and send cookies for other domains.
            cookieManager.setAcceptThirdPartyCookies(ixdebexWebView, true);
            delegate = new IxdebexWebViewDelegate(this);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error inicializando WebView", e);
        }
    }

    /**
     * Clearing mUploadMessage makes a later onActivityResult return early instead of answering a
     * chooser that never opened.
     */
    private void onFailFileUpload(String errorMessage) {
        mUploadMessage = null;
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Requests storage permission only when the arguments carry EXTRA_TITLE equal to "CONTACTO",
     * ignoring case, and the permission is missing; missing arguments or title simply return.
     */
    private void validateUploadPermissionsOnContactSection() throws NullPointerException {
        try {
            Bundle extras = getArguments();
            if(extras == null) {
                return;
            }
            if(extras.getString("EXTRA_TITLE") == null) {
                return;
            }
            String extra = extras.getString("EXTRA_TITLE");
            Objects.requireNonNull(extra);
            if(!extra.equalsIgnoreCase("CONTACTO")) {
                return;
            }
            if (!IxdebexUtils.checkIfAlreadyHaveStoragePermissions(requireActivity())) {
                IxdebexUtils.requestStoragePermissions(requireActivity());
            }
        } catch (NullPointerException e) {
            LogUtils.e(TAG, "Not in Contact section.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // No pending callback means no chooser was opened here, so the result is ignored;
            // requestCode is not checked.
            if (null == this.mUploadMessage) {
                return;
            }
            Uri[] result = null;
            // A picked file yields its URI array; an empty array, a null parse result or a
            // cancelled picker all pass null, which tells the page no file was chosen.
            if (resultCode == Activity.RESULT_OK) {
                result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                if (result != null) {
                    mUploadMessage.onReceiveValue(result.length > 0 ? result : null);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                mUploadMessage.onReceiveValue(null);
            }
        } catch (NullPointerException e) {
            LogUtils.e(TAG, e.getMessage());
            Toast.makeText(getActivity(), "Error al seleccionar archivo.", Toast.LENGTH_LONG).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ixdebex_webview, container, false);
        ixdebexWebView = view.findViewById(R.id.webView);
        bannerLayout = view.findViewById(R.id.ixdebexWebView_bannerLayout);
        bannerIcon = view.findViewById(R.id.ixdebexWebView_iconIv);
        bannerTop = view.findViewById(R.id.ixdebexWebView_upTv);
        bannerBottom = view.findViewById(R.id.ixdebexWebView_bottomTv);
        progressBar = view.findViewById(R.id.ixdebexWebView_progressBar);
        back = view.findViewById(R.id.ixdebexWebView_backBtn);
        grayBar = view.findViewById(R.id.ixdebexWebView_grayBar);
        back2 = view.findViewById(R.id.ixdebexWebview_backBtn2);
        fromLoginLayout = view.findViewById(R.id.ixdebexWebView_fromLoginLayout);
        mainLayout = view.findViewById(R.id.ixdebexWebView_mainLayout);
        retry = view.findViewById(R.id.ixdebexWebView_retryBtn);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here rather than in onCreateView so that every view it touches has already
        // been bound.
        init();
    }
}
