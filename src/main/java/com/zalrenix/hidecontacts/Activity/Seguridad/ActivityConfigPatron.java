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
import com.andrognito.patternlockview.e.a_2;

import java.util.List;

public class ActivityConfigPatron extends AppCompatActivity {
    public void configurePatternView(){
        patternView.setCorrectStateColor(com.andrognito.patternlockview.f.b_2.a(this,R.color.colorAccent));
        patternView.setDotAnimationDuration(150);
        patternView.setPathEndAnimationDuration(100);
    }
    PatternLockView patternView;
    Boolean creatingPattern =true;
    String firstPattern;
    boolean saveToPrefs=true;
    String fromConfig,fakeFlag;
    TextView messageView;
    private a_2 patternListener= new a_2() {
        @Override
        public void a(List<PatternLockView.f> pattern) {
            String patternId = com.andrognito.patternlockview.f.a_2.a(patternView, pattern).toString();
            if (creatingPattern){
                if (patternId.length()<4){
                    messageView.setText(getString(R.string.UneCuatroPunto));
                }else{
                    patternView.l();
                    firstPattern = patternId;
                    creatingPattern=false;
                    messageView.setText(getString(R.string.VuelvaDibujaPatron));
                    patternView.l();
                }
            }else{
               if (patternId.equals(firstPattern)){
                   patternView.setCorrectStateColor(com.andrognito.patternlockview.f.b_2.a(getApplicationContext(),R.color.colorAccent));

                   if (saveToPrefs&&!fakeFlag.equals("S")) {
                       Prefs.putString(getApplicationContext(),Prefs.KEY_PATTERN,firstPattern,Prefs.PREFS_NAME);
                       Prefs.putString(getApplicationContext(),Prefs.KEY_LOCK_TYPE,"Patron",Prefs.PREFS_NAME);
                   }else{

                       saveFakePattern(firstPattern);
                   }
                  Toast.makeText(getApplicationContext(),getString(R.string.PatronRegistrado),Toast.LENGTH_SHORT).show();

                  if (fromConfig!=null){
                      startActivity(new Intent(getApplicationContext(),ConfigActivity.class));
                  }else{
                      startActivity(new Intent(getApplicationContext(), ActivityCorreoRecuperacio.class));
                  }
               }else{
                   patternView.setCorrectStateColor(com.andrognito.patternlockview.f.b_2.a(getApplicationContext(),R.color.colorAccent));
                   messageView.setText(getString(R.string.PatronNoIgual));
               }
            }
        }

        @Override
        public void b(List<PatternLockView.f> pattern) {
            messageView.setText(getString(R.string.LlevantaDedo));
        }

        @Override
        public void c() {

        }

        @Override
        public void d() {

        }
    };

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void saveFakePattern(String patternCode) {
        Prefs.putString(getApplicationContext(),Prefs.KEY_FAKE_PATTERN,patternCode,Prefs.PREFS_NAME);
        Prefs.putString(this,"ModoFalsoActivo","S",Prefs.PREFS_NAME);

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
            patternView.l();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_patron);
        E().k();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        patternView=(PatternLockView) findViewById(R.id.pattern_lock_view);
        patternView.h(patternListener);
        messageView=(TextView) findViewById(R.id.txtMensaje);
        configurePatternView();
        firstPattern="";
        try{
            fromConfig= getIntent().getStringExtra("DesdeConfig");
            getIntent().getStringExtra("CambiarPass");
            saveToPrefs= Prefs.isRealMode(this);
            fakeFlag = getIntent().getStringExtra("Falso");
            if(fakeFlag==null)fakeFlag="N";
        }catch (Exception ignored){

        }
    }

    @Override
    public void onPause() {
        finish();
        super.onPause();
    }

}
