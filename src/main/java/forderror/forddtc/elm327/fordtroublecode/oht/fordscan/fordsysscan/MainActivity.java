/*
 * Shows the home menu, copies the code database out of the assets on first start, and sends each
 * module button to the Bluetooth or Wi-Fi screen of the link that was made. onCreate installs the
 * database and then wires the buttons. The connect screens are started for a result, and on
 * success their request code becomes the connection field. openModule reads that field to pick a
 * screen and refuses with a toast while it is 0. A failed or cancelled connect sets it back to 0,
 * which blocks the module buttons again.
 */
package forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oht.abs.ABSActivity;
import oht.abs.ABSWifiActivity;
import oht.connect.FordConnectActivity;
import oht.connect.FordWifiConnectActivity;
import oht.help.SettingActivity;
import oht.obd2.OBD2MainActivity;
import oht.obd2.OBD2MainWifiActivity;
import oht.pcm.PCMActivity;
import oht.pcm.PCMWifiActivity;
import oht.srs.SRSActivity;
import oht.srs.SRSWifiActivity;
import oht.tcm.TCMActivity;
import oht.tcm.TCMWifiActivity;

import unnamed.BaseActivity;

/**
 * Home screen. The user connects to the ELM327 adapter over Bluetooth or Wi-Fi, then opens the
 * module screens of that connection, or Settings. On start it installs the code database ford.bin
 * from the assets where openOrCreateDatabase("ford.bin", ...) finds it.
 */
public class MainActivity extends BaseActivity {

	/** Set by every screen that looks up a code description in ford.bin. */
	public static SQLiteDatabase database;

	/**
	 * The request codes double as connection values, so they must stay nonzero and distinct,
	 * because 0 means no link.
	 */
	public static final int REQUEST_BLUETOOTH = 1;
	public static final int REQUEST_WIFI = 2;

	/** The link the module screens use: REQUEST_BLUETOOTH, REQUEST_WIFI, or 0 before a connection. */
	public int connection;

	// widget
	public TextView statusView;

	/**
	 * Copies the asset only when no file exists yet, so an installed copy is never replaced, not
	 * even by a newer asset.
	 */
	public final void installDatabase() {
		File file = getDatabasePath("ford.bin");
		if (file.exists()) {
			return;
		}
		// The databases directory may not exist before the first database is opened, and
		// FileOutputStream would fail without it.
		file.getParentFile().mkdirs();
		try (InputStream in = getAssets().open("ford.bin");
				OutputStream out = new FileOutputStream(file)) {
			// Copies 8 KB at a time until read returns -1 at the end of the asset.
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			Log.e("installDatabase", e.toString());
			// Removes the partial file so that the exists() check on the next start does not take
			// a truncated copy for a complete one, and the copy is tried again then.
			file.delete();
		}
	}

	/**
	 * Must run after setContentView, since every findViewById here looks up the activity_main
	 * layout.
	 */
	public final void initViews() {
		statusView = findViewById(R.id.txtConnectStatus);
		findViewById(R.id.btnBluetooth).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This request code returns in onActivityResult and becomes the connection on
				// success.
				startActivityForResult(new Intent(MainActivity.this, FordConnectActivity.class), REQUEST_BLUETOOTH);
			}
		});
		findViewById(R.id.btnWifi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MainActivity.this, FordWifiConnectActivity.class), REQUEST_WIFI);
			}
		});
		findViewById(R.id.btnOBD2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each module button passes its Bluetooth screen and its Wi-Fi screen, and
				// openModule starts one of the two.
				openModule(OBD2MainActivity.class, OBD2MainWifiActivity.class);
			}
		});
		findViewById(R.id.btnPCM).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openModule(PCMActivity.class, PCMWifiActivity.class);
			}
		});
		findViewById(R.id.btnTCM).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openModule(TCMActivity.class, TCMWifiActivity.class);
			}
		});
		findViewById(R.id.btnABS).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openModule(ABSActivity.class, ABSWifiActivity.class);
			}
		});
		findViewById(R.id.btnSRS).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openModule(SRSActivity.class, SRSWifiActivity.class);
			}
		});
		findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SettingActivity.class));
				// Slides the new screen in from the right; the help screen plays the reverse pair
				// when it leaves.
				overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
		});
	}

	/** Opens a module's screen on the connection made: its Bluetooth or its Wi-Fi twin. */
	public final void openModule(Class<?> bluetooth, Class<?> wifi) {
		if (connection == 0) {
			Toast.makeText(this, R.string.str_main_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, connection 2 (REQUEST_WIFI) opens the wifi class and connection 1 opens the
		// bluetooth one.
		startActivity(new Intent(this, connection == REQUEST_BLUETOOTH ? bluetooth : wifi));
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from a connect screen stores its request code, 1 or 2, as the live link.
		if (resultCode == RESULT_OK) {
			connection = requestCode;
			statusView.setText(requestCode == REQUEST_BLUETOOTH ? R.string.str_main_connected_bluetooth
					: R.string.str_main_connected_wifi);
		} else {
			// Any other result, such as backing out of the connect screen, also drops a link made
			// earlier.
			connection = 0;
			statusView.setText(R.string.str_main_connect_failed);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The database is installed before the buttons go live, so it is in place before any
		// module screen can open it.
		installDatabase();
		initViews();
	}
}
