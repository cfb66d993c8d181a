/*
 * Shows one device contact, received as a serialized ContactInfo under the "contacto" extra, with
 * up to three numbers and buttons to dial, text, open a messaging link, view it in the system
 * contacts app, delete it or hide it. Hiding copies the name and numbers into HiddenContactsDao
 * and then deletes the contact from the device contacts provider, while deleting skips the copy.
 * Back press, the up arrow, delete and hide all restart MainActivity with "Autorizado" set to "S"
 * and the incoming scroll position, then finish this screen. onCreate must run first, because it
 * sets the contact, the DAO and the ad view that the handlers read. Most actions also trigger an
 * interstitial ad, and a banner is loaded unless ads are turned off.
 */
package com.zalrenix.hidecontacts.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.ADS.InterstitialAdManager;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.database.HiddenContactsDao;
import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.zalrenix.hidecontacts.model.ContactInfo;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DetalleContactActivity extends AppCompatActivity {


    TextView nameView;
    ImageView contactImage;
    HiddenContactsDao hiddenContactDb;
    /**
     * Set once in onCreate from the intent extra; every call, SMS, delete and hide handler reads
     * its id or numbers from here.
     */
    ContactInfo contact;
    /**
     * Arrives under the key "scrolPosicion" and is sent back to MainActivity under the different
     * key "scrolPosicionVisible"; it stays null when the caller passed nothing, and then no extra
     * is added.
     */
    String scrollPosition;
    Button deleteButton, hideButton, detailButton, callButton, callButton2, callButton3;

    LinearLayout layoutNumber2;
    LinearLayout layoutNumber3;

    private FrameLayout adContainer;
    private AdView adView;


    /**
     * Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at density
     * 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Use the screen width in dp as the ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Expects adView to exist already, so onCreate creates and attaches it before calling this;
     * when AdConfig.adFree is set, nothing is requested and the container stays empty.
     */
    private void loadBanner() {

        if (!AdConfig.adFree) {
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();


            adView.setAdSize(getAdSize());

            // Load the banner request.
            adView.loadAd(adRequest);

        }
    }

    /**
     * Opens the system contacts list with request code 1.
     */
    public void AbrirContacto(View view) {
        startActivityForResult(new Intent(
                Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI), 1);

    }

    /**
     * openContact catches its own failures, so the interstitial is still shown even when no app
     * can display the contact.
     */
    public void Detalles(View view) {

        try {

            openContact(contact.getId());
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        } catch (Exception ex) {


        }


    }

    /**
     * The interstitial is requested before the confirmation dialog, so it appears whether or not
     * the user confirms.
     */
    public void EliminarContacto(View view) {

        InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        final NoticeDialog notice = new NoticeDialog(R.drawable.rest, this,
                this, getString(R.string.Eliminar));

        notice.setButtonVisible(true);

        notice.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                notice.dialog.dismiss();

                Uri uri = ContactsContract.Contacts.CONTENT_URI;


                // Deletes the row at Contacts.CONTENT_URI followed by "/" and the contact id; it
                // is removed from the device and, unlike the hide path, nothing is copied first.
                getApplicationContext().getContentResolver().delete(Uri.withAppendedPath(uri, "" + contact.getId()), null, null);


                Intent intento = new Intent(getApplicationContext(), MainActivity.class);
                intento.putExtra("Autorizado", "S");

                // Passing the scroll position back lets MainActivity restore where the list was;
                // finish() afterwards keeps this screen off the back stack.
                if (scrollPosition != null)
                    intento.putExtra("scrolPosicionVisible", scrollPosition);

                startActivity(intento);
                finish();


            }
        });

        notice.show();


    }

    /**
     * An smsto: URI opens a messaging app on the primary number; if no app handles ACTION_SENDTO,
     * startActivity throws and the catch skips the interstitial.
     */
    public void EnviarSMS(View view) {

        try {

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getPhone()));
            startActivity(sendIntent);
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);

        } catch (Exception exception) {

        }


    }

    /**
     * Same as EnviarSMS but for the second number; its button row is only made visible when extra1
     * is non-empty.
     */
    public void EnviarSMS2(View view) {

        try {

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getExtra1()));
            startActivity(sendIntent);
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        } catch (Exception exception) {

        }
    }

    /**
     * Same as EnviarSMS but for the third number, shown only when extra2 is non-empty.
     */
    public void EnviarSMS3(View view) {

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getExtra2()));
            startActivity(sendIntent);
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        } catch (Exception exception) {

        }
    }

    public void Llamar(View view) {

        // Like the SMS handlers, a missing dialer ends in the catch.
        try {
            // ACTION_DIAL only fills the dialer with the number and needs no call permission; the
            // user still presses call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhone()));
            startActivity(dialIntent);
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        } catch (Exception exception) {

        }
    }

    public void Llamar2(View view) {

        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getExtra1()));
            startActivity(dialIntent);
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        } catch (Exception exception) {

        }
    }

    public void Llamar3(View view) {

        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getExtra2()));
            startActivity(dialIntent);
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        } catch (Exception exception) {

        }
    }


    /**
     * Follows the same dialog flow as EliminarContacto, but the confirm step saves the contact
     * before removing it from the device.
     */
    public void Ocultar(View view) {

        try {


            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
            final NoticeDialog notice = new NoticeDialog(R.drawable.rest, this,
                    this, getString(R.string.Ocultar));


            notice.setButtonVisible(true);

            notice.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    notice.dialog.dismiss();

                    // Store the contact in the hidden list, then remove it from the device contacts.
                    hiddenContactDb.insertContact("" + contact.getName().toString(), contact.getPhone().toString(), "",
                            contact.getExtra1().toString(), contact.getExtra2().toString());

                    Uri uri = ContactsContract.Contacts.CONTENT_URI;

                    // Same id-based delete as EliminarContacto, so the contact then exists only in
                    // the hidden-contacts store.
                    getApplicationContext().getContentResolver().delete(Uri.withAppendedPath(uri, "" + contact.getId()), null, null);

                    Intent intento = new Intent(getApplicationContext(), MainActivity.class);
                    intento.putExtra("Autorizado", "S");

                    if (scrollPosition != null)
                        intento.putExtra("scrolPosicionVisible", scrollPosition);

                    startActivity(intento);
                    finish();

                }
            });

            notice.show();
        } catch (Exception ex) {


        }


    }


    /**
     * Reads callButton, detailButton, deleteButton, hideButton, callButton2 and callButton3, so it
     * has to run after all of them are found; onCreate calls it after deleteButton is looked up.
     * An exception part way through leaves the remaining buttons without icons.
     */
    public void setButtonIcons() {
        try {

            Drawable deleteIcon = ContextCompat.getDrawable(this, R.drawable.dalttr);

            deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());


            Drawable icon = getResources().getDrawable
                    (R.drawable.ic_call);
            callButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            icon = getResources().getDrawable(R.drawable.chanfg);
            detailButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            // The bounds set on deleteIcon above are replaced here, since this call applies the
            // drawable's intrinsic size.
            deleteButton.setCompoundDrawablesWithIntrinsicBounds(deleteIcon, null, null, null);

            icon = getResources().getDrawable(R.drawable.inshow);
            hideButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            icon = getResources().getDrawable(R.drawable.ic_call);
            callButton2.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            icon = getResources().getDrawable(R.drawable.ic_call);
            callButton3.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } catch (Exception ex) {


        }


    }

    /**
     * Builds Contacts.CONTENT_URI plus "/" plus the id, e.g. id 42 gives ".../contacts/42", and
     * lets the system contacts app show it.
     */
    public void openContact(int contactId) {
        try {
            // Construct an intent to view the contact
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Set data as the contact's uri built from its id
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId)));
            startActivity(intent);
        } catch (Exception ex) {


        }


    }

    /**
     * Uses the text currently shown on callButton, which onCreate set to four spaces plus the
     * formatted number, rather than the raw number from contact.
     */
    public void WhatsappMensaje(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + callButton.getText()));

            // The intent is started from the application context, not this activity, so
            // FLAG_ACTIVITY_NEW_TASK is required for startActivity to accept it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(i);
        } catch (Exception e) {


        }
    }

    /**
     * Same as WhatsappMensaje, reading the second number's button text.
     */
    public void WhatsappMensaje2(View view) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + callButton2.getText()));

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(i);
        } catch (Exception e) {


        }
    }

    /**
     * Same as WhatsappMensaje, reading the third number's button text.
     */
    public void WhatsappMensaje3(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + callButton3.getText()));

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(i);
        } catch (Exception e) {


        }
    }

    /**
     * Opens the dialer on the primary number like Llamar, but shows no interstitial.
     */
    public void call(View view) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + contact.getPhone()));
            startActivity(callIntent);
        } catch (Exception exception) {

        }
    }

    /**
     * super.onBackPressed() is not called; MainActivity is started explicitly so the authorization
     * flag and scroll position travel with it.
     */
    @Override
    public void onBackPressed() {
        Intent intento = new Intent(getApplicationContext(), MainActivity.class);
        intento.putExtra("Autorizado", "S");


        if (scrollPosition != null)
            intento.putExtra("scrolPosicionVisible", scrollPosition);

        startActivity(intento);
        finish();
        // Requested after finish(), using this activity as the context.
        InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_contact);
        nameView = findViewById(R.id.textViewNombre);
        TextView numberView = findViewById(R.id.textViewNumeros);
        callButton = findViewById(R.id.buttonLlamar);
        callButton2 = findViewById(R.id.buttonLlamar2);
        callButton3 = findViewById(R.id.buttonLlamar3);
        contactImage = findViewById(R.id.imageContact);
        hideButton = findViewById(R.id.buttonOcultar);
        detailButton = findViewById(R.id.buttonDetalle);
        layoutNumber3 = findViewById(R.id.LayoutNumber3);
        layoutNumber2 = findViewById(R.id.LayoutNumber2);

        hideButton.setText("    " + getString(R.string.Ocultar));
        detailButton.setText("    " + getString(R.string.Detalle));

        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Any exception in this block, such as a missing "contacto" extra or a null action
            // bar, skips every later step, leaving deleteButton, hiddenContactDb, the icons and
            // the banner unset.
            contact = (ContactInfo) getIntent().getExtras().getSerializable("contacto");
            nameView.setText(contact.getName());
            callButton.setText("    " + PhoneNumberUtils.formatNumber(contact.getPhone()));


            // equals("") is called on extra1 and extra2 directly, so ContactInfo is expected to
            // hold empty strings, not null, for numbers that are absent.
            if (!contact.getExtra1().equals("")) {
                callButton2.setText("    " + PhoneNumberUtils.formatNumber(contact.getExtra1()));

                // Making the row visible and setting its height to WRAP_CONTENT lets it grow to
                // fit the second number.
                layoutNumber2.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams param2 = layoutNumber2.getLayoutParams();
                param2.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            }
            if (!contact.getExtra2().equals("")) {
                callButton3.setText("    " + PhoneNumberUtils.formatNumber(contact.getExtra2()));

                layoutNumber3.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams param3 = layoutNumber3.getLayoutParams();
                param3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }

            // Looked up inside the try, after the contact is read, and before setButtonIcons,
            // which needs it.
            deleteButton = findViewById(R.id.buttonEliminar);
            deleteButton.setText("    " + getString(R.string.Eliminar));

            hiddenContactDb = new HiddenContactsDao(this);


            // Read here and used only when leaving the screen through one of the MainActivity
            // paths.
            scrollPosition = getIntent().getStringExtra("scrolPosicion");

            setButtonIcons();


            // With no image, the default drawable is loaded through Glide as well, so both
            // branches get the same center crop and circular crop; a failed image load also falls
            // back to that drawable.
            if (contact.getImage() != null && !contact.getImage().equals("")) {
                Glide.with(this)
                        .load(contact.getImage())
                        .centerCrop()
                        .error(R.drawable.conticonde)
                        .apply(RequestOptions.circleCropTransform())
                        .into(contactImage);
            } else {

                Glide.with(this)
                        .load(R.drawable.conticonde)
                        .centerCrop()
                        .error(R.drawable.conticonde)
                        .apply(RequestOptions.circleCropTransform())
                        .into(contactImage);


            }


            FirebaseAnalytics.getInstance(this);

            // The completion listener is empty, so the banner request below does not wait for
            // initialization to finish.
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });

            adContainer =
                    findViewById(R.id.ad_view_container);
            // Create a new ad view.
            adView = new AdView(this);
            // The ad unit id comes from a string resource.
            adView.setAdUnitId(getString(R.string._bannar));
            adContainer.addView(adView);

            // Start loading the ad in the background.
            loadBanner();
        } catch (Exception ex) {


        }


    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Handles the action bar up arrow, enabled in onCreate, the same way as onBackPressed;
        // other items fall through unchanged.
        if (id == android.R.id.home) {


            Intent intento = new Intent(getApplicationContext(), MainActivity.class);
            intento.putExtra("Autorizado", "S");


            if (scrollPosition != null)
                intento.putExtra("scrolPosicionVisible", scrollPosition);

            startActivity(intento);
            finish();
            InterstitialAdManager.showInterstitialAd(DetalleContactActivity.this);
        }


        // Reached for the up arrow too, after this activity has already called finish().
        return super.onOptionsItemSelected(item);
    }




}
