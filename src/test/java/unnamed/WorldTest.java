/*
 * Builds a GameWorld straight into AppUtil.game for a chosen level and steps its stage,
 * projectiles and enemy manager by hand. The tests check melee and wind hits, enemy fire,
 * invincibility, the end of a wave and water enemies. The worlds built here are never pushed as a
 * screen; Phone.start only gets the emulator running first.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A level's world driven frame by frame, as GameView.run drives it, without the GameView thread.
 */
public class WorldTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    private static GameWorld world(int level) {
        // The level is set before the world is built, since the world's contents depend on it, as
        // the arrow test shows.
        AppUtil.level = level;
        return AppUtil.game = new GameWorld();
    }

    /** Spawns one enemy through the manager's own wave and stands it at x, y. */
    private static Entity spawnEnemyAt(int x, int y) {
        // One manager update must spawn at least the wave's first enemy, which is then taken and
        // moved.
        AppUtil.game.enemies.update();
        Entity enemy = (Entity) Phone.enemies().firstElement();
        enemy.posX = x;
        enemy.posY = y;
        return enemy;
    }

    /**
     * Calls frame about every 25 ms until millis have passed; the number of frames depends on
     * timing, so tests assert only results that hold once enough frames have run.
     */
    private static void runFor(long millis, Runnable frame) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame.run();
            Phone.sleep(25);
        }
    }

    @Test
    public void meleeAttackHitsAnEnemyOnThePlayer() {
        Player player = world(1).stage.player;
        Entity enemy = spawnEnemyAt(player.posX + 20, player.posY + 10);
        int life = enemy.health;
        // One press must give exactly one hit costing player.damage, however many frames run in
        // the 400 ms.
        AppUtil.game.pressAction();
        runFor(400, AppUtil.game.stage::update);
        assertEquals(1, enemy.pendingHits);
        assertEquals(life - player.damage, enemy.health);
    }

    @Test
    public void enemyCentredOnThePlayerHitsIt() {
        Player player = world(1).stage.player;
        // One centre for both boxes: the wide, short enemy crosses the tall player, no corner inside.
        Entity enemy = spawnEnemyAt(player.posX, player.posY);
        // Moves the enemy so both hit centres match: with a player centre of 40 and an enemy
        // centre of 25, it moves down 15.
        enemy.posY += player.getHitCenterY() - enemy.getHitCenterY();
        assertTrue(AppUtil.game.stage.collideWith(enemy));
    }

    @Test
    public void volleyOfWindHitsEnemiesThroughEnemyManager() {
        Player player = world(1).stage.player;
        Entity enemy = spawnEnemyAt(player.posX + 20, player.posY + 10);
        int suns = AppUtil.game.stage.getSuns();
        // One shot spends one sun, and the wind it fires must keep hitting the enemy until its
        // health is 0.
        AppUtil.game.stage.shoot();
        runFor(1000, () -> {
            AppUtil.game.stage.update();
            AppUtil.game.projectiles.update();
        });
        assertEquals(suns - 1, AppUtil.game.stage.getSuns());
        assertTrue(enemy.pendingHits > 0);
        assertEquals(0, enemy.health);
    }

    @Test
    public void enemyFireOnThePlayerCostsLife() {
        Player player = world(3).stage.player;
        int life = AppUtil.game.stage.getHealth();
        // Enemy fire placed 12 px from the player must cost 300 health and count one pending hit.
        AppUtil.game.projectiles.addFire(player.posX + 12, player.posY, -1);
        runFor(100, AppUtil.game.projectiles::update);
        assertEquals(life - 300, AppUtil.game.stage.getHealth());
        assertEquals(1, player.pendingHits);
    }

    @Test
    public void invinciblePlayerTakesHitsWithoutCost() {
        Player player = world(3).stage.player;
        // With invincible set, the same fire must leave health at maxHealth.
        AppUtil.game.invincible = true;
        AppUtil.game.projectiles.addFire(player.posX + 12, player.posY, -1);
        runFor(100, AppUtil.game.projectiles::update);
        assertEquals(player.maxHealth, AppUtil.game.stage.getHealth());
    }

    @Test
    public void spentWaveEndsTheLevelAndOnlyOffBossLevelsShowsTheArrows() throws Exception {
        // waveCounter is private; at 0, the next update treats the wave as spent.
        Field waveCounter = EnemyManager.class.getDeclaredField("waveCounter");
        waveCounter.setAccessible(true);
        for (int level = 1; level <= 2; level++) {
            waveCounter.setInt(world(level).enemies, 0);
            AppUtil.game.enemies.update();
            assertTrue(AppUtil.game.waveCleared);
            // Level 1 shows six arrows, while level 2 is a boss level and shows none.
            assertEquals(level == 1 ? 6 : 0, ((Vector) Phone.field(AppUtil.game.terrain, "arrows")).size());
        }
    }

    @Test
    public void waterEnemiesOfLevelFiveChaseTheBoat() {
        // The boat exists once the world is reset for level 5, as after level 4.
        world(4).dispose();
        // dispose and reset reuse the level 4 world for level 5, after which the stage holds a
        // Boat and no Player.
        AppUtil.level = 5;
        AppUtil.game.reset();
        Boat boat = AppUtil.game.stage.boat;
        assertNull(AppUtil.game.stage.player);
        Entity enemy = spawnEnemyAt(boat.posX + 300, boat.posY);
        // An enemy placed 300 px right of the boat must move left toward it within 1.2 s of its
        // own updates.
        runFor(1200, enemy::update);
        assertTrue(enemy.posX < boat.posX + 300);
    }
}
