package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (not served): the fetch timeout and interval are
 * taken and not kept, as nothing is fetched.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
