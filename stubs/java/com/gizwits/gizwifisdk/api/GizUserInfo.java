// Stand-in for the Gizwits SDK user-profile type (the app only names it in a callback it leaves empty).
package com.gizwits.gizwifisdk.api;

public class GizUserInfo {
}
