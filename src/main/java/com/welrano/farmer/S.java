/*
 * Plays short sound effects stored as raw resources whose names start with "s_", giving each call
 * its own MediaPlayer so sounds can overlap. init must run first, since play returns silently
 * while no context is stored; init fills the name-to-id map once. Started players are kept in the
 * shared active list, which is always accessed while synchronized on it, and done removes and
 * releases a player when it completes or fails.
 */
package com.welrano.farmer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S {

	static Context app;
	/**
	 * Maps a name with the "s_" prefix stripped to its raw resource id; for example, s_coin is
	 * stored under "coin".
	 */
	static Map<String, Integer> res = new HashMap<>();
	static final int MAXP = 8;
	static final List<MediaPlayer> active = new ArrayList<>();

	public static void init(Context appContext) {
		// Later calls are ignored, so the first context's application context is the one that
		// stays stored.
		if(app != null)
			return;
		app = appContext.getApplicationContext();
		try {
			// Raw resources prefixed with "s_" are registered without the prefix
			for(Field f : R.raw.class.getFields()) {
				String n = f.getName();
				if(n.startsWith("s_"))
					res.put(n.substring(2), f.getInt(null));
			}
		} catch(Exception ignored) {
		}
	}

	public static boolean has(String name) {
		return name != null && res.containsKey(name);
	}

	public static void play(String name) {
		if(app == null || name == null)
			return;
		Integer rid = res.get(name);
		if(rid == null)
			return;
		// G.vol is divided by ten and clamped to the range 0 to 1; for example, 7 gives 0.7, 15
		// gives 1 and a negative value gives 0.
		float v = Math.max(0f, Math.min(1f, G.vol / 10f));
		try {
			final MediaPlayer mp = new MediaPlayer();
			mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
			AssetFileDescriptor afd = app.getResources().openRawResourceFd(rid);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setVolume(v, v);
			mp.setOnCompletionListener(p -> done(mp));
			mp.setOnErrorListener((p, w, e) -> {
				done(mp);
				// Returning true marks the error as handled, so the completion listener is not
				// also invoked.
				return true;
			});
			// Release the oldest player when too many sounds are playing at once
			synchronized(active) {
				// With MAXP at 8, a ninth overlapping sound releases the player at index 0, which
				// is the earliest one added.
				if(active.size() >= MAXP) {
					MediaPlayer old = active.remove(0);
					try {
						old.release();
					} catch(Exception ignored) {
					}
				}
				active.add(mp);
			}
			mp.prepare();
			mp.start();
		} catch(Exception e) {
		}
	}

	static void done(MediaPlayer mp) {
		synchronized(active) {
			// Removing a player that eviction already dropped leaves the list unchanged.
			active.remove(mp);
		}
		try {
			mp.release();
		} catch(Exception ignored) {
		}
	}
}
