/*
 * Static helpers for the account module: copying a SnailUserVo into a SnailUserInfo, dp/px
 * conversion, reading the app's own version name and label, showing, hiding and toggling the soft
 * keyboard, throttling repeated clicks, finding the top micro application and checking whether a
 * package is installed. The methods do not depend on each other, except that isFastClick keeps its
 * timestamp in one static field shared by every caller in the process.
 */
package com.snail.android.lucky.account.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SnailUserVo;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.snail.android.lucky.account.service.SnailUserInfo;

import java.util.List;

public class Utils {

	private static long lastClickTime;
	
	/**
	 * Returns null for null input; otherwise copies each field across one at a time, so a field
	 * added to both classes must also be added here.
	 */
	public static SnailUserInfo convertUserInfo(SnailUserVo snailUserVo) {
		if (null == snailUserVo) {
			return null;
		}
		
		SnailUserInfo snailUserInfo = new SnailUserInfo();
		snailUserInfo.area = snailUserVo.area;
		snailUserInfo.avatar = snailUserVo.avatar;
		snailUserInfo.birthday = snailUserVo.birthday;
		snailUserInfo.city = snailUserVo.city;
		snailUserInfo.gender = snailUserVo.gender;
		snailUserInfo.nickName = snailUserVo.nickName;
		snailUserInfo.phoneNum = snailUserVo.phoneNum;
		snailUserInfo.province = snailUserVo.province;
		snailUserInfo.trueName = snailUserVo.trueName;
		snailUserInfo.userId = snailUserVo.userId;
		snailUserInfo.userName = snailUserVo.userName;
		// superAdmin is a boxed value that may be null; unboxing null would throw, so a missing
		// flag becomes false.
		snailUserInfo.isSuperAdmin = null != snailUserVo.superAdmin ? snailUserVo.superAdmin : false;		
		snailUserInfo.noSensitivePhone = snailUserVo.noSensitivePhone;
		snailUserInfo.userType = snailUserVo.userType;
		snailUserInfo.memberLevel = snailUserVo.memberLevel;
		snailUserInfo.memberLevelIcon = snailUserVo.memberLevelIcon;
		snailUserInfo.memberLevelColor = snailUserVo.memberLevelColor;
		snailUserInfo.memberNo = snailUserVo.memberNo;
		snailUserInfo.constellation = snailUserVo.constellation;
		snailUserInfo.introduction = snailUserVo.introduction;
		
		return snailUserInfo;
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel, e.g.
		// density 2.75 and 10 dp gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 28 px at density 2.75 is about 10.18, and adding 0.5 then
		// truncates to 10.
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static boolean isDoAndroidQ(){
		return VersionUtil.gteQ();
	}

	public static String getVersionName(Context context) {
		String version = null;
		try {
			// Any lookup failure is printed and swallowed, leaving null as the result.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取app名称
	 */
	public static String getAppName(Context context) {
		String appName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// labelRes is 0 when the label is not a string resource; getString then throws, and
			// the catch leaves appName null.
			int labelRes = pi.applicationInfo.labelRes;
			appName = context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The view takes focus first so that the input method has a focused target to open
			// for.
			view.requestFocus();
			imm.showSoftInput(view, 0);
		}
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Only the view's window token is used, so any attached view in the window can be
			// passed.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Returns true when less than interval ms have passed since the last accepted click. Only a
	 * false result records the time, so a burst is measured from its first accepted click: with
	 * interval 500, a click at 1000 is accepted, 1300 is rejected and 1600 is accepted.
	 * elapsedRealtime keeps counting through wall-clock changes and sleep.
	 */
	public static boolean isFastClick(long interval) {
		long lastClick = SystemClock.elapsedRealtime();
		if (lastClick > lastClickTime && (lastClick - lastClickTime) < interval) {
			return true;
		}
		lastClickTime = lastClick;
		return false;
	}
	
	public static MicroApplication getTopApplication() {
		// Falls back to getTopApplication when no running app is found; the result can still be
		// null.
		MicroApplication topApp = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp();
		if (null == topApp) {
			topApp = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication();
		}
		return topApp;
	}
	
	/**
	 * 判断应用是否已经安装
	 * @param pkgName	App的包名		 
	 * @return 是否已安装
	 */
	public static boolean isApplicationAvailable(Context context, String pkgName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager(); 
		// 获取所有已安装程序的包信息 
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0); 
		if (null == pinfo) {
			return false;
		}
		// Linear scan over every installed package; pkgName must not be null, because equals is
		// called on it.
		for (int i = 0; i < pinfo.size(); i++) { 
			if(pkgName.equals(pinfo.get(i).packageName)) {
				return true;
			}
		}
		return false;
	}

    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // The view only supplies the service; the toggle is not aimed at this view.
            imm.toggleSoftInput(0, 0);
        }
    }
}
