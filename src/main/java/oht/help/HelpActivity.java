/*
 * Shows the help layout with an up arrow in the action bar. Leaving by that arrow or by Back
 * finishes the screen with the slide-out-right animation, the reverse of the one used to open
 * screens.
 */
package oht.help;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import unnamed.BaseActivity;

/**
 * Help screen opened from Settings: how to connect the adapter and use the app.
 */
public class HelpActivity extends BaseActivity {

	public ActionBar actionBar;

	/**
	 * Needs a theme that provides an action bar, since the result of getSupportActionBar is used
	 * directly.
	 */
	public final void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setupActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the item id the up arrow sends.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
