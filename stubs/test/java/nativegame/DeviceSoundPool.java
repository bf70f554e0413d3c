// Stand-in for the device's sound mixer under Robolectric: each loaded file gets its own sound id
// (1, 2, ... in load order) and every stream keeps its sound, loop and state, to be read back.
package nativegame;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

@Implements(SoundPool.class)
public class DeviceSoundPool extends ShadowSoundPool {
    public static final class Stream {
        public final int soundId;
        public final int loop;
        public String state = "playing";

        Stream(int soundId, int loop) {
            this.soundId = soundId;
            this.loop = loop;
        }
    }

    public static int soundsLoaded;
    /** Stream id n is streams.get(n - 1). */
    public static final List<Stream> streams = new ArrayList<>();

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        return ++soundsLoaded;
    }

    @Implementation
    protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
        streams.add(new Stream(soundId, loop));
        return streams.size();
    }

    @Implementation
    protected void pause(int streamId) {
        setState(streamId, "playing", "paused");
    }

    @Implementation
    protected void resume(int streamId) {
        setState(streamId, "paused", "playing");
    }

    @Implementation
    protected void stop(int streamId) {
        setState(streamId, null, "stopped");
    }

    /** Moves a stream to state "to" when it is in state "from" (any state when from is null). */
    private static void setState(int streamId, String from, String to) {
        if (streamId >= 1 && streamId <= streams.size()) {
            Stream stream = streams.get(streamId - 1);
            if (from == null || from.equals(stream.state))
                stream.state = to;
        }
    }

    public static void reset() {
        soundsLoaded = 0;
        streams.clear();
    }
}
