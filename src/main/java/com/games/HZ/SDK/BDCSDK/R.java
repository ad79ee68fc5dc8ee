package com.games.HZ.SDK.BDCSDK;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131492880;

        private string() {
        }
    }
}
