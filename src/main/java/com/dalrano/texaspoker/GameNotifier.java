/*
 * Schedules alarm broadcasts back to this receiver and turns them into status-bar reminders.
 * addNotification and addNotificationRepeat build a broadcast Intent whose action and extra both
 * carry the reminder type. They register it with AlarmManager and keep the PendingIntent in a
 * shared static list that clear cancels. When an alarm fires, onReceive checks that action and id
 * agree, that reminders are not switched off in preferences, and that the hour is 12. Only then
 * does notify post a notification that opens MainActivity.
 */
package com.dalrano.texaspoker;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GameNotifier extends BroadcastReceiver 
{
	public static final String kOpenedFromNotify = "Open_From_Notify";
	public static final int ACTION_DAILY_ID = 19;
	public static final int ACTION_3DAY_ID = 23;
	public static final String ACTION_3DAY = "tap_3day";
	public static final String ACION_DAILY = "tap_daily";
	private static final String EXTRA_INT_NOTIFICATION_ID = "extra_notification_id";
	
	/**
	 * Every PendingIntent scheduled by either add method, in call order; clear walks it to cancel
	 * the alarms. Being static, it only holds alarms added in this process.
	 */
	private static List<PendingIntent> intentList = new ArrayList<PendingIntent>();

	public static void addNotification(Context context, long delaySeconds, int remindType)
	{
	    // The reminder type doubles as request code and notification id. Only 19 selects the daily
	    // action; any other value gets the 3-day action, and onReceive ignores it unless it is 23.
	    int notificationId = remindType;
	    Intent intent = new Intent(context, GameNotifier.class);
	    intent.putExtra(EXTRA_INT_NOTIFICATION_ID, notificationId);
	    if(notificationId == ACTION_DAILY_ID)
	        intent.setAction(ACION_DAILY);
	    else
	        intent.setAction(ACTION_3DAY);
        // FLAG_UPDATE_CURRENT with a per-type request code means scheduling the same type again
        // reuses one PendingIntent, so AlarmManager replaces that type's earlier alarm instead of
        // adding a second.
        PendingIntent appIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    
	    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    // The delay is added straight to the wall-clock time in milliseconds; RTC does not wake a
	    // sleeping device, so the broadcast can arrive late.
	    am.set(AlarmManager.RTC, System.currentTimeMillis() + delaySeconds, appIntent);
	    intentList.add(appIntent);
	}

	// Schedules the alarm and repeats it every hour
	public static void addNotificationRepeat(Context context, long delaySeconds, int remindType)
	{ 
	    int notificationId = remindType;
	    Intent intent = new Intent(context, GameNotifier.class);
	    intent.putExtra(EXTRA_INT_NOTIFICATION_ID, notificationId);
        if(notificationId == ACTION_DAILY_ID)
            intent.setAction(ACION_DAILY);
        else
            intent.setAction(ACTION_3DAY);

	    PendingIntent appIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    
	    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    am.set(AlarmManager.RTC, System.currentTimeMillis() + delaySeconds, appIntent);
	    // Repeats every 3,600,000 ms (one hour); since onReceive only posts during hour 12, the
	    // hourly firings produce notifications only in that hour.
	    am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + delaySeconds, 1*60*60*1000L, appIntent);
	    intentList.add(appIntent);
	}
	
	public static void clear(Context context)
	{
	    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    if(intentList != null)
		    for(PendingIntent pi : intentList)
	            am.cancel(pi);
	    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    // Also removes any notification this app has already posted, not just pending alarms.
	    mNotificationManager.cancelAll();
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
	    // Reminders default to on when the preference is missing.
	    SharedPreferences sharepref = context.getSharedPreferences("ADFree", Context.MODE_PRIVATE);
        boolean notiOn = true;
        if(sharepref != null)
           notiOn = sharepref.getBoolean("isNotiOn", true);
        
        if (intent != null) 
        {
            String action = intent.getAction();
            int notificationId = intent.getIntExtra(EXTRA_INT_NOTIFICATION_ID, -1);
             
            // Action and extra must name the same type: an alarm scheduled with remindType 5
            // carries tap_3day but id 5, and posts nothing.
            if(ACION_DAILY.equals(action) && notificationId == ACTION_DAILY_ID)
            {
                if(this.isdian() && notiOn)
                {
        	        notify(context, ACTION_DAILY_ID, context.getResources().getString(R.string.notify_daily));
                }
            } else if(ACTION_3DAY.equals(action) && notificationId == ACTION_3DAY_ID)
            { 
                if(this.isdian() && notiOn)
                {
                    notify(context, ACTION_3DAY_ID, context.getResources().getString(R.string.notify_3Day));
                }
            }
        } 
	}
	
	/**
	 * True only when the local clock hour is 12, i.e. from 12:00 through 12:59; alarms firing at
	 * any other hour are dropped by onReceive.
	 */
	private boolean isdian()
	{
	    Calendar calendar = Calendar.getInstance();
        Date rightnow = calendar.getTime();
        return (rightnow.getHours() == 12);
	}

	/**
	 * Posts a notification with the default sound that dismisses itself when tapped. The id keeps
	 * the daily and 3-day notifications and their tap intents apart, and the tap opens
	 * MainActivity with kOpenedFromNotify set to true.
	 */
	private void notify(Context context, int id, String info)
	{
		String tickerText = context.getResources().getString(R.string.app_name);
		Notification notification = new Notification();      
		notification.icon = R.drawable.ic_launcher;   
		notification.tickerText = tickerText;   
		notification.defaults |= Notification.DEFAULT_SOUND;   
		notification.flags |= Notification.FLAG_AUTO_CANCEL;  
		Intent intent2 = new Intent(context, MainActivity.class); 
		intent2.putExtra(kOpenedFromNotify, true);
		PendingIntent pt = PendingIntent.getActivity(context, id, intent2, 0);
		notification.setLatestEventInfo(context, tickerText, info, pt);
		NotificationManager notificationManager = 
	             (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(id, notification);
	}
}
