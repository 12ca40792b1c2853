/*
 * Describes one theme in the catalog: its name, frame, artist, display name, credits, per-format
 * packages and ads flag. parse builds it from XML, resolving the frame name through a
 * ResourceProvider, and mergeWith combines a local entry with a newer one of the same name,
 * merging the frames and adding packages only for formats the local entry lacks.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

import java.util.ArrayList;
import java.util.Iterator;

public class ThemeEntry {

	private final boolean showAds;
	private final String name;
	private final String artist;
	private final String displayName;
	private final ThemeCredits credits;
	private final ArrayList packages;
	private final ThemeFrame frame;

	public ThemeEntry(String name, ThemeFrame frame, String artist,
			String displayName, ThemeCredits credits, ArrayList packages,
			boolean showAds) {

		this.name = name;
		this.frame = frame;
		this.artist = artist;
		this.displayName = displayName;
		this.credits = credits;
		this.packages = packages;
		this.showAds = showAds;
	}

	public String getName() {
		return name;
	}

	public ThemeCredits getCredits() {
		return credits;
	}

	public Iterable getPackages() {
		return packages;
	}

	public boolean getShowAds() {
		return showAds;
	}

	public ThemeFrame getFrame() {
		return frame;
	}

	/**
	 * name and frame are read as required attributes; Artist, DisplayName and Credits are optional
	 * and stay null when absent, with a repeated child keeping its last value. The frame name is
	 * resolved only after all children are read, and ThemeResources.getFrame throws
	 * ThemeCatalogException for an unknown name.
	 */
	public static ThemeEntry parse(ResourceProvider provider, XmlNode node)
			throws ThemeCatalogException, XmlException {

		String name = node.getRequiredAttribute("name");

		String frameName = node.getRequiredAttribute("frame");

		ArrayList packages = new ArrayList();
		boolean showAds = node.getBooleanAttribute("showAds", false);

		XmlNode child = node.getCurrentElement();

		String artist = null;
		String displayName = null;
		ThemeCredits credits = null;
		while (child.moveToNextChild()) {
			String childName = child.getName();
			if (childName.equals("Artist")) {
				artist = child.getText();
			} else if (childName.equals("DisplayName")) {
				displayName = child.getText();
			} else if (childName.equals("Credits")) {
				credits = ThemeCredits.parse(child);
			} else if (childName.equals("Packages")) {
				XmlNode packageChild = child.getCurrentElement();

				while (packageChild.moveToNextChild()) {
					// Every child of Packages is parsed as a FormatPackage, whatever its element
					// name.
					packages.add(FormatPackage.parse(provider, packageChild));
				}
			}
		}

		return new ThemeEntry(name, provider.getFrame(frameName), artist,
				displayName, credits, packages, showAds);
	}

	/**
	 * Name, artist, display name, credits and ads flag always come from this local entry; only the
	 * frame and package list take in data from remoteTheme.
	 */
	public ThemeEntry mergeWith(ThemeEntry remoteTheme) {

		ThemeFrame newFrame = frame.merge(remoteTheme.getFrame());

		ArrayList newPackages = mergePackages(packages, remoteTheme
				.getPackages());

		return new ThemeEntry(name, newFrame, artist, displayName, credits,
				newPackages, showAds);
	}

	/**
	 * Local packages keep their order and win on a shared format; remote ones are appended for new
	 * formats. Example: local formats [A, B], remote [B, C] give [A, local B, C].
	 */
	private static ArrayList mergePackages(ArrayList localPackages,
			Iterable remotePackages) {

		ArrayList newPackages = new ArrayList(localPackages);

		for (Iterator it = remotePackages.iterator(); it.hasNext();) {
			FormatPackage remotePackage = (FormatPackage) it.next();
			if (!containsPackage(newPackages, remotePackage)) {
				newPackages.add(remotePackage);
			}
		}

		return newPackages;
	}

	private static boolean containsPackage(Iterable packages,
			FormatPackage remotePackage) {

		for (Iterator it = packages.iterator(); it.hasNext();) {
			FormatPackage package_ = (FormatPackage) it.next();
			// Formats are compared with ==, so the first package whose format is the identical
			// object counts as a match.
			if (package_.getFormat() == remotePackage.getFormat()) {
				return true;
			}
		}

		return false;
	}
}
