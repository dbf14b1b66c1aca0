/*
 * Declares the one method a component calls to inject a LoyaltyProgramFragment's fields (the form
 * Hilt_LoyaltyProgramFragment casts its component to).
 */
package talnolor;

import com.miravex.rmv30.ui.more.account.loyaltyprogram.LoyaltyProgramFragment;

public interface LoyaltyProgramFragmentInjector {
  void inject(LoyaltyProgramFragment fragment);
}
