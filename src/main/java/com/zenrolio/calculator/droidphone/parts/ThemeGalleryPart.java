/*
 * Shows the theme catalog as a horizontal Gallery of thumbnails and applies the theme the user
 * taps, downloading it first when its images are not cached. getView2 creates the Gallery, and
 * render must come after it because render reads the gallery field to set spacing, the adapter,
 * click handling and the first selection. A tap goes through selectTheme, whose downloading flag
 * blocks further taps, and then to downloadTheme. downloadTheme either applies the theme at once
 * or loads it through a ThemeObserver while a cancelable progress dialog is shown. The column and
 * row counts report how many thumbnails have been shown and how many there are.
 */
package com.zenrolio.calculator.droidphone.parts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zenrolio.calculator.themes.ThemeCatalogException;
import com.zenrolio.calculator.themes.ThemeObserver;
import com.zenrolio.calculator.themes.ThemeStrings;
import com.zenrolio.calculator.themes.HistoryStore;
import com.zenrolio.calculator.themes.ScreenFormatSelector;
import com.zenrolio.calculator.providers.ThemeRepository;
import com.zenrolio.calculator.ui.panels.ButtonMetrics;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeThumbnail;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.Converter;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.settings.values.NamedSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

public class ThemeGalleryPart implements ButtonMetrics {

	private static final Logger log = LoggerFactory.createLogger("AndroidArtGalleryScrollerPart");

	private final HistoryStore themeProvider;
	private final com.zenrolio.foundation.logging.Logger analytics;
	private final ScreenFormatSelector scaleProvider;
	private final ElementFactory stringProvider;

	private Gallery gallery;
	private ProgressDialog progressDialog;

	/**
	 * True from a tap until the theme is applied directly, loading fails to start, or
	 * dismissProgress runs; while it is true, selectTheme ignores taps.
	 */
	private boolean downloading;

	/**
	 * Null until render runs, which is why the count methods check for it.
	 */
	private ThemeAdapter themeAdapter;

	public ThemeGalleryPart(HistoryStore themeProvider, com.zenrolio.foundation.logging.Logger analytics, ScreenFormatSelector scaleProvider, ElementFactory stringProvider) {
		this.themeProvider = themeProvider;
		this.analytics = analytics;
		this.scaleProvider = scaleProvider;
		this.stringProvider = stringProvider;
	}

	@Override
	public LayoutElement getView2() {
		// Each call builds a new Gallery for the current activity and replaces the field used by
		// render and by the download path.
		Activity context = FoundationApplication.getInstance().getCurrentActivity();

		gallery = new Gallery(context);
		gallery.setUnselectedAlpha(1.0f);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setGravity(Gravity.TOP);

		ContentLayout root = new ContentLayout(new ViewControl(gallery), "Gallery View");
		return root;
	}

	@Override
	public void render(LayoutScheduler scheduler, Handle handle) {
		// The handle must be a ThemeRepository; it supplies the thumbnails, the current theme and
		// applyTheme.
		final ThemeRepository viewModel = (ThemeRepository) handle;

		final Activity context = FoundationApplication.getInstance().getCurrentActivity();
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		// Item size comes from the screen height. A height of 1000 px gives 300 px, and with a
		// format ratio of 1.5 the item is 450 by 300 with 225 px spacing.
		float scaledWidth = 0.3f * (float) m.heightPixels;
		float scaledHeight = scaledWidth;
		float s = scaleProvider.getCurrent().getRatio();
		Size itemSize = new Size(s * scaledWidth, scaledHeight);
		int spacing = (int) (itemSize.width * 0.5f);

		gallery.setSpacing(spacing);

		themeAdapter = new ThemeAdapter(viewModel.getSettings(), viewModel.getThumbnails(), itemSize);
		gallery.setAdapter(themeAdapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// bindTheme stores each item's theme name as its view tag.
				String theme = (String) view.getTag();
				selectTheme(theme, viewModel);
			}
		});

		// Falls back to the first item when the current theme cannot be read; indexOfTheme also
		// returns 0 when no name matches.
		int selection = 0;
		try {
			selection = themeAdapter.indexOfTheme(viewModel.getCurrentTheme());
		} catch (ThemeCatalogException e) {
			log.error("Failed to get current theme.", e);
		}
		gallery.setSelection(selection);
	}

	private void selectTheme(String themeName, final ThemeRepository viewModel) {
		// while downloading are already in progress, then ignore this selection
		if (downloading)
			return;

		// The flag is set before posting, so taps that arrive before the runnable runs are also
		// ignored.
		final Theme theme = viewModel.findThemeByName(themeName);
		downloading = true;
		// Posting moves the work onto the gallery's message queue instead of running it inside the
		// click callback.
		gallery.post(new Runnable() {
			@Override
			public void run() {
				downloadTheme(theme, viewModel);
			}
		});
	}


	/**
	 * Applies the theme if it is available, otherwise downloads it first and
	 * applies it once the download has been verified.
	 */
	private void downloadTheme(final Theme theme, final ThemeRepository viewModel) {
		Map params = new HashMap();
		params.put("theme", theme.getName());

		// Cached themes are applied at once without a download. The other paths end the timed
		// event themselves.
		if (theme.areImagesCached()) {
			viewModel.applyTheme(theme);
			analytics.logEventWithParams("Theme Selected", params);
			downloading = false;
			return;
		}

		// Collects the result fields from whichever path finishes the load, and is passed along
		// when the timed event ends.
		final Map resultParams = new HashMap();
		analytics.startTimedEventWithParams("Download Theme", params);

		final ThemeObserver observer;
		try {
			observer = themeProvider.load(theme.getName());
		} catch (ThemeCatalogException e) {
			// When loading cannot start, the timed event ends with ThemeNotFound and the flag is
			// cleared, so the user can tap again.
			log.error("Failed to download theme '" + theme.getName() + "'", e);
			resultParams.put("result", "ThemeNotFound");
			resultParams.put("missing", theme.getName());
			analytics.endTimedEventWithParams("Download Theme", resultParams);
			downloading = false;
			return;
		}

		// The dialog is created on the gallery's queue, and cancelling it calls observer.pause.
		gallery.post(new Runnable() {
			@Override
			public void run() {
				progressDialog = ProgressDialog.show(gallery.getContext(), stringProvider.resolveString(ThemeStrings.fetchingThemeString), null);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						observer.pause();
					}
				});
				progressDialog.setCancelable(true);
			}
		});

		observer.handleResult(new Action() {
			@Override
			public void invoke() {
				// downloader completed, now verify downloaded file
				resultParams.put("complete", theme.getName());
				// Only a theme that reports cached images here is applied. Any other outcome is recorded
				// as ErrorVerifying and the theme stays unapplied.
				if (theme.areImagesCached()) {
					resultParams.put("result", "Completed");
					dismissProgress(resultParams);
					// The theme is applied on the gallery's queue, after dismissProgress has
					// already cleared the flag and posted the dismissal.
					gallery.post(new Runnable() {
						@Override
						public void run() {
							viewModel.applyTheme(theme);
						}
					});
				}
				else {
					resultParams.put("result", "ErrorVerifying");
					dismissProgress(resultParams);
				}
			}
		});
		// A CancellationException is recorded as Cancelled; any other exception is recorded as
		// Error with the theme name. Both paths end the timed event and dismiss the dialog.
		observer.handleError(new ValueAction() {
			@Override
			public void invoke(Object obj) {
				onError((Exception) obj);
			}

			public void onError(Exception e) {
				if (e instanceof CancellationException) {
					resultParams.put("result", "Cancelled");
				} else {
					resultParams.put("result", "Error");
					resultParams.put("error", theme.getName());
				}
				dismissProgress(resultParams);
			}
		});
		// Called only after both handlers are registered, so the outcome has handlers waiting for
		// it.
		observer.refresh();
	}

	/**
	 * Runs for each finished load: it clears the flag and ends the timed event on the calling
	 * thread, then posts the dismissal.
	 */
	private void dismissProgress(final Map params) {
		// progress dialog must always be run and dismissed on UI thread

		downloading = false;
		analytics.endTimedEventWithParams("Download Theme", params);
		// This is posted after the runnable that shows the dialog, so the dialog normally exists
		// by now; the checks skip dismissal when it is missing or already closed.
		gallery.post(new Runnable() {
			@Override
			public void run() {
				if ((progressDialog != null) && (progressDialog.isShowing())) {
					try {
						progressDialog.dismiss();
						progressDialog = null;
					} catch (IllegalArgumentException e) {
						log.error("Unexpected failure dismissing progress dialog", e);
					}
				}
			}
		});
	}

	@Override
	public int getColumnCount() {
		// Number of positions whose item view has been built at least once; 0 before render.
		return themeAdapter == null ? 0 : themeAdapter.countLoaded();
	}

	@Override
	public int getRowCount() {
		// Total number of thumbnails, or 0 before render.
		return themeAdapter == null ? 0 : themeAdapter.getSize();
	}

	private class ThemeAdapter extends BaseAdapter {

		private final Converter imageLoader;
		private final ThemeThumbnail[] themes;
		private final Size itemSize;
		/**
		 * Icon drawables keyed by setting value, shared by all item views so a repeated icon is
		 * converted only once.
		 */
		private final HashMap drawableCache;
		/**
		 * One flag per thumbnail, set the first time getView builds that position and never
		 * cleared.
		 */
		private final boolean[] loadedFlags;

		public ThemeAdapter(Converter settings, ThemeThumbnail[] themes, Size itemSize) {
			this.imageLoader = settings;
			this.themes = themes;
			this.itemSize = itemSize;
			this.drawableCache = new HashMap();
			this.loadedFlags = new boolean[themes.length];
		}

		@Override
		public int getCount() {
			return themes.length;
		}

		@Override
		public Object getItem(int position) {
			// Items are identified only by position; the click handler reads the theme name from
			// the view tag instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when it is a ThemeItemView and binds it to the new position.
			ThemeItemView view = (convertView instanceof ThemeItemView) ? (ThemeItemView) convertView : new ThemeItemView(parent.getContext());

			view.bindTheme(themes[position]);
			// The layout params use the size computed in bindTheme, so binding must happen first.
			view.setLayoutParams(new Gallery.LayoutParams(view.getDesiredWidth(), view.getDesiredHeight()));

			loadedFlags[position] = true;
			return view;
		}

		/**
		 * Matches by name and returns the first match; when no name matches it returns 0, the
		 * first item.
		 */
		public int indexOfTheme(Theme theme) {
			for (int i = 0; i < themes.length; i++) {
				if (theme.getName().equals(themes[i].getName()))
					return i;
			}
			return 0;
		}

		private class ThemeItemView extends ImageView {

			public ThemeItemView(Context context) {
				super(context);
			}

			// original width and height in pixels, transformed to viewport
			// coordinates, used to size the view component.
			private int measuredWidth;
			private int measuredHeight;

			/**
			 * Layers the preview, inset so it is centred in the icon's bounds, under the icon,
			 * then scales the item so the preview height equals the item height. Example: icon
			 * 120×160, preview 100×150 and item height 300 give insets of 10/10 and 5/5, a scale
			 * of 2 and a desired size of 240×320.
			 */
			public void bindTheme(ThemeThumbnail theme) {

				Drawable icon = loadCachedDrawable(theme.getIconImage());
				Drawable preview = loadDrawable(theme.getPreviewImage());

				int previewWidth = preview.getIntrinsicWidth();
				int previewHeight = preview.getIntrinsicHeight();

				float iconScale = itemSize.height / (float)previewHeight;

				int paddingLeft = (icon.getIntrinsicWidth() - previewWidth) / 2;
				// Right and bottom take the remainder, so an odd difference is split without
				// losing a pixel: 29 gives 14 and 15.
				int paddingRight = (icon.getIntrinsicWidth() - previewWidth) - paddingLeft;
				int paddingTop = (icon.getIntrinsicHeight() - previewHeight) / 2;
				int paddingBottom = (icon.getIntrinsicHeight() - previewHeight) - paddingTop;

				InsetDrawable insetPreviewImage = new InsetDrawable(preview, paddingLeft, paddingTop, paddingRight, paddingBottom);

				LayerDrawable combinedImage = new LayerDrawable(new Drawable[] { insetPreviewImage, icon } );

				this.setTag(theme.getName());
				this.setImageDrawable(combinedImage);
				this.setScaleType(ImageView.ScaleType.FIT_CENTER);

				measuredHeight = (int) ((float) icon.getIntrinsicHeight() * iconScale);
				measuredWidth = (int) ((float) icon.getIntrinsicWidth() * iconScale);
			}

			public int getDesiredWidth() {
				return measuredWidth;
			}

			public int getDesiredHeight() {
				return measuredHeight;
			}
		}

		private Drawable loadDrawable(NamedChoice image) {
			return (Drawable) imageLoader.convert(image);
		}

		private Drawable loadCachedDrawable(NamedChoice image) {
			Drawable drawable;

			// Only NamedSetting images are cached, keyed by their value; any other image is
			// converted again on every call.
			if (image instanceof NamedSetting) {

				String key = ((NamedSetting) image).getValue();
				drawable = (Drawable) drawableCache.get(key);
				if (drawable == null) {
					drawable = loadDrawable(image);
					drawableCache.put(key, drawable);
				}
			} else {
				drawable = (Drawable) imageLoader.convert(image);
			}

			return drawable;
		}

		public int countLoaded() {
			int count = 0;
			for (boolean flag : loadedFlags)
				if (flag)
					count++;
			return count;
		}

		public int getSize() {
			return loadedFlags.length;
		}
	}
}
