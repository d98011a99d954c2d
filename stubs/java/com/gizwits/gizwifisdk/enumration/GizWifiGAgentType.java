// Stand-in for the Gizwits SDK enum GizWifiGAgentType: Wi-Fi module kinds searched during onboarding.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiGAgentType {
    GizGAgentMXCHIP, GizGAgentHF, GizGAgentESP, GizGAgentMXCHIP3
}
