/*
 * Shows a three-entry list of module screens, opens the tapped screen, and on every third tap may
 * show a full-screen ad first, opening the screen once that ad closes. onCreate runs its helpers
 * in a fixed order: initViews creates the list, adapter and ad unit manager that loadAds and
 * populateModules need. The tap counter and a protocol string are kept in shared preferences so
 * they survive restarts. The click handler and the ad callbacks share selectedItem and
 * interstitialAd: a click records the position, and the ad's dismiss callback reads it to pick the
 * screen. When no protocol is stored, a check screen is launched for a result, and
 * onActivityResult saves the returned protocol and enables or disables the list.
 */
package oht.pcm;

import android.app.Activity;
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

public class PCMActivity extends BaseActivity {

    /**
     * Taps counted since the last ad opportunity, kept between 0 and 2 by the click handler and
     * stored under "numberPress".
     */
    public int pressCount;
    /**
     * Last tapped list position, read later by the ad dismiss callback to know which screen to
     * open.
     */
    public int selectedItem;

    public LinearLayout adsLayout;
    public TextView adsProText;
    public AdView adView;
    public AdRequest adRequest;
    /**
     * Null until an ad loads, and set back to null after it is dismissed, fails to show or fails
     * to load, so a null check tells whether an ad is ready.
     */
    public InterstitialAd interstitialAd;
    public AdUnitIds adUnitManager;

    /**
     * Overwritten by loadProtocol during onCreate, so the initial value is only seen before that
     * call.
     */
    public String protocol = "Auto";
    public ActionBar actionBar;
    public ListView moduleList;
    /**
     * Positions in this list (0, 1, 2) are the ones both switch statements map to screens.
     */
    public ArrayList<ModuleItem> modules;
    public ModuleAdapter moduleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcm);

        setupActionBar();

        initViews();

        // Must follow initViews, because loadAds reads adUnitManager, which initViews creates;
        // swapping them would dereference null.
        loadAds();

        loadPressCount();

        // May start the protocol check screen for a result, which arrives later in
        // onActivityResult while this screen stays underneath.
        checkProtocol();

        // Adds to the list object that initViews already handed to the adapter, so it must run
        // after initViews.
        populateModules();

        setListeners();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pcm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Up arrow closes the screen with the same slide animation as the back button.
        if(id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Uses request code 1, the same as checkProtocol, so both results go through the same
        // branch of onActivityResult.
        if (id == R.id.action_pcm_relink_protocol) {
            startActivityForResult(new Intent(PCMActivity.this, PCMCheckProtocolActivity.class), 1);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    // ------------------------------------ CUSTOM CODE FROM HERE -------------------------------------

    public final void initViews() {
        moduleList = findViewById(R.id.lvPCMList);

        // The adapter keeps this list object; populateModules fills it afterwards instead of
        // creating a new one.
        modules = new ArrayList<>();
        moduleAdapter = new ModuleAdapter(this, R.layout.custom_list_module_items, modules);
        moduleList.setAdapter(moduleAdapter);
        moduleAdapter.notifyDataSetChanged();

        adsProText= findViewById(R.id.txtAdsPro);
        adsLayout = findViewById(R.id.lnAds);
        // Both are hidden first, then exactly one is shown depending on connectivity at creation
        // time: the ad area when online, the text link when offline.
        adsProText.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        if(isNetworkAvailable(this)) {
            adsLayout.setVisibility(View.VISIBLE);
        }else {
            adsProText.setVisibility(View.VISIBLE);
        }

        // Created here because loadAds, called next in onCreate, reads the interstitial unit id
        // from it.
        adUnitManager = new AdUnitIds(this);

    }

    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    public final void setListeners() {
        adsProText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
        // Every third tap resets the counter and shows the interstitial ad if one is loaded
        moduleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Saved before branching so the ad dismiss callback can open the right screen
                // after the ad closes.
                selectedItem = position;
                Intent i;
                switch (position) {
                    case 0:
                        // Example: a stored count of 0 becomes 1, then 2, each tap opening the
                        // screen directly; the third tap finds 2, resets to 0 and goes to the ad
                        // path. A count of 2 saved in an earlier session sends the first tap after
                        // restart to the ad path.
                        if (pressCount < 2) {
                            pressCount++;
                            savePressCount(pressCount);
                            i = new Intent(PCMActivity.this, PCMCMCodeActivity.class);
                            startActivity(i);
                        }else {
                            pressCount = 0 ;
                            savePressCount(pressCount);
                            // Offline, the counter is still reset but no ad can be shown, so the
                            // screen opens directly.
                            if (!isNetworkAvailable(PCMActivity.this)) {
                                i = new Intent(PCMActivity.this, PCMCMCodeActivity.class);
                                startActivity(i);
                            } else {
                                // When no ad is ready, navigation falls back to a direct start;
                                // when one is, the screen opens from the ad callback instead of
                                // here.
                                if (interstitialAd != null) {
                                    showInterstitialAd();
                                } else {
                                    i = new Intent(PCMActivity.this, PCMCMCodeActivity.class);
                                    startActivity(i);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (pressCount < 2) {
                            pressCount++;
                            savePressCount(pressCount);
                            i = new Intent(PCMActivity.this, PCMKOEOActivity.class);
                            startActivity(i);
                        }else {
                            pressCount = 0 ;
                            savePressCount(pressCount);
                            if (!isNetworkAvailable(PCMActivity.this)) {
                                i = new Intent(PCMActivity.this, PCMKOEOActivity.class);
                                startActivity(i);
                            } else {
                                if (interstitialAd != null) {
                                    showInterstitialAd();
                                } else {
                                    i = new Intent(PCMActivity.this, PCMKOEOActivity.class);
                                    startActivity(i);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (pressCount < 2) {
                            pressCount++;
                            savePressCount(pressCount);
                            i = new Intent(PCMActivity.this, PCMKOERActivity.class);
                            startActivity(i);
                        }else {
                            pressCount = 0 ;
                            savePressCount(pressCount);
                            if (!isNetworkAvailable(PCMActivity.this)) {
                                i = new Intent(PCMActivity.this, PCMKOERActivity.class);
                                startActivity(i);
                            } else {
                                if (interstitialAd != null) {
                                    showInterstitialAd();
                                } else {
                                    i = new Intent(PCMActivity.this, PCMKOERActivity.class);
                                    startActivity(i);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void loadAds() {
        // Ads are requested only if online at creation; offline, adView stays null, which the
        // lifecycle methods check for.
        if (isNetworkAvailable(this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The same request object is reused for the banner and the interstitial load.
            InterstitialAd.load(this,adUnitManager.getInterstitialAdUnitId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            // Stored in the field so later clicks see that an ad is ready.
                            interstitialAd = ad;

                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            // Cleared before navigating so a later third tap does
                                            // not show this already used ad again.
                                            interstitialAd = null;
                                            Intent i;
                                            // Mirrors the click handler's position mapping; a
                                            // position outside 0 to 2 opens nothing.
                                            switch (selectedItem) {
                                                case 0:
                                                    i = new Intent(PCMActivity.this, PCMCMCodeActivity.class);
                                                    startActivity(i);
                                                    break;
                                                case 1:
                                                    i = new Intent(PCMActivity.this, PCMKOEOActivity.class);
                                                    startActivity(i);
                                                    break;
                                                case 2:
                                                    i = new Intent(PCMActivity.this, PCMKOERActivity.class);
                                                    startActivity(i);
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
                            // Leaving it null makes every third tap open its screen directly.
                            interstitialAd = null;
                        }
                    });
        }
    }

    public final void populateModules() {
        // The order of these three adds fixes the positions 0, 1 and 2 that both switch statements
        // rely on.
        ModuleItem item1 = new ModuleItem();
        item1.setIcon(R.drawable.cm);
        item1.setName(getResources().getString(R.string.name_cm));
        item1.setFullName(getResources().getString(R.string.name_cm_full));
        modules.add(item1);

        ModuleItem item2 = new ModuleItem();
        item2.setIcon(R.drawable.koeo);
        item2.setName(getResources().getString(R.string.name_koeo));
        item2.setFullName(getResources().getString(R.string.name_koeo_full));
        modules.add(item2);

        ModuleItem item3 = new ModuleItem();
        item3.setIcon(R.drawable.koer);
        item3.setName(getResources().getString(R.string.name_koer));
        item3.setFullName(getResources().getString(R.string.name_koer_full));
        modules.add(item3);

    }

    /**
     * Turns a missing handler for the intent into a false result instead of an exception, which
     * lets openPlayStore try a fallback.
     */
    public final boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public final void openPlayStore() {
        // Play Store App
        Intent intentPS = new Intent(Intent.ACTION_VIEW);
        // The store app link is tried first; if no app handles it, the same intent is retried with
        // a web address, and only if both fail is a toast shown.
        intentPS.setData(Uri.parse("market://search?q=sampledeveloper"));

        if (!startActivitySafely(intentPS)) {
            // Play Store Website
            intentPS.setData(Uri.parse("http://play.google.com/store/search?q=sampledeveloper"));
            if (!startActivitySafely(intentPS)) {
                // Not found PlayStore
                Toast.makeText(this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void loadPressCount() {
        SharedPreferences preferences = getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved yet, so a new install starts a fresh three-tap cycle.
        pressCount = preferences.getInt("numberPress", 0);
    }

    public final void loadProtocol() {
        SharedPreferences preferences = getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE);
        // Falls back to "Unknown" when no protocol was saved, which is the value checkProtocol
        // treats as needing a check.
        protocol = preferences.getString("strPCMProtocol", "Unknown");
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which makes this
        // return false.
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected();

    }

    public void savePressCount(int number) {
        SharedPreferences preferences = getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("numberPress", number);
        // commit writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }

    public void saveProtocol(String strProtocol) {
        SharedPreferences preferences = getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("strPCMProtocol", strProtocol);
        editor.commit();
    }

    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            // Repeats the caller's null check so a call made while no ad is loaded does nothing.
            interstitialAd.show(this);
        }
    }

    public final void checkProtocol() {
        loadProtocol();

        // Compared without regard to case, so a stored "unknown" also triggers the check screen.
        if(protocol.equalsIgnoreCase("Unknown")) {
            Intent i = new Intent(PCMActivity.this, PCMCheckProtocolActivity.class);
            startActivityForResult(i, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // See which child activity is calling us back.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The check screen returns the detected protocol in the "strProtocol" extra,
                    // which is shown briefly and then persisted.
                    String strProtocol = data.getStringExtra("strProtocol");
                    Toast.makeText(this, strProtocol, Toast.LENGTH_SHORT).show();
                    saveProtocol(strProtocol);
                    // The list is enabled only after a successful result; a cancelled or failed
                    // check disables it until a later check returns RESULT_OK.
                    moduleList.setEnabled(true);
                }else {
                    moduleList.setEnabled(false);
                    Toast.makeText(this, "PCM lost connect!Please sure IGN ON.", Toast.LENGTH_SHORT).show();
                }
            // Case 1 has no break and continues into default, which only breaks, so the outcome is
            // the same.
            default:

                break;
        }

    }

    @Override
    public void onDestroy() {
        // Destroy an AdView before it is garbage collected
        if (adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the AdView to save CPU
        if (adView != null){
            // Paused before super.onPause, mirroring the resume in onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner only when online; adView is null if loadAds ran offline.
        if(isNetworkAvailable(this)) {
            if (adView != null){
                // Resume any paused ads.
                adView.resume();
            }
        }

    }
}
