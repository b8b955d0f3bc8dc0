package ljcx.hl.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ljcx.hl.AppApplication;

/**
 * Small helpers: the device id sent as "mid", the network state, and masking of phone and card
 * numbers for display.
 */
public class Utils {

    /** The device id (IMEI); "" when it can't be read (no READ_PHONE_STATE, no phone). */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) AppApplication.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 13812345678 → 138****5678. */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Card number → **** **** **** and its last four digits. */
    public static String bankCard(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
