/*
 * Drives the landscape main screen of the calculator activity under Robolectric with native
 * graphics, so drawing the window yields real pixels. Each test starts a fresh activity and acts
 * on it as a user would: clicks on bound views, synthetic touch events, context menu items and key
 * events. Results are read back through the view model's display value and the screen stack's
 * bindings, both reached by reflection. idle() runs the main looper after every action, so posted
 * work finishes before any assertion. The static helpers touch, view, centre and idle are reused
 * by the portrait test.
 */
package com.zenrolio.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManagerGlobal;
import android.widget.Gallery;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.droidphone.CalculatorMainActivity;
import com.zenrolio.calculator.droidphone.clipboard.HistoryTransition;
import com.zenrolio.calculator.ratePrompt.ArtGalleryScreen;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.calculator.ui.panels.GalleryLogoPanel;
import com.zenrolio.calculator.ui.panels.InlineDisplay;
import com.zenrolio.calculator.ui.panels.KeyPanelView;
import com.zenrolio.calculator.ui.panels.SecondaryResultButton;
import com.zenrolio.calculator.ui.panels.SeparatorDigitPad;
import com.zenrolio.foundation.android.ui.TextLabelView;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.rating.RatingsAnswer;
import com.zenrolio.foundation.t.a.stack.ScreenStack;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen of the started app, driven as a user drives it: taps and long presses on its
 * views, and keys on the activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CalculatorScreenTest {

	/**
	 * Replaced before every test by start(); every helper reads it.
	 */
	private CalculatorMainActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume and makes it visible; the
		// following idle runs the layout and other work posted during startup.
		activity = Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
		idle();
	}

	@Test
	public void mainScreenDrawsTheThemesKeys() throws Exception {
		View root = activity.getRootView();
		// The bitmap is the root's size, so window locations from getLocationInWindow index
		// straight into it, as centre() relies on.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The PNG is written under target only so the screen can be looked at; the assertions use
		// the in-memory bitmap.
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		View seven = view(pad().getDigitView(7));
		View equals = view(part(SecondaryResultButton.class).getView2());
		// A pixel 5 px in from the bottom-left corner is taken as the background colour that the
		// keys are checked against.
		int background = screen.getPixel(5, root.getHeight() - 5);
		assertTrue(seven.getWidth() > 0 && equals.getWidth() > 0);
		// Each key's centre must differ from the background and from the other key's centre, so
		// both keys are drawn and drawn differently.
		assertNotEquals(background, centre(screen, seven));
		assertNotEquals(background, centre(screen, equals));
		assertNotEquals(centre(screen, seven), centre(screen, equals));
	}

	@Test
	public void keyTapsReachTheEngine() {
		// 7 + 5 typed on the keys gives 12 in the display.
		add(7, 5);
		assertEquals("12", display());
	}

	@Test
	public void displayTapOpensHistoryWhereATappedRowRestoresItsCalculation() {
		// Two calculations are entered so that history holds two rows.
		add(8, 1);
		add(2, 3);
		tapDisplay();
		// canBind on the screen stack tells whether the history screen is currently shown.
		assertTrue(stack().canBind(HistoryTransition.class));
		// find returns the first ListView in depth-first order, which is taken to be the history
		// list.
		ListView list = find(activity.getRootView(), ListView.class);
		assertEquals(2, list.getChildCount());
		// The latest calculation shows first; the row under it shows "8 + 1", and a touch on it brings
		// that calculation back, its entry showing, and closes history.
		assertTrue(text(list.getChildAt(0)).startsWith("2+3"));
		View row = list.getChildAt(1);
		assertTrue(text(row).startsWith("8+1"));
		int[] at = new int[2];
		// The row's window position plus half its size gives its centre, where the touch lands.
		row.getLocationInWindow(at);
		long time = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point form a tap; dispatching through the
		// activity lets the list's own hit testing pick the row.
		activity.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2, 0));
		activity.dispatchTouchEvent(touch(time + 50, MotionEvent.ACTION_UP, at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2, 0));
		idle();
		// The display shows 1, the entry of the restored "8 + 1", not its result 9.
		assertEquals("1", display());
		assertFalse(stack().canBind(HistoryTransition.class));

		tapDisplay();
		assertTrue(stack().canBind(HistoryTransition.class));
		// Back closes history but must not finish the activity.
		activity.onBackPressed();
		idle();
		assertFalse(stack().canBind(HistoryTransition.class));
		assertFalse(activity.isFinishing());
	}

	/** Types "a + b =" on the keypad. */
	private void add(int a, int b) {
		// The tap sequence is digit a, the KeyPanelView part's key as the operator, digit b, then
		// the SecondaryResultButton part's key as equals; each tap idles the looper before the
		// next.
		tap(pad().getDigitView(a));
		tap(part(KeyPanelView.class).getView2());
		tap(pad().getDigitView(b));
		tap(part(SecondaryResultButton.class).getView2());
	}

	/** The text that the view's labels show, in order. */
	private static String text(View view) {
		// A label gives its own text and ends the recursion here.
		if (view instanceof TextLabelView) {
			return ((TextLabelView) view).getText();
		}
		String text = "";
		// The instanceof test sits in the loop condition, so a view that is neither a label nor a
		// group yields "". For a row holding labels "2+3" and "5", the result is "2+35".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	@Test
	public void longPressOnTheDisplayCopiesAndPastes() {
		// Types 42 so there is a value to copy.
		tap(pad().getDigitView(4));
		tap(pad().getDigitView(2));
		// The InlineDisplay part's element is a ViewFactory; the LayoutView it creates carries the
		// Android view in its tag, the same chain tapDisplay uses.
		View display = (View) ((LayoutView) ((com.zenrolio.foundation.binding.ViewFactory) part(InlineDisplay.class).getView2()).createView()).getTag();
		// Filling a fresh ContextMenuBuilder through createContextMenu builds the menu a long
		// press would show; item 0 copies and item 1 pastes.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		display.createContextMenu(menu);
		invoke(menu.findItem(0));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// A toast naming the copied value confirms the copy.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("42"));

		// After the clipboard is replaced with 17, paste puts 17 into the display.
		clipboard.setText("17");
		menu = new ContextMenuBuilder(activity);
		display.createContextMenu(menu);
		invoke(menu.findItem(1));
		assertEquals("17", display());
	}

	@Test
	public void galleryLogoOpensTheGalleryAndAPickAppliesTheTheme() throws Exception {
		// The theme selector is resolved from the app delegate, so its current theme name can be
		// compared after the pick.
		ThemeSelector themes = (ThemeSelector) activity.getAppDelegate().resolve(ThemeSelector.class);
		String before = themes.getTheme().getName();
		tap(part(GalleryLogoPanel.class).getView2());
		// The gallery screen is on the stack after the logo tap.
		assertTrue(stack().canBind(ArtGalleryScreen.class));
		// The gallery shows in its own window over the activity's.
		Gallery gallery = null;
		// Searching only the activity's root would miss the gallery, so every window root known to
		// WindowManagerGlobal is searched, keeping the first Gallery found.
		for (Object window : (java.util.List) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
			gallery = gallery != null ? gallery : find((View) window, Gallery.class);
		}
		// The gallery holds two themes.
		assertEquals(2, gallery.getAdapter().getCount());
		for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
			View thumbnail = gallery.getAdapter().getView(i, null, gallery);
			// Each thumbnail's tag is a theme name; every thumbnail except the current theme is
			// clicked, so with two themes exactly one click is made.
			if (!before.equals(thumbnail.getTag())) {
				gallery.performItemClick(thumbnail, i, i);
			}
		}
		idle();
		assertNotEquals(before, themes.getTheme().getName());
		// Back closes the gallery screen.
		activity.onBackPressed();
		idle();
		assertFalse(stack().canBind(ArtGalleryScreen.class));
	}

	@Test
	public void artistLinkOpensTheThemesLink() {
		View link = view(part(com.zenrolio.calculator.droidphone.parts.ArtistLinkPart.class).getView2());
		// A down event at the link's centre is dispatched before the click is performed.
		link.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, link.getWidth() / 2f, link.getHeight() / 2f, 0));
		assertTrue(link.performClick());
		idle();
		// The click must have started an activity whose intent has ACTION_VIEW, the action for
		// opening a link.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
	}

	@Test
	public void pinchZoomsTheBackgroundArtAndSpringsBack() {
		// Touches go to the AnimatedContentView's view, while the scale is read from the
		// CalculatorKeyView's view.
		View container = view(part(com.zenrolio.calculator.ui.panels.AnimatedContentView.class).getView2());
		View art = view(part(com.zenrolio.calculator.ui.panels.CalculatorKeyView.class).getView2());
		float x = container.getWidth() / 2f;
		float y = container.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		// One finger goes down first, then a second pointer at index 1 with spread 20, so the
		// fingers start 40 px apart.
		container.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, x, y, 0));
		container.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 20));
		// Ten moves grow the spread from 35 to 170, taking the fingers from 70 to 340 px apart.
		for (int i = 1; i <= 10; i++) {
			container.dispatchTouchEvent(touch(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, x, y, 20 + 15 * i));
		}
		// The art must be scaled up while both fingers are still down.
		assertTrue(art.getScaleX() > 1f);
		// The second finger lifts, then the first; after a second of looper time the art is back
		// to scale 1 within 0.001.
		container.dispatchTouchEvent(touch(t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 170));
		container.dispatchTouchEvent(touch(t + 310, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertEquals(1f, art.getScaleX(), 0.001f);
	}

	/** A touch of one finger at the point, or of two fingers spread apart around it. */
	public static MotionEvent touch(long time, int action, float x, float y, float spread) {
		// A spread of 0 gives one pointer; any other spread gives two.
		int count = spread == 0 ? 1 : 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits at x - spread and pointer 1 at x + spread, both at y; for x = 400 and
			// spread 20, they are at 380 and 420.
			at[i].x = x + (i == 0 ? -spread : spread);
			at[i].y = y;
			at[i].pressure = 1;
			at[i].size = 1;
		}
		// The down time equals the event time for every event built here; the trailing zeros and
		// ones fill meta state, buttons, x/y precision, device, edge flags, source and flags.
		return MotionEvent.obtain(time, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void ratingAnswerIsPostponedWhileWide() {
		// A one-element array lets the anonymous callback store the answer where the test can read
		// it.
		final RatingsAnswer[] answer = new RatingsAnswer[1];
		activity.onAnswered(new ValueAction<RatingsAnswer>() {
			@Override
			public void invoke(RatingsAnswer value) {
				answer[0] = value;
			}
		});
		// On this wide screen the answer arrives at once, before any idle, as PostponeOneLaunch.
		assertSame(RatingsAnswer.PostponeOneLaunch, answer[0]);
	}

	@Test
	public void typedKeysReachTheEngine() {
		// A key the calculator handles is consumed, so no fallback (Back, for Escape) follows it.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_9)));
		idle();
		assertEquals("9", display());
	}

	/**
	 * Depth-first pre-order search: the view itself if it matches, otherwise the first match among
	 * its children in child order, or null if there is none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private SeparatorDigitPad pad() {
		return (SeparatorDigitPad) part(SeparatorDigitPad.class);
	}

	/**
	 * Looks up the bound part of the given type on the activity.
	 */
	private AdHost part(Class type) {
		return activity.findBinding(type);
	}

	static View view(LayoutElement element) {
		// A layout element's view carries the Android view in its tag.
		return (View) element.getView().getTag();
	}

	static int centre(Bitmap screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Reads the bitmap pixel at the view's centre in window coordinates, so the bitmap must
		// cover the whole window.
		return screen.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	private void tap(LayoutElement element) {
		View view = view(element);
		// performClick returns true only if a click listener handled the tap, so an unwired key
		// fails here.
		assertTrue(view.performClick());
		idle();
	}

	private void tapDisplay() {
		View display = (View) ((LayoutView) ((com.zenrolio.foundation.binding.ViewFactory) part(InlineDisplay.class).getView2()).createView()).getTag();
		assertTrue(display.performClick());
		idle();
	}

	private void invoke(MenuItem item) {
		// The menu item's invoke method is called by reflection to run the item's action, as a
		// selection from the shown menu would.
		ReflectionHelpers.callInstanceMethod(item, "invoke");
		idle();
	}

	private String display() {
		// The view model comes from the activity's getViewModel by reflection; its display value
		// is a CalculationState whose result text is returned.
		Calculator calculator = (Calculator) ReflectionHelpers.callInstanceMethod(activity, "getViewModel");
		return ((CalculationState) calculator.getCalculatorDisplay().getValue()).getResult().toString();
	}

	private ScreenStack stack() {
		// The screen stack sits in the activity's viewContainer field, under screenStack.
		Object container = ReflectionHelpers.getField(activity, "viewContainer");
		return (ScreenStack) ReflectionHelpers.getField(container, "screenStack");
	}

	/** Runs the main looper's due work, a second of it. */
	static void idle() {
		// The main looper clock advances by 100 ms ten times, running each task that falls due,
		// including tasks posted by work run earlier in the same second.
		for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
