/*
 * Concrete starter supplying a GameScreen as the canvas and a fixed URL string.
 */
package game;

import bbs.framework.starter.BBSStarter;

import unnamed.GameCanvas;

public class JetSki extends BBSStarter {

    public JetSki() {
    }

    public GameCanvas getGame() {
        return new GameScreen(this);
    }

    public String getUrl() {
        return "http://moregames.example/?partner=R17";
    }
}
