package com.ixbetro.push.service;

public final class R {
    public static final class string {
        public static final int txt_hit_userName = 0x7f070002;
        public static final int login_title = 0x7f070000;
        public static final int lable_userName = 0x7f070001;
        public static final int payRecords = 0x7f070004;
        public static final int groupNotices = 0x7f070003;
        public static final int ordersTips = 0x7f070005;
        public static final int copyOrders = 0x7f070006;
        public static final int concatKF = 0x7f070007;
        public static final int orderNo = 0x7f070008;
        public static final int createdTime = 0x7f070009;
        public static final int gameGold = 0x7f07000a;
        public static final int orderStatus = 0x7f07000b;
        public static final int tips = 0x7f07000c;
        public static final int wifiNotices = 0x7f07000d;
        public static final int notices1 = 0x7f07000e;
        public static final int notices2 = 0x7f07000f;
        public static final int notices3 = 0x7f070010;
        public static final int versionDownload = 0x7f070011;
        public static final int versionUpdate = 0x7f070012;
        public static final int installTips = 0x7f070013;
        public static final int curVersion = 0x7f070014;
        public static final int newerVersion = 0x7f070015;
        public static final int download = 0x7f070016;
        public static final int autoDownload = 0x7f070017;
        public static final int tieba_back = 0x7f070018;
        public static final int tieba_refresh = 0x7f070019;
    }
    public static final class layout {
        public static final int webview = 0x7f030004;
        public static final int notification_custom_builder = 0x7f030003;
        public static final int ixbetro_update_notification = 0x7f030001;
        public static final int kkk_qqgame_login = 0x7f030002;
        public static final int ixbetro_logo_view = 0x7f030000;
    }
    public static final class drawable {
        public static final int kkk_wxlogin_btn_selector = 0x7f020019;
        public static final int kkk_qqlogin_btn_selector = 0x7f020016;
        public static final int kkk_board_cancelbtn_selector = 0x7f02000a;
        public static final int kkk_login_bg = 0x7f020013;
        public static final int kkk_qq_off = 0x7f020014;
        public static final int kkk_board_ok_btn_n = 0x7f02000e;
        public static final int kkk_board_ok_btn_p = 0x7f02000f;
        public static final int kkk_board_post_bg = 0x7f020010;
        public static final int tank_return = 0x7f02001d;
        public static final int ixbetro_shell_progress_bg1 = 0x7f020006;
        public static final int kkk_board_post_contant_bg = 0x7f020011;
        public static final int kkk_board_close_btn_n = 0x7f02000b;
        public static final int kkk_board_close_btn_p = 0x7f02000c;
        public static final int kkk_board_post_title = 0x7f020012;
        public static final int kkk_wechat_on = 0x7f020018;
        public static final int tank_loading = 0x7f02001b;
        public static final int ixbetro_shell_icon = 0x7f020004;
        public static final int kkk_qq_on = 0x7f020015;
        public static final int tank_progressbar = 0x7f02001c;
        public static final int ixbetro_shell_progress_bg2 = 0x7f020007;
        public static final int tank_titlebar_bg = 0x7f02001e;
        public static final int ixbetro_update_progress = 0x7f020008;
        public static final int kkk_wechat_off = 0x7f020017;
        public static final int kkk_board_line = 0x7f02000d;
        public static final int ixbetro_shell_progress = 0x7f020005;
        public static final int tank_close = 0x7f02001a;
        public static final int kkk_board_btn_selector = 0x7f020009;
    }
    public static final class id {
        public static final int ivLogo = 0x7f090001;
        public static final int pbDownload = 0x7f090003;
        public static final int back = 0x7f09000b;
        public static final int title = 0x7f09000a;
        public static final int notification_icon = 0x7f090007;
        public static final int imgLogo = 0x7f090000;
        public static final int kkk_qqlogin_btn = 0x7f090005;
        public static final int kkk_wxlogin_btn = 0x7f090006;
        public static final int tvProcess = 0x7f090004;
        public static final int close = 0x7f09000d;
        public static final int tvName = 0x7f090002;
        public static final int notification_title = 0x7f090008;
        public static final int notification_text = 0x7f090009;
        public static final int progress = 0x7f09000e;
        public static final int webview = 0x7f09000f;
        public static final int softkey = 0x7f090010;
        public static final int title_text = 0x7f09000c;
    }
    public static final class dimen {
        public static final int processHeight = 0x7f060009;
        public static final int buttonWidth = 0x7f060004;
        public static final int helperButton = 0x7f060003;
        public static final int webMargin = 0x7f060001;
        public static final int frameLayoutHeight = 0x7f060000;
        public static final int updateHeight = 0x7f060006;
        public static final int updateButtonMarginLeft = 0x7f06000d;
        public static final int processMargin = 0x7f06000a;
        public static final int tipsMarginTop = 0x7f060002;
        public static final int updateButtonPadding = 0x7f06000f;
        public static final int updateIconWidth = 0x7f060008;
        public static final int updateIconLeft = 0x7f06000c;
        public static final int updateButtonMargin = 0x7f06000e;
        public static final int updateWidth = 0x7f060005;
        public static final int updateProcessTips = 0x7f06000b;
        public static final int updateTipsHeight = 0x7f060007;
    }
    public static final class style {
        public static final int ordersTip = 0x7f080001;
        public static final int installButtonFont = 0x7f080007;
        public static final int versionFont = 0x7f080008;
        public static final int listsContent = 0x7f080003;
        public static final int percentFont = 0x7f08000a;
        public static final int title_back_info = 0x7f08000e;
        public static final int updateTips = 0x7f080004;
        public static final int downloadButtonFont = 0x7f080009;
        public static final int title_info = 0x7f08000c;
        public static final int titleFont = 0x7f080000;
        public static final int updateFontsTips = 0x7f080005;
        public static final int title_margin = 0x7f08000f;
        public static final int title_info_shadow = 0x7f08000d;
        public static final int listsTitle = 0x7f080002;
        public static final int comm_controls = 0x7f08000b;
        public static final int updateWaiting = 0x7f080006;
    }
    public static final class color {
        public static final int fontColor12 = 0x7f050003;
        public static final int fontColor2 = 0x7f050001;
        public static final int fontColor6 = 0x7f050002;
        public static final int tieba_backgroundcolor = 0x7f050006;
        public static final int fontColor14 = 0x7f050004;
        public static final int fontColor1 = 0x7f050000;
        public static final int waitBackground = 0x7f050005;
    }
}
