/*
 * Opens and closes a history panel that covers the right 45% of the calculator screen. attach
 * makes an overlay action on a view from the host's factory call toggleHistory. Showing builds a
 * HistoryTransition from views looked up in the binding resolver, sizes it, and binds it through
 * the ad controller. The ad controller's canBind result for that class is how isHistoryShowing
 * tells whether the panel is up. The last close animation is kept, so a new show can cancel it.
 */
package com.zenrolio.calculator.droidphone.clipboard;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.ui.ScreenLayoutFactory;
import com.zenrolio.calculator.artGallery.GalleryOptions;
import com.zenrolio.calculator.ui.panels.AnimatedContentView;
import com.zenrolio.calculator.ui.panels.ContentPanel;
import com.zenrolio.calculator.ui.panels.LogoComponent;
import com.zenrolio.calculator.ui.panels.ScreenComponent;
import com.zenrolio.foundation.binding.ViewFactory;
import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.BindingResolver;
import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.layout.Activatable;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.nineoldandroids.animation.Animator;

import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public class HistoryController implements GalleryOptions
{
	/**
	 * Null until the first show; afterwards it holds HistoryTransition's class for the canBind
	 * check.
	 */
	private Class historyClass;
	/**
	 * Set through HistoryTransition's completion listener to the animator set its animateOut
	 * started; it is cancelled if still running when history is shown again.
	 */
	private Animator historyAnimator;
	private AdController navigator;
	private Logger analytics;
	private Calculator calculator;
	private ScreenLayoutFactory displayMode;
	private Listener layoutTracker;
	private final BindingResolver services;
	private Activatable historyOptions;
	
	public HistoryController(BindingResolver services, AdController navigator, Logger analytics, Calculator calculator, ScreenLayoutFactory displayMode, Listener layoutTracker, Activatable historyOptions)
	{
		this.services = services;
		this.navigator = navigator;
		this.analytics = analytics;
		this.calculator = calculator;
		this.displayMode = displayMode;
		this.layoutTracker = layoutTracker;
		this.historyOptions = historyOptions;
	}

	public void toggleHistory()
	{
		if (isHistoryShowing())
		{
			hideHistory();
		}
		else
		{
			while (navigator.isSelected()) 
			{				
				// keep navigating back while there is something to close
			}
			showHistory();
		}
	}
	
	@Override
	public void attach(LayoutScheduler scheduler, AdHost host)
	{
		LayoutView layoutView = (LayoutView) ((ViewFactory) host.getView2()).createView();
		layoutView.getOverlay().add(new Action()
		{
			@Override
			public void invoke()
			{
				toggleHistory();
			}
		});
	}
	
	public boolean isHistoryShowing()
	{
		return historyClass != null && navigator.canBind(historyClass);
	}	
	
	private void showHistory()
	{
		// Showing waits until the navigator reports it is loaded, and a second show while the
		// panel is up does nothing.
		if (!navigator.isLoaded() || isHistoryShowing())
		{
			return;
		}
		if (historyAnimator != null)
		{
			if (historyAnimator.isRunning())
			{
				historyAnimator.cancel();
			}
		}
		analytics.logEvent("Show History");
		// Roles as HistoryTransition uses them: historySnapshot gives the screen size,
		// prepareTarget is the view captured as the panel background, returnView is faded and
		// hidden while the panel or its operations are up, and targetView places the title image.
		final LayoutElement historySnapshot = ((ContentPanel)services.findBinding(ContentPanel.class)).getView2();
		final LayoutNode prepareTarget = ((ScreenComponent)services.findBinding(ScreenComponent.class)).getView2().getView();
		final LayoutView historyView = navigator.getSettings();
		final LayoutNode returnView = ((AnimatedContentView)services.findBinding(AnimatedContentView.class)).getView2().getView();
		final LayoutNode targetView = ((LogoComponent)services.findBinding(LogoComponent.class)).getView2().getView();
		ValueAction<Animator> historyAnimationHandler = new ValueAction<Animator>()
		{
			@Override
			public void invoke(Animator result)
			{
				historyAnimator = result;				
			}	
		};
		
		// The 0.45f here and the 0.45f in setup both give the panel's width fraction, so the
		// captured background column and the panel bounds line up; change them together.
		final HistoryTransition transition = new HistoryTransition(calculator, displayMode, historyOptions, prepareTarget, historySnapshot, 0.45f, historyView, returnView, targetView, historyAnimationHandler);
		transition.load();
		historyClass = transition.getClass();
		// A tap on the history view's overlay closes the panel.
		historyView.getOverlay().add(new Action()
		{
			@Override
			public void invoke()
			{
				hideHistory();	
			}
		});
		transition.setHost(historyView);
		// Runs once the panel is showing: it ends the timed analytics event and frees the captured
		// background bitmap.
		Action onShowing = new Action()
		{
			@Override
			public void invoke()
			{
				analytics.endTimedEvent("Show History");
				transition.releaseSnapshot();
			}
		};

		Action setup = new Action()
		{
			@Override
			public void invoke()
			{
				Size size = historySnapshot.getSize();
				historyView.setBounds(Point2.ZERO, size);
				displayMode.attachBackground(historyView, ThemeColors.historyBackgroundShaderColor);
				
				// Example: a 1000 x 1600 screen gives historyWidth 450, size 451 x 1601 and
				// position (550, 0), so the panel sits against the right edge with one extra pixel
				// in each dimension.
				final float historyWidth = size.width * 0.45f;
				transition.setSize(new Size(historyWidth + 1, size.height + 1));
				transition.setPosition(new Point2(size.width - historyWidth, 0));
				transition.setOrigin(Point2.ZERO);
				final float screenHeight = prepareTarget.getSize4().height;
				// layoutTracker is handed an action that lays out the list items using the width
				// and screen height captured at this point.
				layoutTracker.onEvent(new Action()
				{
					@Override
					public void invoke()
					{
						transition.layoutItems(historyWidth, screenHeight);	
					}
				});
			}
		};
		// Setup runs now, so the bounds exist before binding, and the same action is also passed
		// to bind.
		setup.invoke();

		navigator.bind(historyView, transition, onShowing, setup);
	}
	
	private void hideHistory()
	{
		navigator.hasBinding(HistoryTransition.class);
	}	
	
}
