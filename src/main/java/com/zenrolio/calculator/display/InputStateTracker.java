/*
 * Routes display text to one of two models, a decimal model for formatted numbers and a fraction
 * model for labeled numbers, and remembers which one was last filled. When the kind of text
 * switches, the model filled before is cleared first, so the previous kind is blanked. clear
 * blanks only the model marked active.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.DisplayText;
import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.calculator.display2.LabeledNumber;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;

public class InputStateTracker {
   private final ExponentialInputModel numberModel;
   private final SimpleInputModel fractionModel;
   /**
    * Each flag is set when its model is filled and reset when text of the other kind arrives; both
    * start false.
    */
   private boolean numberActive;
   private boolean fractionActive;

   public InputStateTracker(ExponentialInputModel numberModel, SimpleInputModel fractionModel) {
      this.numberModel = numberModel;
      this.fractionModel = fractionModel;
   }

   public InputStateTracker(ElementFactory factory, NamedResource resource, ThemeColor color, boolean fractionMode) {
      // Fraction mode pairs the real fraction model with the null decimal model; otherwise the
      // pairing is reversed. Text of the other kind then goes to a null model, which reports no
      // change.
      this(fractionMode?ExponentialInputState.nullModel:new ExponentialInputState(factory, resource, color), fractionMode?new SimpleInputState(factory, resource, color):SimpleInputState.nullModel);
   }

   public ExponentialInputModel getNumberModel() {
      return this.numberModel;
   }

   public SimpleInputModel getFractionModel() {
      return this.fractionModel;
   }

   public boolean update(DisplayText text) {
      boolean changed = false;
      if(text.isFraction()) {
         if(this.numberActive) {
            this.numberModel.clear();
            this.numberActive = false;
            // Switching kinds reports a change even if the model's clear returned false.
            changed = true;
         }

         // The casts depend on isFraction: fraction text must be a LabeledNumber and other text a
         // FormattedNumber, or a ClassCastException is thrown.
         changed |= this.fractionModel.update((LabeledNumber)text);
         this.fractionActive = true;
      } else {
         if(this.fractionActive) {
            this.fractionModel.clear();
            this.fractionActive = false;
            changed = true;
         }

         changed |= this.numberModel.update((FormattedNumber)text);
         this.numberActive = true;
      }

      return changed;
   }

   public boolean clear() {
      // If nothing has been shown yet, both flags are false and the fraction model is cleared.
      // Only one model is cleared here; the other was already blanked by the switch in update.
      return this.numberActive?this.numberModel.clear():this.fractionModel.clear();
   }
}
