/*
 * Adds to SearchTextWatcher2 an abstract step that turns a LoadRequest into a List or throws
 * CodedException.
 */
package app.core;

import app.errors.CodedException;

import java.util.List;

import loading.LoadRequest;

public abstract class ListLoader extends SearchTextWatcher2 {

    public abstract List loadItems(LoadRequest request)
            throws CodedException;

}
