/*
 * Settings screen with two tappable rows: one opens the help screen, and the other lets the user
 * pick one of two units, stored under strUnit in the shared preferences file. A pick is saved only
 * after the user confirms it in a second dialog, and the row label changes in that same step. The
 * up arrow and back both leave with a slide-out animation, and a menu item offers the app through
 * a plain-text share chooser.
 */
package oht.help;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import unnamed.BaseActivity;

public class SettingActivity extends BaseActivity {

	// variables
	public ActionBar actionBar;

	// widget
	public TextView guideView, unitView;

	// FUNCTIONS ###############################################
	public final void initViews() {
		// Shows the stored unit, or the SI default when none is saved, so the label matches
		// preferences on every create.
		this.guideView = findViewById(R.id.txtGuide);
		this.unitView = findViewById(R.id.txtUnit);
		String strUnit = getSavedUnit();
		this.unitView.setText("Unit: " + strUnit.toString());
	}

	public final void setListeners() {
		this.guideView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SettingActivity.this, HelpActivity.class);
						startActivity(intent);
						// Slides the help screen in from the right; back and the up arrow use the
						// reverse pair.
						overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
					}
				});
		this.unitView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						AlertDialog.Builder builderSingle = new AlertDialog.Builder(SettingActivity.this);
						builderSingle.setTitle("Select Unit:");
						// The order of the list sets the which index: 0 is SI and 1 is Metric.
						final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SettingActivity.this,
								android.R.layout.select_dialog_singlechoice);
						arrayAdapter.add("SI(International Units)");
						arrayAdapter.add("Metric");

						builderSingle.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

						// Picking an item closes the list and opens a confirmation; closing that
						// without Ok leaves the saved unit unchanged.
						builderSingle.setAdapter(arrayAdapter,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										final String strName = arrayAdapter.getItem(which);
										AlertDialog.Builder builderInner = new AlertDialog.Builder(SettingActivity.this);
										builderInner.setMessage(strName);
										builderInner.setTitle("Your selected unit is");
										builderInner.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Saving and relabelling happen together, so the
														// label and the stored value stay in step.
														saveUnit(strName.toString());
														unitView.setText("Unit: " + strName.toString());
														dialog.dismiss();
													}
												});
										builderInner.show();
									}
								});
						builderSingle.show();
					}
				});
	}

	/**
	 * Same preferences file as the connection screen, under its own key.
	 */
	public final String getSavedUnit() {
		SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		return preferences.getString("strUnit", "SI(International Units)");
	}

	/**
	 * commit blocks until the value is written.
	 */
	public void saveUnit(String strSaved) {
		SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("strUnit", strSaved);
		editor.commit();
	}

	/**
	 * Throws AssertionError when the theme gives no action bar, so this screen needs one; it must
	 * run after setContentView.
	 */
	public final void setupActionBar() {
		actionBar = getSupportActionBar();
		if (actionBar == null) {
			throw new AssertionError();
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
	}

	/**
	 * The chooser lets the user pick the receiving app for the subject and body.
	 */
	public final void shareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String share = "FordSys Scan Free "
				+ "\nFast and easy help you determine: Check Engine Light, Clears Codes, Read Trouble Code OEM Enhance module: PCM, ABS, RCM, TCM."
				+ "\nLink: https://play.google.com/store/apps/details?id=forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan";
		String subShare = "FordSys Scan Free";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subShare);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, share);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	// EVENTS ###############################################
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The reverse of the forward slide used when opening help.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	// SYSTEM FUNCTIONS ###############################################
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// The action bar and views exist only after setContentView, and initViews must come before
		// setListeners, which attaches to its views.
		setupActionBar();
		initViews();
		setListeners();
	}// onCreate method end

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_setting, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// get selected menu ID
		int id = item.getItemId();

		// Activity's home
		if (id == android.R.id.home) {
			// The up arrow finishes directly, with the same animation that back uses.
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
			return true;
		}

		if (id == R.id.action_share) {
			shareApp();
			return true;
		}

		// Any other item falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
