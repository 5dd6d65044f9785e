/*
 * Sets up process-wide state when the app starts: it records the first start time, resets drawing
 * density, starts the scheduler and LockService, and initializes the statistics and ad SDKs. The
 * constructor stores the single instance, so getStartTime can already reach a context through
 * getContext while init runs.
 */
package com.ixrorix.lockwidget;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.ixrorix.lockwidget.ad.AdverManagerProxy;
import com.ixrorix.lockwidget.preference.IPreferencesIds;
import com.ixrorix.lockwidget.preference.SharedPreferencesUtil;
import com.ixrorix.lockwidget.statistics.BaseStatistics;
import com.ixrorix.lockwidget.statistics.ScheduleTaskHandler;
import com.ixrorix.lockwidget.utils.DrawUtil;
import com.ixrorix.lockwidget.utils.Machine;
import com.ixrorix.lockwidget.utils.StatisticsUtils;

public class LockApplication extends Application{
	
    public static final boolean DEBUG = false;
    private static final long DEFAULT_START_TIME = -1;
	private static LockApplication sInstance;
	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class;
	 * post() relies on that being the main thread.
	 */
	private static Handler sHandler = new Handler();
	private BaseStatistics mBaseStatistics;
	
	public LockApplication(){
		super();
		sInstance = this;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
	
	private void init(){
		
		//初始化第一次启动时间
		getStartTime();
		
		DrawUtil.resetDensity(this);
		
		//初始化调度器
		ScheduleTaskHandler.getInstance(this).start();
		
		//初始化Service
		startService();
		
        //初始化统计SDK
		final String packageName = getPackageName();
        // The provider authority comes from the package name, e.g.
        // "com.ixrorix.lockwidget.staticsdkprovider".
        StatisticsManager.initBasicInfo(packageName, StatisticsUtils.getUid(this), 
                Machine.getIMEI(this), packageName + ".staticsdkprovider");
        
        //初始化统计
        mBaseStatistics = new BaseStatistics(this);
        
        //广告sdk初始化
        AdverManagerProxy.getInstance().initSdk();
	}
	
	private void startService() {
		try {
			// Any exception from starting the service is swallowed, so the SDK setup that follows
			// still runs.
			startService(new Intent(this, LockService.class));
		} catch (Exception e) {
		}
	}

	/**
  	   * 返回已保存的首次启动时间，未保存时记录当前时间并返回-1
  	   */
  	  public static long getStartTime() {
  		SharedPreferencesUtil sp = new SharedPreferencesUtil(getContext(), IPreferencesIds.DEFAULT_SHAREPREFERENCES_FILE);
		long startTime = sp.getLong(IPreferencesIds.FIRST_START_TIME, DEFAULT_START_TIME);
		if (startTime == DEFAULT_START_TIME) {
			// The -1 is still returned on this first call; the saved time is returned only from
			// the next call on.
			sp.saveLong(IPreferencesIds.FIRST_START_TIME, System.currentTimeMillis());
		}

		return startTime;
  	  }
  	  
  	  /**
  	   * 主线程分发消息
  	   */
  	  public static void post(Runnable r) {
  		  sHandler.post(r);
  	  }
  	  
  	  public static Context getContext() {
  		  // sInstance is null until the constructor runs, so calling this earlier throws
  		  // NullPointerException.
  		  return sInstance.getBaseContext();
  	  }

}
