package com.zalrenix.hidecontacts.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrenix.hidecontacts.HiddenImagesFragment;
import com.zalrenix.hidecontacts.VisibleImagesFragment;

/**
 * Brings the lists on screen up to date with the phone's contacts and the hidden table, for when
 * MainActivity comes back from another screen. Lists without a view yet are left alone.
 */
public class ReloadHelper {

    public static void reload(Context context, AppCompatActivity activity) {
        // Only fragments the manager holds are checked, and each is matched by its type, so other
        // fragments are passed over.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() == null) continue;
            if (fragment instanceof VisibleImagesFragment) ((VisibleImagesFragment) fragment).loadContacts();
            if (fragment instanceof HiddenImagesFragment) ((HiddenImagesFragment) fragment).loadContacts();
        }
    }
}
