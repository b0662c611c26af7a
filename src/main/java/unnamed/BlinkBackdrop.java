/*
 * Paints a background three screens wide that swaps between two tile images once a second,
 * scrolled by the terrain's horizontal offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BlinkBackdrop extends Actor {
   public Sprite tileSprite = null;
   public Sprite altTileSprite = null;
   private boolean showAlt = false;
   /**
    * The toggle timer is only checked inside paint, so swaps happen only on drawn frames; starting
    * from 0, the very first paint already flips to the alternate tiles.
    */
   public long lastToggleTime;
   public long nowTime;

   public BlinkBackdrop() {
      try {
         Image image = Image.createImage("/tile_31.png");
         tileSprite = new Sprite(image, image.getWidth(), image.getHeight());
         Image altImage = Image.createImage("/tile_32.png");
         altTileSprite = new Sprite(altImage, altImage.getWidth(), altImage.getHeight());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final boolean isFinished() {
      return false;
   }

   public final void paint(Graphics g) {
      // Alternate between the two tile sets once per second
      nowTime = System.currentTimeMillis();
      if (nowTime - lastToggleTime >= 1000L) {
         showAlt = !showAlt;
         lastToggleTime = nowTime;
      }

      g.setColor(0, 0, 0);
      g.fillRect(0, 0, AppUtil.screenWidth, AppUtil.screenHeight);
      int i;
      if (!showAlt) {
         // Each copy sits one screen width further right; with offset -100 on a 240-wide screen
         // they land at -100, 140 and 380.
         for (i = 0; i < 3; ++i) {
            tileSprite.setPosition(i * AppUtil.screenWidth + AppUtil.game.terrain.offsetX, 0);
            tileSprite.paint(g);
         }
      } else {
         for (i = 0; i < 3; ++i) {
            altTileSprite.setPosition(i * AppUtil.screenWidth + AppUtil.game.terrain.offsetX, 0);
            altTileSprite.paint(g);
         }
      }
   }
}
