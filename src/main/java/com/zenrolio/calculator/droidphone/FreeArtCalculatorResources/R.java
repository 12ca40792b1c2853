package com.zenrolio.calculator.droidphone.FreeArtCalculatorResources;

public final class R
{

    public static final class drawable
    {
        public static int icon_free = 0x7f02000c;
        public static int art_gallery_gallerytitle = 0x7f020002;
        public static int gallery_title = 0x7f020009;
        public static int close = 0x7f020007;
        public static int clear_history = 0x7f020006;
        public static int ad_background = 0x7f020000;
        public static int history_title = 0x7f02000b;
        public static int artful_ad_container = 0x7f020003;
        public static int artful_close_ad = 0x7f020005;
        public static int list_divider = 0x7f02000d;
        public static int history_display_footer = 0x7f02000a;
        public static int art_gallery_background = 0x7f020001;
        public static int artful_ad_upsell = 0x7f020004;
        public static int close_pressed = 0x7f020008;
    }


    public static final class style
    {
        public static int Theme_NoBackground_NoTitleBar_Fullscreen = 0x7f080001;
        public static int Theme_NoBackground_NoTitleBar = 0x7f080000;
    }


    public static final class dimen
    {
        public static int app_minimumsize_w = 0x7f060002;
        public static int app_defaultsize_h = 0x7f060001;
        public static int app_defaultsize_w = 0x7f060000;
        public static int app_minimumsize_h = 0x7f060003;
    }


    public static final class bool
    {
        public static int ga_autoActivityTracking = 0x7f040000;
        public static int ga_reportUncaughtExceptions = 0x7f040001;
    }


    public static final class id
    {
        public static int subtract = 0x7f070010;
        public static int multiply = 0x7f070012;
        public static int divide = 0x7f070011;
        public static int add = 0x7f07000c;
        public static int invert_sign = 0x7f070014;
        public static int percent = 0x7f070013;
        public static int equals = 0x7f070015;

        public static int help_close_button = 0x7f070001;
        public static int help_page_background = 0x7f070000;
        public static int n0 = 0x7f070002;
        public static int n1 = 0x7f070003;
        public static int period = 0x7f07000d;

        public static int backspace = 0x7f07000f;
        public static int clear = 0x7f07000e;
        public static int n2 = 0x7f070004;
        public static int n3 = 0x7f070005;
        public static int n4 = 0x7f070006;
        public static int n5 = 0x7f070007;
        public static int n6 = 0x7f070008;
        public static int n7 = 0x7f070009;
        public static int n8 = 0x7f07000a;
        public static int n9 = 0x7f07000b;

        public static int mr = 0x7f070016;
        public static int mc = 0x7f070017;
        public static int m_plus = 0x7f070018;
        public static int m_minus = 0x7f070019;
        public static int math_pi = 0x7f07001a;
        public static int math_reciprocal = 0x7f07001b;
        public static int math_square_root = 0x7f07001c;
        public static int math_squared = 0x7f07001d;

        public static int close = 0x7f07001e;
        public static int rate_no = 0x7f07001f;
        public static int rate_yes = 0x7f070020;
        public static int rate_contact = 0x7f070021;

        public static int app_title = 0x7f070022;
        public static int close_button = 0x7f070024;
        public static int send_logs_button = 0x7f070023;
    }


    public static final class layout
    {
        public static int send_logs = 0x7f030000;
    }


    public static final class string
    {
        public static int ga_logLevel = 0x7f050000;
        public static int ArtCalculatorName = 0x7f050001;
        public static int CalculatorPlusName = 0x7f050002;
        public static int FractionCalculatorPlusName = 0x7f050003;
        public static int MemoryFormat = 0x7f050004;
        public static int ErrorText = 0x7f050005;
        public static int FeedbackSubjectFormat = 0x7f050006;
        public static int CopiedToastFormat = 0x7f050007;
        public static int PastedToastFormat = 0x7f050008;
        public static int NothingToPasteToast = 0x7f050009;
        public static int CopyMenuFormat = 0x7f05000a;
        public static int PasteMenuFormat = 0x7f05000b;
        public static int CancelMenu = 0x7f05000c;
        public static int DecimalEquivalentReminderFormat = 0x7f05000d;
        public static int PercentageAddSubtractReminderFormat = 0x7f05000e;
        public static int PercentageOfReminderFormat = 0x7f05000f;
        public static int SquareRootReminderFormat = 0x7f050010;
        public static int SquaredReminderFormat = 0x7f050011;
        public static int ReciprocalReminderFormat = 0x7f050012;
        public static int CustomMenuFont = 0x7f050013;
        public static int optionRateApp = 0x7f050014;
        public static int optionGetSupport = 0x7f050015;
        public static int optionSendFeedback = 0x7f050016;
        public static int optionPurchase = 0x7f050017;
        public static int settingsVibrate = 0x7f050018;
        public static int accessibility_desc_on = 0x7f050019;
        public static int accessibility_desc_off = 0x7f05001a;
        public static int InAppPurchaseErrorText = 0x7f05001b;
        public static int OkText = 0x7f05001c;
        public static int PaidRedirectLocalized = 0x7f05001d;
        public static int PaidRedirectTitle = 0x7f05001e;
        public static int PaidRedirectMessage = 0x7f05001f;
        public static int PaidRedirectNoThanks = 0x7f050020;
        public static int PaidRedirectRemove = 0x7f050021;
        public static int PaidRedirectLaunch = 0x7f050022;
        public static int CalculatorPlusNameLong = 0x7f050023;
        public static int FractionCalculatorPlusNameLong = 0x7f050024;
        public static int AppName = 0x7f050025;
        public static int FetchingTheme = 0x7f050026;
        public static int ga_trackingId = 0x7f050027;
    }
}
