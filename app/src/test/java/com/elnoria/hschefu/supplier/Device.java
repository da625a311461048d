package com.elnoria.hschefu.supplier;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the tests and the launcher, and no more: grants the permissions the
 * manifest asks for (as a user tapping "allow"), starts the activities the app asks for (the
 * launcher's first), delivers their results, and runs the main looper until the app settles.
 */
public class Device {
    private static final long QUIET_MS = 300, LIMIT_MS = 30000;
    /** Rx tasks scheduled and not yet finished: the app's network calls in flight. */
    private static final AtomicInteger busy = new AtomicInteger();

    private final List<Screen> stack = new ArrayList<>();
    /** While set, Rx tasks scheduled wait for it, as calls on a slow network (see {@link #hold()}). */
    private volatile CountDownLatch held;
    /** Held tasks not yet finished: in flight once released. */
    private final AtomicInteger parked = new AtomicInteger();

    public Device() {
        Application app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setScheduleHandler(task -> {
            CountDownLatch gate = held;
            AtomicInteger count = gate == null ? busy : parked;
            count.incrementAndGet();
            return () -> {
                try {
                    if (gate != null) {
                        gate.await();
                    }
                    task.run();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                } finally {
                    count.decrementAndGet();
                }
            };
        });
        // One external storage, as on a device: the public DCIM folder lies under it.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher intent and lets it settle. */
    public Device launch() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return this;
    }

    /** Starts an activity as another app or the system would (an explicit intent) and lets it settle. */
    public Device start(Intent intent) {
        open(intent, -1);
        settle();
        return this;
    }

    /** The activity in front. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("in front: " + (top == null ? "nothing" : top.getClass().getName()) + ", expected " + type.getName());
        }
        return (T) top;
    }

    public <V extends View> V view(int id) {
        V view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + top().getResources().getResourceName(id) + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    /** Taps a view: like a finger, it does nothing unless the view is shown, enabled and clickable. */
    public Device click(int id) {
        return click(view(id));
    }

    public Device click(View view) {
        if (view.isShown() && view.isEnabled() && view.isClickable()) {
            view.performClick();
        }
        settle();
        return this;
    }

    /** A finger drag on a view from one point to another, in one move. */
    public Device drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        float[][] at = {{x0, y0}, {x1, y1}, {x1, y1}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, actions[i], at[i][0], at[i][1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
        return this;
    }

    public Device type(int id, String text) {
        this.<TextView>view(id).setText(text);
        settle();
        return this;
    }

    /** The back key, pressed and released as a device delivers it. */
    public Device back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        return this;
    }

    /** Network calls made from now on wait, unanswered, until {@link #release()}. */
    public Device hold() {
        held = new CountDownLatch(1);
        return this;
    }

    /** Lets the held network calls go on, and settles. */
    public Device release() {
        held.countDown();
        held = null;
        return settle();
    }

    /** Lets time pass on the main looper (timers, delayed posts), then settles. */
    public Device wait(int ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
        return this;
    }

    /**
     * Runs the main looper, starts and finishes activities, until nothing has happened for a
     * while and no network call is in flight.
     */
    public Device settle() {
        long start = System.currentTimeMillis(), quiet = start;
        while (System.currentTimeMillis() - quiet < QUIET_MS) {
            if (System.currentTimeMillis() - start > LIMIT_MS) {
                throw new AssertionError("the app did not settle");
            }
            if (step() || busy.get() > 0 || (held == null && parked.get() > 0)) {
                quiet = System.currentTimeMillis();
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return this;
    }

    private boolean step() {
        boolean worked = false;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        if (!main.isIdle()) {
            main.idle();
            worked = true;
        }
        // Started activities are recorded for the whole process; any activity's shadow reads them.
        ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
        if (next != null) {
            open(next.intent, next.requestCode);
            worked = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) {
                close(i);
                worked = true;
            }
        }
        return worked;
    }

    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            // Not one of the app's screens (the dialer, the camera, a web page ...): the test reads it.
            outside.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : stack) {
                screen.controller.get().finish();
            }
        }
        int existing = stack.size() - 1;
        while (existing >= 0 && stack.get(existing).controller.get().getClass() != type) {
            existing--;
        }
        if (existing >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The screens above the existing one close; with SINGLE_TOP it gets the intent itself.
            while (stack.size() - 1 > existing) {
                Screen above = stack.remove(stack.size() - 1);
                above.pause();
                above.controller.destroy();
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                Screen screen = stack.get(existing);
                screen.controller.newIntent(intent);
                if (screen.paused) {
                    screen.controller.restart().resume();
                    screen.paused = false;
                }
                return;
            }
            stack.get(existing).controller.get().finish();
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode));
    }

    private void close(int index) {
        boolean wasTop = index == stack.size() - 1;
        Screen closed = stack.remove(index);
        closed.pause();
        closed.controller.destroy();
        if (wasTop && !stack.isEmpty()) {
            Screen top = stack.get(stack.size() - 1);
            if (closed.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(closed.controller.get());
                shadowOf(top.controller.get()).callOnActivityResult(closed.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            top.controller.restart().resume();
            top.paused = false;
        }
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean paused;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        void pause() {
            if (!paused) {
                controller.pause().stop();
                paused = true;
            }
        }
    }

    /** Ends every screen, as when the process goes away. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause();
            stack.get(i).controller.destroy();
        }
        stack.clear();
    }

    /** Intents the app sent outside itself, oldest first. */
    public final List<Intent> outside = new ArrayList<>();
}
