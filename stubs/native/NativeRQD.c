/* Stand-in for Tencent's libNativeRQD (crash reporting): an empty library QQBaseActivity can load. */
