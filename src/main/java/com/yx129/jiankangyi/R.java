package com.yx129.jiankangyi;

public final class R {
    public static final class anim {
        public static final int duration=0x7f040000;
        public static final int slide_in_from_bottom=0x7f040001;
        public static final int slide_in_from_top=0x7f040002;
        public static final int slide_out_to_bottom=0x7f040003;
        public static final int slide_out_to_top=0x7f040004;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrMode=0x7f010004;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
    }
    public static final class color {
        public static final int color_button=0x7f07000e;
        public static final int darkgray=0x7f070006;
        public static final int divider_gray=0x7f070005;
        public static final int lightgreen_normal=0x7f070007;
        public static final int lightgreen_pressed=0x7f070008;
        public static final int n_bg_help_item=0x7f07000a;
        public static final int n_font_black=0x7f070009;
        public static final int orangle=0x7f070001;
        public static final int possible_result_points=0x7f07000d;
        public static final int result_view=0x7f07000b;
        public static final int softgreen=0x7f070000;
        public static final int tabbar_white=0x7f070002;
        public static final int view_gray=0x7f070003;
        public static final int viewfinder_mask=0x7f07000c;
        public static final int titlebar=0x7f070004;
    }
    public static final class dimen {
        public static final int header_footer_left_right_padding=0x7f080003;
        public static final int header_footer_top_bottom_padding=0x7f080004;
        public static final int indicator_corner_radius=0x7f080001;
        public static final int indicator_internal_padding=0x7f080002;
        public static final int indicator_right_padding=0x7f080000;
    }
    public static final class drawable {
        public static final int bg_alpha=0x7f020000;
        public static final int bg_dlg_waitting=0x7f020001;
        public static final int bg_progress=0x7f020002;
        public static final int bg_transparent=0x7f020003;
        public static final int btn_start=0x7f020004;
        public static final int btn_start_nor=0x7f020005;
        public static final int btn_start_press=0x7f020006;
        public static final int default_ptr_flip=0x7f020007;
        public static final int default_ptr_rotate=0x7f020008;
        public static final int guide_1=0x7f020009;
        public static final int guide_2=0x7f02000a;
        public static final int guide_3=0x7f02000b;
        public static final int guide_4=0x7f02000c;
        public static final int ic_tabbar_item1=0x7f02000d;
        public static final int ic_tabbar_item1_normal=0x7f02000e;
        public static final int ic_tabbar_item1_selected=0x7f02000f;
        public static final int ic_tabbar_item2=0x7f020010;
        public static final int ic_tabbar_item2_normal=0x7f020011;
        public static final int ic_tabbar_item2_selected=0x7f020012;
        public static final int ic_tabbar_item3=0x7f020013;
        public static final int ic_tabbar_item3_normal=0x7f020014;
        public static final int ic_tabbar_item3_selected=0x7f020015;
        public static final int ic_tabbar_item4=0x7f020016;
        public static final int ic_tabbar_item4_normal=0x7f020017;
        public static final int ic_tabbar_item4_selected=0x7f020018;
        public static final int icon_logo=0x7f020019;
        public static final int image_progress=0x7f02001a;
        public static final int indicator_arrow=0x7f02001b;
        public static final int indicator_bg_bottom=0x7f02001c;
        public static final int indicator_bg_top=0x7f02001d;
        public static final int loading=0x7f02001e;
        public static final int n_bg_help_item=0x7f02001f;
        public static final int n_btn_blue=0x7f020020;
        public static final int n_guide_point=0x7f020021;
        public static final int n_guide_point_normal=0x7f020022;
        public static final int n_guide_point_press=0x7f020023;
        public static final int n_point_red=0x7f020024;
        public static final int nav_back_normal=0x7f020025;
        public static final int nav_back_selected=0x7f020026;
        public static final int nav_btn_back=0x7f020027;
        public static final int nav_btn_close=0x7f020028;
        public static final int nav_btn_refresh=0x7f020029;
        public static final int nav_btn_refresh_green=0x7f02002a;
        public static final int nav_btn_scan=0x7f02002b;
        public static final int nav_btn_scan_green=0x7f02002c;
        public static final int nav_close_normal=0x7f02002d;
        public static final int nav_close_selected=0x7f02002e;
        public static final int progressbar_mini=0x7f02002f;
        public static final int qrcode_scan_line=0x7f020030;
        public static final int refresh_green_normal=0x7f020031;
        public static final int refresh_green_selected=0x7f020032;
        public static final int refresh_normal=0x7f020033;
        public static final int refresh_selected=0x7f020034;
        public static final int scanning=0x7f020035;
        public static final int scanning_green_normal=0x7f020036;
        public static final int scanning_green_press=0x7f020037;
        public static final int scanning_press=0x7f020038;
        public static final int simple_input_bg_normal=0x7f020039;
        public static final int welcome=0x7f02003a;
        public static final int yiyi=0x7f02003b;
    }
    public static final class id {
        public static final int RootView=0x7f06002a;
        public static final int auto_focus=0x7f06000c;
        public static final int both=0x7f060003;
        public static final int btn_negative=0x7f060048;
        public static final int btn_position=0x7f060049;
        public static final int btn_refresh=0x7f060029;
        public static final int decode=0x7f06000d;
        public static final int decode_failed=0x7f06000e;
        public static final int decode_succeeded=0x7f06000f;
        public static final int disabled=0x7f060000;
        public static final int encode_failed=0x7f060010;
        public static final int encode_succeeded=0x7f060011;
        public static final int flip=0x7f060008;
        public static final int gridview=0x7f060009;
        public static final int id_content=0x7f060035;
        public static final int includeTitle=0x7f060031;
        public static final int ivWaitting=0x7f060024;
        public static final int iv_error=0x7f060027;
        public static final int iv_start=0x7f06004a;
        public static final int launch_product_query=0x7f060012;
        public static final int layoutList=0x7f060032;
        public static final int layoutRoot=0x7f060023;
        public static final int llBottomBar=0x7f060034;
        public static final int llFragment=0x7f060033;
        public static final int ll_dots=0x7f06002c;
        public static final int lvTitle=0x7f06001d;
        public static final int manualOnly=0x7f060004;
        public static final int preview_view=0x7f060019;
        public static final int progress=0x7f06002e;
        public static final int pullDownFromTop=0x7f060005;
        public static final int pullFromEnd=0x7f060002;
        public static final int pullFromStart=0x7f060001;
        public static final int pullUpFromBottom=0x7f060006;
        public static final int quit=0x7f060013;
        public static final int restart_preview=0x7f060014;
        public static final int return_scan_result=0x7f060015;
        public static final int rlTabItem1=0x7f060036;
        public static final int rlTabItem2=0x7f06003a;
        public static final int rlTabItem3=0x7f06003e;
        public static final int rlTabItem4=0x7f060042;
        public static final int rlTitle=0x7f06001b;
        public static final int rl_error=0x7f060026;
        public static final int rootView=0x7f060018;
        public static final int rotate=0x7f060007;
        public static final int scrollview=0x7f06000b;
        public static final int search_book_contents_failed=0x7f060016;
        public static final int search_book_contents_succeeded=0x7f060017;
        public static final int tabDot1=0x7f060039;
        public static final int tabDot2=0x7f06003d;
        public static final int tabDot3=0x7f060041;
        public static final int tabDot4=0x7f060045;
        public static final int tvBack=0x7f06001c;
        public static final int tvRefresh=0x7f06001f;
        public static final int tvRight=0x7f060020;
        public static final int tvTabIcon1=0x7f060037;
        public static final int tvTabIcon2=0x7f06003b;
        public static final int tvTabIcon3=0x7f06003f;
        public static final int tvTabIcon4=0x7f060043;
        public static final int tvTabText1=0x7f060038;
        public static final int tvTabText2=0x7f06003c;
        public static final int tvTabText3=0x7f060040;
        public static final int tvTabText4=0x7f060044;
        public static final int tvTitle=0x7f06001e;
        public static final int tvWaitingNote=0x7f060025;
        public static final int tv_error=0x7f060028;
        public static final int tv_msg=0x7f060047;
        public static final int tv_tip=0x7f06002d;
        public static final int tv_title=0x7f060046;
        public static final int vPager=0x7f06002b;
        public static final int view_line=0x7f060022;
        public static final int view_line1=0x7f060021;
        public static final int viewfinder_view=0x7f06001a;
        public static final int webView=0x7f06002f;
        public static final int webview=0x7f06000a;
        public static final int wel=0x7f060030;
    }
    public static final class layout {
        public static final int capture_activity=0x7f030000;
        public static final int common_header=0x7f030001;
        public static final int common_header1=0x7f030002;
        public static final int dlg_waiting2=0x7f030003;
        public static final int error=0x7f030004;
        public static final int guide_activity=0x7f030005;
        public static final int hospital_list=0x7f030006;
        public static final int login_activity=0x7f030007;
        public static final int main_fragment=0x7f030008;
        public static final int main_fragment1=0x7f030009;
        public static final int main_tab_activity=0x7f03000a;
        public static final int n_alert_dialog=0x7f03000b;
        public static final int n_progress=0x7f03000c;
        public static final int pay_result=0x7f03000d;
        public static final int web_activity=0x7f03000e;
        public static final int welcome_activity=0x7f03000f;
        public static final int what_new_four=0x7f030010;
        public static final int what_new_one=0x7f030011;
        public static final int what_new_three=0x7f030012;
        public static final int what_new_two=0x7f030013;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int amap_key=0x7f090007;
        public static final int app_name=0x7f090008;
        public static final int baidu_push_key=0x7f090006;
        public static final int failure=0x7f090010;
        public static final int getting_prepayid=0x7f090018;
        public static final int loading=0x7f09000e;
        public static final int no_data=0x7f090011;
        public static final int no_net=0x7f090012;
        public static final int no_url=0x7f090013;
        public static final int no_urltitle1=0x7f090014;
        public static final int no_urltitle2=0x7f090015;
        public static final int pay_result_callback_msg=0x7f090017;
        public static final int pay_result_tip=0x7f090016;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f090003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f090004;
        public static final int pull_to_refresh_pull_label=0x7f090000;
        public static final int pull_to_refresh_refreshing_label=0x7f090002;
        public static final int pull_to_refresh_release_label=0x7f090001;
        public static final int scan_text=0x7f09000d;
        public static final int sucess=0x7f09000f;
        public static final int tab1_text=0x7f090009;
        public static final int tab2_text=0x7f09000a;
        public static final int tab3_text=0x7f09000b;
        public static final int tab4_text=0x7f09000c;
    }
    public static final class style {
        public static final int ProgressBar_Mini=0x7f0a0001;
        public static final int alert_dialog=0x7f0a0006;
        public static final int loading_dialog=0x7f0a0002;
        public static final int n_font_black_t1=0x7f0a0003;
        public static final int n_font_black_t2=0x7f0a0004;
        public static final int n_font_black_t3=0x7f0a0005;
        public static final int radioStyle=0x7f0a0000;
    }
    public static final class styleable {
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    };
}
