/*
 * Decides when a full-screen native ad may be loaded on screen-on, and keeps the single
 * FakeFullScreenAdController whose ad, banner and icon FakeFullScreenActivity reads. onSreenOn
 * runs allowShow's checks, then loadAndShowAd starts a load and records mLastLoad. The ad
 * controller later calls saveShowTime, which persists mLastShow so the once-a-day limit survives
 * restarts. cleanController drops the held controller, so the getters return null until the next
 * load.
 */
package com.ixrorix.lockwidget.ad;

import android.content.Context;
import android.graphics.Bitmap;

import com.jiubang.commerce.ad.bean.AdModuleInfoBean;
import com.jiubang.commerce.utils.AppUtils;
import com.ixrorix.lockwidget.LockApplication;
import com.ixrorix.lockwidget.preference.IPreferencesIds;
import com.ixrorix.lockwidget.preference.SharedPreferencesUtil;
import com.ixrorix.lockwidget.utils.Logger;

import java.util.Calendar;

public class AdController {
    public interface IFakeFullScreenAd{
        public void loadAd();
        public boolean isAdLoaded();
        public boolean showAd();
    }
    /**
     * Used as the requested ad module, and also sent as a string in the activity's click and show
     * statistics.
     */
    public final static int MODULE_ID_LOCK = 1328;
    private FakeFullScreenAdController mAdController;
    private static AdController sInstance;
    private final static long ONE_MIN = 60 * 1000;
    private final static long ONE_HOUR = 60 * 60 * 1000;
    private final static long ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Only set in memory by loadAndShowAd, so it starts at 0 and the one-minute gap passes on the
     * first screen-on after the process starts.
     */
    private long mLastLoad;
	private long mLastShow;	
    private long mFirstStartTime;

	public static final String PKG_GO_LOCK = "com.jiubang.goscreenlock";
	public static final String PKG_ALOCK = "com.jiubang.alock";
    private Context mContext = LockApplication.getContext();

    private AdController() {
    	SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext, IPreferencesIds.DEFAULT_SHAREPREFERENCES_FILE);
    	mLastShow = sp.getLong(IPreferencesIds.SHOW_AD_TIME, 0l);
    	mFirstStartTime = LockApplication.getStartTime();
    }

    public synchronized static AdController getInstance() {
        if(sInstance == null) {
            sInstance = new AdController();
        }
        return sInstance;
    }
    
    public void onSreenOn() {
    	if(allowShow()) {
    		loadAndShowAd();
    	}
    }
    
    //18:00--24:00; 距上次加载超过1分钟; 距首次启动超过1小时; 每隔24小时才能展示1次; 未安装GO锁屏及AppLock
    public boolean allowShow() {
    	long curTime = System.currentTimeMillis();
    	Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour < 18 || hour >= 24) {
        	return false;
        }
        Logger.e("over one min?");
    	if(curTime - mLastLoad <= ONE_MIN) {
    		return false;
    	}
    	Logger.e("over one min");
    	
    	// mFirstStartTime is read once, from LockApplication.getStartTime, in the constructor.
    	if(curTime - mFirstStartTime <= ONE_HOUR) {
    		return false;
    	}
    	Logger.e("over one hour");
    	
		// mLastShow comes from preferences and is 0 if an ad was never shown; e.g. shown at 20:00
		// yesterday and now 19:59, only 23h59m have passed, so nothing is shown.
		if(curTime - mLastShow <= ONE_DAY) {
			return false;
		}
		Logger.e("over one day");
		
		boolean exist = AppUtils.isAppExist(mContext, PKG_GO_LOCK) || AppUtils.isAppExist(mContext, PKG_ALOCK);
		if(exist) {
			return false;
		}
				
		return true;
    }
    
	private void loadAndShowAd() {
		if(mAdController == null) {
            mAdController = new FakeFullScreenAdController(MODULE_ID_LOCK);		
		}
		mAdController.loadAd();
		// Stamped after loadAd returns even when loadAd made no request for lack of network, so
		// the one-minute gap also spaces out retries.
		mLastLoad = System.currentTimeMillis();
	}
	
	public void saveShowTime() {
		mLastShow = System.currentTimeMillis();
		SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext, IPreferencesIds.DEFAULT_SHAREPREFERENCES_FILE);
		sp.saveLong(IPreferencesIds.SHOW_AD_TIME, mLastShow);
	}
	
	public void cleanController() {
		mAdController = null;
	}
	
	public AdModuleInfoBean getAdModuleInfoBean() {
		return mAdController != null ? mAdController.getAdModuleInfoBean() : null;
	}
	
	public Bitmap getBanner() {
		return mAdController != null ? mAdController.getBanner() : null;
	}
	
	public Bitmap getIcon() {
		return mAdController != null ? mAdController.getIcon() : null;
	}
}
