/*
 * Looks up a transliteration of PensionerPaymentFragment's static inputText, first in the
 * transliterator's cache and otherwise by an HTTP request to Google Input Tools. Both paths finish
 * in a TransliterationCallback built from the transliterator, the static languageCode and an
 * object built with this instance.
 */
package app.pension.ui;

// Action 0 of PlaybackPoller: Telugu transliteration through obfuscated OkHttp calls
// (p7.* OkHttpClient / Request, q7.d_2) and the missing util.Transliterator and
// TransliterationCallback. Nothing reaches this (only the
// uncalled PensionerPaymentFragment.refreshState posted it). Kept out of the build, lines
// unchanged.

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import util.TransliterationCallback;
import util.Transliterator;

class PlaybackPollerLibraryRoles {
    private PensionerPaymentFragment fragment;

    public void run(int action) {
        // Only action 0 does anything; any other value skips the switch and returns at once.
        switch (action) {
            case 0: {
                // The transliterator is read once, so the cache lookup and both callbacks use the
                // same instance.
                Transliterator transliterator = fragment.transliterator;
                // Input and language are read from the static fields when run() starts, not when
                // the task is built.
                String inputText = PensionerPaymentFragment.inputText;
                String languageCode = PensionerPaymentFragment.languageCode;
                c.c_2 onConverted = new c.c_2(5, this);
                TransliterationCallback callback = new TransliterationCallback(transliterator, languageCode, onConverted);
                HashMap cache = transliterator.cache;
                // A cache hit answers synchronously with no network call, through the same
                // callback used for the network result.
                if (cache.containsKey(inputText)) {
                    // If the cached value is null, containsKey still holds and null is passed on.
                    callback.onResult((String) cache.get(inputText));
                } else {
                    // ask the Google Input Tools service, with 2 second timeouts
                    String url = a1.d_2.o("https://inputtools.google.com/request?itc=te-t-i0-und&num=1&cp=0&cs=1&ie=utf-8&oe=utf-8&app=test&text=",
                            inputText);
                    // A new client is built on every cache miss, and its two timeout fields are
                    // set before construction.
                    p7.d0_2 clientBuilder = new p7.d0_2();
                    TimeUnit unit = TimeUnit.SECONDS;
                    clientBuilder.w = q7.d_2.c(2L, unit);
                    clientBuilder.x = q7.d_2.c(2L, unit);
                    p7.e0_2 client = new p7.e0_2(clientBuilder);
                    p7.i0_2 requestBuilder = new p7.i0_2();
                    requestBuilder.e(url);
                    // The response goes to a second TransliterationCallback that wraps the first
                    // one together with inputText.
                    p7.h0_2.d(client, requestBuilder.a(), false).a(new TransliterationCallback(transliterator, callback, inputText));
                }

                break;
            }
        }
    }
}
