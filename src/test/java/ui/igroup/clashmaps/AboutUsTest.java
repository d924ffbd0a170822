/*
 * Checks the about screen under Robolectric. The two developer descriptions hold their texts, the
 * title and then the rest of the page appear in a timed sequence, and each arrow expands or
 * collapses only its own description while swapping its icon. Device.fresh pauses the
 * Choreographer, so animations advance only through Device.idle.
 */
package ui.igroup.clashmaps;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.view;

/** Job 14, about the developers. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    /**
     * Reads which drawable resource the arrow ImageView shows, through Robolectric's shadow of the
     * drawable.
     */
    static int arrow(AboutUs about, int id) {
        return shadowOf(((ImageView) view(about, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDescriptionsAreRevealedInTurnAndEachArrowTogglesItsOwn() {
        Device.fresh();
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        View reza = view(about, R.id.aboutReza), javad = view(about, R.id.aboutJavad);
        assertEquals("Reza designs the screens and builds the app.", Device.text(reza.getRootView(), R.id.aboutReza));
        assertEquals("Javad runs the server and gathers the maps.", Device.text(javad.getRootView(), R.id.aboutJavad));

        // At 300 ms only the title is shown and the developer block is still INVISIBLE. By 3500 ms
        // every listed block and button is visible.
        idle(300);
        assertEquals(View.VISIBLE, view(about, R.id.txtAboutTitle).getVisibility());
        assertEquals(View.INVISIBLE, view(about, R.id.Rl_Developer1).getVisibility());
        idle(3200);
        for (int id : new int[]{R.id.txtAboutContent, R.id.Rl_Developer1, R.id.Rl_Developer2, R.id.btnFacbook,
                R.id.btnTwittr, R.id.btnInstagram, R.id.btnYoutube, R.id.btnAparat}) {
            assertEquals(View.VISIBLE, view(about, id).getVisibility());
        }

        assertEquals(View.GONE, reza.getVisibility());
        view(about, R.id.btnArrowReza).performClick();
        // 500 ms covers the 300 ms height animation, after which AnimUtils applies the final
        // visibility.
        idle(500);
        assertEquals(View.VISIBLE, reza.getVisibility());
        assertEquals(R.drawable.ic_arrow_down, arrow(about, R.id.btnArrowReza));
        assertEquals(View.GONE, javad.getVisibility());
        view(about, R.id.btnArrowReza).performClick();
        idle(500);
        assertEquals(View.GONE, reza.getVisibility());
        assertEquals(R.drawable.ic_arrow_right, arrow(about, R.id.btnArrowReza));
        view(about, R.id.btnArrowJavad).performClick();
        idle(500);
        assertEquals(View.VISIBLE, javad.getVisibility());
    }
}
