/*
 * Builds the calculator screen as a tree of layout containers, filled with views looked up by type
 * in an ObjectRegistry. createController stacks a key view, a centred content column and a menu
 * view in one FitLayout. The column holds a logo (or a spacer), an overlaid display and a keypad
 * area. The keypad area is a panel plus five four-cell button rows, each row built by its own
 * helper. The returned AdSession does nothing in show, hide and setListener, so its only useful
 * member is getView, which hands back the finished tree.
 */
package com.zenrolio.calculator.layout;

import com.zenrolio.calculator.ui.panels.AllClearButton;
import com.zenrolio.calculator.ui.panels.BracketedExpressionPanel;
import com.zenrolio.calculator.ui.panels.ButtonPanelSecondaryView;
import com.zenrolio.calculator.ui.panels.ButtonPanelView;
import com.zenrolio.calculator.ui.panels.CalculatorKeyView;
import com.zenrolio.calculator.ui.panels.CurrentCalculationDisplay;
import com.zenrolio.calculator.ui.panels.PercentKeyView;
import com.zenrolio.calculator.ui.panels.ExpressionResultButton;
import com.zenrolio.calculator.ui.panels.FormattedResultDisplay;
import com.zenrolio.calculator.ui.panels.HistoryHighlightBehavior;
import com.zenrolio.calculator.ui.panels.KeyPanelView;
import com.zenrolio.calculator.ui.panels.KeypadPanel;
import com.zenrolio.calculator.ui.panels.LeftOperandButton;
import com.zenrolio.calculator.ui.panels.LogoComponent;
import com.zenrolio.calculator.ui.panels.MenuView;
import com.zenrolio.calculator.ui.panels.PreviousCalculationDisplay;
import com.zenrolio.calculator.ui.panels.ScreenComponent;
import com.zenrolio.calculator.ui.panels.SecondaryResultButton;
import com.zenrolio.calculator.ui.panels.SeparatorDigitPad;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.AdSession;
import com.zenrolio.foundation.binding.core.BinderProvider;
import com.zenrolio.foundation.binding.core.ControllerFactory;
import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.HorizontalSplitLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.layout.Margins;
import com.zenrolio.foundation.layout.SpacerLayout;
import com.zenrolio.foundation.layout.VerticalSplitLayout;

public class CalculatorScreenLayout implements ControllerFactory {

    @Override
    public AdSession createController(LayoutNode parent, ObjectRegistry registry) {
        // Only this outermost container is attached to the given parent. Every nested container is
        // created with a null parent and reaches the tree through addChild.
        final ContainerLayout fullScreen = new FitLayout(parent, "fullScreenView");
        // Most lookups cast the resolved object to AdHost with no null check. A missing
        // registration fails here with a NullPointerException, and an object of another type fails
        // with a ClassCastException. Only LogoComponent is checked for null.
        fullScreen.addChild(((AdHost) registry.resolve(CalculatorKeyView.class)).getView2().resize(100, 100));

        // The widths 4 + 92 + 4 add up to 100, so the content column is centred between two equal
        // spacers.
        final ContainerLayout centralArea = new HorizontalSplitLayout();
        centralArea.addChild(new SpacerLayout().resize(4, 100));
        centralArea.addChild(createCentralContentArea(registry).resize(92, 100));
        centralArea.addChild(new SpacerLayout().resize(4, 100));
        centralArea.resize(100, 100);
        fullScreen.addChild(centralArea);

        // The menu view is added after the key view and the central area, with size 100 by 20.
        fullScreen.addChild(((AdHost) registry.resolve(MenuView.class)).getView2().resize(100, 20));
        return new AdSession() {
            @Override
            public LayoutElement getView() {
                return fullScreen;
            }

            @Override
            public void show() {
            }

            @Override
            public void setListener(BinderProvider event) {
            }

            @Override
            public void hide() {
            }
        };
    }

    /**
     * Stacks the column top to bottom. When the registry gives no LogoComponent, a 3-high spacer
     * takes the place of the 43-high logo. The column's heights then total 3 + 191 + 22 + 719 + 19
     * = 954 instead of 994.
     */
    private static LayoutElement createCentralContentArea(final ObjectRegistry registry) {
        final ContainerLayout centralArea = new VerticalSplitLayout(null, "CentralContentArea");
        
        AdHost logoHost = ((AdHost) registry.resolve(LogoComponent.class));
        centralArea.addChild(logoHost == null ?
                (new SpacerLayout().resize(100, 3)) :
                (logoHost.getView2().resize(100, 43)));
        centralArea.addChild(createCalculatorDisplay(registry).resize(100, 191));
        centralArea.addChild(new SpacerLayout().resize(100, 22));
        centralArea.addChild(createKeypadArea(registry).resize(100, 719));
        centralArea.addChild(new SpacerLayout().resize(100, 19));
        return centralArea;
    }

    /**
     * Overlays five views in one FitLayout. Each view is placed by wrapWithMargins from an offset
     * and a size measured against a 100 by 100 maximum. For example, the current calculation runs
     * vertically from 14.0 to 76.0, so it overlaps the history highlight (71.1 to 98.3) and the
     * previous calculation (from 66.0).
     */
    private static LayoutElement createCalculatorDisplay(final ObjectRegistry registry) {
        final ContainerLayout display = new FitLayout(null, "CalculatorDisplay");

        display.addChild(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(ScreenComponent.class)).getView2(),
                100, 100, // maxSize
                0f, 0f, // offset
                100, 100)); // size                

        // Horizontal offset 2.9 plus width 94.2 ends at 97.1, which leaves 2.9 on each side. The
        // same horizontal band is used by the current and previous calculation layers.
        display.addChild(LayoutUtils.wrapWithMargins(createStatusLine(registry),
                100, 100, // maxSize
                2.9f, 2.0f, // offset
                94.2f, 23.2f)); // size                

        display.addChild(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(CurrentCalculationDisplay.class)).getView2(),
                100, 100, // maxSize
                2.9f, 14.0f, // offset
                94.2f, 62.0f)); // size

        // This layer is wider than the text layers: it spans 1.0 to 99.3 horizontally.
        display.addChild(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(HistoryHighlightBehavior.class)).getView2(),
                100, 100, // maxSize
                1.0f, 71.1f, // offset
                98.3f, 27.2f)); // size

        display.addChild(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(PreviousCalculationDisplay.class)).getView2(),
                100, 100, // maxSize
                2.9f, 66.0f, // offset
                94.2f, 35.5f)); // size                

        return display;
    }

    /**
     * The panel has a zero bottom margin. The first four button rows get a bottom margin of 14 and
     * the last row gets none. The heights therefore add to 98 + 5 * 115 + 4 * 14 = 729.
     */
    private static LayoutElement createKeypadArea(final ObjectRegistry registry) {
        final ContainerLayout keypadArea = new VerticalSplitLayout(null, "KeypadArea");
        keypadArea.addChild(Margins.withBottom(((AdHost) registry.resolve(KeypadPanel.class)).getView2().resize(100, 98), 0));
        keypadArea.addChild(Margins.withBottom(createDivideRow(registry).resize(100, 115), 14));
        keypadArea.addChild(Margins.withBottom(createMultiplyRow(registry).resize(100, 115), 14));
        keypadArea.addChild(Margins.withBottom(createSubtractRow(registry).resize(100, 115), 14));
        keypadArea.addChild(Margins.withBottom(createAddRow(registry).resize(100, 115), 14));
        keypadArea.addChild(createEqualsRow(registry).resize(100, 115));
        return keypadArea;
    }

    /**
     * Each row has four cells of width 127. Only the first three get a right margin of 16, so the
     * row totals 4 * 127 + 3 * 16 = 556.
     */
    private static LayoutElement createDivideRow(final ObjectRegistry registry) {
        // The local names differ from the resolved types. Left to right, the cells are
        // AllClearButton, PercentKeyView, LeftOperandButton and ExpressionResultButton.
        final LayoutElement clear = ((AdHost) registry.resolve(AllClearButton.class)).getView2();
        final LayoutElement backspace = ((AdHost) registry.resolve(PercentKeyView.class)).getView2();
        final LayoutElement divideBy = ((AdHost) registry.resolve(LeftOperandButton.class)).getView2();
        final LayoutElement divide = ((AdHost) registry.resolve(ExpressionResultButton.class)).getView2();

        final ContainerLayout dividerRow = new HorizontalSplitLayout(null, "DivideRow");
        dividerRow.addChild(Margins.withRight(clear.resize(127, 100), 16));
        dividerRow.addChild(Margins.withRight(backspace.resize(127, 100), 16));
        dividerRow.addChild(Margins.withRight(divideBy.resize(127, 100), 16));
        dividerRow.addChild(divide.resize(127, 100));
        return dividerRow;
    }

    /**
     * Digits 7, 8 and 9 come from SeparatorDigitPad by index, and ButtonPanelView fills the fourth
     * cell. It follows the same 127-wide cells and 16 right margins as the divide row.
     */
    private static LayoutElement createMultiplyRow(final ObjectRegistry registry) {
        // SeparatorDigitPad is cast directly rather than through AdHost, because it supplies
        // per-digit views instead of one view. Each row helper resolves it again.
        final SeparatorDigitPad digitPad = (SeparatorDigitPad) registry.resolve(SeparatorDigitPad.class);
        final LayoutElement n7 = digitPad.getDigitView(7);
        final LayoutElement n8 = digitPad.getDigitView(8);
        final LayoutElement n9 = digitPad.getDigitView(9);
        final LayoutElement multiplyBy = ((AdHost) registry.resolve(ButtonPanelView.class)).getView2();

        final ContainerLayout mulRow = new HorizontalSplitLayout(null, "MultiplyRow");
        mulRow.addChild(Margins.withRight(n7.resize(127, 100), 16));
        mulRow.addChild(Margins.withRight(n8.resize(127, 100), 16));
        mulRow.addChild(Margins.withRight(n9.resize(127, 100), 16));
        mulRow.addChild(multiplyBy.resize(127, 100));
        return mulRow;
    }

    /**
     * Holds digits 4, 5 and 6, with ButtonPanelSecondaryView as the fourth cell.
     */
    private static LayoutElement createSubtractRow(final ObjectRegistry registry) {
        SeparatorDigitPad digitPad = (SeparatorDigitPad) registry.resolve(SeparatorDigitPad.class);
        final LayoutElement n4 = digitPad.getDigitView(4);
        final LayoutElement n5 = digitPad.getDigitView(5);
        final LayoutElement n6 = digitPad.getDigitView(6);
        final LayoutElement subtractBy = ((AdHost) registry.resolve(ButtonPanelSecondaryView.class)).getView2();

        final ContainerLayout subRow = new HorizontalSplitLayout(null, "SubtractRow");
        subRow.addChild(Margins.withRight(n4.resize(127, 100), 16));
        subRow.addChild(Margins.withRight(n5.resize(127, 100), 16));
        subRow.addChild(Margins.withRight(n6.resize(127, 100), 16));
        subRow.addChild(subtractBy.resize(127, 100));
        return subRow;
    }

    /**
     * Holds digits 1, 2 and 3, with KeyPanelView as the fourth cell.
     */
    private static LayoutElement createAddRow(final ObjectRegistry registry) {
        final SeparatorDigitPad digitPad = (SeparatorDigitPad) registry.resolve(SeparatorDigitPad.class);
        final LayoutElement n1 = digitPad.getDigitView(1);
        final LayoutElement n2 = digitPad.getDigitView(2);
        final LayoutElement n3 = digitPad.getDigitView(3);
        final LayoutElement percentEquals = ((AdHost) registry.resolve(KeyPanelView.class)).getView2();

        final ContainerLayout addRow = new HorizontalSplitLayout(null, "AddRow");
        addRow.addChild(Margins.withRight(n1.resize(127, 100), 16));
        addRow.addChild(Margins.withRight(n2.resize(127, 100), 16));
        addRow.addChild(Margins.withRight(n3.resize(127, 100), 16));
        addRow.addChild(percentEquals.resize(127, 100));
        return addRow;
    }

    /**
     * The bottom row takes three cells from the digit pad: digit 0, the separator view and the
     * decimal view. SecondaryResultButton fills the last cell.
     */
    private static LayoutElement createEqualsRow(final ObjectRegistry registry) {
        final SeparatorDigitPad digitPad = (SeparatorDigitPad) registry.resolve(SeparatorDigitPad.class);
        final LayoutElement zero = digitPad.getDigitView(0);
        final LayoutElement separator = digitPad.getSeparatorView();
        final LayoutElement decimalPoint = digitPad.getDecimalView();
        final LayoutElement equals = ((AdHost) registry.resolve(SecondaryResultButton.class)).getView2();

        final ContainerLayout equalsRow = new HorizontalSplitLayout(null, "EqualsRow");
        equalsRow.addChild(Margins.withRight(zero.resize(127, 100), 16));
        equalsRow.addChild(Margins.withRight(separator.resize(127, 100), 16));
        equalsRow.addChild(Margins.withRight(decimalPoint.resize(127, 100), 16));
        equalsRow.addChild(equals.resize(127, 100));
        return equalsRow;
    }

    /**
     * Both views are wrapped with offset 0 and size 100 by 100, so they take identical bounds and
     * lie fully on top of each other inside the status line.
     */
    private static LayoutElement createStatusLine(final ObjectRegistry registry) {
        final ContainerLayout statusLine = new FitLayout(null, "StatusLine");
        statusLine.addChild(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(FormattedResultDisplay.class)).getView2(), 100, 100, 0, 0, 100, 100));
        statusLine.addChild(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(BracketedExpressionPanel.class)).getView2(), 100, 100, 0, 0, 100, 100));
        return statusLine;
    }
}
