package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class Drifter extends Entity {
	private long lastTime;
	private long newTime;
	private long aliveTime;
	private boolean transtat;
	private int dir;
	private int isAdd;
	private boolean regist;

	/**
	 * dir 1 mirrors the sprite and moves right. isUp above zero drifts up 1 px per step, and any
	 * other value drifts down.
	 */
	public Drifter(Sprite sprite, int startX, int startY, int dirX, int isUp) {
		lastTime = 0;
		newTime = 0;
		aliveTime = 0;
		transtat = false;
		regist = false;
		frame = 0;
		 damage=200;
		 posX = startX;
		 posY = startY;
		dir = dirX;
		this.sprite = sprite;
		isAdd = isUp;
		width = sprite.getWidth();
		height = sprite.getHeight();
		lastFrame = sprite.getRawFrameCount() - 1;
		lastTime = System.currentTimeMillis();
		aliveTime = lastTime;
		if (dir == 1) {
			this.sprite.setTransform(Sprite.TRANS_MIRROR);
		} else {
			this.sprite.setTransform(Sprite.TRANS_NONE);

		}
	}

	@Override
	public final boolean isFinished() {
		return transtat;
	}

	/**
	 * Steps 24 px every 60 ms and retries stage.collideWith until it returns true. It finishes after
	 * 14*60 = 840 ms, about 14 steps or 336 px.
	 */
	@Override
	public final void update() {
		newTime = System.currentTimeMillis();
		if (newTime - lastTime < 60)
			return;
		lastTime = newTime;
		if (dir == -1) {
			if (isAdd > 0) {
				this.move(-24, -1);
			} else {
				this.move(-24, 1);
			}
		} else {
			if (isAdd > 0) {
				this.move(24, -1);
			} else {
				this.move(24, 1);
			}
		}
		if (!regist) {
			regist = AppUtil.game.stage.collideWith(this);
		}
		if (newTime - aliveTime >= 14 * 60) {
			transtat = true;
		}

	}
}
