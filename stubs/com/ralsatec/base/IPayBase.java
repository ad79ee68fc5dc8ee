// Stand-in for the aggregation SDK's plug-in interface (outside code), as the vivo Pay implements it.
package com.ralsatec.base;

import android.app.Activity;

import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;

public interface IPayBase {
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    String getChannelPayParams();
}
