/*
 * Static helpers that gather values for statistics reporting: locale and SIM country strings, the
 * app's version code, whether a com.google account exists, a user id and an install-type marker.
 * The locale and country helpers turn failures into the text error. The user id is read from the
 * raw uid resource and cached in sUID, with "1" marking a failed read so that getUid retries it.
 * The install-type marker lives in the STATISTICS_USER_COMMON preferences file, accessed through
 * SharedPreferencesUtil.
 */
package com.ixrorix.lockwidget.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixrorix.lockwidget.R;
import com.ixrorix.lockwidget.preference.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 一些统计支持方法
 * 
 */
public class StatisticsUtils {
	private Context mContext;
	/**
	 * Cached user id shared by getUid and setTestUid; null or "1" makes getUid read it again.
	 */
	private static String sUID = null;
	private static final String STATISTICS_USER_COMMON = "statisticsusercommon";//存储在xml中的文件名
	private static final String USER_IS_COVER = "useriscover";//区别用户是否为覆盖安装还是首次安装 0-是覆盖安装 ，1-首次安装
	
	public StatisticsUtils(Context context) {
		mContext = context;
	}
 
	/**
	 * 返回虚拟IMEI号码
	 * @param context
	 * @return
	 */
	public static String getVirtualIMEI(Context context) {
	    return Machine.getVirtualIMEI(context);
	}
	
	public static String language(Context context) {
		String language = null;
		try {
			// Joins the default locale's language and country, for example en-US; an empty country
			// gives text such as en-.
			language = String.format("%s-%s",
					Locale.getDefault().getLanguage(), Locale.getDefault()
							.getCountry());
		} catch (Throwable e) {
		}
		if (language == null) {
			language = "error";
		}
		return language;
	}

	public static String getSimCountry(Context context) {
		String simCountry = null;
		try {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager != null) {
				simCountry = telManager.getSimCountryIso();
			}
		} catch (Throwable e) {
		}
		// A null from the telephony service, or any exception, becomes error; an empty ISO code is
		// returned unchanged.
		if (simCountry == null) {
			simCountry = "error";
		}
		return simCountry;
	}
	
	/**
	 * 判断是不是韩国用户
	 * @param context
	 * @return
	 */
	public static boolean isKoreaLocal(final Context context){
		boolean isKorea = false;
		Locale locale = Locale.getDefault();
		// Locale.equals needs an exact ko_KR match, so Korean with another country, no country or
		// a variant gives false.
		if(locale.equals(Locale.KOREA)){
			isKorea = true;
		}
		return isKorea;
	}
	
	/**
	 * 语言-国家（国家由Machine获取）
	 * @param context
	 * @return
	 */
	public static String simlanguage(Context context){
        String language = null;
        try {
            language = String.format("%s-%s", Locale.getDefault().getLanguage(), Machine.getCountry(context));
        } catch (Throwable e) {
        }
        if (language == null) {
            language = "error";
        }
        return language;
    }
	
	public static int buildVersionCode(Context context) {  
        int result = 0;  
        try {  
            PackageManager packageManager = context.getPackageManager();  
            PackageInfo packInfo = packageManager.getPackageInfo(context  
                    .getPackageName(), 0);  
            // Stays 0 when the package lookup fails.
            result = packInfo.versionCode;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
    }
	
	public static boolean is200ChannelUid(Context context){
		return false;
	}

	public static String getUid(Context context) {
		// Re-reads when the id is unset, or when the previous read failed and left "1"; any other
		// value set by setTestUid is kept.
		if (sUID== null || "1".equals(sUID)) {
			sUID = initUid(context);
			Log.i("uid", "uid="+sUID);
		} 
		return sUID;
	}
	
	/**
	 * 为便于测试，设置固定的uid
	 * @param uid
	 */
	public static void setTestUid(String uid) { 
			sUID = uid;
	}
	
	// 从raw资源读取uid，去掉换行符；读取失败时返回"1"
	private static String initUid(Context context) {
		if(context != null) {
			// Reads at most 1024 bytes in a single read call, decodes them with the default
			// charset, trims outer whitespace and removes any remaining CR LF or LF, so abc
			// followed by CR LF gives abc. An empty resource, a null context or an IOException
			// gives "1".
			InputStream fis = context.getResources().openRawResource(R.raw.uid);
			
				byte[] data = null;
				try {
					byte[] buffer = new byte[1024];
					int len = fis.read(buffer);
					if( len > 0 ) {
						data = new byte[len];
						for(int i=0; i < len; i++ ) {
							data[i] = buffer[i];
						}
						String strUID = new String(data);
						strUID = strUID.trim();
						if(data!=null) {
							String tem = "\r\n";
							if(strUID.contains(tem)) {
								strUID = strUID.replaceAll(tem, "");
							}
							tem = "\n";
							if(strUID.contains(tem)) {
								strUID = strUID.replaceAll(tem, "");
							}
						}
						return strUID;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						// Closes the stream on every path, including the early return of the id.
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			
		}
		return "1";
	}
	public static void clearUidConfig(Context context) {
		if(context != null) {
			// Removes every entry of the is_display_market preferences file, writing synchronously
			// with commit.
			SharedPreferences preference = context.getSharedPreferences("is_display_market", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			editor.clear();
			editor.commit();
		}
	}
	//判断是否绑定过Gmail
	public static boolean isBindGmail(Context context){
		boolean res = false;
		 try {
			 // True if at least one account of type com.google is registered; any exception, such
			 // as a missing permission, gives false.
			 AccountManager accountManager = AccountManager.get(context);
 	         Account[] accounts = accountManager.getAccountsByType("com.google");
 	         if(accounts != null && accounts.length > 0){
 	        	res = true;
 	         }
		} catch (Exception e) {
		}
		return res;
	}
    /**
     * 设置用户是否为第一次安装
     * userCover 0-覆盖安装	1-首次安装
     */
	public static void setUserCover(Context context, String userCover){
		try {
		    // Errors are swallowed, so a failed save leaves the previous value in place.
		    SharedPreferencesUtil sharedPreferences = new SharedPreferencesUtil(context, STATISTICS_USER_COMMON);
			sharedPreferences.saveString(USER_IS_COVER, userCover);
		} catch (Exception e) {
		}
	}
	/**
	 * 获取用户是否为覆盖安装
	 * @param context
	 * @return
	 */
	public static String  getUserCover(Context context){
		// Falls back to "1" when nothing was saved or the read throws.
		String userCover = "1";
		try {
			SharedPreferencesUtil sharedPreferences = new SharedPreferencesUtil(context, STATISTICS_USER_COMMON);
			userCover = sharedPreferences.getString(USER_IS_COVER, "1");
		} catch (Exception e) {
		}
		return userCover;
	}
}
