/*
 * Builds the same six-entry OBD-II menu as OBD2MainActivity, but each entry opens the Wifi variant
 * of its screen and the layout is activity_obd2_main_wifi. At creation it reads "strOBD2Protocol"
 * from the same preferences file and key as OBD2MainActivity, so a protocol saved by
 * OBD2CheckProtocolActivity also stops the check here. When no usable name is stored, it opens
 * OBD2WifiCheckProtocolActivity with request code 1 and reports that screen's answer in a toast.
 */
package oht.obd2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.obd2.im.IMWifiActivity;
import oht.obd2.ld.LiveDataWifiActivity;
import oht.obd2.mode05.Mode05WifiActivity;
import oht.obd2.mode06.Mode06WifiActivity;
import oht.obd2.vin.VINWifiActivity;

import unnamed.BaseActivity;
import unnamed.ModuleAdapter;
import unnamed.ModuleItem;

public class OBD2MainWifiActivity extends BaseActivity {

    /**
     * Configured by setupActionBar. Its up arrow is handled in onOptionsItemSelected.
     */
    public ActionBar actionBar;
    public ListView listView;
    public ModuleAdapter adapter;
    /**
     * Created empty by setupListView and filled by loadMenuItems. The adapter shows this same
     * list, so setupListView has to run before any row is added.
     */
    public ArrayList<ModuleItem> list;
    /**
     * Replaced by loadSavedProtocol before any comparison, so the "Auto" start value is never
     * checked.
     */
    public String strProtocol = "Auto";

    public final void setupListView()
    {
        listView = findViewById(R.id.lvListOBD2);
        list = new ArrayList<>();
        adapter = new ModuleAdapter(this, R.layout.custom_list_module_items, list);
        listView.setAdapter(adapter);
        // Runs while the list is still empty. loadMenuItems supplies the rows later in onCreate.
        adapter.notifyDataSetChanged();
    }

    public final void setupListClickListener()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Row index to screen: 0 OBD2WifiActivity, 1 VINWifiActivity, 2 IMWifiActivity, 3
                // LiveDataWifiActivity, 4 Mode05WifiActivity, 5 Mode06WifiActivity. Other
                // positions are ignored. These indexes must follow the add order in loadMenuItems.
                switch (position)
                {
                    case 0:
                        openObd2(OBD2MainWifiActivity.this);
                        break;
                    case 1:
                        openVin(OBD2MainWifiActivity.this);
                        break;
                    case 2:
                        openIm(OBD2MainWifiActivity.this);
                        break;
                    case 3:
                        openLiveData(OBD2MainWifiActivity.this);
                        break;
                    case 4:
                        openMode05(OBD2MainWifiActivity.this);
                        break;
                    case 5:
                        openMode06(OBD2MainWifiActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void loadMenuItems()
    {
        // Each row gets its own ModuleItem, because the list keeps the objects rather than their
        // values.
        ModuleItem item = new ModuleItem();
        item.setIcon(R.drawable.read);
        item.setName(getResources().getString(R.string.str_name_diag_dtc));
        item.setDescription(getResources().getString(R.string.str_name_diag_dtc_description));
        list.add(item);

        item = new ModuleItem();
        item.setIcon(R.drawable.vin);
        item.setName(getResources().getString(R.string.str_name_vin));
        item.setDescription(getResources().getString(R.string.str_name_vin_description));
        list.add(item);

        item = new ModuleItem();
        item.setIcon(R.drawable.im);
        item.setName(getResources().getString(R.string.str_name_diag_im));
        item.setDescription(getResources().getString(R.string.str_name_diag_im_description));
        list.add(item);

        item = new ModuleItem();
        item.setIcon(R.drawable.live);
        item.setName(getResources().getString(R.string.str_name_live_data));
        item.setDescription(getResources().getString(R.string.str_name_live_data_description));
        list.add(item);

        item = new ModuleItem();
        item.setIcon(R.drawable.o2);
        item.setName(getResources().getString(R.string.str_name_diag_o2));
        item.setDescription(getResources().getString(R.string.str_name_diag_o2_description));
        list.add(item);

        item = new ModuleItem();
        item.setIcon(R.drawable.mode6);
        item.setName(getResources().getString(R.string.str_name_diag_mode6));
        item.setDescription(getResources().getString(R.string.str_name_diag_mode6_description));
        list.add(item);
    }

    public final void loadSavedProtocol()
    {
        // "Unknown" is both the default for a missing value and the name that triggers a check, so
        // an empty store starts the probe.
        String defaultValue = "Unknown";
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        strProtocol = pref.getString("strOBD2Protocol", defaultValue);
    }

    public final void setupActionBar()
    {
        // A theme without an action bar is not supported here, since the result is used directly.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.str_name_diag_obd2_menu));
    }

    public final void checkProtocolOnStart()
    {
        loadSavedProtocol();
        // The comparison ignores case. Example: with no saved value, strProtocol is "Unknown" and
        // the Wifi check screen opens. After "CAN 500k 11bit" has been stored, the menu shows at
        // once on later starts.
        if (strProtocol.equalsIgnoreCase("Unknown"))
        {
            // Request code 1 routes the reply to onActivityResult.
            startActivityForResult(new Intent(OBD2MainWifiActivity.this, OBD2WifiCheckProtocolActivity.class),
                    1);
        }
    }

    /**
     * Static forwarders used by the anonymous listener. Each calls the matching start method on
     * the given activity.
     */
    public static void openObd2(OBD2MainWifiActivity instance)
    {
        instance.startObd2Activity();
    }

    public static void openVin(OBD2MainWifiActivity instance)
    {
        instance.startVinActivity();
    }

    public static void openIm(OBD2MainWifiActivity instance)
    {
        instance.startImActivity();
    }

    public static void openLiveData(OBD2MainWifiActivity instance)
    {
        instance.startLiveDataActivity();
    }

    public static void openMode05(OBD2MainWifiActivity instance)
    {
        instance.startMode05Activity();
    }

    public static void openMode06(OBD2MainWifiActivity instance)
    {
        instance.startMode06Activity();
    }

    public final void startImActivity()
    {
        // The transition is set right after startActivity so it applies to this forward move.
        startActivity(new Intent(this, IMWifiActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startMode05Activity()
    {
        startActivity(new Intent(this, Mode05WifiActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startMode06Activity()
    {
        startActivity(new Intent(this, Mode06WifiActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startObd2Activity()
    {
        startActivity(new Intent(this, OBD2WifiActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startLiveDataActivity()
    {
        startActivity(new Intent(this, LiveDataWifiActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startVinActivity()
    {
        startActivity(new Intent(this, VINWifiActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 is answered. RESULT_OK shows the name passed in "strProtocol". Any
        // other result code, such as 0, shows the fixed message and leaves data unread.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
                Toast.makeText(this, data.getStringExtra("strProtocol"), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "Not Detected Protocol!Please check connect." , Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Gives the exit started by super.onBackPressed the reverse slide.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // setupListView must run before setupListClickListener and loadMenuItems, which use
        // listView and list. The protocol check runs last, after the menu is filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd2_main_wifi);
        setupActionBar();
        setupListView();
        setupListClickListener();
        loadMenuItems();
        checkProtocolOnStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_diag_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen with the reverse slide that the back key uses.
        if (id == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
