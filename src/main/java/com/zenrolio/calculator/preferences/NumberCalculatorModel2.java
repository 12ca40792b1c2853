/*
 * Adapts a NumberCalculatorState, loaded from the CalculatorModelProvider, to the calculator model
 * interface; most accessors pass straight through to that state's memory, display, previous
 * display, sync flag and reminder. A CalculatorSettingsHolder and a RatingPrompt are built over
 * the same state and returned as the prompt handler and ratings store, and the HistoryManager is
 * returned as given. The factory resolves the provider, history manager and app info from the
 * container. Building the first model in the process also raises the stored launch count by one.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.rating.AppInfo;
import com.zenrolio.foundation.rating.PromptHandler;
import com.zenrolio.foundation.rating.RatingsStore;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class NumberCalculatorModel2 extends BaseNumberCalculatorModel implements NumberCalculatorModel {
	private static final Logger log = LoggerFactory.createLogger("NumberCalculatorModel");

	// The launch count is incremented only by the first model built in this process.
	private static boolean firstLaunch = true;

	/**
	 * Prompt handler built over the shared state and returned by getSettingsHolder.
	 */
	private final CalculatorSettingsHolder memory;
	/**
	 * History manager from the container, returned as is by getHistory.
	 */
	private final HistoryManager settings;
	/**
	 * State from the provider; the value accessors below read and write it.
	 */
	private final NumberCalculatorState preferences;
	/**
	 * Ratings store built over the same state and app info.
	 */
	private final RatingPrompt display;
	private final StorageProvider input;
	
	public NumberCalculatorModel2(CalculatorModelProvider provider, HistoryManager settings, AppInfo appInfo) {
		super(log, appInfo);
		log.info("Constructing NumberCalculatorModel");

		this.settings = settings;

		log.debug("Constructing NumberCalculatorModel - loading preferences");
		preferences = provider.getModel();

		memory = new CalculatorSettingsHolder(preferences);
		display = new RatingPrompt(preferences, appInfo);
		input = null;

		// The static flag is cleared before the increment, so a second model in the same process
		// leaves the count alone.
		if (firstLaunch) {
			log.debug("Constructing NumberCalculatorModel - increment number of launches");

			firstLaunch = false;

			// Read, add one and write back, so a stored count of 4 becomes 5.
			preferences.setNumberOfAppLaunches(preferences.getNumberOfAppLaunches() + 1);
		}

		log.debug("Constructing NumberCalculatorModel - done");
	}

	@Override
	public NumberCalculatorState getNumberState() {
		return preferences;
	}

	@Override
	public PromptHandler getSettingsHolder() {
		return memory;
	}

	@Override
	public RatingsStore getRatingsStore() {
		return display;
	}

	@Override
	public CalculatorValue getValue() {
		return preferences.getMemory();
	}

	@Override
	public void setValue(CalculatorValue value) {
		preferences.setMemory(value);
	}

	@Override
	public CalculationState getCalculation() {
		return preferences.getDisplay();
	}

	@Override
	public void setCalculation(CalculationState state) {
		preferences.setDisplay(state);
	}

	@Override
	public CalculationState getPendingCalculation() {
		return preferences.getPreviousDisplay();
	}

	@Override
	public void setPendingCalculation(CalculationState state) {
		preferences.setPreviousDisplay(state);
	}

	@Override
	public boolean isPersisted() {
		// The persisted flag is the state's sync flag for the previous display value.
		return preferences.isPreviousDisplayValueSynced();
	}

	@Override
	public void setPersisted(boolean value) {
		preferences.setPreviousDisplayValueSynced(value);
	}

	@Override
	public HistoryManager getHistory() {
		return settings;
	}

	@Override
	public CalculatorState getState() {
		// The calculator state is kept as the state's reminder.
		return preferences.getReminder();
	}

	@Override
	public void setState(CalculatorState calculatorState) {
		preferences.setReminder(calculatorState);
	}

	@Override
	public void setInput(String value) {
		input.createStorage(Platform.getInstance().getFallbackServices().now(), value);
	}

	public static FactoryCreator factory() {
		return new FactoryCreator() {
		    
            @Override
            public NumberCalculatorModel create(ContainerResolver resolver) {
                // The three dependencies are resolved on each create call, and each call builds a
                // new model.
                CalculatorModelProvider modelProvider = resolver.resolve(CalculatorModelProvider.class);
                HistoryManager settings = resolver.resolve(HistoryManager.class);
                AppInfo appInfo = resolver.resolve(AppInfo.class);
                return new NumberCalculatorModel2(modelProvider, settings, appInfo);
            }

		};
	}

}
