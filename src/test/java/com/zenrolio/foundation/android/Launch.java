/*
 * Drives the calculator's main activity from a script in the input system property. run starts the
 * activity, then splits the script on semicolons into a command word and its arguments. For each
 * step it plays the step, settles the main looper, and prints the view model's state, any new
 * toast, new analytics events, started activities and newly opened windows' tap targets. Touches
 * go to the topmost shown window under the point, as the window manager routes them. Looper time
 * moves forward only through run, so holds, swipes and waits see time pass. A failing step is
 * printed and the script carries on.
 */
package com.zenrolio.foundation.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;


import com.flurry.android.FlurryAgent;
import com.zenrolio.calculator.droidphone.CalculatorMainActivity;
import com.zenrolio.calculator.preferences.CalculatorState;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.ui.CalculatorScreenTest;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app the way its host does and plays an input script on it:
 * {@code mvn -q test -Dtest=Launch -Dinput="type 12+7=; tap 400 300; hold 600 70; key MENU; key BACK; restart; shot main.png"}.
 * It only does the host's part: the manifest's application and launcher activity are the app's own.
 * With {@code -Dscreen=split} the activity starts in split-screen mode on a 480x800 portrait screen.
 * Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Replaced by start, so after a restart every later step acts on the new activity.
     */
    private ActivityController<CalculatorMainActivity> controller;
    /**
     * Windows whose tap targets have been printed; pruned to the open windows, so a window that
     * closes and later opens again is listed again.
     */
    private final List<View> shown = new ArrayList<View>();
    /**
     * Text of the latest toast after the previous step, so a toast is printed only when the text
     * changes.
     */
    private String lastToast;
    /**
     * Index of the first FlurryAgent event not yet printed.
     */
    private int analyticsSeen;
    /**
     * True while a pinch has left two pointers down; every step but shot lifts them first.
     */
    private boolean pinching;
    /**
     * Centre of the current pinch, kept so releasePinch lifts the fingers at the same point.
     */
    private float pinchX;
    private float pinchY;

    @Test
    public void run() throws Exception {
        start();
        // An unset property gives an empty script; an empty step, such as the one after a trailing
        // semicolon, has an empty first word and is skipped.
        for (String step : System.getProperty("input", "").split(";")) {
            // The limit of 2 keeps the arguments in one string, e.g. "tap 400 300" gives the
            // command tap and the args "400 300".
            String[] words = step.trim().split("\\s+", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                play(words[0], words.length > 1 ? words[1] : "");
                settle();
                System.out.println("> " + step.trim() + " | " + state());
                String toast = ShadowToast.getTextOfLatestToast();
                // The latest toast's text stays the same until another toast appears, so comparing
                // it with lastToast keeps it from being printed after every step.
                if (toast != null && !toast.equals(lastToast)) {
                    System.out.println("  toast: " + toast);
                }
                lastToast = toast;
                synchronized (FlurryAgent.events) {
                    // Prints only the events added since the previous step, moving analyticsSeen
                    // past each one.
                    for (; analyticsSeen < FlurryAgent.events.size(); analyticsSeen++) {
                        System.out.println("  analytics: " + FlurryAgent.events.get(analyticsSeen));
                    }
                }
                // getNextStartedActivity removes each intent it returns, so the loop drains the
                // queue and prints each start once.
                for (Intent started; (started = shadowOf(controller.get().getApplication()).getNextStartedActivity()) != null; ) {
                    System.out.println("  started: " + started);
                }
                printNewWindows();
            } catch (Exception e) {
                // A failed step prints its exception instead of the state line, and the loop moves
                // on to the next step.
                System.out.println("! " + step.trim() + ": " + e); 
            }
        }
    }

    private void start() {
        // Split mode swaps the class's landscape qualifiers for a 480x800 portrait screen before
        // the activity is built.
        boolean split = "split".equals(System.getProperty("screen"));
        if (split) {
            RuntimeEnvironment.setQualifiers("w480dp-h800dp-port-mdpi");
        }
        controller = Robolectric.buildActivity(CalculatorMainActivity.class);
        // Set before setup, so the activity is already in multi-window mode while it is being
        // created.
        shadowOf(controller.get()).setInMultiWindowMode(split);
        controller.setup();
        settle();
        printNewWindows();
    }

    private void play(String command, String args) throws Exception {
        CalculatorMainActivity activity = controller.get();
        // Every command except shot lifts a held pinch first, so a screenshot can show the pinch
        // in progress.
        if (!command.equals("shot")) {
            releasePinch();
        }
        if (command.equals("type")) {
            // The virtual keyboard map turns the characters into key down and up events, e.g.
            // "12=" becomes the events of the 1, 2 and = keys.
            KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
            for (KeyEvent event : map.getEvents(args.toCharArray())) {
                activity.dispatchKeyEvent(event);
            }
        } else if (command.equals("tap") || command.equals("hold")) {
            String[] xy = args.split("\\s+");
            float x = Float.parseFloat(xy[0]);
            float y = Float.parseFloat(xy[1]);
            // Both events share this down time, so they form one gesture.
            long down = SystemClock.uptimeMillis();
            touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            if (command.equals("hold")) {
                // Runs the looper past the long-press timeout by 100 ms before the finger lifts,
                // so work the app scheduled for a long press falls due while the finger is still
                // down.
                run(ViewConfiguration.getLongPressTimeout() + 100);
            }
            touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        } else if (command.equals("swipe")) {
            String[] points = args.split("\\s+");
            float x1 = Float.parseFloat(points[0]);
            float y1 = Float.parseFloat(points[1]);
            float x2 = Float.parseFloat(points[2]);
            float y2 = Float.parseFloat(points[3]);
            long down = SystemClock.uptimeMillis();
            touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
            // Ten moves, 20 ms apart, step evenly from the start to the end point, e.g. swipe 0 0
            // 100 0 moves through x = 10, 20, … 100.
            for (int i = 1; i <= 10; i++) {
                run(20);
                touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
            }
            touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
        } else if (command.equals("pinch")) {
            String[] xy = args.split("\\s+");
            pinchX = Float.parseFloat(xy[0]);
            pinchY = Float.parseFloat(xy[1]);
            touch(pinchEvent(MotionEvent.ACTION_DOWN, 0));
            // The second finger goes down as pointer index 1, encoded in the action's
            // pointer-index bits; the ten moves then widen the spread from 35 to 170, and the
            // fingers stay down.
            touch(pinchEvent(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
            for (int i = 1; i <= 10; i++) {
                touch(pinchEvent(MotionEvent.ACTION_MOVE, 20 + 15 * i));
            }
            pinching = true;
        } else if (command.equals("key")) {
            // A name such as MENU or back is upper-cased and prefixed with KEYCODE_; a name
            // Android does not know gives KEYCODE_UNKNOWN and fails the step.
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + args.trim().toUpperCase());
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                throw new IllegalArgumentException("unknown key " + args);
            }
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else if (command.equals("wait")) {
            // Ten 100 ms looper steps per second, each with 5 ms of real sleep so background
            // threads can progress; e.g. wait 2 runs 20 steps.
            for (int i = 0; i < Integer.parseInt(args.trim()) * 10; i++) {
                run(100);
                Thread.sleep(5);
            }
        } else if (command.equals("restart")) {
            // The old activity is paused, stopped and destroyed and its remaining work settled
            // before start builds a new one.
            controller.pause().stop().destroy();
            settle();
            start();
        } else if (command.equals("shot")) {
            // The PNG is written to the given path, a relative one resolving against the working
            // directory.
            try (FileOutputStream out = new FileOutputStream(args.trim())) {
                screen().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            throw new IllegalArgumentException("unknown command " + command);
        }
    }

    /** Draws the screen, as the display does each frame: the activity's window and the windows over it. */
    private Bitmap screen() {
        // The decor view is drawn at the origin, then each other shown window is drawn on top at
        // its screen offset, in windows() order, so the topmost is painted last.
        View decor = controller.get().getWindow().getDecorView();
        // The bitmap takes the decor view's size, so any part of another window past those bounds
        // is cut off.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View window : windows()) {
            if (window != decor && window.isShown()) {
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                window.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }

    /**
     * Runs the main looper's work that falls due within that many milliseconds. Each task takes a
     * millisecond, as on a device, so work that posts itself again sees time pass.
     */
    private static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        // A zero time means nothing is queued, and tasks due after end stay queued; sleeping 1 ms
        // per task advances the clock, so a task that reposts itself with no delay stops once end
        // passes, about 100 runs for run(100).
        for (Duration next; !(next = looper.getNextScheduledTaskTime()).isZero() && next.toMillis() <= end; ) {
            looper.runOneTask();
            SystemClock.sleep(1);
        }
        // Moves the clock the rest of the way to end even when no task was due; if the tasks
        // already ran past end, nothing more is added.
        SystemClock.sleep(Math.max(0, end - SystemClock.uptimeMillis()));
    }

    /** The windows on the screen, the activity's first and the topmost last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        // A copy of the window manager's view list, so the caller can iterate while windows are
        // added or removed.
        return new ArrayList<View>((List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    /** A touch goes to the topmost window under it, as the window manager sends it. */
    /** Lifts the two fingers that a pinch left on the screen. */
    private void releasePinch() {
        // Lifts pointer 1 at 170, the spread the pinch ended with, then the first pointer, so the
        // app receives a complete gesture.
        if (pinching) {
            pinching = false;
            touch(pinchEvent(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 170));
            touch(pinchEvent(MotionEvent.ACTION_UP, 0));
        }
    }

    /**
     * Builds the two-finger event through CalculatorScreenTest.touch around the pinch centre,
     * stamped with the current uptime.
     */
    private MotionEvent pinchEvent(int action, float spread) {
        return CalculatorScreenTest.touch(SystemClock.uptimeMillis(), action, pinchX, pinchY, spread);
    }

    /**
     * Checks windows from the topmost down; the first shown window other than the activity's that
     * contains the point gets the event shifted into its own coordinates, e.g. a tap at 400 300 on
     * a window at 100 200 arrives at 300 100. Any other point goes to the activity.
     */
    private void touch(MotionEvent event) {
        View decor = controller.get().getWindow().getDecorView();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            if (window != decor && window.isShown() && event.getX() >= at[0] && event.getY() >= at[1]
                    && event.getX() < at[0] + window.getWidth() && event.getY() < at[1] + window.getHeight()) {
                event.offsetLocation(-at[0], -at[1]);
                window.dispatchTouchEvent(event);
                // The event is recycled after dispatch on either path, so a caller must not use it
                // afterwards.
                event.recycle();
                return;
            }
        }
        controller.get().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs the main looper's due work, draws the screen and waits for the app's background threads, a few rounds. */
    private void settle() {
        // Twenty rounds of run(100) advance the looper clock by about 2 seconds per settle.
        for (int i = 0; i < 20; i++) {
            run(100);
            if (!controller.get().isDestroyed()) {
                // Each round draws the screen, as a device would each frame, and discards the
                // bitmap; a destroyed activity is not drawn.
                screen().recycle();
            }
            try {
                // The 10 ms of real sleep gives background threads time to post results, which the
                // next round's run picks up.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last run(0) runs any work already due from the final round.
        run(0);
    }

    /** What the app's own view model shows: display, previous line, reminder and memory. */
    private String state() {
        // getViewModel is cast to Calculator, and each part of the line is the current getValue()
        // of one of its fields.
        Calculator calculator = (Calculator) controller.get().getViewModel();
        return "display: " + calculator.getCalculatorDisplay().getValue()
                + " | previous: " + calculator.getPreviousCalculatorDisplay().getValue()
                + " | reminder: " + reminder((CalculatorState) calculator.getReminder().getValue())
                + " | memory: " + calculator.getMemory().getValue();
    }

    private static String reminder(CalculatorState reminder) {
        // A missing reminder, or one whose isNone is true, prints as empty.
        return reminder == null || reminder.isNone() ? "" : reminder.toString();
    }

    /** The screen points to tap in each window that has opened: the centre of each view that takes touches. */
    private void printNewWindows() {
        List<View> windows = windows();
        // Drops windows that have closed, so only new or reopened windows are printed below.
        shown.retainAll(windows);
        for (View window : windows) {
            if (!shown.contains(window) && window.isShown()) {
                shown.add(window);
                System.out.println("  tap targets in " + window.getClass().getSimpleName() + " (x y: view):");
                printTargets(window, false);
            }
        }
    }

    /** The first text shown in the view, in quotes, or nothing. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return " \"" + ((TextView) view).getText() + "\"";
        }
        // Searches depth first, and the first child whose subtree holds a TextView supplies the
        // text; a TextView with empty text still counts and gives "" in quotes.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    /**
     * Prints the screen centre of each visible view that takes clicks or long clicks, and of every
     * direct child of an AdapterView, then recurses; a view that is not visible hides its whole
     * subtree.
     */
    private void printTargets(View view, boolean item) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates is used only for the on-screen check; the printed point
        // is recomputed from screen coordinates.
        int x = at[0] + view.getWidth() / 2;
        // A view scrolled out of its window, such as a key on another page of a paged row, takes no tap.
        if ((item || view.isClickable() || view.isLongClickable()) && x >= 0 && x < view.getRootView().getWidth()) {
            view.getLocationOnScreen(at);
            String text = text(view);
            System.out.println("    " + (at[0] + view.getWidth() / 2) + " " + (at[1] + view.getHeight() / 2) + ": "
                    + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTargets(group.getChildAt(i), view instanceof AdapterView);
            }
        }
    }
}
