package com.zenrolio.calculator.freeartful;

public final class R {
    public static final class attr {
    }
    public static final class string {
        public static final int AppName=0x7f050025;
        public static final int ArtCalculatorName=0x7f050001;
        public static final int CalculatorPlusName=0x7f050002;
        public static final int CalculatorPlusNameLong=0x7f050023;
        public static final int CancelMenu=0x7f05000c;
        public static final int CopiedToastFormat=0x7f050007;
        public static final int CopyMenuFormat=0x7f05000a;
        public static final int CustomMenuFont=0x7f050013;
        public static final int DecimalEquivalentReminderFormat=0x7f05000d;
        public static final int ErrorText=0x7f050005;
        public static final int FeedbackSubjectFormat=0x7f050006;
        public static final int FetchingTheme=0x7f050026;
        public static final int FractionCalculatorPlusName=0x7f050003;
        public static final int FractionCalculatorPlusNameLong=0x7f050024;
        public static final int InAppPurchaseErrorText=0x7f05001b;
        public static final int MemoryFormat=0x7f050004;
        public static final int NothingToPasteToast=0x7f050009;
        public static final int OkText=0x7f05001c;
        public static final int PaidRedirectLaunch=0x7f050022;
        public static final int PaidRedirectLocalized=0x7f05001d;
        public static final int PaidRedirectMessage=0x7f05001f;
        public static final int PaidRedirectNoThanks=0x7f050020;
        public static final int PaidRedirectRemove=0x7f050021;
        public static final int PaidRedirectTitle=0x7f05001e;
        public static final int PasteMenuFormat=0x7f05000b;
        public static final int PastedToastFormat=0x7f050008;
        public static final int PercentageAddSubtractReminderFormat=0x7f05000e;
        public static final int PercentageOfReminderFormat=0x7f05000f;
        public static final int ReciprocalReminderFormat=0x7f050012;
        public static final int SquareRootReminderFormat=0x7f050010;
        public static final int SquaredReminderFormat=0x7f050011;
        public static final int accessibility_desc_off=0x7f05001a;
        public static final int accessibility_desc_on=0x7f050019;
        public static final int ga_appName=0x7f050028;
        public static final int ga_logLevel=0x7f050000;
        public static final int ga_trackingId=0x7f050027;
        public static final int optionGetSupport=0x7f050015;
        public static final int optionPurchase=0x7f050017;
        public static final int optionRateApp=0x7f050014;
        public static final int optionSendFeedback=0x7f050016;
        public static final int settingsVibrate=0x7f050018;
    }
    public static final class layout {
        public static final int send_logs=0x7f030000;
    }
    public static final class id {
        public static final int add=0x7f07000c;
        public static final int app_title=0x7f070022;
        public static final int backspace=0x7f07000f;
        public static final int clear=0x7f07000e;
        public static final int close=0x7f07001e;
        public static final int close_button=0x7f070024;
        public static final int divide=0x7f070011;
        public static final int equals=0x7f070015;
        public static final int help_close_button=0x7f070001;
        public static final int help_page_background=0x7f070000;
        public static final int invert_sign=0x7f070014;
        public static final int m_minus=0x7f070019;
        public static final int m_plus=0x7f070018;
        public static final int math_pi=0x7f07001a;
        public static final int math_reciprocal=0x7f07001b;
        public static final int math_square_root=0x7f07001c;
        public static final int math_squared=0x7f07001d;
        public static final int mc=0x7f070017;
        public static final int mr=0x7f070016;
        public static final int multiply=0x7f070012;
        public static final int n0=0x7f070002;
        public static final int n1=0x7f070003;
        public static final int n2=0x7f070004;
        public static final int n3=0x7f070005;
        public static final int n4=0x7f070006;
        public static final int n5=0x7f070007;
        public static final int n6=0x7f070008;
        public static final int n7=0x7f070009;
        public static final int n8=0x7f07000a;
        public static final int n9=0x7f07000b;
        public static final int percent=0x7f070013;
        public static final int period=0x7f07000d;
        public static final int rate_contact=0x7f070021;
        public static final int rate_no=0x7f07001f;
        public static final int rate_yes=0x7f070020;
        public static final int send_logs_button=0x7f070023;
        public static final int subtract=0x7f070010;
    }
    public static final class drawable {
        public static final int ad_background=0x7f020000;
        public static final int art_gallery_background=0x7f020001;
        public static final int art_gallery_gallerytitle=0x7f020002;
        public static final int artful_ad_container=0x7f020003;
        public static final int artful_ad_upsell=0x7f020004;
        public static final int artful_close_ad=0x7f020005;
        public static final int clear_history=0x7f020006;
        public static final int close=0x7f020007;
        public static final int close_pressed=0x7f020008;
        public static final int gallery_title=0x7f020009;
        public static final int history_display_footer=0x7f02000a;
        public static final int history_title=0x7f02000b;
        public static final int icon_free=0x7f02000c;
        public static final int list_divider=0x7f02000d;
    }
    public static final class dimen {
        public static final int app_defaultsize_h=0x7f060001;
        public static final int app_defaultsize_w=0x7f060000;
        public static final int app_minimumsize_h=0x7f060003;
        public static final int app_minimumsize_w=0x7f060002;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f040000;
        public static final int ga_reportUncaughtExceptions=0x7f040001;
    }
    public static final class style {
        public static final int Theme_NoBackground_NoTitleBar=0x7f080000;
        public static final int Theme_NoBackground_NoTitleBar_Fullscreen=0x7f080001;
    }
}
