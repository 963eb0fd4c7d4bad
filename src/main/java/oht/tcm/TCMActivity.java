/*
 * Shows a list of three entries that each open their own screen, with banner and interstitial ads
 * and a protocol check around it. onCreate sets up the action bar, list and ad views, loads a
 * banner and one interstitial when a network is up, restores a persisted tap counter, and starts
 * TCMCheckProtocolActivity if no protocol is stored. It then fills the list and attaches the
 * listeners. Every third list tap tries to show the interstitial and opens the chosen screen from
 * its dismiss callback; other taps open the screen at once. The check's result enables or disables
 * the list and appears in a toast.
 */
package oht.tcm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import unnamed.AdUnitIds;
import unnamed.BaseActivity;
import unnamed.ModuleAdapter;
import unnamed.ModuleItem;

public class TCMActivity extends BaseActivity {

    /**
     * Counts taps since the last ad attempt. It is stored under "numberPress", so the cycle
     * carries on across launches.
     */
    public int pressCount;
    /**
     * Overwritten by loadProtocol when checkProtocol runs.
     */
    public String protocol = "Auto";

    public AdView adView;
    /**
     * Set when the load succeeds and cleared on dismiss, on show failure or on load failure. Only
     * loadAds, called once from onCreate, loads it, so at most one interstitial is shown per
     * creation of this activity.
     */
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    public AdUnitIds adUnitIds;

    public ActionBar actionBar;

    public ListView moduleList;
    public ArrayList<ModuleItem> moduleItems;
    public ModuleAdapter moduleAdapter;

    public TextView adsProText;
    public LinearLayout adsLayout;
    /**
     * The tapped position, kept so the dismiss callback can open the matching screen after the ad.
     */
    public int selectedIndex;

    /**
     * Must run before loadAds, which needs the adUnitIds created here, and before buildModuleItems
     * and setupListeners, which use the list, item array and text view set up here.
     */
    public final void initModuleList(){
        moduleList = findViewById(R.id.lvPCMList);
        moduleItems = new ArrayList<>();
        moduleAdapter = new ModuleAdapter(TCMActivity.this, R.layout.custom_list_module_items, moduleItems);
        moduleList.setAdapter(moduleAdapter);
        moduleAdapter.notifyDataSetChanged();

        adsProText = findViewById(R.id.txtAdsPro);
        adsLayout = findViewById(R.id.lnAds);
        // Both views start hidden, then exactly one is shown: the ad area when a network is up,
        // the text that opens the store otherwise.
        adsProText.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        if(isNetworkAvailable(TCMActivity.this)){
            adsLayout.setVisibility(View.VISIBLE);
        }else{
            adsProText.setVisibility(View.VISIBLE);
        }

        adUnitIds = new AdUnitIds(this);
    }

    public final void setupListeners(){
        adsProText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });

        moduleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                selectedIndex = position;
                switch (position) {
                    case 0:
                        // Starting from 0, the first two taps open the screen directly and raise
                        // the count to 1 and then 2. The third tap resets it to 0 and takes the ad
                        // path.
                        if(pressCount < 2){
                            pressCount++;
                            savePressCount(pressCount);
                            startActivity(new Intent(TCMActivity.this, TCMCMCodeActivity.class));
                        }else{
                            pressCount = 0;
                            savePressCount(pressCount);
                            if(isNetworkAvailable(TCMActivity.this)){
                                // With no interstitial (not loaded yet, already shown, or failed),
                                // the screen opens directly, so the tap that resets the count
                                // still opens it.
                                if(interstitialAd != null){
                                    showInterstitialAd();
                                }else{
                                    startActivity(new Intent(TCMActivity.this, TCMCMCodeActivity.class));
                                }
                            }else{
                                startActivity(new Intent(TCMActivity.this, TCMCMCodeActivity.class));
                            }
                        }
                        break;
                    case 1:
                        if(pressCount < 2){
                            pressCount++;
                            savePressCount(pressCount);
                            startActivity(new Intent(TCMActivity.this, TCMKOEOActivity.class));
                        }else{
                            pressCount = 0;
                            savePressCount(pressCount);
                            if(isNetworkAvailable(TCMActivity.this)){
                                if(interstitialAd != null){
                                    showInterstitialAd();
                                }else{
                                    startActivity(new Intent(TCMActivity.this, TCMKOEOActivity.class));
                                }
                            }else{
                                startActivity(new Intent(TCMActivity.this, TCMKOEOActivity.class));
                            }
                        }
                        break;
                    case 2:
                        if(pressCount < 2){
                            pressCount++;
                            savePressCount(pressCount);
                            startActivity(new Intent(TCMActivity.this, TCMKOERActivity.class));
                        }else{
                            pressCount = 0;
                            savePressCount(pressCount);
                            if(isNetworkAvailable(TCMActivity.this)){
                                if(interstitialAd != null){
                                    showInterstitialAd();
                                }else{
                                    startActivity(new Intent(TCMActivity.this, TCMKOERActivity.class));
                                }
                            }else{
                                startActivity(new Intent(TCMActivity.this, TCMKOERActivity.class));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Items are added in the order that positions 0, 1 and 2 in onItemClick and the selectedIndex
     * cases in the dismiss callback assume, so reordering them means changing both switches.
     */
    public final void buildModuleItems(){
        ModuleItem cmItem = new ModuleItem();
        cmItem.setIconRes(R.drawable.cm);
        cmItem.setName(getResources().getString(R.string.name_cm));
        cmItem.setFullName(getResources().getString(R.string.name_cm_full));
        moduleItems.add(cmItem);

        ModuleItem koeoItem = new ModuleItem();
        koeoItem.setIconRes(R.drawable.koeo);
        koeoItem.setName(getResources().getString(R.string.name_koeo));
        koeoItem.setFullName(getResources().getString(R.string.name_koeo_full));
        moduleItems.add(koeoItem);

        ModuleItem koerItem = new ModuleItem();
        koerItem.setIconRes(R.drawable.koer);
        koerItem.setName(getResources().getString(R.string.name_koer));
        koerItem.setFullName(getResources().getString(R.string.name_koer_full));
        moduleItems.add(koerItem);

    }

    /**
     * Offline nothing loads and adView stays null, which is why onPause, onResume and onDestroy
     * check it before use.
     */
    public final void loadAds(){
        if(isNetworkAvailable(TCMActivity.this)){
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Loading is asynchronous. A third tap before onAdLoaded finds interstitialAd null and
            // opens the screen directly.
            InterstitialAd.load(this,adUnitIds.getAdUnitId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd1) {
                            super.onAdLoaded(interstitialAd1);

                            interstitialAd = interstitialAd1;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Cleared before the screen opens, so a later third tap does
                                    // not try to show an ad already used.
                                    interstitialAd = null;
                                    switch (selectedIndex){
                                        case 0:
                                            startActivity(new Intent(TCMActivity.this, TCMCMCodeActivity.class));
                                            break;
                                        case 1:
                                            startActivity(new Intent(TCMActivity.this, TCMKOEOActivity.class));
                                            break;
                                        case 2:
                                            startActivity(new Intent(TCMActivity.this, TCMKOERActivity.class));
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    interstitialAd = null;
                                    // Opens the selected screen the same way a dismissed ad does.
                                    onAdDismissedFullScreenContent();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Tries the store app link first, then the web address, and shows a toast only when no
     * installed app can handle either.
     */
    public final void openPlayStore(){
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW);
        myAppLinkToMarket.setData(Uri.parse("market://search?q=exampledeveloper"));
        if (!tryStartActivity(myAppLinkToMarket)) {
            myAppLinkToMarket.setData(Uri.parse("http://play.google.com/store/search?q=exampledeveloper"));
            if (!tryStartActivity(myAppLinkToMarket)) {
                Toast.makeText(TCMActivity.this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void loadPressCount(){
        SharedPreferences ss = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // Gives 0 when the key is absent, so a first launch starts a fresh cycle.
        pressCount = ss.getInt("numberPress", 0);
    }

    public final void loadProtocol() {
        SharedPreferences ss = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // The "Unknown" default means a missing key also triggers the check in checkProtocol.
        protocol = ss.getString("strTCMProtocol", "Unknown");
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected. This same test
        // decides the ad views, the ad loading, whether a third tap shows the interstitial, and
        // whether the banner resumes.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void savePressCount(int count){
        SharedPreferences ss = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = ss.edit();
        editor.putInt("numberPress", count);
        // commit writes synchronously, so the stored count is current before the next screen
        // starts.
        editor.commit();
    }

    public final void setupActionBar(){
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Does nothing when no ad is loaded. When an ad is shown, the screen opens only from the
     * dismiss or show-failure callback.
     */
    public final void showInterstitialAd(){
        if(interstitialAd != null){
            interstitialAd.show(TCMActivity.this);
        }
    }

    /**
     * Launches the check only while the stored protocol is missing or equals "Unknown", ignoring
     * case. The relink menu item launches the check directly, whatever protocol is stored.
     */
    public final void checkProtocol() {
        loadProtocol();
        if (protocol.equalsIgnoreCase("Unknown")) {
            // Request code 1 is also used by the relink menu item, so onActivityResult handles
            // both launches the same way.
            Intent i = new Intent(TCMActivity.this, TCMCheckProtocolActivity.class);
            startActivityForResult(i, 1);
        }
    }

    /**
     * Returns false instead of throwing when no activity can handle the Intent, which lets
     * openPlayStore try its fallback.
     */
    public final boolean tryStartActivity(final Intent target) {
        try {
            startActivity(target);
            return true;
        } catch (final ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the slide animation applies to this screen closing.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcm);
        setupActionBar();
        initModuleList();
        loadAds();
        // Runs before setupListeners, so the first tap already sees the stored count.
        // checkProtocol opens its screen while this one finishes building its list underneath.
        loadPressCount();
        checkProtocol();
        buildModuleItems();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tcm, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView != null){
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        // Starts the check whatever protocol is stored, with the same request code as
        // checkProtocol.
        if (id == R.id.action_pcm_relink_protocol) {
            startActivityForResult(new Intent(TCMActivity.this, TCMCheckProtocolActivity.class), 1);
        }

        // The super result is returned even for the home and relink items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = null;

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK result is read for its "strProtocol" extra, which becomes the toast
                // text.
                msg = data.getStringExtra("strProtocol");
                moduleList.setEnabled(true);
            } else {
                // Any other result disables the list, so no screen can open until a later check
                // succeeds through the relink item. This includes the platform's RESULT_CANCELED
                // when the check screen is closed with back.
                moduleList.setEnabled(false);
                msg = "TCM lost connect or not support! Please sure IGN ON.";
            }

            Toast.makeText(TCMActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline the banner is not resumed; adView is also null if the activity was created
        // without a network.
        if(isNetworkAvailable(TCMActivity.this)){
            if(adView != null){
                adView.resume();
            }
        }
    }
}
