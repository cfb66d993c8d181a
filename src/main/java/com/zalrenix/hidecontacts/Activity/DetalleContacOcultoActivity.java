/*
 * Shows one hidden contact passed in by the caller and lets the user dial, text or open a chat for
 * up to three of its numbers, edit its name and first number, delete it, or restore it. onCreate
 * reads the serialized ContactInfo from the "contacto" extra and the optional "scrolPosicion"
 * string, fills the views and starts the adaptive banner. The call, SMS, edit, delete and restore
 * handlers then work on the shared contactInfo field, while the chat handlers read the button
 * text. Delete, restore, back and the up arrow all return to MainActivity with the same extras,
 * and many actions also request an interstitial through InterstitialAdManager.
 */
package com.zalrenix.hidecontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.ADS.InterstitialAdManager;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.zalrenix.hidecontacts.dialog.UpdateContactDialog;
import com.zalrenix.hidecontacts.database.HiddenContactsDao;
import com.zalrenix.hidecontacts.model.ContactInfo;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.zalrenix.hidecontacts.util.ContactDeleter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DetalleContacOcultoActivity extends AppCompatActivity {

    /**
     * Opened in onCreate with this activity as context and used by the delete, restore and edit
     * handlers.
     */
    HiddenContactsDao contactDatabase;
    TextView nameView;
    Button phoneButton1, phoneButton2, phoneButton3, editButton, deleteButton, restoreButton;
    ImageView contactImage;
    LinearLayout layoutPhone2, layoutPhone3;
    /**
     * Received as "scrolPosicion" in onCreate and forwarded unchanged as "scrolPosicionInvisible".
     * It stays null when the caller did not send it, and then that extra is left out of the return
     * intent.
     */
    String scrollPosition;
    /**
     * Deserialized from the launching intent. Edits change this same object, so later call and SMS
     * handlers use the new first number.
     */
    ContactInfo contactInfo;
    private FrameLayout adContainer;
    private AdView bannerAd;

    /**
     * Converts the screen width from pixels to density-independent pixels before asking for an
     * anchored adaptive banner. For example, 1080 px at density 2.625 gives 411 dp, because the
     * cast drops the fraction.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    private void loadBannerAd() {
        // When AdConfig.adFree is set, no size is given to the AdView and no request is made.
        if (!AdConfig.adFree) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.bannerAd.setAdSize(createAdSize());
            this.bannerAd.loadAd(adRequest);
        }
    }

    /**
     * The hidden contact is no longer in the phone's contacts, so its first number is passed to
     * the system contacts app.
     */
    public void Detalles(View v) {
        // openContactDetails catches its own failures, so the interstitial below is still
        // requested even if no app opened.
        try {
            openContactDetails(contactInfo.getPhone());
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        } catch (Exception e) {
        }
    }

    public void EliminarContacto(View v) {
        // The interstitial is requested before the confirmation dialog appears, so it shows even
        // if the user then backs out.
        InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        NoticeDialog dialog = new NoticeDialog(R.drawable.rest, DetalleContacOcultoActivity.this, this, getString(R.string.Eliminar));
        dialog.setButtonVisible(true);
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialog.dismiss();
                // Only the entry with this id is removed through contactDatabase. Nothing in this
                // handler touches the phone's contacts.
                contactDatabase.deleteContact(contactInfo.getId());
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("Autorizado", "S");
                intent.putExtra("tabOculto", "S");
                if (scrollPosition != null) {
                    intent.putExtra("scrolPosicionInvisible", scrollPosition);
                }
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number. If no app
     * can take it, startActivity throws, the catch swallows the exception, and the interstitial
     * after it is skipped.
     */
    public void EnviarSMS(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactInfo.getPhone())));
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        } catch (Exception e) {
        }
    }

    /**
     * Same as EnviarSMS but for the second stored number, getExtra1. EnviarSMS3 uses the third,
     * getExtra2.
     */
    public void EnviarSMS2(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactInfo.getExtra1())));
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        } catch (Exception e) {
        }
    }

    public void EnviarSMS3(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactInfo.getExtra2())));
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        } catch (Exception e) {
        }
    }

    /**
     * Here the interstitial comes before the dialer, so it shows even if starting the dialer
     * fails. In Llamar2 and Llamar3 it comes after. ACTION_DIAL only opens the dialer with the
     * number filled in and does not place the call.
     */
    public void Llamar(View v) {
        try {
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactInfo.getPhone())));
        } catch (Exception e) {
        }
    }

    public void Llamar2(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactInfo.getExtra1())));
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        } catch (Exception e) {
        }
    }

    public void Llamar3(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactInfo.getExtra2())));
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        } catch (Exception e) {
        }
    }

    /**
     * The dialog starts with the current name, first number and id. Only those two values can
     * change, and the second and third numbers are left as they are.
     */
    public void ModificarContacto(View v) {
        try {
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
            UpdateContactDialog dialog = new UpdateContactDialog(getApplicationContext(), DetalleContacOcultoActivity.this, contactInfo.getName(), contactInfo.getPhone(), contactInfo.getId());
            dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database is written before the screen and contactInfo are updated.
                    contactDatabase.updateContact(dialog.nameEdit.getText().toString(), dialog.numberEdit.getText().toString(), contactInfo.getId());
                    dialog.cancel();
                    nameView.setText(dialog.nameEdit.getText().toString());
                    phoneButton1.setText(dialog.numberEdit.getText().toString());
                    contactInfo.setPhone(dialog.numberEdit.getText().toString());
                    contactInfo.setName(dialog.nameEdit.getText().toString());
                }
            });
            dialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Puts each icon in the left slot of its button and passes null for the other three slots. If
     * one lookup throws, the buttons after it in this list get no icon.
     */
    public void setButtonIcons() {
        try {
            phoneButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_call), null, null, null);
            deleteButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dalttr), null, null, null);
            editButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.chanfg), null, null, null);
            restoreButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.show), null, null, null);
            phoneButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_call), null, null, null);
            phoneButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_call), null, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike deletion, this handler shows no interstitial.
     */
    public void RestaurarContacto(View v) {
        NoticeDialog dialog = new NoticeDialog(R.drawable.rest, DetalleContacOcultoActivity.this, this, getString(R.string.Restaurar));
        dialog.setButtonVisible(true);
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the restore attempt. If restoreContact returns
                // false, the user stays on this screen and the stored entry is kept.
                dialog.dialog.dismiss();
                // Only drop the hidden entry once the contact is back in the phone's contacts
                if (ContactDeleter.restoreContact(contactInfo, getApplicationContext())) {
                    contactDatabase.deleteContact(contactInfo.getId());
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("Autorizado", "S");
                    intent.putExtra("tabOculto", "S");
                    if (scrollPosition != null) {
                        intent.putExtra("scrolPosicionInvisible", scrollPosition);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a tel: URI from the number, for example tel:600111222. The system contacts app shows
     * the phone's contact with that number, or offers to create one.
     */
    public void openContactDetails(String number) {
        try {
            Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT);
            intent.setData(Uri.parse("tel:" + number));
            // Any failure here is swallowed, so callers such as Detalles carry on.
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void WhatsappMensaje(View view) {
        try {
            // The chat URL is built from the formatted text that phoneButton1 displays, not from
            // the raw number in contactInfo.
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + this.phoneButton1.getText()));
            // Starting an activity from the application context rather than from this activity
            // requires FLAG_ACTIVITY_NEW_TASK.
            whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(whatsappIntent);
        } catch (Exception e) {
        }
    }

    public void WhatsappMensaje2(View view) {
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + this.phoneButton2.getText()));
            whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(whatsappIntent);
        } catch (Exception e) {
        }
    }

    public void WhatsappMensaje3(View view) {
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + this.phoneButton3.getText()));
            whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(whatsappIntent);
            // Of the three chat handlers, only this one also requests an interstitial after
            // opening the chat.
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        } catch (Exception ex) {

        }
    }

    /**
     * Dials the first number. Unlike Llamar, this method shows no interstitial.
     */
    public void call(View v) {
        try {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + contactInfo.getPhone()));
            startActivity(phoneIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, this starts MainActivity with the hidden-tab
        // extras, requests an interstitial and then finishes this activity.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("Autorizado", "S");
        intent.putExtra("tabOculto", "S");
        if (scrollPosition != null) {
            intent.putExtra("scrolPosicionInvisible", scrollPosition);
        }
        startActivity(intent);
        InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_contact_inshow);
        contactDatabase = new HiddenContactsDao(DetalleContacOcultoActivity.this);
        nameView = findViewById(R.id.textViewNombre);
        phoneButton1 = findViewById(R.id.buttonLlamar);
        phoneButton2 = findViewById(R.id.buttonLlamar2);
        phoneButton3 = findViewById(R.id.buttonLlamar3);
        contactImage = findViewById(R.id.imageContact);
        editButton = findViewById(R.id.buttonModificar);
        deleteButton = findViewById(R.id.buttonEliminar);
        deleteButton.setText("    " + getString(R.string.Eliminar));
        restoreButton = findViewById(R.id.buttonRestaurar);
        layoutPhone3 = findViewById(R.id.LayoutNumber3);
        layoutPhone2 = findViewById(R.id.LayoutNumber2);
        restoreButton.setText("    " + getString(R.string.Restaurar));
        editButton.setText("    " + getString(R.string.Modificar));
        setButtonIcons();
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           // If the extras or this key are missing, a later dereference throws. The catch below
           // then ends setup, leaving the banner unloaded and the extra number rows as the layout
           // defines them.
           contactInfo = (ContactInfo) getIntent().getExtras().getSerializable("contacto");
            nameView.setText(contactInfo.getName());

            // The four leading spaces put a gap between the left icon from setButtonIcons and the
            // number.
            phoneButton1.setText("    " + PhoneNumberUtils.formatNumber(contactInfo.getPhone()));
            // With no image path, the placeholder drawable is loaded. Otherwise the stored image
            // is loaded with the same placeholder as the error fallback. Both are cropped to a
            // circle.
            if (contactInfo.getImage() == null || contactInfo.getImage() == "") {
                Glide.with(DetalleContacOcultoActivity.this).load(R.drawable.conticonde).centerCrop().error(R.drawable.conticonde).apply(RequestOptions.circleCropTransform()).into(contactImage);
            } else {
                Glide.with(DetalleContacOcultoActivity.this).load(contactInfo.getImage()).centerCrop().error(R.drawable.conticonde).apply(RequestOptions.circleCropTransform()).into(contactImage);
            }
            scrollPosition = getIntent().getStringExtra("scrolPosicion");
           FirebaseAnalytics.getInstance(DetalleContacOcultoActivity.this);
            // The completion listener is empty, and loadBannerAd below does not wait for
            // initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            this.adContainer = findViewById(R.id.ad_view_container);

            this.bannerAd = new AdView(this);
            this.bannerAd.setAdUnitId(getString(R.string._bannar));
            // The AdView goes into the container before loadBannerAd runs. That method sets its
            // size and loads it only when ads are enabled.
            this.adContainer.addView(this.bannerAd);
            loadBannerAd();
            // The second number row is filled, made visible and set to wrap its content only when
            // getExtra1 is non-empty.
            if (!contactInfo.getExtra1().equals("")) {
                phoneButton2.setText("    " + PhoneNumberUtils.formatNumber(contactInfo.getExtra1()));
                layoutPhone2.setVisibility(LinearLayout.VISIBLE);
                layoutPhone2.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // An empty third number ends onCreate here. This is safe because every other setup
            // step, ads included, has already run.
            if (contactInfo.getExtra2().equals("")) {
                return;
            }

            phoneButton3.setText("    " + PhoneNumberUtils.formatNumber(contactInfo.getExtra2()));
            layoutPhone3.setVisibility(LinearLayout.VISIBLE);
            layoutPhone3.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up arrow. That arrow is enabled earlier in
        // onCreate.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("Autorizado", "S");
            intent.putExtra("tabOculto", "S");
            if (scrollPosition != null) {
                intent.putExtra("scrolPosicionInvisible", scrollPosition);
            }
            startActivity(intent);
            finish();
            InterstitialAdManager.showInterstitialAd(DetalleContacOcultoActivity.this);
        }
        // The event is passed on to the superclass even after the up arrow has been handled.
        return super.onOptionsItemSelected(item);
    }
}
