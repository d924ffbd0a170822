/*
 * Checks the gift screen when no rewarded video is available. Opening the screen asks for a video
 * and shows a wait toast followed by a none-available toast. The play button starts the player and
 * asks again, producing the same pair of toasts without starting another screen. A second test
 * checks that threads running Info's inner classes end once the screen is destroyed.
 */
package ui.igroup.clashmaps;

import Data.Info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.view;

/** Job 15, the gift: a rewarded video that the ad stand-in has none of. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Before
    public void setUp() {
        Device.fresh();
        // Every media source reports a 100 ms duration and no preparation delay, so the player can
        // start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void aVideoIsAskedForAndThePlayButtonAsksAgainAndShowsNoneThatFailedToLoad() {
        Gift gift = Robolectric.buildActivity(Gift.class).setup().get();
        assertTrue(ShadowToast.showedToast("Please waite for 8 seconds"));
        idle(100);
        assertEquals("Sorry! Now Does't exist any video to show", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        view(gift, R.id.btn_play_ads).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(gift.player).getState());
        assertTrue(ShadowToast.showedToast("Please waite for 8 seconds"));
        // 5.5 s lets the failed reload after the play press report back.
        idle(5500);
        assertEquals("Sorry! Now Does't exist any video to show", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gift).getNextStartedActivity());
    }

    @Test
    public void thePlayButtonsPulseEndsWithTheScreen() throws Exception {
        Device.loopsEndWith(Info.class, () -> Robolectric.buildActivity(Gift.class).setup());
    }
}
