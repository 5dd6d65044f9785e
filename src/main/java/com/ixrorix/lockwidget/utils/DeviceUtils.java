/*
 * Static helpers that query the device and adjust a window's system bars, mostly through
 * reflection so the code still loads on older platform levels. The screen-size checks depend on
 * isTablet having set sIsTablet first, and then measure the physical diagonal in inches from real
 * or raw display metrics. The transparency helpers look up WindowManager.LayoutParams and View
 * flag constants by name, and cache each one in a static Integer after its first successful
 * lookup. setStatusBarTransparent falls back to a vendor system UI flag, chosen from the system
 * shared library names. Other helpers read package version info, the runtime system property and
 * the build host.
 */
package com.ixrorix.lockwidget.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {
	private final static String CLEAR_DEFAULT_LAUNCHER = "com.gtp.nextlauncher.patch.clear_default_launcher";
    private static final String XIAOMI = "xiaomi"; 
    
    /**
     * Xiaomi's own ROM
     */
    private static final String XIAOMI_UI = "miui";
    private static boolean sIsTablet = false;
    
    /**
     * Threshold for isLargeDimen, in inches of screen diagonal; a diagonal exactly equal to it
     * counts as large.
     */
    private static final float LARGE_DIMEN_STANDARD = 8.5f;

    /**
     * Cached flag values filled by their getters on the first successful reflection lookup; null
     * means not looked up yet or not found, so a failed lookup is tried again on the next call.
     */
    private static Integer sNavBarFlag = null;
    
    private static Integer sStatusBarFlag = null;

    /**
     * System property read by getCurrentRuntimeValue, with LIB_DALVIK passed as its default; the
     * LIB_ constants are the values callers compare it against through isRuntime.
     */
    private final static String SELECT_RUNTIME_PROPERTY = "persist.sys.dalvik.vm.lib";
    /**
     * setLayerType Method, resolved once by setHardwareAccelerated and reused on later calls.
     */
    private static Method smAcceleratedMethod = null;
    /**
     * Same caching rule as sNavBarFlag, for the flags that setStatusBarNavigationBarTransparent
     * combines.
     */
    private static Integer sDrawsSystemBarBackgroundFlag = null;
    private static Integer sSystemUiFlagLayoutFullscreen = null;
    private static Integer sSystemUiFlagLayoutHideNavigation = null;
    private static Integer sSystemUiFlagLayoutStable = null;
    
    public final static String LIB_ART = "libart.so"; 
    public final static String LIB_ART_D = "libartd.so"; 
    public final static String LIB_DALVIK = "libdvm.so";
    private static boolean sSetLauncher = false;

    /**
     * Same values as View's LAYER_TYPE_ constants, for passing to setHardwareAccelerated.
     */
    public final static int LAYER_TYPE_NONE = 0;
    public final static int LAYER_TYPE_SOFTWARE = 1;
    public final static int LAYER_TYPE_HARDWARE = 2;

    private static final int START_TIME_1 = 1;
    private static final int START_TIME_2 = 2;
    
	/**
	 * Calls View.setLayerType(layerType, null) by reflection. Below SDK 11 it does nothing, and
	 * any lookup or invocation error is swallowed, leaving the view's layer type unchanged.
	 */
	public static void setHardwareAccelerated(View view, int layerType) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (smAcceleratedMethod == null) {
                    smAcceleratedMethod = View.class.getMethod("setLayerType",
                            new Class[] { Integer.TYPE,
                                    Paint.class });
                }
                smAcceleratedMethod.invoke(view, new Object[] { layerType, null });
            } catch (Exception e) {
            }
        }
    }
	
    /**
     * Returns true only when isTablet has already set sIsTablet and the screen diagonal in inches
     * is at least size; on a non-tablet it returns false without measuring. Inches come from
     * pixels divided by dots per inch on each axis: 1600x2560 pixels at 320 dpi gives 5 and 8
     * inches, and a diagonal of sqrt(25 + 64), about 9.43.
     */
    public static boolean isLargerThan(Context context, float size) {
        DisplayMetrics dm = new DisplayMetrics();
        double x = 0.0;
        double y = 0.0;
        double diagonalPixels = 0.0;
        boolean flag = false;

        if (sIsTablet) {
            if (getRealMetrics(context, dm)) {
                x = Math.pow(dm.widthPixels / dm.xdpi, 2);
                y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            } else {
               WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
               Display display = wm.getDefaultDisplay();
               display.getMetrics(dm);
               x = Math.pow(getRawWidth(context) / dm.xdpi, 2);
               y = Math.pow(getRawHeight(context) / dm.ydpi, 2);
            }

            diagonalPixels = Math.sqrt(x + y);
            if (diagonalPixels >= size) {
                flag = true;
            }
        }

        return flag;
    }
	
    /**
     * Same measurement as isLargerThan with the fixed LARGE_DIMEN_STANDARD of 8.5 inches, so a
     * 9.43-inch diagonal counts as large and an 8-inch one does not; it also stays false until
     * isTablet has set sIsTablet.
     */
    public static boolean isLargeDimen(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        double x = 0.0;
        double y = 0.0;
        double diagonalPixels = 0.0;
        boolean flag = false;
        
        if (sIsTablet) {
            if (getRealMetrics(context, dm)) {
                x = Math.pow(dm.widthPixels / dm.xdpi, 2);
                y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            } else {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(dm);
                x = Math.pow(getRawWidth(context) / dm.xdpi, 2);
                y = Math.pow(getRawHeight(context) / dm.ydpi, 2);
            }

            diagonalPixels = Math.sqrt(x + y);
            if (diagonalPixels >= LARGE_DIMEN_STANDARD) {
                flag = true;
            }
        }

        return flag;
    }

    /** 
     * be sure to call me first
     * @param context
     */
    public static boolean isTablet(Context context) {
        // Size bits of screenLayout at or above SCREENLAYOUT_SIZE_LARGE (large or xlarge) mark a
        // tablet. The result is stored in sIsTablet, which both diagonal checks read, so this has
        // to run before them.
        int mask = context.getResources().getConfiguration().screenLayout;
        sIsTablet = (mask & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return sIsTablet;
    }

    /**
     * False for a null context, a missing telephony service or PHONE_TYPE_NONE; any other phone
     * type counts as able to place calls.
     */
    public static boolean isSupportPhoneCall(Context context){
        boolean flag = false;
        if (context == null) {
            return flag;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            int phoneType = telephonyManager.getPhoneType();
            if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
                flag = true;
            }
        }
        return flag;
    }
    
	/** 
	 * get the version name 
	 */  
	public static String getVersionName(Context context) {  
	    // Stays unknown if the package lookup throws; the string concatenation turns a null
	    // versionName into the text null rather than returning null.
	    String result = "unknown";  
	    try {  
	        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);  
	        if (info != null) {  
	            result = "" + info.versionName;  
	        }  
	    } catch (Exception e) {  
	    }  
	    return result;  
	} 
	
	/**
	 * get the version code
	 */
	public static String getVersionCode(Context context){
		// Same lookup as getVersionName, returning the integer versionCode as text, or unknown on
		// failure.
		String result = "unknown";  
        try {  
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);  
            if (info != null) {  
                result = "" + info.versionCode;   
            }  
        } catch (Exception e) {  
        }  
        return result;
	}

     /** 
      * Makes the status bar translucent (immersive mode) where supported
      * @param window 
      * @param transparent 
      */  
    @SuppressLint("NewApi")
	public static final void setStatusBarTransparent(Window window, boolean transparent) {
    	
        // Nothing changes without a window and its decor view, which the vendor path writes to.
        if (window == null || window.getDecorView() == null)  return;
        
        // The platform translucent-status window flag is preferred; the vendor system UI flag is
        // used only when that flag cannot be found.
        Integer flag = getStatusBarTransparentFlag();
        if(flag != null) {
        	if(transparent) {
        		window.addFlags(flag);
        	} else {
        		window.clearFlags(flag);
        	}
        } else {
        	// fall back to vendor specific system UI flags
        	if(transparent) {
        		Integer vendorFlag = getVendorStatusBarFlag(window.getDecorView());
        		if(vendorFlag != null) {
        			window.getDecorView().setSystemUiVisibility(vendorFlag);
        		}
        	} else {
        		// Clearing writes 0, which resets every system UI visibility bit on the decor
        		// view, not just the vendor flag.
        		window.getDecorView().setSystemUiVisibility(0);
        	}
        }
        
     }
    
     /**
      * Only toggles the translucent-navigation window flag. Unlike the status bar there is no
      * vendor fallback, so nothing happens when the flag is unavailable.
      */
     @SuppressLint("NewApi")
     public static final void setNavigationBarTransparent(Window window, boolean transparent) {
         if(window != null) {
             Integer flag = getNavigationBarTransparentFlag();
             if(flag != null) {
                 if (transparent) {
                     window.addFlags(flag);
                 } else {
                     window.clearFlags(flag);
                 }
             }
         }
     }
     
     /**
      * From SDK 21 on, switches from translucent bars to edge-to-edge drawing. It clears the
      * translucent flags, sets layout flags so content extends under both bars, tells the window
      * to draw the bar backgrounds itself, and sets both bar colors to 0, which is fully
      * transparent. Below SDK 21 it does nothing.
      */
     @SuppressLint("NewApi")
     public static final void setStatusBarNavigationBarTransparent(Window window,
             boolean transparent) {
         if (window == null || window.getDecorView() == null) {
             return;
         }
         if (Build.VERSION.SDK_INT >= 21) {
             // Bar colors only apply while the translucent flags are off, so they are cleared
             // first.
             window.clearFlags(getStatusBarTransparentFlag()|getNavigationBarTransparentFlag());
             window.getDecorView().setSystemUiVisibility(getSystemUiFlagLayoutFullscreen()|
                     getSystemUiFlagLayoutHideNavigation()|getSystemUiFlagLayoutStable());
             // setStatusBarColor and setNavigationBarColor only take effect while
             // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so it is added before the colors.
             window.addFlags(getDrawsSystemBarBackgroundFlag());
             setStatusBarColor(window);
             setNavigationBarColor(window);
         }
     }
     
     /**
      * True when either path of setStatusBarTransparent could work: the platform flag, or a vendor
      * flag found for this view's context.
      */
     public static final boolean isStatusBarTransparentable(View view) {
    	 return getStatusBarTransparentFlag() != null || getVendorStatusBarFlag(view) != null;
     }
     
     /**
      * Needs both the platform flag and Machine.canHideNavBar to be true.
      */
     public static final boolean isNavigationBarTransparentable() {
    	 
    	 boolean systemVersionSupport  = getNavigationBarTransparentFlag() != null;
    	 boolean romSupport = Machine.canHideNavBar();
    	 return systemVersionSupport && romSupport;
     }
     
     /**
      * Reads WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS by name, only when
      * Machine.IS_SDK_ABOVE_KITKAT is set. A found int value is cached in sStatusBarFlag; a
      * missing field or a non-int type returns null and is looked up again next time.
      */
     @SuppressLint("NewApi")
     private static final Integer getStatusBarTransparentFlag() {
         if (Machine.IS_SDK_ABOVE_KITKAT) {
             if(sStatusBarFlag != null) {
                 return sStatusBarFlag;
             } else {
                 try {
                    Field field_status = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_STATUS");
                    Class<?> type_status = field_status.getType();
                    if (type_status == int.class) {
                        sStatusBarFlag = Integer.valueOf(field_status.getInt(null));
                        return sStatusBarFlag;
                    }
                 } catch (Exception e) {
                     //do nothing
                 }
             }
         }
         return null;
     }

     /**
      * Same lookup pattern for FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, gated on
      * Machine.IS_SDK_ABOVE_LOLLIPOP.
      */
     public static final Integer getDrawsSystemBarBackgroundFlag() {
         if (Machine.IS_SDK_ABOVE_LOLLIPOP) {
             if(sDrawsSystemBarBackgroundFlag != null) {
                 return sDrawsSystemBarBackgroundFlag;
             } else {
                 try {
                    Field field_draws_system_bar_backgrounds = WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
                    Class<?> type_navigation = field_draws_system_bar_backgrounds.getType();
                    if (type_navigation == int.class) {
                        sDrawsSystemBarBackgroundFlag = Integer.valueOf(field_draws_system_bar_backgrounds.getInt(null));
                        return sDrawsSystemBarBackgroundFlag;
                    }
                 } catch (Exception e) {
                     //do nothing
                 }
             }
         }
         return null;
     }
     
     /**
      * Looks up View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN with no platform-level gate; where the field
      * does not exist, it returns null on every call.
      */
     public static final Integer getSystemUiFlagLayoutFullscreen() {
             if(sSystemUiFlagLayoutFullscreen != null) {
                 return sSystemUiFlagLayoutFullscreen;
             } else {
                 try {
                    Field field_system_ui_flag_layout_fullscreen = View.class.getField("SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                    Class<?> type_navigation = field_system_ui_flag_layout_fullscreen.getType();
                    if (type_navigation == int.class) {
                        sSystemUiFlagLayoutFullscreen = Integer.valueOf(field_system_ui_flag_layout_fullscreen.getInt(null));
                        return sSystemUiFlagLayoutFullscreen;
                    }
                 } catch (Exception e) {
                     //do nothing
                 }
             }
             return null;
     }
     
     /**
      * Same pattern for SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, cached in
      * sSystemUiFlagLayoutHideNavigation.
      */
     public static final Integer getSystemUiFlagLayoutHideNavigation() {
         if(sSystemUiFlagLayoutHideNavigation != null) {
             return sSystemUiFlagLayoutHideNavigation;
         } else {
             try {
                Field field_system_ui_flag_layout_hide_navigation = View.class.getField("SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                Class<?> type_navigation = field_system_ui_flag_layout_hide_navigation.getType();
                if (type_navigation == int.class) {
                    sSystemUiFlagLayoutHideNavigation = Integer.valueOf(field_system_ui_flag_layout_hide_navigation.getInt(null));
                    return sSystemUiFlagLayoutHideNavigation;
                }
             } catch (Exception e) {
                 //do nothing
             }
         }
         return null;
     }
     
     /**
      * Same pattern for SYSTEM_UI_FLAG_LAYOUT_STABLE, cached in sSystemUiFlagLayoutStable.
      */
     public static final Integer getSystemUiFlagLayoutStable() {
            if(sSystemUiFlagLayoutStable != null) {
                return sSystemUiFlagLayoutStable;
            } else {
                try {
                   Field field_system_ui_flag_layout_stable = View.class.getField("SYSTEM_UI_FLAG_LAYOUT_STABLE");
                   Class<?> type_navigation = field_system_ui_flag_layout_stable.getType();
                   if (type_navigation == int.class) {
                       sSystemUiFlagLayoutStable = Integer.valueOf(field_system_ui_flag_layout_stable.getInt(null));
                       return sSystemUiFlagLayoutStable;
                   }
                } catch (Exception e) {
                    //do nothing
                }
            }
            return null;
    }
     
     /**
      * Calls Window.setStatusBarColor(0) by reflection, with 0 meaning fully transparent. The
      * method is looked up again on every call, and errors are swallowed.
      */
     public static final void setStatusBarColor(Window window) {
         if(Machine.IS_SDK_ABOVE_LOLLIPOP) {
             try {
                Method setStatusBarColorMethod = Window.class.getMethod("setStatusBarColor", new Class<?>[]{int.class});
                if(setStatusBarColorMethod != null) {
                    setStatusBarColorMethod.invoke(window, 0);
                }
             } catch (Exception e) {
             }
         }
     }
     
     /**
      * Navigation-bar counterpart of setStatusBarColor, also setting color 0.
      */
     public static final void setNavigationBarColor(Window window) {
         if(Machine.IS_SDK_ABOVE_LOLLIPOP) {
             try {
                Method setNavigationBarColorMethod = Window.class.getMethod("setNavigationBarColor", new Class<?>[]{int.class});
                if(setNavigationBarColorMethod != null) {
                    setNavigationBarColorMethod.invoke(window, 0);
                }
             } catch (Exception e) {
             }
         }
     }
     
     /**
      * Same lookup and caching as getStatusBarTransparentFlag, for FLAG_TRANSLUCENT_NAVIGATION.
      */
     @SuppressLint("NewApi")
     public static final Integer getNavigationBarTransparentFlag() {
         if (Machine.IS_SDK_ABOVE_KITKAT) {
             if(sNavBarFlag != null) {
                 return sNavBarFlag;
             } else {
                 try {
                    Field field_navigation = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_NAVIGATION");
                    Class<?> type_navigation = field_navigation.getType();
                    if (type_navigation == int.class) {
                        sNavBarFlag = Integer.valueOf(field_navigation.getInt(null));
                        return sNavBarFlag;
                    }
                 } catch (Exception e) {
                     //do nothing
                 }
             }
         }
         return null;
     }
     
     /**
      * Looks up a vendor specific transparent system UI flag from the system shared libraries
      */
     private static final Integer getVendorStatusBarFlag(View view) {
		// Scans the system shared library names and picks the View field name that matches a known
		// vendor library; if several match, the last one in the array wins. The chosen field is
		// returned only if it is an int. Otherwise, or with no match, the result is null, and
		// nothing is cached.
		if(view != null && view.getContext() != null) {
			Context context = view.getContext();
            String [] systemSharedLibraryNames = context.getPackageManager().getSystemSharedLibraryNames();
            String flag = null;
            for(String name: systemSharedLibraryNames) {
                if("touchwiz".equals(name)) {
                	 flag = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                    } else if(name.startsWith("com.sonyericsson.navigationbar")) {
                        flag = "SYSTEM_UI_FLAG_TRANSPARENT";
                    }
            }
            if(flag != null) {
            	try {
            		Field field = View.class.getField(flag);
            		if(field != null) {
            			Class<?> type = field.getType();
            			if(type == int.class) {
            				return field.getInt(null);
            			}
            		}
            	} catch (Exception e) {
            	}
            }
        }
		return null;
    }
     
     /**
      * Fills dm with the full display size by calling Display.getRealMetrics reflectively, and
      * returns true. On any failure it prints the stack trace, returns false and leaves dm
      * untouched, so callers must then fill it another way.
      */
     public static boolean getRealMetrics(Context context, DisplayMetrics dm) {
         boolean res = true;
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         try {
             Class<?> cls = Class.forName("android.view.Display");
             Method mtd = cls.getMethod("getRealMetrics", DisplayMetrics.class);
             mtd.invoke(display, dm); 
         } catch (Exception e) {
             e.printStackTrace();
             res = false;
         }

         return res;
     }
     
     /**
      * Returns the display height from the reflective getRawHeight call, or from Display.getHeight
      * if that call fails.
      */
     public static int getRawHeight(Context context) {
         int ret = 0;
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         try {
             Class<?> cls = Class.forName("android.view.Display");
             Method mtd = cls.getMethod("getRawHeight");
             ret = (Integer) mtd.invoke(display);
         } catch (Exception e) {
             e.printStackTrace();
             ret = display.getHeight();

         }
         return ret;
     }

     /**
      * Width counterpart of getRawHeight, falling back to Display.getWidth.
      */
     public static int getRawWidth(Context context) {
         int ret = 0;
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         try {
             Class<?> cls = Class.forName("android.view.Display");
             Method mtd = cls.getMethod("getRawWidth");
             ret = (Integer) mtd.invoke(display);
         } catch (Exception e) {
             e.printStackTrace();
             ret = display.getWidth();
         }
         return ret;
     }
     
     /**
      * Pixels of full screen height that the display height leaves out: the real height minus
      * Display.getHeight. For example, a real height of 1920 and a display height of 1794 give
      * 126; the result is 0 when the two match.
      */
     public static int getOperateBarHeight(Context context) {
         int operat_height = 0;
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         DisplayMetrics dm = new DisplayMetrics();
         int screen_height = display.getHeight();
         if(getRealMetrics(context, dm)) {
             operat_height = dm.heightPixels - screen_height;
         } else {
             operat_height = getRawHeight(context) - display.getHeight();
         }
         return operat_height;
     }
     
     /**
      * Reads SELECT_RUNTIME_PROPERTY through the hidden android.os.SystemProperties.get(key,
      * default), so an unset property yields LIB_DALVIK. Any reflection failure prints a trace and
      * returns null.
      */
     public static String getCurrentRuntimeValue()
     {
          try
          {
               Class<?> systemProperties = Class.forName("android.os.SystemProperties");
               // Parameters Types
               @SuppressWarnings("rawtypes")
               Class[] paramTypes= { String.class, String.class };    
               Method get = systemProperties.getMethod("get", paramTypes);
               // Parameters
               Object[] params = { SELECT_RUNTIME_PROPERTY, LIB_DALVIK };    
               // get is static, so the receiver passed to invoke is ignored.
               return (String) get.invoke(systemProperties, params);
          }
          catch(ClassNotFoundException e) { e.printStackTrace();}
          catch(NoSuchMethodException e) { e.printStackTrace();}
          catch(IllegalArgumentException e) { e.printStackTrace();}
          catch(IllegalAccessException e) { e.printStackTrace();}
          catch(InvocationTargetException e) { e.printStackTrace();}
          catch (Exception e) { e.printStackTrace();}
          return null;
     }
     
     /**
      * Compares a library name such as LIB_ART with the current property value. A null property
      * value gives false, and a null runtime throws NullPointerException.
      */
     public static boolean isRuntime(final String runtime) {
        return runtime.equals(getCurrentRuntimeValue());
     }
     
     /**
      * Whether the ROM is MIUI V5
      * @return
      */
     public static boolean isMIUIV5() {
         boolean isMiuiV5 = false;
         // check the build host
         String miui_host=Build.HOST;
         // True only when Machine.IS_JELLY_BEAN is set and the lower-cased Build.HOST contains
         // XIAOMI_UI.
         if(Machine.IS_JELLY_BEAN && miui_host != null && miui_host.toLowerCase() != null && miui_host.toLowerCase().contains(XIAOMI_UI)) {
             isMiuiV5 = true;
         }  
         return isMiuiV5;
     }

     /**
      * Opens the settings to choose the default launcher, MIUI V5 only
      * @param context
      */
     public static void setDefaultLauncher(Context context){
         // Starts the system settings display screen by explicit component, only when isMIUIV5 is
         // true; a failed launch, such as a missing activity, is printed and ignored.
         if(isMIUIV5()) {
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DisplaySettingsActivity"));
            try {
                context.startActivity(mIntent);
            } catch (Exception e){
                e.printStackTrace();
            }
         }
     }
}
