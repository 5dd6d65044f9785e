/*
 * Reads the advertising id through the Google Play services AdvertisingIdClient, from a
 * process-wide singleton bound to the first Context passed in. getId returns the id string, or the
 * marker "UNABLE-TO-RETRIEVE" when the lookup throws, and AdverManagerProxy.getGoogleId treats
 * that marker as a reason to try again.
 */
package com.ixrorix.lockwidget.ad;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAdvertisingIdUtils
{

    /**
     * Log tag.
     */
    private static final String LOG_TAG = GoogleAdvertisingIdUtils.class.getName();

    /**
     * Instance.
     */
    private static GoogleAdvertisingIdUtils sInstance;

    /**
     * Context.
     */
    private Context mContext;

    /**
     * @param context Context
     */
    private GoogleAdvertisingIdUtils(Context context)
    {
        this.mContext = context;
    }

    /**
     * @param context Context
     * @return Instance of utils.
     */
    public static synchronized GoogleAdvertisingIdUtils getInstance(Context context)
    {
        if (null == sInstance)
        {
            // Later calls ignore their context argument and reuse the one from the first call.
            sInstance = new GoogleAdvertisingIdUtils(context);
        }

        return sInstance;
    }

    /**
     * @return Google Advertising Id.
     */
    public String getId()
    {
        AdvertisingIdClient.Info adInfo = null;
        try
        {
            // This call blocks, so callers such as AdverManagerProxy.initSdk run it on a worker
            // thread.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        }
        catch (GooglePlayServicesNotAvailableException e)
        {
            Log.d(LOG_TAG, "GooglePlayServicesNotAvailableException", e);
        }
        catch (GooglePlayServicesRepairableException e)
        {
            Log.d(LOG_TAG, "GooglePlayServicesRepairableException", e);
        }
        catch (IllegalStateException e)
        {
            Log.d(LOG_TAG, "IllegalStateException", e);
        }
        catch (IOException e)
        {
            Log.d(LOG_TAG, "IOException", e);
        }
        catch (Exception e)
        {
            Log.d(LOG_TAG, "Exception", e);
        }

        // Each caught exception is only logged at debug level and then falls through to the
        // marker.
        return null != adInfo ? adInfo.getId() : "UNABLE-TO-RETRIEVE";
    }
}
