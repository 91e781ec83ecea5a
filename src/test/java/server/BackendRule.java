/*
 * Before each test, before() clears static singleton fields by reflection, finishes open
 * activities, resets AppManager, then starts a fresh Backend and sets backend.url. after() stops
 * the Backend and removes the property again. Tests reach the backend through the public field or
 * the helpers. await alternates running the main looper with short real sleeps, so replies
 * produced off the main thread get posted and run.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvarix.app.util.PasswordEncoder;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.utils.ActivityStackManager;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.AppManager;
import com.raldevan.base.app.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.user.UserSession;

/**
 * Starts the backend stand-in on a free port for each test and points the app at it (system
 * property backend.url); the app's singletons start fresh. Helpers to wait for the app's answers
 * and to log a member in.
 */
public class BackendRule extends ExternalResource {
    /**
     * A new Backend is assigned in before() for every test; the field is null until then.
     */
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        // singletons outlive a Robolectric test: drop the last test's preferences and subscribers
        reset(SpUtils.class, "instance");
        reset(EventBus.class, "defaultInstance");
        reset(AdManager.class, "instance");
        ActivityStackManager.finishAll();
        AppManager.getInstance().reset();
        // Port 0 picks a free port. The property is set only after start, so its url carries the
        // port actually bound.
        backend = new Backend().start(0);
        System.setProperty("backend.url", backend.url());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    /**
     * Setting the field to null with a null target is how a static field is written through
     * reflection, and setAccessible lets this reach private fields. A missing field throws
     * NoSuchFieldException, which aborts before() and fails the test.
     */
    private static void reset(Class<?> c, String field) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper and sleeps briefly until cond holds; fails after five seconds. */
    public static void await(BooleanSupplier cond) {
        // The deadline is in wall-clock time because idle() runs only the main-thread tasks due
        // now and does not move the shadow clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Running the looper before each check lets main-thread work queued since the last
            // pass make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            // The condition is tested before the deadline, so one that becomes true on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("still not so after 5 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** As await, with the main looper's clock running on too (delayed posts such as a pull-to-refresh, animations). */
    public static void awaitTicking(BooleanSupplier cond) {
        await(() -> {
            // Each pass moves the main looper's clock on 100 ms and runs what falls due. With 20
            // ms sleeps, at most about 250 passes fit in the 5 s limit, so the shadow clock can
            // advance up to about 25 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** A member with this mobile and password abc12345 on the backend, logged in in the app as its log-in does it. */
    public Map<String, Object> login(String mobile) {
        // The backend stores PasswordEncoder's encoding of abc12345, not the plain text.
        Map<String, Object> member = backend.addMember(mobile, PasswordEncoder.encode("abc12345"));
        // The Gson round trip maps the member map onto UserInfo by field name, dropping keys
        // UserInfo does not have.
        UserSession.getInstance().saveUserInfo(Backend.GSON.fromJson(Backend.GSON.toJson(member), UserInfo.class));
        return member;
    }

    /** Every lead the app posted so far. */
    public List<Map<String, String>> leads() {
        // This returns the backend's own list rather than a copy, so it grows as more leads
        // arrive.
        return backend.leads;
    }

    /** The handler the backend has now for this route. */
    public Backend.Handler route(String key) {
        return backend.routes.get(key);
    }
}
