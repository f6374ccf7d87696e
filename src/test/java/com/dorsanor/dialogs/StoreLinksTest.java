/*
 * Checks the store link builders: the Play web and market forms, with and without a referrer, and
 * the Amazon form, which takes no referrer.
 */
package com.dorsanor.dialogs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoreLinksTest {

	@Test
	public void buildsStoreUrlsWithAndWithoutAReferrer() {
		assertEquals("http://play.google.com/store/apps/details?id=org.example.app",
				StoreLinks.buildStoreUrl("org.example.app", null));
		// The referrer is appended as given, without being encoded again.
		assertEquals("http://play.google.com/store/apps/details?id=org.example.app&referrer=utm_source%3Dx",
				StoreLinks.buildStoreUrl("org.example.app", "utm_source%3Dx"));
		assertEquals("market://details?id=org.example.app", StoreLinks.buildStoreLink("org.example.app", null));
		assertEquals("market://details?id=org.example.app&referrer=r", StoreLinks.buildStoreLink("org.example.app", "r"));
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=org.example.app", StoreLinks.buildAmazonUrl("org.example.app"));
	}
}
