package com.melrador.kingdate.util;

import com.melrador.log.LogFacade;

import io.objectbox.BoxStore;

/**
 * Recovery after the local database (ObjectBox) could not be opened at start-up.
 * <p>
 * The database holds only a local copy (conversations, messages, gift and media records), and a
 * store that fails to open, damaged or of an older model, fails again on every retry. So its
 * files are deleted, and App.getBoxStore builds a new, empty store on first use. A store that is
 * still open in this process is left as it is.
 */
public class FailureHandler {

    public static void handle() {
        try {
            boolean deleted = BoxStore.deleteAllFiles(Cobsfagj.getContext(), null);
            LogFacade.info("database files deleted after a failed start: %s", deleted);
        } catch (Exception e) {
            LogFacade.error(e);
        }
    }
}
