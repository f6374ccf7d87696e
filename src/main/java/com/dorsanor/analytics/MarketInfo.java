package com.dorsanor.analytics;

public class MarketInfo {

	static String marketName = "Market-unknown[2.0]";
	
	static {
		// market id: 1 = Google Play, 3 = Amazon
		switch(1) {
		// The switch is on a constant, so marketName always ends as the case 1 name.
		case 1:
			marketName = "Google Play[v2.0]";
			break;
		case 3:
			marketName = "Amazon[v2.0]";
			break;
		default:	
		}
	}
}
