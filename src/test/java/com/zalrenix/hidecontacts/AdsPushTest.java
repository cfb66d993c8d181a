/*
 * Each test installs the app with a PIN lock and one contact, Ana. The ad tests open MainActivity
 * authorized and hide Ana, which should show one interstitial and load the banner unless the
 * ad-free flag is stored. The push test checks the OneSignal app id and context that MainActivity
 * sets.
 */
package com.zalrenix.hidecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.onesignal.OneSignal;
import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.ADS.InterstitialAdManager;
import com.zalrenix.hidecontacts.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 21 and 22: banners and interstitials unless the ad-free flag is stored, and the push set-up. */
@RunWith(RobolectricTestRunner.class)
public class AdsPushTest {

    /**
     * Counts the showings reported to the callback that openAndHide attaches; JUnit makes a new
     * instance for each test, so the count starts at 0.
     */
    private int interstitialsShown;

    @Before
    public void setUp() {
        Host.install();
        Prefs.put(Host.app(), Prefs.modeKey, "Pin", Prefs.prefsName);
        Host.addContact("Ana", "111");
    }

    /** Opens the app, hides the first contact and tells whether the banner was requested. */
    private boolean openAndHide() {
        MainActivity main = Host.start(MainActivity.class, "Autorizado", "S");
        // Expects an interstitial to be loaded already when MainActivity starts. The callback is
        // attached before the hide so that the showing gets counted.
        InterstitialAdManager.getInterstitialAd(main).setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                interstitialsShown++;
            }
        });
        main.pagerAdapter.visibleFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bOcultar).performClick();
        Host.confirm();
        // The banner is the first child of the ad container, and isLoading tells whether it was
        // asked to load.
        return ((AdView) ((ViewGroup) main.findViewById(R.id.ad_view_container)).getChildAt(0)).isLoading();
    }

    @Test
    public void bannerAndInterstitialShowWithoutTheAdFreeFlag() {
        assertTrue(openAndHide());
        assertEquals(1, interstitialsShown);
    }

    @Test
    public void noAdsWhileTheAdFreeFlagIsStored() {
        // Written to the "ADSPOU" file, not Preferencias, under the key that AdConfig.adFree
        // mirrors.
        Prefs.put(Host.app(), "ComproNoADS", "S", "ADSPOU");
        assertFalse(openAndHide());
        assertEquals(0, interstitialsShown);
    }

    @Test
    public void pushIsSetUpWithTheAppId() {
        // Cleared first, so the assertion proves that MainActivity set it.
        OneSignal.appId = null;
        MainActivity main = Host.start(MainActivity.class, "Autorizado", "S");
        assertEquals("ONESIGNAL_APP_ID", OneSignal.appId);
        assertEquals(main.getApplicationContext(), OneSignal.appContext);
    }
}
