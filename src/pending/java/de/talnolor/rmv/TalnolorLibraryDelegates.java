package de.talnolor.rmv;

import androidx.annotation.Keep;

import de.talnolor.rmv.external.TalnolorDbTicketLoader;
import de.talnolor.rmv.external.TalnolorTicketButtonClickListener;
import de.talnolor.rmv.external.TalnolorValidTicketDelegate;
import de.talnolor.rmv.navigation.TalnolorMenuDelegate;

import kotlin.jvm.functions.Function0;
import talnolor.vx5;
import talnolor.y04;
import kotlin.Unit;

/**
 * Process-wide holder for delegates. Every field is static, so a setter on INSTANCE changes the
 * value for all callers. A delegate that was never set reads as null.
 */
@Keep
@de.talnolor.proguard.Keep
public final class TalnolorLibraryDelegates {

    @Keep
    @de.talnolor.proguard.Keep
    private static TalnolorTicketButtonClickListener ticketButtonClickListener = null;

    @Keep
    @de.talnolor.proguard.Keep
    private static TalnolorValidTicketDelegate validTicketDelegate = null;

    @Keep
    @de.talnolor.proguard.Keep
    private static TalnolorDbTicketLoader dbTicketLoader = null;

    @Keep
    @de.talnolor.proguard.Keep
    private static TalnolorMenuDelegate menuDelegate = null;

    /**
     * Final and built once from vx5.a(null); its getter always returns this same object, and no
     * setter replaces it.
     */
    @Keep
    @de.talnolor.proguard.Keep
    private static final y04 inOutButtonStateFlow = vx5.a(null);

    @Keep
    @de.talnolor.proguard.Keep
    private static Function0<Unit> inOutButtonClickListener = null;

    public final TalnolorDbTicketLoader getDbTicketLoader() {
        return dbTicketLoader;
    }

    public final Function0<Unit> getInOutButtonClickListener() {
        return inOutButtonClickListener;
    }

    public final y04 getInOutButtonStateFlow() {
        return inOutButtonStateFlow;
    }

    public final TalnolorMenuDelegate getMenuDelegate() {
        return menuDelegate;
    }

    public final TalnolorTicketButtonClickListener getTicketButtonClickListener() {
        return ticketButtonClickListener;
    }

    public final TalnolorValidTicketDelegate getValidTicketDelegate() {
        return validTicketDelegate;
    }

    public final void setDbTicketLoader(TalnolorDbTicketLoader talnolorDbTicketLoader) {
        dbTicketLoader = talnolorDbTicketLoader;
    }

    public final void setInOutButtonClickListener(Function0<Unit> clickListener) {
        inOutButtonClickListener = clickListener;
    }

    public final void setMenuDelegate(TalnolorMenuDelegate talnolorMenuDelegate) {
        menuDelegate = talnolorMenuDelegate;
    }

    public final void setTicketButtonClickListener(TalnolorTicketButtonClickListener talnolorTicketButtonClickListener) {
        ticketButtonClickListener = talnolorTicketButtonClickListener;
    }

    public final void setValidTicketDelegate(TalnolorValidTicketDelegate talnolorValidTicketDelegate) {
        validTicketDelegate = talnolorValidTicketDelegate;
    }

    private TalnolorLibraryDelegates() {

    }

    public static final TalnolorLibraryDelegates INSTANCE;

    public static final int $stable;

    static {
        INSTANCE = new TalnolorLibraryDelegates();
        $stable = 8;
    }

}
