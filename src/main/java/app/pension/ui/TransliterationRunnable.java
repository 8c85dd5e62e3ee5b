package app.pension.ui;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import util.TransliterationCallback;
import util.Transliterator;

/**
 * Background tasks of PensionerPaymentFragment: action 0 transliterates the
 * entered text, any other action keeps polling the media player position.
 */
public final class TransliterationRunnable implements Runnable {
    /**
     * 0 runs one transliteration; any other value runs the self-reposting polling loop.
     */
    private final int action;
    private final PensionerPaymentFragment f;

    public TransliterationRunnable(PensionerPaymentFragment f, int action) {
        this.action = action;
        this.f = f;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                Transliterator transliterator = f.transliterator;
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
                    callback.onResult((String) cache.get(inputText));
                } else {
                    // ask the Google Input Tools service, with 2 second timeouts
                    String url = a1.d_2.o("https://inputtools.google.com/request?itc=te-t-i0-und&num=1&cp=0&cs=1&ie=utf-8&oe=utf-8&app=test&text=",
                            inputText);
                    p7.d0_2 clientBuilder = new p7.d0_2();
                    TimeUnit unit = TimeUnit.SECONDS;
                    clientBuilder.w = q7.d_2.c(2L, unit);
                    clientBuilder.x = q7.d_2.c(2L, unit);
                    p7.e0_2 client = new p7.e0_2(clientBuilder);
                    p7.i0_2 requestBuilder = new p7.i0_2();
                    requestBuilder.e(url);
                    p7.h0_2.d(client, requestBuilder.a(), false).a(new TransliterationCallback(transliterator, callback, inputText));
                }

                break;
            }
            default:

                int curVal = 0;
                curVal = f.player.getCurrentPosition() / 1000;
                // The task reposts itself every 100 ms, so it keeps running until it is removed
                // from progressHandler.
                f.progressHandler.postDelayed(this, 100);
                break;


        }


    }
}
