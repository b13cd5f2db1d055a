/*
 * Mutable holder for one app-version string and five URL strings. It can be filled in two ways: by
 * the six-argument constructor, or by the no-argument constructor followed by the setters. Each
 * getter returns its field as stored, and toString prints every field in quotes so the whole
 * configuration can be logged in one line.
 */
package cl.calbemex.beneficiarios.services;

public class IxdebexConfig {
    private String appVersion;

    private String ixdebexLegacyUrl;

    private String ixdebexV1Url;

    private String ixdebexV2Url;

    private String ixdebexV3Url;

    private String loginMobileWebViewIxdebexUrl;

    /**
     * Leaves every field null until the setters run; toString then shows each one as 'null' inside
     * its quotes.
     */
    public IxdebexConfig() {
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null appVersion prints as
        // appVersion='null'.
        return "IxdebexConfig{" +
                "appVersion='" + appVersion + '\'' +
                ", ixdebexLegacyUrl='" + ixdebexLegacyUrl + '\'' +
                ", ixdebexV1Url='" + ixdebexV1Url + '\'' +
                ", ixdebexV2Url='" + ixdebexV2Url + '\'' +
                ", ixdebexV3Url='" + ixdebexV3Url + '\'' +
                ", loginMobileWebViewIxdebexUrl='" + loginMobileWebViewIxdebexUrl + '\'' +
                '}';
    }

    /**
     * Stores the arguments as given, with no null or format check. All five URL parameters are
     * Strings, so swapping two of them at a call site still compiles.
     */
    public IxdebexConfig(String appVersion, String ixdebexLegacyUrl, String ixdebexV1Url, String ixdebexV2Url, String ixdebexV3Url, String loginMobileWebViewIxdebexUrl) {
        this.appVersion = appVersion;
        this.ixdebexLegacyUrl = ixdebexLegacyUrl;
        this.ixdebexV1Url = ixdebexV1Url;
        this.ixdebexV2Url = ixdebexV2Url;
        this.ixdebexV3Url = ixdebexV3Url;
        this.loginMobileWebViewIxdebexUrl = loginMobileWebViewIxdebexUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getIxdebexLegacyUrl() {
        return ixdebexLegacyUrl;
    }

    public String getIxdebexV1Url() {
        return ixdebexV1Url;
    }

    public String getIxdebexV2Url() {
        return ixdebexV2Url;
    }

    public String getIxdebexV3Url() {
        return ixdebexV3Url;
    }

    public String getLoginMobileWebViewIxdebexUrl() {
        return loginMobileWebViewIxdebexUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIxdebexLegacyUrl(String ixdebexLegacyUrl) {
        this.ixdebexLegacyUrl = ixdebexLegacyUrl;
    }

    public void setIxdebexV1Url(String ixdebexV1Url) {
        this.ixdebexV1Url = ixdebexV1Url;
    }

    public void setIxdebexV2Url(String ixdebexV2Url) {
        this.ixdebexV2Url = ixdebexV2Url;
    }

    public void setIxdebexV3Url(String ixdebexV3Url) {
        this.ixdebexV3Url = ixdebexV3Url;
    }

    public void setLoginMobileWebViewIxdebexUrl(String loginMobileWebViewIxdebexUrl) {
        this.loginMobileWebViewIxdebexUrl = loginMobileWebViewIxdebexUrl;
    }
}
