package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Boat extends Entity {

	private int dirX = 1,lastDirX = 1, dirY = -1;
	private int hitCount = 0;
	private boolean busy  ;
	// 0 이동, 1 물보라, 2 피격, 3 밀려남, 4 파손
	private int state = 0;
	private int breakFrame = 0;

	private long lastUpdateTime,lastSplashTime, lastFrameTime, lastHitTime,  newTime;
	private boolean movesVertically ;

	public Sprite breakSprite= null;

	public Boat() {
		busy = false;
		movesVertically = false;
		// 마지막 시간
		lastUpdateTime = 0;
		lastSplashTime = 0;
		lastFrameTime = 0;
		lastHitTime = 0;
		// 증가하는 수
		hitCount = 0;
		// 기본 데이터
		speedX=6;
		speedY=5;
		posX=50;
		posY=220;
		damage=500;
		health=2000;
		energy=100;
		suns=3;
		maxHealth=2000;
		maxEnergy=100;
		maxSuns=3;
		frame=0;
		Image img =null;
		try{
		 img=Image.createImage("/playerWater.png");
		// playerWater.png holds two frames side by side and boatbreak.png holds three.
		sprite= new Sprite(img,img.getWidth()/2,img.getHeight());
		img=Image.createImage("/boatbreak.png");
		breakSprite= new Sprite(img,img.getWidth()/3,img.getHeight());
		 
		width=sprite.getWidth();
		height=sprite.getHeight();
		 
		}catch (Exception e ){
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns to idle with one extra life, and keeps the position.
	 */
	public final void reset(){
		 
			damage=500;
			health=2000;
			energy=90;
			suns=3;
			extraLives=1;
			busy =false;
			frame=0;
			state=0;
	}
	/**
	 * x is clamped to 24..696 and y to 160..270 before the camera follows. The camera therefore
	 * never sees an out-of-range x.
	 */
	public final void move(int dx,int dy){
		posX+=dx;
		posY+=dy;
		if (posX<24) posX=24;
		if (posY>270) posY=270;
		if (posX>696) posX=696;
		if (posY<160) posY=160;
		AppUtil.game.terrain.dragTo( posX);
	}
	final public boolean isFinished() { 
		return false;
	}

	/**
	 * Ignored while busy. Each accepted request yields at most one step, and y wins if both
	 * are nonzero.
	 */
	final public void requestMove(int x, int y) {
		if (busy)
			return;
		state = 0;
		busy = true;
		if (x != 0) {
			dirX = x;
			movesVertically = false;
		}
		if (y != 0) {
			dirY = y;
			movesVertically = true;
		}

		lastUpdateTime = System.currentTimeMillis();;
	}

	final public void startSplash() {
		if (busy)
			return;
		state = 1;
		busy = true;
		lastUpdateTime  = System.currentTimeMillis();
		lastSplashTime = lastUpdateTime ;
	}

	/**
	 * Each request moves once: 6 px in x or 5 px in y. A change of dirX consumes the request
	 * without moving.
	 */
	private void walkStep() {
		if (dirX != lastDirX) {
			lastDirX = dirX;
			busy = false;
		}
		if (busy) {
			busy = false;
			if (movesVertically) {
				move(0, speedY * dirY);

			} else {
				move(speedX * dirX, 0);
			}
		}
	}

	/**
	 * The boat mirrors when facing left, the opposite of the enemies.
	 */
	private void faceDirection() {
		if (dirX == -1) {
			sprite.setTransform(2);
		} else if (dirX == 1) {
			sprite.setTransform(0);
		}
	}

	/**
	 * startSplash sets lastSplashTime, so the splash appears 150 ms later. It is placed two-thirds
	 * of a sprite width ahead on the facing side and a fifth of the height down. The following
	 * pass returns to state 0.
	 */
	private void splash() {
 
		newTime = System.currentTimeMillis();
		if (newTime - lastSplashTime < 150 ) {
			return;
		}
		lastSplashTime = newTime;
		if (busy) {
			busy = false;
			if (dirX == 1) {
				AppUtil.game.projectiles.addPlayerBullet(posX + (sprite.getWidth() * 2 / 3),
						posY+ sprite.getHeight() / 5, dirX);
				;
			} else {
				AppUtil.game.projectiles.addPlayerBullet(posX - (sprite.getWidth() * 2 / 3),
						posY + sprite.getHeight() / 5, dirX);

			}

		} else {
			state = 0;
		}
	}

	private void recover() {
		newTime = System.currentTimeMillis();
		if (newTime -  lastHitTime  < 100 ) {
			return;
		}
		lastHitTime=  newTime ;
		 
		state = 0;
		 
	}

	/**
	 * Pushes 15 px against the facing direction every 25 ms tick until 300 ms have passed since
	 * the hit.
	 */
	private void knockBack() {
		if (dirX == -1) {
			move(15, 0);
		} else {
			move(-15, 0);
		}
		newTime = System.currentTimeMillis();
		if (newTime- lastHitTime < 300) {
			return;
		}
		lastHitTime = newTime;
		pendingHits = 0;
		state = 0;
	}
	

	/**
	 * Shows break frames 0 and 1 for 200 ms each. It then spends an extra life and restores health
	 * from maxHealth and suns from maxSuns.
	 */
	private void breakStep() {
		 
		newTime = System.currentTimeMillis();
		if (newTime-lastHitTime < 200 ) {
			return;
		}
		lastHitTime= newTime;
		breakFrame++;
		if (breakFrame == 2) {
			breakFrame=0;
			extraLives--;
			state = 0;
			health = maxHealth;
			suns = maxSuns;
		}
	}
	/**
	 * The 25 ms gate paces every state. The 0/1 frame toggle runs every 500 ms regardless of
	 * state.
	 */
	final public void update() {
		long time = System.currentTimeMillis();
		 
		// 기준시간
		if (time-lastUpdateTime < 25 )
			return;
		lastUpdateTime = time;
		 
		if (time-lastFrameTime  >=  500 ) {
			lastFrameTime=  time;
			frame++;
			if (frame >1 )
				frame = 0;
		}
		// Every third hit pushes the boat back (state 3). Other hits spawn at its position and
		// pause it 100 ms (state 2). Once health is not positive, any hit breaks it (state 4).
		if (pendingHits > 0) {
			lastHitTime = time;
			hitCount++;
			pendingHits = 0;
			if (hitCount  >=  3) {
				hitCount = 0;
				if (health > 0)
					state = 3;
				else
					state = 4;
			} else {
				if (health > 0) {
					AppUtil.game.projectiles.addBlast(posX, posY);
					state = 2;
				}

				else
					state = 4;
			}
		}
		switch (state) {
		case 0:
			walkStep();
			break;
		case 1:
			splash();
			break;
		case 2:
			recover();
			break;
		case 3:
			knockBack();
			break;
		case 4:
			breakStep();
			break;

		default:
			break;
		}
	}

	 final public  void paint(Graphics g) {
		switch (state) {
		case 0:
			faceDirection();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() -sprite.getWidth() / 2, posY
					-  sprite.getHeight()/ 2);
			sprite.paint(g);
			break;
		case 1:
			faceDirection();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() -sprite.getWidth() / 2, posY
					-  sprite.getHeight()/ 2);
			sprite.paint(g);
			break;
		case 2:
			faceDirection();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() -sprite.getWidth() / 2, posY
					-  sprite.getHeight()/ 2);
			sprite.paint(g);

			break;
		case 3:
			faceDirection();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() -sprite.getWidth() / 2, posY
					-  sprite.getHeight()/ 2);
			sprite.paint(g);

			break;
		case 4:
			faceDirection();
			breakSprite.setFrame(breakFrame);
			// Uses the boat sprite's size so the break frames line up with the boat.
			breakSprite.setPosition(getScreenX() -sprite.getWidth() / 2, posY
					-  sprite.getHeight()/ 2);
			breakSprite.paint(g);

			break;
		default:
			break;
		}

	}

}
