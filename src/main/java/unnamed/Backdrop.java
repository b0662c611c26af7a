/*
 * Paints the scrolling background for a level: a black fill, then the ground sprite drawn twice
 * side by side and an edge sprite as a third panel, each shifted by the terrain's horizontal
 * offset, then the props on top. On level 4 the edge and foreground images are loaded separately
 * and two props share the one foreground sprite. On other levels the edge reuses the ground
 * sprite.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Backdrop extends Actor {
   public Sprite groundTile = null;
   public Sprite edgeTile = null;
   public Sprite foregroundTile = null;
   private Vector props = new Vector();

   public Backdrop() {
      try {
         Image image = Image.createImage("/tile_21.png");
         groundTile = new Sprite(image, image.getWidth(), image.getHeight());
         if (AppUtil.level == 4) {
            Image edgeImage = Image.createImage("/tile_22.png");
            edgeTile = new Sprite(edgeImage, edgeImage.getWidth(), edgeImage.getHeight());
            Image foregroundImage = Image.createImage("/fg_22.png");
            foregroundTile = new Sprite(foregroundImage, foregroundImage.getWidth(), foregroundImage.getHeight());
            Prop prop1 = new Prop(foregroundTile, 615, 150);
            props.addElement(prop1);
            Prop prop2 = new Prop(foregroundTile, 600, 230);
            props.addElement(prop2);
         } else {
            // Sharing the sprite works because paint calls setPosition before every draw, so one
            // instance can fill all three panels.
            edgeTile = groundTile;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final boolean isFinished() {
      return false;
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, AppUtil.screenWidth, AppUtil.screenHeight);

      // Panels sit one screen width apart; with offset -100 on a 240-wide screen the ground copies
      // start at -100 and 140 and the edge at 380.
      for (int i = 0; i < 2; ++i) {
         groundTile.setPosition(i * AppUtil.screenWidth + AppUtil.game.terrain.offsetX, 0);
         groundTile.paint(graphics);
      }

      edgeTile.setPosition(2 * AppUtil.screenWidth + AppUtil.game.terrain.offsetX, 0);
      edgeTile.paint(graphics);

      for (int i = 0; i < props.size(); ++i) {
         Entity prop;
         (prop = (Entity)props.elementAt(i)).paint(graphics);
      }
   }
}
