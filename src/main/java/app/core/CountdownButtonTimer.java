/*
 * Counts down ten seconds in one-second ticks, writing the remaining whole seconds into the
 * button's label, then re-enables the button with the plain label.
 */
package app.core;

import android.os.CountDownTimer;

import ug.qutyar.uywidgets.UyButton;

public final class CountdownButtonTimer extends CountDownTimer {
  public final UyButton button;

  public CountdownButtonTimer(UyButton button) {
    super(10000, 1000);
    this.button = button;
  }

  @Override
  public void onFinish() {
    button.setEnabled(true);
    button.setText("قوشۇلىمەن");
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 9400 ms left shows 9.
    button.setText("("+ (millisUntilFinished / 1000) + "S)قوشۇلىمەن");
  }
}
