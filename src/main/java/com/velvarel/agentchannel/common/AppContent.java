/*
 * Holds the signed-in user's profile and app settings in static fields, mirrored to
 * SharedPreferences through SharedPreferencesUtil. init() reloads every field from its preference
 * key, so it has to run before the getters return stored values. Each setter then updates the
 * field and writes the same key, which keeps memory and storage in step. Login state is judged
 * only by a non-empty token. logoutInfo() clears the session keys and records the previous id
 * under OLDID.
 */
package com.velvarel.agentchannel.common;

import android.text.TextUtils;

import com.velvarel.agentchannel.utils.ConstantUtils;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import java.util.Calendar;

public class AppContent {
	/**
	 * Fetched when the class loads; init() fetches it again if it is still null.
	 */
	private static SharedPreferencesUtil SPU = SharedPreferencesUtil.getInstance();

	public static String createTime;
	// 是否首次打开
	private static boolean isOpenFirst;

	/**
	 * Kept only in memory and never written to preferences, so it starts at 0 in every process.
	 */
	private static int showError=0;

	private static String mobile;
	private static String telephone;

	private static String token;
	private static String userName;
	/**
	 * LEVEL_COMMON is the starting value, the default init() reads with, and the value
	 * logoutInfo() restores.
	 */
	private static int level=ConstantUtils.LEVEL_COMMON;
	private static String address;
	private static String linkface_url;
	private static String linkface_app_id;
	private static String linkface_app_secret;
	private static String houseAddress;
	private static String clientId;
	private static String wechat;
	private static String qq;
	private static String headerUrl;

	private static int consumerUserType;
	private static int id;
	private static int oldid;

	private static String serviceTimeMsg;



	/**
	 * Synchronized so that two threads calling it cannot interleave the reads. Missing keys fall
	 * back to "", 0, LEVEL_COMMON or true. After a fresh install every string getter except
	 * getTelephone() returns "", isLogin() is false and getIsOpenFirst() is true.
	 */
	public static synchronized void init() {

		if (SPU == null)
			SPU = SharedPreferencesUtil.getInstance();
		mobile = SPU.get("PHONE", "");

		token = SPU.get("TOKEN", "");
		id = SPU.get("ID", 0);
		userName = SPU.get("USERNAME", "");
		address=SPU.get("ADDRESS", "");
		linkface_url=SPU.get("LINKFACE_URL", "");
		linkface_app_id=SPU.get("LINKFACE_APP_ID", "");
		linkface_app_secret=SPU.get("LINKFACE_APP_SECRET","");
		houseAddress=SPU.get("HOUSEADDRESS","");
		clientId=SPU.get("CLIENTID","");
		headerUrl=SPU.get("HEADERURL", "");
		telephone=SPU.get("TELEPHONE", "");
		// No stored number stays null, so callers fall back to the text_phone1 number.
		if (TextUtils.isEmpty(telephone)) {
			telephone = null;
		}
		qq=SPU.get("QQ", "");
		wechat=SPU.get("WECHAT", "");
		serviceTimeMsg=SPU.get("SERVICETIME", "");
		level=SPU.get("level", ConstantUtils.LEVEL_COMMON);
		// OLDID defaults to the id just loaded, so until a logout writes it, getOldid() equals
		// getId().
		oldid=SPU.get("OLDID",id);
		isOpenFirst = SPU.get("ISFIRST", true);

	}

	public static void setIsOpenFirst(boolean isFirst) {
		isOpenFirst = isFirst;
		SPU.put("ISFIRST", isFirst);
	}
	public static boolean getIsOpenFirst() {
		return isOpenFirst;

	}
	/**
	 * Only the token decides: a stored id or mobile without a token still counts as logged out.
	 */
	public static boolean isLogin() {
		return !TextUtils.isEmpty(token) ;
	}

	public static void setServiceTimeMsg(String serviceTimeMsg) {
		// Null or empty input is ignored, here and in the setters for qq, telephone, mobile,
		// wechat and token. These six setters therefore cannot clear a stored value; logoutInfo()
		// is the path that empties token and mobile.
		if (!TextUtils.isEmpty(serviceTimeMsg)){
			AppContent.serviceTimeMsg = serviceTimeMsg;
			SPU.put("SERVICETIME",serviceTimeMsg);
		}
	}

	public static String getServiceTimeMsg() {
		return serviceTimeMsg;
	}

	public static String getQq() {
		return qq;
	}

	public static void setQq(String qq) {
		if (!TextUtils.isEmpty(qq)){
			AppContent.qq = qq;
			SPU.put("QQ",qq);
		}

	}

	public static void setTelephone(String telephone) {
		if (!TextUtils.isEmpty(telephone)) {
			AppContent.telephone = telephone;
			SPU.put("TELEPHONE",telephone);
		}
	}

	public static String getTelephone() {
		return telephone;
	}



	public static int getOldid() {
		return oldid;
	}

	public static void setMobile(String mobile) {
		if (!TextUtils.isEmpty(mobile)){
			AppContent.mobile = mobile;
			SPU.put("PHONE",mobile);
		}

	}

	public static String getMobile() {
		return mobile;
	}

	public static void setWechat(String wechat) {
		if (!TextUtils.isEmpty(wechat)) {
			AppContent.wechat = wechat;
			SPU.put("WECHAT", wechat);
		}
	}

	public static String getWechat() {
		return wechat;
	}

	public static void setToken(String token) {
		if (!TextUtils.isEmpty(token)) {
			AppContent.token = token;
			SPU.put("TOKEN", token);
		}
	}

	public static String getToken() {
		return token;
	}

	/**
	 * The int id is widened to long; 0 means no user, as set by the init() default and by
	 * logoutInfo().
	 */
	public static long getId() {
		return id;
	}

	public static void setId(int id) {
		AppContent.id = id;
		SPU.put("ID", id);
	}

	/**
	 * Unlike the guarded setters, this one and the setters below it store any value, including
	 * null or empty.
	 */
	public static void setUsername(String username) {
		userName = username;
		SPU.put("USERNAME", username);
	}

	public static String getUserName() {
		return userName;
	}
	public static void setAddress(String add){
		address=add;
		SPU.put("ADDRESS", add);
	}
	public static String getAddress(){
		return address;
	}

	public static void setLinkface_url(String linkface_url) {
		AppContent.linkface_url = linkface_url;
		SPU.put("LINKFACE_URL", linkface_url);
	}

	public static String getLinkface_url() {
		return linkface_url;
	}

	public static void setLinkface_app_id(String linkface_app_id) {
		AppContent.linkface_app_id = linkface_app_id;
		SPU.put("LINKFACE_APP_ID", linkface_app_id);
	}

	public static String getLinkface_app_id() {
		return linkface_app_id;
	}

	public static void setLinkface_app_secret(String linkface_app_secret) {
		AppContent.linkface_app_secret = linkface_app_secret;
		SPU.put("LINKFACE_APP_SECRET", linkface_app_secret);
	}

	public static String getLinkface_app_secret() {
		return linkface_app_secret;
	}
	public static void setHouseAddress(String houseAddress) {
		AppContent.houseAddress = houseAddress;
		SPU.put("HOUSEADDRESS", houseAddress);
	}

	public static String getHouseAddress() {
		return houseAddress;
	}

	public static void setClientId(String clientId) {
		AppContent.clientId = clientId;
		SPU.put("CLIENTID", clientId);
	}

	public static String getClientId() {
		return clientId;
	}

	public static void setHeaderUrl(String headerUrl) {
		AppContent.headerUrl = headerUrl;
		SPU.put("HEADERURL",headerUrl);
	}

	public static String getHeaderUrl() {
		return headerUrl;
	}

	public static int getShowError() {
		return showError;
	}

	public static void setShowError(int showError) {
		AppContent.showError = showError;
	}

	public static void setLevel(int level) {
		AppContent.level = level;
		SPU.put("level",level);
	}

	public static int getLevel() {
		return level;
	}
	/**
	 * Empties the session keys in storage (id, phone, token, username, city name and id, level)
	 * and the matching in-memory fields. Address, telephone, qq, wechat, the linkface values and
	 * the other fields keep their values.
	 */
	public static void logoutInfo(){
		SPU.put("ID", 0);
		SPU.put("PHONE", "");
		SPU.put("TOKEN", "");
		SPU.put("USERNAME", "");
		SPU.put("city_name", "");
		SPU.put("CITY_ID", 0);
		SPU.put("level", ConstantUtils.LEVEL_COMMON);

		String curtime;
		Calendar mCalendar = Calendar.getInstance();

		// Written before id is reset further down, so OLDID keeps the id of the user who just
		// logged out; moving it after the reset would store 0.
		SPU.put("OLDID",id);
		// Calendar.MONTH counts from 0, so one is added, and months 1 to 9 get a leading zero. For
		// example, index 2 gives "-03" and index 10 gives "-11", so date_time always has the form
		// year-MM.
		int month = mCalendar.get(Calendar.MONTH) + 1;
		if (month<=9) {
			curtime = mCalendar.get(Calendar.YEAR) + "-0" + month;
		} else {
			curtime = mCalendar.get(Calendar.YEAR) + "-" + month;
		}


		SPU.put("date_time", curtime);


		token = "";
		mobile = "";
		id = 0;
		userName = "";
		level=ConstantUtils.LEVEL_COMMON;
	}
}
