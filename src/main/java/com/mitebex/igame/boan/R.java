package com.mitebex.igame.boan;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int btn_crop_operator = 0x7f020000;
		public static final int btn_crop_pressed = 0x7f020001;
		public static final int camera_crop_height = 0x7f020002;
		public static final int camera_crop_width = 0x7f020003;
		public static final int ic_launcher = 0x7f020004;
		public static final int ic_rotate_left = 0x7f020005;
		public static final int ic_rotate_right = 0x7f020006;
		public static final int icon = 0x7f020007;
		/** 跳过图片，添加文字*/
		public static final int img_tiaoguo_word = 0x7f020008;
		public static final int indicator_autocrop = 0x7f020009;
		/** 游戏loading－1*/
		public static final int qk_game_load01 = 0x7f02000a;
		public static final int qk_game_load02 = 0x7f02000b;
		public static final int qk_game_load03 = 0x7f02000c;
		public static final int qk_game_load04 = 0x7f02000d;
		public static final int qk_game_load05 = 0x7f02000e;
		public static final int qk_game_load06 = 0x7f02000f;
		public static final int qk_game_load07 = 0x7f020010;
		public static final int qk_game_load08 = 0x7f020011;
		/** 游戏loading－bg*/
		public static final int qk_game_loadbg = 0x7f020012;
		/** 游戏loading－占位图*/
		public static final int qk_game_loading = 0x7f020013;
		public static final int selector_crop_button = 0x7f020014;
	}
	public static final class id {
        public static final int discard = 0x7f070001;
		public static final int image = 0x7f070000;
		public static final int rotateLeft = 0x7f070002;
		public static final int rotateRight = 0x7f070003;
        public static final int save = 0x7f070004;
		public static final int imageView = 0x7f070005;
		public static final int progress_horizontal = 0x7f070007;
		public static final int text = 0x7f070006;
		public static final int qk_img_loading = 0x7f070008;
	}
	public static final class layout {
        public static final int cropimage = 0x7f030000;
		public static final int main = 0x7f030001;
		public static final int notification = 0x7f030002;
        /** 游戏loading*/
        public static final int qk_game_view_loading = 0x7f030003;
    }
	public static final class string {
        public static final int cancel = 0x7f040000;
        public static final int save = 0x7f040001;
        public static final int saving_image = 0x7f040002;
        public static final int preparing_card = 0x7f040003;
        public static final int no_storage_card = 0x7f040004;
        public static final int not_enough_space = 0x7f040005;
		public static final int app_name = 0x7f040006;
		public static final int productCode = 0x7f040007;
		public static final int productKey = 0x7f040008;
		public static final int channelId = 0x7f040009;
		public static final int simpleName = 0x7f04000a;
		public static final int packageName = 0x7f04000b;
		public static final int userType = 0x7f04000c;
	}
	public static final class style {
        public static final int CropButton = 0x7f050000;
		/**
	   	   Base application theme, dependent on API level. This theme is replaced
	       by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
		 */
		public static final int AppBaseTheme = 0x7f050001;
		/** Application theme. */
		public static final int AppTheme = 0x7f050002;
		/** loading样式*/
		public static final int qk_game_style_loading = 0x7f050003;
	}
}
