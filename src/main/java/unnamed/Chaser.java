/*
 * Runs an enemy that wanders, turns toward the player to fire ripples, flinches, is knocked back
 * and dies. Each update call scans in chasePlayer, then at most every 50 ms turns pending hits
 * into a mode and dispatches on mode; paint draws by the same mode. The busy flag links request
 * and action: startMove and beginCharge set it, walk and fireShot consume it, so each request
 * yields one step or one shot. lastHitTime is shared by the flinch, knockback and death timers.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Chaser extends Entity {
   /**
    * Holds -1 or 1; prevDirX lets walk notice a turn.
    */
   private int dirX = -1;
   private int prevDirX = -1;
   private int dirY = -1;
   private int hitCount = 0;
   private boolean movesVertically = false;
   private boolean dead = false;
   private boolean busy = false;
   /**
    * 0 walks, 1 charges and fires, 2 resets, 3 flinches, 4 is knocked back, 5 dies.
    */
   private int mode = 0;
   private long lastStepTime = 0L;
   private long nowTime = 0L;
   private long lastScanTime = 0L;
   private long scanNow = 0L;
   private long lastChaseTime = 0L;
   private long chaseNow = 0L;
   private long lastFlipTime = 0L;
   private long lastHitTime = 0L;

   /**
    * Ignored while busy, so a pending step or shot is never overwritten; with both arguments
    * nonzero the vertical one wins because it sets movesVertically last.
    */
   private void startMove(int newDirX, int newDirY) {
      if (!busy) {
         mode = 0;
         busy = true;
         if (newDirX != 0) {
            dirX = newDirX;
            movesVertically = false;
         }

         if (newDirY != 0) {
            dirY = newDirY;
            movesVertically = true;
         }

         frame = 0;
         lastStepTime = System.currentTimeMillis();
      }
   }

   public Chaser(Sprite sprite, int posX, int posY, int speedX, int speedY) {
      this.speedX = speedX;
      this.speedY = speedY;
      this.posX = posX;
      this.posY = posY;
      damage = 200;
      health = 10000;
      hitHeight = 50;
      hitOffsetY = 20;
      frame = 0;
      width = sprite.getWidth();
      height = sprite.getHeight();
      this.sprite = sprite;
   }

   public final boolean isFinished() {
      return dead;
   }

   /**
    * After a turn the pending step is dropped and only the frame resets; otherwise one step of
    * speedX or speedY is taken and busy is cleared, leaving the enemy idle in mode 0 until the
    * next scan.
    */
   private void walk() {
      if (dirX != prevDirX) {
         prevDirX = dirX;
         busy = false;
      }

      if (busy) {
         busy = false;
         if (movesVertically) {
            move(0, speedY * dirY);
         } else {
            move(speedX * dirX, 0);
         }
      } else {
         frame = 0;
      }
   }

   /**
    * Transform 2 is Sprite.TRANS_MIRROR, used when facing right.
    */
   private void flipSprite() {
      if (dirX == 1) {
         sprite.setTransform(2);
      } else if (dirX == -1) {
         sprite.setTransform(0);
      }
   }

   /**
    * Every 150 ms: with a shot pending, a ripple spawns half a sprite width ahead in the facing;
    * on the next 150 ms step, busy being clear, the enemy returns to walking.
    */
   private void fireShot() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastFlipTime >= 150L) {
         lastFlipTime = nowTime;
         if (busy) {
            busy = false;
            if (dirX == -1) {
               AppUtil.game.projectiles.addRipple(posX - sprite.getWidth() / 2,
                  posY, dirX);
            } else {
               AppUtil.game.projectiles.addRipple(posX + sprite.getWidth() / 2,
                  posY, dirX);
            }
         } else {
            frame = 0;
            mode = 0;
         }
      }
   }

   private void resetState() {
      if (busy) {
         busy = false;
      } else {
         frame = 0;
         mode = 0;
      }
   }

   /**
    * Rescans every 500 ms except in modes 3 to 5. dx and dy are the enemy's position minus the
    * player's and the first matching test wins, so a player within 100 vertically always gives an
    * upward step. For dx -150, dy 110 the enemy steps right, as dx < 0 gives direction 1; when
    * both distances lie in 100 to 120 no move is requested.
    */
   private void chasePlayer() {
      scanNow = System.currentTimeMillis();
      if (scanNow - lastScanTime >= 500L) {
         lastScanTime = scanNow;
         int dx = posX - AppUtil.game.stage.player.posX;
         int dy = posY - AppUtil.game.stage.player.posY;
         if (mode != 3 && mode != 4 && mode != 5) {
            if (Math.abs(dy) < 100) {
               startMove(0, -1);
            } else if (Math.abs(dx) < 100) {
               if (dx < 0) {
                  startMove(-1, 0);
               } else {
                  startMove(1, 0);
               }
            } else if (Math.abs(dx) > 120 && Math.abs(dy) > 120) {
               // nextInt can be negative, so % 2 yields -1, 0 or 1 and only 0 picks the horizontal
               // axis.
               Random random = new Random();
               if (random.nextInt() % 2 == 0) {
                  if (dx < 0) {
                     startMove(1, 0);
                  } else {
                     startMove(-1, 0);
                  }
               } else if (dy < 0) {
                  startMove(0, 1);
               } else {
                  startMove(0, -1);
               }
            } else if (Math.abs(dx) > 120 && Math.abs(dy) <= 120) {
               if (dx < 0) {
                  startMove(1, 0);
               } else {
                  startMove(-1, 0);
               }
            } else if (Math.abs(dx) <= 120 && Math.abs(dy) > 120) {
               if (dy < 0) {
                  startMove(0, 1);
               } else {
                  startMove(0, -1);
               }
            }

            // At most every three seconds, turn towards the player and attack
            chaseNow = System.currentTimeMillis();
            if (chaseNow - lastChaseTime >= 3000L) {
               lastChaseTime = scanNow;
               if (dx < 0) {
                  dirX = 1;
               } else {
                  dirX = -1;
               }

               // Clearing busy first keeps beginCharge from being refused by the step just
               // requested.
               busy = false;
               beginCharge();
            }
         }
      }
   }

   private void beginCharge() {
      if (!busy) {
         frame = 1;
         mode = 1;
         busy = true;
         lastStepTime = System.currentTimeMillis();
      }
   }

   /**
    * The flinch ends 500 ms after lastHitTime, which update restamps on every registered hit, so
    * repeated hits extend it.
    */
   private void clearHit() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastHitTime >= 500L) {
         lastHitTime = nowTime;
         pendingHits = 0;
         mode = 0;
      }
   }

   /**
    * Moves 15 per tick away from the player until 100 ms after the hit; with ticks exactly 50 ms
    * apart that is three moves, 45 in all.
    */
   private void dashHorizontal() {
      int dx;
      if ((dx = posX - AppUtil.game.stage.player.posX) > 0) {
         move(15, 0);
      } else {
         move(-15, 0);
      }

      nowTime = System.currentTimeMillis();
      if (nowTime - lastHitTime >= 100L) {
         lastHitTime = nowTime;
         mode = 0;
      }
   }

   /**
    * Death frames go 2, 3, 4 at 70 ms each; frame 4 sets dead, which isFinished reports.
    */
   private void finishDying() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastHitTime >= 70L) {
         lastHitTime = nowTime;
         ++frame;
         if (frame == 4) {
            dead = true;
            mode = 0;
         }
      }
   }

   public final void update() {
      chasePlayer();
      nowTime = System.currentTimeMillis();
      if (nowTime - lastStepTime >= 50L) {
         lastStepTime = nowTime;
         // At most one hit registers per tick however many are pending, and lastHitTime is stamped
         // for the timers of modes 3 to 5.
         if (pendingHits > 0) {
            lastHitTime = nowTime;
            ++hitCount;
            pendingHits = 0;
            // Every third hit knocks back, or kills once the health has run out
            if (hitCount >= 3) {
               hitCount = 0;
               if (health > 0) {
                  mode = 4;
               } else {
                  frame = 2;
                  mode = 5;
               }
            } else if (health > 0) {
               mode = 3;
               AppUtil.game.projectiles.addBlast(posX, posY);
            } else {
               frame = 2;
               mode = 5;
            }
         }

         switch(mode) {
         case 0:
            walk();
            return;
         case 1:
            fireShot();
            return;
         case 2:
            resetState();
            return;
         case 3:
            clearHit();
            return;
         case 4:
            dashHorizontal();
            return;
         case 5:
            finishDying();
         default:
            return;
         }
      }
   }

   /**
    * Modes 0 to 2 mirror by facing and show the current frame, flinch and knockback show frame 0
    * with the last mirroring, and death shows its dying frame; the sprite is centred on getScreenX
    * and posY.
    */
   public final void paint(Graphics graphics) {
      switch(mode) {
      case 0:
         flipSprite();
         sprite.setFrame(frame);
         sprite.setPosition(
            this.getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 1:
         flipSprite();
         sprite.setFrame(frame);
         sprite.setPosition(
            this.getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 2:
         flipSprite();
         sprite.setFrame(frame);
         sprite.setPosition(
            this.getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 3:
         sprite.setFrame(0);
         sprite.setPosition(
            this.getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 4:
         sprite.setFrame(0);
         sprite.setPosition(
            this.getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 5:
         sprite.setFrame(frame);
         sprite.setPosition(
            this.getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
      default:
      }
   }
}
