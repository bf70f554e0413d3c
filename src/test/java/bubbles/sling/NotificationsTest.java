/*
 * Tests Notifications' scheduling and clearing on a launched app: alarms are read from the
 * AlarmManager shadow and fired by sending their PendingIntents, and what appears is read from the
 * NotificationManager shadow. launch() must run first in every test because it sets both shadow
 * fields. The last test shows that without Google Play services neither scheduling nor clearing
 * does anything.
 */
package bubbles.sling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager shown;

    /**
     * Background work is finished before the shadows are taken, so each test starts from a fully
     * loaded app.
     */
    private void launch(boolean withPlayServices) throws Exception {
        BubbleShooterOriginal activity = Launch.appLoading(withPlayServices);
        Launch.finishBackgroundWork();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Sending each PendingIntent delivers its broadcast; idling the main looper then lets
     * NotificationPublisher post the notification.
     */
    private void fireAll() throws Exception {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
            alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduledNotificationsOnTheSameDayAreAllShown() throws Exception {
        launch(true);
        // before and after bracket both scheduling calls, so each trigger time must fall in that
        // window shifted by its expected delay.
        long before = ShadowSystem.currentTimeMillis();
        Notifications.ScheduleNotification(101, 1, 2, 30, "t1", "m1");
        Notifications.ScheduleNotification(201, 1, 0, 0, "t2", "m2");
        long after = ShadowSystem.currentTimeMillis();

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The list comes in trigger-time order, not call order: the second call's 86,400,000 ms is
        // first, then the first call's 1 day 2 h 30 min, 86,400,000 + 9,000,000 = 95,400,000 ms.
        long[] delays = {AlarmManager.INTERVAL_DAY, 95_400_000L};
        for (int i = 0; i < 2; i++) {
            ScheduledAlarm alarm = scheduled.get(i);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertTrue(alarm.getTriggerAtMs() >= before + delays[i] && alarm.getTriggerAtMs() <= after + delays[i]);
        }

        fireAll();
        // Two distinct ids give two notifications, so neither alarm replaced the other.
        assertEquals(2, shown.size());
        Notification notification = shown.getNotification(101);
        assertEquals("t1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("m1", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        // Auto-cancel removes the notification once the user taps it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping starts BubbleShooterOriginal with fromNotification set to true.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BubbleShooterOriginal.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("fromNotification", false));
        assertEquals("t2", shown.getNotification(201).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void clearingByTypeCancelsOnlyItsIds() throws Exception {
        launch(true);
        // Each is due in one minute; firing all four makes every id show before anything is
        // cleared.
        for (int id : new int[] {100, 101, 102, 201})
            Notifications.ScheduleNotification(id, 0, 0, 1, "t" + id, "m");
        fireAll();

        // As the asserts show, (1, 2) removes 100 and 101 but leaves 102, and (2, 0) leaves 201,
        // so a count of 0 clears nothing.
        Notifications.ClearNotifications(1, 2);
        assertNull(shown.getNotification(100));
        assertNull(shown.getNotification(101));
        assertNotNull(shown.getNotification(102));
        Notifications.ClearNotifications(2, 0);
        assertNotNull(shown.getNotification(201));

        // Clears what the typed calls left, 102 and 201 included.
        Notifications.ClearAllNotifications();
        assertEquals(0, shown.size());
    }

    @Test
    public void withoutPlayServicesNothingIsScheduledOrCleared() throws Exception {
        launch(false);
        Notifications.ScheduleNotification(101, 0, 0, 1, "t", "m");
        // Zero alarms means the call skipped scheduling altogether.
        assertEquals(0, alarms.getScheduledAlarms().size());

        // Posted directly, not through an alarm, so the clear calls have something to leave in
        // place; one notification still shown proves neither reached it.
        BubbleShooterOriginal._activity.getSystemService(NotificationManager.class).notify(100, new Notification());
        Notifications.ClearNotifications(1, 1);
        Notifications.ClearAllNotifications();
        assertEquals(1, shown.size());
    }
}
