/*
 * MIDlet base that creates the game canvas on the first startApp, shows it full screen and starts
 * it, and on later startApp calls only resumes it. Subclasses supply the canvas and a URL through
 * the two abstract methods. Destroying stops the updater, releases the canvas, and makes a
 * platform request for the URL when it is non-empty.
 */
package bbs.framework.starter;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.Updater;

public abstract class BBSStarter extends MIDlet {

    private String url;
    private GameCanvas gameCanvas;

    /**
     * Assumes startApp has already created the canvas; before that the field is null.
     */
    protected void pauseApp() {
        gameCanvas.pause();
    }

    protected void startApp() {
        // startApp runs again after each pause, so this null check keeps the canvas from being
        // rebuilt and restarted.
        if (gameCanvas == null) {
            url = getUrl();
            gameCanvas = getGame();
            Display.getDisplay(this).setCurrent(gameCanvas);
            gameCanvas.setFullScreenMode(true);
            gameCanvas.start();
        } else {
            gameCanvas.resume();
        }

    }

    public void quitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void destroyApp(boolean unconditional) {
    	// Kept in a local because the field is cleared below while the canvas is still used.
    	GameCanvas gameCanvas=this.gameCanvas;
    	Updater.stop();
    	gameCanvas.state = 10;
        GameCanvas.sleep(300L);
        gameCanvas.starter = null;
        this.gameCanvas = null;
        System.gc();

        try {
            // An empty URL makes no request, and any exception from platformRequest is swallowed
            // so destroy still completes.
            if (url.length() > 0) {
                platformRequest(url);
            } else {
                return;
            }
        } catch (Exception e) {
            return;
        }
    }

    public abstract GameCanvas getGame();

    public abstract String getUrl();
}
