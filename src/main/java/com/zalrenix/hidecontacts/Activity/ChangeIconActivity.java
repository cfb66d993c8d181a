package com.zalrenix.hidecontacts.Activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrenix.hiddencontact.R;

/**
 * Switches the launcher icon: the manifest's activity-aliases of MainActivity are the choices,
 * and only the chosen one stays enabled.
 */
public class ChangeIconActivity extends AppCompatActivity {

    /**
     * Each must match an activity-alias declared for MainActivity. ComponentName pairs the app's
     * package name with this full class name, so the two need not share a prefix.
     */
    static final String ICON_APP = "com.zalrenix.hidecontacts.IconoApp";
    static final String ICON_CALCULATOR = "com.zalrenix.hidecontacts.IconoCalculadora";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_icon);
    }

    public void IconoApp(View view) {
        switchIcon(ICON_APP, ICON_CALCULATOR);
    }

    public void IconoCalculadora(View view) {
        switchIcon(ICON_CALCULATOR, ICON_APP);
    }

    /** The chosen alias is enabled before the other is disabled, so one always stays. */
    private void switchIcon(String chosen, String other) {
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(new ComponentName(getPackageName(), chosen),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(getPackageName(), other),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Toast.makeText(getApplicationContext(), getString(R.string.IconoCambiado), Toast.LENGTH_SHORT).show();
    }
}
