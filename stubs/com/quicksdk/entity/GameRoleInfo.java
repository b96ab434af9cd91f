// Stand-in for QuickSDK's game role entity; setGameUserLevel and getGameRoleLevel are one role level.
package com.quicksdk.entity;

public class GameRoleInfo {
	private String serverID = "";
	private String serverName = "";
	private String gameRoleName = "";
	private String gameRoleID = "";
	private String gameBalance = "";
	private String vipLevel = "";
	private String gameRoleLevel = "";
	private String partyName = "";
	private String roleCreateTime = "";
	private String partyId = "";
	private String gameRoleGender = "";
	private String gameRolePower = "";
	private String partyRoleId = "";
	private String partyRoleName = "";
	private String professionId = "";
	private String profession = "";
	private String friendlist = "";

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}

	public String getGameRoleName() {
		return gameRoleName;
	}

	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}

	public String getGameRoleID() {
		return gameRoleID;
	}

	public void setGameBalance(String gameBalance) {
		this.gameBalance = gameBalance;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setGameUserLevel(String gameRoleLevel) {
		this.gameRoleLevel = gameRoleLevel;
	}

	public String getGameRoleLevel() {
		return gameRoleLevel;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setGameRoleGender(String gameRoleGender) {
		this.gameRoleGender = gameRoleGender;
	}

	public String getGameRoleGender() {
		return gameRoleGender;
	}

	public void setGameRolePower(String gameRolePower) {
		this.gameRolePower = gameRolePower;
	}

	public String getGameRolePower() {
		return gameRolePower;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public String getPartyRoleId() {
		return partyRoleId;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public String getPartyRoleName() {
		return partyRoleName;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public String getProfessionId() {
		return professionId;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getProfession() {
		return profession;
	}

	public void setFriendlist(String friendlist) {
		this.friendlist = friendlist;
	}

	public String getFriendlist() {
		return friendlist;
	}
}
