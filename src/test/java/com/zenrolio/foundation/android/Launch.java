package com.zenrolio.foundation.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zenrolio.calculator.droidphone.CalculatorMainActivity;
import com.zenrolio.calculator.preferences.CalculatorState;
import com.zenrolio.calculator.reminders.Calculator;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does and plays an input script on it:
 * {@code mvn -q test -Dtest=Launch -Dinput="type 12+7=; tap 400 300; hold 200 100; key MENU; key BACK; restart; shot main.png"}.
 * It only does the host's part: the manifest's application and launcher activity are the app's own.
 * Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private ActivityController<CalculatorMainActivity> controller;

    @Test
    public void run() throws Exception {
        start();
        printTargets();
        for (String step : System.getProperty("input", "").split(";")) {
            String[] words = step.trim().split("\\s+", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                play(words[0], words.length > 1 ? words[1] : "");
                settle();
                System.out.println("> " + step.trim() + " | " + state());
            } catch (Exception e) {
                System.out.println("! " + step.trim() + ": " + e); e.printStackTrace(System.out);
            }
        }
    }

    private void start() {
        controller = Robolectric.buildActivity(CalculatorMainActivity.class).setup();
        settle();
    }

    private void play(String command, String args) throws Exception {
        CalculatorMainActivity activity = controller.get();
        if (command.equals("type")) {
            KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
            for (KeyEvent event : map.getEvents(args.toCharArray())) {
                activity.dispatchKeyEvent(event);
            }
        } else if (command.equals("tap") || command.equals("hold")) {
            String[] xy = args.split("\\s+");
            float x = Float.parseFloat(xy[0]);
            float y = Float.parseFloat(xy[1]);
            long down = SystemClock.uptimeMillis();
            touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            if (command.equals("hold")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            }
            touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        } else if (command.equals("key")) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + args.trim().toUpperCase());
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                throw new IllegalArgumentException("unknown key " + args);
            }
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else if (command.equals("restart")) {
            controller.pause().stop().destroy();
            settle();
            start();
        } else if (command.equals("shot")) {
            View window = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(args.trim())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            throw new IllegalArgumentException("unknown command " + command);
        }
    }

    private void touch(MotionEvent event) {
        controller.get().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs the main looper's due work and waits for the app's background threads, a few rounds. */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app's own view model shows: display, previous line, reminder and memory. */
    private String state() {
        Calculator calculator = (Calculator) controller.get().getViewModel();
        return "display: " + calculator.getCalculatorDisplay().getValue()
                + " | previous: " + calculator.getPreviousCalculatorDisplay().getValue()
                + " | reminder: " + reminder((CalculatorState) calculator.getReminder().getValue())
                + " | memory: " + calculator.getMemory().getValue();
    }

    private static String reminder(CalculatorState reminder) {
        return reminder == null || reminder.isNone() ? "" : reminder.toString();
    }

    /** The screen points to tap: the centre of each laid-out view that takes touches. */
    private void printTargets() {
        System.out.println("tap targets (x y: view):");
        printTargets(controller.get().getWindow().getDecorView());
    }

    private void printTargets(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() || view.isLongClickable() || view.hasOnClickListeners()) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            System.out.println("  " + (at[0] + view.getWidth() / 2) + " " + (at[1] + view.getHeight() / 2) + ": "
                    + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTargets(group.getChildAt(i));
            }
        }
    }
}
