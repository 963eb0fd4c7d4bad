/*
 * Shows a six-entry OBD-II menu and opens the activity for the tapped entry with a slide-in
 * animation. On creation it reads the protocol saved under "strOBD2Protocol". If none is stored,
 * or the stored name is "Unknown", it starts OBD2CheckProtocolActivity for a result with request
 * code 1. When that screen returns, a toast shows the detected name or a not-detected message. The
 * click listener's positions follow the order in which loadMenuItems adds rows, so the two must
 * change together.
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

import oht.obd2.im.IMActivity;
import oht.obd2.ld.LiveDataActivity;
import oht.obd2.mode05.Mode05Activity;
import oht.obd2.mode06.Mode06Activity;
import oht.obd2.vin.VINActivity;

import unnamed.BaseActivity;
import unnamed.ModuleAdapter;
import unnamed.ModuleItem;

public class OBD2MainActivity extends BaseActivity {

    /**
     * Configured by setupActionBar. Its up arrow is handled in onOptionsItemSelected.
     */
    public ActionBar actionBar;
    public ListView listView;
    public ModuleAdapter adapter;
    /**
     * Backs the adapter. setupListView creates it empty and loadMenuItems fills it, so
     * setupListView must run first.
     */
    public ArrayList<ModuleItem> list;
    /**
     * loadSavedProtocol overwrites this before it is read, so the "Auto" start value is never
     * compared.
     */
    public String strProtocol = "Auto";

    public final void setupListView()
    {
        listView = findViewById(R.id.lvListOBD2);
        list = new ArrayList<>();
        adapter = new ModuleAdapter(this, R.layout.custom_list_module_items, list);
        listView.setAdapter(adapter);
        // The list is still empty here. The rows are added later in onCreate by loadMenuItems.
        adapter.notifyDataSetChanged();
    }

    public final void setupListClickListener()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position is the row index: 0 opens OBD2Activity, 1 VINActivity, 2 IMActivity, 3
                // LiveDataActivity, 4 Mode05Activity and 5 Mode06Activity. Any other position does
                // nothing.
                switch (position)
                {
                    case 0:
                        openObd2(OBD2MainActivity.this);
                        break;
                    case 1:
                        openVin(OBD2MainActivity.this);
                        break;
                    case 2:
                        openIm(OBD2MainActivity.this);
                        break;
                    case 3:
                        openLiveData(OBD2MainActivity.this);
                        break;
                    case 4:
                        openMode05(OBD2MainActivity.this);
                        break;
                    case 5:
                        openMode06(OBD2MainActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void loadMenuItems()
    {
        // A new ModuleItem is made for each row, because the list holds the objects themselves.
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
        // With nothing stored, the default "Unknown" makes checkProtocolOnStart open the check
        // screen.
        String defaultValue = "Unknown";
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        strProtocol = pref.getString("strOBD2Protocol", defaultValue);
    }

    public final void setupActionBar()
    {
        // Needs a theme that supplies an action bar, since the result is used without a null
        // check.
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
        // The comparison ignores case. Example: on first launch nothing is stored, strProtocol
        // becomes "Unknown" and the check opens. Once "PWM-J1850" has been saved, later launches
        // skip it.
        if (strProtocol.equalsIgnoreCase("Unknown"))
        {
            // Request code 1 is the one onActivityResult answers to.
            startActivityForResult(new Intent(OBD2MainActivity.this, OBD2CheckProtocolActivity.class),
                    1);
        }
    }

    /**
     * Static helpers called from the anonymous click listener. Each forwards to the matching start
     * method on the given activity.
     */
    public static void openObd2(OBD2MainActivity instance)
    {
        instance.startObd2Activity();
    }

    public static void openVin(OBD2MainActivity instance)
    {
        instance.startVinActivity();
    }

    public static void openIm(OBD2MainActivity instance)
    {
        instance.startImActivity();
    }

    public static void openLiveData(OBD2MainActivity instance)
    {
        instance.startLiveDataActivity();
    }

    public static void openMode05(OBD2MainActivity instance)
    {
        instance.startMode05Activity();
    }

    public static void openMode06(OBD2MainActivity instance)
    {
        instance.startMode06Activity();
    }

    /**
     * overridePendingTransition follows startActivity so the forward slide applies to this screen
     * change.
     */
    public final void startImActivity()
    {
        startActivity(new Intent(this, IMActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startMode05Activity()
    {
        startActivity(new Intent(this, Mode05Activity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startMode06Activity()
    {
        startActivity(new Intent(this, Mode06Activity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startObd2Activity()
    {
        startActivity(new Intent(this, OBD2Activity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startLiveDataActivity()
    {
        startActivity(new Intent(this, LiveDataActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public final void startVinActivity()
    {
        startActivity(new Intent(this, VINActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 is handled. With RESULT_OK the name comes from "strProtocol". Any
        // other code, including 0 from a search that found nothing or from leaving the check
        // screen, shows the fixed message without reading data.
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
        // Applies the reverse slide to the exit that super.onBackPressed starts.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: setupListView creates listView and list before the listener and the rows
        // use them. The protocol check starts last, once the menu is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd2_main);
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
        // The up arrow closes the screen with the same reverse slide as the back key.
        if (id == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
