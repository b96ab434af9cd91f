package com.meldelia.sdkstat;

import android.app.Activity;

/**
 * 监听器，用户可根据需要继承重写其中的部分方法。
 * 
 *
 */
public class SdkStatListener {
	
	private Activity mActivity = null;
	
	/** 初始化
	 * @param activity
	 * @param ch 渠道
	 */
	public void init(Activity activity, String ch) {
		mActivity = activity;
	}
	
	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	/** 进入游戏
	 * @param poolRoleInfo 角色数据
	 */
	public void enterGame(SdkStatRoleInfo poolRoleInfo) {		
	}   
	
	/** 退出游戏
	 * @param poolRoleInfo 角色数据
	 */
	public void exitGame(SdkStatRoleInfo poolRoleInfo) {		
	}
		
	/** 角色创建
	 * @param poolRoleInfo 角色数据
	 */
	public void createRole(SdkStatRoleInfo poolRoleInfo) {	
	}   
		
	/** 角色升级
	 * @param poolRoleInfo 角色数据
	 */
	public void levelUp(SdkStatRoleInfo poolRoleInfo) {		
	}
	
	/** 用户支付成功
	 * @param poolRoleInfo 角色数据
	 * @param amount 支付金额
	 * @param payway 支付方式
	 * @param paycont 支付内容
	 */
	public void paySuc(SdkStatRoleInfo poolRoleInfo, double amount, String payway, String paycont) {
		
	}
	
	/** 用户支付失败
	 * @param poolRoleInfo 角色数据
	 * @param amount 支付金额
	 * @param payway 支付方式
	 * @param paycont 支付内容
	 * @param reason 失败原因
	 */
	public void payFailed(SdkStatRoleInfo poolRoleInfo, double amount, String payway, String paycont, String reason) {
		
	}
	
	/** 支付成功，付款
	 * @param activity
	 * @param poolRoleInfo 角色数据
	 * @param orderId 订单号
	 * @param payAmount 付款金额
	*/
	public void paySuccess(Activity activity, SdkStatRoleInfo poolRoleInfo, String orderId, String payAmount) {
		
	}
	
	/** 付费购买虚拟币
	 * @param poolRoleInfo 角色数据
	 * @param amount 金额
	 * @param coinType 虚拟币种
	 * @param number 数量
	 */
	public void payForCoins(SdkStatRoleInfo poolRoleInfo, String amount, String coinType, String number) {
		
	}
	
	/** 消耗虚拟币
	 * @param poolRoleInfo 角色数据
	 * @param reason 消耗原因
	 * @param ik 消耗币种
	 * @param iv 消耗币值
	 */
	public void consumeCoins(SdkStatRoleInfo poolRoleInfo, String reason, String ik, String iv) {
		
	}
	
	/** 获得虚拟币
	 * @param poolRoleInfo 角色数据
	 * @param place 获得方式
	 * @param ik	虚拟币种
	 * @param iv 数值
	 */
	public void gainCoins(SdkStatRoleInfo poolRoleInfo, String place, String ik, String iv) {
		
	}
	
	/** 获得道具
	 * @param poolRoleInfo 角色数据
	 * @param place 获得方式
	 * @param ik	道具名称
	 * @param iv 数值
	 */
	public void gainItems(SdkStatRoleInfo poolRoleInfo, String place, String ik, String iv) {
		
	}
	
	/** 消耗道具
	 * @param poolRoleInfo 角色数据
	 * @param source 使用道具原因
	 * @param ik 消耗道具名称
	 * @param iv 消耗数量
	 */
	public void useItems(SdkStatRoleInfo poolRoleInfo, String source, String ik, String iv) {
		
	}
	
	/** 活动开始
	 * @param poolRoleInfo 角色数据
	 * @param mission 活动名称
	 */
	public void startActivity(SdkStatRoleInfo poolRoleInfo, String mission) {
		
	}
	
	/** 活动结束
	 * @param poolRoleInfo 角色数据
	 * @param mission 活动名称
	 * @param passed 是否通过
	 * @param duration 持续时间
	 */
	public void finishActivity(SdkStatRoleInfo poolRoleInfo, String mission, String passed, String duration) {
		
	}
	
	/** 继承activity的onResume方法
	 * 
	 */
	public void onResume() {
		
	}

	/** 继承activity的onDestroy方法
	 * 
	 */
	public void onDestroy() {
		
	}
}
