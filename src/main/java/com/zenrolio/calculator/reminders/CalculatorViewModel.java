/*
 * Runs a calculator's key logic over a set of observable properties: current entry, register,
 * pending operation, expression display, previous-calculation display, memory and a reminder.
 * Command methods such as Add, Equals, ChangeSign, Percentage and the memory keys rewrite current,
 * register and operation, then call InternalUpdateCalculatorDisplay. That method rebuilds the
 * display from those three, clears the reminder and, for finished calculations, records a history
 * entry. State is loaded from a NumberCalculatorModel, either at once or when a listening model
 * signals, and written back when the data source's action fires. History writes and input
 * recording go to the model as idle tasks on a scheduler, which WaitForUpdates drains.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.calculator.preferences.CalculatorState;
import com.zenrolio.calculator.preferences.ModelListener;
import com.zenrolio.calculator.preferences.NumberCalculatorModel;
import com.zenrolio.calculator.preferences.Operation;
import com.zenrolio.calculator.display2.CalculationHistory;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.calculator.display2.DecimalNumber;
import com.zenrolio.calculator.display2.DisplayFactory;
import com.zenrolio.calculator.display2.EntryNumber;
import com.zenrolio.calculator.display2.ExpressionDisplay;
import com.zenrolio.calculator.display2.NumberConverter;
import com.zenrolio.calculator.display2.NumberFactoryProvider;
import com.zenrolio.calculator.display2.NumberValue;
import com.zenrolio.calculator.display2.WholeFraction;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.async.TaskScheduler;
import com.zenrolio.foundation.container.LifetimeTracker;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.storage.DataSourceProvider;
import com.zenrolio.foundation.util.ObservableProperty;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.common.Decimal;
import com.zenrolio.foundation.layout.ValueSupplier;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.functions.Function2;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.math.BigInteger;
import java.util.LinkedList;

/**
 * Exposes its state only through the ObservableProperty getters below, and resetObservables later
 * replaces every one of them with a copy.
 */
public class CalculatorViewModel implements Calculator {
    private static final Logger log = LoggerFactory.createLogger("CalculatorViewModel");

    /**
     * Fixed high-precision constant that Pi() puts into current, whatever the entry held.
     */
    public static final Decimal PiValue = new Decimal("3.1415926535897932384626433832795028841971693993");
    /**
     * Holds a Boolean that makes the clear key act as all-clear. Clear reads it before setting it
     * to true, so a first press clears only the entry and a second press also empties the previous
     * display.
     */
    private ObservableProperty allClearMode;

    /**
     * Holds a CalculationState that InternalUpdateCalculatorDisplay rebuilds from register,
     * operation and current; InitDependentValues reads it back the other way when loading.
     */
    private ObservableProperty calculatorDisplay;
    private ObservableProperty previousCalculatorDisplay;
    /**
     * Set to the historyItem flag on every display update and saved as the model's persisted flag;
     * on load it restores lastOperationWasEquals.
     */
    private ObservableProperty previousCalculatorDisplayIsSynced;
    /**
     * Holds a CalculatorState, Reminder.none when empty; every display update resets it, so
     * setters must run after the update.
     */
    private ObservableProperty reminder;
    private ObservableProperty memory;
    /**
     * current is the entry or result, register the left operand, and operation the pending
     * Operation; these three are the working state that every command edits.
     */
    private ObservableProperty current;
    private ObservableProperty register;
    private ObservableProperty operation;

    /**
     * isLoaded becomes true in InitFromModel. onLoaded is the single callback stored by
     * InitWhenLoaded before that; it is never reset, so each later InitFromModel call invokes it
     * again.
     */
    private boolean isLoaded;
    private Action onLoaded;

    /**
     * Unformatted memory value; memory holds its display form, and UpdateMemoryValue keeps the two
     * in step.
     */
    private CalculatorValue rawMemoryValue;
    private ObservableProperty numberOfAppLaunches;

    // Keep track of the last run operation for repeat processing
    private boolean lastOperationWasEquals;
    /**
     * Null until InitFromModel runs, which is why getCalculationHistory checks isLoaded before
     * calling it.
     */
    private ValueSupplier getHistory;

    /**
     * modelUpdateQueue runs deferred model writes, and modelUpdater hands the captured model to a
     * queued ValueAction; QueueModelUpdate and SaveDisplayValues both go through modelUpdater.
     */
    private final TaskScheduler modelUpdateQueue;
    private final ValueAction modelUpdater;

    /**
     * lifetimeTracker is only checked for null and is not kept. DefineObservables may already load
     * from the model, and it creates the properties that the save action registered afterwards
     * reads.
     */
    public CalculatorViewModel(final NumberCalculatorModel model, DataSourceProvider dataSourceProvider, TaskScheduler modelUpdateQueue, LifetimeTracker lifetimeTracker) {
        log.debug("Constructing CalculatorViewModel - start");
        Contract.requireNotNull(model);
        Contract.requireNotNull(lifetimeTracker);
        this.modelUpdateQueue = modelUpdateQueue;
        // Each queued object must be a ValueAction. It receives the model captured by the
        // constructor.
        modelUpdater = new ValueAction() {
            @Override
            public void invoke(Object o) {
                ((ValueAction) o).invoke(model);
            }
        };

        log.debug("Constructing CalculatorViewModel - define observables");
        // Initialize observable values
        DefineObservables(model);

        log.debug("Constructing CalculatorViewModel - define property change handlers");
        // Establish handlers for changing property states
        DefinePropertyChangedHandlers(dataSourceProvider);
        log.debug("Constructing CalculatorViewModel - end");
    }

    /**
     * Each create call resolves the four dependencies from the container and builds a new view
     * model from them.
     */
    public static com.zenrolio.foundation.container.registration.FactoryCreator getFactory() {
        return new com.zenrolio.foundation.container.registration.FactoryCreator() {
            @Override
            public Object create(ContainerResolver resolver) {
                NumberCalculatorModel model = (NumberCalculatorModel) resolver.resolve(NumberCalculatorModel.class);
                DataSourceProvider dataSourceProvider = (DataSourceProvider) resolver.resolve(DataSourceProvider.class);
                TaskScheduler taskScheduler = (TaskScheduler) resolver.resolve(TaskScheduler.class);
                LifetimeTracker lifetimeTracker = (LifetimeTracker) resolver.resolve(LifetimeTracker.class);

                return new CalculatorViewModel(
                        model,
                        dataSourceProvider,
                        taskScheduler,
                        lifetimeTracker);
            }
        };
    }

    private void DefineObservables(final NumberCalculatorModel model) {
        // The plain-number form of the empty value is shared as the start value of both current
        // and register.
        CalculatorValue defaultCurrent = NumberConverter.toPlainNumber(DecimalNumber.EMPTY);

        current = new ObservableProperty(defaultCurrent);
        register = new ObservableProperty(defaultCurrent);
        operation = new ObservableProperty();
        numberOfAppLaunches = new ObservableProperty(0);
        allClearMode = new ObservableProperty(false);

        calculatorDisplay = new ObservableProperty(ExpressionDisplay.EMPTY);
        previousCalculatorDisplay = new ObservableProperty(ExpressionDisplay.EMPTY);
        previousCalculatorDisplayIsSynced = new ObservableProperty(true);
        // Memory starts as DecimalNumber.EMPTY in raw form, with its display built from
        // defaultCurrent.
        this.rawMemoryValue = DecimalNumber.EMPTY;
        memory = new ObservableProperty(DisplayFactory.toDisplay(defaultCurrent));
        reminder = new ObservableProperty(Reminder.none);

        // A model that can notify is loaded later through its subscription, so dependent values
        // are first derived from the empty display to keep the properties consistent. Any other
        // model is read at once.
        if (model instanceof ModelListener) {
            InitDependentValues();
            ((ModelListener) model).subscribe(new Action() {
                @Override
                public void invoke() {
                    InitFromModel(model);
                }
            });
        } else {
            InitFromModel(model);
        }
    }

    private void InitFromModel(final NumberCalculatorModel model) {
        // calculatorDisplay and rawMemoryValue must be set before InitDependentValues, which
        // derives current, register, operation and the memory display from them.
        getNumberOfAppLaunches().setValue(model.getNumberState().getNumberOfAppLaunches());
        calculatorDisplay.setValue(model.getCalculation());
        previousCalculatorDisplay.setValue(model.getPendingCalculation());
        previousCalculatorDisplayIsSynced.setValue(model.isPersisted());
        rawMemoryValue = model.getValue();
        // Reads the model's history on every call instead of copying it, so later queued adds and
        // clears are visible.
        getHistory = new ValueSupplier() {
            @Override
            public Object get() {
                return model.getHistory().getCalculations();
            }
        };
        getReminder().setValue(model.getState());

        InitDependentValues();
        // isLoaded is set before the callback runs, so code in it can already read history and
        // save state.
        isLoaded = true;
        FinishLoading(onLoaded);
    }

    private void FinishLoading(Action action) {
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Raises change events for five properties even if their values did not change; current,
     * register, operation, numberOfAppLaunches and the synced flag are not included.
     */
    @Override
    public void FireInitialNotifications() {
        FireChangeNotification(allClearMode);
        FireChangeNotification(calculatorDisplay);
        FireChangeNotification(previousCalculatorDisplay);
        FireChangeNotification(memory);
        FireChangeNotification(reminder);
    }

    private void FireChangeNotification(ObservableProperty property) {
        property.raiseValueChanged();
    }

    /**
     * Puts the display's previous result into current, its operand into register and its mode into
     * operation. allClearMode becomes true only when current reports zero, and
     * lastOperationWasEquals is true only if the last update recorded a history item.
     */
    private void InitDependentValues() {
        getCurrent().setValue(((CalculationState) calculatorDisplay.getValue()).getPreviousResult());

        getRegister().setValue(((CalculationState) calculatorDisplay.getValue()).getOperand());
        getOperation().setValue(((CalculationState) calculatorDisplay.getValue()).getMode());
        allClearMode.setValue(new Boolean(((CalculatorValue) getCurrent().getValue()).isZero()));
        lastOperationWasEquals = ((Boolean) getPreviousCalculatorDisplayIsSynced().getValue());
        getMemory().setValue(DisplayFactory.toDisplay(rawMemoryValue));
    }

    /**
     * Both limits are read from the shared DefaultCalculatorConfiguration instance on each call;
     * they are protected so subclasses can override them.
     */
    protected int getNumberOfDigitsToDisplay() {
        return DefaultCalculatorConfiguration.getInstance().getMaxMantissaDigits();
    }

    protected int getMinimumDecimalPlacesToAllow() {
        return DefaultCalculatorConfiguration.getInstance().getPrecision();
    }

    @Override
    public void SetErrorText(String errorText) {
        // Assigns a static field on ExpressionDisplay, so the text changes for every display, not
        // only this view model's.
        ExpressionDisplay.ERROR_TEXT = errorText;
    }

    /**
     * Adds an action to the provider's source; whenever it fires, the current state is saved to
     * the model.
     */
    private void DefinePropertyChangedHandlers(DataSourceProvider dataSourceProvider) {
        dataSourceProvider.getSource().add(new Action() {
            @Override
            public void invoke() {
                HandleApplicationEnteredBackground();
            }
        });
    }

    private void HandleApplicationEnteredBackground() {
        SaveDisplayValues();
    }

    @Override
    public CalculationState CreateDisplay(CalculatorValue left, Operation operation, CalculatorValue right) {
        // Builds a display value only; no property of this view model changes.
        return new ExpressionDisplay(left, operation, right);
    }

    /**
     * Runs the callback at once if loading is done; otherwise stores it, replacing any callback
     * stored earlier.
     */
    @Override
    public void InitWhenLoaded(Action onLoaded) {
        if (isLoaded) {
            FinishLoading(onLoaded);
        } else {
            this.onLoaded = onLoaded;
        }
    }

    /**
     * Example: with current 5 and allClearMode false, a first press keeps register and operation
     * and empties the entry. The next press, with allClearMode now true, also empties the previous
     * display and resets register and operation.
     */
    @Override
    public void Clear() {
        if ((Boolean) allClearMode.getValue()) {
            getPreviousCalculatorDisplay().setValue(ExpressionDisplay.EMPTY);
        }

        // Register and operation are dropped on all-clear or when the entry is already zero, so
        // clearing an empty entry after "7 +" removes the pending "7 +".
        if ((Boolean) allClearMode.getValue() || ((CalculatorValue) getCurrent().getValue()).isZero()) {
            getRegister().setValue(DecimalNumber.EMPTY);
            getOperation().setValue(Operation.None);
        }

        getCurrent().setValue(new EntryNumber());
        getAllClearMode().setValue(true);
        // The cleared state is not recorded as history, and the flag is reset so the next Equals
        // does not repeat the last operation.
        InternalUpdateCalculatorDisplay(false);
        lastOperationWasEquals = false;
    }

    @Override
    public void Add() {
        // All four operators share ArithmeticOperationCommand, then reset lastOperationWasEquals
        // so a later Equals starts a new calculation.
        ArithmeticOperationCommand(Operation.Add);
        lastOperationWasEquals = false;
    }

    @Override
    public void Subtract() {
        ArithmeticOperationCommand(Operation.Subtract);
        lastOperationWasEquals = false;
    }

    @Override
    public void Multiply() {
        ArithmeticOperationCommand(Operation.Multiply);
        lastOperationWasEquals = false;
    }

    @Override
    public void Divide() {
        ArithmeticOperationCommand(Operation.Divide);
        lastOperationWasEquals = false;
    }

    /**
     * Does nothing while the entry is an error. A fraction entry is changed in place, with its
     * sign taken from the whole text, so no new value is set on current; the display is
     * refreshed explicitly below.
     */
    @Override
    public void ChangeSign() {
        lastOperationWasEquals = false;
        if (!((CalculatorValue) getCurrent().getValue()).isError()) {
            if (((CalculatorValue) getCurrent().getValue()).isFraction()) {
                WholeFraction fraction = (WholeFraction) (getCurrent().getValue());
                boolean isNegative = IsNegativeNumber(fraction.getWhole());
                // The decimal flag marks a fraction as complete; clearing it puts the fraction
                // back into editing before its whole part is re-signed.
                fraction.setDecimal(false);
                fraction.setWhole(SetNumberSign(fraction.getWhole(), !isNegative));
            } else {
                if (((CalculatorValue) getCurrent().getValue()).getSign().equals("-") && StringHelper.isNullOrEmpty(((NumberValue) getCurrent().getValue()).getText())) {
                    // We're in the middle of entering a negative number (e.g. had "-" and just hit the +/- button)
                    getCurrent().setValue(new EntryNumber());
                } else {
                    // Flips the sign and keeps the typed text: sign "" with text "12" becomes sign
                    // "-" with "12", and sign "-" becomes "".
                    getCurrent().setValue(new EntryNumber(StringHelper.isNullOrEmpty(((CalculatorValue) getCurrent().getValue()).getSign()) ? "-" : "", ((NumberValue) getCurrent().getValue()).getText()));
                }
            }

            InternalUpdateCalculatorDisplay(false);
        }
    }

    /**
     * Removes at most one leading minus, then adds one back if negative: ("-3", false) gives "3"
     * and ("3", true) gives "-3".
     */
    private static String SetNumberSign(String number, boolean negative) {
        String rawNumber = number.replaceFirst("^-", "");

        return (negative ? "-" + rawNumber : rawNumber);
    }

    /**
     * Empty text counts as not negative.
     */
    private static boolean IsNegativeNumber(String number) {
        return number.length() > 0 && number.startsWith("-");
    }

    @Override
    public void SquareRoot() {
        // A negative input throws ArithmeticException, which PerformUnaryOperation turns into the
        // error value; zero returns ZERO directly without calling sqrt.
        PerformUnaryOperation
                (
                new Function() {
                    @Override
                    public Object apply(Object o) {
                        Decimal decimalInput = (Decimal) o;
                        if (decimalInput.compareTo(Decimal.ZERO) < 0) {
                            throw new ArithmeticException("Square Root of negative number");
                        }
                        return decimalInput.compareTo(Decimal.ZERO) == 0 ? Decimal.ZERO
                                : decimalInput.sqrt();
                    }
                },
                new ValueAction() {
                    @Override
                    public void invoke(Object decimalResult) {
                        // The argument is the operand from before the operation, since
                        // PerformUnaryOperation passes decimalInput, not the result.
                        CalculatorState reminderResult = Reminder.ofSquareRoot((CalculationState) calculatorDisplay.getValue(), new DecimalNumber((Decimal) decimalResult));
                        SetReminder(reminderResult);
                    }
                });

        lastOperationWasEquals = false;
    }

    @Override
    public void Squared() {
        PerformUnaryOperation
                (
                        new Function() {
                            @Override
                            public Object apply(Object o) {
                                Decimal decimalInput = (Decimal) o;
                                return decimalInput.multiply(decimalInput);
                            }
                        },
                        new ValueAction() {
                            @Override
                            public void invoke(Object decimalResult) {
                                CalculatorState reminderResult = Reminder.ofSquared((CalculationState) calculatorDisplay.getValue(), new DecimalNumber((Decimal) decimalResult));
                                SetReminder(reminderResult);
                            }
                        });
        lastOperationWasEquals = false;
    }

    @Override
    public void Reciprocal() {
        PerformUnaryOperation
                (
                        new Function() {
                            @Override
                            public Object apply(Object o) {
                                Decimal decimalInput = (Decimal) o;
                                // Any ArithmeticException raised by divide is caught by
                                // PerformUnaryOperation and turns current into the error value.
                                return Decimal.of(1.0).divide(decimalInput);
                            }
                        },
                        new ValueAction() {
                            @Override
                            public void invoke(Object decimalResult) {
                                CalculatorState reminderResult = Reminder.ofReciprocal((CalculationState) calculatorDisplay.getValue(), new DecimalNumber((Decimal) decimalResult));
                                SetReminder(reminderResult);
                            }
                        });
        lastOperationWasEquals = false;
    }

    @Override
    public void Pi() {
        // Runs even when current is an error, although PerformUnaryOperation then does nothing;
        // the empty reminder action leaves the reminder cleared by the display update.
        getAllClearMode().setValue(false);
        PerformUnaryOperation
                (
                        new Function() {
                            @Override
                            public Object apply(Object o) {
                                return PiValue;
                            }
                        },
                        new ValueAction() {
                            @Override
                            public void invoke(Object decimalResult) {
                                // Display no reminder in this case.
                            }
                        });
        lastOperationWasEquals = false;
    }

    /**
     * Skipped entirely when current is an error. The input is read before the change, the result
     * or ERROR replaces current, and the display update clears the reminder; only then is the
     * reminder action run, so its reminder survives.
     */
    private void PerformUnaryOperation(Function operandFunc, ValueAction reminderFunc) {
        if (!((CalculatorValue) getCurrent().getValue()).isError()) {
            Decimal decimalInput = ((CalculatorValue) getCurrent().getValue()).getValue();

            // First calculate the operation and leave the result in the current display
            try {
                Decimal resultDecimal = (Decimal) operandFunc.apply(((CalculatorValue) getCurrent().getValue()).getValue());
                getCurrent().setValue(new DecimalNumber(resultDecimal));
            } catch (ArithmeticException ex) {
                getCurrent().setValue(DecimalNumber.ERROR);
            }

            InternalUpdateCalculatorDisplay(false);

            if (((CalculatorValue) getCurrent().getValue()).isError()) {
                ClearReminder();
            } else {
                reminderFunc.invoke(decimalInput);
            }
        }
    }

    /**
     * Loads memory as a finished DecimalNumber, so new digits start a fresh entry; an error memory
     * is ignored.
     */
    @Override
    public void MemoryRecall() {
        lastOperationWasEquals = false;
        CalculatorValue rawMemoryValue = this.rawMemoryValue;
        if (!rawMemoryValue.isError()) {
            getCurrent().setValue(new DecimalNumber(rawMemoryValue.getValue()));
            InternalUpdateCalculatorDisplay(/*historyItem=*/false);
        }
    }

    @Override
    public void MemoryMinus() {
        lastOperationWasEquals = false;
        // The pending calculation is finished first so memory takes its result. Example: memory 10
        // with "2 + 3" pending gives current 5, and memory becomes 5. The return value is not
        // used.
        ArithmeticEqualsCommand();
        PerformMemoryOperation
                (
                        new Function2() {
                            @Override
                            public Object apply(Object o, Object o1) {
                                Decimal memoryValue = (Decimal) o;
                                Decimal currentValue = (Decimal) o1;
                                return memoryValue.subtract(currentValue);
                            }
                        });
    }

    @Override
    public void MemoryPlus() {
        lastOperationWasEquals = false;
        // Same order as MemoryMinus: with memory 10 and "2 + 3" pending, memory becomes 15.
        ArithmeticEqualsCommand();
        PerformMemoryOperation
                (
                        new Function2() {
                            @Override
                            public Object apply(Object o, Object o1) {
                                Decimal memoryValue = (Decimal) o;
                                Decimal currentValue = (Decimal) o1;
                                return memoryValue.add(currentValue);
                            }
                        });
    }

    @Override
    public void MemoryClear() {
        lastOperationWasEquals = false;
        // Resets both the raw and the displayed memory to the empty value.
        UpdateMemoryValue(DecimalNumber.EMPTY);
    }

    @Override
    public void Percentage() {
        lastOperationWasEquals = false;
        // displayValue keeps the entry before the change, for the reminder built below.
        if (!((CalculatorValue) getCurrent().getValue()).isError() && !((CalculatorValue) getCurrent().getValue()).isInfinite()) {
            CalculatorValue displayValue = NumberConverter.toPlainNumber(((CalculatorValue) getCurrent().getValue()));
            try {
                switch ((Operation) getOperation().getValue()) {
                    case Divide:
                    case Multiply:
                    case None:
                        // Percentage is treated the same in reference to "none" and "divide or multiply"
                        getCurrent().setValue(new DecimalNumber(
                                ((CalculatorValue) getCurrent().getValue()).getValue().divide(Decimal.of(100.0))
                                ));
                        break;
                    case Add:
                    case Subtract:
                        // Percentage is treated differently depending on whether the current operation is plus/minus vs mul/div
                        getCurrent().setValue(
                                new DecimalNumber(
                                        ((CalculatorValue) (getRegister().getValue())).getValue().multiply(
                                                ((CalculatorValue) getCurrent().getValue()).getValue().divide(Decimal.of(100.0))))
                                );
                        break;
                }
            } catch (ArithmeticException ex) {
                getCurrent().setValue(DecimalNumber.ERROR);
            }

            // Update both the current value and the calculator display as well.
            InternalUpdateCalculatorDisplay(/*historyItem=*/false);

            if (((CalculatorValue) getCurrent().getValue()).isError()) {
                ClearReminder();
            } else {
                SetReminder(Reminder.ofPercentage((CalculationState) calculatorDisplay.getValue(), (displayValue)));
            }
        }
    }

    /**
     * Rewraps the same number as a DecimalNumber; PerformMemoryOperation calls it after each
     * memory update.
     */
    private void LockCurrentValue() {
        // The user is now interacting with a value that was copied from
        // elsewhere. Change the value that the user is interacting with
        // so that user actions that start with an empty entry will
        // clear out the value and lead with the entered value rather
        // than appending to the existing value.

        getCurrent().setValue(new DecimalNumber(((CalculatorValue) getCurrent().getValue()).getValue()));
    }

    /**
     * Skipped if current or memory is an error. An ArithmeticException stores ERROR in memory,
     * which then blocks recall and further memory arithmetic until MemoryClear.
     */
    private void PerformMemoryOperation(Function2 operandFunc) {
        CalculatorValue rawMemoryValue = this.rawMemoryValue;

        if (!((CalculatorValue) getCurrent().getValue()).isError() && !rawMemoryValue.isError()) {
            DecimalNumber resultDecimal;
            try {
                resultDecimal = new DecimalNumber((Decimal) operandFunc.apply(rawMemoryValue.getValue(), ((CalculatorValue) getCurrent().getValue()).getValue()));
            } catch (ArithmeticException ex) {
                resultDecimal = DecimalNumber.ERROR;
            }

            UpdateMemoryValue(resultDecimal);
            LockCurrentValue();
        }
    }

    /**
     * Calculate the operation in {@link #register} and {@link #current} and put the result in {@link #current}.
     *
     * @return true if the operation was performed, false otherwise.
     */
    protected boolean PerformPendingArithmeticOperation() {
        // A fraction entry uses exact fraction arithmetic; any other entry uses Decimal
        // arithmetic.
        return ((CalculatorValue) getCurrent().getValue()).isFraction() ? FractionPerformPendingArithmeticOperation() : DecimalPerformPendingArithmeticOperation();
    }

    /**
     * The consumer runs later, when the scheduler executes the idle task, and gets the model
     * through modelUpdater. Callers must not expect the model to have changed on return.
     */
    private void QueueModelUpdate(final ValueAction consumer) {
        modelUpdateQueue.enqueue(new IdleAction() {
            @Override
            public void execute() {
                modelUpdater.invoke(consumer);
            }
        });
    }

    private void SetReminder(CalculatorState reminderText) {
        getReminder().setValue(reminderText);
    }

    @Override
    public void UpdateCalculatorDisplay() {
        lastOperationWasEquals = false;
        InternalUpdateCalculatorDisplay(false);
    }

    /**
     * getCalculationHistory calls this so queued history adds and clears are applied before
     * history is read.
     */
    public void WaitForUpdates() {
        modelUpdateQueue.runPending();
    }

    /**
     * The ad id reaches the model through setInput on the update queue, not at once.
     */
    public void RecordAdClick(final String adId) {
        QueueModelUpdate(new ValueAction() {
            @Override
            public void invoke(Object model) {
                ((NumberCalculatorModel) model).setInput(adId);
            }
        });
    }

    /**
     * The only place that rebuilds the display. allClearMode is set true here when current,
     * operation and register are all empty; it is never set false here.
     */
    private void InternalUpdateCalculatorDisplay(boolean historyItem) {
        try {
            if (((CalculatorValue) getCurrent().getValue()).isZero() && getOperation().getValue() == Operation.None && ((CalculatorValue) getRegister().getValue()).isZero()) {
                getAllClearMode().setValue(true);
            }

            // The history expression is read from the display before the display is rebuilt below.
            // Example: "2 + 3" is evaluated into current 5, then recorded as "2 + 3" with value 5.
            // Rebuilding first would record the new expression instead.
            if (historyItem) {
                // After an operator key, current is an empty entry and the result has moved to
                // register, so register is recorded as the value.
                CalculatorValue historyEquation = (((CalculatorValue) getCurrent().getValue()).isZero() && !((CalculatorValue) getCurrent().getValue()).isError()) ? (CalculatorValue) getRegister().getValue() : (CalculatorValue) getCurrent().getValue();

                CalculatorValue history0 = ((CalculationState) calculatorDisplay.getValue()).getOperand().toDecimal();
                Operation history1 = ((CalculationState) calculatorDisplay.getValue()).getMode();
                CalculatorValue history2 = ((CalculationState) calculatorDisplay.getValue()).getPreviousResult().toDecimal();
                ExpressionDisplay historyCalculation = new ExpressionDisplay(history0, history1, history2);
                UpdatePreviousDisplayValue(new CalculationHistory(historyCalculation, historyEquation));
            }

            calculatorDisplay.setValue(new ExpressionDisplay((CalculatorValue) getRegister().getValue(), (Operation) getOperation().getValue(), (CalculatorValue) getCurrent().getValue()));
            // The synced flag records whether this update added history; Equals and
            // InitDependentValues use it to allow repeat processing.
            getPreviousCalculatorDisplayIsSynced().setValue(new Boolean(historyItem));

            ClearReminder();

            log.debug("Updating CalculatorDisplay to %s", calculatorDisplay.getValue());
        } catch (Throwable ex) {
            Platform.getInstance().getServices().logException("ErrorUpdatingCalculatorDisplay", ex);
            Platform.getInstance().getServices().logEvent("ErrorUpdatingCalculatorDisplay");
        }
    }

    /**
     * Returns whether a pending calculation ran. Example: after "7 +", current is empty, so
     * register 7 is copied into current, shown as "7 + 7", and evaluated to 14. If current and
     * register are both zero, nothing happens.
     */
    private boolean ArithmeticEqualsCommand() {
        // If the current value is empty, use the saved accumulator value
        if (((CalculatorValue) getCurrent().getValue()).isZero()) {
            if (((CalculatorValue) getRegister().getValue()).isZero()) {
                return false;
            }

            getCurrent().setValue(NumberConverter.toPlainNumber(((CalculatorValue) getRegister().getValue())));

            InternalUpdateCalculatorDisplay(false);
        }

        boolean calculationPerformed;
        // Continue normal Equals processing, if not in error or overflow mode
        if (!((CalculatorValue) getCurrent().getValue()).isError() && !((CalculatorValue) getCurrent().getValue()).isInfinite()) {
            // Error and infinite values are never fed into arithmetic; the display update records
            // history only if a calculation ran.
            calculationPerformed = PerformPendingArithmeticOperation();

            InternalUpdateCalculatorDisplay(calculationPerformed);
        } else {
            calculationPerformed = false;
        }

        return calculationPerformed;
    }

    private void ArithmeticOperationCommand(Operation op) {
        // Don't allow if in error or overflow state
        if (!((CalculatorValue) getCurrent().getValue()).isError() && !((CalculatorValue) getCurrent().getValue()).isInfinite()) {
            // If the current number is empty, don't store it yet in the accumulator.  It may
            // change state.
            boolean calculationPerformed = false;
            // When the entry is zero, only the operation is replaced, so pressing + then ×
            // switches the operator. Example: with "2 + 3", pressing × first gives 5, moves it
            // into register and shows "5 ×".
            if (!((CalculatorValue) getCurrent().getValue()).isZero()) {
                // If there's already a pending operation, perform it first
                calculationPerformed = PerformPendingArithmeticOperation();
                getRegister().setValue(getCurrent().getValue());
                // A fraction register makes the next entry a fraction too, so fraction entry
                // continues.
                if (((CalculatorValue) getRegister().getValue()).isFraction()) {
                    getCurrent().setValue(new WholeFraction());
                } else {
                    getCurrent().setValue(new EntryNumber());
                }
            }

            // Store the new pending operation
            getOperation().setValue(op);
            InternalUpdateCalculatorDisplay(calculationPerformed);
        }
    }

    /**
     * Keeps the raw value used for arithmetic and its display form together.
     */
    private void UpdateMemoryValue(NumberValue rawMemoryValue) {
        this.rawMemoryValue = rawMemoryValue;
        getMemory().setValue(DisplayFactory.toDisplay(rawMemoryValue));
    }

    /**
     * The previous display always takes the state. A copy is queued into the model's history only
     * if the state is not pending and the value is not an error, so later changes do not reach the
     * saved step.
     */
    private void UpdatePreviousDisplayValue(final CalculationHistory history) {
        if (history == null) {
            log.error("historyItem is NULL in UpdatePreviousDisplayValue!");
        }
        if (getPreviousCalculatorDisplay() == null) {
            log.error("this.getPreviousCalculatorDisplay() is NULL in UpdatePreviousDisplayValue!");
        }
        // Always update the unsaved previous display
        getPreviousCalculatorDisplay().setValue(history.getState());

        // If the history calculation should be saved, post it to the model.
        if (!history.getState().isPending() && !history.getValue().isError()) {
            final CalculationStep step = history.copy();
            QueueModelUpdate(
                    new ValueAction() {
                        @Override
                        public void invoke(Object model) {
                            ((NumberCalculatorModel) model).getHistory().add(step);
                        }
                    });
        }
    }


    /**
     * Repeat example: "2 + 3 =" gives 5, leaves "2 + 3" as the previous display and sets
     * lastOperationWasEquals. Another = loads register 5, operation Add and current 3 from it,
     * giving 8.
     */
    @Override
    public void Equals() {
        if (!((CalculatorValue) getCurrent().getValue()).isError() && !((CalculatorValue) getCurrent().getValue()).isInfinite()) {
            // If the last operation was also Equals and the current number was also just entered, then this is a repeat operation
            if (getOperation().getValue() == Operation.None && ((CalculatorValue) getCurrent().getValue()).isDecimal() && lastOperationWasEquals && getPreviousCalculatorDisplay().getValue() != null && ((CalculationState) getPreviousCalculatorDisplay().getValue()).getMode() != Operation.None) {
                getRegister().setValue(getCurrent().getValue());
                getOperation().setValue(((CalculationState) (getPreviousCalculatorDisplay().getValue())).getMode());
                getCurrent().setValue(((CalculationState) (getPreviousCalculatorDisplay().getValue())).getPreviousResult());

                InternalUpdateCalculatorDisplay(false);
            }

            // Continue normal equals processing before checking
            lastOperationWasEquals = ArithmeticEqualsCommand();

            // If result is in terms of a pending operation, then add a reminder of the original number
            if (!((CalculationState) (calculatorDisplay.getValue())).isComplete() && ((CalculatorValue) getCurrent().getValue()).isFraction()) {
                Decimal num = ((CalculatorValue) getCurrent().getValue()).getValue();
                if (!IsWholeNumber(num)) {
                    CalculatorState reminderResult = Reminder.ofDecimal(((CalculationState) (calculatorDisplay.getValue())), num);
                    SetReminder(reminderResult);
                }
            }
        }
    }

    /**
     * Compares through doubleValue, so digits beyond double precision are judged by the double
     * approximation; 2.5 floors to 2 and counts as not whole.
     */
    private static boolean IsWholeNumber(Decimal input) {
        return (input.doubleValue() == Math.floor(input.doubleValue()));
    }

    /**
     * Before loading this returns an empty list. After loading it first drains queued model
     * updates, then returns the model's live history.
     */
    @Override
    public Iterable getCalculationHistory() {
        Iterable result;
        if (!isLoaded) {
            result = new LinkedList();
        } else {
            WaitForUpdates();
            result = (Iterable) getHistory.get();
        }
        return result;
    }

    @Override
    public void ClearHistory() {
        // The model's history is cleared when the queue runs, but the previous display is emptied
        // at once.
        QueueModelUpdate(new ValueAction() {
            @Override
            public void invoke(Object model) {
                ((NumberCalculatorModel) model).getHistory().clear();
            }
        });
        UpdatePreviousDisplayValue(CalculationHistory.EMPTY);
    }

    public void ClearReminder() {
        getReminder().setValue(Reminder.none);
    }

    /**
     * Loads the step's expression into register, operation and current, and rebuilds the display
     * without recording history. allClearMode is set false only after the update, which could
     * otherwise set it true for an all-zero step.
     */
    @Override
    public void RestoreHistoryItem(CalculationStep step) {
        lastOperationWasEquals = false;
        getRegister().setValue(step.getState().getOperand());
        getOperation().setValue(step.getState().getMode());
        getCurrent().setValue(step.getState().getPreviousResult());

        InternalUpdateCalculatorDisplay(/*historyItem=*/false);
        UpdatePreviousDisplayValue(CalculationHistory.EMPTY);
        allClearMode.setValue(false);
    }

    /**
     * Skipped before loading so the empty defaults cannot overwrite stored state. Values are
     * captured first, then written through modelUpdater at once rather than queued.
     */
    private void SaveDisplayValues() {
        if (!isLoaded) {
            return;
        }

        final CalculationState displayState = ((CalculationState) calculatorDisplay.getValue()).next();
        final CalculationState previousDisplayState = ((CalculationState) getPreviousCalculatorDisplay().getValue()).next();
        final boolean previousDisplayIsSynced = (Boolean) getPreviousCalculatorDisplayIsSynced().getValue();
        final CalculatorState reminderState = (CalculatorState) getReminder().getValue();
        final CalculatorValue memoryValue = rawMemoryValue;

        modelUpdater.invoke(
                new ValueAction() {
                    @Override
                    public void invoke(Object oModel) {
                        NumberCalculatorModel model = (NumberCalculatorModel) oModel;
                        model.setState(reminderState);
                        model.setValue(memoryValue);
                        model.setCalculation(displayState);
                        model.setPendingCalculation(previousDisplayState);
                        model.setPersisted(previousDisplayIsSynced);
                    }
                });
    }

    /**
     * Normalizes the fraction entry and brings register to fraction form, then computes on
     * improper fractions. On success, register is reset and operation set to None; with nothing
     * pending it returns false and only marks the entry complete.
     */
    private boolean FractionPerformPendingArithmeticOperation() {
        // Initialize result to avoid compiler warnings.
        WholeFraction result = new WholeFraction();
        WholeFraction currentFraction = (WholeFraction) (getCurrent().getValue());
        currentFraction.normalize();

        WholeFraction registerFraction;
        if (((CalculatorValue) getRegister().getValue()).isFraction()) {
            registerFraction = (WholeFraction) (getRegister().getValue());
        } else {
            // A non-fraction register goes through doubleValue into the factory, so its value is
            // the double's approximation.
            registerFraction = new WholeFraction(NumberFactoryProvider.getFactory().fromDouble(((CalculatorValue) getRegister().getValue()).getValue().doubleValue()));
        }

        switch ((Operation) (getOperation().getValue())) {
            case Add:
                result = new WholeFraction(registerFraction.toImproperFraction().add(currentFraction.toImproperFraction()));
                break;
            case Subtract:
                result = new WholeFraction(registerFraction.toImproperFraction().subtract(currentFraction.toImproperFraction()));
                break;
            case Multiply:
                result = new WholeFraction(registerFraction.toImproperFraction().multiply(currentFraction.toImproperFraction()));
                break;
            case Divide:
                // If either fraction has a zero numerator or denominator, the register is returned
                // unchanged, so 1/2 ÷ 0 gives 1/2.
                if (BigInteger.ZERO.equals(currentFraction.toImproperFraction().getNumerator()) || BigInteger.ZERO.equals(currentFraction.toImproperFraction().getDenominator()) || BigInteger.ZERO.equals(registerFraction.toImproperFraction().getNumerator()) || BigInteger.ZERO.equals(registerFraction.toImproperFraction().getDenominator())) {
                    result = new WholeFraction(registerFraction.toImproperFraction());
                } else {
                    result = new WholeFraction(registerFraction.toImproperFraction().divide(currentFraction.toImproperFraction()));
                }
                break;
            case None:
                // Nothing is pending, so the entry is only marked complete (decimal flag) and no
                // calculation is reported.
                currentFraction.setDecimal(true);
                return false;
        }

        getCurrent().setValue(result);
        // The result is marked complete after it is stored in current, which holds the same
        // object.
        result.setDecimal(true);
        getRegister().setValue(new WholeFraction());
        getOperation().setValue(Operation.None);

        log.debug("Operation result: %s %s/%s", result.getWhole(), result.getNumerator(), result.getDenominator());

        return true;
    }

    /**
     * Current is always rewritten as a DecimalNumber, even with nothing pending. Example: register
     * 8, Divide, current 2 gives 4, then register is emptied and operation set to None.
     */
    private boolean DecimalPerformPendingArithmeticOperation() {
        try {
            // Initialize result to avoid compiler warnings.
            NumberValue result = DecimalNumber.EMPTY;

            Decimal currentDecimal = ((CalculatorValue) getCurrent().getValue()).getValue();

            // Ensure the current number is in a whole decimal result format
            getCurrent().setValue(new DecimalNumber(currentDecimal));
            Decimal registerDecimal = ((CalculatorValue) getRegister().getValue()).getValue();

            // If there is no pending operation, there is nothing left to do.
            if (getOperation().getValue() == Operation.None) {
                return /*performedOperation=*/false;
            }

            try {
                switch ((Operation) (getOperation().getValue())) {
                    case Add:
                        result = new DecimalNumber(registerDecimal.add(currentDecimal));
                        break;
                    case Subtract:
                        result = new DecimalNumber(registerDecimal.subtract(currentDecimal));
                        break;
                    case Multiply:
                        result = new DecimalNumber(registerDecimal.multiply(currentDecimal));
                        break;
                    case Divide:
                        // A zero divisor gives DIVISION_BY_ZERO without calling divide; any other
                        // ArithmeticException gives ERROR.
                        result = (currentDecimal.compareTo(Decimal.ZERO) == 0) ?  DecimalNumber.DIVISION_BY_ZERO : new DecimalNumber(registerDecimal.divide(currentDecimal));
                        break;
                }
            } catch (ArithmeticException ex) {
                result = DecimalNumber.ERROR;
            }

            getCurrent().setValue(result);

            // Clear the temporary accumulator register
            getRegister().setValue(DecimalNumber.EMPTY);
            getOperation().setValue(Operation.None);
        } catch (Exception ex) {
            log.warn(StringHelper.format("Failed performing operation '{0} {1} {2}'", ((CalculatorValue) getRegister().getValue()).getValue(), getOperation().getValue(), ((CalculatorValue) getCurrent().getValue()).getValue()));
        }

        return true;
    }

    @Override
    public ObservableProperty getCalculatorDisplay() {
        return calculatorDisplay;
    }

    @Override
    public ObservableProperty getPreviousCalculatorDisplay() {
        return previousCalculatorDisplay;
    }

    @Override
    public ObservableProperty getPreviousCalculatorDisplayIsSynced() {
        return previousCalculatorDisplayIsSynced;
    }

    @Override
    public ObservableProperty getMemory() {
        return memory;
    }

    @Override
    public ObservableProperty getReminder() {
        return reminder;
    }

    @Override
    public ObservableProperty getCurrent() {
        return current;
    }

    @Override
    public ObservableProperty getRegister() {
        return register;
    }

    @Override
    public ObservableProperty getOperation() {
        return operation;
    }

    @Override
    public ObservableProperty getNumberOfAppLaunches() {
        return numberOfAppLaunches;
    }

    @Override
    public ObservableProperty getAllClearMode() {
        return allClearMode;
    }

    /**
     * Each property is replaced by its copy. References taken from the getters before this call
     * still point to the old objects.
     */
    @Override
    public void resetObservables() {
        this.current = this.current.copy();
        this.register = this.register.copy();
        this.operation = this.operation.copy();
        this.numberOfAppLaunches = this.numberOfAppLaunches.copy();
        this.allClearMode = this.allClearMode.copy();
        this.calculatorDisplay = this.calculatorDisplay.copy();
        this.previousCalculatorDisplay = this.previousCalculatorDisplay.copy();
        this.previousCalculatorDisplayIsSynced = this.previousCalculatorDisplayIsSynced.copy();
        this.memory = this.memory.copy();
        this.reminder = this.reminder.copy();
    }

}
