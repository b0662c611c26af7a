package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The state values follow the comment below. A positive pendingHits is turned into hit handling in
 * update.
 */
public final class Hunter extends Entity {

	private int dirX,lastDirX, dirY ;
	private int hitCount ;
	private boolean busy, finished;
	private boolean movesVertically;
	// 0 이동, 1 물기, 2 돌진, 3 피격, 4 밀려남, 5 소멸
	private int state;

	private long lastMoveTime,lastStepTime,lastAttackTime, lastTrackTime,lastJumpTime,lastBiteTime;
	private long lastLungeTime,lastHitTime,lastBiteStepTime;

	public Hunter(Sprite sprite, int startX, int startY, int spdX, int spdY) {
		dirX = -1;
		lastDirX= -1;
		dirY = -1;
		busy = false;
		finished = false;
		movesVertically = false;
		// 마지막 시간 
		lastMoveTime = 0;
		lastStepTime = 0;
		lastAttackTime = 0;
		lastTrackTime = 0;
		lastJumpTime = 0;
		lastBiteTime = 0;
		lastLungeTime = 0;
		lastHitTime = 0;
		lastBiteStepTime = 0;
		// 카운터
		hitCount = 0;
		// 스프라이트 상태
		
		health = 10000;
		speedX = spdX;
		speedY = spdY;

		posX = startX;
		posY = startY;
		damage = 200;
		hitHeight=50;
		hitOffsetY=20;
		frame = 0;
		width = sprite.getWidth();
		height = sprite.getHeight();
		this.sprite = sprite;
	}

	@Override
	final public boolean isFinished() {
		return finished;
	}

	/**
	 * trackPlayer has its own 500 ms timer and runs before the 50 ms gate. It can change state
	 * even on calls that return early.
	 */
	public final void update() {
		trackPlayer();
		long time = System.currentTimeMillis();
		long delta = time - lastMoveTime;
		if (delta < 50)
			return;
		lastMoveTime = time;
		// Each positive pendingHits counts one hit. Every third hit pushes the hunter back (state 4).
		// Other hits stun it (state 3) and spawn at its position. Once health is not positive,
		// any hit starts the vanish run from frame 7.
		if (pendingHits > 0) {
			lastHitTime= time;
			hitCount++;
			pendingHits = 0;
			if (hitCount >= 3) {
				hitCount = 0;
				if (health > 0) {
					state = 4;
				} else {
					frame = 7;
					state = 5;
				}
			} else {
				if (health > 0) {
					state = 3;
					AppUtil.game.projectiles.addBlast(posX, posY);

				} else {
					frame = 7;
					state = 5;
				}
			}
		}

		switch (state) {
		case 0:
			walkStep();

			break;
		case 1:
			bite();
			break;
		case 2:
			lunge();
			break;
		case 3:
			recover();
			break;
		case 4:
			knockBack();
			break;
		case 5:
			vanish();
			break;

		default:
			break;
		}

	}

	/**
	 * Ignored while busy, so a step in progress is never redirected. If both x and y are
	 * nonzero, the vertical move wins because movesVertically ends up true.
	 */
	private void startMove(int x, int y) {
		if (busy) {
			return;
		}
		state = 0;
		busy= true;
		if (x != 0) {
			dirX = x;
			movesVertically = false;
		}
		if (y != 0) {
			dirY = y;
			movesVertically = true;
		}
		frame = 0;
		lastMoveTime = System.currentTimeMillis();
	}
 
  
	/**
	 * Runs at most every 70 ms. A launch moves twice: frame 0 to 1, then 2, which wraps to 0. A
	 * change of dirX only records the new direction and cancels the launch without moving.
	 */
	private void walkStep() {
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastStepTime;
		if ( delta < 70 )
			return;
		lastStepTime=time;
		if (dirX != lastDirX) {
			lastDirX =dirX;
			busy = false;
		}
		if (busy) {
			frame++;
			if (frame > 1) {
				frame = 0;
				busy = false;
			}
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
	 * Gated to 150 ms. The first pass after startBite registers with stage.collideWith, and the next
	 * pass returns to state 0.
	 */
	private void bite() {
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastBiteStepTime;
		if ( delta < 150 )
			return;
		lastBiteStepTime=time;
		if (busy) {
			busy = false;
			AppUtil.game.stage.collideWith(this);
			return;
		}
		frame = 0;
		state = 0;
	}

	/**
	 * Paced only by update's 50 ms gate. Starting from frame 3 it takes four steps of 25 px, 100
	 * px in all, and registers once at the end.
	 */
	private void lunge() {
		if (busy) {
			frame++;
			if (dirX == -1) {
				move(-25, 0);
			} else {
				move(25, 0);
			}
			if (frame > 6) {
				frame = 3;
				busy = false;
				AppUtil.game.stage.collideWith(this);
			}
			return;
		}
		frame = 0;
		state = 0;
	}

 
	/**
	 * Skipped while stunned, pushed back or vanishing. When the player is more than 45 px away in
	 * x and more than 30 px in y, a random draw picks the axis: an even nextInt() chooses x.
	 */
	private void trackPlayer() 
	{
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastTrackTime;
		if ( delta <500 )
			return;
		lastTrackTime=time;
		int enX, enY, pX;
		pX =  AppUtil.game.stage.player.posX;
		enX = posX - pX;
		enY = posY - AppUtil.game.stage.player.posY;
		if ((state != 3 && state != 4 && state != 5)) {
			if (Math.abs(enX) > 45 && Math.abs(enY) > 30) {
				Random rand = new Random();
				boolean alongX = rand.nextInt() % 2 == 0;
				if (alongX) {
					if (enX < 0) {
						startMove(1, 0);
					} else {
						startMove(-1, 0);
					}
				} else {
					if (enY < 0) {
						startMove(0, 1);
					} else {
						startMove(0, -1);
					}
				}
			} else if (Math.abs(enX) > 45 && Math.abs(enY) <= 30) {
				if (enX < 0) {
					startMove(1, 0);
				} else {
					startMove(-1, 0);
				}
			} else if (Math.abs(enX) <= 45 && Math.abs(enY) > 30) {
				if (enY < 0) {
					startMove(0, 1);
				} else {
					startMove(0, -1);
				}
			}

			// A bite is tried at most once a second within 100 px in x. Clearing busy first
			// cancels a move in progress so the bite can start.
			lastJumpTime = System.currentTimeMillis();
			delta = lastJumpTime - lastAttackTime;
			if (delta < 1000) {
				return;
			}
			lastAttackTime = time;
			if (Math.abs(enX) <= 100) {
				busy = false;
				startBite();
			}


			// This point is reached only on passes where the 1 s gate passed. If the lunge fires
			// here, the cleared busy flag lets it replace a bite started in the same pass.
			lastBiteTime = System.currentTimeMillis();
			delta = lastBiteTime - lastLungeTime;
			if (delta < 3000) {
				return;
			}
			lastLungeTime = lastBiteTime;
			if (Math.abs(enX) <= 120) {
				busy = false;
				startLunge();
			}
		}
	}

	private void startBite() {
		if (busy)
			return;
		frame = 2;
		state = 1;
		busy = true;
		lastMoveTime = System.currentTimeMillis();
	}

	private void startLunge() {
		if (busy)
			return;
		frame = 3;
		state = 2;
		busy = true;
		lastMoveTime = System.currentTimeMillis();
	}

	 

	/**
	 * Stun lasts 500 ms from the hit time that update stores in lastHitTime.
	 */
	private void recover() {
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastHitTime;
		if ( delta < 500 )
			return;
		lastHitTime = time;
		pendingHits = 0;
		state = 0;
	}

	/**
	 * Moves 5 px per tick to the side of the player's x that the hunter is already on. This
	 * continues until 100 ms after the hit.
	 */
	private void knockBack() {

		if ((posX - AppUtil.game.stage.player.posX) > 0) {

			move(5, 0);
		} else {
			move(-5, 0);
		}

		long  time=System.currentTimeMillis(), delta;
		delta=time-lastHitTime;
		if ( delta < 100 )
			return;
		lastHitTime = time;
		state = 0;

	}

	/**
	 * Frames 7 and 8 are shown 70 ms each, and reaching 9 marks the hunter finished.
	 */
	private void vanish() {
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastHitTime;
		if ( delta < 70 )
			return;
		lastHitTime = time;

		frame++;
		if (frame == 9) {
			finished = true;
			state = 0;
		}
	}

	/**
	 * Transform 2 is Sprite.TRANS_MIRROR, used when facing right. States 3 and 4 always draw frame
	 * 0.
	 */
	final public void paint(Graphics g) {
		switch (state) {
		case 0:
			if (dirX == 1) {
				sprite.setTransform(2);
			} else if (dirX == -1) {
				sprite.setTransform(0);
			}
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 1:
			if (dirX == 1) {
				sprite.setTransform(2);
			} else if (dirX == -1) {
				sprite.setTransform(0);
			}
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 2:
			if (dirX == 1) {
				sprite.setTransform(2);
			} else if (dirX == -1) {
				sprite.setTransform(0);
			}
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 3:

			sprite.setFrame(0);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 4:

			sprite.setFrame(0);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 5:

			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		default:
			break;
		}

	}
}
