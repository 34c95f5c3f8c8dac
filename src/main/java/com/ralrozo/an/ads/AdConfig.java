package com.ralrozo.an.ads;

/** Ad settings handed to the ad library at start-up. */
public class AdConfig {
	// Panel interstitial position: 1 top, 2 bottom (IGT_Ad_IntsPanelManager.PanelType_*).
	public static int panelSetting = 2;
}
