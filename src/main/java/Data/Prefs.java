/*
 * Preference screen whose onCreate, after the superclass setup, only reads two first-run flags
 * from the default shared preferences.
 */
package Data;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Prefs extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to true when never written, and they are held only in local
        // variables.
        Boolean FIRSTRUN = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("FIRSTRUN", true);
        Boolean FIRSTRUN2 = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("FIRSTRUN2", true);
    }
}
