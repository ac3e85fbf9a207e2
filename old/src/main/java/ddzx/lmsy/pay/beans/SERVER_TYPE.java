package ddzx.lmsy.pay.beans;

/**
 * Which document ServiceDealActivity shows: about us, the purchase agreement or the registration
 * agreement.
 */
public enum SERVER_TYPE {
    SERVER_TYPE_ABOUT_US,
    SERVER_TYPE_BUY,
    SERVER_TYPE_REGISTER
}
