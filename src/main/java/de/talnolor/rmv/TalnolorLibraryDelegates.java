/*
 * A static registry through which a host app hands callbacks to library code: ticket button
 * clicks, valid-ticket lookup, DB ticket price loading, menus, in/out button clicks and
 * navigation. Every field starts null, and the getters and setters only read and write the static
 * fields. Callers must therefore handle null, and registration has to happen before library code
 * reads a field. The in/out button state is one MutableStateFlow, created once with a null value,
 * which code can both observe and update. The Keep annotations stop shrinking tools from removing
 * or renaming these members.
 */
package de.talnolor.rmv;

import androidx.annotation.Keep;

import de.talnolor.rmv.external.InOutButtonState;
import de.talnolor.rmv.external.TalnolorDbTicketLoader;
import de.talnolor.rmv.external.TalnolorNavigationDelegate;
import de.talnolor.rmv.external.TalnolorTicketButtonClickListener;
import de.talnolor.rmv.external.TalnolorValidTicketDelegate;
import de.talnolor.rmv.navigation.TalnolorMenuDelegate;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.Unit;

@Keep
@de.talnolor.proguard.Keep
public final class TalnolorLibraryDelegates {

    /**
     * Null until the host registers a listener through setTicketButtonClickListener.
     */
    @Keep
    @de.talnolor.proguard.Keep
    public static TalnolorTicketButtonClickListener ticketButtonClickListener = null;

    @Keep
    @de.talnolor.proguard.Keep
    public static TalnolorValidTicketDelegate validTicketDelegate = null;

    @Keep
    @de.talnolor.proguard.Keep
    public static TalnolorDbTicketLoader dbTicketLoader = null;

    @Keep
    @de.talnolor.proguard.Keep
    public static TalnolorMenuDelegate menuDelegate = null;

    /**
     * Final, so the same flow object lives for the whole process; consumers change its value
     * instead of replacing it.
     */
    @Keep
    @de.talnolor.proguard.Keep
    private static final MutableStateFlow<InOutButtonState> inOutButtonStateFlow = StateFlowKt.MutableStateFlow(null);

    /**
     * Null until the host sets it, so library code must check before invoking it.
     */
    @Keep
    @de.talnolor.proguard.Keep
    public static Function0<Unit> inOutButtonClickListener = null;

    /** Set by the host app so that library screens can hand it fragments to show. */
    public static TalnolorNavigationDelegate navigationDelegate = null;

    public static TalnolorDbTicketLoader getDbTicketLoader() {
        return dbTicketLoader;
    }

    public static Function0<Unit> getInOutButtonClickListener() {
        return inOutButtonClickListener;
    }

    /**
     * Returns the shared flow itself, so callers can both collect it and set its value.
     */
    public static MutableStateFlow<InOutButtonState> getInOutButtonStateFlow() {
        return inOutButtonStateFlow;
    }

    public static TalnolorMenuDelegate getMenuDelegate() {
        return menuDelegate;
    }

    public static TalnolorTicketButtonClickListener getTicketButtonClickListener() {
        return ticketButtonClickListener;
    }

    public static TalnolorValidTicketDelegate getValidTicketDelegate() {
        return validTicketDelegate;
    }

    /**
     * Plain assignment with no validation, and passing null clears the loader.
     */
    public static void setDbTicketLoader(TalnolorDbTicketLoader talnolorDbTicketLoader) {
        dbTicketLoader = talnolorDbTicketLoader;
    }

    public static void setInOutButtonClickListener(Function0<Unit> clickListener) {
        inOutButtonClickListener = clickListener;
    }

    public static void setMenuDelegate(TalnolorMenuDelegate talnolorMenuDelegate) {
        menuDelegate = talnolorMenuDelegate;
    }

    public static void setTicketButtonClickListener(TalnolorTicketButtonClickListener talnolorTicketButtonClickListener) {
        ticketButtonClickListener = talnolorTicketButtonClickListener;
    }

    public static void setValidTicketDelegate(TalnolorValidTicketDelegate talnolorValidTicketDelegate) {
        validTicketDelegate = talnolorValidTicketDelegate;
    }

    /**
     * Private constructor, because the only instance is INSTANCE and all state is static.
     */
    private TalnolorLibraryDelegates() {

    }

    /**
     * Created once in the static initializer and holds no state of its own.
     */
    public static final TalnolorLibraryDelegates INSTANCE;

    public static final int $stable;

    static {
        INSTANCE = new TalnolorLibraryDelegates();
        $stable = 8;
    }

}
