/*
 * Handler around a transparent 100 by 100 background view that works as a highlight for history
 * navigation. On render it adds actions to the navigator's header, footer and body. The header
 * action presents the view with the history highlight colour, and the footer and body actions
 * present it as transparent again.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.calculator.providers.NavigationProvider;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.transport.handler.wrappers.DelegatingHandler;

public class HistoryHighlightBehavior extends DelegatingHandler {
	
	public HistoryHighlightBehavior(ElementFactory elementFactory) {
		super(createHighlight(elementFactory));
	}

	private static LayoutElement createHighlight(ElementFactory elementFactory) {
		return new ContentLayout(elementFactory.createBackground(ThemeColor.TRANSPARENT), "HistoryHighlight").resize(100, 100);
	}

	@Override
	public void render(LayoutScheduler layoutScheduler, final Handle handle) {
		final NavigationProvider provider = (NavigationProvider) handle;
		final LayoutView navigator = provider.getNavigator();
		// The node is captured once, so every action presents the same view.
		final LayoutNode view = getView2().getView();
		navigator.getHeader().add(new Action() {
			@Override
			public void invoke() {
				provider.present(view, ThemeColors.historyHighlightColor);
			}
		});
		
		// One action instance is shared by footer and body, since both reset the highlight.
		Action action = new Action() {
			@Override
			public void invoke() {
				provider.present(view, ThemeColor.TRANSPARENT);
			}
		};
		
		navigator.getFooter().add(action);
		navigator.getBody().add(action);
	}

}
