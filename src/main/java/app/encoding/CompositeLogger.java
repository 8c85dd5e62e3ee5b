/*
 * Forwards each logged event to every logger in its list, in insertion order. The constructor adds
 * a Firelog logger only when the options enable it, so otherwise logging does nothing.
 */
package app.encoding;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeLogger implements EventLogger {
  public final ArrayList loggers = new ArrayList();
  
  public CompositeLogger(Context context, MlKitLoggingOptions options) {
    if (options.enableFirelog)
      this.loggers.add(new FirelogLogger(context, options)); 
  }
  
  @Override
  public final void log(com.google.android.gms.internal.measurement.r4_2 event) {
    Iterator<EventLogger> iterator = this.loggers.iterator();
    while (iterator.hasNext())
      ((EventLogger)iterator.next()).log(event); 
  }
}
