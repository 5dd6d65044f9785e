/*
 * Splits text into lines that fit a pixel width using Paint measurements, and reads an input
 * stream fully into a byte array. typeString guesses the first line's length from the width of one
 * wide character. It then grows or shrinks each break one character at a time against measured
 * widths, and pulls a cut-off Latin word down to the next line. toByteArray works on its own and
 * closes the stream it is given; the image loader reads its downloads through it.
 */
package com.ixrorix.lockwidget.utils;

import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

/**
 * <br>功能简述:文字处理
 */
public class TextUtil {
	
	/**
	 * 自动拆分文本
	 * @param text 文本内容
	 * @param lineWith 文本显示宽度
	 * @param textPaint 绘制文本Paint
	 * @return 拆分后的文本
	 */
	 public static String[] typeString(String text, int lineWith, Paint textPaint){
		 int textLen;
		 String[] strList = null;
		 if (text == null) {
			 // Null text gives null, and so does an exception later on, since strList is only
			 // assigned at the end; empty text gives an empty array.
			 return strList;
		 }
		textLen = text.length();
		float everyTextW = textPaint.measureText("宽");
		try {
		    // A width of 1 px or less means the paint measured nothing useful, so the text size,
		    // or else 32, is used as the character width instead.
		    if (everyTextW <= 1.0f) {
    		    if (textPaint.getTextSize() >= 1f) {
    		        everyTextW = textPaint.getTextSize();
    		    } else {
    		        everyTextW = 32;
    		    }
		    }
			// Example: lineWith 100 and a character width of 20 give 5 as the starting guess for
			// the first line.
			int oneLineNum = (int)(lineWith / everyTextW );
		    int index = 0;
		    ArrayList<String> textList = new ArrayList<String>();
		    int startIndex = 0, endIndex = 0;
		    int tempTextW = 0;
		    String tempChar = null;
		    index = oneLineNum;
			// A guess past the end drops to the last index so the loop still measures it; a guess
			// exactly equal to textLen skips the loop, and the tail step then adds the whole text
			// unmeasured.
			if (index > textLen && textLen > 0) {
			    index = textLen-1;
			}
			endIndex = index;
			while (endIndex < textLen) {
			    // Only the first line starts from the guess; later lines begin with startIndex
			    // equal to endIndex, so this measures an empty string and the line grows from
			    // zero.
			    tempTextW = (int) textPaint.measureText(text.substring(startIndex, endIndex));
			    if (tempTextW <= lineWith) {
				    // Widths are summed per character as ints, so the total can differ slightly
				    // from measuring the whole substring at once.
				    while (endIndex < textLen && tempTextW <= lineWith) {
				        tempChar = text.substring(endIndex, endIndex + 1);
				        endIndex++;
				        tempTextW += (int) textPaint.measureText(tempChar);
				        // The character that overflows goes back, unless it is the line's only one.
				        if (endIndex > textLen || (tempTextW > lineWith && endIndex - 1 > startIndex)) {
				        	endIndex--;
				            tempTextW -= (int) textPaint.measureText(tempChar);
				            break;
				        }
				    }
				    // Word wrap only where the text goes on past the break.
				    if (tempChar != null && endIndex < textLen) {
				    	char c = tempChar.charAt(0);
				    	// When the break lands before a letter, walk back over the letters before
				    	// it so the word can move to the next line. If that run alone is wider
				    	// than lineWith or fills the line, hasDel becomes false and the break stays
				    	// where it is.
				    	if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				            int count = 0, totalTxtLen = 0;
				            String extraText = null;
				            boolean hasDel = true;
				            // The walk reads the letters before the break plus one more character,
				            // the one that ends the run, and the count -= 1 below drops that extra
				            // one. Example: for "ab cd|ef" it reads d, c and the space, count goes
				            // from 3 to 2, the line ends as "ab " and "cdef" starts the next.
				            while ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				                if (endIndex - 1 - count < startIndex) {
				                    hasDel = false;
				                    break;
				                }
				                extraText = text.substring(endIndex - 1 - count, endIndex - count);
				                c = extraText.charAt(0);
				                count++;
				                totalTxtLen += (int) textPaint.measureText(extraText);
				                if (totalTxtLen > lineWith) {
				                    hasDel = false;
				                    break;
				                }
				            }
				            if (count > 0 && extraText != null) {
				            	count -= 1;
				            	totalTxtLen -= (int) textPaint.measureText(tempChar);
				            }
				            if (hasDel) {
				            	endIndex -= count;
				            	tempTextW -= totalTxtLen;
				            }
				        }
				    }
			    } else {
			        // The first guess was too wide, so characters come off the end one at a time;
			        // each removed letter runs the same word walk-back, which can move the break
			        // further left.
			        while (tempTextW > lineWith) {
			            tempChar = text.substring(endIndex - 1, endIndex);
			            if (endIndex <= startIndex) {
			                break;
			            }
			            endIndex--;
			            tempTextW -= (int) textPaint.measureText(tempChar);
			            if (tempChar != null) {
				        	char c = tempChar.charAt(0);
				        	if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
					                int count = 0, totalTxtLen = 0;
					                String extraText = null;
					                boolean hasDel = true;
					                while ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
					                    if (endIndex - 1 - count < startIndex) {
					                        hasDel = false;
					                        break;
					                    }
					                    extraText = text.substring(endIndex - 1 - count, endIndex - count);
					                    c = extraText.charAt(0);
					                    count++;
					                    totalTxtLen += (int) textPaint
					                            .measureText(extraText);
					                    if (totalTxtLen > lineWith) {
					                        hasDel = false;
					                        break;
					                    }
					                }
					                if (count > 0 && extraText != null) {
					                	count -= 1;
						            	totalTxtLen -= (int) textPaint.measureText(tempChar);
					                }
					                if (hasDel) {
					                	endIndex -= count;
					                	tempTextW -= totalTxtLen;
					                }
				        	}
			            }
			        }
				}
			    // The next pass starts where this line ended.
			    textList.add(text.substring(startIndex, endIndex));
		        startIndex = endIndex;
			}
			// After the loop startIndex equals textLen, so this adds text only when the loop never
			// ran.
			if (textLen > startIndex) {
				textList.add(text.substring(startIndex, textLen));
			}
			strList = new String[textList.size()];
			for (int i = 0; i < strList.length; i++) {
				strList[i] = textList.get(i).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strList;
	 }
	 
	 /**
	  * 得到byte[]
	  */
	 public static byte[] toByteArray(InputStream inputStream) {
	     // Past this check the stream is closed in every case; an IOException while reading leaves
	     // data null.
	     if (inputStream == null) {
	         return null;
	     }
	     byte[] data = null;
	     try {
	         int contentLength = inputStream.available();
	         if (contentLength < 0) { // 数据流的流长度
	             contentLength = 0;
	         }
	         // available() only sizes the initial capacity; the buffer grows as chunks of up to
	         // 4096 bytes arrive until read returns -1.
	         ByteArrayBuffer buffer = new ByteArrayBuffer(contentLength);
	         byte[] by = new byte[4096];
	         int len = -1;
	         while ((len = inputStream.read(by)) != -1) {
	             buffer.append(by, 0, len);
	         }
	         data = buffer.toByteArray();
	     } catch (IOException e) {
	         e.printStackTrace();
	     } finally {
	         try {
	             inputStream.close();
	         } catch (IOException e) {
	             e.printStackTrace();
	         }
	     }
	     return data;
	 }
}
