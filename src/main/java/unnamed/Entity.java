package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base for moving game objects. posX/posY is the centre point, so getLeft and getTop subtract half
 * the size. For example, posX 40 with width 16 gives left 32.
 */
public abstract class Entity {
    public int posX = 0;
    public int posY = 0;
    public int width = 0;
    public int height = 0;
    public int extraLives = 1;
    public int health = 0;
    public int damage = 0;
    public int energy = 0;
    public int suns = 0;
    public int maxHealth = 0;
    public int maxEnergy = 0;
    public int maxSuns = 0;
    public int speedX = 0;
    public int speedY = 0;
    public Sprite sprite = null;
    public int frame = 0;
    public int lastFrame = 0;
    public int pendingHits = 0;
    public int hitWidth = 0;
    public int hitHeight = 0;
    public int hitOffsetX = 0;
    public int hitOffsetY = 0;
	
	public final int getLeft() {
		return posX - width / 2;
	}

	public final int getTop() {
		return posY - height / 2;
	}

	/**
	 * A hitWidth or hitHeight of 0 means "use the logical size", so the hit box matches width
	 * and height unless it is set explicitly.
	 */
	public final int getHitWidth() {
		return hitWidth == 0 ? width : hitWidth;
	}

	public final int getHitHeight() {
		return hitHeight == 0 ? height : hitHeight;
	}

	public final int getHitCenterX() {
		return posX + hitOffsetX;
	}

	public final int getHitCenterY() {
		return posY + hitOffsetY;
	}

	/**
	 * The hit box is centred on the hit centre, which is the position plus offset. Integer halving
	 * drops odd pixels: a hit width of 15 gives 7 on each side, a 14-pixel box.
	 */
	public final int getBoundsLeft() {
		return getHitCenterX() - getHitWidth() / 2;
	}

	public final int getBoundsTop() {
		return getHitCenterY() - getHitHeight() / 2;
	}

	public final int getBoundsRight() {
		return getHitCenterX() + getHitWidth() / 2;
	}

	public final int getBoundsBottom() {
		return getHitCenterY() + getHitHeight() / 2;
	}

	public abstract void update();

	public void move(int dx, int dy) {
		posX += dx;
		posY += dy;
	}

	/**
	 * A health of 0 means inactive: it stays 0 and -1 is returned. Otherwise amount is added,
	 * usually negative to count down, and the result is clamped at 0. After it reaches 0, later
	 * calls return -1.
	 */
	public final int addHealth(int amount) {
		if (health == 0) {
			return -1;
		}
		health += amount;
		if (health < 0) {
			health = 0;
		}
		return health;
	}

	public abstract boolean isFinished();

	public final int registerHit() {
		pendingHits++;
		return pendingHits;
	}

	public final int getScreenX() {
		return posX + AppUtil.game.terrain.offsetX;
	}

	/**
	 * Only x is shifted by the camera scroll; y is drawn unscrolled. The sprite must be set before
	 * painting.
	 */
	public void paint(Graphics graphics) {
		sprite.setFrame(frame);
		sprite.setPosition(getLeft() + AppUtil.game.terrain.offsetX, getTop());
		sprite.paint(graphics);
	}

	/**
	 * Edges are inclusive, so boxes that only touch count as colliding.
	 */
	public final boolean collidesWith(Entity other) {
		int oLeft = other.getBoundsLeft();
		int oTop = other.getBoundsTop();
		int oRight = other.getBoundsRight();
		int oBottom = other.getBoundsBottom();
		int left = getBoundsLeft();
		int top = getBoundsTop();
		int right = getBoundsRight();
		int bottom = getBoundsBottom();
		// check other entity corners inside this
		if (oLeft >= left && oLeft <= right && oTop >= top && oTop <= bottom) {
			return true;
		}
		if (oRight >= left && oRight <= right && oBottom >= top && oBottom <= bottom) {
			return true;
		}
		// check this entity corners inside other
		if (left >= oLeft && left <= oRight) {
			if (top >= oTop && top <= oBottom) {
				return true;
			}
			if (bottom >= oTop && bottom <= oBottom) {
				return true;
			}
		} else if (right >= oLeft && right <= oRight) {
			if (top >= oTop && top <= oBottom) {
				return true;
			}
			if (bottom >= oTop && bottom <= oBottom) {
				return true;
			}
		}
		// check boxes that cross with no corner inside the other
		if (left <= oRight && oLeft <= right && top <= oBottom && oTop <= bottom) {
			return true;
		}
		return false;
	}
}
