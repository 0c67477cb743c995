/*
 * Static shared state: a GiftRepository instance and a mutable counter starting at 1.
 */
package app.upload2;

import app.gift.sync.GiftRepository;

public final class Globals {
    public static final GiftRepository logger = new GiftRepository();
    public static int counter = 1;
}
