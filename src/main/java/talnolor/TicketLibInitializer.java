/*
 * Startup task at HIGH priority that calls show on the TicketLibConnector, but only when the
 * connector registry reports support for version 2 and returns a non-null connector.
 */
package talnolor;

import androidx.appcompat.app.AppCompatActivity;
import de.talnolor.ticketing.TicketLibConnector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TicketLibInitializer extends AbstractPriorityTask {
  public TicketLibInitializer() {
    super(Priority.HIGH);
  }

  /**
   * Finishes without suspending: the continuation is unused, and Unit.INSTANCE is returned whether
   * or not a connector was shown.
   */
  @Override
  public final Object execute(AppCompatActivity context, Continuation continuation) {
    if (ConnectorRegistry.supportsVersion(2)) {
      TicketLibConnector connector = ConnectorRegistry.getConnector(TicketLibConnector.class);
      if (connector != null) {
        connector.show();
      }
    }

    return Unit.INSTANCE;
  }
}
