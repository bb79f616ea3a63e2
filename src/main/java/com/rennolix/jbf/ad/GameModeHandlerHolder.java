/*
 * Holds the single GameModeHandler, created when this class first loads.
 */
package com.rennolix.jbf.ad;

class GameModeHandlerHolder {

    private static final GameModeHandler INSTANCE = new GameModeHandler();

    private GameModeHandlerHolder() {
    }

    static GameModeHandler get() {
        return INSTANCE;
    }
}
