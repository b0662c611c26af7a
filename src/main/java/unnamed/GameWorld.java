/*
 * Holds the four subsystems of a running level and fans each frame out to them: update advances
 * terrain, effects, enemies and the stage controller in that order, and render draws terrain first
 * and effects last so effects land on top. Input calls pass straight to the stage controller.
 * ready is false while the parts are built or reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameWorld {
   public ArrowManager terrain = null;
   public FxManager projectiles = null;
   public EnemyManager enemies = null;
   public StageController stage = null;
   public boolean waveCleared = false;
   public boolean paused = false;
   public boolean transitioning = false;
   public boolean ready = false;
   public boolean invincible = false;

   public GameWorld() {
      ready = false;
      terrain = new ArrowManager();
      projectiles = new FxManager();
      enemies = new EnemyManager();
      stage = new StageController();
      ready = true;
   }

   public final void render(Graphics g) {
      terrain.paint(g);
      enemies.render(g);
      stage.paint(g);
      projectiles.render(g);
   }

   public final void update() {
      terrain.updateArrows();
      projectiles.update();
      enemies.update();
      stage.update();
   }

   public final void movePlayer(int dx, int dy) {
      stage.moveTo(dx, dy);
   }

   public final void pressAction() {
      stage.attack();
   }

   public final void pressSpecial() {
      stage.castSpell();
   }

   public final void reset() {
      // Reset reloads the existing parts in place instead of creating new ones.
      ready = false;
      terrain.refreshStage();
      projectiles.reloadIfNeeded();
      enemies.reloadIfNeeded();
      stage.reset();
      ready = true;
   }

   public final void dispose() {
      terrain.clear();
      projectiles.release();
      enemies.release();
      stage.release();
   }
}
