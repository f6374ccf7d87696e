package com.dorsanor.analytics;

import com.dorsanor.dialogs.StoreLinks;

public class MarketInfo {

	static String marketName = "Market-unknown[2.0]";
	
	static {
		switch(StoreLinks.GOOGLE_PLAY) {
		// The switch is on a constant, so marketName always ends as the GOOGLE_PLAY name.
		case StoreLinks.GOOGLE_PLAY:
			marketName = "Google Play[v2.0]";
			break;
		case StoreLinks.AMAZON:
			marketName = "Amazon[v2.0]";
			break;
		default:	
		}
	}
}
