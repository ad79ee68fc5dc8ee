// Stand-in for the Bloc community SDK's event callback (outside code).
package org.cyritra.bloc;

import org.json.JSONObject;

public interface ISDKCallBack {
    void onSdkRedirectMessage(String type, String json);

    void onReceiveMessage(String enter);

    void onMessageRecharge(JSONObject jsonObject);

    void onEntranceChange();
}
