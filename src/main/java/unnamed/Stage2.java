/*
 * Paints a level backdrop of three screen-wide ground tiles scrolled by the terrain offset, then
 * two props that share one foreground sprite. Level 2 gets a distinct third tile; other levels
 * repeat the first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Stage2 extends Actor {
    public Sprite groundTile = null;
    public Sprite groundTileAlt = null;
    public Sprite foreground = null;
    private Vector actors = new Vector();

    public Stage2() {
        try {
            final Image image = Image.createImage("/tile_11.png");
            this.groundTile = new Sprite(image, image.getWidth(), image.getHeight());
            if (AppUtil.level == 2) {
                final Image image2 = Image.createImage("/tile_12.png");
                this.groundTileAlt = new Sprite(image2, image2.getWidth(), image2.getHeight());
            } else {
                // Sharing one Sprite works because paint sets its position before every draw.
                this.groundTileAlt = this.groundTile;
            }
            final Image image3 = Image.createImage("/fg_12.png");
            this.foreground = new Sprite(image3, image3.getWidth(), image3.getHeight());
            this.actors.addElement(new Prop(this.foreground, 200, 120));
            this.actors.addElement(new Prop(this.foreground, 450, 120));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The backdrop never reports itself finished.
     */
    public final boolean isFinished() {
        return false;
    }

    public final void paint(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, AppUtil.screenWidth, AppUtil.screenHeight);
        // Tiles sit at 0, 1 and 2 screen widths plus offsetX; e.g. width 240 and offsetX -300
        // place them at -300, -60 and 180.
        for (int i = 0; i < 2; ++i) {
            this.groundTile.setPosition(i * AppUtil.screenWidth + AppUtil.game.terrain.offsetX, 0);
            this.groundTile.paint(graphics);
        }
        this.groundTileAlt.setPosition(2 * AppUtil.screenWidth + AppUtil.game.terrain.offsetX, 0);
        this.groundTileAlt.paint(graphics);
        // Each stored actor must be an Entity, or this cast throws.
        for (int i = 0; i < this.actors.size(); ++i) {
            ((Entity)this.actors.elementAt(i)).paint(graphics);
        }
    }
}
