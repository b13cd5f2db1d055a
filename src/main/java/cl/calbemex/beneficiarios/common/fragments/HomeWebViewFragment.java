/*
 * Shows a web page inside a fragment. The URL and the banner flags come from the fragment
 * arguments. onCreateView binds the views and the retry button, and onViewCreated runs init, which
 * must configure the WebView before the first load. Each load, first or retry, checks connectivity
 * and then shows either the page or an error screen. Links that match a fixed list of app schemes
 * leave through ACTION_VIEW intents, and all other links load again in the same WebView.
 * Certificate errors cancel the load and show a dialog, and page progress drives the progress bar.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

import java.util.Map;

public class HomeWebViewFragment extends Fragment {

    private static final String TAG = "IXDEBEX_WEBVIEW";

    /**
     * Replaces the default user agent for every request from this WebView; setUpWebView applies
     * it.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) " +
            "AppleWebKit/537.36 (KHTML, like Gecko) " +
            "Chrome/119.0.0.0 Mobile Safari/537.36 " +
            "Edg/119.0.0.0 [ip:203.0.113.10]";

    private ConstraintLayout mainLayout;
    /**
     * Unlike the other views this field is package-private; it is shown for a page load and hidden
     * by showViewError.
     */
    WebView webView;
    private ImageView bannerIcon;
    private TextView tvTitleTop;
    private TextView tvTitleBottom;
    private ProgressBar progressBar;
    private Button retryBtn;

    public HomeWebViewFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.home_webview, container, false);

        mainLayout = view.findViewById(R.id.mainLayout);
        webView = view.findViewById(R.id.webView);
        bannerIcon = view.findViewById(R.id.ivBannerIcon);
        tvTitleTop = view.findViewById(R.id.tvTitleTop);
        tvTitleBottom = view.findViewById(R.id.tvTitleBottom);
        progressBar = view.findViewById(R.id.progress);
        retryBtn = view.findViewById(R.id.retryBtn);
        // A retry runs the whole load path again, so connectivity, banner and error state are all
        // checked anew rather than the page simply being reloaded.
        retryBtn.setOnClickListener(v -> loadUrl());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    /**
     * Static entry point that only delegates to loadUrl, the same as the retry listener set in
     * onCreateView.
     */
    public static void onRetryClick(HomeWebViewFragment fragment, View view) {
        fragment.loadUrl();
    }

    /**
     * The order matters: the WebView settings and clients must be in place before loadUrl starts
     * the first request.
     */
    private void init() {
        setUpWebView();
        loadUrl();
    }

    /**
     * Reads the target from the arguments and either loads it or shows an error screen. With no
     * arguments nothing happens. A missing EXTRA_URI becomes an empty string, which is still
     * passed to the WebView.
     */
    private void loadUrl() {
        Bundle args = getArguments();
        if(args == null) return;

        String webViewUrl = args.getString("EXTRA_URI", "");
        LogUtils.d("IXDEBEX_WEBVIEW", "params : " + webViewUrl);

        boolean internetConection = AndroidUtils.checkInternet(requireContext());

        // Without a connection nothing is loaded, and the error screen offers the retry button.
        if(internetConection){
            // The flags are checked in this order and only the first true one applies. If none is
            // set, the banner keeps its current text and image.
            if(args.getBoolean("EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_FIRST")){
                String upTitle = getString(R.string.banner_first_up);
                String downTitle = getString(R.string.banner_first_down);
                setBannerTitles(upTitle, downTitle, ContextCompat.getDrawable(requireContext(), R.drawable.banner_comercios));
            } else if(args.getBoolean("EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_THIRD")){
                String upTitle = getString(R.string.banner_third_up);
                String downTitle = getString(R.string.banner_third_down);
                setBannerTitles(upTitle, downTitle, ContextCompat.getDrawable(requireContext(), R.drawable.banner_third));
            }
            else if(args.getBoolean("EXTRA_PERMISSION_FAIL") && getActivity() != null){
                showViewError(getString(R.string.banner_permission_fail_title), getString(R.string.banner_permission_fail_text));
                retryBtn.setVisibility(View.GONE);
                return;
            }

            // Undoes any earlier error screen: white background, retry hidden and WebView visible.
            // The bar stays shown until onProgressChanged reaches 100.
            mainLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white));
            retryBtn.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);

            // A non-null map adds those headers to this first request only. Links followed later
            // go through shouldOverrideUrlLoading, which loads them without these headers.
            Map<String,String> headers = IxdebexUtils.validateTokenHeaders(args);
            if(headers!=null){
                Log.d(TAG, String.format("#### URL %s", webViewUrl));
                webView.loadUrl(webViewUrl,headers);
            }else{
                webView.loadUrl(webViewUrl);
            }

        }else{
            showViewError(getString(R.string.banner_nointernet_title), getString(R.string.banner_nointernet_text));
        }
    }

    private void setBannerTitles(String upTitle, String downTitle, Drawable drawable) {
        tvTitleTop.setText(upTitle);
        tvTitleBottom.setText(downTitle);
        bannerIcon.setImageDrawable(drawable);
    }

    /**
     * Configures the WebView once per view. Any exception is logged and swallowed, so a failure
     * part-way leaves the later settings and clients unset, and loadUrl still runs afterwards.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        try {
            WebSettings settings = webView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setUserAgentString(USER_AGENT);
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setGeolocationEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setDatabaseEnabled(true);

            // CookieManager is a process-wide singleton, so accepting cookies here affects every
            // WebView in the app.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            webView.setWebChromeClient(new WebChromeClient() {

                // Answers every geolocation prompt with allow true and retain false, so the grant
                // is not remembered and the next request reaches this callback again.
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Enable geolocation for webview
                    callback.invoke(origin, true, false);
                }

                // Example: progress 40 with the bar hidden shows the bar and sets it to 40.
                // Progress 100 sets it to 100 and hides it until a later value below 100 shows it
                // again.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Show or hide loader progress bar when loading website
                    if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                // Keeps the default behaviour; the base implementation returns false, so this
                // client opens no file picker.
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
            });


            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogUtils.d(TAG, "url : " + url);
                }

                // Maps the primary error code to a message, and any other code keeps the default
                // text. The handler is cancelled in every case, so the page with the bad
                // certificate does not load and the dialog only explains why.
                @Override
                public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, @NonNull SslError error) {
                    String message = getString(R.string.notification_error_ssl_error_default);
                    switch (error.getPrimaryError()) {
                        case SslError.SSL_UNTRUSTED:
                            message = getString(R.string.notification_error_ssl_untrusted);
                            break;
                        case SslError.SSL_EXPIRED:
                            message = getString(R.string.notification_error_ssl_expired);
                            break;
                        case SslError.SSL_IDMISMATCH:
                            message = getString(R.string.notification_error_ssl_idmismatch);
                            break;
                        case SslError.SSL_NOTYETVALID:
                            message = getString(R.string.notification_error_ssl_not_yet_valid);
                            break;
                        case SslError.SSL_DATE_INVALID:
                            message = getString(R.string.notification_error_ssl_date_invalid);
                            break;
                    }
                    LogUtils.e("IXDEBEX_WEBVIEW", "OnReceivedSslError handler.cancel()");

                    handler.cancel();

                    if(getActivity() != null){
                        // A dialog needs an activity window token
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(message)
                                .setNegativeButton(getString(R.string.notification_error_ssl_dialog_cancel), (dialog, buttonId) -> dialog.dismiss());

                        final AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }

                // Returns true for every URL, so the WebView never navigates on its own and this
                // method decides each link.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, @NonNull WebResourceRequest req) {

                    String url = req.getUrl().toString();
                    Log.d(TAG, String.format("#### URL %s ", url));
                    boolean isAppSchema = validateAppUrlSchema(url);
                    if (isAppSchema) {
                        // Stops the current load before the URL is handed to another app.
                        webView.stopLoading();
                        // Intenta abrir la aplicación
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK lets the target app start in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no installed app handles the URL. The user is told the
                            // app is missing, and the page stays as it was.
                            Toast.makeText(requireActivity(), "La aplicación no está instalada.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Loads through the same WebView, without the headers used for the first
                        // load.
                        view.loadUrl(url);
                    }
                    return true;
                }

            });

            // This setting takes the WebView instance, so it is applied per view after the
            // clients, unlike the global setAcceptCookie above.
            cookieManager.setAcceptThirdPartyCookies(webView, true);

        } catch (Exception e) {
            LogUtils.e(TAG, "Error inicializando WebView", e);
        }

    }

    /**
     * Builds the error screen: a background image, the two banner titles reused for the error
     * text, and only the retry button left visible.
     */
    private void showViewError(String textMain, String textLow) {
        mainLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.nointernet));
        tvTitleTop.setText(textMain);
        tvTitleBottom.setText(textLow);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        retryBtn.setVisibility(View.VISIBLE);
    }

    final boolean validateAppUrlSchema(String url) {

        boolean forcesRedirect = false;
        String[] appSchemas = new String[] {"waze:", "tel:", "whatsapp:", "facebook", "https://x.com"};

        for (String deep_link_url : appSchemas) {
            if(url.startsWith(deep_link_url) || url.contains(deep_link_url)) {
                forcesRedirect = true;
                break;
            }
        }

        return forcesRedirect;

    }

}
