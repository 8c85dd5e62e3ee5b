/*
 * Supplies the current thread's ThreadLocalRandom as the provider's Random, passing it through
 * NullChecks.checkNotNullExpression before returning it.
 */
package app.random2;

import app.checks.NullChecks;
import app.random.RandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomProvider {
    @Override // app.random.RandomProvider
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        NullChecks.checkNotNullExpression(current, "current()");
        return current;
    }
}
