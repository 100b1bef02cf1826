/*
 * Static helpers for the app: null-safe string presence checks, random-number helpers, a
 * connectivity check, lenient integer parsing and a byte-count formatter. getAtRandom relies on
 * rand, and isBlank is the negation of isPresent.
 */
package jp.co.renmeto.app_kit;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Random;

public class Utils {
	public static final String[] emptyStringArray = new String[0];
	public static final Random RANDOM = new Random();
	
	public static boolean isPresent(CharSequence str) {
		return null != str && str.length() > 0;
	}
	
	public static boolean isBlank(CharSequence str) {
		return !isPresent(str);
	}
	
	/**
	 * An index at or past the end gives false instead of throwing; a negative index still reaches
	 * the array access and throws.
	 */
	public static boolean isPresent(String[] strArray, int index) {
		return (index < strArray.length) ? isPresent(strArray[index]) : false;
	}
	
	public static <T> T getAtRandom(List<T> list) {
		// An empty list makes rand(0) evaluate x % 0, which throws ArithmeticException.
		return list.get(rand(list.size()));
	}
	
	public static boolean isConnectedToNetwork(Context context) {
	    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

	    final NetworkInfo infoForMobile =
	        manager.getActiveNetworkInfo();
	    if (null == infoForMobile) {
	            return false;
	    }
	    return infoForMobile.isConnected();
	}
	
	/**
	 * 1以上が返る
	 * @param range
	 * @return
	 */
	public static int randBased1(int range) {
	    // Math.random()*range lies in [0, range), so the cast gives 0 to range-1 and the +1 shifts
	    // it to 1 to range; for range 6, 0.99 gives 5.94, then 5, then 6.
	    return (int)(Math.random()*range)%range + 1;
	}
	
	/**
	 * 0以上が返る
	 * @param range
	 * @return
	 */
    public static int rand(int range) {
        return (int)(Math.random()*range)%range;
    }
    
    public static int randomColor() {
    	return Color.argb(255, RANDOM.nextInt(255), RANDOM.nextInt(255), RANDOM.nextInt(255));
    }
    
    /**
     * 
     * @param number
     * @param range 0以上。
     * @return
     */
    public static int randomRange(int number, int range) {
    	if (0 == range) {
    		return number;
    	}
    	// A coin flip picks the sign, then an offset of 0 to range-1 is applied, so
    	// randomRange(10, 3) gives 8 to 12.
    	return number + ((RANDOM.nextInt(2) % 2 == 0) ? 1 : -1) * RANDOM.nextInt(range);
    }
    
    /**
     * 
     * @param max
     * @return 0以上max未満
     */
    public static int randomUntil(int max) {
    	return (0 == max) ? 0 : RANDOM.nextInt(max);
    }
    
    public static int parseInt(String integerString, int defaultValue) {
    	// Null or empty gives the default, but other non-numeric text still throws
    	// NumberFormatException.
    	return isBlank(integerString) ? defaultValue : Integer.parseInt(integerString);
    }
    
    public static String MB(long byteCount) {
    	long MB = byteCount / 1024L / 1024L;
	    // This is the first decimal digit, truncated: 1,572,864 bytes gives MB 1 and a remainder
	    // of 524,288, so ichi is 5 and the result is 1.5MB.
	    long ichi = byteCount % (1024L * 1024L) * 10L / 1024L / 1024L;
	    return String.format("%d.%dMB", MB, ichi);
    }
}
