// Stand-in for the Gizwits SDK result codes (numbers are this stand-in's own).
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiErrorCode {
    GIZ_SDK_SUCCESS(0),
    GIZ_SDK_PARAM_INVALID(101),
    GIZ_SDK_UID_INVALID(102),
    GIZ_SDK_TOKEN_INVALID(103),
    GIZ_SDK_USER_NOT_LOGIN(104),
    GIZ_SDK_DEVICE_NOT_IN_LAN(105),
    GIZ_SDK_DEVICE_CONFIG_TIMEOUT(106),
    GIZ_SDK_OTA_FIRMWARE_CHECK_FAILED(201),
    GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_OK(202),
    GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED(203),
    GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE(204),
    GIZ_SDK_OTA_FIRMWARE_VERIFY_SUCCESS(205),
    GIZ_SDK_OTA_UPGRADE_FAILED(206),
    GIZ_OPENAPI_PHONE_UNAVALIABLE(301),
    GIZ_OPENAPI_CODE_INVALID(302),
    GIZ_OPENAPI_USERNAME_PASSWORD_ERROR(303),
    GIZ_OPENAPI_USER_NOT_EXIST(304),
    GIZ_OPENAPI_DEVICE_NOT_FOUND(305);

    private final int result;

    GizWifiErrorCode(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
