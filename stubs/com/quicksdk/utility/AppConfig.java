// Stand-in for QuickSDK's app config: orientation, product code, the qh channel type, no debug.
package com.quicksdk.utility;

public class AppConfig {
	private static AppConfig instance = new AppConfig();
	private boolean landScape = false;
	private String productCode = "";

	public static AppConfig getInstance() {
		return instance;
	}

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public boolean getDebugMode() {
		return false;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public int getChannelType() {
		return 12;
	}
}
