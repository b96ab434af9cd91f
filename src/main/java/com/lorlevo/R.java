package com.lorlevo;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f020004;
	}
	public static final class string {
		public static final int app_name = 0x7f040006;
	}
	public static final class style {
		/**
		 * Base application theme, dependent on API level. This theme is replaced
		 * by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
		 */
		public static final int AppBaseTheme = 0x7f050001;
		/** Application theme. */
		public static final int AppTheme = 0x7f050002;
	}
}
