/*
 * Routes player-side actions and stats to one of two avatars, a Boat on levels 5 and 6 and a
 * Player elsewhere, choosing by AppUtil.level on each call. The constructor builds only a Player,
 * so a Boat exists only after reset runs on level 5 or 6. release stores lives, suns, health and
 * energy and drops the avatar; reset then builds a new one from those values, so AppUtil.level
 * must already name the new level when reset runs. collideWith turns enemy contact into damage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StageController {
	public Player player = null;
	public Boat boat = null;
	public Hud hud = null;
	/**
	 * Filled by release and read by reset to carry values between levels.
	 */
	private int savedExtraLives = 0;
	private int savedSuns = 0;
	private int savedHealth = 0;
	private int savedEnergy = 0;

	public StageController() {
		player = new Player();
		hud = new Hud();
	}

	public final int getHealth() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.health;
		return player.health;
	}

	public final int getEnergy() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.energy;
		return player.energy;
	}

	public final int getSuns() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.suns;
		return player.suns;
	}

	public final int getExtraLives() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.extraLives;
		return player.extraLives;
	}

	public final int getMaxHealth() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.maxHealth;
		return player.maxHealth;
	}

	public final void refillHealth() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat.health = boat.maxHealth;
			return;
		}
		player.health = player.maxHealth;
	}

	public final void refillEnergy() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat.energy = boat.maxEnergy;
			return;
		}
		player.energy = player.maxEnergy;
	}

	/**
	 * Reads through getSuns, which checks the same level as this method, so it adds one to the
	 * avatar being written.
	 */
	public final void addSun() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat.suns = getSuns() + 1;
			return;
		}
		player.suns = getSuns() + 1;
	}

	public final int getMaxEnergy() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.maxEnergy;
		return player.maxEnergy;
	}

	public final int getMaxSuns() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return boat.maxSuns;
		return player.maxSuns;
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
	 * Does nothing on boat levels; castSpell follows the same rule.
	 */
	public final void shoot() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return;
		player.shoot();
	}

	public final void attack() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.startSplash();
		else
			player.meleeAttack();
	}

	public final void castSpell() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			return;
		player.castSpell();
	}

	/**
	 * Rebuilds from the values kept by release; before any release they are 0. Extra lives and suns
	 * always carry over, health and energy only on level 6 or on levels 2, 4 and 8.
	 */
	public final void reset() {
		// Cleared here because collideWith skips damage while this flag is set.
		AppUtil.game.invincible = false;
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			boat = new Boat();
			boat.extraLives = savedExtraLives;
			boat.suns = savedSuns;
			if (AppUtil.level == 6) {
				boat.health = savedHealth;
				boat.energy = savedEnergy;
			}
		} else {
			player = new Player();
			player.extraLives = savedExtraLives;
			player.suns = savedSuns;
			if (AppUtil.level == 2 || AppUtil.level == 4 || AppUtil.level == 8) {
				player.health = savedHealth;
				player.energy = savedEnergy;
			}
		}
	}

	/**
	 * Resets the current avatar in place and leaves the saved values untouched.
	 */
	public final void freeze() {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.reset();
		else
			player.reset();
	}

	public final void release() {
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			savedExtraLives = boat.extraLives;
			savedSuns = boat.suns;
			savedHealth = boat.health;
			savedEnergy = boat.energy;
			boat = null;
		} else {
			savedExtraLives = player.extraLives;
			savedSuns = player.suns;
			savedHealth = player.health;
			savedEnergy = player.energy;
			player = null;
		}
		// Asks the VM for a collection after the avatar reference is dropped; the VM may ignore
		// the request.
		System.gc();
	}

	public final void moveTo(int destX, int destY) {
		if (AppUtil.level == 5 || AppUtil.level == 6)
			boat.requestMove(destX, destY);
		else
			player.startSlide(destX, destY);
	}

	/**
	 * Returns the raw contact result even while invincible, so sprites such as PatrolSprite still
	 * stop testing after one reported contact.
	 */
	public final boolean collideWith(Entity entity) {
		boolean hit;
		if (AppUtil.level == 5 || AppUtil.level == 6) {
			hit = boat.collidesWith(entity);
			// While invincible, a hit is still reported but costs nothing. Knockback is the
			// negated damage, e.g. -300 for a PatrolSprite.
			if (!AppUtil.game.invincible && hit) {
				boat.registerHit();
				boat.addHealth(-entity.damage);
			}
		} else {
			hit = player.collidesWith(entity);
			if (!AppUtil.game.invincible && hit) {
				player.registerHit();
				player.addHealth(-entity.damage);
			}
		}
		return hit;
	}
}
