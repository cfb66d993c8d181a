/*
 * Collects a recovery e-mail address, checks it against a regular expression and stores it under
 * the "gmail" preference. It then opens the main screen or the configuration screen, depending on
 * whether the "DesdeConfig" extra was given. The field is prefilled with any address already
 * stored. An adaptive banner ad is added below unless AdConfig.adFree is set. Saving, Back and Up
 * all lead to the same destination, and pausing finishes the activity.
 */
package com.zalrenix.hidecontacts.Activity.Seguridad;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Configs.ConfigActivity;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.zalrenix.hidecontacts.util.ContactDeleter;
import com.zalrenix.hidecontacts.util.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityCorreoRecuperacio extends AppCompatActivity {

    EditText emailInput;
    /**
     * ActivityConfigPin starts this screen without extras, so on that path this is null and every
     * exit goes to MainActivity with "Autorizado" set to "S".
     */
    String fromConfig;


    private FrameLayout adContainer;
    private AdView adView;


    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correo_recuperacio);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fromConfig = getIntent().getStringExtra("DesdeConfig");
        emailInput = findViewById(R.id.editTextCorreo);

        //Load recovery email if available
        loadSavedEmail();

        // The completion callback does nothing, and loadBanner runs right away without waiting for
        // initialization to finish.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {

                    }
                });


        adContainer = findViewById(R.id.ad_view_container);

        // The AdView is created in code and placed in the container here; its size is set later in
        // loadBanner because the adaptive size depends on the display width.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string._bannar));

        adContainer.addView(adView);

        loadBanner();
    }


    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // This converts the width from pixels to density-independent units. Example: 1080 px /
        // 2.625 = 411.43, which truncates to 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * When adFree is set, the AdView stays in the container with no size and no request.
     */
    private void loadBanner() {
        if (!AdConfig.adFree) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(getAdSize());
            adView.loadAd(adRequest);
        }
    }

    /**
     * A valid address is saved and the screen navigates onward; an invalid one shows an error
     * dialog and keeps the user here. Any exception is swallowed without feedback.
     */
    public void Finalizar(View view) {
        try {
            //Only a valid e-mail address is accepted
            if(isValidEmail(emailInput.getText().toString())) {

                Prefs.put(this, "gmail", emailInput.getText().toString(), Prefs.prefsName);
                Toast.makeText(getApplicationContext(), getString(R.string.ConfiguracionExito), Toast.LENGTH_SHORT).show();

                if (fromConfig == null) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("Autorizado","S");
                    startActivity(intent);
                    this.finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
                    this.finish();
                }

            }else{
                ContactDeleter.showError(this, getString(R.string.InsertarCorreo), R.drawable.ic_error_24dp, this);
            }
        }catch (Exception e){
        }
    }

    /**
     * The default is "" when nothing is stored, so the field starts empty on first setup.
     */
    public void loadSavedEmail(){
        emailInput.setText(Prefs.get(this, "gmail","", Prefs.prefsName));
        emailInput.requestFocus();
    }

    public boolean isValidEmail(String email){

        Pattern pattern;
        Matcher matcher;
        String regex = "^([0-9a-zA-Z]([_.\\w]*[0-9a-zA-Z])*@([0-9a-zA-Z][-\\w]*[0-9a-zA-Z]\\.)+([a-zA-Z]{2,9}\\.)*[a-zA-Z]{2,3})$";
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(email);
        return matcher.find();

    }

    /**
     * This takes the same route as a successful save in Finalizar but stores nothing.
     */
    @Override
    public void onBackPressed() {

        if (fromConfig == null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("Autorizado","S");
            startActivity(intent);
            this.finish();
        } else {
            startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
            this.finish();
        }

    }

    @Override
    public void onPause() {
        finish();
        super.onPause();
    }

    /**
     * The Up arrow is sent through onBackPressed, so it leads to the same destination as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
