package de.talnolor.data;

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

public interface RequestBasedPushAbo {

    String getBaimCtxRecon();

    TalnolorConnectionRequestParams getReqParams();

    void setBaimEnabled(boolean enabled);

    final class DefaultImpls {
        /**
         * getReqParams must not return null. The option "baim" becomes "completeBarrierfree" or
         * "notBarrierfree".
         */
        public static void setBaimEnabled(RequestBasedPushAbo abo, boolean enabled) {
            TalnolorConnectionRequestParams params = abo.getReqParams();
            params.setOption("baim", enabled ? "completeBarrierfree" : "notBarrierfree");
        }
    }
}
