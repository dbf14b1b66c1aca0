package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

/**
 * What every request to the cloud tells about the client: whether it is a mobile client, its device, app version,
 * interface version, app name and platform. The requests are built through their builders.
 */
public abstract class RequestData {
    @Expose
    Boolean mobile;
    @Expose
    String clientName;
    @Expose
    String swVersion;
    @Expose
    String dId;
    @Expose
    int interVersion;
    @Expose
    String swName;
    @Expose
    String platform;

    /**
     * Fills a request of type D; each setter returns the builder itself, and create gives the request.
     */
    public abstract static class Builder<D extends RequestData, B extends Builder<D, B>> {
        protected final D data;

        protected Builder(D data) {
            this.data = data;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setMobile(Boolean mobile) {
            data.mobile = mobile;
            return self();
        }

        public B setClientName(String clientName) {
            data.clientName = clientName;
            return self();
        }

        public B setSwVersion(String swVersion) {
            data.swVersion = swVersion;
            return self();
        }

        public B setdId(String dId) {
            data.dId = dId;
            return self();
        }

        public B setInterVersion(int interVersion) {
            data.interVersion = interVersion;
            return self();
        }

        public B setSwName(String swName) {
            data.swName = swName;
            return self();
        }

        public B setPlatform(String platform) {
            data.platform = platform;
            return self();
        }

        public D create() {
            return data;
        }
    }
}
