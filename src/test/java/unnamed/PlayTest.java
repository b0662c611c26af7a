/*
 * Activates once for the class, then starts each test at a running, unpaused level 1 and quits
 * back to the menu after it. Tests change the world's fields directly and watch which screen
 * Phone.current shows. clearLevel reaches a won level by setting the world's fields rather than by
 * playing it.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Levels played through LevelScreen, GameView and its screens, on an activated game.
 */
public class PlayTest {
    @BeforeClass
    public static void activate() {
        Phone.start();
        Phone.activate();
    }

    @Before
    public void startLevelOne() {
        // Right after activation a LevelScreen is already showing; later tests start from the
        // menu, whose first entry goes straight to a LevelScreen because the record is stored.
        if (Phone.current() instanceof MenuCanvas) {
            AppUtil.menuIndex = 0;
            Phone.press(Phone.SELECT);
            Phone.waitFor(() -> Phone.current() instanceof LevelScreen);
        }
        Phone.play();
        assertEquals(1, AppUtil.level);
    }

    /** Quits a running game, as the player does, unless the test has reached the menu. */
    @After
    public void quitToMenu() {
        // The right soft key opens ResultScreen with outcome 0, and its left soft key joins the
        // game loop, releases the world and shows the menu.
        if (Phone.current() instanceof GameView) {
            Phone.press(Phone.SOFT_RIGHT);
            Phone.waitFor(() -> Phone.current() instanceof ResultScreen);
            Phone.press(Phone.SOFT_LEFT);
        }
        // Waiting until AppUtil.game is null makes sure toMenu has finished before the next test
        // builds a world.
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas && AppUtil.game == null);
    }

    /**
     * Beats every enemy of the wave and, off the boss levels, stands past the exit line. The world
     * is paused meanwhile, so that no enemy spawns.
     */
    private static void clearLevel() {
        GameWorld game = AppUtil.game;
        game.paused = true;
        Phone.sleep(100);
        // Phone.enemies reads the manager's private Vector by reflection.
        Phone.enemies().removeAllElements();
        // Levels 5 and 6 are played in the boat, and their stage has no player, so the boat is
        // moved instead.
        Entity hero = AppUtil.level == 5 || AppUtil.level == 6 ? game.stage.boat : game.stage.player;
        hero.posX = 670;
        game.waveCleared = true;
    }

    @Test
    public void keyAfterLoadingStartsPlay() {
        // The player moves right only if play was unpaused and the key reached the running world.
        int x = AppUtil.game.stage.player.posX;
        Phone.press(Phone.RIGHT);
        Phone.waitFor(() -> AppUtil.game.stage.player.posX > x);
    }

    @Test
    public void walkingPastTheExitStartsLevelTwoWithExtraLifeAndSuns() {
        Player player = AppUtil.game.stage.player;
        // These values must carry over to level 2, whose stage holds a new Player object.
        player.extraLives = 0;
        player.suns = 1;
        clearLevel();
        Phone.play();
        assertEquals(2, AppUtil.level);
        assertNotSame(player, AppUtil.game.stage.player);
        assertEquals(0, AppUtil.game.stage.getExtraLives());
        assertEquals(1, AppUtil.game.stage.getSuns());
    }

    @Test
    public void bossLevelsShowTheResultAndTheLastOneEndsTheGame() {
        // Odd levels end at the exit line and go straight to a LevelScreen. Even levels are boss
        // levels: they show ResultScreen with outcome 2, and its right soft key starts the next
        // level, except at level 8, where it returns to the menu, so play is not called there.
        for (int level = 1; level <= 8; level++) {
            assertEquals(level, AppUtil.level);
            clearLevel();
            if (level % 2 == 0) {
                Phone.waitFor(() -> Phone.current() instanceof ResultScreen);
                assertEquals(2, AppUtil.outcome);
                Phone.press(Phone.SOFT_RIGHT);
            }
            if (level < 8) Phone.play();
        }
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas);
        assertNull(AppUtil.game);
    }

    @Test
    public void losingLifeAndExtraLifeEndsTheGameAndStartBuildsLevelOneAgain() {
        GameWorld lost = AppUtil.game;
        lost.stage.player.extraLives = 0;
        // No health and no extra life ends the game, which shows ResultScreen with outcome 1.
        lost.stage.player.health = 0;
        Phone.waitFor(() -> Phone.current() instanceof ResultScreen);
        assertEquals(1, AppUtil.outcome);
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas);
        assertNull(AppUtil.game);
        // A level left at 3 checks that starting again from the menu begins at level 1, in a new
        // world at full health.
        AppUtil.level = 3;
        startLevelOne();
        assertNotSame(lost, AppUtil.game);
        assertEquals(AppUtil.game.stage.player.maxHealth, AppUtil.game.stage.getHealth());
    }

    @Test
    public void leftSoftKeyPausesUntilAKey() {
        // The left soft key pauses the world and pushes TitleScreen; SELECT is one of the keys
        // that pops it and unpauses.
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(() -> Phone.current() instanceof TitleScreen);
        assertTrue(AppUtil.game.paused);
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> Phone.current() instanceof GameView && !AppUtil.game.paused);
    }

    @Test
    public void rightSoftKeyAsksToQuitAndRightAgainResumes() {
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> Phone.current() instanceof ResultScreen);
        assertEquals(0, AppUtil.outcome);
        assertTrue(AppUtil.game.paused);
        // The right soft key on outcome 0 pops ResultScreen and unpauses the same world.
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> Phone.current() instanceof GameView && !AppUtil.game.paused);
        // quitToMenu takes the left soft key on the same question.
    }
}
