// Stand-in for the Gizwits SDK enum GizOTAFirmwareType: which firmware an OTA upgrade targets.
package com.gizwits.gizwifisdk.enumration;

public enum GizOTAFirmwareType {
    GizOTAFirmareModule
}
