// Stand-in for androidx.appcompat (not served here): the app's themes have no action bar, so the
// framework Activity does the work.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx, this needs no AppCompat theme and has no support action bar.
 */
public class AppCompatActivity extends Activity {
}
