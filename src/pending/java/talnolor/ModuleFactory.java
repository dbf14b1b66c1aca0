/*
 * Builds a TransportClient from the ClientRequest passed to create. It uses the request's
 * transport name, ClientSettings made from the ServiceLocator context and the request, and the
 * UiExecutor the locator returns for that class.
 */
package talnolor;

import android.content.Context;

public final class ModuleFactory extends InstanceFactory {
   public ModuleFactory(FactoryHost host) {}

   @Override
   public final Object create(Object o) {
      // An argument that is not a ClientRequest fails here with ClassCastException.
      ClientRequest createRequest = (ClientRequest) o;
      Object token = TransportClient.token;
      ServiceLocator locator = ServiceLocator.getInstance();
      Context context = ServiceLocator.getInstance().getContext();
      ClientSettings settings = new ClientSettings(context, createRequest);
      String transportName = createRequest.getTransportName();
      Context clientContext = locator.getContext();
      UiExecutor uiExecutor = (UiExecutor) locator.get(UiExecutor.class);
      return new TransportClient(clientContext, uiExecutor, settings, transportName);
   }
}
