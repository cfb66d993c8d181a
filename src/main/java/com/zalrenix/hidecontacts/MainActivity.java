/*
 * Hosts the two contact tabs, the navigation drawer, search and a banner ad, and sends the user
 * through the lock screen. onCreate reads the launching intent's extras: the authorization flag,
 * saved scroll positions and tab choice. It then runs checkAccessGate, which either asks the user
 * to pick a lock method or opens the configured lock screen. After that it builds the tabs and
 * pager and loads the banner unless AdConfig.adFree is set. The pager adapter is rebuilt on each
 * resume, and a tab selection reloads that tab's list when the static restoreScrollPending flag is
 * raised. The static scroll-position strings are read by the list fragments when they load.
 */
package com.zalrenix.hidecontacts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.ADS.InterstitialAdManager;
import com.zalrenix.hidecontacts.Activity.ChangeIconActivity;
import com.zalrenix.hidecontacts.Activity.Configs.ConfigActivity;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCalculadoraBloqueo;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPatron;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPin;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityPatronBloqueo;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityPinBloqueo;
import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.zalrenix.hidecontacts.dialog.SecurityDialog;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.zalrenix.hidecontacts.util.ContactDeleter;
import com.zalrenix.hidecontacts.util.Prefs;
import com.zalrenix.hidecontacts.util.ReloadHelper;
import com.zalrenix.hidecontacts.util.TabPagerAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity
        implements  NavigationView.OnNavigationItemSelectedListener {

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables from
        // resources can be used by AppCompat in every screen this activity inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Page the pager opens on when it is built or rebuilt: 0 is the first tab, 1 the second. It is
     * set to 1 by the tabOculto extra and updated on every tab selection, so the rebuild in
     * onResume returns to the last tab the user picked.
     */
    int selectedTab = 0;
    TabPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Both positions are static strings taken from the launching intent, null when absent. Each
     * onCreate overwrites them, and the fragments read them on every loadContacts.
     */
    public static String visibleScrollPosition;
    public static String invisibleScrollPosition;
    /**
     * Becomes "S" only when this activity was started by its own class name with that extra. In
     * that case checkAccessGate skips the lock screen.
     */
    String Autorizado = "N";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 0 is handled. An empty result array, which is what a cancelled request
        // gives, counts as a denial.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Only the first result is checked, so with several permissions requested the
                    // others do not affect this. On denial the notice's confirm button dismisses
                    // it and closes the activity, while granting does nothing further here.
                    NoticeDialog noticeDialog = new NoticeDialog(R.drawable.prmis,MainActivity.this,MainActivity.this,"Sin los permisos solicitado, no podra utilizar All Hide");
                    noticeDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noticeDialog.dialog.dismiss();
                            finish();
                        }
                    });
                    noticeDialog.show();
                }
                return;
            }
        }
    }

    /**
     * Static flag consumed by the next tab selection. When true, that selection reloads the
     * selected tab's list while keeping its scroll state, then clears the flag.
     */
    public static boolean restoreScrollPending = false;

    /**
     * Must run after viewPager and tabLayout are bound in onCreate. The pager is built last
     * because setupPager sizes its adapter from the tab count, so both tabs have to exist first.
     */
    private void setupTabs() {
        try {

            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Contacto)));
            // Icons are set by index right after each add, so the tabs must be added in this
            // order.
            tabLayout.getTabAt(0).setIcon(R.drawable.cont);
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Contactoh)));
            tabLayout.getTabAt(1).setIcon(R.drawable.unvisdt);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // Keeps the tab strip in step when the user swipes between pages. The listener below
            // handles the other direction, taps moving the pager.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    viewPager.setCurrentItem(tab.getPosition());
                    selectedTab = tab.getPosition();
                    // Swaps icons so only the selected tab shows its active one. For example,
                    // selecting tab 1 gives tab 0 the uncont icon and tab 1 the visbl icon.
                    switch (tab.getPosition()) {
                        case 0:
                            tabLayout.getTabAt(0).setIcon(R.drawable.cont);
                            tabLayout.getTabAt(1).setIcon(R.drawable.unvisdt);
                            break;
                        case 1:
                            tabLayout.getTabAt(0).setIcon(R.drawable.uncont);
                            tabLayout.getTabAt(1).setIcon(R.drawable.visbl);


                            break;

                    }


                    // The layout manager state is saved before loadContacts and restored
                    // afterwards. loadContacts installs a new layout manager, so restoring onto it
                    // keeps the list where the user left it instead of starting from the top.
                    if (restoreScrollPending) {

                        if(tab.getPosition()==0) {
                            Parcelable recyclerViewState;
                            recyclerViewState = pagerAdapter.visibleFragment.recyclerView.getLayoutManager().onSaveInstanceState(); //save recyclerview state

                            pagerAdapter.visibleFragment.loadContacts();

                            pagerAdapter.visibleFragment.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState); //restore recyclerview state
                        }
                        else{

                            Parcelable recyclerViewState;
                            recyclerViewState = pagerAdapter.hiddenFragment.recyclerView.getLayoutManager().onSaveInstanceState(); //save recyclerview state

                            pagerAdapter.hiddenFragment.loadContacts();

                            pagerAdapter.hiddenFragment.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState); //restore recyclerview state
                        }

                        // Cleared so later tab switches show the existing lists without reloading.
                        restoreScrollPending = false;

                        // Both tabs' empty texts are re-checked against their current adapters,
                        // not just the one that was reloaded.
                        pagerAdapter.hiddenFragment.updateEmptyView();
                        pagerAdapter.visibleFragment.updateEmptyView();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override

                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {

        }
        // Called outside the try, so the pager is still built even if tab setup throws.
        setupPager();
    }

    /**
     * Starts the unlock screen matching the stored lock mode: "Patron" opens the pattern screen,
     * "Pin" the PIN screen and "CAL" the calculator. Any other value, including the default "N",
     * starts nothing. This activity is not finished, so the lock screen opens on top of it.
     */
    public void openLockScreen() {
        try {
            String type = Prefs.get(this,Prefs.modeKey,"N",Prefs.prefsName);

            if (type.equals("Patron")) {
                //Is Pattern Lock
                Intent set = new Intent(getApplicationContext(), ActivityPatronBloqueo.class);
                startActivity(set);


            } else if (type.equals("Pin")) {
                //Is Pin Lock
                Intent set = new Intent(getApplicationContext(), ActivityPinBloqueo.class);
                startActivity(set);

            } else if (type.equals("CAL")) {
                //Is Calculator Lock
                Intent set = new Intent(getApplicationContext(), ActivityCalculadoraBloqueo.class);
                startActivity(set);

            }
        } catch (Exception myException) {
        }
    }
    /**
     * Creates a new TabPagerAdapter sized by the current tab count and reselects selectedTab. It
     * is called from setupTabs and again on every onResume, so the adapter is replaced on each
     * resume. Failures are swallowed, which leaves the previous adapter in place.
     */
    public void setupPager() {
        try {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(selectedTab);
        } catch (Exception e) {

        }
    }
    /**
     * With no lock mode stored ("N"), shows a dialog offering pattern, PIN or calculator setup,
     * each button opening its setup screen with CambiarPass set to "N". With a mode stored, it
     * opens the lock screen unless Autorizado is "S". The caller must have turned a null
     * Autorizado into "N" first.
     */
    public void checkAccessGate() {
        try {
            if (Prefs.get(this,Prefs.modeKey,"N",Prefs.prefsName).equals("N")) {
                //No Security Method
                final SecurityDialog securityDialog = new SecurityDialog(this, MainActivity.this);
                securityDialog.patternButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent set = new Intent(getApplicationContext(), ActivityConfigPatron.class);
                        set.putExtra("CambiarPass", "N");
                        startActivity(set);
                    }
                });
                securityDialog.pinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent set = new Intent(getApplicationContext(), ActivityConfigPin.class);
                        set.putExtra("CambiarPass", "N");
                        startActivity(set);
                    }
                });

                securityDialog.calculatorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent set = new Intent(getApplicationContext(), Calculadora.class);
                        set.putExtra("CambiarPass", "N");
                        startActivity(set);
                    }
                });

                // Made non-cancellable here, where no lock method exists yet, whereas the drawer
                // opens a cancellable copy of the same dialog.
                securityDialog.setCancelable(false);
                securityDialog.show();

            } else {
                if (!Autorizado.equals("S")) {
                    //Security method found
                    openLockScreen();
                } else {
                    // The caller already authorized this start, so no lock screen opens and
                    // PinRecuperacion is reset to an empty string instead.
                    Prefs.put(this,"PinRecuperacion","",Prefs.prefsName);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The banner view is created in onCreate and added to adContainer whether or not ads are
     * removed.
     */
    private AdView adView;
    private FrameLayout adContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_main);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("ONESIGNAL_APP_ID");
        InterstitialAdManager.init(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These two views are bound before setupTabs and setupPager use them further down.
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        ContactDeleter.init(this, MainActivity.this);


        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,  drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Aligns the drawer toggle icon with the drawer's current open or closed state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        ((NavigationView) findViewById(R.id.nav_view)).setItemIconTintList(null);
        // Everything from reading the intent to loading the banner sits in one try. A failure at
        // any step silently skips every later step, including tab setup and the lock gate.
        try {
            Intent intent = getIntent();

            // Only the app's own screens address MainActivity by name; the launcher, and any other
            // app, come in through an exported icon alias, whose "Autorizado" is not trusted.
            Autorizado = MainActivity.class.getName().equals(intent.getComponent().getClassName()) ? intent.getStringExtra("Autorizado") : null;
            // These are stored statically for the fragments, which read them in loadContacts.
            visibleScrollPosition = intent.getStringExtra("scrolPosicionVisible");
            invisibleScrollPosition = intent.getStringExtra("scrolPosicionInvisible");
            // Any non-null tabOculto value, whatever its content, opens the second tab.
            String opcion = intent.getStringExtra("tabOculto");
            if (opcion != null) {
                selectedTab = 1;
            }

            // Turns a missing extra, or a caller that did not use the class name, into "N" so
            // checkAccessGate's equals check never sees null.
            if (Autorizado == null) {
                Autorizado = "N";
            }
            // The gate does not stop the rest of setup: tabs and lists are still built underneath
            // the lock screen or dialog it opens.
            checkAccessGate();

            setupTabs();

            tabLayout.setVisibility(View.VISIBLE);


            viewPager.setVisibility(View.VISIBLE);

            // The completion callback does nothing, and the banner request below does not wait for
            // it.
            MobileAds.initialize(this,
                    new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                        }
                    });

            AdsHelper.initConsent(this, this);
            // Must run before loadBanner, which reads the flag this sets.
            AdsHelper.updateAdFreeFlag(getApplicationContext());

            adContainer = findViewById(R.id.ad_view_container);

            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string._bannar));

            adContainer.addView(adView);

            loadBanner();

            if (AdConfig.adFree) {
                // nothing
            }
        } catch (Exception e) {

        }
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner size takes. For example, 1080 px at density 2.75 gives 392.7, which truncates to 392
     * dp. The width is that of the whole default display, not of the ad container.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {
        // With ads removed, no size is set and no request is made, so the attached AdView stays
        // empty.
        if (AdConfig.adFree) return;

        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder().build();

        adView.setAdSize(buildAdSize());
        adView.loadAd(adRequest);
    }
    /**
     * super is not called, so Back never closes the activity directly. It shows an exit notice
     * instead, and only its confirm button dismisses the notice and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        final NoticeDialog noticeDialog = new NoticeDialog(R.drawable.exitt, MainActivity.this, MainActivity.this, getString(R.string.Salir));
        noticeDialog.setButtonVisible(true);
        noticeDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dialog.dismiss();
                finish();
            }
        });
        noticeDialog.show();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        try {
            // The search box filters both tabs at once with the same query.
            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    try {
                        // After both adapters are filtered, their empty texts are refreshed so a
                        // query with no matches shows the empty message. Any failure, such as a
                        // fragment whose adapter is not yet built, is swallowed.
                        pagerAdapter.hiddenFragment.adapter.filter(s);
                        pagerAdapter.visibleFragment.adapter.filter(s);
                        pagerAdapter.hiddenFragment.updateEmptyView();
                        pagerAdapter.visibleFragment.updateEmptyView();

                    } catch (Exception e) {

                    }
                    // Returning true marks the submit as handled here.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing only refilters when the text becomes empty, which reruns the submit
                    // path with an empty query. Non-empty text waits for a submit.
                    if (newText.isEmpty()) onQueryTextSubmit(newText);
                    return false;
                }
            });

        } catch (Exception e) {

        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }




    /**
     * Each drawer item opens its screen, dialog or chooser. The drawer is then closed whatever the
     * item, and true is returned so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Same three setup buttons as in checkAccessGate, each passing CambiarPass "N".
        if (id == R.id.nav_cambiarSeguridad) {

            final SecurityDialog securityDialog = new SecurityDialog(this, MainActivity.this);
            securityDialog.patternButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent set = new Intent(getApplicationContext(), ActivityConfigPatron.class);
                    set.putExtra("CambiarPass", "N");
                    startActivity(set);
                }
            });
            securityDialog.pinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent set = new Intent(getApplicationContext(), ActivityConfigPin.class);
                    set.putExtra("CambiarPass", "N");
                    startActivity(set);
                }
            });

            securityDialog.calculatorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent set = new Intent(getApplicationContext(), Calculadora.class);
                    set.putExtra("CambiarPass", "N");
                    startActivity(set);
                }
            });

            // Cancellable here, unlike the dialog checkAccessGate shows when no lock method is
            // stored.
            securityDialog.setCancelable(true);
            securityDialog.show();
        } else if (id == R.id.nav_manage) {
            Intent set = new Intent(getApplicationContext(), ConfigActivity.class);
            startActivity(set);
        } else if (id == R.id.nav_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Sends the store listing address as plain text through a system chooser titled with
            // the Compartir string.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.hiddencontact");
            startActivity(Intent.createChooser(intent, getString(R.string.Compartir)));
        } else if (id == R.id.nav_calificar) {
            // Opens the store listing in whichever app handles the address.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.hiddencontact"));
            startActivity(intent);
        }
        else if(id == R.id.nav_change_icon){
            startActivity(new Intent(getApplicationContext(), ChangeIconActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The pager is rebuilt on every resume, before ReloadHelper runs and before
        // super.onResume, so returning from another screen shows newly built tabs at selectedTab.
        setupPager();
        ReloadHelper.reload(this,MainActivity.this);
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();


    }


}
