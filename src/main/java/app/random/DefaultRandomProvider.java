/*
 * Hands out the Random held in a LocalStorage built with argument 2, and getRandom fails through
 * Checks when that stored value is null.
 */
package app.random;

import app.support.LocalStorage;
import app.util.Checks;

import java.util.Random;

public final class DefaultRandomProvider extends RandomProvider {
    public final LocalStorage storage = new LocalStorage(2);

    @Override
    public final Random getRandom() {
        Object obj = this.storage.get();
        Checks.checkNotNullValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
