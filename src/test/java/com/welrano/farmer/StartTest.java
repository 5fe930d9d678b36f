/*
 * Checks start-up and the main flows of MainActivity under Robolectric, using T's helpers. The
 * tests cover the new game's main screen, entering and leaving every screen, raw resource ids, an
 * action's sound volume, and whether the save survives a restart. T.start and T.launch clear S and
 * SV, then record every sound started in the shared T.played list. Tests read that list, or clear
 * it first so it holds only what follows.
 */
package com.welrano.farmer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsTheMainScreenOfANewGame() {
        MainActivity a = T.start();
        assertTrue(T.screen(a).startsWith("الفلاح الكفيف\n"));
        assertTrue(T.screen(a).contains("فلوسك 1500 جنيه"));
        List<Button> b = T.buttons(a);
        assertEquals(24, b.size());
        // The button's label is the failure message, so an assertion that fails names the label
        // V.title returned null for.
        for (Button x : b) assertNotNull(x.getText().toString(), V.title(x.getText().toString()));
        assertTrue(T.played.get(0).startsWith("v_welcome_"));
    }

    @Test
    public void everyScreenOpensWithItsTitleAndVoiceAndBackReturns() {
        MainActivity a = T.start();
        for (String s : MainActivity.SCREENS) {
            // Clearing first means the exact-list check below sees only this screen's sounds.
            T.played.clear();
            T.taps(a, s);
            assertTrue(T.screen(a).startsWith(s + "\n"));
            // Entering a screen plays the click first, then the voice named "v_" plus the first
            // entry of V.title for that screen's label.
            assertEquals(List.of("s_click", "v_" + V.title(s)[0]), T.played);
            T.taps(a, "رجوع");
            assertEquals(MainActivity.MAIN, a.scr);
        }
        T.taps(a, "المزرعة");
        // The system back key from a screen must act like the back button, returning to MAIN and
        // playing s_back.
        a.onBackPressed();
        assertEquals(MainActivity.MAIN, a.scr);
        assertTrue(T.played.contains("s_back"));
    }

    @Test
    public void everyRawIdIsTheResourceOfItsOwnName() throws Exception {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        int max = 0;
        for (Field f : R.raw.class.getFields()) {
            int id = f.getInt(null);
            assertEquals(f.getName(), r.getResourceEntryName(id));
            max = Math.max(max, id);
        }
        // No resource may resolve at the id one past the largest raw id.
        int next = max + 1;
        assertThrows(Resources.NotFoundException.class, () -> r.getResourceEntryName(next));
    }

    @Test
    public void anActionsSoundPlaysAtTheSetVolume() {
        MainActivity a = T.start();
        // Volume 3 is expected to give a left volume of 0.3, within 1e-6.
        G.vol = 3;
        T.taps(a, "المزرعة", "القطعة 1");
        for (Button b : T.buttons(a)) if (b.getText().toString().equals("احرث")) b.performClick();
        assertTrue(T.played.contains("s_plow"));
        // The last player in S.active is the one just started by the action.
        MediaPlayer mp = S.active.get(S.active.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertEquals(0.3f, shadowOf(mp).getLeftVolume(), 1e-6);
    }

    @Test
    public void theSaveSurvivesARestart() {
        ActivityController<MainActivity> c = T.launch(n -> {});
        T.taps(c.get(), "المزرعة", "القطعة 1", "احرث");
        // The day is set after the tap, so 9 can only return if the pause, stop and destroy
        // sequence saves it.
        G.day = 9;
        c.pause().stop().destroy();
        // Resetting G means the values checked after the second setup can come only from the save.
        G.newGame();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, G.pStage[0]);
        assertEquals(95, G.energy);
        assertEquals(9, G.day);
    }
}
