/*
 * Shows a three-entry module menu for the PCM and opens the matching screen for each tap. onCreate
 * builds the views, reads the stored PCM protocol and, if none is stored, starts the protocol
 * detection screen for a result; that result then enables or disables the list. The list and the
 * three launched screens are tied only by position, so the order in addModules must match the
 * switch in setupListeners. A text view opens a store page, and the menu can rerun detection under
 * the same request code.
 */
package oht.pcm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ModuleAdapter;
import unnamed.ModuleItem;

public class PCMWifiActivity extends BaseActivity {

    public ActionBar actionBar;
    public ListView listView;
    public ArrayList<ModuleItem> items;
    public ModuleAdapter adapter;
    /**
     * Starts as "Auto", but loadProtocol replaces it before it is checked, with "Unknown" when
     * nothing is stored.
     */
    public String protocol = "Auto";
    public TextView adsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcmwifi);
        setupActionBar();
        // initViews must run before addModules and setupListeners, which fill items and attach
        // listeners to the views it finds.
        initViews();
        // checkProtocol only starts the detection screen; its result arrives later in
        // onActivityResult, so the list is built in the meantime.
        checkProtocol();
        addModules();
        setupListeners();
    }

    //set up action bar
    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    public final void initViews() {
        listView = findViewById(R.id.lvPCMList);
        items = new ArrayList<>();
        adapter = new ModuleAdapter(this, R.layout.custom_list_module_items, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adsText= findViewById(R.id.txtAdsPro);
    }

    public final void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the add order in addModules: 0 is the CM entry, 1 KOEO and 2
                // KOER; any other position is ignored.
                switch (position) {
                    case 0:
                        startActivity(new Intent(PCMWifiActivity.this, PCMWifiCMCodeActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(PCMWifiActivity.this, PCMWifiKOEOActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(PCMWifiActivity.this, PCMWifiKOERActivity.class));
                        break;
                }
            }
        });

        //Ads
        adsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProStore();
            }
        });
    }

    /**
     * Returns false instead of throwing when no installed activity can handle the intent, which
     * lets openProStore try its next address.
     */
    public final boolean tryStartIntent(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // Opens the store page, first through the market app, then through the browser
    public final void openProStore() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id=com.example.vehiclescanner.premium"));
        // The same Intent is reused with only its data replaced; the toast appears only when both
        // the app link and the web link fail.
        if (!tryStartIntent(goToMarket)) {
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.vehiclescanner.premium"));
            if (!tryStartIntent(goToMarket))
                Toast.makeText(this,
                        "Could not open Play Store, please install the Play Store.",
                        Toast.LENGTH_SHORT).show();
        }
    }

    public final void addModules() {
        ModuleItem item;
        //CM
        item = new ModuleItem();
        item.setImage(R.drawable.cm);
        item.setName(getResources().getString(R.string.name_cm));
        item.setFullName(getResources().getString(R.string.name_cm_full));
        items.add(item);

        //KOEO
        item = new ModuleItem();
        item.setImage(R.drawable.koeo);
        item.setName(getResources().getString(R.string.name_koeo));
        item.setFullName(getResources().getString(R.string.name_koeo_full));
        items.add(item);

        //KOER
        item = new ModuleItem();
        item.setImage(R.drawable.koer);
        item.setName(getResources().getString(R.string.name_koer));
        item.setFullName(getResources().getString(R.string.name_koer_full));
        items.add(item);
    }

    public final void loadProtocol() {
        SharedPreferences sharedPre = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // A missing value reads as "Unknown", which checkProtocol treats as not yet detected; the
        // code-reading screen reads the same file and key.
        protocol = sharedPre.getString("strPCMProtocol", "Unknown");
    }

    /**
     * Launches detection only while the saved protocol is "Unknown". Once a protocol is stored,
     * onCreate leaves it as is; the relink menu item launches detection directly.
     */
    public final void checkProtocol() {
        loadProtocol();
        if (protocol.equalsIgnoreCase("Unknown")) {
            Intent intent = new Intent(PCMWifiActivity.this, PCMWifiCheckProtocolActivity.class);
            // Request code 1 is shared with the relink menu item, so onActivityResult handles both
            // the same way.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Default message, shown for any result other than RESULT_OK, including the user backing
        // out of detection.
        String strMsg = "PCM lost connect!Please sure IGN ON.";
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the detected protocol from the "strProtocol" extra replaces the
                // message and the list is enabled; otherwise the list is disabled so no module
                // screen can be opened.
                strMsg = data.getStringExtra("strProtocol");
                listView.setEnabled(true);
            } else {
                listView.setEnabled(false);
            }

            Toast.makeText(PCMWifiActivity.this, strMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pcm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen with the same slide animation pair as onBackPressed.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        if (id == R.id.action_pcm_relink_protocol) {
            startActivityForResult(new Intent(PCMWifiActivity.this, PCMWifiCheckProtocolActivity.class), 1);
        }

        // Both handled ids still fall through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
