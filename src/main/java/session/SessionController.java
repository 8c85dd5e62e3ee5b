/*
 * Declares a controller that holds a settable SessionState, has start, stop, pause and reset
 * calls, takes events through submit and binds a SessionListener.
 */
package session;

import control.BaseController;

import state.SessionState;

public interface SessionController extends BaseController {

    // properties
    SessionState getState();

    // methods
    void start();

    void stop();

    void pause();

    void submit(Object event);

    void bind(SessionListener listener);

    void reset();

    void setState(SessionState state);
}
