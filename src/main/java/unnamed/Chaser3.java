/*
 * Drives an enemy that chases stage.boat through a numbered mode: 0 steps along one axis, 1 idles,
 * 2 pauses after a hit, 3 shifts away from the boat and 4 plays a two-tick ending. update first
 * lets chooseDirection steer, then at most every 50 ms turns pendingHits into a mode and runs that
 * mode's step method. paint picks the sprite and frame from the same mode. The moving flag locks a
 * chosen move or idle in until its two-frame cycle ends, and the timers in modes 2 to 4 all count
 * from lastPauseTime.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Chaser3 extends Entity {
	/**
	 * Heading of -1 or 1; it is kept during vertical moves, so the facing stays.
	 */
	private int dirX = -1;
	/**
	 * Starts equal to dirX, so the first stepMove does not cancel the first move.
	 */
	private int lastDirX = -1;
	private int dirY = -1;
	/**
	 * Counts consumed hits; the third one triggers the mode-3 shift and resets the count.
	 */
	private int turnCount = 0;
	private boolean movingVertically = false;
	private boolean finished = false;
	private boolean moving = false;
	/**
	 * Counts 70 ms ticks of the ending; it also selects the frameSprite frame, and the value 2
	 * finishes the enemy.
	 */
	private int hitCount = 0;
	private int mode = 0;
	private long modeStartTime = 0L;
	private long now = 0L;
	private long lastTurnCheck = 0L;
	private long lastSteerCheck = 0L;
	private long lastTurnTime = 0L;
	private long lastWaitCheck = 0L;
	private long lastStepTime = 0L;
	private long lastPauseTime = 0L;

	public Sprite frameSprite = null;

	/**
	 * Ignored while moving is set, so a new heading only applies after stepMove clears the flag.
	 * If dx and dy are both nonzero, dy wins because it is checked last. Resetting modeStartTime
	 * delays the next mode step in update by 50 ms.
	 */
	private void setDirection(int dx, int dy) {
		if (moving)
			return;
		mode = 0;
		moving = true;
		if (dx != 0) {
			dirX = dx;
			movingVertically = false;
		}
		if (dy != 0) {
			dirY = dy;
			movingVertically = true;
		}
		frame = 0;
		modeStartTime = System.currentTimeMillis();
	}

	/**
	 * Uses the same lock as setDirection; waitStep then runs the two idle ticks.
	 */
	private void setIdle() {
		if (moving)
			return;
		mode = 1;
		moving = true;
		modeStartTime = System.currentTimeMillis();
	}

	public Chaser3(Sprite sprite, Sprite frameSprite, int x, int y,
			int speedX, int speedY) {
		this.speedX = speedX;
		this.speedY = speedY;
		this.posX = x;
		this.posY = y;
		damage = 200;
		health = 2500;
		frame = 0;
		width = sprite.getWidth();
		height = sprite.getHeight();
		this.sprite = sprite;
		this.frameSprite = frameSprite;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Runs at most every 500 ms. When dirX differs from lastDirX, this tick only records the turn
	 * and drops the move. Otherwise frame goes 0 to 1, then wraps to 0 and clears moving, with a
	 * shift on each tick. One move thus gives two shifts: speedX 10 and dirX -1 move -20 over
	 * about a second.
	 */
	private void stepMove() {
		now = System.currentTimeMillis();
		if (now - lastStepTime < 500L)
			return;
		lastStepTime = now;
		if (dirX != lastDirX) {
			lastDirX = dirX;
			moving = false;
		}
		if (moving) {
			++frame;
			if (frame > 1) {
				frame = 0;
				moving = false;
			}
			if (movingVertically)
				move(0, speedY * dirY);
			else
				move(speedX * dirX, 0);
		} else
			frame = 0;
	}

	/**
	 * Transform 2 is the MIDP mirror, used when heading right. Any dirX other than 1 or -1 leaves
	 * the last transform.
	 */
	private void updateTransform() {
		if (dirX == 1) {
			sprite.setTransform(2);
			return;
		}
		if (dirX == -1)
			sprite.setTransform(0);
	}

	/**
	 * Every 150 ms. After the second tick the idle cycle ends and the boat is tested for contact,
	 * which damages it through StageController.collideWith. The tick after that returns to mode 0.
	 */
	private void waitStep() {
		now = System.currentTimeMillis();
		if (now - lastWaitCheck < 150L)
			return;
		lastWaitCheck = now;
		if (moving) {
			++frame;
			if (frame > 1) {
				frame = 0;
				moving = false;
				AppUtil.game.stage.collideWith(this);
			}
		} else
			mode = 0;
	}

	/**
	 * Every 500 ms, measures the offset from the boat. A move is chosen only on an axis where the
	 * offset exceeds 45 horizontally or 30 vertically, e.g. dx = -60, dy = 10 gives
	 * setDirection(1, 0). Modes 2 to 4 skip steering.
	 */
	private void chooseDirection() {
		lastSteerCheck = System.currentTimeMillis();
		if (lastSteerCheck - lastTurnCheck < 500L)
			return;
		lastTurnCheck = lastSteerCheck;
		int dx = posX - AppUtil.game.stage.boat.posX;
		int dy = posY - AppUtil.game.stage.boat.posY;
		if (mode != 2 && mode != 3 && mode != 4) {
			if (Math.abs(dx) > 45 && Math.abs(dy) > 30) {
				Random random;
				// nextInt can be negative, so % 2 yields -1, 0 or 1. Only 0 picks the horizontal
				// axis, which still happens for about half of all values.
				if ((random = new Random()).nextInt() % 2 == 0) {
					if (dx < 0)
						setDirection(1, 0);
					else
						setDirection(-1, 0);
				} else if (dy < 0)
					setDirection(0, 1);
				else
					setDirection(0, -1);
			} else if (Math.abs(dx) > 45 && Math.abs(dy) <= 30) {
				if (dx < 0)
					setDirection(1, 0);
				else
					setDirection(-1, 0);
			} else if (Math.abs(dx) <= 45 && Math.abs(dy) > 30) {
				if (dy < 0)
					setDirection(0, 1);
				else
					setDirection(0, -1);
			}
			// Idle is tried at most every 2 s, only inside the 45 by 30 box, and not while a move
			// holds the lock.
			if (lastSteerCheck - lastTurnTime < 2000L)
				return;
			lastTurnTime = lastSteerCheck;
			if (Math.abs(dx) <= 45 && Math.abs(dy) <= 30)
				setIdle();
		}
	}

	/**
	 * Holds mode 2 for 1 s from the hit, then clears pendingHits and resumes moving.
	 */
	private void resetState() {
		now = System.currentTimeMillis();
		if (now - lastPauseTime < 1000L)
			return;
		lastPauseTime = now;
		pendingHits = 0;
		mode = 0;
	}

	/**
	 * dx of 0 counts as the boat being to the right, giving -15. The shift repeats on each 50 ms
	 * update until 300 ms after the hit, about seven shifts.
	 */
	private void turnTowardPlayer() {
		int dx;
		if ((dx = posX - AppUtil.game.stage.boat.posX) > 0)
			move(15, 0);
		else
			move(-15, 0);
		now = System.currentTimeMillis();
		if (now - lastPauseTime < 300L)
			return;
		lastPauseTime = now;
		mode = 0;
	}

	/**
	 * The second 70 ms tick sets finished, so the ending lasts about 140 ms and shows frameSprite
	 * frames 0 and 1.
	 */
	private void countdownFinish() {
		now = System.currentTimeMillis();
		if (now - lastPauseTime < 70L)
			return;
		lastPauseTime = now;
		++hitCount;
		if (hitCount == 2) {
			finished = true;
			mode = 0;
		}
	}

	public final void update() {
		// Steering runs on its own timer before the 50 ms gate. When it sets a heading,
		// modeStartTime is reset, which skips this update's mode step.
		chooseDirection();
		now = System.currentTimeMillis();
		if (now - modeStartTime < 50L)
			return;
		modeStartTime = now;
		// Each pending hit is consumed here. Every third one leads to a push (mode 3), the
		// others spawn and pause (mode 2). With health <= 0 it is always the countdown.
		if (pendingHits > 0) {
			// Restarting this timer makes the holds in modes 2, 3 and 4 count from this hit.
			lastPauseTime = now;
			++turnCount;
			pendingHits = 0;
			if (turnCount >= 3) {
				turnCount = 0;
				if (health > 0)
					mode = 3;
				else
					mode = 4;
			} else if (health > 0) {
				AppUtil.game.projectiles.addBlast(posX, posY);
				mode = 2;
			} else
				mode = 4;
		}
		switch (mode) {
		case 0:
			stepMove();
			return;
		case 1:
			waitStep();
			return;
		case 2:
			resetState();
			return;
		case 3:
			turnTowardPlayer();
			return;
		case 4:
			countdownFinish();
		default:
			return;
		}
	}

	/**
	 * Modes 0 and 1 apply the facing and the moving or idle frame. Modes 2 and 3 freeze on frame 0
	 * with the last facing. Mode 4 draws frameSprite instead. Each mode offsets by half the sprite
	 * size around getScreenX and posY.
	 */
	public final void paint(Graphics graphics) {
		switch (mode) {
		case 0:
			updateTransform();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 1:
			updateTransform();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 2:
			sprite.setFrame(0);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 3:
			sprite.setFrame(0);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 4:
			frameSprite.setFrame(hitCount);
			frameSprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			frameSprite.paint(graphics);
			break;
		default:
			return;
		}
	}
}
