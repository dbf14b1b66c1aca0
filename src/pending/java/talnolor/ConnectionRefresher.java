/*
 * Passes refresh events to a set of listeners. BroadcastListener forwards each of its four
 * callbacks to every entry in listeners. It holds the enclosing ConnectionRefresher's monitor for
 * the whole loop, so the broadcasts on one refresher run one at a time. TypedRefresh adds a fixed
 * RefreshType to such a broadcaster. SingleRefresh fixes that type to REFRESH_SINGLE and takes a
 * ConnectionSearchTask as its enclosing refresher.
 */
package talnolor;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionHolder;

public abstract class ConnectionRefresher extends LocationRequestTask {

   public ConnectionHolder connectionHolder;

   /**
    * Forwards every refresh event to all registered listeners.
    */
   public abstract class BroadcastListener extends BaseListener implements RefreshListener {

      public BroadcastListener() {
         super();
      }

      @Override
      public final void onRefreshStarted(RefreshType type) {
         // Locks the outer refresher rather than this listener, so all broadcasters of one
         // refresher share the same lock.
         synchronized (ConnectionRefresher.this) {
            for (RefreshListener listener : listeners) {
               listener.onRefreshStarted(type);
            }
         }
      }

      @Override
      public final void onHolderUpdated(RefreshType type, ConnectionHolder newHolder) {
         synchronized (ConnectionRefresher.this) {
            for (RefreshListener listener : listeners) {
               listener.onHolderUpdated(type, newHolder);
            }
         }
      }

      @Override
      public final void onConnectionUpdated(ConnectionHolder holder, Connection newConnection) {
         synchronized (ConnectionRefresher.this) {
            for (RefreshListener listener : listeners) {
               listener.onConnectionUpdated(holder, newConnection);
            }
         }
      }

      @Override
      public final void onRefreshFinished(RefreshType type) {
         synchronized (ConnectionRefresher.this) {
            for (RefreshListener listener : listeners) {
               listener.onRefreshFinished(type);
            }
         }
      }
   }

   public class TypedRefresh extends BroadcastListener {

      public final RefreshType type;

      public TypedRefresh(RefreshType type) {
         super();
         this.type = type;
      }
   }

   public final class SingleRefresh extends TypedRefresh {

      public SingleRefresh(ConnectionSearchTask task) {
         // The qualified super call makes the given task the enclosing instance, so its monitor
         // guards the broadcasts.
         task.super(RefreshType.REFRESH_SINGLE);
      }
   }
}
