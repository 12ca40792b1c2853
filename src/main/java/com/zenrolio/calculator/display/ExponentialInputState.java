/*
 * Keeps six named view elements in step with a FormattedNumber: the sign, the digits, and an
 * optional "×", "10", exponent sign and exponent tail. update sets every element from the number
 * and blanks the exponent elements when the number has no exponent. clear blanks all six. Each
 * method combines the matchesName results so the caller learns whether anything changed. The
 * shared nullModel is the decimal side of fraction-mode trackers, and display code recognises it
 * by identity.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.ViewElement;
import com.zenrolio.foundation.util.StringHelper;

public class ExponentialInputState implements ExponentialInputModel {
   /**
    * This field is not final. Reassigning it would make trackers created earlier fail the identity
    * check in DecimalDisplay.createDisplay.
    */
   public static ExponentialInputModel nullModel = new NullExponentialInputModel();
   private final ViewElement sign;
   private final ViewElement number;
   private final ViewElement exponentMultiply;
   private final ViewElement exponentBase;
   private final ViewElement exponentSign;
   private final ViewElement exponent;

   @Override
   public ViewElement getNumber() {
      return this.number;
   }

   @Override
   public ViewElement getSign() {
      return this.sign;
   }

   @Override
   public ViewElement getExponentMultiply() {
      return this.exponentMultiply;
   }

   @Override
   public ViewElement getExponentBase() {
      return this.exponentBase;
   }

   @Override
   public ViewElement getExponentSign() {
      return this.exponentSign;
   }

   @Override
   public ViewElement getExponent() {
      return this.exponent;
   }

   public ExponentialInputState(ElementFactory factory, NamedResource resource, ThemeColor color) {
      // Creates one element for each name, "sign", "number", "exponentMultiply", "exponentBase",
      // "exponentSign" and "exponent", in argument order.
      this(factory.createNamedElement(resource, color, "sign"), factory.createNamedElement(resource, color, "number"), factory.createNamedElement(resource, color, "exponentMultiply"), factory.createNamedElement(resource, color, "exponentBase"), factory.createNamedElement(resource, color, "exponentSign"), factory.createNamedElement(resource, color, "exponent"));
   }

   protected ExponentialInputState(ViewElement sign, ViewElement number, ViewElement exponentMultiply, ViewElement exponentBase, ViewElement exponentSign, ViewElement exponent) {
      this.sign = sign;
      this.number = number;
      this.exponentMultiply = exponentMultiply;
      this.exponentBase = exponentBase;
      this.exponentSign = exponentSign;
      this.exponent = exponent;
   }

   @Override
   public boolean update(FormattedNumber value) {
      // The sign element receives value.getText(), and the number element receives the digits.
      boolean signChanged = this.sign.matchesName(value.getText());
      boolean changed = this.number.matchesName(value.getDigits());
      boolean result;
      // A null or empty exponent takes this branch and blanks all four exponent elements; sign and
      // number have already been set above.
      if(StringHelper.isNullOrEmpty(value.getExponent())) {
         // The non-short-circuit | runs every call, so each element is cleared even after one
         // reports a change.
         boolean cleared = signChanged | changed;
         cleared |= this.exponentMultiply.matchesName("");
         cleared |= this.exponentBase.matchesName("");
         cleared |= this.exponentSign.matchesName("");
         boolean allCleared = cleared | this.exponent.matchesName("");
         return allCleared;
      } else {
         // With exponent "5" and exponent sign "-", the elements become "×", "10", "-" and "5".
         // Any exponent sign other than "-", including "+", is shown as empty.
         changed = signChanged | changed | this.exponentMultiply.matchesName("×");
         changed |= this.exponentBase.matchesName("10");
         changed |= this.exponentSign.matchesName(value.getExponentSign().equals("-")?"-":"");
         result = changed | this.exponent.matchesName(value.getExponent());
         return result;
      }
   }

   @Override
   public boolean clear() {
      // Every element is set to "" and combined with |, so none is skipped.
      boolean changed = this.sign.matchesName("");
      changed |= this.number.matchesName("");
      changed |= this.exponentMultiply.matchesName("");
      changed |= this.exponentBase.matchesName("");
      changed |= this.exponentSign.matchesName("");
      boolean result = changed | this.exponent.matchesName("");
      return result;
   }
}
