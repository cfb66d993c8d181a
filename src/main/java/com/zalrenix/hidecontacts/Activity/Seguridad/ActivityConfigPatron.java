/*
 * Lets the user set an unlock pattern by drawing it twice. A first drawing whose string form has
 * at least four characters is kept, and a matching second drawing is saved. It becomes either the
 * real pattern, switching the lock mode to "Patron", or the fake pattern, which turns fake mode
 * on, depending on the stored real-mode flag and the Falso extra. The DesdeConfig extra decides
 * the next screen, and the activity finishes in onPause.
 */
package com.zalrenix.hidecontacts.Activity.Seguridad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Configs.ConfigActivity;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.util.Prefs;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;

import java.util.List;

public class ActivityConfigPatron extends AppCompatActivity {
    /**
     * Sets the lock view's colour and animation durations in milliseconds; onCreate calls it after
     * patternView is found.
     */
    public void configurePatternView(){
        patternView.setCorrectStateColor(ResourceUtils.getColor(this,R.color.colorAccent));
        patternView.setDotAnimationDuration(150);
        patternView.setPathEndAnimationDuration(100);
    }
    PatternLockView patternView;
    /**
     * True while the first drawing is awaited, false during confirmation.
     */
    Boolean creatingPattern =true;
    /**
     * Empty until a valid first drawing; back during confirmation empties it again.
     */
    String firstPattern;
    boolean realMode=true;
    String fromConfig,fakeFlag;
    TextView messageView;
    /**
     * In the first step a drawing under four characters only shows a hint, and the step stays the
     * same. In the second step a mismatch shows a message and waits for another try against the
     * same first drawing.
     */
    private PatternLockViewListener patternListener= new PatternLockViewListener() {
        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String patternId = PatternLockUtils.patternToString(patternView, pattern);
            if (creatingPattern){
                if (patternId.length()<4){
                    messageView.setText(getString(R.string.UneCuatroPunto));
                }else{
                    patternView.clearPattern();
                    firstPattern = patternId;
                    creatingPattern=false;
                    messageView.setText(getString(R.string.VuelvaDibujaPatron));
                    patternView.clearPattern();
                }
            }else{
               if (patternId.equals(firstPattern)){
                   patternView.setCorrectStateColor(ResourceUtils.getColor(getApplicationContext(),R.color.colorAccent));

                   // Saved as the real pattern only in real mode with no Falso "S" extra;
                   // otherwise the drawing becomes the fake pattern.
                   if (realMode&&!fakeFlag.equals("S")) {
                       Prefs.put(getApplicationContext(),Prefs.KEY_PATTERN,firstPattern,Prefs.prefsName);
                       Prefs.put(getApplicationContext(),Prefs.modeKey,"Patron",Prefs.prefsName);
                   }else{

                       saveFakePattern(firstPattern);
                   }
                  Toast.makeText(getApplicationContext(),getString(R.string.PatronRegistrado),Toast.LENGTH_SHORT).show();

                  // With DesdeConfig present the flow returns to settings; otherwise setup goes on
                  // to ActivityCorreoRecuperacio.
                  if (fromConfig!=null){
                      startActivity(new Intent(getApplicationContext(),ConfigActivity.class));
                  }else{
                      startActivity(new Intent(getApplicationContext(), ActivityCorreoRecuperacio.class));
                  }
               }else{
                   patternView.setCorrectStateColor(ResourceUtils.getColor(getApplicationContext(),R.color.colorAccent));
                   messageView.setText(getString(R.string.PatronNoIgual));
               }
            }
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
            messageView.setText(getString(R.string.LlevantaDedo));
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onCleared() {

        }
    };

    static {
        // Lets AppCompat load vector drawables from resources on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Stores the fake pattern and sets ModoFalsoActivo to "S", the flag the calculator's
     * checkResult also reads.
     */
    public void saveFakePattern(String patternCode) {
        Prefs.put(getApplicationContext(),Prefs.KEY_FAKE_PATTERN,patternCode,Prefs.prefsName);
        Prefs.put(this,"ModoFalsoActivo","S",Prefs.prefsName);

    }



    @Override
    public void onBackPressed() {
        if (creatingPattern){
            if (fromConfig!=null){
                startActivity(new Intent(getApplicationContext(),ConfigActivity.class));
            }else{
              Intent  main= new Intent(getApplicationContext(), MainActivity.class);
              main.putExtra("Autorizado","S");
                startActivity(main);
            }
            Toast.makeText(getApplicationContext(),getString(R.string.PatronNoRegistrado),Toast.LENGTH_SHORT).show();
        }else{
            firstPattern="";
            creatingPattern=true;
            messageView.setText(getString(R.string.CreePatron));
            patternView.clearPattern();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_patron);
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        patternView=findViewById(R.id.pattern_lock_view);
        patternView.addPatternLockListener(patternListener);
        messageView=findViewById(R.id.txtMensaje);
        configurePatternView();
        firstPattern="";
        try{
            // Without the extras, fromConfig stays null and fakeFlag becomes "N", so the
            // listener's fakeFlag.equals call has a value.
            fromConfig= getIntent().getStringExtra("DesdeConfig");
            realMode= Prefs.isRealMode(this);
            fakeFlag = getIntent().getStringExtra("Falso");
            if(fakeFlag==null)fakeFlag="N";
        }catch (Exception ignored){

        }
    }

    @Override
    public void onPause() {
        // Finishing on pause discards a half-finished setup whenever the screen is left.
        finish();
        super.onPause();
    }

}
