// Stand-in for the white-label SDK's role bean (outside code).
package com.torsato.bean;

public class RoleInfo extends com.ralsatec.bean.RoleInfo {
}
