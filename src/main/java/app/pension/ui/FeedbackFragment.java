/*
 * Holds the feedback form's star rating in one static field that any code can read or set.
 */
package app.pension.ui;

import androidx.fragment.app.Fragment;

/**
 * The feedback form, of which RecordsApiClient.submitFeedback reads and sends the star rating. No
 * screen in this version opens the form, so rating keeps its default 0.
 */
public final class FeedbackFragment extends Fragment {
    public static int rating;
}
