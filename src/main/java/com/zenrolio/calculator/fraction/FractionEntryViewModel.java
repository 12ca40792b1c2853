/*
 * Turns key presses for the whole, numerator and denominator parts of a mixed fraction into edits
 * on the shared Calculator's current value, and forwards operator buttons to that calculator.
 * Digit and backspace handlers first pass the thread guard, then call prepareDisplay, which swaps
 * a non-fraction current value for an empty WholeFraction and blanks the previous display, before
 * any digit string is changed. After each edit the handler calls UpdateCalculatorDisplay so the
 * calculator redraws. The state lives in the calculator's observable properties (current,
 * register, operation, all-clear mode), which the handlers read and write in place.
 */
package com.zenrolio.calculator.fraction;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.calculator.preferences.Operation;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.reminders.ObservableButtons;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.calculator.display2.WholeFraction;
import com.zenrolio.foundation.container.LifetimeTracker;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.Dispatcher;
import com.zenrolio.foundation.util.ObservableProperty;
import com.zenrolio.foundation.util.Scheduler;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.Subscription;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

/**
 * The constructor runs initialize, so every key pad and command exists before any getter can be
 * called, whether the object is built directly or through createFactory.
 */
public class FractionEntryViewModel implements FractionEntryViewModelSpec {

    private static final Logger log = LoggerFactory.createLogger("FractionEntryViewModel");
    private final Calculator calculator;
    /**
     * Dispatcher wrapping the Listener given to the constructor; it is handed to each
     * ObservableButtons so their key callbacks run through it.
     */
    private final Scheduler dispatchContext;
    /**
     * Decimal source for convertToFraction; it starts at 0.0F and is always read back as a Float.
     */
    private ObservableProperty wholeNumber;
    /**
     * Value that convertToDecimal copies into the calculator's current value; it starts as an
     * empty WholeFraction.
     */
    private ObservableProperty fraction;
    /**
     * Key pads for the three parts of the mixed fraction: the whole pad's clear key clears
     * everything, while the numerator and denominator pads' clear keys backspace their own part.
     */
    private ObservableButtons wholeEntry;
    private ObservableButtons numeratorEntry;
    private ObservableButtons denominatorEntry;
    /**
     * Command subscriptions built in initialize; each wraps a ValueAction that ignores its
     * parameter.
     */
    private Subscription addCommand;
    private Subscription subtractCommand;
    private Subscription multiplyCommand;
    private Subscription divideCommand;
    private Subscription equalsCommand;
    private Subscription changeSignCommand;
    private Subscription convertToFractionCommand;
    private Subscription convertToDecimalCommand;
    private Subscription touchCommand;
    private Subscription clearCommand;
    /**
     * Created last in initialize; the digit, backspace, clear, convert, touch and change-sign
     * handlers call enter before touching calculator state.
     */
    private Guard guard;

    /**
     * Each button getter returns the matching Subscription from initialize, so a view writing to
     * the sink triggers the calculator command.
     */
    public Sink getAddButton() { return addCommand(); }
    public Sink getSubtractButton() { return subtractCommand(); }
    public Sink getMultiplyButton() { return multiplyCommand(); }
    public Sink getDivideButton() { return divideCommand(); }
    public Sink getEqualsButton() { return equalsCommand(); }

    public Sink getChangeSignButton() {
        return changeSignCommand();
    }

    /**
     * Calculator and lifetimeTracker are rejected by Contract if null; the Listener is wrapped in
     * a Dispatcher before initialize runs, because initialize passes dispatchContext to the key
     * pads.
     */
    public FractionEntryViewModel (Calculator calculator, LifetimeTracker lifetimeTracker, Listener dispatchContext) {
        Contract.requireNotNull(calculator);
        Contract.requireNotNull(lifetimeTracker);

        this.calculator = calculator;

        this.dispatchContext = new Dispatcher(dispatchContext);
        initialize();

    }

    /**
     * Returns a container factory: create delegates to resolve, which fetches Calculator,
     * LifetimeTracker and Listener from the resolver by class and passes them to the constructor.
     */
    public static FactoryCreator createFactory() {
        return new FactoryCreator() {
            @Override
            public Object create(ContainerResolver resolver) {
                return resolve(resolver);
            }

            public FractionEntryViewModel resolve(ContainerResolver resolver) {
                Calculator calculator = (Calculator)resolver.resolve(Calculator.class);
                LifetimeTracker lifetimeTracker = (LifetimeTracker)resolver.resolve(LifetimeTracker.class);
                Listener dispatchContext = (Listener)resolver.resolve(Listener.class);
                return new FractionEntryViewModel(calculator, lifetimeTracker, dispatchContext);
            }
        } ;
    }

    /**
     * Each callback built here looks up calculator state when it fires, not when it is created, so
     * later changes to the current value are seen.
     */
    private void initialize() {
        wholeNumber = new ObservableProperty(Float.valueOf(0.0F));
        fraction = new ObservableProperty(new WholeFraction());
        // Digit keys append to the whole part; this pad's clear key runs clearAll rather than a
        // backspace, and its third action does nothing.
        wholeEntry = new ObservableButtons(dispatchContext, new ValueAction<Integer>() {
            public void invoke(Integer key) {
                appendWhole(key);
            }
        }, new Action() {
            public void invoke() {
                clearAll();
            }
        }, new Action() { public void invoke() { } });


        numeratorEntry = new ObservableButtons(dispatchContext, new ValueAction<Integer>() {
            public void invoke(Integer key) {
                appendNumerator(key);
            }
        }, new Action() {
            public void invoke() {
                backspaceNumerator();
            }
        }, new Action() { public void invoke() {  } });


        denominatorEntry = new ObservableButtons(dispatchContext, new ValueAction<Integer>() {
            public void invoke(Integer key) {
                appendDenominator(key);
            }
        }, new Action() {
            public void invoke() {
                backspaceDenominator();
            }
        }, new Action() { public void invoke() { } });

        // Arithmetic and equals commands call the calculator directly, without entering the thread
        // guard.
        addCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                calculator.Add();
            }
        });
        subtractCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                calculator.Subtract();
            }
        });
        multiplyCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                calculator.Multiply();
            }
        });
        divideCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                calculator.Divide();
            }
        });
        equalsCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                calculator.Equals();
            }
        });

        // Change sign goes through runAction, so the guard is entered before the calculator flips
        // the sign.
        changeSignCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                runAction(new Action() {
                    public void invoke() {
                        calculator.ChangeSign();
                    }
                });
            }
        });

        convertToFractionCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                convertToFraction();
            }
        });

        convertToDecimalCommand = new Subscription(new ValueAction() {
            public void invoke(Object parameter) {
                convertToDecimal();
            }
        });

        touchCommand = new Subscription(new ValueAction() {
            public void invoke(Object action) {
                touch();
            }
        });

        // Turning all-clear mode on before clearAll makes clearAll also reset the register and
        // operation, so this command always clears everything.
        clearCommand = new Subscription(new ValueAction() {
            public void invoke(Object action) {
                calculator.getAllClearMode().setValue(Boolean.valueOf(true));
                clearAll();
            }
        });

        guard = new Guard();

    }

    /**
     * Only claims or checks thread ownership; no calculator state changes.
     */
    private void touch() {
        guard.enter(this);
    }

    private void convertToDecimal() {
        guard.enter(this);
        prepareDisplay();
        // Copies the fraction property into the current value, replacing the value prepareDisplay
        // left there.
        calculator.getCurrent().setValue(fraction.getValue());
        calculator.UpdateCalculatorDisplay();
    }

    /**
     * Example: wholeNumber 2.5 gives floor 2, round(25.0 % 10) = 5 and denominator 10, so the
     * current value becomes whole 2, numerator 5 over 10; one decimal place is kept, rounded.
     */
    private void convertToFraction() {
        guard.enter(this);
        prepareDisplay();
        calculator.getCurrent().setValue(new WholeFraction((long)Math.floor(((Float)wholeNumber.getValue()).floatValue()), Math.round(10.0F * ((Float)wholeNumber.getValue()).floatValue() % 10.0F), 10L));
        calculator.UpdateCalculatorDisplay();
    }

    /**
     * Enters the guard before running the action, so wrapped calculator calls follow the same
     * thread rule as the other handlers.
     */
    private void runAction(Action action) {
        guard.enter(this);
        action.invoke();
    }

    private void clearAll() {
        guard.enter(this);
        prepareDisplay();

        // A zero entry forces all-clear mode, so pressing clear on an empty display also drops the
        // pending register and operation.
        if (((CalculatorValue)calculator.getCurrent().getValue()).isZero()) {
            calculator.getAllClearMode().setValue(true);
        }
        calculator.getCurrent().setValue(new WholeFraction());
        // Register and operation are reset only in all-clear mode, so a clear straight after
        // typing a digit after 3 + erases only the entry and keeps the pending addition.
        if ((Boolean)calculator.getAllClearMode().getValue()) {
            calculator.getRegister().setValue(new WholeFraction());
            calculator.getOperation().setValue(Operation.None);
        }
        // All-clear mode stays on after this, so a second clear resets register and operation
        // unless a digit is typed first, since appendDigits turns the mode off.
        calculator.getAllClearMode().setValue(Boolean.valueOf(true));
        calculator.UpdateCalculatorDisplay();
    }

    /**
     * Ensures the current value is a fraction before callers cast it to WholeFraction, and resets
     * the previous-calculation display to one built from empty values and no operation.
     */
    private void prepareDisplay() {
        if (!((CalculatorValue)calculator.getCurrent().getValue()).isFraction()) {
            calculator.getCurrent().setValue(new WholeFraction());
        }
        calculator.getPreviousCalculatorDisplay().setValue(calculator.CreateDisplay(new WholeFraction(), Operation.None, new WholeFraction()));
    }

    /**
     * Deletes the last character of the whole part through deleteLastDigit and passes
     * stripNegativeSigns as the follow-up action.
     */
    private void backspaceWhole() { //WHOLE is the integer part in the mixed fraction 'whole/numerator/denominator'
        guard.enter(this);
        prepareDisplay();
        deleteLastDigit(new ValueAction<String>(){
            public void invoke(String value) {
                ((WholeFraction)calculator.getCurrent().getValue()).setWhole(value);
            }
        },  ((WholeFraction)calculator.getCurrent().getValue()).getWhole(),
                new Action(){
                    // Runs only when a two-character negative whole such as "-5" becomes empty; it
                    // then also drops a leading minus from the numerator and denominator.
                    public void invoke() {
                        FractionEntryViewModel.stripNegativeSigns(((WholeFraction)calculator.getCurrent().getValue()));
                    }
                }
        );
    }

    /**
     * An error value is replaced by an empty fraction; an empty denominator falls back to deleting
     * from the whole part; otherwise the denominator loses its last character.
     */
    private void backspaceDenominator() {
        guard.enter(this);
        prepareDisplay();
        if (((CalculatorValue)calculator.getCurrent().getValue()).isError()) {
            calculator.getCurrent().setValue(new WholeFraction());
            calculator.UpdateCalculatorDisplay();
        } else if (((WholeFraction)calculator.getCurrent().getValue()).getDenominator().length() == 0)
            backspaceWhole();
        else
            deleteLastDigit(new ValueAction<String>(){
                public void invoke(String value) {
                    ((WholeFraction) calculator.getCurrent().getValue()).setDenominator(value);
                }
            }, ((WholeFraction)calculator.getCurrent().getValue()).getDenominator(), null);
    }

    /**
     * The denominator length is capped by the configuration's getMaxExponentDigits value.
     */
    private void appendDenominator(Integer digit) {
        guard.enter(this);
        prepareDisplay();
        appendDigits(new ValueAction<String>() {
            public void invoke(String value) {
                 ((WholeFraction)calculator.getCurrent().getValue()).setDenominator(value);
            }
        } , ((WholeFraction)calculator.getCurrent().getValue()).getDenominator(), digit, DefaultCalculatorConfiguration.getInstance().getMaxExponentDigits());
    }

    /**
     * The whole part length is capped by the configuration's getMaxFractionDigits value.
     */
    private void appendWhole(Integer digit) {
        guard.enter(this);
        prepareDisplay();
        appendDigits(new ValueAction<String>() {
            public void invoke(String value) {
                ((WholeFraction)calculator.getCurrent().getValue()).setWhole(value);
            }
        } , ((WholeFraction)calculator.getCurrent().getValue()).getWhole(),
                digit,
                DefaultCalculatorConfiguration.getInstance().getMaxFractionDigits());
    }

    /**
     * Follows the same three cases as backspaceDenominator, applied to the numerator.
     */
    private void backspaceNumerator() {
        guard.enter(this);
        prepareDisplay();
        if (((CalculatorValue)calculator.getCurrent().getValue()).isError()) {
            calculator.getCurrent().setValue(new WholeFraction());
            calculator.UpdateCalculatorDisplay();
        } else if (((WholeFraction)calculator.getCurrent().getValue()).getNumerator().length() == 0)
            backspaceWhole();
        else
            deleteLastDigit(new ValueAction<String>(){
                public void invoke(String value) {
                    ((WholeFraction) calculator.getCurrent().getValue()).setNumerator(value);
                }
            }, ((WholeFraction)calculator.getCurrent().getValue()).getNumerator(), null);
    }

    /**
     * Removes one leading minus from each part; a minus anywhere else in a string is left in
     * place.
     */
    private static void stripNegativeSigns(WholeFraction fraction) {
        fraction.setWhole(fraction.getWhole().replaceFirst("^-", ""));
        fraction.setNumerator(fraction.getNumerator().replaceFirst("^-", ""));
        fraction.setDenominator(fraction.getDenominator().replaceFirst("^-", ""));
    }

    /**
     * The numerator length is capped by the configuration's getMaxIntegerDigits value.
     */
    private void appendNumerator(Integer digit) {
        guard.enter(this);
        prepareDisplay();
        appendDigits(new ValueAction<String>() {
            public void invoke(String value) {
                ((WholeFraction)calculator.getCurrent().getValue()).setNumerator(value);
            }
        }, ((WholeFraction)calculator.getCurrent().getValue()).getNumerator(), digit, DefaultCalculatorConfiguration.getInstance().getMaxIntegerDigits());
    }

    /**
     * Does nothing while the current value is an error. Example: current "12", digit 3 and
     * maxDigits 4 give "123"; a 0 typed onto "" or "-" is dropped, so no leading zero is entered,
     * and nothing is added once current has exactly maxDigits characters.
     */
    private void appendDigits(ValueAction setter, String current, int digit, int maxDigits) {
        if (!((CalculatorValue)calculator.getCurrent().getValue()).isError()) {
            // A value flagged decimal is fully cleared first, so typing starts a new fraction
            // instead of extending the decimal.
            if (((CalculatorValue)this.calculator.getCurrent().getValue()).isDecimal()) {
                this.calculator.getAllClearMode().setValue(Boolean.valueOf(true));
                clearAll();
                // The string was captured before clearAll replaced the fraction, so it is reset
                // here to match the new empty part.
                current = "";
            }
            // Typing turns all-clear mode off, so the next clear press erases only the entry (see
            // clearAll).
            this.calculator.getAllClearMode().setValue(Boolean.valueOf(false));
            if (!((digit == 0) && (current.equals("") || current.equals("-"))) && current.length() != maxDigits) {
                setter.invoke(StringHelper.format("{0}{1}", new Object[] { current, Integer.valueOf(digit) }));
                this.calculator.UpdateCalculatorDisplay();
            }
        }
    }

    /**
     * Skips error values and null or empty strings, and clears the current fraction's decimal flag
     * before editing. Example: "123" becomes "12", while "-5" becomes "" and then runs poston, so
     * no bare minus is left behind.
     */
    private void deleteLastDigit(ValueAction setter, String current, Action poston) {
        if ((!((CalculatorValue)calculator.getCurrent().getValue()).isError()) &&
                (!StringHelper.isNullOrEmpty(current))) {
            ((WholeFraction)calculator.getCurrent().getValue()).setDecimal(false);
            if ((current.length() == 2) && (current.charAt(0) == '-')) {
                setter.invoke("");
                if (poston != null)
                    poston.invoke();
            } else if (current.length() > 0) {
                setter.invoke(current.substring(0, current.length() - 1));
            }
            calculator.UpdateCalculatorDisplay();
        }
    }

    /**
     * These accessors return the subscriptions that the public button getters hand to the view.
     */
    public Subscription addCommand() {
        return this.addCommand;
    }

    public Subscription subtractCommand() {
        return this.subtractCommand;
    }

    public Subscription multiplyCommand() {
        return this.multiplyCommand;
    }

    public Subscription divideCommand() {
        return this.divideCommand;
    }

    public Subscription equalsCommand() {
        return this.equalsCommand;
    }

    public Subscription changeSignCommand() {
        return this.changeSignCommand;
    }

    public Calculator getCalculator() {
        return calculator;
    }

    /**
     * Keeps the view model on the thread that first entered it.
     */
    private static class Guard {
        /**
         * Thread from the first enter call; it is set once and never cleared.
         */
        private Thread owner;

        /**
         * Records the caller's thread on the first call, then requires every later call to come
         * from that same thread.
         */
        void enter(Object viewModel) {
            if (owner == null) {
                owner = Thread.currentThread();
            }
            Contract.requireTrue(owner == Thread.currentThread());
        }
    }
}
