package app.helper;

/**
 * Holder type of PensionerPaymentFragment.itemHelper, the payment list's item helper slot.
 */
public final class ItemHelper {
}
