/*
 * Draws the player's status overlay: life, energy and sun bars cut to the stage's current values,
 * a head icon, and a life icon when exactly one extra life remains. It has no per-tick state, so
 * update is empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hud extends Entity {
    private Image lifeBar;
    private Image energyBar;
    private Image sunBar;
    private Image lifeIcon;
    private Sprite headSprite = null;
    /**
     * Starts false and nothing in this class changes it.
     */
    private boolean done = false;

    public Hud() {
        this.frame = 0;
        this.damage = 0;
        this.posX = 0;
        this.posY = 0;
        this.width = 0;
        this.height = 0;
        this.lastFrame = 0;
        // If any image load throws, the exception is printed and the images after it stay null.
        try {
            final Image image = Image.createImage("/head.png");
            this.headSprite = new Sprite(image, image.getWidth(), image.getHeight());
            this.lifeBar = Image.createImage("/lifeBar.png");
            this.energyBar = Image.createImage("/energyBar.png");
            this.sunBar = Image.createImage("/suntBar.png");
            this.lifeIcon = Image.createImage("/lifeone.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isFinished() {
        return this.done;
    }

    public final void update() {
    }

    public final void paint(final Graphics graphics) {
        // Width is scaled before dividing, so a 100-pixel bar at health 30 of 60 draws 50 pixels;
        // anchor 20 is TOP|LEFT.
        graphics.drawRegion(this.lifeBar, 0, 0, this.lifeBar.getWidth() * AppUtil.game.stage.getHealth() / AppUtil.game.stage.getMaxHealth(), this.lifeBar.getHeight(), 0, AppUtil.screenWidth / 6, AppUtil.screenHeight / 16, 20);
        graphics.drawRegion(this.energyBar, 0, 0, this.energyBar.getWidth() * AppUtil.game.stage.getEnergy() / AppUtil.game.stage.getMaxEnergy(), this.energyBar.getHeight(), 0, AppUtil.screenWidth / 7, AppUtil.screenHeight / 10, 20);
        this.headSprite.paint(graphics);
        // Above 3 suns the full bar is drawn; otherwise its width follows getSuns over getMaxSuns.
        if (AppUtil.game.stage.getSuns() > 3) {
            graphics.drawRegion(this.sunBar, 0, 0, this.sunBar.getWidth(), this.sunBar.getHeight(), 0, AppUtil.screenWidth / 4, AppUtil.screenHeight / 11 + 1, 20);
        } else {
            graphics.drawRegion(this.sunBar, 0, 0, this.sunBar.getWidth() * AppUtil.game.stage.getSuns() / AppUtil.game.stage.getMaxSuns(), this.sunBar.getHeight(), 0, AppUtil.screenWidth / 4, AppUtil.screenHeight / 11 + 1, 20);
        }
        if (AppUtil.game.stage.getExtraLives() == 1) {
            graphics.drawImage(this.lifeIcon, 45, 5, 20);
        }
    }
}
