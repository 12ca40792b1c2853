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

/**
 * Calculator model whose value, input, result, pending flag and calculator state all live in the
 * NumberCalculatorState from the provider. Reads and writes are passed straight through to it.
 */
public class NumberCalculatorModel2 extends BaseNumberCalculatorModel implements NumberCalculatorModel {
	private static final Logger log = LoggerFactory.getLogger("NumberCalculatorModel");

	// The launch count is incremented only by the first model built in this process.
	private static boolean firstLaunch = true;

	private final CalculatorSettingsHolder memory;
	private final HistoryManager settings;
	private final NumberCalculatorState preferences;
	private final RatingPrompt display;
	private final StorageProvider input;
	
	public NumberCalculatorModel2(CalculatorModelProvider provider, HistoryManager settings, AppInfo appInfo) {
		super(log, appInfo);
		log.info("Constructing NumberCalculatorModel");

		this.settings = settings;

		log.debug("Constructing NumberCalculatorModel - loading preferences");
		preferences = provider.getModel();

		// memory and display are both built over the same preferences object as the getters, so
		// they see the same stored state.
		memory = new CalculatorSettingsHolder(preferences);
		display = new RatingPrompt(preferences, appInfo);
		input = null;

		// The static flag is cleared before the increment, so rebuilding the model later in the
		// same process does not count a second launch.
		if (firstLaunch) {
			log.debug("Constructing NumberCalculatorModel - increment number of launches");

			firstLaunch = false;

			preferences.setLaunchCount(preferences.getLaunchCount() + 1);
		}

		log.debug("Constructing NumberCalculatorModel - done");
	}

	@Override
	public NumberCalculatorState getPreferences() {
		return preferences;
	}

	@Override
	public PromptHandler getPromptHandler() {
		return memory;
	}

	@Override
	public RatingsStore getRatingsStore() {
		return display;
	}

	@Override
	public CalculatorValue getValue() {
		return preferences.getValue();
	}

	@Override
	public void setValue(CalculatorValue value) {
		preferences.setValue(value);
	}

	@Override
	public CalculationState getInput() {
		return preferences.getInput();
	}

	@Override
	public void setInput(CalculationState state) {
		preferences.setInput(state);
	}

	@Override
	public CalculationState getResult() {
		return preferences.getResult();
	}

	@Override
	public void setResult(CalculationState state) {
		preferences.setResult(state);
	}

	@Override
	public boolean isPending() {
		return preferences.isPending();
	}

	@Override
	public void setPending(boolean value) {
		preferences.setPending(value);
	}

	@Override
	public HistoryManager getSettings() {
		return settings;
	}

	@Override
	public CalculatorState getCalculatorState() {
		return preferences.getCalculatorState();
	}

	@Override
	public void setCalculatorState(CalculatorState calculatorState) {
		preferences.setCalculatorState(calculatorState);
	}

	@Override
	public void createStorage(String value) {
		input.createStorage(Platform.getInstance().getFallbackServices().now(), value);
	}

	/**
	 * Each create call resolves the provider, history manager and app info and builds a new model.
	 * Only the first model in the process increments the launch count.
	 */
	public static FactoryCreator factory() {
		return new FactoryCreator<NumberCalculatorModel>() {
		    
            @Override
            public NumberCalculatorModel create(ContainerResolver resolver) {
                CalculatorModelProvider modelProvider = resolver.resolve(CalculatorModelProvider.class);
                HistoryManager settings = resolver.resolve(HistoryManager.class);
                AppInfo appInfo = resolver.resolve(AppInfo.class);
                return new NumberCalculatorModel2(modelProvider, settings, appInfo);
            }

		};
	}

}
