/*
 * Runs the game loop on its own thread: the constructor goes full screen and starts run, which
 * creates the shared GameWorld or raises the level and resets it, then repeatedly checks win and
 * loss conditions, polls keys, updates and renders with a 25 ms sleep between frames. keyPressed
 * handles soft keys and the 7 and 9 keys apart from the polled directions. The loop ends when
 * running is cleared, when a transition is flagged, or after handing over to a result screen or
 * the next level.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas implements Runnable {
   public Graphics graphics = null;
   /**
    * Static, so clearing it stops the loop of whichever GameView is running.
    */
   public static boolean running = false;
   /**
    * The thread running the latest GameView; ResultScreen waits for it to end before it releases
    * the world.
    */
   public static Thread loop = null;

   public GameView(boolean suppressKeyEvents) {
      // Passing false keeps key events flowing to keyPressed alongside the polled states read in
      // pollKeys.
      super(false);
      this.setFullScreenMode(true);
      this.startLoop();
   }

   private void startLoop() {
      graphics = this.getGraphics();
      loop = new Thread(this);
      running = true;
      loop.start();
   }

   public final void keyPressed(int keyCode) {
      if (KeyChecks.isLeftSoftKey(keyCode)) {
         AppUtil.game.paused = true;
         AppUtil.pushCanvas(new TitleScreen());
      } else if (KeyChecks.isRightSoftKey(keyCode)) {
         AppUtil.game.paused = true;
         AppUtil.outcome = 0;
         AppUtil.pushCanvas(new ResultScreen());
      } else {
         if (keyCode == KEY_NUM7) {
            AppUtil.game.stage.shoot();
         }

         if (keyCode == KEY_NUM9) {
            AppUtil.game.pressSpecial();
         }
      }
   }

   /**
    * When a world already exists the level rises by one, up to 8, and the world is reset rather
    * than rebuilt. It starts paused, so nothing updates until paused is cleared elsewhere.
    */
   public final void run() {
      if (AppUtil.game == null) {
         AppUtil.game = new GameWorld();
      } else {
         if (AppUtil.level < 8) {
            ++AppUtil.level;
         }

         AppUtil.game.reset();
      }

      AppUtil.game.waveCleared = false;
      AppUtil.game.transitioning = false;
      AppUtil.game.paused = true;

      while(true) {
         while(running) {
            // Levels 5 and 6 check the boat's position instead of the player's.
            if (AppUtil.level != 5 && AppUtil.level != 6) {
               if (AppUtil.game.waveCleared) {
                  if (AppUtil.level == 2 || AppUtil.level == 4
                     || AppUtil.level == 8) {
                     AppUtil.outcome = 2;
                     AppUtil.pushCanvas(new ResultScreen());
                     return;
                  }

                  // The exit lies at 2.75 screen widths; on a 240-wide screen the player must pass
                  // x 660.
                  if (AppUtil.game.stage.player.posX > AppUtil.screenWidth * 2 + AppUtil.screenWidth * 3 / 4) {
                     AppUtil.startNextLevel();
                     return;
                  }
               }
            } else if (AppUtil.game.waveCleared) {
               if (AppUtil.level == 6) {
                  AppUtil.outcome = 2;
                  AppUtil.pushCanvas(new ResultScreen());
                  return;
               }

               if (AppUtil.game.stage.boat.posX > AppUtil.screenWidth * 2 + AppUtil.screenWidth * 3 / 4) {
                  AppUtil.startNextLevel();
                  return;
               }
            }

            // Only acts while unpaused, and pausing here stops a second ResultScreen being pushed
            // on the next pass.
            if (AppUtil.game.stage.getExtraLives() <= 0 && AppUtil.game.stage.getHealth() <= 0 && !AppUtil.game.paused) {
               AppUtil.game.paused = true;
               AppUtil.outcome = 1;
               AppUtil.pushCanvas(new ResultScreen());
            }

            // A transition ends the thread instead of just skipping a frame.
            if (!AppUtil.game.transitioning) {
               if (!AppUtil.game.paused) {
                  this.pollKeys();
                  AppUtil.game.update();
               }

               AppUtil.game.render(this.graphics);
               this.flushGraphics();

               try {
                  Thread.sleep(25L);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               System.gc();
               continue;
            }

            return;
         }

         return;
      }
   }

   /**
    * Each direction is tested on its own, so holding two at once moves on both axes in the same
    * frame.
    */
   private void pollKeys() {
      int keyStates;
      if (((keyStates = this.getKeyStates()) & LEFT_PRESSED) != 0) {
         AppUtil.game.movePlayer(-1, 0);
      }

      if ((keyStates & RIGHT_PRESSED) != 0) {
         AppUtil.game.movePlayer(1, 0);
      }

      if ((keyStates & UP_PRESSED) != 0) {
         AppUtil.game.movePlayer(0, -1);
      }

      if ((keyStates & DOWN_PRESSED) != 0) {
         AppUtil.game.movePlayer(0, 1);
      }

      if ((keyStates & FIRE_PRESSED) != 0) {
         AppUtil.game.pressAction();
      }
   }
}
