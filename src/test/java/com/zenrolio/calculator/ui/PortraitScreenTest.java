/*
 * Drives the narrow portrait main screen, where the activity is put into multi-window mode before
 * it is created and then shows the portrait layout. Keys are found among the KeypadPanel part's
 * components by reflection, the memory value is read from the view model, and the memory indicator
 * from FormattedResultDisplay's top label. The rating prompt is answered by clicking whatever
 * clickable view lies at a fixed point of the window. The idle, view and centre helpers of the
 * landscape test are shared, so every action runs the main looper in the same way.
 */
package com.zenrolio.calculator.ui;

import static com.zenrolio.calculator.ui.CalculatorScreenTest.centre;
import static com.zenrolio.calculator.ui.CalculatorScreenTest.idle;
import static com.zenrolio.calculator.ui.CalculatorScreenTest.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.droidphone.CalculatorMainActivity;
import com.zenrolio.calculator.ratePrompt.RatePromptDialog;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.ui.panels.FormattedResultDisplay;
import com.zenrolio.calculator.ui.panels.KeypadPanel;
import com.zenrolio.calculator.ui.panels.MemoryKeyRowView;
import com.zenrolio.calculator.ui.panels.MemoryKeyView;
import com.zenrolio.calculator.ui.panels.MemoryRecallKeyView;
import com.zenrolio.calculator.ui.panels.MemoryStoreKeyView;
import com.zenrolio.calculator.ui.panels.QuaternaryKeyView;
import com.zenrolio.calculator.ui.panels.QuinaryKeyView;
import com.zenrolio.calculator.ui.panels.SeparatorDigitPad;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.ViewElement;
import com.zenrolio.foundation.rating.RatingsAnswer;
import com.zenrolio.foundation.t.a.stack.ScreenStack;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The narrow main screen: the activity sized by the window in split-screen mode, on a portrait
 * 480x800 screen, where the activity picks the portrait layout with its memory and math rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class PortraitScreenTest {

	/**
	 * Replaced before every test by start().
	 */
	private CalculatorMainActivity activity;

	@Before
	public void start() {
		ActivityController<CalculatorMainActivity> controller = Robolectric.buildActivity(CalculatorMainActivity.class);
		// Multi-window mode is set on the shadow before setup(), so the activity already sees it
		// while it is being created.
		shadowOf(controller.get()).setInMultiWindowMode(true);
		activity = controller.setup().get();
		idle();
	}

	@Test
	public void portraitScreenDrawsTheMemoryAndMathKeys() throws Exception {
		View root = activity.getRootView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream(new File("target/portrait-screen.png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The pixel 5 px in from the bottom-left corner is sampled as the background.
		int background = screen.getPixel(5, root.getHeight() - 5);
		View memoryClear = view(key(MemoryKeyView.class));
		View seven = view(pad().getDigitView(7));
		// Both the memory-clear key and the QuaternaryKeyView key must be laid out with a width.
		assertTrue(memoryClear.getWidth() > 0 && view(key(QuaternaryKeyView.class)).getWidth() > 0);
		assertNotEquals(background, centre(screen, memoryClear));
		// The memory key must be drawn, and drawn differently from a digit key.
		assertNotEquals(centre(screen, seven), centre(screen, memoryClear));
	}

	@Test
	public void memoryKeysReachTheEngineAndTheIndicatorShows() {
		// 7 then the MemoryRecallKeyView key puts 7 in memory and makes the indicator show.
		tap(pad().getDigitView(7));
		tap(key(MemoryRecallKeyView.class));
		assertEquals("7", memory());
		assertTrue(indicator().contains("'M = '"));
		// 2 then the MemoryKeyRowView key takes memory from 7 to 5.
		tap(pad().getDigitView(2));
		tap(key(MemoryKeyRowView.class));
		assertEquals("5", memory());
		// 1 then the MemoryStoreKeyView key puts the memory's 5 in the display in place of the 1.
		tap(pad().getDigitView(1));
		tap(key(MemoryStoreKeyView.class));
		assertEquals("5", display());
		// The MemoryKeyView key clears memory and hides the indicator text.
		tap(key(MemoryKeyView.class));
		assertFalse(indicator().contains("'M = '"));
	}

	@Test
	public void mathKeysReachTheEngine() {
		tap(pad().getDigitView(9));
		// 9 then the QuinaryKeyView key gives 81, the square.
		tap(key(QuinaryKeyView.class));
		assertEquals("81", display());
	}

	@Test
	public void ratingPromptShowsOverTheNarrowScreenAndReportsTheAnswer() {
		final RatingsAnswer[] answer = new RatingsAnswer[1];
		// In narrow multi-window mode the request shows the rating prompt instead of answering at
		// once; the answer only arrives after the button is clicked.
		activity.onAnswered(new ValueAction<RatingsAnswer>() {
			@Override
			public void invoke(RatingsAnswer value) {
				answer[0] = value;
			}
		});
		idle();
		ScreenStack stack = (ScreenStack) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "viewContainer"), "screenStack");
		assertTrue(stack.canBind(RatePromptDialog.class));
		View root = activity.getRootView();
		// The no-thanks button sits at 45% + 31% / 2 across and 43% + 6.5% / 2 down.
		assertTrue(topmostClickable(root, root.getWidth() * 0.605f, root.getHeight() * 0.4625f).performClick());
		idle();
		assertSame(RatingsAnswer.NoThanks, answer[0]);
		assertFalse(stack.canBind(RatePromptDialog.class));
	}

	private static View topmostClickable(View view, float x, float y) {
		// Views that are invisible, or do not contain the point, are skipped together with their
		// children. The bounds are half-open: the left and top edges count, the right and bottom
		// do not.
		View found = null;
		int[] at = new int[2];
		view.getLocationInWindow(at);
		if (view.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight()) {
			found = view.isClickable() ? view : null;
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View child = topmostClickable(((ViewGroup) view).getChildAt(i), x, y);
					// A clickable hit in a later child replaces an earlier one, and any child hit
					// replaces the parent, so the deepest, last-drawn clickable view at the point
					// wins.
					found = child != null ? child : found;
				}
			}
		}
		return found;
	}

	private SeparatorDigitPad pad() {
		return (SeparatorDigitPad) activity.findBinding(SeparatorDigitPad.class);
	}

	/** The first key of the given type on the keypad panel's rows. */
	private LayoutElement key(Class type) {
		// The panel's components list is read by reflection; only keys of the type whose views
		// have a width are considered.
		for (AdHost key : (List<AdHost>) ReflectionHelpers.getField(activity.findBinding(KeypadPanel.class), "components")) {
			if (type.isInstance(key) && view(key.getView2()).getWidth() > 0) {
				int[] at = new int[2];
				view(key.getView2()).getLocationInWindow(at);
				// A key left of the window's edge is skipped unless it is a QuaternaryKeyView or
				// QuinaryKeyView key, which are taken wherever they sit. Null is returned if
				// nothing fits, and tap then fails.
				if (at[0] >= 0 || type == QuaternaryKeyView.class || type == QuinaryKeyView.class) {
					return key.getView2();
				}
			}
		}
		return null;
	}

	/** The memory indicator's label before the value, as the app names it: "name - 'text'". */
	private String indicator() {
		// Returns the name of the top label element bound in FormattedResultDisplay.
		return ((ViewElement) ReflectionHelpers.getField(activity.findBinding(FormattedResultDisplay.class), "topLabel")).getName2();
	}

	private void tap(LayoutElement element) {
		assertTrue(view(element).performClick());
		idle();
	}

	private Calculator calculator() {
		// The view model comes from the activity's getViewModel, reached by reflection.
		return (Calculator) ReflectionHelpers.callInstanceMethod(activity, "getViewModel");
	}

	private String display() {
		return ((CalculationState) calculator().getCalculatorDisplay().getValue()).getResult().toString();
	}

	private String memory() {
		// The memory value's text, for example "5" after 7 minus 2.
		return calculator().getMemory().getValue().toString();
	}
}
