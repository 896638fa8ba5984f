// Stand-in for the 4399 ad SDK (com.mob4399.adunion), an ad service that is not rebuilt here.
package com.mob4399.adunion;

/**
 * Start-up settings of the ad SDK.
 */
public class AdUnionParams {
    final String appId;

    private AdUnionParams(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        private final String appId;

        public Builder(String appId) {
            this.appId = appId;
        }

        /** The stand-in has no debug mode, so the flag changes nothing. */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public AdUnionParams build() {
            return new AdUnionParams(this);
        }
    }
}
