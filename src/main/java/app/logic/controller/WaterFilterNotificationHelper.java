/*
 * Turns a device's remind status into one-shot alert dialogs, with a single shared instance
 * holding one enable flag per alert kind. Each check method fetches a remind info for the device
 * id and the current user UID, then in the listener shows a dialog for every raised alert whose
 * flag is set and clears that flag. Setters re-arm the flags. The first check also re-arms the two
 * water-usage flags itself when their condition clears and skips dialogs still on screen; the
 * delta check does neither.
 */
package app.logic.controller;

import android.content.Context;

import app.logic.pojo.MMMWaterFilterRemindInfo;
import app.utils.common.AndroidFactory;
import app.utils.common.Listener;
import app.utils.helpers.SharepreferencesUtils;

import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class WaterFilterNotificationHelper {
    static WaterFilterNotificationHelper __helper;
    /**
     * Built on first call and reused after, so every caller reads and writes the same flags.
     */
    public static WaterFilterNotificationHelper getInstance() {
        if (__helper == null) {
            __helper = new WaterFilterNotificationHelper();
        }
        return __helper;
    }

    //Enable
    boolean isFilter1LowLifeEnable;
    /**
     * All flags start false by Java default, so no alert of any kind shows until a caller arms it
     * with a setter.
     */
    boolean isFilter2LowLifeEnable;
    boolean longTimeNoUseNotificEnable;
    boolean forgetTurnOffNotificEnable;
    boolean isLowTempNotificEnable;
    boolean isHighTempNotificEnable;

    /**
     * These four and the two temperature flags are read only by the delta check; the long-time and
     * forget-turn-off flags are shared by both checks, so a dialog shown by one silences the other
     * until re-armed.
     */
    boolean isFilterDeltaPreLowLifeEnable; //前置滤芯使用时间过长
    boolean isFilterDeltaPosLowLifeEnable; //后置滤芯使用时间过长
    boolean isFilterDeltaAfterLowLifeEnable; //后置活性炭使用时间过长
    boolean isFilterDeltaStorageLowLifeEnable; //存储罐（树脂）使用时间过长

    /**
     * Kept so the next check can test isShowing and avoid stacking a second copy of the same
     * dialog.
     */
    BaseAlertDialog filter1LowLiftDialog;
    BaseAlertDialog filter2LowLiftDialog;
    BaseAlertDialog filterLifeDialog;
    NormalDialog longTimeNoUseNtDialog;
    NormalDialog forgetTurnOffDialog;
    SharepreferencesUtils spUtils;


    private WaterFilterNotificationHelper() {
        spUtils = SharepreferencesUtils.getShareInstance(AndroidFactory.getApplicationContext());
    }

    public void setLowTempNotificEnable(boolean lowTempNotificEnable) {
        isLowTempNotificEnable = lowTempNotificEnable;
    }

    public void setHighTempNotificEnable(boolean highTempNotificEnable) {
        isHighTempNotificEnable = highTempNotificEnable;
    }

    public void setFilterDeltaPreLowLifeEnable(boolean filterDeltaPreLowLifeEnable) {
        isFilterDeltaPreLowLifeEnable = filterDeltaPreLowLifeEnable;
    }

    public void setFilterDeltaPosLowLifeEnable(boolean filterDeltaPosLowLifeEnable) {
        isFilterDeltaPosLowLifeEnable = filterDeltaPosLowLifeEnable;
    }

    public void setFilterDeltaAfterLowLifeEnable(boolean filterDeltaAfterLowLifeEnable) {
        isFilterDeltaAfterLowLifeEnable = filterDeltaAfterLowLifeEnable;
    }

    public void setFilterDeltaStorageLowLifeEnable(boolean filterDeltaStorageLowLifeEnable) {
        isFilterDeltaStorageLowLifeEnable = filterDeltaStorageLowLifeEnable;
    }

    public boolean isFilter1LowLifeEnable() {
        return isFilter1LowLifeEnable;
    }

    public void setFilter1LowLifeEnable(boolean filter1LowLifeEnable) {
        isFilter1LowLifeEnable = filter1LowLifeEnable;
    }

    public boolean isFilter2LowLifeEnable() {
        return isFilter2LowLifeEnable;
    }

    public void setFilter2LowLifeEnable(boolean filter2LowLifeEnable) {
        isFilter2LowLifeEnable = filter2LowLifeEnable;
    }

    public boolean isLongTimeNoUseNotificEnable() {
        return longTimeNoUseNotificEnable;
    }

    public void setLongTimeNoUseNotificEnable(boolean longTimeNoUseNotificEnable) {
        this.longTimeNoUseNotificEnable = longTimeNoUseNotificEnable;
    }

    public boolean isForgetTurnOffNotificEnable() {
        return forgetTurnOffNotificEnable;
    }

    public void setForgetTurnOffNotificEnable(boolean forgetTurnOffNotificEnable) {
        this.forgetTurnOffNotificEnable = forgetTurnOffNotificEnable;
    }

    /**
     * 滤芯提醒逻辑
     */
    public void checkWaterFilterRemindStatus(final Context context, final String did) {
        // A null result leaves every flag and dialog as it was.
        WaterpurifilterController.getWaterFilterRemindStatus(context, did, YYDeviceController.getShareInstance().getGizUserUID(), new Listener<Void, MMMWaterFilterRemindInfo>() {
            @Override
            public void onCallBack(Void param1, MMMWaterFilterRemindInfo result) {
                if (result != null) {
                    // Needs the raised status, no filter-1 dialog on screen, and an armed flag;
                    // e.g. status true and flag true shows the dialog and clears the flag, and
                    // later polls with status still true show nothing until
                    // setFilter1LowLifeEnable(true) is called again.
                    if (result.isFilter1_material_remind_status() && (filter1LowLiftDialog == null || !filter1LowLiftDialog.isShowing()) && isFilter1LowLifeEnable) {
                        filter1LowLiftDialog =  UIHelper.showLowLifeDialog(context, did, 1);
                        // Unlike the water flags below, this flag is not re-armed here when the
                        // status clears, so only a setter can enable the next filter-1 dialog.
                        isFilter1LowLifeEnable = false;
                    }
                    if (result.isFilter2_material_remind_status() && (filter2LowLiftDialog == null || !filter2LowLiftDialog.isShowing()) && isFilter2LowLifeEnable) {
                        filter2LowLiftDialog = UIHelper.showLowLifeDialog(context, did, 2);
                        isFilter2LowLifeEnable = false;
                    }
                    // The flag is cleared after showing and set back once the status turns false,
                    // so each stretch of raised status gives one dialog: true shows it, true again
                    // shows nothing, false re-arms, then true shows it again.
                    if (result.isWater_close_too_long()) {
                        if ((longTimeNoUseNtDialog == null || !longTimeNoUseNtDialog.isShowing()) && longTimeNoUseNotificEnable) {
                            longTimeNoUseNtDialog = UIHelper.showLongTimeNoUseNotification(context, did);
                            longTimeNoUseNotificEnable = false;
                        }
                    } else {
                        longTimeNoUseNotificEnable = true;
                    }
                    // Same one-per-stretch pattern as the close-too-long check, driven by the
                    // open-too-long status and its own flag.
                    if (result.isWater_open_too_long()) {
                        if ((forgetTurnOffDialog == null || !forgetTurnOffDialog.isShowing()) && forgetTurnOffNotificEnable) {
                            forgetTurnOffDialog = UIHelper.showForgetTurnOffNotification(context, did);
                            forgetTurnOffNotificEnable = false;
                        }
                    } else {
                        forgetTurnOffNotificEnable = true;
                    }
                }
            }

        });
    }

    /**
     * 滤芯提醒逻辑
     */
    public void checkWaterDeltaFilterRemindStatus(final Context context, final String did) {
        // Same fetch as the first check, but no dialog reference is kept, so no isShowing test
        // guards against repeats and only the flags limit them.
        WaterpurifilterController.getDeltaWaterFilterRemindStatus(context, did, YYDeviceController.getShareInstance().getGizUserUID(), new Listener<Void, MMMWaterFilterRemindInfo>() {
            @Override
            public void onCallBack(Void param1, MMMWaterFilterRemindInfo result) {
                if (result != null) {
                    //滤芯到期
                    if (result.isFilter1_material_remind_status() && isFilterDeltaPreLowLifeEnable) {
                        //判断到期还是使用百分比超时
                        int usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(did);
                        // A used percent above zero shows the buy-filter dialog; zero or a
                        // negative value shows the zero notification instead, e.g. 35 gives the
                        // buy dialog and 0 gives the zero notice.
                        if (usedPercent > 0) {
                            UIHelper.showDeltaWaterBuyFilerDialog(context, did, 1);
                        } else {
                            UIHelper.showDeltaZeroNotification(context, did, 1);
                        }
                        // Cleared whichever of the two dialogs was shown, so filter 1 stays silent
                        // until its setter re-arms it.
                        isFilterDeltaPreLowLifeEnable = false;
                    }
                    // Filters 2, 3 and 4 repeat the filter-1 steps, each with its own status,
                    // used-percent reader, index passed to the dialog, and flag.
                    if (result.isFilter2_material_remind_status() && isFilterDeltaPosLowLifeEnable) {
                        int usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(did);
                        if (usedPercent > 0) {
                            UIHelper.showDeltaWaterBuyFilerDialog(context, did, 2);
                        } else {
                            UIHelper.showDeltaZeroNotification(context, did, 2);
                        }
                        isFilterDeltaPosLowLifeEnable = false;
                    }
                    if (result.isFilter3_material_remind_status() && isFilterDeltaAfterLowLifeEnable) {
                        int usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(did);
                        if (usedPercent > 0) {
                            UIHelper.showDeltaWaterBuyFilerDialog(context, did, 3);
                        } else {
                            UIHelper.showDeltaZeroNotification(context, did, 3);
                        }
                        isFilterDeltaAfterLowLifeEnable = false;
                    }
                    if (result.isFilter4_material_remind_status() && isFilterDeltaStorageLowLifeEnable) {
                        int usedPercent = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(did);
                        if (usedPercent > 0) {
                            UIHelper.showDeltaWaterBuyFilerDialog(context, did, 4);
                        } else {
                            UIHelper.showDeltaZeroNotification(context, did, 4);
                        }
                        isFilterDeltaStorageLowLifeEnable = false;
                    }
                    //长时间未饮用
                    if (result.isWater_close_too_long() && longTimeNoUseNotificEnable) {
                        UIHelper.showDeltaLongTimeNoUseNotification(context, did);
                        longTimeNoUseNotificEnable = false;
                    }
                    //忘记关水
                    if (result.isWater_open_too_long() && forgetTurnOffNotificEnable) {
                        UIHelper.showDeltaForgetTurnOffNotification(context, did);
                        forgetTurnOffNotificEnable = false;
                    }
                    //水温低
                    if (result.isTemperature_low_remind_status() && isLowTempNotificEnable) {
                        UIHelper.showDeltaLowTempNotification(context, did);
                        isLowTempNotificEnable = false;
                    }
                    //水温高
                    if (result.isTemperature_high_remind_status() && isHighTempNotificEnable) {
                        UIHelper.showDeltaHightTempNotification(context, did);
                        isHighTempNotificEnable = false;
                    }
                }
            }
        });
    }
}
