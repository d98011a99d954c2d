// Stand-in for the Gizwits SDK enum GizUserAccountType: account kinds of the vendor cloud.
package com.gizwits.gizwifisdk.enumration;

public enum GizUserAccountType {
    GizUserPhone
}
