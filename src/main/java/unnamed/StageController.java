package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Levels 5 and 6 route every call to boat, all others to player. The constructor creates only
 * player, so on those levels boat exists only after reset.
 */
public final class StageController {
	public Player player = null;
	public Boat boat = null;
	public Hud hud = null;
	private int savedX = 0;
	private int savedY = 0;
	private int savedA = 0;
	private int savedB = 0;

	public StageController() {
		player = new Player();
		hud = new Hud();
	}

	public final int getHealth() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.timeout;
		return player.timeout;
	}

	public final int getScore() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.marginX;
		return player.marginX;
	}

	public final int getLevel() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.marginY;
		return player.marginY;
	}

	public final int getTimer() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.scale;
		return player.scale;
	}

	public final int getMaxTimer() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.tickCount;
		return player.tickCount;
	}

	public final void resetTimer() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat.timeout = boat.tickCount;
			return;
		}
		player.timeout = player.tickCount;
	}

	public final void resetScore() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat.marginX = boat.phase;
			return;
		}
		player.marginX = player.phase;
	}

	public final void advanceLevel() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat.marginY = getLevel() + 1;
			return;
		}
		player.marginY = getLevel() + 1;
	}

	public final int getCoins() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.phase;
		return player.phase;
	}

	public final int getKeys() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.anchorMode;
		return player.anchorMode;
	}

	public final void paint(Graphics graphics) {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.paint(graphics);
		else
			player.paint(graphics);
		hud.paint(graphics);
	}

	public final void update() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.update();
		else
			player.update();
	}

	/**
	 * Does nothing on boat levels.
	 */
	public final void tickAnimation() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return;
		player.shoot();
	}

	public final void tick() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.startSplash();
		else
			player.meleeAttack();
	}

	public final void stopMotion() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return;
		player.castSpell();
	}

	/**
	 * Rebuilds from the values kept by release; before any release they are 0. Timer and level
	 * always carry over, health and score only on level 6 or on levels 2, 4 and 8.
	 */
	public final void reset() {
		AppUtil.game.cleared = false;
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat = new Boat();
			boat.scale = savedX;
			boat.marginY = savedY;
			if (AppUtil.level == 6) {
				boat.timeout = savedA;
				boat.marginX = savedB;
			}
		} else {
			player = new Player();
			player.scale = savedX;
			player.marginY = savedY;
			if (AppUtil.level == 2 || AppUtil.level == 4 || AppUtil.level == 8) {
				player.timeout = savedA;
				player.marginX = savedB;
			}
		}
	}

	public final void freeze() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.reset();
		else
			player.reset();
	}

	/**
	 * Keeps four values, then drops the object for System.gc. Every accessor throws
	 * NullPointerException until reset runs.
	 */
	public final void release() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			savedX = boat.scale;
			savedY = boat.marginY;
			savedA = boat.timeout;
			savedB = boat.marginX;
			boat = null;
		} else {
			savedX = player.scale;
			savedY = player.marginY;
			savedA = player.timeout;
			savedB = player.marginX;
			player = null;
		}
		System.gc();
	}

	public final void moveTo(int destX, int destY) {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.requestMove(destX, destY);
		else
			player.startSlide(destX, destY);
	}

	public final boolean collideWith(Entity entity) {
		boolean hit;
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			hit = boat.collidesWith(entity);
			// While invincible, a hit is still reported but costs nothing. Knockback is the
			// negated interval, e.g. -300 for a PatrolSprite.
			if (!AppUtil.game.cleared && hit) {
				boat.nextCounter();
				boat.tickTimeout(-entity.interval);
			}
		} else {
			hit = player.collidesWith(entity);
			if (!AppUtil.game.cleared && hit) {
				player.nextCounter();
				player.tickTimeout(-entity.interval);
			}
		}
		return hit;
	}
}
