// Stand-in for the white-label SDK's order bean (outside code).
package com.torsato.bean;

public class OrderInfo extends com.ralsatec.bean.OrderInfo {
}
