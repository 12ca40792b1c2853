package com.zenrolio.calculator.droidphone.artcalculatorresources;

public final class R {
    public static final class style {
        public static int Theme_NoBackground_NoTitleBar = 2131230720;
        public static int Theme_NoBackground_NoTitleBar_Fullscreen = 2131230721;
    }
    
    public static final class string {
    	public static int ArtCalculatorName = 2131034113;
    	public static int CalculatorPlusName = 2131034114;
    	public static int FractionCalculatorPlusName = 2131034115;
    	public static int MemoryFormat = 2131034116;
    	public static int ErrorText = 2131034117;
    	public static int FeedbackSubjectFormat = 2131034118;
    	public static int CopiedToastFormat = 2131034119;
    	public static int PastedToastFormat = 2131034120;
    	public static int NothingToPasteToast = 2131034121;
    	public static int CopyMenuFormat = 2131034122;
    	public static int PasteMenuFormat = 2131034123;
    	public static int CancelMenu = 2131034124;
    	public static int DecimalEquivalentReminderFormat = 2131034125;
    	public static int PercentageAddSubtractReminderFormat = 2131034126;
    	public static int PercentageOfReminderFormat = 2131034127;
    	public static int SquareRootReminderFormat = 2131034128;
    	public static int SquaredReminderFormat = 2131034129;
    	public static int ReciprocalReminderFormat = 2131034130;
    	public static int CustomMenuFont = 2131034131;
    	public static int optionRateApp = 2131034132;
    	public static int optionGetSupport = 2131034133;
    	public static int optionSendFeedback = 2131034134;
        public static int optionPurchase = 2131034135;
        public static int settingsVibrate = 2131034136;
		public static int accessibility_desc_on = 2131034137;
		public static int accessibility_desc_off = 2131034138;

		public static int AppName = 2131034149;
		public static int PaidRedirectLaunch = 2131034146;
		public static int PaidRedirectLocalized = 2131034141;
		public static int PaidRedirectTitle = 2131034142;
		public static int PaidRedirectMessage = 2131034143;
		public static int PaidRedirectNoThanks = 2131034144;
		public static int PaidRedirectRemove = 2131034145;
		public static int InAppPurchaseErrorText = 2131034139;
		public static int OkText = 2131034140;
		public static int FetchingTheme  = 2131034150;
		public static int CalculatorPlusNameLong = 2131034147;
		public static int FractionCalculatorPlusNameLong = 2131034148;
    }
	
	public static final class id {
		public static int app_title = 2131165218;
		public static int backspace = 2131165199;
		public static int clear = 2131165198;
		public static int period = 2131165197;
		public static int divide = 2131165201;
		public static int multiply = 2131165202;
		public static int subtract = 2131165200;
		public static int add = 2131165196;
		public static int percent = 2131165203;
		public static int invert_sign = 2131165204;
		public static int equals = 2131165205;
	    public static int mr = 2131165206;
		public static int mc = 2131165207;
		public static int m_plus = 2131165208;
		public static int m_minus = 2131165209;
		public static int math_pi = 2131165210;
		public static int math_reciprocal = 2131165211;
		public static int math_square_root = 2131165212;
		public static int math_squared = 2131165213;
		public static int close = 2131165214;
		public static int rate_yes = 2131165216;
		public static int rate_no = 2131165215;
		public static int rate_contact = 2131165217;

		public static int n0 = 2131165186;
		public static int n1 = 2131165187;
		public static int n2 = 2131165188;
		public static int n3 = 2131165189;
		public static int n4 = 2131165190;
		public static int n5 = 2131165191;
		public static int n6 = 2131165192;
		public static int n7 = 2131165193;
		public static int n8 = 2131165194;
		public static int n9 = 2131165195;
		
		public static int help_page_background = 2131165184;
		public static int help_close_button = 2131165185;
		
		public static int send_logs_button = 2131165219;
		public static int close_button = 2131165220;

	}

	public static final class drawable {
		public static int ad_background = 2130837504;
		public static int art_gallery_background = 2130837505;
		public static int art_gallery_gallerytitle = 2130837506;
		public static int gallery_title = 2130837513;
		public static int artful_ad_container = 2130837507;
		public static int artful_ad_upsell = 2130837508;
		public static int artful_close_ad = 2130837509;
		public static int clear_history = 2130837510;
		public static int close = 2130837511;
		public static int close_pressed = 2130837512;
		public static int history_title = 2130837515;
		public static int history_display_footer = 2130837514;
		public static int list_divider = 2130837517;
	}
	
	public static final class dimen {
		public static int app_defaultsize_w = 2131099648;
		public static int app_defaultsize_h = 2131099649;
		public static int app_minimumsize_w = 2131099650;
		public static int app_minimumsize_h = 2131099651;
	}
	
	public static final class layout {
		public static int send_logs = 2130903040;
	}
	
}
