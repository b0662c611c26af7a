/*
 * Places a given sprite at a fixed world position as an entity that never moves and never
 * finishes.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class Prop extends Entity {
   public Prop(Sprite sprite, int posX, int posY) {
      this.sprite = sprite;
      this.posX = posX;
      this.posY = posY;
      width = sprite.getWidth();
      height = sprite.getHeight();
   }

   public final boolean isFinished() {
      return false;
   }

   public final void update() {
   }
}
