package com.zenrolio.foundation.flurryintegration;

public final class R
{
	public static final class bool
	{
		public static int ga_autoActivityTracking;
		public static int ga_reportUncaughtExceptions;
	}

	public static final class string
	{
		public static int ga_logLevel;
	}

	static
	{
		string.ga_logLevel = 2131034112;
		bool.ga_autoActivityTracking = 2130968576;
		bool.ga_reportUncaughtExceptions = 2130968577;
	}
}
