package bubbles.sling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nativegame.DeviceSoundPool;
import nativegame.NativeGame;

/**
 * Starts the app as Android does: resolves the manifest's launcher Activity and launches it.
 * Background work (sound loading) waits in a queue until finishBackgroundWork() runs it.
 */
final class Launch {
    private static final List<Runnable> backgroundWork = new ArrayList<>();

    /** Launches with Google Play services on the device and waits for loading to end. */
    static BubbleShooterOriginal app() throws Exception {
        BubbleShooterOriginal activity = appLoading(true);
        finishBackgroundWork();
        return activity;
    }

    static BubbleShooterOriginal appLoading(boolean withPlayServices) throws Exception {
        // A new process starts with the app's statics at their initial values.
        setStatic(SharedPreferncesManager.class, "sSharedPrefs", null);
        setStatic(RemoteConfig.class, "TestGroupNum", -1);
        NativeGame.reset();
        DeviceSoundPool.reset();
        backgroundWork.clear();
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        Application application = RuntimeEnvironment.getApplication();
        if (withPlayServices) {
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = "com.google.android.gms";
            shadowOf(application.getPackageManager()).installPackage(playServices);
        }
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (BubbleShooterOriginal) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void finishBackgroundWork() {
        while (!backgroundWork.isEmpty())
            backgroundWork.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
