// Stand-in for the vivo union SDK's callback (outside code, sign-in and billing are not rebuilt).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int payCode, OrderResultInfo orderResultInfo);
}
