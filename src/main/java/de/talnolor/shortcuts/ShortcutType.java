/*
 * Builds the three kinds of launcher shortcut, each constant filling a ShortcutInfo.Builder with
 * labels, an icon and a launch intent from a ShortcutCandidate. TAKE_ME_THERE finds a quick-access
 * location in history whose key matches the candidate's key. CONNECTION and STATION_TABLE
 * deserialize the candidate's payload into request params and let ShortcutSpec build the intent.
 * Every branch returns false before touching the builder when the candidate cannot be resolved, so
 * on false the builder holds nothing from this call.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import de.talnolor.android.R;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.proguard.KeepFields;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.LocationUtils;

import talnolor.ShortcutAction;
import talnolor.ShortcutSpec;

@KeepFields
public enum ShortcutType implements ShortcutAction {
    /**
     * type to guide the user to a quick access location (search from current pos)
     */
    TAKE_ME_THERE {
        @Override
        public final boolean fillShortcutInfo(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder shortcutInfoBuilder) {
            SmartLocation smartLocation = null;
            // The loop never breaks, so if several history items match, the last one wins.
            for (HistoryItem<SmartLocation> item : History.getQuickAccessLocationHistory().getItems()) {
                // A NumberFormatException thrown while comparing skips only that item, and the
                // loop goes on to the next.
                try {
                    // Items with no data or no location compare against null, which equals()
                    // rejects. The candidate's key itself must not be null, since it is
                    // dereferenced here.
                    if (candidate.getKey().equals(
                            ((item.getData() == null || item.getData().getLocation() == null) ? null : item.getData().getLocation().getHistoryKey()))
                    ) {
                        smartLocation = item.getData();
                    }
                } catch (NumberFormatException e) {
                    // unused
                }
            }
            // No history entry matched, so there is nothing to build.
            if (smartLocation == null) {
                return false;
            }
            // Plans a connection from the device's current position to the stored location, with
            // null as the third argument.
            TalnolorRequestParams connectionRequestParams =
                    new TalnolorConnectionRequestParams(LocationUtils.createCurrentPosition(context), smartLocation.getLocation(), null);
            // Because equals() matched, this is the same non-null key as the candidate's.
            String smartHistoryKey = smartLocation.getLocation() == null ? null : smartLocation.getLocation().getHistoryKey();
            String type = TAKE_ME_THERE.name();

            shortcutInfoBuilder
                    .setShortLabel(smartLocation.getTitle())
                    .setLongLabel(smartLocation.getTitle())
                    .setIcon(Icon.createWithBitmap(GraphicUtils.toBitmap(smartLocation.getDrawable(context))));

            // The target activity is set by class name, making this an explicit intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(context, "de.talnolor.main.TalnolorApp");
            // NEW_TASK lets the intent start the app from the launcher, and SINGLE_TOP reuses the
            // instance already on top instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle b = new Bundle();
            b.putInt("de.talnolor.android.source", 2);
            // Carries the whole planned request as a serialized string.
            b.putString("de.talnolor.android.requestdata", connectionRequestParams.serialize());
            b.putBoolean("de.talnolor.android.time", true);
            b.putBoolean("de.talnolor.android.search", true);
            // The key and type extras travel together, tying the launch back to this dynamic
            // shortcut.
            if (type != null && smartHistoryKey != null) {
                b.putString("de.talnolor.android.dynamicshortcut.key", smartHistoryKey);
                b.putString("de.talnolor.android.dynamicshortcut.type", type);
            }
            intent.putExtras(b);
            shortcutInfoBuilder.setIntent(intent);

            return true;
        }
    }, CONNECTION {
        @Override
        public final boolean fillShortcutInfo(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder shortcutInfoBuilder) {
            TalnolorConnectionRequestParams requestParams = (TalnolorConnectionRequestParams) TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams.class, candidate.getPayload());
            // A label is produced only when the stored request has both a start and a target, and
            // it takes the target's name.
            String destinationName = (requestParams != null && requestParams.getStartLocation() != null && requestParams.getTargetLocation() != null) ? requestParams.getTargetLocation().getName() : null;

            if (requestParams == null || destinationName == null) {
                return false;
            }

            // Replaces the saved start with the current position, so the shortcut searches from
            // wherever the user is when it is launched.
            requestParams.setStartLocation(LocationUtils.createCurrentPosition(context));

            ShortcutSpec spec = new ShortcutSpec(requestParams);
            // The shortcut is marked as both dynamic and pinned.
            spec.dynamic = true;
            spec.pinned = true;

            ShortcutType type = ShortcutType.CONNECTION;
            spec.label = destinationName;
            // The type name is stored in the spec, presumably for the intent built below.
            spec.type = type.name();

            shortcutInfoBuilder
                    .setShortLabel(spec.getLabel())
                    .setLongLabel(spec.getLabel())
                    .setIcon(IconCompat.createWithResource(context, R.mipmap.haf_launchershortcut_connection).toIcon(context))
                    .setIntent(spec.toIntent(context));

            return true;
        }
    },
    STATION_TABLE {
        @Override
        public final boolean fillShortcutInfo(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder shortcutInfoBuilder) {
            TalnolorStationTableRequestParams requestParams = (TalnolorStationTableRequestParams) TalnolorRequestParams.deserializeAs(TalnolorStationTableRequestParams.class, candidate.getPayload());
            // A station table is labelled with the name of its start location. A missing start
            // location yields null, which makes the method return false.
            String label = (requestParams != null && requestParams.getStartLocation() != null) ? requestParams.getStartLocation().getName() : null;

            if (requestParams == null || label == null) {
                return false;
            }

            ShortcutSpec spec = new ShortcutSpec(requestParams);
            spec.dynamic = true;
            spec.pinned = true;

            ShortcutType type = ShortcutType.STATION_TABLE;
            spec.label = label;
            spec.type = type.name();
            shortcutInfoBuilder
                    .setShortLabel(spec.getLabel())
                    .setLongLabel(spec.getLabel())
                    .setIcon(IconCompat.createWithResource(context, R.mipmap.haf_launchershortcut_timetable).toIcon(context))
                    .setIntent(spec.toIntent(context));

            return true;
        }
    }
}
