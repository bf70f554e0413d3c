/*
 * Loads every asset under sounds_ogg into one shared SoundPool on a background AsyncTask, then
 * plays, pauses, resumes and stops those sounds through static methods keyed by asset path. The
 * constructor starts the load, and every static method does nothing until the task sets initDone,
 * so calls made before loading ends are dropped. Looping streams are tracked in
 * currentLoopingStreamsMap so that a looping sound starts at most once and can later be paused,
 * resumed or stopped by name; one-shot sounds are played and not tracked.
 */
package bubbles.sling;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NativeSound {

	/**
	 * Volatile so the write at the end of doInBackground, made on the worker thread, is seen by
	 * callers on other threads; it is set only after both maps exist.
	 */
	private static volatile boolean initDone;

	/**
	 * Static and shared by all instances; each new load assigns a fresh pool here.
	 */
	private static SoundPool soundPool;
	private AudioManager audioManager;
	private String sounds[];

	private float actVolume, maxVolume, volume;
	private Activity activity;

	private int maxStreams = 32;

	
	/**
	 * Keys are full asset paths such as "sounds_ogg/x.ogg"; this map holds stream ids of looping
	 * sounds only, while soundsMap holds SoundPool sound ids.
	 */
	private static HashMap <String , Integer> currentLoopingStreamsMap;
	private static HashMap <String , Integer> soundsMap;
	
	public NativeSound(Activity activity) {
		// Resetting before the task starts makes the static methods no-ops while a new load runs.
		initDone = false;
		
		this.activity = activity;
		new loadSounds().execute();

	}

	private class loadSounds extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("sounds", "Loading sounds started");
		}

		@Override
		protected Void doInBackground(Void... params) {
			audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			actVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Gives a ratio from 0 to 1; for example, a current volume of 5 out of a maximum of 15
			// gives about 0.33.
			volume = actVolume / maxVolume;

			// listFiles returns null if listing fails; sounds.length then throws inside the try
			// below, leaving soundsMap empty while initDone still becomes true.
			sounds = listFiles("sounds_ogg");

			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

			// SoundPool.Builder and AudioAttributes exist only from API 21 (Lollipop).
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				createNewSoundPool();
			else
				createOldSoundPool();

			soundsMap = new HashMap<String, Integer>();
			currentLoopingStreamsMap = new HashMap<String, Integer>();
			int soundId = 0;
			// One failing asset ends the whole loop: sounds loaded before it stay registered,
			// later ones are skipped, and initDone is still set.
			try {
				for (int i = 0; i < sounds.length; i++) {
					AssetFileDescriptor descriptor = activity.getAssets()
							.openFd("sounds_ogg/" + sounds[i]);
					// SoundPool.load returns an id at once while decoding goes on, so a play
					// issued right after loading may be silent.
					soundId = soundPool.load(descriptor, 1);
					descriptor.close();
					// The key keeps the folder prefix, so callers must pass "sounds_ogg/<name>",
					// not the bare file name.
					soundsMap.put("sounds_ogg/" + sounds[i], soundId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			initDone = true;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("sounds", "Loading sounds finished");
		}
	}

	private String[] listFiles(String dirFrom) {
		String[] files = null;
		try {
			files = activity.getAssets().list(dirFrom);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
	}

	@TargetApi(21)
	private void createNewSoundPool() {
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder().setAudioAttributes(attributes)
				.setMaxStreams(maxStreams).build();
	}

	@SuppressWarnings("deprecation")
	private void createOldSoundPool() {
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	public static void playSoundEffect(String filename, boolean toLoop) {
		if (initDone) {
			// In SoundPool a loop value of -1 repeats forever and 0 plays once.
			int loop = toLoop ? -1 : 0;

			// We never want to play same looping sound twice
			if (currentLoopingStreamsMap.containsKey(filename))
				return;

			Integer soundId = soundsMap.get(filename);
			if (soundId != null) {
				// Plays at full left and right volume, priority 1, normal rate 1f.
				Integer streamId  = soundPool.play(soundId, 1, 1, 1, loop, 1f);
				
				if(loop == -1)
				{
					currentLoopingStreamsMap.put(filename, streamId );
				}
			}
		}
	}

	/**
	 * Only tracked looping streams are paused; one-shot sounds keep playing.
	 */
	public static void pauseAllEffects() {
		if (initDone) {
			Collection<Integer> c = currentLoopingStreamsMap.values();
			Iterator<Integer> itr = c.iterator();
			Integer currValue;
			while(itr.hasNext()){
				currValue = itr.next();
				soundPool.pause(currValue);
			}
		}
	}

	public static void resumeAllEffects() {
		if (initDone) {
			Collection<Integer> c = currentLoopingStreamsMap.values();
			Iterator<Integer> itr = c.iterator();
			Integer currValue;
			while(itr.hasNext()){
				currValue = itr.next();
				soundPool.resume(currValue);
			}
		}
	}
	
	/**
	 * Applies only to looping sounds; removing the entry lets the same file be started again.
	 */
	public static void stopSoundEffect(String filename) {
		if (initDone) {
			Integer streamId = currentLoopingStreamsMap.get(filename);
			
			if(streamId != null)
			{
				soundPool.stop(streamId);
				currentLoopingStreamsMap.remove(filename);
			}
		}
	}

	public static void stopAllEffects() {
		if (initDone) {
			// Copy the keys, stopSoundEffect removes entries from the map
			Set<String> keys = new HashSet<String>(currentLoopingStreamsMap.keySet());
			for (String currKey : keys ){
				stopSoundEffect(currKey);
			}
		}
	}

}
