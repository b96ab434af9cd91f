/*
 * Holds the latest GameRoleInfo in a static field and turns its string fields into values with
 * fallbacks. Each getter first checks that setGameRoleInfo was called, then treats null or "" as
 * missing and logs the miss. String getters fall back to "无" ("无帮派" for role power), and int
 * getters parse with Integer.parseInt and give 0 when the value is missing or cannot be parsed.
 * Server name, role name and role ID also remember their last non-empty value, so a later
 * GameRoleInfo with an empty field still returns the earlier one.
 */
package com.quicksdk.apiadapter.qh;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/** 检测角色信息是否获取
 * 
 *
 */
public class CheckGameRoleInfo {
	/**
	 * Null until setGameRoleInfo is called; one value is shared by every caller in the process,
	 * and each later call replaces it.
	 */
	private static GameRoleInfo mGameRoleInfo = null;
	private static String tag = ActivityAdapter.TAG;
	/**
	 * These start as fallbacks and are overwritten by their getters whenever the current info
	 * holds a non-empty value.
	 */
	private static String serverName = "无";
	/**
	 * Fallback returned by getServerID.
	 */
	private static int serverId = 0;
	private static String gameRoleName = "无";
	private static String gameRoleId = "0";
    /**
     * 设置角色的基本信息
     * @param gameRoleInfo 角色信息
     */
	
	public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
		Log.d(tag, "CheckGameRoleInfo setGameRoleInfo");
		// Only the reference is stored, so later changes to the same object show up in the
		// getters.
		mGameRoleInfo = gameRoleInfo;
	}
	
	/** 获取游戏区服名字
     * @return 游戏区服名字
     */
	public static String getServerName() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getServerName but not call setGameRoleInfo error");
			result = serverName;
		}
		else {
			String name = mGameRoleInfo.getServerName();
			if (name == null || "".equals(name)) {
				Log.d(tag, "serverName is empty");
				result = serverName;
			}
			else {
				result = name;
				// Cached: after "S1" has been read once, an info with an empty server name still
				// returns "S1".
				serverName = result;
			}
			
		}
		
		return result;
	}

	/**
	 * 获取游戏角色名字
	 * @return 获取游戏角色名字
	 */
	public static String getGameRoleName() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getGameRoleName but not call setGameRoleInfo error");
			result = gameRoleName;
		}
		else {
			String name = mGameRoleInfo.getGameRoleName();
			if (name == null || "".equals(name)) {
				Log.d(tag, "gameRoleName is empty");
				result = gameRoleName;
			}
			else {
				result = name;
				gameRoleName = result;
			}
		}
	
		return result;
	}
	/**
	 * 获取玩家职位Id
	 * @return 获取职位ID
	 */
	public static int getProfessionId() {
		int result = 0;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getProfessionId but not call setGameRoleInfo error");
			
		}
		else {
			String name = mGameRoleInfo.getProfessionId();
			if (name == null || "".equals(name)) {
				Log.d(tag, "getProfessionId is empty");
				
			}
			else {
				try {
					// "7" gives 7, while "7.0", "abc", " 7" or a number beyond int range throws,
					// the exception is swallowed and the result stays 0.
					result = Integer.parseInt(name);
				} catch (Exception e) {
				}
			}
		}
	
		return result;
	}
	/**
	 * 获取玩家职位
	 * @return 获取职位
	 */
	public static String getProfession() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getProfession but not call setGameRoleInfo error");
			// A fixed fallback that is not cached, unlike server name and role name.
			result = "无";
		}
		else {
			String name = mGameRoleInfo.getProfession();
			if (name == null || "".equals(name)) {
				Log.d(tag, "getProfession is empty");
				result = "无";
			}
			else {
				result = name;
			}
			
		}
	
		return result;
	}

	/**
	 * 获取游戏角色性别
	 * @return 获取游戏角色性别
	 */
	public static String getGameRoleGender() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getGameRoleGender but not call setGameRoleInfo error");
			result = "无";
		}
		else {
			String name = mGameRoleInfo.getGameRoleGender();
			if (name  == null || "".equals(name)) {
				Log.d(tag, "getGameRoleGender is empty");
				result = "无";
			}
			else {
				result = name;
			}
			
		}
	
		return result;
	}
	
	/**
	 * 获取游戏角色权限
	 * @return 获取游戏角色权限
	 */
	public static String getGameRolePower() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getGameRolePower but not call setGameRoleInfo error");
			// Role power uses its own fallback text rather than "无".
			result = "无帮派";
		}
		else {
			String name = mGameRoleInfo.getGameRolePower();
			if (name == null || "".equals(name)) {
				Log.d(tag, "getGameRolePower is empty");
				result = "无帮派";
			}
			else {
				result = name;
			}
			
		}
	
		return result;
	}

	/**
	 * 获取游戏角色ID
	 * @return 获取游戏角色ID
	 */
	public static String getGameRoleID() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getGameRoleID but not call setGameRoleInfo error");
			result = gameRoleId;
		}
		else {
			String name = mGameRoleInfo.getGameRoleID();
			if (name == null || "".equals(name)) {
				Log.d(tag, "gameRoleID is empty");
				result = gameRoleId;
			}
			else {
				result = name;
				// Remembered like server name, so an empty ID later returns this one.
				gameRoleId = result;
			}
			
		}
	
		return result;
	}

	
	/**
	 * 获取vip等级
	 * @return vip等级
	 */
	public static int getVipLevel() {
		int result = 0;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getVipLevel but not call setGameRoleInfo error");
			
		}
		else {
			String name = mGameRoleInfo.getVipLevel();
			if (name == null || "".equals(name)) {
				Log.d(tag, "vipLevel is empty");
				
			}
			else {
				try {
					// Same parse rule as profession ID: for example "12" gives 12 and "VIP12"
					// gives 0.
					result = Integer.parseInt(name);
				} catch (Exception e) {
				}
			}
		}
	
		return result;
	}

	/**
	 * 获取角色等级
	 * @return 获取角色等级
	 */
	public static int getGameRoleLevel() {
		int result = 0;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getGameRoleLevel but not call setGameRoleInfo error");
			
		}
		else {
			String name = mGameRoleInfo.getGameRoleLevel();
			if (name == null || "".equals(name)) {
				Log.d(tag, "gameRoleLevel is empty");
				
			}
			else {
				try {
					result = Integer.parseInt(name);
				} catch (Exception e) {
				}
			}
		}
	
		return result;
	}
	
	/**
	 * 获取帮派Id
	 * @return 帮派Id
	 */
	public static int getPartyId() {
		int result = 0;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getPartyId but not call setGameRoleInfo error");
			
		}
		else {
			String name = mGameRoleInfo.getPartyId();
			if (name == null || "".equals(name)) {
				Log.d(tag, "getPartyId is empty");
				
			}
			else {
				try {
					result = Integer.parseInt(name);
				} catch (Exception e) {
				}
			}
		}
	
		return result;
	}
	/**
	 * 获取帮派
	 * @return 获取帮派
	 */
	public static String getPartyName() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getPartyName but not call setGameRoleInfo error");
			result = "无";
		}
		else {
			String name = mGameRoleInfo.getPartyName();
			if (name == null || "".equals(name)) {
				Log.d(tag, "partyName is empty");
				result = "无";
			}
			else {
				result = name;
			}
			
		}
	
		return result;
	}
	
	/**
	 * 获取帮派角色Id
	 * @return 帮派角色Id
	 */
	public static int getPartyRoleId() {
		int result = 0;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getPartyRoleId but not call setGameRoleInfo error");
			
		}
		else {
			String name = mGameRoleInfo.getPartyRoleId();
			if (name == null || "".equals(name)) {
				Log.d(tag, "getPartyRoleId is empty");
			}
			else {
				try {
					result = Integer.parseInt(name);
				} catch (Exception e) {
				}
			}
		}
	
		return result;
	}
	/**
	 * 获取帮派角色
	 * @return 获取获取帮派角色
	 */
	public static String getPartyRoleName() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getPartyRoleName but not call setGameRoleInfo error");
			result = "无";
		}
		else {
			String name = mGameRoleInfo.getPartyRoleName();
			if (name == null || "".equals(name)) {
				Log.d(tag, "getPartyRoleName is empty");
				result = "无";
			}
			else {
				result = name;
			}
			
		}
	
		return result;
	}
	/**
	 * 获取好友关系
	 * @return 好友关系
	 */
	public static String getFriendlist() {
		String result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getFriendlist but not call setGameRoleInfo error");
			result = "无";
		}
		else {
			String name = mGameRoleInfo.getFriendlist();
			// "[]" also counts as empty, so an empty JSON list returns "无" too.
			if (name == null || "".equals(name) || "[]".equals(name)) {
				Log.d(tag, "getFriendlist is empty");
				result = "无";
			}
			else {
				result = name;
				
			}
			
		}
	
		return result;
	}
	
	/** 获取游戏区服ID
     * 
     * @return 游戏区服ID
     */
	public static int getServerID() {
		int result;
		if (mGameRoleInfo == null) {
			Log.d(tag, "getServerID but not call setGameRoleInfo error");
			result = serverId;
		}
		else {
			String name = mGameRoleInfo.getServerID();
			if (name == null || "".equals(name)) {
				Log.d(tag, "serverID is empty");
				result = serverId;
			}
			else {
				try {
					// A value that cannot be parsed falls back to serverId, which starts at 0.
					result = Integer.parseInt(name);
				} catch (Exception e) {
					result = serverId;
				}

			}
		}
		
		return result;
	}
	
}
