package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode, once per test JVM, and presses keys
 * through the emulator's display as its input method does.
 */
final class Phone {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, LEFT = -61, RIGHT = -62, SELECT = -26;
    /** The payload and address of the last short message the test network took. */
    static String sentText, sentTo;

    static void start() {
        Headless.main(new String[] { "--device", "phone/device.xml", "--rms", "memory",
                "--appclassloader", "system", "sq.GameMIDlet" });
        waitFor(() -> current() instanceof MenuCanvas);
    }

    static Displayable current() {
        return AppUtil.midlet == null || AppUtil.midlet.display == null ? null : AppUtil.midlet.display.getCurrent();
    }

    static void press(int keyCode) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(AppUtil.midlet).getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            fail("interrupted");
        }
    }

    /**
     * Test-only network: "sms://" connections whose send succeeds, so that activation is paid.
     */
    static void acceptShortMessages() {
        ClassLoader loader = Phone.class.getClassLoader();
        TextMessage message = (TextMessage) Proxy.newProxyInstance(loader, new Class[] { TextMessage.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("setPayloadText")) sentText = (String) args[0];
                    return null;
                });
        MessageConnection connection = (MessageConnection) Proxy.newProxyInstance(loader,
                new Class[] { MessageConnection.class },
                (proxy, method, args) -> method.getName().equals("newMessage") ? message : null);
        ImplFactory.registerGCF("sms", Proxy.newProxyInstance(loader, new Class[] { ConnectorDelegate.class },
                (proxy, method, args) -> {
                    sentTo = (String) args[0];
                    return connection;
                }));
    }

    /**
     * From the menu, activates through the test network; a LevelScreen for level 1 follows.
     */
    static void activate() {
        acceptShortMessages();
        AppUtil.menuIndex = 0;
        press(SELECT);
        waitFor(() -> current() instanceof TitleScreen2);
        press(SOFT_LEFT);
        waitFor(() -> current() instanceof LevelScreen);
    }

    /** A private field of one of the world's parts. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The live enemies of the running world. */
    static Vector enemies() {
        return (Vector) field(AppUtil.game.enemies, "enemies");
    }

    static boolean worldReady() {
        GameWorld game = AppUtil.game;
        return game != null && game.ready && game.paused && !game.transitioning;
    }

    /** From a LevelScreen, waits for the world and starts play. */
    static void play() {
        waitFor(() -> current() instanceof LevelScreen && worldReady());
        press(SELECT);
        waitFor(() -> current() instanceof GameView && !AppUtil.game.paused);
    }
}
