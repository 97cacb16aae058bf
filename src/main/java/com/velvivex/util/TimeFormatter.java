/*
 * Formats milliseconds as minutes:seconds with a leading zero. For example, 125000 gives minute 2
 * and second 5, so the result is 02:05.
 */
package com.velvivex.util;

public class TimeFormatter {
	
	public static String formatDuration(int millisSecond) {
		int minute = millisSecond / 1000 / 60;
		int second = (millisSecond - minute * 60000) / 1000;
		
		String result = null;
		
		if(second < 10){
			result =  "0" + minute + ":0" + second;
		}
		else{
			result = "0" + minute + ":" + second;
		}
		
		return result;
	}
	
}
