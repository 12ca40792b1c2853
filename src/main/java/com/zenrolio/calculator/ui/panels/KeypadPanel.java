/*
 * Builds a keypad of four rows of four keys, math and memory rows alternating inside an animated
 * display row, and records every key host as it is created. attach binds each recorded key through
 * the binder, and render forwards the bound object to each of them. Both rely on the list being
 * complete, which the constructor ensures before either can run.
 */
package com.zenrolio.calculator.ui.panels;

import java.util.LinkedList;

import com.zenrolio.calculator.display.AnimatedDisplayRow;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.HorizontalSplitLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.Margins;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Attacher;
import com.zenrolio.foundation.binding.core.Binder;
import com.zenrolio.foundation.binding.core.Handle;

public class KeypadPanel  implements Attacher, AdHost {

	/**
	 * Filled only by addComponent while the rows are built, so it holds 16 hosts in creation
	 * order: math, animated memory, math, non-animated memory.
	 */
	private final LinkedList<AdHost> components = new LinkedList<AdHost>();
	private final LayoutElement root;
	
	public KeypadPanel(ElementFactory factory) {
		// Arguments run left to right, so the rows' keys enter the list in that order; each row is
		// sized 100 by 84 with a bottom margin of 14.
		root = new AnimatedDisplayRow(factory, 
				Margins.withBottom(createMathRow(factory).resize(100, 84), 14), 
				Margins.withBottom(createMemoryRow(factory, true).resize(100, 84), 14),
				Margins.withBottom(createMathRow(factory).resize(100, 84), 14), 
				Margins.withBottom(createMemoryRow(factory, false).resize(100, 84), 14),
				0.0317f);
	}

		
	/**
	 * animate goes to all four memory keys; only the last key is added without the top margin of
	 * 16.
	 */
	private LayoutElement createMemoryRow(ElementFactory factory, boolean animate) {
		LayoutElement memoryKey = addComponent(new MemoryKeyView(factory, animate));
		LayoutElement memoryRecall = addComponent(new MemoryRecallKeyView(factory, animate));
		LayoutElement memoryMinus = addComponent(new MemoryKeyRowView(factory, animate));
		LayoutElement memoryStore = addComponent(new MemoryStoreKeyView(factory, animate));
		
		ContainerLayout memoryPageRow = new HorizontalSplitLayout(null, "MemoryRow");
		memoryPageRow.addChild(Margins.withTop(memoryKey.resize(127.0f, 100.0f), 16));
		memoryPageRow.addChild(Margins.withTop(memoryRecall.resize(127.0f, 100.0f), 16));
		memoryPageRow.addChild(Margins.withTop(memoryMinus.resize(127.0f, 100.0f), 16));
		memoryPageRow.addChild(memoryStore.resize(127.0f, 100.0f));
		return memoryPageRow;
	}

	private LayoutElement createMathRow(ElementFactory factory) {
		// Math keys are always built with animation off.
		LayoutElement pi = addComponent(new SecondaryKeyView(factory, false));
		LayoutElement squared = addComponent(new QuinaryKeyView(factory, false));
		LayoutElement squareRoot = addComponent(new QuaternaryKeyView(factory, false));
		LayoutElement reciprocal = addComponent(new TertiaryKeyView(factory, false));

		ContainerLayout mathPageRow = new HorizontalSplitLayout(null,  "MathRow");
		mathPageRow.addChild(Margins.withTop(pi.resize(127.0f, 100.0f), 16));
		mathPageRow.addChild(Margins.withTop(squared.resize(127.0f, 100.0f), 16));
		mathPageRow.addChild(Margins.withTop(squareRoot.resize(127.0f, 100.0f), 16));
		mathPageRow.addChild(reciprocal.resize(127.0f, 100.0f));

		return mathPageRow;
	}
	
	/**
	 * Records the host for attach and render, then returns its view for placement in a row.
	 */
	private LayoutElement addComponent(AdHost component) {
		components.add(component);
		return component.getView2();
	}


	@Override
	public LayoutElement getView2() {
		return root;
	}


	@Override
	public void attach(LayoutScheduler renderScheduler, Binder binder) {
		for(AdHost component : components) {
			binder.attach(renderScheduler, component);
		}
	}


	@Override
	public void render(LayoutScheduler renderScheduler, Handle managedObject) {
		for(AdHost component : components) {
			component.render(renderScheduler, managedObject);
		}
	}
}
