// Stand-in for JVerification's one-key login: SIM check, and a fresh login token, carrying the SIM's phone number,
// answered with code 6000.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.security.SecureRandom;

public class JVerificationInterface {
    private static final int CODE_LOGIN_SUCCESS = 6000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JVerifyUIConfig portraitConfig;
    private static JVerifyUIConfig landscapeConfig;

    /** Nothing to set up: the stand-in needs no connection. */
    public static void init(Context context) {
    }

    /** True when the device has a ready SIM card. */
    public static boolean checkVerifyEnable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /**
     * Answers on the main thread with 6000, a new login token and the SIM operator's name. The token is random
     * text, a dot, and the number the phone reports for its SIM (empty when it reports none).
     */
    public static void loginAuth(Context context, final VerifyListener listener) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String operator = tm == null ? "" : tm.getSimOperatorName();
        String number = tm == null ? null : tm.getLine1Number();
        token.append('.').append(number == null ? "" : number);
        final String loginToken = token.toString();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(CODE_LOGIN_SUCCESS, loginToken, operator);
                }
            }
        });
    }

    /** Closes the auth page; the stand-in shows none, so nothing is open. */
    public static void dismissLoginAuthActivity() {
    }
}
