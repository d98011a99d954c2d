// Stand-in for the Gizwits SDK enum GizLogPrintLevel: SDK log levels.
package com.gizwits.gizwifisdk.enumration;

public enum GizLogPrintLevel {
    GizLogPrintNone, GizLogPrintAll
}
