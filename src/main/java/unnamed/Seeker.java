package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The state values follow the comment below. Walking uses frames 3 and 4, the shield attack frames
 * 5 and 6, and the hit pose frame 7.
 */
public final class Seeker extends Entity {

	private int dirX, lastDirX,dirY;
	private int countAtk ;
	private boolean launching, finished;
	private boolean transState;
	// 0 대기, 1 이동, 2 공격, 3 피격, 4 밀려남, 5 소멸
	private int state;

	private long lastMoveTime, lastWaterTime, lastAttackTime,   lastJumpTime;
	private long lastTrackTime,lastLiveTime,lastTransTime,lastBiteTime;

	public Seeker(Sprite sprite, int startX, int startY, int spdX, int spdY) {
		dirX = -1;
		lastDirX = -1;
		dirY = -1;
		launching = false;
		finished = false;
		transState = false;
		// 마지막 시간
		lastMoveTime = 0;
		lastWaterTime = 0;
		lastAttackTime = 0;
		lastTrackTime = 0;
		lastJumpTime = 0;
		lastLiveTime = 0;
		lastTransTime = 0;
		lastBiteTime=0;
		// 카운터
		countAtk = 0;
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
			lastLiveTime = time;
			countAtk++;
			pendingHits = 0;
			if (countAtk >= 3) {
				countAtk = 0;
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
			rmvTurn();
			break;
		case 1:
			transform();
			break;
		case 2:
			bite();
			break;
		case 3:
			stand();
			break;
		case 4:
			approach();
			break;
		case 5:
			dyingPlayer();
			break;
			
		default:
			break;


		}
       
	}

	/**
	 * Ignored while launching. If both x and y are nonzero, the vertical move wins.
	 */
	private void startMove(int x,int y){
		if (launching )
			return;
		state=1;
		launching = true;
		if(x!=0){
			dirX=x;
			transState=false;
		}
		if(y!=0){
			dirY=y;
			transState=true;
		}
		frame = 3;
		lastMoveTime = System.currentTimeMillis();
	}
	
	/**
	 * Runs every 500 ms. A launch moves twice (frame 4, then 5 wraps to 3) and registers with
	 * stage.collideWith on the second move. A change of dirX cancels the launch without moving.
	 */
	private void transform() {
		long time = System.currentTimeMillis();
		long delta = time - lastWaterTime;
		if (delta < 500)
			return;
		lastWaterTime = time;
		if (dirX != lastDirX) {
			lastDirX = dirX;
			launching = false;
		}
		if (launching) {
			frame++;
			if (frame > 4) {
				frame = 3;
				launching = false;
				AppUtil.game.stage.collideWith( this);
				 
			}
			if (transState) {
				move(0, speedY * dirY );
			} else {
				 
				move( speedX * dirX ,0);
			}
		} else {
			frame = 3;
		}
	}
	/**
	 * Transform 2 is Sprite.TRANS_MIRROR, used when facing right.
	 */
	private void faceDirection() {
		if (dirX == 1) {
			sprite.setTransform(2);
		} else if (dirX == -1) {
			sprite.setTransform(0);
		}
	}

	private void shieldRaise() {
		if (launching)
			return;
		frame = 5;
		state = 2;
		launching = true;
		lastMoveTime = System.currentTimeMillis();
		lastBiteTime=lastMoveTime;
	}

	/**
	 * Runs every 300 ms. Frame 5 goes to 6, then 7, which ends the attack, back to walking. The
	 * projectile gets the vertical offset to the player.
	 */
	private void bite() {
		long time = System.currentTimeMillis();
		long delta = time - lastBiteTime;
		if (delta < 300)
			return;
		lastBiteTime = time;	
		if(launching){
			frame++;
			if(frame>6)
			{
				launching=false;
				frame=3;
				state=1;
				
				int  eY = posY - AppUtil.game.stage.player.posY;

				if (dirX == -1){
				 	AppUtil.game.projectiles.addLaser(posX, posY, dirX, eY);
				}else{
					AppUtil.game.projectiles.addLaser(posX, posY, dirX, eY);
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
		
		// Beyond 100 px in x it drops to idle state 0 even mid-attack. Between 70 and 100 px with
		// more than 20 px in y it does not move.
		if ( state != 3 && state != 4 && state != 5) {
			if(Math.abs(enX)>=100){
				state=0;
				 
			}else
			if ( Math.abs(enX) < 70 && Math.abs(enY) >20 ) {
				 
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
			// Shield attack at most every 3500 ms within 100 px in x. Clearing launching first
			// cancels any walk so it can start.
			lastJumpTime = System.currentTimeMillis();
			delta = lastJumpTime - lastAttackTime;
			// 다음 단계 설정: 준비하고... shieldRaise()
			if (delta < 3500) {
				return;
			}
			lastAttackTime = lastJumpTime;
			if (Math.abs(enX) <= 100) {
				launching = false;
				shieldRaise();
			}
		}
	}
 
	/**
	 * Holds the hit pose for 1000 ms after the hit, then resumes walking at frame 3.
	 */
	private void stand() {
		long time = System.currentTimeMillis();
		long delta = time - lastLiveTime;
		if (delta < 1000)
			return;
		lastLiveTime = time;
		pendingHits = 0;
		frame = 3;
		state = 1;
	}

	/**
	 * Moves 15 px per tick to the side of the player's x that it is already on, for 300 ms after
	 * the hit.
	 */
	private void approach() {
		if ((posX - AppUtil.game.stage.player.posX) > 0) {

			move(15, 0);
		} else {
			move(-15, 0);
		}

		long time = System.currentTimeMillis();
		long delta = time - lastLiveTime;
		if (delta < 300)
			return;
		lastLiveTime = time;
		frame = 3;
		state = 1;

	}

	
	 
	/**
	 * Marks the seeker finished 70 ms after the hit while frame 7 is drawn.
	 */
	private void dyingPlayer() {
		long time = System.currentTimeMillis();
		long delta = time - lastLiveTime;
		if (delta < 70)
			return;
		lastLiveTime = time;
		finished = true;
		state = 1;
	}

	/**
	 * Cycles frames 0 to 2 every 200 ms. Clearing launching lets the next startMove be accepted.
	 */
	private void rmvTurn() {
		long time = System.currentTimeMillis();
		long delta = time - lastTransTime;
		if (delta < 200)
			return;
		lastTransTime = time;
		frame++;
		if (frame > 2) {
			frame = 0;
		}
		launching = false;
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
