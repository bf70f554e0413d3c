/*
 * Schedules local notifications through AlarmManager and cancels shown ones through
 * NotificationManager. ScheduleNotification builds a Notification that opens BubbleShooterOriginal
 * when tapped, and wraps it in a broadcast to NotificationPublisher that fires after the given
 * delay. Every method except the empty AskPermission does nothing when the activity's
 * isGooglePlayServicesAvailable returns false. Each method also dereferences the static
 * BubbleShooterOriginal._activity.
 */
package bubbles.sling;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

@SuppressLint("NewApi") public class Notifications {
	/**
	 * 60,000 ms, used alongside AlarmManager's day and hour constants.
	 */
	public static final long INTERVAL_MINUTE = 60 * 1000L;
	
	public static void AskPermission()
	{
	}
	
	
	/**
	 * ClearNotifications cancels ids of the form type*100 + n, so ids passed here follow that
	 * layout if they are to be cleared by type.
	 */
	public static void ScheduleNotification( int notificationsID , int days, int hours, int minutes, String title, String msg)
    {
		Log.i("Robin", "notificationsID" + notificationsID + " days " + days + "hours " + hours +"minutes" + minutes);
		if (BubbleShooterOriginal._activity.isGooglePlayServicesAvailable())
		{

	        Notification.Builder builder = new Notification.Builder(BubbleShooterOriginal._activity);
	        
	        
	        builder.setContentTitle(title);
	        builder.setContentText(msg);
	        builder.setLargeIcon(BitmapFactory.decodeResource(BubbleShooterOriginal._activity.getResources(),R.drawable.ic_launcher));
	        builder.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);

	       // Marks the launch with fromNotification=true; ACTION_MAIN, CATEGORY_LAUNCHER and
	       // NEW_TASK make it open like a launcher tap.
	       Intent   resultIntent = new Intent( BubbleShooterOriginal. _activity, BubbleShooterOriginal.class ); 
	        resultIntent.putExtra("fromNotification", true);
	        
	        
	        resultIntent.setAction(Intent.ACTION_MAIN);
	        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        
	        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	        TaskStackBuilder stackBuilder = TaskStackBuilder.create(BubbleShooterOriginal. _activity);
	        stackBuilder.addNextIntent(resultIntent);
	        // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one content
	        // PendingIntent, carrying the extras of the latest call.
	        PendingIntent resultPendingIntent =
	                PendingIntent.getActivity(
	                		BubbleShooterOriginal. _activity,
	                0,
	                resultIntent,
	                PendingIntent.FLAG_UPDATE_CURRENT
	                );
	        builder.setContentIntent(resultPendingIntent);
	        
	        
	        Notification notification = builder.build();

	        
	        Intent notificationIntent = new Intent( BubbleShooterOriginal. _activity, NotificationPublisher.class);
	        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationsID);
	        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
	        // The request code is the notification's id, so each notification keeps its own alarm.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(BubbleShooterOriginal. _activity, notificationsID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        // AlarmManager's constants are long, so the sum is computed in long; for example,
	        // days=1, hours=2, minutes=30 adds 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms
	        // to now.
	        long futureInMillis = System.currentTimeMillis() + ( days * AlarmManager.INTERVAL_DAY ) + ( hours * AlarmManager.INTERVAL_HOUR  ) + (minutes * INTERVAL_MINUTE);
	        AlarmManager alarmManager = (AlarmManager) BubbleShooterOriginal. _activity.getSystemService(Context.ALARM_SERVICE);
	        // RTC_WAKEUP uses wall-clock time and wakes the device. An alarm whose PendingIntent
	        // matches one already set (same id) replaces it, so scheduling an id again moves its
	        // time.
	        alarmManager.set( AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
	        Log.i("Casey", "Casey ScheduleNotification");
		}
        
    }
	

	
	public static void ClearAllNotifications()
	{
		if (BubbleShooterOriginal._activity.isGooglePlayServicesAvailable())
		{
			NotificationManager notificationManager = (NotificationManager) BubbleShooterOriginal. _activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels every notification this app has shown, whatever its id.
			notificationManager.cancelAll();
		}
	}
	public static void ClearNotifications(int NotificationType , int NotificationsCount)
	{
		Log.i("Robin", "start ClearNotifications");
		Log.i("Robin", "NotificationType" +NotificationType);
		if (BubbleShooterOriginal._activity.isGooglePlayServicesAvailable())
		{	
			NotificationManager notificationManager = (NotificationManager) BubbleShooterOriginal. _activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// For example, type 3 and count 5 cancel ids 300 to 304. A count of 0 or less cancels
			// nothing, and a count above 100 reaches into the next type's range.
			int firstNotification = NotificationType * 100;
			int lastNotification = firstNotification + NotificationsCount;
			Log.i("Robin", "firstNotification" +firstNotification);
			Log.i("Robin", "lastNotificationID" +lastNotification);
			for(int i = firstNotification ; i  < lastNotification ;i++)
			{
				notificationManager.cancel(i);
			}
		}	
		Log.i("Robin", "end ClearNotifications");
	}

	
}
