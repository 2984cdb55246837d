package com.dornemex.ilapot.data.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dornemex.ilapot.utils.Constants;

/**
 * One place for the Firebase entry points: the auth instance and the root nodes of the default
 * database instance.
 */
public final class FirebaseManager {

    private FirebaseManager() {}

    /**
     * Returns the SDK's default instance on every call, so nothing is cached or held here.
     */
    public static FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    /**
     * Each call builds a new reference to the top-level node named in Constants; getting the
     * reference neither reads nor writes the node.
     */
    public static DatabaseReference getDevicesReference() {
        return FirebaseDatabase.getInstance().getReference(Constants.NODE_DEVICES);
    }

    public static DatabaseReference getUsersReference() {
        return FirebaseDatabase.getInstance().getReference(Constants.NODE_USERS);
    }
}
