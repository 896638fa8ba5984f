package com.jalretro.ads.sx4399;

public final class R {

    private R() {
    }

    /**
     * string resources.
     */
    public static final class string {

        public static final int app_name = 2131623976;

        private string() {
        }
    }
}
