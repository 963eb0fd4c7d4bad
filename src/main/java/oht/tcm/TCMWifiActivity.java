/*
 * Shows the transmission-module menu: a three-row list whose rows open TCMWifiCMCodeActivity,
 * TCMWifiKOEOActivity and TCMWifiKOERActivity. onCreate reads the stored protocol, and when none
 * is stored it launches TCMWifiCheckProtocolActivity for a result that enables or disables the
 * list; the relink menu item launches the same check. A text view opens a store listing through
 * openPlayStore.
 */
package oht.tcm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class TCMWifiActivity extends BaseActivity {

    /**
     * Read only by checkProtocol, where "Unknown" means no protocol has been stored.
     */
    private String protocol = "Auto";

    private ActionBar actionBar;
    private TextView proAdsText;

    private ListView moduleListView;
    private ArrayList<ModuleItem> modules;
    private ModuleAdapter moduleAdapter;

    /**
     * Returns false instead of crashing when no app can handle the intent, so openPlayStore can
     * try its fallback.
     */
    private boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void initModuleList() {
        moduleListView = findViewById(R.id.lvPCMList);
        modules = new ArrayList<ModuleItem>();
        moduleAdapter = new ModuleAdapter(TCMWifiActivity.this, R.layout.custom_list_module_items, modules);
        moduleListView.setAdapter(moduleAdapter);
        moduleAdapter.notifyDataSetChanged();
    }

    private void setListeners() {
        proAdsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });

        moduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent pcmintent;
                // Positions follow the order in which populateModules adds the rows; any other
                // position does nothing.
                switch (position) {
                    case 0:
                        pcmintent = new Intent(TCMWifiActivity.this, TCMWifiCMCodeActivity.class);
                        startActivity(pcmintent);
                        break;
                    case 1:
                        pcmintent = new Intent(TCMWifiActivity.this, TCMWifiKOEOActivity.class);
                        startActivity(pcmintent);
                        break;
                    case 2:
                        pcmintent = new Intent(TCMWifiActivity.this, TCMWifiKOERActivity.class);
                        startActivity(pcmintent);
                        break;
                }
            }
        });
    }

    private void populateModules() {
        // The order of these three adds fixes the position mapping in setListeners.
        ModuleItem pcmcm = new ModuleItem();
        pcmcm.setIconResId(R.drawable.cm);
        pcmcm.setName(getResources().getString(R.string.name_cm));
        pcmcm.setFullName(getResources().getString(R.string.name_cm_full));
        modules.add(pcmcm);

        ModuleItem pcmko_eo_Token_Pass = new ModuleItem();
        pcmko_eo_Token_Pass.setIconResId(R.drawable.koeo);
        pcmko_eo_Token_Pass.setName(getResources().getString(R.string.name_koeo));
        pcmko_eo_Token_Pass.setFullName(getResources().getString(R.string.name_koeo_full));
        modules.add(pcmko_eo_Token_Pass);

        ModuleItem pcmko_er = new ModuleItem();
        pcmko_er.setIconResId(R.drawable.koer);
        pcmko_er.setName(getResources().getString(R.string.name_koer));
        pcmko_er.setFullName(getResources().getString(R.string.name_koer_full));
        modules.add(pcmko_er);
    }

    /**
     * Tries the store app's market scheme first, then the web page, and shows the toast only when
     * neither can be opened.
     */
    private void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.proversion"));
        if (!startActivitySafely(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.proversion"));
            if (!startActivitySafely(intent)) {
                Toast.makeText(this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadProtocol() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // Uses the same preferences file and "strTCMProtocol" key that TCMKOERActivity reads.
        protocol = sharedPreferences.getString("strTCMProtocol", "Unknown");
    }

    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        // proAdsText is found here, so initActionBar must run before setListeners attaches its
        // click listener.
        proAdsText = findViewById(R.id.txtAdsPro);
    }

    private void checkProtocol() {
        loadProtocol();
        // The check screen opens here only while no protocol is stored; the relink menu opens it
        // directly.
        if (protocol.equalsIgnoreCase("Unknown")) {
            Intent intent = new Intent(TCMWifiActivity.this, TCMWifiCheckProtocolActivity.class);
            // Request code 1 is shared with the relink menu item, so both results are handled by
            // onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On success the list is enabled and the toast shows the "strProtocol" extra. Any other
        // result, including backing out of the check, disables the list until a later check
        // succeeds.
        if (requestCode == 1) {
            String message = "";
            if (resultCode == Activity.RESULT_OK) {
                message = intent.getStringExtra("strProtocol");
                moduleListView.setEnabled(true);
            } else {
                moduleListView.setEnabled(false);
                message = "TCM lost connect or not support! Please sure IGN ON.";
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcmwifi);
        // The list view must exist before checkProtocol, because onActivityResult enables or
        // disables it, and the listeners need proAdsText from initActionBar.
        initActionBar();
        initModuleList();
        checkProtocol();
        populateModules();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tcm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            // Home plays the same slide-out animation as a back press.
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        if (id == R.id.action_pcm_relink_protocol) {
            // Lets the user run the check again even when a protocol is already stored.
            startActivityForResult(new Intent(TCMWifiActivity.this, TCMWifiCheckProtocolActivity.class), 1);
        }

        return super.onOptionsItemSelected(item);
    }

}
