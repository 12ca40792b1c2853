package com.zenrolio.calculator.ratePrompt;

import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.themes.ThemeImages;
import com.zenrolio.calculator.ui.ScreenLayoutFactory;
import com.zenrolio.foundation.layout.Activatable;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.PaintTarget;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.TimeSpan;
import com.zenrolio.foundation.t.a.stack.BaseScreen;
import com.zenrolio.foundation.util.ObservableList;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Function2;
import com.zenrolio.foundation.util.functions.ValueAction;

/**
 * History panel over the calculator: lists the saved calculations, restores one on tap and clears
 * them. The stack starts it with hide (animated) or clear, and closes it with add (animated) or
 * show.
 */
public abstract class HistoryScreen extends BaseScreen {

	private final Calculator calculator;
	private final ScreenLayoutFactory layoutFactory;
	private final Activatable historyOptions;
	private PaintTarget listView;
	private ObservableList items;
	private float itemsWidth;
	private float itemsHeight;

	protected HistoryScreen(Calculator calculator, ScreenLayoutFactory layoutFactory, Activatable historyOptions) {
		super(layoutFactory, "History");
		this.calculator = calculator;
		this.layoutFactory = layoutFactory;
		this.historyOptions = historyOptions;
	}

	/**
	 * Builds the screen's content on the given blank view.
	 */
	protected abstract LayoutElement createItem(LayoutView container);

	public abstract void animateIn();

	public abstract void animateOut(Action completion);

	/**
	 * True for the values-only rows.
	 */
	public abstract boolean isCompact();

	protected abstract float scaleX(float screenScale);

	protected abstract float scaleY(float screenScale);

	public void load() {
		setDelegate(createItem(getContext().createBlank(true)));
	}

	public void setHost(LayoutView host) {
		setView(host);
	}

	public void setOrigin(Point2 origin) {
		updatePosition(origin);
	}

	public void showOperations() {
		getView().setEnabled(true);
	}

	public void hideOperations() {
		getView().setEnabled(false);
	}

	@Override
	public void hide() {
		showOperations();
		animateIn();
	}

	@Override
	public void clear() {
		showOperations();
	}

	@Override
	public void add(final Action release) {
		animateOut(new Action() {
			@Override
			public void invoke() {
				hideOperations();
				release.invoke();
			}
		});
	}

	@Override
	public void show() {
		hideOperations();
	}

	/**
	 * The list of saved calculations. A tap on a row restores that calculation and closes the
	 * panel.
	 */
	protected LayoutElement createListView() {
		listView = getContext().getRoot();
		listView.setFont(ThemeImages.listDividerImage);
		listView.setColor(1);
		listView.getPaint().add(new ValueAction<TimeSpan>() {
			@Override
			public void invoke(TimeSpan index) {
				if (historyOptions.isActive()) {
					calculator.RestoreHistoryItem((CalculationStep) items.get((int) index.getMillis()));
					notifyCreated();
				}
			}
		});
		return new ContentLayout(listView, "HistoryList");
	}

	protected PaintTarget getListView() {
		return listView;
	}

	/**
	 * Fills the list with one row per saved calculation, sized from the panel's width and the
	 * display's height.
	 */
	public void layoutItems(float width, float height) {
		itemsWidth = width;
		itemsHeight = height;
		items = new ObservableList(calculator.getCalculationHistory());
		listView.draw(items, new Function2<Float, Float, Object>() {
			@Override
			public Object apply(Float itemWidth, Float itemHeight) {
				return layoutFactory.createLayout(itemWidth, itemHeight, isCompact());
			}
		}, scaleX(width), scaleY(height));
	}

	protected void onClear() {
		calculator.ClearHistory();
		layoutItems(itemsWidth, itemsHeight);
	}
}
