/*
 * Builds a content URI by appending the URI-encoded clearcut package name to the phenotype
 * provider's base content URI.
 */
package phenotype;

import android.net.Uri;

import support.SizedCollection;

public abstract class PhenotypeUris {

    static {
        new SizedCollection(3);
    }

    public static Uri getUri() {
        String string = String.valueOf(Uri.encode("com.google.android.gms.clearcut.public"));
        // The encoded constant is not empty, so the concat branch is taken.
        return Uri.parse(string.length() != 0 ? "content://com.google.android.gms.phenotype/"
                .concat(string)
                : new String("content://com.google.android.gms.phenotype/"));
    }
}
