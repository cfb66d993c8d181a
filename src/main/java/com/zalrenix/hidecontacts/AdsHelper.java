/*
 * Keeps the app's ad settings in step with stored preferences. updateAdFreeFlag sets
 * AdConfig.adFree to true only when the stored "ComproNoADS" value is "S". A missing value reads
 * as "N", and any value other than "S" sets it to false. The two init methods do nothing.
 */
package com.zalrenix.hidecontacts;

import android.app.Activity;
import android.content.Context;

import com.zalrenix.hidecontacts.util.AdConfig;
import com.zalrenix.hidecontacts.util.Prefs;

public class AdsHelper {

    public static void updateAdFreeFlag(Context context) {
        // Cargar desde Prefs
        String flag = Prefs.get(context,"ComproNoADS","N","ADSPOU");
            if (flag.equals("S")) {
                AdConfig.adFree = true;
            } else {
                AdConfig.adFree = false;
            }

    }

    public static void initAds(Context context, Activity act) {

    }

    public static void initConsent(Activity activity, Context context) {

    }


}
