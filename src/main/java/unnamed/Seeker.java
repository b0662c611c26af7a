/*
 * An enemy that follows the player and fires lasers. update first runs trackPlayer on its own 500
 * ms clock, which chooses idle, a walk or a shield attack from the player's offset. Then, gated to
 * 50 ms, update turns pendingHits into stun, knock-back or vanish states and dispatches to one
 * step method per state. The busy flag marks an action in progress and blocks startMove and
 * shieldRaise until a step clears it. paint picks a frame per state and draws the sprite centred
 * on getScreenX and posY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Seeker extends Entity {

	/**
	 * dirX and dirY hold -1 or 1. lastDirX lets walkStep detect a change of horizontal direction.
	 */
	private int dirX, lastDirX,dirY;
	private int hitCount ;
	private boolean busy, finished;
	private boolean movesVertically;
	// 0 대기, 1 이동, 2 공격, 3 피격, 4 밀려남, 5 소멸
	private int state;

	/**
	 * These are per-action timestamps. lastHitTime also serves as the clock for recover, knockBack
	 * and vanish.
	 */
	private long lastMoveTime, lastStepTime, lastAttackTime,   lastJumpTime;
	private long lastTrackTime,lastHitTime,lastIdleTime,lastShieldTime;

	public Seeker(Sprite sprite, int startX, int startY, int spdX, int spdY) {
		dirX = -1;
		lastDirX = -1;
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
		lastHitTime = 0;
		lastIdleTime = 0;
		lastShieldTime=0;
		// 카운터
		hitCount = 0;
		// 스프라이트 자세

		health = 2500;
		speedX = spdX;
		speedY = spdY;
		hitWidth=50;
		hitHeight=60;
		hitOffsetY=10;

		posX = startX;
		posY = startY;
		damage = 200;
		frame = 0;
		width = sprite.getWidth();
		height = sprite.getHeight();
		this.sprite = sprite;
	}

	@Override
	final public boolean isFinished() {

		return finished;
	}

	public final void update() {
		trackPlayer();
		 long time = System.currentTimeMillis();
		long delta = time - lastMoveTime;
		if (delta <50 ) 
			return;
		lastMoveTime = time;
		// Every third hit pushes the seeker back (state 4) and other hits stun it (state 3),
		// without spawning. Once health is not positive, any hit ends it (state 5).
		if ( pendingHits > 0 ) {
			// Restarting lastHitTime here gives recover, knockBack and vanish their full delay,
			// counted from this hit.
			lastHitTime = time;
			hitCount++;
			pendingHits = 0;
			// Example: hits 1 and 2 stun, hit 3 resets hitCount and pushes back, and hit 6 pushes
			// back again.
			if (hitCount >= 3) {
				hitCount = 0;
				if (health > 0) {
					state  = 4;
				} else {
					state =5;
					
				}
			} else
			{
				if (health > 0) {
					state = 3;
				} else {
					state =5;
				}
			}

		
		}

		switch (state) {
		case 0:
			idle();
			break;
		case 1:
			walkStep();
			break;
		case 2:
			shieldAttack();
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
	 * Ignored while busy. If both x and y are nonzero, the vertical move wins.
	 */
	private void startMove(int x,int y){
		if (busy )
			return;
		state=1;
		busy = true;
		if(x!=0){
			dirX=x;
			movesVertically=false;
		}
		if(y!=0){
			dirY=y;
			movesVertically=true;
		}
		// Frame 3 is the walk base frame; walkStep advances it to 4 and then wraps back to 3.
		frame = 3;
		lastMoveTime = System.currentTimeMillis();
	}
	
	/**
	 * Runs every 500 ms. A launch moves twice (frame 4, then 5 wraps to 3) and registers with
	 * stage.collideWith on the second move. A change of dirX cancels the launch without moving.
	 */
	private void walkStep() {
		long time = System.currentTimeMillis();
		long delta = time - lastStepTime;
		if (delta < 500)
			return;
		lastStepTime = time;
		if (dirX != lastDirX) {
			lastDirX = dirX;
			busy = false;
		}
		if (busy) {
			frame++;
			if (frame > 4) {
				frame = 3;
				busy = false;
				// This registers before the move below, so the collision uses the position from
				// before the second step.
				AppUtil.game.stage.collideWith( this);
				 
			}
			if (movesVertically) {
				move(0, speedY * dirY );
			} else {
				 
				move( speedX * dirX ,0);
			}
		} else {
			frame = 3;
		}
	}
	private void faceDirection() {
		// Transform 2 is Sprite.TRANS_MIRROR, so the sprite is mirrored when dirX is 1.
		if (dirX == 1) {
			sprite.setTransform(2);
		} else if (dirX == -1) {
			sprite.setTransform(0);
		}
	}

	/**
	 * Resetting lastShieldTime delays the first frame advance in shieldAttack by a full 300 ms.
	 */
	private void shieldRaise() {
		if (busy)
			return;
		frame = 5;
		state = 2;
		busy = true;
		lastMoveTime = System.currentTimeMillis();
		lastShieldTime=lastMoveTime;
	}

	private void shieldAttack() {
		long time = System.currentTimeMillis();
		long delta = time - lastShieldTime;
		if (delta < 300)
			return;
		lastShieldTime = time;	
		// Frames go 5, then 6, then 7, and frame 7 ends the attack. About 600 ms after shieldRaise
		// the laser fires and the seeker returns to walking at frame 3.
		if(busy){
			frame++;
			if(frame>6)
			{
				busy=false;
				frame=3;
				state=1;
				
				// dy is positive when the seeker sits lower on screen than the player.
				int  dy = posY - AppUtil.game.stage.player.posY;

				if (dirX == -1){
				 	AppUtil.game.projectiles.addLaser(posX, posY, dirX, dy);
				}else{
					AppUtil.game.projectiles.addLaser(posX, posY, dirX, dy);
				}
			}
		}
		
	}
	 //플레이어를 쫒다
	 private void trackPlayer() {
		long newTime = System.currentTimeMillis();
		long delta = newTime - lastTrackTime;
		if (delta < 500)
			return;
		lastTrackTime = newTime;
		int  enX,enY, pX;
		pX = AppUtil.game.stage.player.posX;
		enX=posX - pX;
		enY = posY - AppUtil.game.stage.player.posY;
		
		// No tracking runs while stunned, knocked back or vanishing, so those states run out their
		// timers.
		if ( state != 3 && state != 4 && state != 5) {
			// Example: a player 150 px away in x sets idle. At 60 px in x and 30 in y a vertical
			// move starts, and at 60 in x and 10 in y a horizontal move toward the player starts.
			// From 71 to 99 px in x nothing new starts.
			if(Math.abs(enX)>=100){
				state=0;
				 
			}else
			if ( Math.abs(enX) < 70 && Math.abs(enY) >20 ) {
				 
				// A negative enY means the player is lower on screen, so dirY 1 moves toward it.
				if(enY<0){
					startMove(0, 1);	
				}
				else{ 
					startMove(0, -1);
				 }
			}else if(Math.abs(enX)<=70&&Math.abs(enY)<=20){
				if(enX<0){
					startMove(1, 0);	
				}
				else{ 
					startMove(-1, 0);
				 }
			} 
			// Shield attack at most every 3500 ms within 100 px in x. Clearing busy first
			// cancels any walk so it can start.
			lastJumpTime = System.currentTimeMillis();
			delta = lastJumpTime - lastAttackTime;
			// 다음 단계 설정: 준비하고... shieldRaise()
			if (delta < 3500) {
				return;
			}
			lastAttackTime = lastJumpTime;
			// At exactly 100 px the branch above sets idle, and this check still raises the shield
			// in the same pass.
			if (Math.abs(enX) <= 100) {
				busy = false;
				shieldRaise();
			}
		}
	}
 
	/**
	 * A stun lasts 1 s from the hit and then resumes walking at frame 3, not idle.
	 */
	private void recover() {
		long time = System.currentTimeMillis();
		long delta = time - lastHitTime;
		if (delta < 1000)
			return;
		lastHitTime = time;
		pendingHits = 0;
		frame = 3;
		state = 1;
	}

	/**
	 * Moves 15 px away from the player on each 50 ms pass until 300 ms after the hit, about seven
	 * passes or 105 px.
	 */
	private void knockBack() {
		if ((posX - AppUtil.game.stage.player.posX) > 0) {

			move(15, 0);
		} else {
			move(-15, 0);
		}

		long time = System.currentTimeMillis();
		long delta = time - lastHitTime;
		if (delta < 300)
			return;
		lastHitTime = time;
		frame = 3;
		state = 1;

	}

	
	 
	/**
	 * finished becomes true 70 ms after the killing hit.
	 */
	private void vanish() {
		long time = System.currentTimeMillis();
		long delta = time - lastHitTime;
		if (delta < 70)
			return;
		lastHitTime = time;
		finished = true;
		state = 1;
	}

	/**
	 * Cycles frames 0 to 2 every 200 ms. Clearing busy lets the next startMove be accepted.
	 */
	private void idle() {
		long time = System.currentTimeMillis();
		long delta = time - lastIdleTime;
		if (delta < 200)
			return;
		lastIdleTime = time;
		frame++;
		if (frame > 2) {
			frame = 0;
		}
		// trackPlayer sets state 0 without touching busy, so this is where a busy flag left by an
		// interrupted walk is cleared.
		busy = false;
	}

	final public void paint(Graphics g) {
		switch (state) {
		case 0:
			faceDirection( );
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 1:
			faceDirection( );
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 2:
			faceDirection();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		// Stun, knock-back and vanish all draw frame 7 and leave the facing unchanged.
		case 3:
			sprite.setFrame(7);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 4:
			sprite.setFrame(7);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;
		case 5:
			sprite.setFrame(7);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(g);
			break;	
		default:
			break;
		}

	}

}
