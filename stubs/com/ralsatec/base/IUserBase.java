// Stand-in for the aggregation SDK's plug-in interface (outside code): the account part of a channel.
package com.ralsatec.base;

import android.app.Activity;

public interface IUserBase {
    void login(Activity activity);

    void logout(Activity activity);
}
