package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens: an AppCompat activity, so each screen gets the action bar it
 * reads through getSupportActionBar().
 */
public class BaseActivity extends AppCompatActivity {
}
