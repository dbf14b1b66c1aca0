/*
 * Builds a TalnolorRequest from a context by combining a cached request source, the configured
 * language, a session-based response parser and a response handler.
 */
package talnolor;

public class RequestFactory implements RequestFactoryProvider {
    @Override // talnolor.RequestFactoryProvider
    public Request createRequest(RequestContext requestContext) {
        return new TalnolorRequest(new RequestCache(new RequestSource(requestContext)), new LanguageProvider(requestContext.getConfig().getLanguage()), new ResponseParser(requestContext.getSession()), new ResponseHandler());
    }
}
