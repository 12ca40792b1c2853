/*
 * Attaches a context menu with copy, paste and cancel items to the calculator's display view. Each
 * time the menu opens, a fresh Clipboard comes from ClipboardFactory. Copy writes the calculator
 * display's current value into it. Paste feeds the clipboard text through a ButtonInputHandler
 * into the entry view model. Opening the menu and every item click first call
 * lifecycleEvents.onStart(), and no items are added while a HistoryTransition is bound on the ad
 * controller.
 */
package com.zenrolio.calculator.droidphone.clipboard;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.viewmodel.ButtonInputHandler;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.artGallery.GalleryComponent;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.layout.ContentType;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.IndexResolver;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public class CopyPasteMenu implements GalleryComponent 
{
	/**
	 * Taken from the element factory's renderer in the constructor, and notified when the menu
	 * opens and on every item click.
	 */
	private LifecycleEvents lifecycleEvents;
	private AdController adController;
	private Logger logger;
	private IndexResolver resolver;
	private Calculator calculator;
	private EntryViewModel entryViewModel;
	
	public CopyPasteMenu(AdController adController, Logger logger, IndexResolver resolver, ElementFactory elementFactory, Calculator calculator, EntryViewModel entryViewModel)
	{
		this.adController = adController;
		this.logger = logger;
		this.resolver = resolver;
		this.lifecycleEvents = elementFactory.getRenderer();	
		this.calculator = calculator;
		this.entryViewModel = entryViewModel;	
	}


	@Override
	public void attach(LayoutScheduler scheduler, AdHost host) 
	{
		// The host's view tag holds the platform View; when it is a HorizontalScrollView, the
		// listener is set on its first child instead of the scroll container.
		View hostView = (View) host.getView2().getView().getTag();
		View view = hostView instanceof HorizontalScrollView ? ((HorizontalScrollView) hostView).getChildAt(0) : hostView;
		view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			@Override
			public void onCreateContextMenu(ContextMenu menu, View targetView, ContextMenu.ContextMenuInfo menuInfo) 
			{
				lifecycleEvents.onStart();
				logger.logEvent("Show CopyPaste Menu");					
				if(adController.canBind(HistoryTransition.class))
				{
					return; // don't show the menu while history is open
				}				
				
				// The clipboard is rebuilt on every menu opening, so the paste item reflects the
				// clipboard as it is at that moment.
				final Context context = FoundationApplication.getInstance().getApplicationContext();
				final Clipboard clipboard = ClipboardFactory.getInstance().create(context);
								
				// Item id and order 0; the title embeds the display value as it was when the menu
				// opened.
				MenuItem copyItem = menu.add(0, 0, 0, StringHelper.format(context.getString(resolver.resolve(ContentType.Text, "CopyMenuFormat")), calculator.getCalculatorDisplay().getValue()));			
				copyItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
				{			
					@Override
					public boolean onMenuItemClick(MenuItem item) 
					{	
						lifecycleEvents.onStart();
						// The display value is read again at click time, so the copied text and
						// the toast use the value current at the click, not the one in the menu
						// title.
						clipboard.setText(calculator.getCalculatorDisplay().getValue().toString());					
						String text = context.getString(resolver.resolve(ContentType.Text, "CopiedToastFormat"));
						Toast.makeText(context, StringHelper.format(text, calculator.getCalculatorDisplay().getValue()), Toast.LENGTH_SHORT).show();
						logger.logEvent("Copied To Clipboard");
						// Returning true marks the click as handled.
						return true;
					}
				});   
				
				// Paste is offered only when the clipboard reported content while the menu was
				// being built.
				if(clipboard.hasText())
				{	
					MenuItem pasteItem = menu.add(0, 1, 1, StringHelper.format(context.getString(resolver.resolve(ContentType.Text, "PasteMenuFormat")), clipboard.getText2()));			
					pasteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
					{
						@Override
						public boolean onMenuItemClick(MenuItem item) 
						{
							lifecycleEvents.onStart();
							// Checked again because the clipboard may have changed between opening
							// the menu and the click; with no content the click is still consumed,
							// but nothing is pasted or shown.
							if(clipboard.hasText())
							{
								// A new ButtonInputHandler bound to the entry view model is
								// created for each paste, and the whole clipboard text goes
								// through its processInput.
								ButtonInputHandler e = new ButtonInputHandler(entryViewModel, 30);
								e.processInput(clipboard.getText2().toString());
								
								String text = context.getString(resolver.resolve(ContentType.Text, "PastedToastFormat"));
								Toast.makeText(context, StringHelper.format(text, clipboard.getText2()), Toast.LENGTH_SHORT).show();
								logger.logEvent("Pasted From Clipboard");
							}
							return true;
						}
					});   			
				}
							
				// Cancel, at order 2, only notifies lifecycle events and returns true so the click
				// counts as handled.
				MenuItem cancelItem = menu.add(0, 2, 2, context.getString(resolver.resolve(ContentType.Text, "CancelMenu")));			
				cancelItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
				{
					@Override
					public boolean onMenuItemClick(MenuItem item) 
					{
						lifecycleEvents.onStart();
						return true;
					}
				});     
			}
		});
	}

}
