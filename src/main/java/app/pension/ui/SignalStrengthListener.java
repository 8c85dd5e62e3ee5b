/*
 * Phone state listener that turns each GSM signal reading into dBm and publishes it through the
 * PensionerPaymentFragment statics; hostActivity must be set before readings arrive, as each
 * reading dereferences it.
 */
package app.pension.ui;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public final class SignalStrengthListener extends PhoneStateListener {
    public int signalDbm;

  public SignalStrengthListener() {
  }

  @Override
  public void onSignalStrengthsChanged(SignalStrength signalStrength) {
    super.onSignalStrengthsChanged(signalStrength);
    // ASU 99 means the strength is unknown; the last reading stays.
    if (signalStrength.getGsmSignalStrength() == 99) return;
    ((TelephonyManager) PensionerPaymentFragment.hostActivity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
    // Convert GSM ASU to dBm
    this.signalDbm = (signalStrength.getGsmSignalStrength() * 2) - 113;
    // The inner assignment sets signalValue first, then rawSignalStrength to its text: ASU 31
    // gives 62 - 113 = -51 dBm, and ASU 0 gives -113.
    PensionerPaymentFragment.rawSignalStrength = String.valueOf(PensionerPaymentFragment.signalValue = this.signalDbm);
  }
}
