/*
 * Runs Runnables on worker threads when one-shot AlarmManager broadcasts fire, keyed by action
 * string. Each task is kept in mScheduleMap as a ScheduleBean. scheduleNextTask sets an RTC alarm
 * whose broadcast reaches the shared TaskReceiver, which is registered once per action. On receipt
 * the receiver drops the bean, starts its runnable on a thread named after the action, and
 * schedules it again while its repeat count is nonzero. addScheduleTask arms an alarm only after
 * start() has run, and start arms every task already recorded. mLock guards both maps.
 */
package com.ixrorix.lockwidget.statistics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 定时任务处理
 */
public final class ScheduleTaskHandler {
	/**
	 * A negative repeat count is never decremented by the receiver, so a task given INFINITE
	 * repeats until removed.
	 */
	public static final  int INFINITE = -1;  // 无限
	public static final long SECOND = 1 * 1000;  // 1s
	public static final long MINUTE = 60 * SECOND;  // 1min
	public static final long HOUR = 60 * MINUTE;  // 1hour
	
	private Context mContext;
	private AlarmManager mAlarmManager;
	
	/**
	 * Kept per action so that removeScheduleTaskByAction and cancel can cancel alarms that have
	 * not fired yet.
	 */
	private final HashMap<String, PendingIntent> mPendingHashMap;
	private Object mLock;
	private boolean mIsStart;
	private final HashMap<String, ScheduleBean> mScheduleMap;
	
	private TaskReceiver mReceiver;
	/**
	 * Actions that mReceiver is registered for, so that each is registered once.
	 */
	private final Set<String> mRegisteredActions = Collections.synchronizedSet(new HashSet<String>());
	
	/**
	 * Created on the first getInstance call and keeps that call's context; contexts passed on
	 * later calls are ignored.
	 */
	private static ScheduleTaskHandler sInstance;
	
	
	public ScheduleTaskHandler(Context context) {
		mPendingHashMap = new HashMap<String, PendingIntent>(2);
		mScheduleMap = new HashMap<String, ScheduleBean>(2);
		mContext = context;
		mIsStart = false;
		mLock = new Object();
		mAlarmManager = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		mReceiver = new TaskReceiver();
	}
	
	
	public static synchronized ScheduleTaskHandler getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ScheduleTaskHandler(context);
		}
		return sInstance;
	}
	
	/**
	 * 表示将所有的定时任务加入到队列中
	 */
	public void start()
	{
		// Only the first call arms the alarms; later calls do nothing.
		if(!mIsStart)
		{
			mIsStart=true;
			
			if(!mScheduleMap.isEmpty())
			{
				synchronized (mLock) {
					Set<String> taskSet =  mScheduleMap.keySet();
					for (String key : taskSet) {
						ScheduleBean temp=mScheduleMap.get(key);
						// Recorded tasks are armed with their own period, counted from the time
						// start is called.
						scheduleNextTask(temp.mAction, temp.mPerid, temp.mRunable);						
					}
				}
			}
		}
	}

	public boolean isStart()
	{
		return mIsStart;
	}
	
	/**
	 * 会立马执行添加一个定时任务，由于PendingIntent会立即执行添加
	 * @param action
	 * @param perid
	 * @param runable
	 * @param repeatCount
	 */
	public void startScheduleTask(String action,long perid,Runnable runable,int repeatCount)
	{
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(action);
		// Set.add returns true only the first time an action is seen, so the receiver is not
		// registered twice for one action.
		if (mRegisteredActions.add(action)) {
			mContext.registerReceiver(mReceiver, intentFilter);
		}
		
		ScheduleBean tempBean=new ScheduleBean();
		tempBean.mAction=action;
		tempBean.mPerid=perid;
		tempBean.mRunable=runable;
		tempBean.mRepeatCount=repeatCount;
		synchronized (mLock) {
			mScheduleMap.put(action, tempBean);	
		}
		//加入到系统队列中, 10毫秒是让启动时延
		scheduleNextTask(action, 10, runable);
	}
	
	/**
	 * 会立马执行添加一个定时任务
	 * @param action
	 * @param perid
	 * @param runable
	 */
	public void addScheduleTask(String action,long perid,Runnable runable)
	{
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(action);
		if (mRegisteredActions.add(action)) {
			mContext.registerReceiver(mReceiver, intentFilter);
		}
		
		ScheduleBean tempBean=new ScheduleBean();
		tempBean.mAction=action;
		tempBean.mPerid=perid;
		tempBean.mRunable=runable;
		
		synchronized (mLock) {
			mScheduleMap.put(action, tempBean);	
		}
		// Before start the task is only recorded, and start later arms it with mPerid.
		if(mIsStart)
		{
			scheduleNextTask(action, perid, runable);
		}
	}
	
	
	/**
	 * 根据Action去移除定时任务
	 * @param action
	 */
	public void removeScheduleTaskByAction(String action)
	{
		synchronized (mLock) {
			// The alarm is cancelled only when the action had a recorded task.
			if(mScheduleMap.remove(action)!=null)
			{
				PendingIntent pi=mPendingHashMap.remove(action);
				mAlarmManager.cancel(pi);
			}
		}
	}
	
	
	/**
	 * 根据Action判断是否有定时任务
	 * @param action
	 * @return 是否有定时任务
	 */
	public boolean hasTheActionScheduleTask(String action)
	{
		return mScheduleMap.containsKey(action);
	}
	
	private class ScheduleBean
	{
		public String mAction;
		public long mPerid;
		public Runnable mRunable;
		public int mRepeatCount=0;
	}
	
	/**
	 *  添加一个定时任务
	 */
	public void scheduleNextTask(String action, long perid, Runnable runable) {
		try {
			// RTC uses wall-clock time and does not wake the device, so a perid of 15000 fires
			// about 15s later, or when the device next wakes. Request code 0 and the same action
			// give back the matching PendingIntent, so setting a new alarm replaces that action's
			// earlier one.
			long tiggertTime = System.currentTimeMillis() + perid;
			Intent alarmIntent = new Intent(action);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
					0, alarmIntent, 0);
			mAlarmManager.set(AlarmManager.RTC, tiggertTime, pendingIntent);
			synchronized (mLock) {
				mPendingHashMap.put(action, pendingIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 广播接收器 这个不会出现并发的情况
	 */
	private class TaskReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			try {
				synchronized (mLock) {
					mPendingHashMap.remove(action);
					ScheduleBean bean = mScheduleMap.get(action);
					if(bean!=null)
					{
						// The work runs on its own thread, so onReceive returns quickly.
						Thread tempRun=new Thread(bean.mRunable);
						tempRun.setName(action);
						tempRun.start();
						mScheduleMap.remove(action);
						// Starting with a count of 3, the first three firings re-arm the task and
						// bring the count to 0, and the fourth firing does not re-arm it: four
						// runs in total. Tasks from addScheduleTask have a count of 0 and run
						// once. Re-arming only sets an alarm when mIsStart is true.
						if(bean.mRepeatCount!=0)
						{
							// addScheduleTask locks mLock again; this works because Java monitors
							// are reentrant. The bean goes back in so its repeat count carries on.
							addScheduleTask(bean.mAction, bean.mPerid, bean.mRunable);
							mScheduleMap.put(bean.mAction, bean);
						}
						if(bean.mRepeatCount>0)
						{
							bean.mRepeatCount--;
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	
	/**
	 * Cancels every pending alarm and unregisters the receiver; mScheduleMap and mIsStart are left
	 * as they are, so hasTheActionScheduleTask still reports recorded tasks.
	 */
	public synchronized void cancel() {
		synchronized (mLock) {
			Collection<PendingIntent> pendingInfos = mPendingHashMap.values();
			Iterator<PendingIntent> it = pendingInfos.iterator();
			while (it.hasNext()) {
				PendingIntent pi = it.next();
				mAlarmManager.cancel(pi);
			}
			mPendingHashMap.clear();			
		}
		mRegisteredActions.clear();
		mContext.unregisterReceiver(mReceiver);
	}
}
