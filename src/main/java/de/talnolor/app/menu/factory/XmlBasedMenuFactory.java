/*
 * Reads the XML resource named factory_navigation and picks the provider class name for one menu
 * type, which getProviderClassName then returns. The constructor runs loadConfiguration, which
 * pulls parser events and passes start tags to parseStartElement and end tags to parseEndElement.
 * Those two methods share a ParserState that only allows a menu_provider element inside a config
 * element. Only a menu_provider whose type attribute equals menuType sets providerClassName and
 * configFound. When the config element closes, the result is checked and a ConfigurationException
 * is thrown if no match or no class name was found.
 */
package de.talnolor.app.menu.factory;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import talnolor.MenuFactory;

public class XmlBasedMenuFactory extends MenuFactory {
    public static final String TYPE_DRAWER = "drawer";
    public static final String TYPE_BOTTOM_NAVIGATION = "bottom";

    public final String menuType;
    /**
     * Created fresh by loadConfiguration, so parsing again starts from INITIAL.
     */
    public ParserState parserState;
    /**
     * Set only when a menu_provider's type attribute equals menuType; checked when config closes.
     */
    public boolean configFound;
    /**
     * Stays null if the matching menu_provider has no class attribute. If several elements match,
     * the last one wins.
     */
    public String providerClassName;

    public XmlBasedMenuFactory(Context context, String type) {
        super(context);
        menuType = type;
        // Parsing runs during construction, so a bad or missing resource makes the constructor
        // throw.
        loadConfiguration();
    }

    @Override
    protected String getProviderClassName() {
        return providerClassName;
    }

    public final void parseEndElement(String tagName) {
        switch (tagName) {
            case "menu_provider": {
                // Leaving a menu_provider returns to PARSING so that a sibling menu_provider is
                // accepted again.
                parserState.state = ParserState.PARSING;
                break;
            }

            case "config": {
                // Both checks below run only once the whole config element has been read.
                this.parserState.state = ParserState.INITIAL;

                if (!configFound) {
                    throw new ConfigurationException(
                            "Configuration for type " + menuType + " is missing!", null
                    );
                }

                if (providerClassName == null) {
                    throw new ConfigurationException(
                            "No class name defined for type " + menuType + ". Missing class-attribute in 'menu_provider' element!",
                            null
                    );
                }

                break;
            }

            default: break;
        }
    }

    public final void parseStartElement(XmlResourceParser parser) {
        switch (parser.getName()) {
            case "menu_provider": {
                // A menu_provider outside config, or nested in another menu_provider, is rejected.
                if (this.parserState.state == ParserState.PARSING) {
                    this.parserState.state = ParserState.PARSING_MENU_PROVIDER;
                    // A missing type attribute gives null, which never equals menuType.
                    this.parserState.matchesType = menuType.equals(parser.getAttributeValue(null, "type"));
                    if (this.parserState.matchesType) {
                        providerClassName = parser.getAttributeValue(null, "class");
                        configFound = true;
                    }
                } else {
                    throw new ConfigurationException(
                            "'menu_provider' element only allowed in 'config' element", null
                    );
                }
                break;
            }

            case "config": {
                // A second or nested config element throws because the state is no longer INITIAL.
                if (this.parserState.state == ParserState.INITIAL) {
                    this.parserState.state = ParserState.PARSING;
                } else {
                    throw new ConfigurationException(
                            "Configuration must start with 'config' element", null
                    );
                }
                break;
            }

            default: break;
        }
    }

    public final void loadConfiguration() {
        // getIdentifier returns 0 when the package has no xml resource with this name.
        final int configId = context.getResources().getIdentifier(
                "factory_navigation", "xml", context.getPackageName()
        );
        if (configId == 0) {
            throw new MissingConfigurationException();
        }

        this.parserState = new ParserState();
        XmlResourceParser parser = context.getResources().getXml(configId);

        try {
            // Starts with next() rather than the current event, since the parser begins at
            // START_DOCUMENT.
            int eventType = parser.next();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        parseStartElement(parser);
                        break;
                    }

                    case XmlPullParser.END_TAG: {
                        parseEndElement(parser.getName());
                        break;
                    }

                    default: break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            // This catch also catches the ConfigurationExceptions thrown by the parse methods and
            // wraps them, so they reach the caller as the cause of this generic one.
            throw new ConfigurationException("Could not parse navigation menu factory configuration!", e);
        } finally {
            // Closes the resource parser on both success and failure.
            parser.close();
        }
    }

    public static final class ConfigurationException extends RuntimeException {
        public ConfigurationException(String msg, Exception cause) {
            super(msg, cause);
        }
    }

    public static final class MissingConfigurationException extends RuntimeException {
        public MissingConfigurationException() {
            super("Configuration for navigation menu factory is missing!");
        }
    }

    /**
     * Holds the parser's position: INITIAL before config, PARSING inside it, PARSING_MENU_PROVIDER
     * inside a menu_provider.
     */
    public static final class ParserState {
        public static final int INITIAL = 1;
        public static final int PARSING = 2;
        public static final int PARSING_MENU_PROVIDER = 3;

        public int state = INITIAL;
        public boolean matchesType = false;
    }
}
