/*
 * Tests NativeSound against the streams DeviceSoundPool records: effects are ignored until
 * background loading ends, a loop already playing is not started again, stop and stopAll act on
 * loops while a one-shot keeps playing, and pause and resume reach loops only.
 */
package bubbles.sling;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import nativegame.DeviceSoundPool;
import nativegame.DeviceSoundPool.Stream;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private static final String POP = "sounds_ogg/pop.ogg";
    private static final String LOOP = "sounds_ogg/loop.ogg";
    private static final String SHOOT = "sounds_ogg/shoot.ogg";

    private final List<Stream> streams = DeviceSoundPool.streams;

    /** The sound id that the device gave a file: files load in the order that the assets list them. */
    private static int soundId(BubbleShooterOriginal activity, String path) throws Exception {
        // Ids start at 1 in listing order: if pop.ogg is the second name listed, indexOf gives 1
        // and its id is 2.
        return Arrays.asList(activity.getAssets().list("sounds_ogg")).indexOf(path.substring("sounds_ogg/".length())) + 1;
    }

    @Test
    public void effectsPlayOnceLoadedAndALoopIsNeverStartedTwice() throws Exception {
        BubbleShooterOriginal activity = Launch.appLoading(true);
        NativeSound.playSoundEffect(POP, false);
        // Played before the background loading ran, so no stream was created.
        assertEquals(0, streams.size());

        Launch.finishBackgroundWork();
        // The three sound files must all be loaded before any play call can succeed.
        assertEquals(3, DeviceSoundPool.soundsLoaded);
        NativeSound.playSoundEffect(POP, false);
        NativeSound.playSoundEffect("pop.ogg", false);
        NativeSound.playSoundEffect(LOOP, true);
        NativeSound.playSoundEffect(LOOP, true);
        // Four calls make two streams: "pop.ogg" without the folder prefix plays nothing, and the
        // second loop request is dropped while that loop plays.
        assertEquals(2, streams.size());
        assertEquals(soundId(activity, POP), streams.get(0).soundId);
        assertEquals(0, streams.get(0).loop);
        assertEquals(soundId(activity, LOOP), streams.get(1).soundId);
        // In SoundPool terms, 0 plays once and -1 repeats until stopped.
        assertEquals(-1, streams.get(1).loop);

        NativeSound.stopSoundEffect(LOOP);
        assertEquals("stopped", streams.get(1).state);
        // Once stopped, the same loop may start again as a new stream.
        NativeSound.playSoundEffect(LOOP, true);
        NativeSound.playSoundEffect(SHOOT, true);
        assertEquals(4, streams.size());
        NativeSound.stopAllEffects();
        assertEquals("stopped", streams.get(2).state);
        assertEquals("stopped", streams.get(3).state);
        // stopAllEffects stops both loops but leaves the one-shot pop playing.
        assertEquals("playing", streams.get(0).state);
    }

    @Test
    public void pauseAndResumeReachLoopsOnly() throws Exception {
        Launch.app();
        NativeSound.playSoundEffect(LOOP, true);
        NativeSound.playSoundEffect(POP, false);
        NativeSound.playSoundEffect(SHOOT, true);

        NativeSound.pauseAllEffects();
        assertEquals("paused", streams.get(0).state);
        // The one-shot pop is left alone by pause.
        assertEquals("playing", streams.get(1).state);
        assertEquals("paused", streams.get(2).state);

        NativeSound.resumeAllEffects();
        assertEquals("playing", streams.get(0).state);
        assertEquals("playing", streams.get(2).state);
    }
}
