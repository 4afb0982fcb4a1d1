package com.melrador.kingdate.util;

import com.melrador.log.LogFacade;

/**
 * Reports that the local database (ObjectBox) could not be opened at start-up. App goes on
 * without it, and App.getBoxStore tries again on first use.
 */
public class FailureHandler {

    public static void handle() {
        LogFacade.error("the local database could not be opened at start-up");
    }
}
