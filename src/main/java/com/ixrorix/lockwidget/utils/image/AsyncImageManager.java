/*
 * Downloads an image over HTTP or HTTPS and decodes it into a Bitmap, keeping the raw bytes as
 * well. loadImgFromNetworkUtils opens a connection through createURLConnection with fixed
 * timeouts, reads the body with TextUtil.toByteArray, and closes the stream and disconnects in its
 * finally block; loadImgFromNetwork keeps only the decoded bitmap.
 */
package com.ixrorix.lockwidget.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrorix.lockwidget.utils.TextUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AsyncImageManager {
    /**
     * Connect timeout 10 s and read timeout 30 s, given in milliseconds.
     */
    private static final int CONNECT_TIME_OUT = 10 * 1000;
    private static final int READ_TIME_OUT = 30 * 1000;
    
	public static Bitmap loadImgFromNetwork(String imgUrl) {
		BitmapInfo bmpInfo = loadImgFromNetworkUtils(imgUrl);
		if(bmpInfo != null){
			return bmpInfo.bitmap;
		}
		return null;
	}
	
	public static BitmapInfo loadImgFromNetworkUtils(String imgUrl) {
        Bitmap bitmap = null;
        byte[] bs = null;
        InputStream inputStream = null;
        HttpURLConnection urlCon = null;
        try {
            if (imgUrl.contains("https://")) {
                urlCon = (HttpsURLConnection) createURLConnection(imgUrl);
                urlCon.setDoInput(true);
                urlCon.connect();
                inputStream = urlCon.getInputStream();
            } else {
                urlCon = createURLConnection(imgUrl);
                inputStream = urlCon.getInputStream();
            }
            bs = TextUtil.toByteArray(inputStream);
            if (bs != null && bs.length > 0){
                bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            }
            // The bytes are kept even when decoding yields no bitmap, so bitmap can be null while
            // bs is not.
            BitmapInfo bmpInfo = new BitmapInfo(bitmap, bs);
            return bmpInfo;
        } catch (OutOfMemoryError o) {
            System.gc();
        } catch (SocketTimeoutException e) {
		} catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    
                }
            }
            if (urlCon != null) {
                urlCon.disconnect();
            }
        }
        return null;
	}
	
	public static HttpURLConnection createURLConnection(String urlstr) throws Exception {
        URL url = new URL(urlstr);
        HttpURLConnection urlCon = (HttpURLConnection) url
                .openConnection();
        urlCon.setConnectTimeout(CONNECT_TIME_OUT);
        urlCon.setReadTimeout(READ_TIME_OUT);
        return urlCon;
    }
	
	//信息类
    public static class BitmapInfo{
        public Bitmap bitmap;
        
        public byte[] bs;
        
        public BitmapInfo(Bitmap bitmap, byte[] bs) {
            this.bitmap = bitmap;
            this.bs = bs;
        }
    }
}
