/*
 * Writes a found address into PensionerPaymentFragment's static address fields, whatever the kind
 * or owner, and replaces all five with "NoData" when the lookup found nothing.
 */
package app.location;

import android.location.Address;

import app.pension.ui.PensionerPaymentFragment;

/**
 * Receives the address that AddressLookupTask found (or null) on the main thread and stores it
 * where the server requests read it; kind 5 is the payment screen.
 */
public final class AddressCallback {

    public final int kind;
    public final Object owner;

    public AddressCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onAddress(Address address) {
        // A missing address still sets every field, so an earlier address never lingers after a
        // failed lookup.
        if (address == null) {
            PensionerPaymentFragment.fullAddress = "NoData";
            PensionerPaymentFragment.city = "NoData";
            PensionerPaymentFragment.state = "NoData";
            PensionerPaymentFragment.pinCode = "NoData";
            PensionerPaymentFragment.country = "NoData";
            return;
        }
        // Address getters return null for parts the geocoder lacks, so these fields can still be
        // null even though the failure branch uses placeholders.
        PensionerPaymentFragment.fullAddress = address.getAddressLine(0);
        PensionerPaymentFragment.city = address.getLocality();
        PensionerPaymentFragment.state = address.getAdminArea();
        PensionerPaymentFragment.pinCode = address.getPostalCode();
        PensionerPaymentFragment.country = address.getCountryName();
    }
}
