package com.fenlator.core;

public final class R {
	public static final class animator {
    public static final int fadein_scrollbg=0x7f040000;
    public static final int fadeout_scrollbg=0x7f040001;
}
	public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int weibosdk_dialog_bottom_margin=0x7f050005;
        public static final int weibosdk_dialog_left_margin=0x7f050002;
        public static final int weibosdk_dialog_right_margin=0x7f050004;
        public static final int weibosdk_dialog_top_margin=0x7f050003;
    }
	public static final class drawable {
        public static final int b1=0x7f020000;
        public static final int b2=0x7f020001;
        public static final int b3=0x7f020002;
        public static final int b4=0x7f020003;
        public static final int b5=0x7f020004;
        public static final int b6=0x7f020005;
        public static final int b7=0x7f020006;
        public static final int b8=0x7f020007;
        public static final int b9=0x7f020008;
        public static final int commoncollectcursor1=0x7f020009;
        public static final int commoncollectprogressbkg=0x7f02000a;
        public static final int commonloadingmid3=0x7f02000b;
        public static final int p_999_4_2_168_0001=0x7f02000d;
        public static final int p_999_4_2_168_0002=0x7f02000e;
        public static final int p_999_4_2_168_0003=0x7f02000f;
        public static final int p_999_4_2_168_0004=0x7f020010;
        public static final int p_999_4_2_168_0005=0x7f020011;
        public static final int p_999_4_2_168_0006=0x7f020012;
        public static final int p_999_4_2_168_0007=0x7f020013;
        public static final int p_999_4_2_168_0008=0x7f020014;
        public static final int p_999_4_2_168_0009=0x7f020015;
        public static final int p_999_4_2_168_0010=0x7f020016;
        public static final int p_999_4_2_168_0011=0x7f020017;
        public static final int p_999_4_2_168_0012=0x7f020018;
        public static final int p_999_4_2_168_0013=0x7f020019;
        public static final int p_999_4_2_168_0014=0x7f02001a;
        public static final int p_999_4_2_168_0015=0x7f02001b;
        public static final int p_999_4_2_168_0016=0x7f02001c;
        public static final int p_999_4_2_168_0017=0x7f02001d;
        public static final int p_999_4_2_168_0018=0x7f02001e;
        public static final int p_999_4_2_168_0019=0x7f02001f;
        public static final int p_999_4_2_168_0020=0x7f020020;
        public static final int p_999_4_2_168_0021=0x7f020021;
        public static final int p_999_4_2_168_0022=0x7f020022;
        public static final int p_999_4_2_168_0023=0x7f020023;
        public static final int progress=0x7f020024;
        public static final int tipsback=0x7f020025;
        public static final int weibosdk_bg_btn=0x7f020026;
        public static final int weibosdk_bg_content=0x7f020027;
        public static final int weibosdk_bg_delwords=0x7f020028;
        public static final int weibosdk_bg_delwords_nor=0x7f020029;
        public static final int weibosdk_bg_delwords_sel=0x7f02002a;
        public static final int weibosdk_bg_title=0x7f02002b;
        public static final int weibosdk_close_normal=0x7f02002c;
        public static final int weibosdk_close_press=0x7f02002d;
        public static final int weibosdk_close_selector=0x7f02002e;
        public static final int weibosdk_del_pic=0x7f02002f;
        public static final int weibosdk_dialog_bg=0x7f020030;
        public static final int weibosdk_icon_delwords=0x7f020031;
        public static final int weibosdk_image_background=0x7f020032;
        public static final int weibosdk_title_logo=0x7f020033;
    }
    public static final class layout {
        public static final int logo_bg=0x7f030001;
        public static final int main=0x7f030002;
        public static final int scroll_bg=0x7f030003;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int title_section1=0x7f060003;
        public static final int title_section2=0x7f060004;
        public static final int title_section3=0x7f060005;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
	  public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int full_screen=0x7f070003;
        public static final int noAnimation=0x7f070002;
    }
    public static final class id {
        public static final int back=0x7f090001;
        public static final int layout=0x7f090000;
        public static final int notify=0x7f090002;
        public static final int tip=0x7f090003;
    }
}
