/*
 * Plays voice clips from raw resources one after another through a single reused MediaPlayer.
 * playNames resolves names to resource ids and hands them to vq, then calls pump. pump asks vq for
 * the next id and starts it, and the completion and error listeners call pump again, so clips
 * chain until startNext returns null. pick chooses one random registered name from a pool.
 */
package com.welrano.farmer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SV {

	static Context app;
	static MediaPlayer mp;
	static final VQ vq = new VQ();
	/**
	 * Holds every raw resource under its full field name, and also holds "v_" resources under the
	 * stripped name, so "v_hello" and "hello" map to the same id.
	 */
	static Map<String, Integer> res = new HashMap<>();

	public static void init(Context appContext) {
		if(app != null)
			return;
		app = appContext.getApplicationContext();
		try {
			// Every raw resource is registered; "v_" ones also without the prefix
			for(Field f : R.raw.class.getFields()) {
				String name = f.getName(); 
				int id = f.getInt(null);
				res.put(name, id);
				if(name.startsWith("v_"))
					res.put(name.substring(2), id);
			}
		} catch(Exception ignored) {
		}
	}

	public static boolean has(String key) {
		return key != null && res.containsKey(key);
	}

	public static void playNames(List<String> voices) {
		if(app == null || voices == null)
			return;
		List<Integer> ids = new ArrayList<>();
		for(String v : voices) {
			// Null entries and names beginning with "?" are skipped without being looked up.
			if(v == null || v.startsWith("?"))
				continue;
			Integer rid = res.get(v);
			// A bare name that is not found is retried with the prefix; for example, "hello" falls
			// back to "v_hello".
			if(rid == null && !v.startsWith("v_"))
				rid = res.get("v_" + v);
			if(rid != null)
				ids.add(rid);
		}
		// If no name resolved, nothing is queued and no playback is started.
		if(ids.isEmpty())
			return;
		vq.enqueue(ids);
		pump();
	}

	// Plays the next queued clip; completion or failure moves on to the following one
	static synchronized void pump() {
		Integer id = vq.startNext();
		if(id == null)
			return;
		// The single player is created lazily and reset before each new source, which returns it
		// to a state where setDataSource can be called again.
		if(mp == null)
			mp = new MediaPlayer();
		try {
			mp.reset();
			AssetFileDescriptor afd = app.getResources().openRawResourceFd(id);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setOnCompletionListener(player -> {
				vq.onComplete();
				pump();
			});
			mp.setOnErrorListener((player, what, extra) -> {
				vq.onError();
				pump();
				return true;
			});
			mp.setVolume(1f, 1f);
			mp.prepare();
			mp.start();
		} catch(Exception e) {
			// A failure while setting up the clip is reported to vq like a playback error, so the
			// chain still moves on to the next clip.
			vq.onError();
			pump();
		}
	}

	/**
	 * Returns an empty list or a list with one name, chosen uniformly from the pool entries
	 * accepted by has; for a pool of a, b and c where only a and c are registered, nextInt(2)
	 * picks index 0 or 1 of [a, c].
	 */
	public static List<String> pick(String[] pool) {
		List<String> out = new ArrayList<>();
		if(pool == null)
			return out;
		List<String> have = new ArrayList<>();
		for(String p : pool)
			if(has(p))
				have.add(p);
		if(!have.isEmpty())
			out.add(have.get(G.rnd.nextInt(have.size())));
		return out;
	}
}
