/*
 * The two phases a layout task can target: before and after layout.
 */
package com.zenrolio.foundation.widget;

public enum LayoutPhase
{

	PreLayout, PostLayout;
}
