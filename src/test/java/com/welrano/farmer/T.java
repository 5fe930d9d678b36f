package com.welrano.farmer;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test helpers: the device's speaker and a player's taps on MainActivity under Robolectric. */
public class T {

    /** Every sound started, by its resource name. */
    public static final List<String> played = new ArrayList<>();

    /** Lets MediaPlayer play raw resources, naming each one as it starts. */
    public static void speaker(Consumer<String> out) {
        played.clear();
        Resources r = RuntimeEnvironment.getApplication().getResources();
        Map<DataSource, String> names = new HashMap<>();
        DataSource.setFileDescriptorTransform((fd, off) -> "apk@" + off);
        try {
            for (Field f : R.raw.class.getFields())
                try (AssetFileDescriptor d = r.openRawResourceFd(f.getInt(null))) { names.put(DataSource.toDataSource("apk@" + d.getStartOffset()), f.getName()); }
        } catch (Exception e) { throw new RuntimeException(e); }
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { String n = names.get(ds); played.add(n); out.accept(n); return new ShadowMediaPlayer.MediaInfo(100, 0); });
    }

    /** Launches the game with S and SV's first-call guards cleared, so they take this run's context. */
    public static ActivityController<MainActivity> launch(Consumer<String> out) {
        S.app = null; SV.app = null; SV.mp = null; SV.vq.clear();
        G.vol = 8; G.voice = true; G.speech = false; // a new process's settings
        speaker(out);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** A fresh start (no save yet, so a new game) with chance seeded. */
    public static MainActivity start() {
        MainActivity a = launch(n -> {}).get();
        G.rnd = new Random(7);
        return a;
    }

    /** A new game for a rule's test, with no sound: S and SV hold no context until a launch. */
    public static void fresh() { S.app = null; SV.app = null; G.newGame(); }

    public static List<TextView> views(View v, List<TextView> out) {
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        else if (v instanceof TextView) out.add((TextView) v);
        return out;
    }

    public static List<Button> buttons(MainActivity a) {
        List<Button> b = new ArrayList<>();
        for (TextView v : views(a.box, new ArrayList<>())) if (v instanceof Button) b.add((Button) v);
        return b;
    }

    /** Taps the button with that number, or the first whose label starts with the text; false when none. */
    public static boolean tap(MainActivity a, String what) {
        List<Button> b = buttons(a);
        Button hit = null;
        if (what.matches("\\d+")) { int i = Integer.parseInt(what); if (i >= 1 && i <= b.size()) hit = b.get(i - 1); }
        else for (Button x : b) if (x.getText().toString().startsWith(what)) { hit = x; break; }
        if (hit == null) return false;
        hit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return true;
    }

    /** Taps each in turn, failing on one that is not on the screen. */
    public static MainActivity taps(MainActivity a, String... what) {
        for (String w : what) if (!tap(a, w)) throw new AssertionError("no button " + w + " in " + screen(a));
        return a;
    }

    public static String status(MainActivity a) { return views(a.box, new ArrayList<>()).get(1).getText().toString(); }

    /** The screen as a player hears it: its texts, then its numbered buttons. */
    public static String screen(MainActivity a) {
        StringBuilder s = new StringBuilder(); int n = 0;
        for (TextView v : views(a.box, new ArrayList<>())) {
            if (v instanceof Button) s.append(++n).append(". ");
            else if (v.getText().length() == 0) continue;
            s.append(v.getText()).append('\n');
        }
        return s.toString();
    }
}
