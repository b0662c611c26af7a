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
	private int countLive ;
	private boolean launching, finished;
	private boolean squeezed;
	// 0 이동, 1 물기, 2 돌진, 3 피격, 4 밀려남, 5 소멸
	private int state;

	private long lastMoveTime,lastWaterTime,lastAttackTime, lastTrackTime,lastJumpTime,lastBiteTime;
	private long lastSqueezeTime,lastTransTime,lastBiteHitTime;

	public Hunter(Sprite sprite, int startX, int startY, int spdX, int spdY) {
		dirX = -1;
		lastDirX= -1;
		dirY = -1;
		launching = false;
		finished = false;
		squeezed = false;
		// 마지막 시간 
		lastMoveTime = 0;
		lastWaterTime = 0;
		lastAttackTime = 0;
		lastTrackTime = 0;
		lastJumpTime = 0;
		lastBiteTime = 0;
		lastSqueezeTime = 0;
		lastTransTime = 0;
		lastBiteHitTime = 0;
		// 카운터
		countLive = 0;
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
			lastTransTime= time;
			countLive++;
			pendingHits = 0;
			if (countLive >= 3) {
				countLive = 0;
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
			transform();

			break;
		case 1:
			bite();
			break;
		case 2:
			lunge();
			break;
		case 3:
			recvoer();
			break;
		case 4:
			approachPlayer();
			break;
		case 5:
			servieRemain();
			break;

		default:
			break;
		}

	}

	/**
	 * Ignored while launching, so a step in progress is never redirected. If both x and y are
	 * nonzero, the vertical move wins because squeezed ends up true.
	 */
	private void startMove(int x, int y) {
		if (launching) {
			return;
		}
		state = 0;
		launching= true;
		if (x != 0) {
			dirX = x;
			squeezed = false;
		}
		if (y != 0) {
			dirY = y;
			squeezed = true;
		}
		frame = 0;
		lastMoveTime = System.currentTimeMillis();
	}
 
  
	/**
	 * Runs at most every 70 ms. A launch moves twice: frame 0 to 1, then 2, which wraps to 0. A
	 * change of dirX only records the new direction and cancels the launch without moving.
	 */
	private void transform() {
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastWaterTime;
		if ( delta < 70 )
			return;
		lastWaterTime=time;
		if (dirX != lastDirX) {
			lastDirX =dirX;
			launching = false;
		}
		if (launching) {
			frame++;
			if (frame > 1) {
				frame = 0;
				launching = false;
			}
			if (squeezed) {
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
		delta=time-lastBiteHitTime;
		if ( delta < 150 )
			return;
		lastBiteHitTime=time;
		if (launching) {
			launching = false;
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
		if (launching) {
			frame++;
			if (dirX == -1) {
				move(-25, 0);
			} else {
				move(25, 0);
			}
			if (frame > 6) {
				frame = 3;
				launching = false;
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
				boolean isAdd = rand.nextInt() % 2 == 0;
				if (isAdd) {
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

			// A bite is tried at most once a second within 100 px in x. Clearing launching first
			// cancels a move in progress so the bite can start.
			lastJumpTime = System.currentTimeMillis();
			delta = lastJumpTime - lastAttackTime;
			if (delta < 1000) {
				return;
			}
			lastAttackTime = time;
			if (Math.abs(enX) <= 100) {
				launching = false;
				startBite();
			}


			// This point is reached only on passes where the 1 s gate passed. If the lunge fires
			// here, the cleared launching lets it replace a bite started in the same pass.
			lastBiteTime = System.currentTimeMillis();
			delta = lastBiteTime - lastSqueezeTime;
			if (delta < 3000) {
				return;
			}
			lastSqueezeTime = lastBiteTime;
			if (Math.abs(enX) <= 120) {
				launching = false;
				squeeze();
			}
		}
	}

	private void startBite() {
		if (launching)
			return;
		frame = 2;
		state = 1;
		launching = true;
		lastMoveTime = System.currentTimeMillis();
	}

	private void squeeze() {
		if (launching)
			return;
		frame = 3;
		state = 2;
		launching = true;
		lastMoveTime = System.currentTimeMillis();
	}

	 

	/**
	 * Stun lasts 500 ms from the hit time that update stores in lastTransTime.
	 */
	private void recvoer() {
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastTransTime;
		if ( delta < 500 )
			return;
		lastTransTime = time;
		pendingHits = 0;
		state = 0;
	}

	/**
	 * Moves 5 px per tick to the side of the player's x that the hunter is already on. This
	 * continues until 100 ms after the hit.
	 */
	private void approachPlayer() {

		if ((posX - AppUtil.game.stage.player.posX) > 0) {

			move(5, 0);
		} else {
			move(-5, 0);
		}

		long  time=System.currentTimeMillis(), delta;
		delta=time-lastTransTime;
		if ( delta < 100 )
			return;
		lastTransTime = time;
		state = 0;

	}

	/**
	 * Frames 7 and 8 are shown 70 ms each, and reaching 9 marks the hunter finished.
	 */
	private void servieRemain() {
		long  time=System.currentTimeMillis(), delta;
		delta=time-lastTransTime;
		if ( delta < 70 )
			return;
		lastTransTime = time;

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
