package com.games.HZ.SDK.BuglySDK;

public final class R {
    private R() {}
}
