/*
 * Controls the player character as a state machine driven by update: at intervals of 25 ms or more
 * it turns pending hits into a stun, pushback or downed state, then runs the handler for
 * actionState, each of which advances frames on its own timer and returns to state 0 when done.
 * startSlide, meleeAttack, shoot and castSpell only start an action while busy is clear, so an
 * action in progress is not replaced. move clamps the position to the play area and passes x to
 * the terrain. paint picks frame, mirroring and anchor by the same state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * actionState 0 idles, 1 walks, 2 runs meleeStep, 3 stuns, 4 pushes back, 5 volleys, 6 fires a
 * burst, and 7 waits for nextPhase.
 */
public final class Player extends Entity {
   /**
    * 1 faces right and -1 left; prevFacing lets walkStep notice a turn.
    */
   private int facing = 1;
   private int prevFacing = 1;
   private int verticalDir = -1;
   private boolean verticalMove = false;
   private int comboCount = 0;
   private int actionState = 0;
   /**
    * Set when an action starts and cleared when its step or animation completes; the input methods
    * refuse to start while it is set.
    */
   private boolean busy = false;
   private long lastMoveTime = 0L;
   private long nowTime = 0L;
   private long lastAttackTime = 0L;
   private long lastSkillTime = 0L;
   private long lastHitTime = 0L;
   private long lastStepTime = 0L;

   public Player() {
      speedX = 8;
      speedY = 7;
      posX = 50;
      posY = 250;
      damage = 500;
      health = 2000;
      energy = 100;
      suns = 3;
      maxHealth = 2000;
      maxEnergy = 100;
      maxSuns = 3;
      frame = 0;

      try {
         Image image = Image.createImage("/player.png");
         // The sheet holds 13 equal frames in one row, so each frame is a thirteenth of the image
         // width.
         sprite = new Sprite(image, image.getWidth() / 13, image.getHeight());
         width = sprite.getWidth();
         height = sprite.getHeight();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Setting extraLives back to 1 lets nextPhase act again.
    */
   public final void reset() {
      damage = 500;
      health = 2000;
      // Energy restarts at 90 rather than maxEnergy, which allows one cast, leaving 40.
      energy = 90;
      extraLives = 1;
      suns = 3;
      busy = false;
      frame = 0;
      actionState = 0;
   }

   /**
    * Clamps x to 24 to 696, or 24 to 550 on level 4, and y to 120 to 296, then hands the clamped x
    * to terrain.dragTo; for example posX 690 plus a step of 8 becomes 696.
    */
   public final void move(int dx, int dy) {
      posX += dx;
      posY += dy;
      if (posX < 24) {
         posX = 24;
      }

      if (posY < 120) {
         posY = 120;
      }

      if (AppUtil.level == 4) {
         if (posX > 550) {
            posX = 550;
         }
      } else if (posX > 696) {
         posX = 696;
      }

      if (posY > 296) {
         posY = 296;
      }

      AppUtil.game.terrain.dragTo(posX);
   }

   public final boolean isFinished() {
      return false;
   }

   /**
    * Ignored while busy. With both arguments nonzero the vertical one wins because it sets
    * verticalMove last; stamping lastMoveTime also holds off update's next tick by 25 ms.
    */
   public final void startSlide(int newFacing, int newVerticalDir) {
      if (!busy) {
         actionState = 1;
         busy = true;
         if (newFacing != 0) {
            facing = newFacing;
            verticalMove = false;
         }

         if (newVerticalDir != 0) {
            verticalDir = newVerticalDir;
            verticalMove = true;
         }

         lastMoveTime = System.currentTimeMillis();
      }
   }

   /**
    * Idle toggles frames 0 and 1 every 300 ms and clears busy on each toggle.
    */
   public final void cycleFrame() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastStepTime >= 300L) {
         lastStepTime = nowTime;
         ++frame;
         if (frame > 1) {
            frame = 0;
         }

         busy = false;
      }
   }

   /**
    * Each cast costs 50 of energy and is refused below 50, so a full 100 allows two casts.
    */
   public final void castSpell() {
      if (energy >= 50) {
         if (!busy) {
            energy -= 50;
            frame = 6;
            actionState = 6;
            busy = true;
            lastSkillTime = System.currentTimeMillis();
         }
      }
   }

   /**
    * Needs at least one sun as reported by the stage controller; the sun is only spent in volley
    * when the animation ends.
    */
   public final void shoot() {
      if (AppUtil.game.stage.getSuns() > 0) {
         if (!busy) {
            frame = 8;
            actionState = 5;
            busy = true;
            lastAttackTime = System.currentTimeMillis();
         }
      }
   }

   public final void meleeAttack() {
      if (!busy) {
         frame = 4;
         actionState = 2;
         busy = true;
         lastMoveTime = System.currentTimeMillis();
         // Starts meleeStep's 150 ms timer at the same instant.
         lastHitTime = lastMoveTime;
      }
   }

   /**
    * After a turn the pending step is dropped and the player goes idle without moving; otherwise
    * the frame advances, wrapping from 3 back to 2, and one step of speedX 8 or speedY 7 is taken.
    */
   private void walkStep() {
      if (facing != prevFacing) {
         prevFacing = facing;
         busy = false;
      }

      if (busy) {
         ++frame;
         if (frame > 3) {
            frame = 2;
         }

         busy = false;
         if (verticalMove) {
            move(0, speedY * verticalDir);
         } else {
            move(speedX * facing, 0);
         }
      } else {
         actionState = 0;
         frame = 0;
      }
   }

   /**
    * Transform 2 is Sprite.TRANS_MIRROR, so the sheet is mirrored when facing left.
    */
   private void flipSprite() {
      if (facing == -1) {
         sprite.setTransform(2);
      } else if (facing == 1) {
         sprite.setTransform(0);
      }
   }

   /**
    * Every 150 ms: frame 4 moves to 5; the step past 5 resets to frame 4, clears busy and applies
    * hits to the enemies, and the next step, finding busy clear, returns to idle, so a swing spans
    * about 450 ms.
    */
   private void meleeStep() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastHitTime >= 150L) {
         lastHitTime = nowTime;
         if (busy) {
            ++frame;
            if (frame > 5) {
               frame = 4;
               busy = false;
               AppUtil.game.enemies.applyHits(this);
            }
         } else {
            frame = 0;
            actionState = 0;
         }
      }
   }

   /**
    * The stun lasts 500 ms from the time update stored in lastAttackTime, and further hits restamp
    * it.
    */
   private void recover() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastAttackTime >= 500L) {
         lastAttackTime = nowTime;
         frame = 0;
         actionState = 0;
      }
   }

   /**
    * Moves 15 per tick opposite the facing for 300 ms, then clears pendingHits too; with ticks
    * exactly 25 ms apart that is 13 moves, 195 in all.
    */
   private void dashStep() {
      if (facing == -1) {
         move(15, 0);
      } else {
         move(-15, 0);
      }

      nowTime = System.currentTimeMillis();
      if (nowTime - lastAttackTime >= 300L) {
         lastAttackTime = nowTime;
         pendingHits = 0;
         frame = 0;
         actionState = 0;
      }
   }

   /**
    * Acts only while extraLives is 1, so it refills health, energy and suns once until reset. Each
    * refill waits 1 s.
    */
   private void nextPhase() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastAttackTime >= 1000L) {
         lastAttackTime = nowTime;
         if (extraLives == 1) {
            --extraLives;
            health = maxHealth;
            energy = maxEnergy;
            suns = maxSuns;
            frame = 0;
            actionState = 0;
         }
      }
   }

   /**
    * After frames 8 to 11 at 150 ms each, fires four winds and uses up one sun.
    */
   private void volley() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastAttackTime >= 150L) {
         lastAttackTime = nowTime;
         ++frame;
         if (frame > 11) {
            frame = 0;
            busy = false;
            actionState = 0;
            // One shot in each of the four directions
            AppUtil.game.projectiles.addWind(
               posX + sprite.getWidth() / 2,
               posY,
               0
            );
            AppUtil.game.projectiles.addWind(
               posX - sprite.getWidth() / 2,
               posY,
               1
            );
            AppUtil.game.projectiles.addWind(
               posX,
               posY - sprite.getHeight() / 2,
               2
            );
            AppUtil.game.projectiles.addWind(
               posX,
               posY + sprite.getHeight() / 2,
               3
            );
            --suns;
         }
      }
   }

   /**
    * Every 300 ms frames go 6, 7, 8: at 7 the player recoils 12 opposite the facing, and past 7
    * the burst is fired half a sprite width ahead and 5 above centre before returning to idle, so
    * frame 8 is never drawn.
    */
   private void fireBurst() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastSkillTime >= 300L) {
         lastSkillTime = nowTime;
         ++frame;
         if (frame == 7) {
            if (facing == 1) {
               move(-12, 0);
            } else {
               move(12, 0);
            }
         }

         if (frame > 7) {
            frame = 0;
            busy = false;
            actionState = 0;
            if (facing == 1) {
               AppUtil.game.projectiles.addKill(
                  posX + sprite.getWidth() / 2,
                  posY - 5,
                  facing
               );
            } else {
               AppUtil.game.projectiles.addKill(
                  posX - sprite.getWidth() / 2,
                  posY - 5,
                  facing
               );
            }
         }
      }
   }

   /**
    * Runs at most every 25 ms. While health is positive, every third registered hit pushes back
    * and the others stun; otherwise any hit leads to state 7.
    */
   public final void update() {
      nowTime = System.currentTimeMillis();
      if (nowTime - lastMoveTime >= 25L) {
         lastMoveTime = nowTime;
         // lastAttackTime also times recover, dashStep and nextPhase, so stamping it here starts
         // each of them from the hit.
         if (pendingHits > 0) {
            lastAttackTime = nowTime;
            ++comboCount;
            pendingHits = 0;
            if (comboCount >= 3) {
               comboCount = 0;
               if (health > 0) {
                  actionState = 4;
               } else {
                  actionState = 7;
               }
            } else if (health > 0) {
               actionState = 3;
            } else {
               actionState = 7;
            }
         }

         switch(actionState) {
         case 0:
            cycleFrame();
            return;
         case 1:
            walkStep();
            return;
         case 2:
            meleeStep();
            return;
         case 3:
            recover();
            return;
         case 4:
            dashStep();
            return;
         case 5:
            volley();
            return;
         case 6:
            fireBurst();
            return;
         case 7:
            nextPhase();
         default:
            return;
         }
      }
   }

   /**
    * Hurt and downed states show frame 12. During a melee swing frame 5 is drawn with its near
    * edge at the player's screen x, extending toward the facing side, instead of centred.
    */
   public final void paint(Graphics graphics) {
      switch(actionState) {
      case 0:
         flipSprite();
         sprite.setFrame(frame);
         sprite.setPosition(
            getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 1:
         flipSprite();
         sprite.setFrame(frame);
         sprite.setPosition(
            getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 2:
         flipSprite();
         sprite.setFrame(frame);
         if (frame == 5) {
            if (facing == 1) {
               sprite.setPosition(
                  getScreenX(),
                  posY - sprite.getHeight() / 2
               );
            } else {
               sprite.setPosition(
                  getScreenX() - sprite.getWidth(),
                  posY - sprite.getHeight() / 2
               );
            }
         } else {
            sprite.setPosition(
               getScreenX() - sprite.getWidth() / 2,
               posY - sprite.getHeight() / 2
            );
         }

         sprite.paint(graphics);
         return;
      case 3:
         flipSprite();
         sprite.setFrame(12);
         sprite.setPosition(
            getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 4:
         flipSprite();
         sprite.setFrame(12);
         sprite.setPosition(
            getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 5:
         flipSprite();
         sprite.setFrame(frame);
         sprite.setPosition(
            getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 6:
         flipSprite();
         sprite.setFrame(frame);
         sprite.setPosition(
            getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
         return;
      case 7:
         flipSprite();
         sprite.setFrame(12);
         sprite.setPosition(
            getScreenX() - sprite.getWidth() / 2,
            posY - sprite.getHeight() / 2
         );
         sprite.paint(graphics);
      default:
      }
   }
}
