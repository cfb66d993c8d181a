/*
 * Presents a working calculator (add, subtract, multiply, divide, percentage) that doubles as a
 * lock screen. Digit, point, sign and operator buttons edit the display and a stored operand. Each
 * equals press first sends current value, operator and stored operand as one string to
 * checkResult, which opens the main screen when it matches the real password or, if enabled, the
 * fake one. Numbers live as display text, parsed back with the locale NumberFormat and rewritten
 * with displayFormat after each step. onCreate loads both passwords and, from API 23,
 * startFingerprint creates a keystore key, initialises a cipher with it and hands it to
 * FingerprintHelper.
 */
package com.zalrenix.hidecontacts.Activity.Seguridad;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.ADS.InterstitialAdManager;
import com.zalrenix.hidecontacts.Activity.Configs.OlvidoPassActivity;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.zalrenix.hidecontacts.util.FingerprintHelper;
import com.zalrenix.hidecontacts.util.Prefs;
import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class ActivityCalculadoraBloqueo extends AppCompatActivity {
     /**
      * Created on each pass through startFingerprint that clears all of its checks; stays null
      * otherwise.
      */
     FingerprintHelper fingerprintHelper;
    /**
     * Assigned by createKey; initCipher relies on createKey having run first.
     */
    private KeyStore keyStore;
    /**
     * Set up by initCipher and wrapped in the CryptoObject passed to fingerprint authentication.
     */
    private Cipher cipher;

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the key createKey
     * stored under the same alias. Returns true only when init succeeds; any keystore or key error
     * returns false, which makes startFingerprint stop before authentication.
     */
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            // The Android keystore takes no input stream, so it is loaded with null.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("EDMTDev", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return false;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            return false;
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Generates an AES key in the Android keystore under the alias initCipher reads, for encrypt
     * and decrypt with CBC and PKCS7 padding. Errors are printed and swallowed here, so a missing
     * key first shows up as false from initCipher.
     */
    private void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        try {
            keyStore.load(null);
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder("EDMTDev",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decoy code read in onCreate; checkResult accepts it only while the ModoFalsoActivo
     * preference is "S".
     */
    String fakePassword;
    TextView display;
    /**
     * True after an operator or equals press, so the next digit starts a new number instead of
     * extending the shown result.
     */
    boolean resultShown = false;
    /**
     * Display-formatted first operand, or after equals the last right-hand operand; parsed back
     * with NumberFormat for each calculation.
     */
    String storedOperand = "0";
    /**
     * Pending operator, one of + - x / %; while empty, equals computes nothing.
     */
    String operator = "";
    /**
     * Set by equals so a repeated equals applies the operator with storedOperand on the right;
     * cleared by any digit.
     */
    boolean reversed = false;
    /**
     * Real unlock code, loaded in onCreate and compared against the equals string in checkResult.
     */
    String realPassword="";
    // The display holds numbers in the device locale's format, which the locale's NumberFormat reads back.
    final DecimalFormat displayFormat = new DecimalFormat("###,###.##########");
    /**
     * Decimal separator of the default locale, used to detect and append the fractional part.
     */
    final String decimalSeparator = String.valueOf(displayFormat.getDecimalFormatSymbols().getDecimalSeparator());

   public void ButtonCero(View view) {
       appendInput("0");
    }

    public void ButtonCincos(View view) {
        appendInput("5");
    }

    public void ButtonCuatros(View view) {
        appendInput("4");
    }

    public void ButtonDos(View view) {
        appendInput("2");
    }

    /**
     * Resets the number state but leaves operator as it was.
     */
    public void ButtonLimpiar(View view) {
        display.setText("0");
        resultShown = false;
        storedOperand = "0";
        reversed = false;
    }

    public void ButtonNueves(View view) {
        appendInput("9");
    }

    public void ButtonOchos(View view) {
        appendInput("8");
    }

    /**
     * Adds the decimal separator at most once; a display of "0" becomes "0" plus the separator,
     * e.g. "0." in an English locale.
     */
    public void ButtonPunto(View view) {
        if(display.getText().equals("0")){
            display.setText("0"+ decimalSeparator);
        }else if(!display.getText().toString().contains(decimalSeparator)){
            String punto= display.getText()+ decimalSeparator;
            display.setText(punto);
        }
    }

    public void ButtonSeis(View view) {
        appendInput("6");
    }

    public void ButtonSietes(View view) {
        appendInput("7");
    }

    public void ButtonTres(View view) {
        appendInput("3");
    }

    public void ButtonUno(View view) {
        appendInput("1");
    }

    /**
     * Negates the shown value; zero is left as is, and a parse failure leaves the display
     * unchanged.
     */
    public void CambiarSigno(View view) {
        if(!display.getText().toString().equals("0")){
            try{
               Double numero=  NumberFormat.getInstance().parse(display.getText().toString()).doubleValue();
                Double negativo =(numero*-1);
                display.setText(displayFormat.format(negativo));
                display.setText(displayFormat.format(NumberFormat.getInstance().parse(display.getText().toString()).doubleValue()));
            }catch (Exception ex){

            }
        }
    }

    public void Dividir(View view) {
        applyOperator("/");
    }

    /**
     * Applies the pending operator. On the first press storedOperand holds the left operand: 10 -
     * 3 gives 7 and storedOperand becomes 3. A second press then computes current minus stored, 7
     * - 3 = 4. When the stored value parses to zero no branch runs and the display keeps the
     * current value.
     */
    public void Igual(View view) {
        Double current, stored;
        try{
             current = NumberFormat.getInstance().parse(display.getText().toString()).doubleValue();
             stored = NumberFormat.getInstance().parse(storedOperand).doubleValue();
            // The unlock check runs before any arithmetic, on the Double strings with current
            // first: 12 + 34 = gives "34.0+12.0".
            checkResult(current + operator + stored);

            // Only the first equals press records the right-hand operand; repeated presses keep
            // it.
            if (!reversed) storedOperand = displayFormat.format(current);
            if (operator.equals("+") && stored!= 0) {
                Double result = stored+current; // this will add the current value to the stored value//
                display.setText(displayFormat.format(result));
            } else if (operator.equals("-") && stored!= 0) {
                Double result;
                if (!reversed)
                    result = stored - current;
                else
                    result =  current - stored;
                display.setText(displayFormat.format(result));

            }else if(operator.equals("x") && stored!= 0){
                Double result = stored*current;
                display.setText(displayFormat.format(result));
            }else if(operator.equals("/") && stored!= 0){
                Double result;
                if (!reversed)
                    result = stored / current;
                else
                    result = current / stored;
                display.setText(displayFormat.format(result));
            }else if(operator.equals("%") && stored!= 0){
                Double result;
                if (!reversed)
                    result = stored * (current/100);
                else
                    result = current * (stored/100);
                // Zeroing after a percentage makes a repeated equals see stored zero and leave the
                // result unchanged.
                storedOperand = "0";
                display.setText(displayFormat.format(result));
            }
            display.setText(displayFormat.format(NumberFormat.getInstance().parse(display.getText().toString()).doubleValue()));
            // From here on, further equals presses reuse storedOperand as the right-hand operand.
            reversed= true;
            resultShown = true;
        }catch (Exception ex){
        }


    }

    public void Multiplicar(View view) {
        applyOperator("x");
    }


    /**
     * Adds one digit. After a result, the shown value moves to storedOperand and the digit starts
     * a fresh number. A lone "0" is replaced by a non-zero digit, and "0" on "0" changes nothing.
     * Otherwise the digit is appended while the text is under 16 characters, grouping separators
     * included. Whole numbers are then regrouped, so typing 1 2 3 4 shows "1,234" in an English
     * locale.
     */
    public void appendInput(String input) {
        try{
            if (resultShown) {
                // Infer that the user wants to begin a new calculation.
                storedOperand = display.getText() + "";
                display.setText(input);
            } else if (display.getText().toString().equals("0") && !input.equals("0")) {
                // User enters first non-zero digit.
                display.setText(input);
            } else if (!display.getText().toString().equals("0")&& display.length()<16) {
                // Ignore leading zeroes.
                display.setText(display.getText() + input);
            }

            // Digits after the decimal separator are kept as typed, so that zeros there aren't dropped.
            if (!display.getText().toString().contains(decimalSeparator))
                display.setText(displayFormat.format(NumberFormat.getInstance().parse(display.getText().toString()).doubleValue()));
            // Any digit ends the result state, so a following equals records this number as the
            // repeat operand.
            resultShown = false;
            reversed = false;
        }catch (Exception ex){
        }

    }

    public void Porcentaje(View view) {
        applyOperator("%");
    }

    /**
     * Chains evaluate left to right: 2 + 3 x shows 5, stores it as the left operand and leaves x
     * pending. When resultShown is already true, as after two operator presses or an operator
     * right after equals, nothing is computed and only the operator is replaced. A stored value of
     * zero also skips the calculation.
     */
    public void applyOperator(String input) {
        // Applies the pending operation before the new operator is stored
        Double current, stored;
        try{
            current = NumberFormat.getInstance().parse(display.getText().toString()).doubleValue();
            stored = NumberFormat.getInstance().parse(storedOperand).doubleValue();

            if (operator.equals("+") && !resultShown && stored!= 0) {
                Double result = stored+current; // this will add the current value to the stored value//
                display.setText(displayFormat.format(result));
            } else if (operator.equals("-")&& !resultShown && stored!= 0) { // identical logic to that of addition//
                Double result=stored-current;
                display.setText(displayFormat.format(result));

            }else if(operator.equals("x")&& !resultShown && stored!= 0){
                Double result = stored*current;
                display.setText(displayFormat.format(result));
            }else if(operator.equals("/")&& !resultShown && stored!= 0){
                Double result=stored/current;
                display.setText(displayFormat.format(result));
            }else if(operator.equals("%")&& !resultShown && stored!= 0){
                Double result=stored*(current/100);
                display.setText(displayFormat.format(result));
            }

            // Marks the display as a result so the next digit starts the right operand, and keeps
            // the shown value as the left one.
            resultShown = true;
            storedOperand = display.getText()+"";
            display.setText(displayFormat.format(NumberFormat.getInstance().parse(display.getText().toString()).doubleValue()));
        }catch (Exception ex){

        }
         // Outside the try, so the operator is replaced even when parsing the display fails.
         operator = input;
    }

    /**
     * Checks the equals string against the real password, then the fake one, then a fixed sum. A
     * real match opens MainActivity as authorised in real mode; a fake match opens it in fake
     * mode, and if both passwords are equal the real branch wins. An interstitial follows unless
     * skipNextAd is set, in which case the flag is cleared instead.
     */
    public void checkResult(String code){
        if (code.equals(realPassword)){
            Intent main = new Intent(getApplicationContext(), MainActivity.class);
            main.putExtra("Autorizado","S");
            Prefs.setRealMode(getApplicationContext(),"S");
            startActivity(main);
            if(!AdConfig.skipNextAd){
                AdConfig.showInterstitial(getApplicationContext(), InterstitialAdManager.getInterstitialAd(this),this);
            }else{
                AdConfig.skipNextAd=false;
            }
        }else if (Prefs.get(getApplicationContext(),"ModoFalsoActivo","N",Prefs.prefsName).equals("S")&&code.equals(fakePassword)){
            Intent main = new Intent(getApplicationContext(), MainActivity.class);
            main.putExtra("Autorizado","S");
            Prefs.setRealMode(getApplicationContext(),"N");
            startActivity(main);
            if(!AdConfig.skipNextAd){
                AdConfig.showInterstitial(getApplicationContext(), InterstitialAdManager.getInterstitialAd(this),this);
            }else{
                AdConfig.skipNextAd=false;
            }
        }else if (code.equals("1000000.0+1000000.0")){
            NoticeDialog noticeDialog= new NoticeDialog(R.drawable.rest,getApplicationContext(),this,getString(R.string.OlvidoContra));
            noticeDialog.setButtonVisible(true);
            noticeDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), OlvidoPassActivity.class));
                }
            });
            noticeDialog.show();
        }
    }

    public void Restar(View view) {
        applyOperator("-");
    }
    /**
     * Goes ahead only when DesbloqueoHuella is "S", USE_FINGERPRINT is granted, hardware is
     * present, a fingerprint is enrolled and the lock screen is secured. Any failed check ends the
     * method with no feedback, and any exception thrown along the way is swallowed.
     */
    public void startFingerprint(){
        try{
            String desbloqHuella=  Prefs.get(this,"DesbloqueoHuella","N",Prefs.prefsName);
            if(!desbloqHuella.equals("S"))return;


            KeyguardManager keyguardManager;
            FingerprintManager fingerprintManager;

            keyguardManager =(KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager =(FingerprintManager) getSystemService(FINGERPRINT_SERVICE);



            if(ContextCompat.checkSelfPermission(this,Manifest.permission.USE_FINGERPRINT)  !=  PackageManager.PERMISSION_GRANTED){
                return;
            }
            if(!fingerprintManager.isHardwareDetected()){


            }else{
                if(!fingerprintManager.hasEnrolledFingerprints()){



                }else{
                    if(!keyguardManager.isKeyguardSecure()){


                    }else{
                        // The key is created on every start, before initCipher reads it.
                        createKey();



                       if (!initCipher()) return;

                        FingerprintManager.CryptoObject cryptoObject= new FingerprintManager.CryptoObject(cipher);
                        fingerprintHelper=new FingerprintHelper(this);
                        fingerprintHelper.startAuth(fingerprintManager,cryptoObject);

                    }
                }
            }
        }catch (Exception Ex){

        }
    }

    public void Sumar(View view) {
        applyOperator("+");
    }

    /**
     * Both passwords default to "1" when unset. Fingerprint unlock starts only on API 23 and up,
     * where FingerprintManager and KeyGenParameterSpec exist. Setup errors are ignored, leaving
     * the calculator with whatever was set before the failure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculadora_bloqueo);

        try {
            display = findViewById(R.id.textViewNumeros);
            getSupportActionBar().hide();

            realPassword = Prefs.get(this, Prefs.KEY_PASSWORD,"1",Prefs.prefsName);
            fakePassword = Prefs.get(this, Prefs.KEY_FAKE_PASSWORD,"1",Prefs.prefsName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startFingerprint();

            }
            FirebaseAnalytics.getInstance(this);
        } catch (Exception ignored) {

        }
    }
}
