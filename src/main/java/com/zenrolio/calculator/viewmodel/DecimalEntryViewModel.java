/*
 * Full decimal entry view model: adds sign, percent, memory, square root, pi, squared and
 * reciprocal sinks to the base keypad and operators, each forwarding to one Calculator call.
 * Commands run through a PassThroughScheduler built on the injected UI listener. The digit and
 * decimal limits are read from the shared configuration on every keystroke. createFactory lets the
 * container build an instance from its own Calculator, LifetimeTracker and Listener.
 */
package com.zenrolio.calculator.viewmodel;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.container.LifetimeTracker;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.PassThroughScheduler;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.ValueAction;

public class DecimalEntryViewModel extends BaseDecimalViewModel implements EntryViewModel
{
	private static final Logger LOG = LoggerFactory.createLogger("DecimalEntryViewModel");
	private Sink changeSignButton;
	private Sink percentButton;
	private Sink memoryClearButton;
	private Sink memoryPlusButton;
	private Sink memoryMinusButton;
	private Sink memoryRecallButton;
	private Sink squareRootButton;
	private Sink piButton;
	private Sink squaredButton;
	private Sink reciprocalButton;
	private final Calculator calculator;
	
	public DecimalEntryViewModel(Calculator calculator, LifetimeTracker lifetimeTracker, Listener uiThread)
	{
		super(calculator, lifetimeTracker, new PassThroughScheduler(uiThread));
		Contract.requireNotNull(calculator);
		Contract.requireNotNull(lifetimeTracker);
		// Kept here as well because the base class field is private; both refer to the same
		// Calculator.
		this.calculator = calculator;
		// Runs after the base constructor, whose scheduler createButtonCommand needs; the base
		// buttons already exist at this point.
		initializeButtons();
	}
	
	public static FactoryCreator createFactory()
	{
		// Resolves the three dependencies from the given container and returns a new view model on
		// every create call.
		return new FactoryCreator() {
			
			@Override
			public Object create(ContainerResolver container)
			{
				return createViewModel(container);
			}
			
			public DecimalEntryViewModel createViewModel(ContainerResolver container)
			{
				Calculator calculator = (Calculator) container.resolve(Calculator.class);
				LifetimeTracker lifetimeTracker = (LifetimeTracker) container.resolve(LifetimeTracker.class);
				Listener uiThread = (Listener) container.resolve(Listener.class);
				return new DecimalEntryViewModel(calculator, lifetimeTracker, uiThread);
			}
		};
	}
	
	private void initializeButtons()
	{
		changeSignButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.ChangeSign();
			}
		});
		percentButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Percentage();
			}
		});
		memoryClearButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.MemoryClear();
			}
		});
		memoryPlusButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.MemoryPlus();
			}
		});
		memoryMinusButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.MemoryMinus();
			}
		});
		memoryRecallButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.MemoryRecall();
			}
		});
		squareRootButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.SquareRoot();
			}
		});
		piButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Pi();
			}
		});
		squaredButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Squared();
			}
		});
		reciprocalButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Reciprocal();
			}
		});
	}
	
	@Override
	protected int getMaxDigits()
	{
		// Caps the total digit count that appendCharacter checks, read afresh on each keystroke.
		return DefaultCalculatorConfiguration.getInstance().getMaxMantissaDigits();
	}
	
	@Override
	protected int getMaxDecimals()
	{
		// The configured precision serves as the limit on places after the decimal point.
		return DefaultCalculatorConfiguration.getInstance().getPrecision();
	}
	
	@Override
	public Sink getChangeSignButton()
	{
		return changeSignButton;
	}
	
	@Override
	public Sink getPercentButton()
	{
		return percentButton;
	}
	
	@Override
	public Sink getSquareRootButton()
	{
		return squareRootButton;
	}
	
	@Override
	public Sink getPiButton()
	{
		return piButton;
	}
	
	@Override
	public Sink getSquaredButton()
	{
		return squaredButton;
	}
	
	@Override
	public Sink getReciprocalButton()
	{
		return reciprocalButton;
	}
	
	@Override
	public Sink getMemoryClearButton()
	{
		return memoryClearButton;
	}
	
	@Override
	public Sink getMemoryPlusButton()
	{
		return memoryPlusButton;
	}
	
	@Override
	public Sink getMemoryMinusButton()
	{
		return memoryMinusButton;
	}
	
	@Override
	public Sink getMemoryRecallButton()
	{
		return memoryRecallButton;
	}
	
	/**
	 * Exposes the Calculator so that ButtonInputHandler can read the display state before
	 * replaying keys.
	 */
	@Override
	public Calculator getCalculator()
	{
		return calculator;
	}
}
