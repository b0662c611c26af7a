package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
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
    public int scale = 1;
    public int timeout = 0;
    public int interval = 0;
    public int marginX = 0;
    public int marginY = 0;
    public int tickCount = 0;
    public int phase = 0;
    public int anchorMode = 0;
    public int speedX = 0;
    public int speedY = 0;
    public Sprite sprite = null;
    public int frame = 0;
    public int lastFrame = 0;
    public int counter = 0;
    public int drawWidth = 0;
    public int drawHeight = 0;
    public int offsetX = 0;
    public int offsetY = 0;
	
	public final int getLeft() {
		return posX - width / 2;
	}

	public final int getTop() {
		return posY - height / 2;
	}

	/**
	 * A drawWidth or drawHeight of 0 means "use the logical size", so the hit box matches width
	 * and height unless it is set explicitly.
	 */
	public final int getDrawWidth() {
		return drawWidth == 0 ? width : drawWidth;
	}

	public final int getDrawHeight() {
		return drawHeight == 0 ? height : drawHeight;
	}

	public final int getAnchorX() {
		return posX + offsetX;
	}

	public final int getAnchorY() {
		return posY + offsetY;
	}

	/**
	 * The hit box is centred on the anchor, which is the position plus offset. Integer halving
	 * drops odd pixels: a draw width of 15 gives 7 on each side, a 14-pixel box.
	 */
	public final int getBoundsLeft() {
		return getAnchorX() - getDrawWidth() / 2;
	}

	public final int getBoundsTop() {
		return getAnchorY() - getDrawHeight() / 2;
	}

	public final int getBoundsRight() {
		return getAnchorX() + getDrawWidth() / 2;
	}

	public final int getBoundsBottom() {
		return getAnchorY() + getDrawHeight() / 2;
	}

	public abstract void update();

	public void move(int dx, int dy) {
		posX += dx;
		posY += dy;
	}

	/**
	 * A timeout of 0 means inactive: it stays 0 and -1 is returned. Otherwise amount is added,
	 * usually negative to count down, and the result is clamped at 0. After it reaches 0, later
	 * calls return -1.
	 */
	public final int tickTimeout(int amount) {
		if (timeout == 0) {
			return -1;
		}
		timeout += amount;
		if (timeout < 0) {
			timeout = 0;
		}
		return timeout;
	}

	public abstract boolean isFinished();

	public final int nextCounter() {
		counter++;
		return counter;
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
		((Layer) sprite).setPosition(getLeft() + AppUtil.game.terrain.offsetX, getTop());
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
