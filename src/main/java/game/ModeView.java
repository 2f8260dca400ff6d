/*
 * Loading view that loadStage advances; it passes 4 to LoadingScreen.
 */
package game;

import unnamed.GameCanvas;
import unnamed.LoadingScreen;

public final class ModeView extends LoadingScreen
{

    public ModeView(GameCanvas gamecanvas, int i)
    {
        super(gamecanvas, 4);
    }
}
