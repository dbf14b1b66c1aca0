/*
 * Expanding the section view starts a GIS load only when autoLoad is set and the section's GIS
 * data has no navigation elements yet; any other expand or collapse just hides the progress
 * indicator. The load runs through GisRouteLoader, whose success callback stores the result on the
 * section and whose failure callback may collapse the view. Both callbacks hide progress and
 * notify the optional listener.
 */
package talnolor;

import android.view.View;

import de.talnolor.data.ConSection;
import de.talnolor.data.GisData;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestException;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.ErrorMessageFormatter;
import de.talnolor.utils.UiUtils;

/**
 * Loads the GIS data of a section asynchronously when the view is expanded
 * and the section has no navigation elements yet.
 */
public final class GisLoadTask extends SectionExpandHandler {

    public final OnLoadingCompleteListener listener;
    /**
     * When false, expanding never loads, so the caller must invoke loadGis itself.
     */
    public boolean autoLoad = true;

    public GisLoadTask(ExpandView expandView, ConSection section,
                       OnLoadingCompleteListener listener) {
        super(expandView, section);
        this.listener = listener;
    }

    @Override
    public final void onExpandChanged(View content, ExpandView expandView, boolean expanded) {
        super.onExpandChanged(content, expandView, expanded);
        if (autoLoad && section.getGisData().getNavigationElements().isEmpty() && expanded) {
            loadGis(content, expandView);
        } else {
            progress.hide();
        }
    }

    public final void loadGis(View content, ExpandView expandView) {
        GisData gisData = section.getGisData();

        // Without a GIS context nothing is requested and neither callback runs, so progress is not
        // hidden and the listener is not notified.
        if (gisData.hasGisContext()) {
            GisRouteLoader.loadGisDataAsync(gisData, expandView.getContext(),
                    data -> this.onLoadSuccess((GisData) data),
                    err -> this.onLoadFailed(content, expandView, (Throwable) err));
        }
    }

    public final VoidResult onLoadSuccess(GisData gisData) {
        section.setGisData(gisData);
        progress.hide();

        if (listener != null) {
            listener.onLoadingComplete();
        }

        return VoidResult.INSTANCE;
    }

    public final VoidResult onLoadFailed(View content, ExpandView expandView, Throwable err) {
        // Only request errors reach the user as a toast and collapse the view; other throwables
        // just end the progress.
        if (err instanceof RequestException) {
            RequestError error = ((RequestException) err).getRequestError();
            UiUtils.showToast(content.getContext(), ErrorMessageFormatter.formatErrorForOutput(content.getContext(), error));
            content.setVisibility(View.GONE);
            expandView.setExpanded(false);
        }

        progress.hide();

        if (listener != null) {
            listener.onLoadingComplete();
        }

        return VoidResult.INSTANCE;
    }

    public interface OnLoadingCompleteListener {
        void onLoadingComplete();
    }
}
