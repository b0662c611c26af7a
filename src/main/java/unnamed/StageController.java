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
		if (Game.level == 5 || Game.level == 6)
			return boat.health;
		return player.health;
	}

	public final int getScore() {
		if (Game.level == 5 || Game.level == 6)
			return boat.score;
		return player.score;
	}

	public final int getLevel() {
		if (Game.level == 5 || Game.level == 6)
			return boat.level;
		return player.level;
	}

	public final int getTimer() {
		if (Game.level == 5 || Game.level == 6)
			return boat.timer;
		return player.timer;
	}

	public final int getMaxTimer() {
		if (Game.level == 5 || Game.level == 6)
			return boat.maxTimer;
		return player.maxTimer;
	}

	public final void resetTimer() {
		if (Game.level == 5 || Game.level == 6) {
			boat.health = boat.maxTimer;
			return;
		}
		player.health = player.maxTimer;
	}

	public final void resetScore() {
		if (Game.level == 5 || Game.level == 6) {
			boat.score = boat.coins;
			return;
		}
		player.score = player.coins;
	}

	public final void advanceLevel() {
		if (Game.level == 5 || Game.level == 6) {
			boat.level = getLevel() + 1;
			return;
		}
		player.level = getLevel() + 1;
	}

	public final int getCoins() {
		if (Game.level == 5 || Game.level == 6)
			return boat.coins;
		return player.coins;
	}

	public final int getKeys() {
		if (Game.level == 5 || Game.level == 6)
			return boat.keys;
		return player.keys;
	}

	public final void paint(Graphics graphics) {
		if (Game.level == 5 || Game.level == 6)
			boat.paint(graphics);
		else
			player.paint(graphics);
		hud.paint(graphics);
	}

	public final void update() {
		if (Game.level == 5 || Game.level == 6)
			boat.update();
		else
			player.update();
	}

	/**
	 * Does nothing on boat levels.
	 */
	public final void tickAnimation() {
		if (Game.level == 5 || Game.level == 6)
			return;
		player.shoot();
	}

	public final void tick() {
		if (Game.level == 5 || Game.level == 6)
			boat.startSplash();
		else
			player.meleeAttack();
	}

	public final void stopMotion() {
		if (Game.level == 5 || Game.level == 6)
			return;
		player.castSpell();
	}

	/**
	 * Rebuilds from the values kept by release; before any release they are 0. Timer and level
	 * always carry over, health and score only on level 6 or on levels 2, 4 and 8.
	 */
	public final void reset() {
		Game.stage.invincible = false;
		if (Game.level == 5 || Game.level == 6) {
			boat = new Boat();
			boat.timer = savedX;
			boat.level = savedY;
			if (Game.level == 6) {
				boat.health = savedA;
				boat.score = savedB;
			}
		} else {
			player = new Player();
			player.timer = savedX;
			player.level = savedY;
			if (Game.level == 2 || Game.level == 4 || Game.level == 8) {
				player.health = savedA;
				player.score = savedB;
			}
		}
	}

	public final void freeze() {
		if (Game.level == 5 || Game.level == 6)
			boat.reset();
		else
			player.reset();
	}

	/**
	 * Keeps four values, then drops the object for System.gc. Every accessor throws
	 * NullPointerException until reset runs.
	 */
	public final void release() {
		if (Game.level == 5 || Game.level == 6) {
			savedX = boat.timer;
			savedY = boat.level;
			savedA = boat.health;
			savedB = boat.score;
			boat = null;
		} else {
			savedX = player.timer;
			savedY = player.level;
			savedA = player.health;
			savedB = player.score;
			player = null;
		}
		System.gc();
	}

	public final void moveTo(int destX, int destY) {
		if (Game.level == 5 || Game.level == 6)
			boat.requestMove(destX, destY);
		else
			player.requestMove(destX, destY);
	}

	public final boolean collideWith(Entity entity) {
		boolean hit;
		if (Game.level == 5 || Game.level == 6) {
			hit = boat.collidesWith(entity);
			// While invincible, a hit is still reported but costs nothing. Knockback is the
			// negated interval, e.g. -300 for a PatrolSprite.
			if (!Game.stage.invincible && hit) {
				boat.takeHit();
				boat.knockBack(-entity.interval);
			}
		} else {
			hit = player.collidesWith(entity);
			if (!Game.stage.invincible && hit) {
				player.takeHit();
				player.knockBack(-entity.interval);
			}
		}
		return hit;
	}
}
