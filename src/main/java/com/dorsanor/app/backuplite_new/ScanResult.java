/*
 * Result of a scan or a delete: the apps found or deleted, plus a message that stays null unless
 * something went wrong.
 */
package com.dorsanor.app.backuplite_new;

import java.util.ArrayList;

class ScanResult{

    String message = null;

    @SuppressWarnings("rawtypes")
	ArrayList apps = new ArrayList();

    ScanResult(){


    }
}
