/*
 * Holds static login and profile state for a cloud account, with the session token kept in a
 * MapStorage under "cloud.userToken". init must run first: it builds the client from the device
 * id, opens the storage, sets the initialized flag and, when trial mode is enabled, builds a trial
 * profile. login sends the credentials through the client and maps the reply to a status code. On
 * status 0 or 500 it clears the old session locally and stores the new token through setUserToken.
 * Being logged in means only that the token key exists, and init, setUserToken and logout each
 * pass getProfile() to every registered ProfileListener.
 */
package talnolor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import de.talnolor.cloud.model.CloudRequest;
import de.talnolor.cloud.model.CloudResult;
import de.talnolor.cloud.model.LoginRequestData;
import de.talnolor.cloud.model.UserDto;
import de.talnolor.cloud.model.ValidType;
import de.talnolor.storage.MapStorage;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.userid.UserIdHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public abstract class CloudService {
    /**
     * login and logout both synchronize on this client, so only one of them talks to it at a time.
     */
    public static CloudClient client;
    /**
     * Cleared by init, setUserToken and logout; only setUserToken fills it, and getProfile returns
     * it while it is non-null.
     */
    public static Profile currentProfile;
    /**
     * Built by init only when CLOUD_TRIAL_MODE_ENABLED is true; getProfile returns it whenever no
     * token is stored.
     */
    public static CloudProfile trialProfile;
    public static boolean initialized = false;
    /**
     * Stays null until the first addListener call, which is why every notify loop checks for null.
     */
    public static LinkedList listeners = null;
    public static MapStorage storage;

    /**
     * Returns 501 for a blank user or password or a missing valid type, and otherwise
     * res.getStatus(). A null reply or any exception during the request is turned into
     * ValidType.FALSE instead of being thrown. Only a missing init throws.
     */
    public static int login(String user, String password) throws CloudException {
        LoginResult res;
        if (!initialized) {
            throw new CloudException("CloudService not initialized");
        }
        // A user of "  " trims to length 0, so 501 comes back without any request being sent.
        if (user == null || user.trim().length() == 0 || password == null || password.trim().length() == 0) {
            return 501;
        }
        CloudClient cloudClient = client;
        synchronized (cloudClient) {
            res = null;
            if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
                try {
                    LoginRequestData data = new LoginRequestData.Builder()
                            .setUser(user).setPasswd(password).setMobile(Boolean.TRUE).setClientName(Build.MODEL)
                            .setSwVersion(AppUtils.getAppVersionName(true)).setdId(cloudClient.getDeviceId())
                            .setInterVersion(cloudClient.getInterfaceVersion())
                            .setSwName(cloudClient.getApplicationName()).setPlatform(CloudClient.platform).create();
                    CloudResult result = cloudClient.send(new CloudRequest(data));
                    if (result != null) {
                        UserDto userDto = result.getLoginResp().getUserDto();
                        ValidType validType = userDto.getValidType();
                        String userToken = userDto.getUserToken();
                        // a missing user id makes the login count as failed
                        userDto.getId().intValue();
                        res = new LoginResult(validType, userToken);
                    }
                } catch (Exception e) {
                    // any failure is reported as an invalid login below
                }
            }
            // res is still null here when send returned null or threw.
            if (res == null) {
                ValidType validType = ValidType.FALSE;
                res = new LoginResult(validType, null);
            }
        }
        if (res.validType == null) {
            return 501;
        }
        // logout(false) drops the previous token locally without contacting the server; listeners
        // then see the logged-out state before setUserToken stores the new token.
        if (res.getStatus() == 0 || res.getStatus() == 500) {
            logout(false);
            setUserToken(res.userToken);
        }
        return res.getStatus();
    }

    /**
     * Returns null before init and trialProfile when no token is stored. Otherwise it returns the
     * cached currentProfile, or builds a new CloudProfile that it does not cache. Being static
     * synchronized, it shares the class lock with the block in setUserToken.
     */
    public static synchronized Profile getProfile() {
        if (initialized) {
            if (isLoggedIn()) {
                if (currentProfile != null) {
                    return currentProfile;
                }
                String userToken = storage.get("cloud.userToken");
                if (!initialized) {
                    return null;
                }
                CloudProfile p = new CloudProfile();
                Map bindings = new HashMap();
                for (String key : storage.getKeys()) {
                    // With token "abc", the key "x.abc" matches and "x.abd" does not.
                    if (key.endsWith("." + userToken)) {
                        bindings.put(key, storage.getBytes(key));
                    }
                }
                return p;
            }
            return trialProfile;
        }
        return null;
    }

    /**
     * Throws when called twice. storage is assigned before the flag is set, because isLoggedIn
     * reads storage as soon as initialized is true.
     */
    public static void init(Context context) throws CloudException {
        if (initialized) {
            throw new CloudException("CloudService already initialized");
        }
        context.getApplicationContext();
        String deviceId = UserIdHelper.getDeviceID(context, true);
        client = new CloudClient(deviceId);
        storage = AppStats.INSTANCE.getStorage("TALNOLOR_CLOUD");
        initialized = true;
        if (MainConfig.instance.getBoolean("CLOUD_TRIAL_MODE_ENABLED", false)) {
            if (initialized) {
                CloudProfile p = new CloudProfile();
                Map bindings = new HashMap();
                for (String key : storage.getKeys()) {
                    // The ".null" suffix is what saveProfile writes when its token is null: Java
                    // concatenation of "key" + "." + null gives "key.null".
                    if (key.endsWith(".null")) {
                        bindings.put(key, storage.getBytes(key));
                    }
                }
                trialProfile = p;
            } else {
                trialProfile = null;
            }
        }
        // Drops any cached profile so the next getProfile call rebuilds it from storage.
        currentProfile = null;
        // Listeners hear from init only when a token stored by an earlier run is still present.
        if (isLoggedIn() && listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ProfileListener pl = (ProfileListener) it.next();
                pl.onProfileChanged(getProfile());
            }
        }
    }

    /**
     * A listener already in the list, as judged by equals, is ignored. A new listener is told the
     * current profile immediately.
     */
    public static void addListener(ProfileListener listener) {
        if (listeners == null) {
            listeners = new LinkedList();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onProfileChanged(getProfile());
        }
    }

    /**
     * A null profile writes nothing. Keys are stored as key + "." + userToken, the suffix that
     * getProfile and init look for.
     */
    public static void saveProfile(Profile profile, String userToken) throws CloudException {
        if (!initialized) {
            throw new CloudException("CloudService not initialized");
        }
        if (profile != null) {
            Map bindings = new HashMap();
            for (Map.Entry entry : (Iterable<Map.Entry>) bindings.entrySet()) {
                storage.putBytes(((String) entry.getKey()) + "." + userToken, (byte[]) entry.getValue());
            }
        }
    }

    public static void setUserToken(String userToken) throws CloudException {
        // Clearing the cache first stops the getProfile call below from returning the previous
        // user's profile.
        currentProfile = null;
        // The client version falls back to "" when the config value is absent.
        storage.put("cloud.userToken", userToken);
        storage.put("client.version", MainConfig.instance.getStringWithDefault("URL_CLOUD_CLIENT_VERSION", ""));
        currentProfile = getProfile();
        // When a profile exists, the trial profile is saved under the null-token suffix and the
        // profile under the stored token. Listeners are notified inside the class lock and then
        // again in the loop below.
        if (currentProfile != null) {
            saveProfile(trialProfile, null);
            Profile oldProfile = currentProfile;
            synchronized (CloudService.class) {
                if (!initialized) {
                    throw new CloudException("CloudService not initialized");
                }
                Profile profile = oldProfile;
                if (profile == null) {
                    throw new IllegalArgumentException("profile may not be null");
                }
                String userToken2 = storage.get("cloud.userToken");
                saveProfile(profile, userToken2);
                currentProfile = oldProfile;
                if (listeners != null) {
                    Iterator it = listeners.iterator();
                    while (it.hasNext()) {
                        ProfileListener pl = (ProfileListener) it.next();
                        pl.onProfileChanged(getProfile());
                    }
                }
            }
        }
        if (listeners != null) {
            Iterator it2 = listeners.iterator();
            while (it2.hasNext()) {
                ProfileListener pl2 = (ProfileListener) it2.next();
                pl2.onProfileChanged(getProfile());
            }
        }
    }

    /**
     * serverSide=true also ends the session on the server. The local token, client version and
     * cache are cleared either way, so listeners then receive the trial profile or null.
     */
    public static void logout(boolean serverSide) {
        // isLoggedIn guards against reading storage before init.
        String sessionId = isLoggedIn() ? storage.get("cloud.userToken") : null;
        if (!TextUtils.isEmpty(sessionId)) {
            CloudClient cloudClient = client;
            synchronized (cloudClient) {
                if (serverSide) {
                    cloudClient.logout(sessionId);
                }
            }
        }
        currentProfile = null;
        storage.remove("cloud.userToken");
        storage.remove("client.version");
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ProfileListener pl = (ProfileListener) it.next();
                pl.onProfileChanged(getProfile());
            }
        }
    }

    public static boolean isLoggedIn() {
        // Short-circuit evaluation keeps storage from being touched before init assigns it.
        return initialized && storage.containsKey("cloud.userToken");
    }
}
