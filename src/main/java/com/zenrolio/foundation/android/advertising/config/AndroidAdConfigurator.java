/*
 * Loads the ad configurations that fit a given space and narrows them with a settings-driven
 * segment. The loader supplies the candidate configurations first. If the settings source returns
 * a selector, the selector receives app, locale and device attributes, each paired with a fixed
 * number, and picks a segment. The segment's provider list then filters and reorders the
 * candidates and sets each one's show rate and timeout. A failure in the segment step is logged
 * and the unfiltered candidates are returned. clear only refreshes the settings source.
 */
package com.zenrolio.foundation.android.advertising.config;

import android.os.Build;
import android.util.DisplayMetrics;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.ads.settings.AdProvider;
import com.zenrolio.foundation.ads.settings.AdSegment;
import com.zenrolio.foundation.ads.settings.AdSegmentLoader;
import com.zenrolio.foundation.ads.settings.AdSegmentRepository;
import com.zenrolio.foundation.ads.settings.AdSegmentSelector;
import com.zenrolio.foundation.ads.settings.AdSettingsSource;
import com.zenrolio.foundation.ads.settings.SelectorValue;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.activity.ActivityProvider;
import com.zenrolio.foundation.android.behavior.SupportFeatures;
import com.zenrolio.foundation.android.device.DeviceInfo;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AndroidAdConfigurator implements AdSegmentRepository {

	private static final Logger log = LoggerFactory.createLogger("AndroidAdConfigurator");

	private final AdSettingsSource segmentSource;
	private final AdSegmentLoader configurationSource;
	private final DisplayMetrics displayMetrics;
	private final ActivityProvider activityProvider;

	public AndroidAdConfigurator(ActivityProvider activityProvider,
			AdSegmentLoader configurationSource, AdSettingsSource segmentSource) {
		this.activityProvider = activityProvider;
		this.configurationSource = configurationSource;
		this.segmentSource = segmentSource;
		this.displayMetrics = createDisplayMetrics();
	}

	@Override
	public Iterable loadSegments(Size space) {
		Iterable<AdConfig> adConfigs = configurationSource.loadSegments(space);
		// An empty result is only logged; the segment step still runs and returns an empty list
		// too.
		if (!adConfigs.iterator().hasNext()) {
			log.warn("No ad configurations found suitable for the space %s",
					space);
		}

		try {
			AdSegmentSelector selectionStrategy = segmentSource.getSettings();
			if (selectionStrategy != null) {

				Map<String, SelectorValue> segmentValues = new HashMap();
				SupportFeatures featureSet = (SupportFeatures) FoundationApplication
						.getInstance().resolve(SupportFeatures.class);

				// A null version name throws here, which the catch below turns into returning the
				// unfiltered candidates.
				String store = featureSet.getVersionName();
				Locale cultureInfo = Locale.getDefault();

				segmentValues.put("store", new SelectorValue(store.toLowerCase(), 1000));
				segmentValues.put("appid", new SelectorValue(featureSet.getPackageName(), 500));
				segmentValues
						.put("language", new SelectorValue(cultureInfo.getLanguage(), 100));
				segmentValues.put("country", new SelectorValue(cultureInfo.getCountry(), 50));
				// Every non-Kindle device is reported as "android".
				segmentValues.put("devicetype",
						new SelectorValue(DeviceInfo.isKindle() ? "kindle" : "android", 1));
				segmentValues.put("devicemodel",
						new SelectorValue(Build.MODEL, 1));
				// A null segment leaves the candidates unchanged.
				AdSegment selectedSegment = selectionStrategy.selectSegment(segmentValues);
				if (selectedSegment != null) {
					adConfigs = applySegmentSettings(adConfigs,
							selectedSegment);
				}

			}
		} catch (Exception e) {
			log.error("Failed to get latest ad configuration", e);
		}
		return adConfigs;
	}

	/**
	 * Builds the result in the segment's provider order, not the candidates' order. Names match
	 * type names ignoring case, and candidates named by no provider are dropped. Example:
	 * providers [B, a] with candidates [A, C, b] give [b', A'], with C dropped. The candidates are
	 * iterated once per provider, so they must be re-iterable.
	 */
	private static Iterable<AdConfig> applySegmentSettings(
			Iterable<AdConfig> availableConfigs, AdSegment segment) {
		log.info("Applying '%s' ad segment settings.", segment.getName());
		List<AdConfig> resultList = new LinkedList();
		for (com.zenrolio.foundation.ads.settings.AdProvider provider : (Iterable<AdProvider>) segment
				.getProviders()) {
			boolean isProviderIncluded = false;
			for (AdConfig availableProvider : availableConfigs) {
				if (availableProvider.getTypeName().equalsIgnoreCase(
						provider.getName())) {
					resultList.add(availableProvider.withShowRateAndTimeout(
							provider.getShowRate(),
							provider.getTimeoutSeconds()));
					isProviderIncluded = true;
					// only the first matching configuration is used
					break;
				}
			}
			// A provider with no matching candidate is skipped and logged, so the result may be
			// shorter than the provider list.
			if (!isProviderIncluded) {
				log.warn(
						"Not including ad provider '%s' because it is not available for this device/configuration.",
						provider.getName());
			}
		}
		return resultList;
	}

	@Override
	public void clear() {
		// Only the segment settings are refreshed; the configuration loader is not touched.
		segmentSource.refresh();
	}

	private DisplayMetrics createDisplayMetrics() {
		// Needs a live activity at construction time, because the metrics are read from its
		// window's default display.
		DisplayMetrics metrics = new DisplayMetrics();
		ActivityProvider activity = this.activityProvider;
		activity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
