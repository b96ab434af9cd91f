package com.meldelia.sdkstat;

/**
 * 角色数据，由SdkStatListener的子类使用
 */
public class SdkStatRoleInfo {
}
