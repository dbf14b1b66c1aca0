package de.talnolor.emergencycontact.storage.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One emergency contact of the kids' app, a row of the emergency contact database's table `contact`: its name, phone
 * number and photo (PNG bytes, null for none). A contact not stored yet has the uid 0.
 */
public class EmergencyContact {
    private int uid;
    @NonNull
    private String name;
    @NonNull
    private String phoneNumber;
    @Nullable
    private byte[] photo;

    public EmergencyContact(int uid, @NonNull String name, @NonNull String phoneNumber, @Nullable byte[] photo) {
        this.uid = uid;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.photo = photo;
    }

    public int getUid() {
        return uid;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public byte[] getPhoto() {
        return photo;
    }
}
