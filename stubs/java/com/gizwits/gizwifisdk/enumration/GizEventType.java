// Stand-in for the Gizwits SDK enum GizEventType: kinds of SDK event notices.
package com.gizwits.gizwifisdk.enumration;

public enum GizEventType {
    GizEventToken
}
