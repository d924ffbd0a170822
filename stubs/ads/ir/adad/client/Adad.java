package ir.adad.client;

import android.content.Context;

/**
 * Stand-in for the Adad ad SDK, which no registry serves: only the member the app calls. It serves
 * no ads.
 */
public class Adad {
    public static void initialize(Context context) {
    }
}
