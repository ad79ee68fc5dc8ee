// Stand-in for the vivo union SDK's callback (outside code, sign-in and billing are not rebuilt).
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String openid, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
