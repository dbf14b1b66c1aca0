/*
 * Composable entry point that decides whether the nearby-stations view shows its empty state, then
 * renders a header and a body through the content layout. It registers a restart lambda so the
 * runtime can recompose it with the same arguments.
 */
package talnolor;

import java.util.Collection;

public abstract class StationsNearbyContentKt {
   public static final void StationsNearbyContent(Resource2 selectedStationsResource, Integer selectedStationIndex, int maxEntries, int maxDistance, Function1 onStationSelected, Composer $composer, int $changed) {
      Composer composer = $composer.startRestartGroup(-851280701);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-851280701, $changed, -1, "de.talnolor.rmv.locationsearch.nearby.StationsNearbyContent (RmvStationsNearbyDialogFragment.kt:175)");
      }

      // The empty state is shown for a successful result without stations and for an error.
      boolean showEmpty;
      label: {
         // A successful result with null or empty data shows the empty state. For example, SUCCESS
         // with an empty list gives true, SUCCESS with three stations falls through and gives
         // false, ERROR gives true, and any other state gives false.
         if (selectedStationsResource.status == Resource2.ResourceState.SUCCESS) {
            Collection data = (Collection) selectedStationsResource.data;
            if (data == null || data.isEmpty()) {
               showEmpty = true;
               break label;
            }
         }
         if (selectedStationsResource.status != Resource2.ResourceState.ERROR) {
            showEmpty = false;
         } else {
            showEmpty = true;
         }
      }

      ContentKt.Content(
            ComposableLambdaKt.composableLambda(composer, -830247404, true, new StationsNearbyHeaderLambda(showEmpty)),
            ComposableLambdaKt.composableLambda(composer, -30672875, true, new StationsNearbyBodyLambda(showEmpty, maxEntries, selectedStationIndex, selectedStationsResource, maxDistance, $changed, onStationSelected)),
            null, composer, 54, 4);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // The restart group opened at the top must be closed here; a null scope means there is
      // nothing to register.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The lambda captures every argument, so a restart calls this function again with the
         // same inputs.
         scope.updateScope(new StationsNearbyContentRestartLambda(selectedStationsResource, selectedStationIndex, maxEntries, maxDistance, onStationSelected, $changed));
      }
   }
}
