package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The outcome GameView wrote into AppUtil.outcome: 0 asks whether to quit, 1 is game over and
 * 2 is a cleared boss level (2, 4, 6 or 8).
 */
public final class ResultScreen extends Canvas {
    private int outcome;

    public ResultScreen() {
        setFullScreenMode(true);
        outcome = AppUtil.outcome;
    }

    /**
     * Ends the running game: the GameView loop returns once transitioning is set, then the world
     * is released, so that the next start builds a fresh one. Only the menu stays on the stack.
     */
    private void toMenu() {
        AppUtil.game.transitioning = true;
        try {
            GameView.loop.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppUtil.game.dispose();
        AppUtil.game = null;
        AppUtil.clearCanvases();
        AppUtil.pushCanvas(new MenuCanvas());
    }

    public final void keyPressed(int keyCode) {
        boolean left = KeyChecks.isLeftSoftKey(keyCode);
        boolean right = KeyChecks.isRightSoftKey(keyCode);
        if (!left && !right) return;
        if (outcome == 0) {
            if (left) {
                toMenu();
            } else {
                AppUtil.popCanvas();
                AppUtil.game.paused = false;
            }
        } else if (outcome == 1 || AppUtil.level == 8) {
            // GameView.run never passes level 8, so clearing it wins the game.
            toMenu();
        } else {
            // Popped first, so that startNextLevel swaps the GameView below for a LevelScreen.
            AppUtil.popCanvas();
            AppUtil.startNextLevel();
        }
    }

    public final void paint(Graphics graphics) {
        String text;
        if (outcome == 0) {
            text = "Quit? Left: yes  Right: no";
        } else if (outcome == 1) {
            text = "Game over";
        } else if (AppUtil.level == 8) {
            text = "You win!";
        } else {
            text = "Boss beaten - press a soft key";
        }
        AppUtil.drawMessage(graphics, text);
    }
}
