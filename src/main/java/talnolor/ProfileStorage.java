/*
 * Gives access to a single process-wide profile store and derives content-based identity for
 * ActiveProfile objects. getStorage builds the store lazily on first call: a CloudProfileStore
 * when the CLOUD_PROFILES_ENABLED config flag is set, otherwise an AsyncProfileStore backed by a
 * ProfileRepository and its own executor. hashProfile and isSameProfile both serialise the same
 * four profile fields (name, request parameters, creation time, id) in the same order. Any change
 * to that field set must be made in both methods, or equal hashes and equality checks will
 * disagree.
 */
package talnolor;

import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.utils.ByteArrayTools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProfileStorage {

    /**
     * Cached store instance, set on the first getStorage call and reused afterwards. It is public,
     * so it can be replaced or reset from outside.
     */
    public static ProfileState storage;

    public static ProfileState getStorage() {
        if (storage == null) {
            // The config flag defaults to false, so the async local store is chosen unless cloud
            // profiles are switched on explicitly.
            if (MainConfig.mainInstance.getBoolean("CLOUD_PROFILES_ENABLED", false)) {
                storage = new CloudProfileStore();
            } else {
                ProfileRepository repository = new ProfileRepository();
                ThreadPoolExecutor executor = AsyncProfileStore.createExecutor();
                storage = new AsyncProfileStore(executor, repository);
            }
        }

        return storage;
    }

    /**
     * Builds a JSON object from the four profile fields, digests its string form and returns the
     * digest as Base64. The same profile content therefore always yields the same string.
     * createTime is stored as a string, so 0 and "0" serialise identically.
     */
    public static String hashProfile(ActiveProfile profile) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("name", profile.name);
            jo.put("reqParams", profile.requestParams.toJson());
            jo.put("createTime", String.valueOf(profile.createTime));
            jo.put("id", profile.id);

        } catch (JSONException e) {
            throw new Profiles.ProfileException("Unable to serialize profile! " + profile, e);
        }
        String content = jo.toString();
        MessageDigest md;

        // SHA-1 is preferred and MD5 is the fallback. Hashes produced on a device that uses the
        // fallback will not match SHA-1 hashes of the same profile.
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            Log.e("ProfileStorage", "Error while generating ID! Falling back to MD5...");
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e2) {
                Log.e("ProfileStorage", "Error while generating ID! No Fallback left!");
                // When neither algorithm is available, the original SHA-1 failure is wrapped and
                // thrown.
                throw new RuntimeException(e);
            }
        }
        md.reset();

        return ByteArrayTools.encodeBase64(md.digest(ByteArrayTools.codeStringToByteArray(content)));
    }

    /**
     * Two nulls count as the same profile, and exactly one null does not. Otherwise both profiles
     * are serialised exactly as in hashProfile and the JSON strings are compared.
     */
    public static boolean isSameProfile(ActiveProfile profile1, ActiveProfile profile2) {
        if (profile1 == null) {
            return profile2 == null;
        }

        if (profile2 == null) {
            return false;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("name", profile1.name);
            jo.put("reqParams", profile1.requestParams.toJson());
            jo.put("createTime", String.valueOf(profile1.createTime));
            jo.put("id", profile1.id);

        } catch (JSONException e) {
            throw new Profiles.ProfileException("Unable to serialize profile! " + profile1, e);
        }
        String profile1Json = jo.toString();

        jo = new JSONObject();
        try {
            jo.put("name", profile2.name);
            jo.put("reqParams", profile2.requestParams.toJson());
            jo.put("createTime", String.valueOf(profile2.createTime));
            jo.put("id", profile2.id);

        } catch (JSONException e) {
            throw new Profiles.ProfileException("Unable to serialize profile! " + profile2, e);
        }
        String profile2Json = jo.toString();

        // Equality depends on both objects having been built with the identical key sequence
        // above, so the string comparison reflects field values only.
        return profile1Json.equals(profile2Json);
    }

}
