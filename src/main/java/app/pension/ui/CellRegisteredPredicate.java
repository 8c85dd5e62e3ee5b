/*
 * Raw Predicate that casts each item to CellInfo and accepts only cells the device is registered
 * on.
 */
package app.pension.ui;

import android.telephony.CellInfo;

import java.util.function.Predicate;

public final class CellRegisteredPredicate implements Predicate {

    public CellRegisteredPredicate() {
    }

    @Override
    public boolean test(Object item) {
        return ((CellInfo) item).isRegistered();
    }
}
