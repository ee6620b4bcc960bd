/*
 * Gates app use on a date window: MIN_DATE and MAX_DATE start at built-in defaults and may be
 * replaced by initDateFromNativeLib from the native library's expire_date value. isValid compares
 * the current time with the window and records the outcome in _dateStatus. checkValid calls it and
 * logs out and stops the background service when the time falls outside, while shouldStart only
 * reads the last recorded status.
 */
package com.miladex.base;

import android.app.Activity;

import com.miladex.util.ActivityHelper;
import com.miladex.util.VLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.StringUtils;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

public class DateManager {
	/**
	 * Parsed dates fall at local midnight, so any later moment on the MAX_DATE day already counts
	 * as expired.
	 */
	private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy.MM.dd");

	// Default valid range; replaced by the range reported by the native library when available
	private static Date MAX_DATE = new GregorianCalendar(2016, 5, 30).getTime();
	/**
	 * GregorianCalendar months are zero-based, so each month argument is one below the calendar
	 * month it means.
	 */
	private static Date MIN_DATE = new GregorianCalendar(2014, 8, 30).getTime();

	public static final int DATE_VALID = 0;
	public static final int DATE_EARLY = 1;
	public static final int DATE_EXPIRED = 2;

	private static int _dateStatus;

	static {
		// Starts as valid, so shouldStart returns true until isValid first runs.
		_dateStatus = DATE_VALID;
	}

	public static void initDateFromNativeLib(ViEAndroidJavaAPIPlayFile vie) {
		String validDate = vie.GetByCommand("expire_date");

		VLog.i("valid date: %s", validDate);
		if (StringUtils.isEmpty(validDate)) {
			return;
		}

		// Expects two yyyy.MM.dd dates joined by a hyphen; with no hyphen dates[1] throws and is
		// caught after MIN_DATE has already been replaced.
		String[] dates = validDate.split("-");
		try {
			MIN_DATE = FORMATTER.parse(dates[0]);
			MAX_DATE = FORMATTER.parse(dates[1]);
		} catch (Exception e) {
			VLog.e("initDateFromNativeLib: " + e);
		}
		VLog.i("parsed date: " + MIN_DATE + " " + MAX_DATE);

	}
	/**
	 * Logs out and stops the background service if the current date is outside the valid range.
	 */
	public static int checkValid(Activity ctx) {
        // isValid also updates _dateStatus, which is then returned whether or not the window check
        // passed.
        if (!isValid()) {
			((VieApplication) VApplication.context()).doLogout();

			ActivityHelper.stopBGService(ctx);

        }
		return _dateStatus;
    }

	/**
	 * Returns false on an early build or an expired version.
     */
	public static boolean isValid() {
        boolean result = false;
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        if(date.before(MIN_DATE)){
            _dateStatus = DATE_EARLY;
        }
        else if(date.after(MAX_DATE)){
            _dateStatus = DATE_EXPIRED;
        }
        else{
            result = true;
			_dateStatus = DATE_VALID;
        }
        return result;
    }

	public static boolean shouldStart() {
		return _dateStatus == DATE_VALID;
	}
}
