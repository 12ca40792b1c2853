/*
 * Makes the calculator model available at once while the real model is built on a background task.
 * The constructor starts that task through the resolved AsyncExecutor. The task resolves
 * NumberCalculatorModel2 and records any failure, and its completion callback runs a listener
 * registered through subscribe. Every NumberCalculatorModel method forwards through getModel,
 * which blocks until loading has finished and then returns the loaded model or rethrows the
 * recorded failure. The state shared across threads is the loaded flag, the model or the error,
 * and at most one pending listener.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.async.TaskFuture;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.rating.PromptHandler;
import com.zenrolio.foundation.rating.RatingsStore;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public class AsyncNumberCalculatorModel implements ModelListener, NumberCalculatorModel {
    private static final Logger log = LoggerFactory.createLogger("AsyncNumberCalculatorModel");
    /**
     * This is set instead of model when loading fails. Once it is set, every forwarded call
     * rethrows this same exception object.
     */
    private RuntimeException loadError;
    private boolean loaded;
    private final TaskFuture loadToken;
    private NumberCalculatorModel2 model;
    private Action pendingListener;

    public AsyncNumberCalculatorModel(final ContainerResolver resolver) {
        log.warn("Constructor - begin");
        this.loaded = false;
        // The second argument is the completion callback. It runs the listener stored by
        // subscribe, then clears it so that the listener fires at most once.
        this.loadToken = ((AsyncExecutor) resolver.resolve(AsyncExecutor.class)).startTask(new IdleAction() {
            @Override
            public void execute() {
                loadModel(resolver);
            }
        }, new ValueAction() {
            @Override
            public void invoke(Object task) {
                if (AsyncNumberCalculatorModel.this.pendingListener != null) {
                    AsyncNumberCalculatorModel.this.pendingListener.invoke();
                    AsyncNumberCalculatorModel.this.pendingListener = null;
                }
            }
        });
        log.debug("Constructor - end");
    }

    public static FactoryCreator createFactory() {
        return new FactoryCreator() {
            @Override
            public NumberCalculatorModel create(ContainerResolver resolver) {
                return new AsyncNumberCalculatorModel(resolver);
            }
        };
    }

    /**
     * Checked exceptions are wrapped in a RuntimeException so that getModel can rethrow them
     * without a throws clause. loaded is set after both success and failure, so later getModel
     * calls skip the wait and go straight to the loadError check.
     */
    private void loadModel(ContainerResolver resolver) {
        try {
            this.model = (NumberCalculatorModel2) resolver.instantiate(NumberCalculatorModel2.class);
        } catch (RuntimeException e) {
            this.loadError = e;
            e.printStackTrace();
        } catch (Exception e) {
            this.loadError = new RuntimeException("Unexpected checked exception resolving calculator model!", e);
            e.printStackTrace();
        }
        log.warn("AsyncLoad - completed");
        this.loaded = true;
    }

    @Override
    public NumberCalculatorState getNumberState() {
        return getModel().getNumberState();
    }

    @Override
    public PromptHandler getSettingsHolder() {
        return getModel().getSettingsHolder();
    }

    @Override
    public RatingsStore getRatingsStore() {
        return getModel().getRatingsStore();
    }

    @Override
    public CalculationState getCalculation() {
        return getModel().getCalculation();
    }

    @Override
    public void setCalculation(CalculationState calculation) {
        getModel().setCalculation(calculation);
    }

    @Override
    public CalculatorValue getValue() {
        return getModel().getValue();
    }

    @Override
    public void setValue(CalculatorValue value) {
        getModel().setValue(value);
    }

    @Override
    public CalculationState getPendingCalculation() {
        return getModel().getPendingCalculation();
    }

    @Override
    public void setPendingCalculation(CalculationState calculation) {
        getModel().setPendingCalculation(calculation);
    }

    @Override
    public boolean isPersisted() {
        return getModel().isPersisted();
    }

    @Override
    public void setPersisted(boolean persisted) {
        getModel().setPersisted(persisted);
    }

    @Override
    public HistoryManager getHistory() {
        return getModel().getHistory();
    }

    @Override
    public CalculatorState getState() {
        return getModel().getState();
    }

    @Override
    public void setState(CalculatorState state) {
        getModel().setState(state);
    }

    @Override
    public void setInput(String input) {
        getModel().setInput(input);
    }

    /**
     * If loading has not finished, this waits on the task token. An interrupt, or a runtime
     * failure from the wait, is wrapped as "Failed to load the model.". After the wait, a recorded
     * load error takes precedence over the model.
     */
    private NumberCalculatorModel getModel() {
        if (!this.loaded) {
            log.warn("Got call into model before it was loaded!");
            try {
                this.loadToken.await();
            } catch (InterruptedException e) {
                throw new RuntimeException("Failed to load the model.", e);
            } catch (RuntimeException e) {
                throw new RuntimeException("Failed to load the model.", e);
            }
        }
        if (this.loadError != null) {
            throw this.loadError;
        }
        return this.model;
    }

    @Override
    public void subscribe(Action listener) {
        if (this.loaded) {
            listener.invoke();
        } else {
            this.pendingListener = listener;
        }
    }
}
